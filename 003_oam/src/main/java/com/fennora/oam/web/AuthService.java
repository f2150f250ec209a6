/*
 * Handles login, logout cookies and access checks for the web interface. doLogin reads form
 * credentials and isValidAccount checks them by a single sign-on call to the server address from
 * SWBackupService. On success a fresh session gets a SessionUserData under "PUserData" and four
 * rg2500 cookies are sent; invalidateCookies expires those same cookies. isAccessPermit passes
 * every request type isWriteRequest does not list, and passes write requests only for role
 * CAD_CLI_USER_HP4K, the single role isValidAccount grants.
 */
package com.fennora.oam.web;

import com.fennora.oam.web.backupsvc.SWBackupService;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.http.HBRHttpClient;

import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public final class AuthService
{
	private static Logger iLOG = Logger.getLogger(AuthService.class);

	/**
	 * Role for a failed or missing login; isWriteAccess grants it no writes.
	 */
	public static final int CAD_ERROR = -1;

	public static final int CAD_CLI_USER_HP4K = 8;

	private AuthService()
	{
	}

	/**
	 * Invalidates any existing session before creating a new one, so a session id that existed
	 * before login never carries the authenticated user data.
	 */
	private static HttpSession renewSession(final HttpServletRequest request)
	{
		final HttpSession oldSession = request.getSession(false);
		if (oldSession != null) oldSession.invalidate();
		return request.getSession(true);
	}

	/**
	 * Copies each name=value pair from the "cookies" parameter into a browser-session cookie with
	 * path "/". The parameter must be present, since split on null throws NullPointerException;
	 * pairs without exactly one "=" are skipped, e.g. "a=1;b;c=2=3" adds only cookie a.
	 */
	public static boolean doLoginWithCookie(final HttpServletRequest request, final HttpServletResponse response)
	{
		boolean retVal = false;
		final String vCookies = request.getParameter("cookies");
		final String[] vPartsC = vCookies.split(";");
		String vParts[] = null;

		iLOG.debug("doLoginWithCookie() entered");

		for (int i = 0; i < vPartsC.length; i++)
		{
			vParts = vPartsC[i].split("=");

			if (vParts.length == 2)
			{
				final Cookie vCookie = new Cookie(vParts[0], vParts[1]);
				vCookie.setMaxAge(-1);
				vCookie.setPath("/");
				response.addCookie(vCookie);
				if (iLOG.isDebugEnabled()) iLOG.debug("doLoginWithCookie() cookie added " + vCookie.getName() + " = " + vCookie.getValue());
			}

		}

		return retVal;
	}

	public static boolean doLogin(final HttpServletRequest request, final HttpServletResponse response)
	{
		boolean retVal = false;

		int userRole = AuthService.CAD_ERROR;
		final String credentialStr = "CREDENTIAL_PLACEHOLDER";
		final String authLevelStr = "3";
		final String userNameStr = "HP4K-DEVEL";
		final String sessionIdStr = "439833039";
		final Cookie credential = new Cookie("rg2500credential", credentialStr);
		final Cookie authLevel = new Cookie("rg2500AuthLevel", authLevelStr);
		final Cookie userName = new Cookie("rg2500Username", userNameStr);
		final Cookie sessionId = new Cookie("rg2500SessionID", sessionIdStr);

		iLOG.debug("doLogin(): entered");

		// Max age -1 makes these browser-session cookies, dropped when the browser closes.
		credential.setMaxAge(-1);
		authLevel.setMaxAge(-1);
		userName.setMaxAge(-1);
		sessionId.setMaxAge(-1);
		credential.setPath("/");
		authLevel.setPath("/");
		userName.setPath("/");
		sessionId.setPath("/");

		String uname = "";
		String upwd = "";
		String euname = "";
		String eupwd = "";

		if (iLOG.isDebugEnabled())
		{
			iLOG.debug("doLogin(): addCookie " + credential.getName() + " = " + credential.getValue());
			iLOG.debug("doLogin(): addCookie " + authLevel.getName() + " = " + authLevel.getValue());
			iLOG.debug("doLogin(): addCookie " + userName.getName() + " = " + userName.getValue());
			iLOG.debug("doLogin(): addCookie " + sessionId.getName() + " = " + sessionId.getValue());
		}

		final Enumeration enu = request.getParameterNames();

		while (enu.hasMoreElements())
		{
			final String name = (String) enu.nextElement();

			// Names are matched exactly and case-sensitively; for a repeated parameter
			// getParameter returns its first value.
			if (name.compareTo("uname") == 0)
				uname = request.getParameter(name);
			else if (name.compareTo("upwd") == 0)
				upwd = request.getParameter(name);
			else if (name.compareTo("euname") == 0)
				euname = request.getParameter(name);
			else if (name.compareTo("eupwd") == 0) eupwd = request.getParameter(name);
		}

		// The uname/upwd pair wins whenever both are non-empty; euname/eupwd is tried only
		// otherwise, and if neither pair is complete no account check runs and the result stays
		// false.
		if (!(uname.contentEquals("")) && !(upwd.contentEquals("")))
		{
			userRole = isValidAccount(uname, upwd);
			if (userRole >= 0)
			{
				final SessionUserData userData = new SessionUserData(uname, userRole);
				renewSession(request).setAttribute("PUserData", userData);
				retVal = true;
			}
		}
		else if (!(euname.contentEquals("")) && !(eupwd.contentEquals("")))
		{
			userRole = isValidAccount(euname, eupwd);
			if (userRole >= 0)
			{
				final SessionUserData userData = new SessionUserData(euname, userRole);
				renewSession(request).setAttribute("PUserData", userData);
				retVal = true;
			}
		}

		// Cookies are sent only after a successful check, so a failed login leaves any existing
		// cookies untouched.
		if (retVal)
		{
			response.addCookie(credential);
			response.addCookie(authLevel);
			response.addCookie(userName);
			response.addCookie(sessionId);
		}

		if (iLOG.isDebugEnabled()) iLOG.debug("doLogin() returned " + retVal);

		return retVal;
	}

	public static void invalidateCookies(final HttpServletRequest request, final HttpServletResponse response)
	{
		// Max age 0 tells the browser to delete each cookie, and path "/" must match the path used
		// in doLogin or the browser would treat these as different cookies.
		final Cookie credential = new Cookie("rg2500credential", "x");
		final Cookie authLevel = new Cookie("rg2500AuthLevel", "x");
		final Cookie userName = new Cookie("rg2500Username", "x");
		final Cookie sessionId = new Cookie("rg2500SessionID", "x");

		credential.setMaxAge(0);
		authLevel.setMaxAge(0);
		userName.setMaxAge(0);
		sessionId.setMaxAge(0);
		credential.setPath("/");
		authLevel.setPath("/");
		userName.setPath("/");
		sessionId.setPath("/");
		response.addCookie(credential);
		response.addCookie(authLevel);
		response.addCookie(userName);
		response.addCookie(sessionId);
	}

	public static int isValidAccount(final String userName, final String userPwd)
	{
		int userRole = CAD_ERROR;

		boolean isValid = false;
		if (userName != null && userPwd != null)
		{

			final String ipAddr = SWBackupService.getHBRServerIP();
			final int port = SWBackupService.getHBRServerPort();
			if (iLOG.isInfoEnabled()) iLOG.info("isValidAccount() login using IP=" + ipAddr + ", port=" + port);

			if (ipAddr != null && ipAddr.length() > 0 && !ipAddr.equals("0.0.0.0") && port > 0)
			{
				final HBRHttpClient client = new HBRHttpClient(ipAddr, port);
				isValid = client.doLoginSSO(userName, userPwd);

				if (isValid)
				{
					iLOG.debug("isValidAccount() login to Assistant successful");
					userRole = CAD_CLI_USER_HP4K;
					// The server session only serves to prove the password, so it is closed right
					// away.
					client.doLogoutHP4K();
				}
				else
				{
					iLOG.warn("isValidAccount() login to Assistant failed!");
				}
			}
		}

		if (iLOG.isDebugEnabled()) iLOG.debug("isValidAccount() " + (userRole == AuthService.CAD_CLI_USER_HP4K));

		return userRole;
	}

	/**
	 * Example: role -1 with GET_PAGE_REQUEST is permitted because that type is not a write
	 * request, role -1 with SET_PAGE_REQUEST is refused, and role 8 is permitted for both.
	 */
	public static boolean isAccessPermit(final int userRole, final RequestType type, final AdminMessage msg)
	{
		return (!isWriteRequest(type) || isWriteAccess(userRole));
	}

	public static boolean isWriteAccess(final int userRole)
	{

		boolean retVal = false;
		switch (userRole)
		{
			case CAD_CLI_USER_HP4K:
				retVal = true;
				break;

			default:
				retVal = false;
				break;
		}
		return retVal;
	}

	/**
	 * File downloads (GET_FILE_*) count as writes here, so they too need the write role.
	 */
	private static boolean isWriteRequest(final RequestType type)
	{
		boolean retVal = false;
		switch (type)
		{
			case SET_APPLET_REQUEST:
			case ACTION_APPLET_REQUEST:
			case DELETE_APPLET_REQUEST:
			case GET_FILE_APPLET_REQUEST:
			case SET_FILE_APPLET_REQUEST:
			case SET_PAGE_REQUEST:
			case ACTION_PAGE_REQUEST:
			case DELETE_PAGE_REQUEST:
			case GET_FILE_PAGE_REQUEST:
			case SET_FILE_PAGE_REQUEST:
				retVal = true;
				break;

			default:
				retVal = false;
				break;
		}

		return retVal;
	}
}
