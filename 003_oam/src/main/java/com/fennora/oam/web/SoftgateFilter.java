/*
 * Gates every request before it reaches a resource. The root path and logoff URIs are forwarded to
 * /index.html. _locallogin URIs run an AuthService login and answer with a small page carrying
 * LoginStatus 0 or 1. Fixed public paths are forwarded with no check, and the rest are forwarded
 * only when a session exists, unless a static flag toggled through _toggle_session_check has
 * turned the check off. Checked requests that have a session get a one-hour inactivity timeout and
 * a LastRequest timestamp, and requests without one get cleared cookies and a refresh page.
 */
package com.fennora.oam.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Handles login, logoff and the session check for every request and forwards
 * the request to the requested resource.
 */
public class SoftgateFilter implements Filter
{
	private final static Logger iLOG = Logger.getLogger(SoftgateFilter.class);
	/**
	 * The flag is static, so a toggle made through one request applies to every later request and
	 * every filter instance until it is toggled again. It starts enabled.
	 */
	private static boolean doCheckSession = true;
	/**
	 * Set in init; doFilter gets its request dispatchers from this config's ServletContext.
	 */
	private FilterConfig filterConfig = null;

	public final void init(FilterConfig config) throws ServletException
	{
		this.filterConfig = config;
	}

	public void destroy()
	{
		// Nothing to do here
	}

	private static boolean isPublicPage(String uri)
	{
		// A null or empty URI is never public. Only "wbmpolling" is compared case-insensitively,
		// so "/WBMPolling" is public while "/Index.html" is not.
		boolean retVal = false;
		if (uri != null && uri.length() > 0)
		{
			if (uri.endsWith(".js") || uri.endsWith(".css") || uri.toLowerCase().endsWith("wbmpolling") || uri.endsWith("startpage.xsl") || uri.endsWith("index.html")
					|| uri.endsWith("dictionary.xml") || uri.startsWith("/remoting/"))
			{
				retVal = true;
			}
		}
		if (iLOG.isDebugEnabled())
		{
			iLOG.debug("isPublicPage() " + uri + " " + retVal);
		}
		return retVal;
	}

	// Escapes characters that could break out of an HTML attribute value
	private static String escapeHtml(String text)
	{
		// Maps five characters to entities so the URI stays inside the double-quoted meta content
		// value. For example, /ha"x becomes /ha&quot;x.
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public final void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

		// Set when any parameter is named exactly "cookies", whatever its value.
		boolean paramCookie = false;
		boolean loggedIn = false;
		final String loginPage = "/index.html";
		HttpSession session;
		if (request instanceof HttpServletRequest)
		{
            String uri = httpRequest.getRequestURI();

			// The false argument means no session is created here, so null means the client has
			// none yet.
			session = httpRequest.getSession(false);
			if (session != null)
			{
				if (iLOG.isDebugEnabled())
				{
					iLOG.debug("doFilter() Has valid session = " + session.getId());
				}
			}
			else
			{
				iLOG.debug("doFilter() Has no valid session");
			}

			Enumeration<?> names = request.getParameterNames();
			while (names.hasMoreElements())
			{
				String name = (String) names.nextElement();
				if (name.compareTo("cookies") == 0)
				{
					paramCookie = true;
				}
				if (iLOG.isDebugEnabled())
				{
					iLOG.debug("doFilter() Parameter " + name);
				}
			}

			// The branches are tested in this order and the first match wins. For example,
			// "/x/logoff.js" takes the logoff branch even though it ends in .js, because it
			// contains "logoff".
			if (uri.equals("/"))
			{
				iLOG.info("doFilter() / (root) detected");
				this.filterConfig.getServletContext().getRequestDispatcher(loginPage).forward(request, response);
			}
			else if (uri.contains("_locallogin"))
			{
				iLOG.debug("doFilter() _locallogin detected");
				// A cookie login never creates a session here. A successful plain login calls
				// getSession(true), which returns the current session if one already exists.
				if (paramCookie)
				{
					// Session is reused and I have to do an alternative login
					// with
					// cookie
					iLOG.debug("doFilter() Session is reused, do login with cookie");
					loggedIn = AuthService.doLoginWithCookie(httpRequest, httpResponse);
				}
				else
				{
					iLOG.debug("doFilter() Do login");
					loggedIn = AuthService.doLogin(httpRequest, httpResponse);
					if (loggedIn)
					{
						iLOG.debug("doFilter() Valid login, create new session");
						session = httpRequest.getSession(true);
						if (iLOG.isInfoEnabled())
						{
							iLOG.info("doFilter() Session created = " + session.getId());
						}
					}
					else
					{
						iLOG.debug("doFilter() Invalid login");
					}
				}

				// Login requests are never forwarded. The client reads LoginStatus, 0 for success
				// and 1 for failure, from both an HTML comment and a paragraph.
				if (uri.contains("_locallogin") && loggedIn)
				{
					httpResponse.setContentType("text/html");
					PrintWriter out = httpResponse.getWriter();
					out.print("<html><head><title>Login successful</title></head>");
					out.print("<body topmargin=\"0\" leftmargin=\"0\" >");
					out.print("<!-- LoginStatus = 0 --><p>LoginStatus = 0</p></body></html>");
					iLOG.info("doFilter() sended <!-- LoginStatus = 0 --> ");
				}
				else // Login wasn't successful
				{
					httpResponse.setContentType("text/html");
					PrintWriter out = httpResponse.getWriter();
					out.print("<html><head><title>Login failed</title></head>");
					out.print("<body topmargin=\"0\" leftmargin=\"0\" >");
					out.print("<!-- LoginStatus = 1 --><p>LoginStatus = 1</p></body></html>");
					iLOG.info("doFilter() sended <!-- LoginStatus = 1 --> ");
				}

			}
			else if (uri.contains("logoff"))
			{
				iLOG.info("doFilter() logoff performed");
				// The session is invalidated and the cookies cleared only when a session exists,
				// but the forward to the login page happens in both cases.
				session = httpRequest.getSession(false);
				if (session != null)
				{
					session.invalidate();
					AuthService.invalidateCookies(httpRequest, httpResponse);
				}
				this.filterConfig.getServletContext().getRequestDispatcher(loginPage).forward(request, response);
			}
			else if (isPublicPage(uri)) // No check for public pages
			{
				// Public resources are forwarded under their own URI without looking at the
				// session.
				this.filterConfig.getServletContext().getRequestDispatcher(uri).forward(request, response);
			}
			else if (uri.endsWith("_toggle_session_check") && session != null)
			{
				iLOG.info("doFilter() toggle session check");
				doCheckSession = !doCheckSession;
				String status = (doCheckSession) ? "enabled" : "disabled";
				httpResponse.setContentType("text/html");
				PrintWriter out = httpResponse.getWriter();
				out.print("<html><head><title>Toggle Session Check</title></head>");
				out.print("<body><p>Session Check " + status + "</p></body></html>");
				if (iLOG.isInfoEnabled())
				{
					iLOG.info("doFilter() session check " + status);
				}
			}
			else if (!doCheckSession)
			{
				if (iLOG.isInfoEnabled())
				{
					iLOG.info("doFilter() No check performed for " + uri);
				}
				this.filterConfig.getServletContext().getRequestDispatcher(uri).forward(request, response);
			}
			else
			{
				session = httpRequest.getSession(false);
				if (session == null)
				{
					// For these application prefixes the refresh goes to the 404 page with the
					// escaped URI as CURRENT_URL. Every other path refreshes to "/", which this
					// filter then forwards to /index.html.
					if (uri.startsWith("/ha") || uri.startsWith("/ngs-server") || uri.startsWith("/ssh-keygen") || uri.startsWith("/VirtDirector") || uri.startsWith("/frontpanel"))
					{
						AuthService.invalidateCookies(httpRequest, httpResponse);
						httpResponse.setContentType("text/html");
						PrintWriter out = httpResponse.getWriter();
						out.print("<html><head><title>Session expired</title><meta http-equiv=\"refresh\" content=\"0;url=/portal/errors/404.jsp?CURRENT_URL="
								+ escapeHtml(uri) + "\"/></head>");
						iLOG.info("doFilter() sended session expired for known applications. Not-found-page displayed.");
					}
					else
					{
						AuthService.invalidateCookies(httpRequest, httpResponse);
						httpResponse.setContentType("text/html");
						PrintWriter out = httpResponse.getWriter();
						out.print("<html><head><title>Session expired</title><meta http-equiv=\"refresh\" content=\"0;url=/\"/></head>");
						out.print("<body><p>Session expired please relogin</p></body></html>");
						iLOG.info("doFilter() sended session expired. Login-page displayed.");
					}
				}
				else
				{
					// If the object stored under LogOffTimer is a SessionLogOffTimer, removing it
					// calls valueUnbound, which cancels its pending two-second invalidation.
					session.removeAttribute("LogOffTimer");
					// The inactivity timeout is 3600 seconds, one hour, and it is set again on
					// every checked request. LastRequest holds the current time in epoch
					// milliseconds.
					session.setMaxInactiveInterval(3600);
					session.setAttribute("LastRequest", Long.valueOf(System.currentTimeMillis()));
					this.filterConfig.getServletContext().getRequestDispatcher(uri).forward(request, response);
				}
			}
		}
	}
}
