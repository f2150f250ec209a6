package com.fennora.soco.portal.common;

import com.fennora.ngs.service.ExecCmd;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class Tools {

	// name of the liferay cookie holding the language set by the user
	public static final String LIFERAY_LANGUAGE = "GUEST_LANGUAGE_ID";

	// returns the system hostname
	public static String getSystemHostName() throws Exception {
		// Trims the line break that hostname prints after the name. A null result from the command
		// is returned as null.
		String hostname = new ExecCmd("/bin/hostname").runStdOut();
		if(hostname != null) {
			hostname = hostname.trim();
		}
		return hostname;
	}
	/**
	 * Constructor
	 *
	 */
	private Tools() {
	}

	// get a cookie value, or an empty string if it is not set
	public static String getCookie(HttpServletRequest request, String cookieName) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return "";
		}
		for (Cookie cookie : cookies) {
			// Names must match exactly, case included. Only the first matching cookie is used, and
			// any later cookies with the same name are ignored.
			if (cookie.getName().equals(cookieName)) {
				return cookie.getValue();
			}
		}
		return "";
	}

	// intentionally does nothing
	public static void setLanguageCookie(HttpServletRequest portletRequest,
			HttpServletResponse portletResponse) {
	}

}
