/*
 * Keeps a user name and an integer role as a session attribute, and writes paired EventCode and
 * EventText info lines when the container binds it to or unbinds it from a session. Binding logs a
 * login followed by write access, and unbinding logs the release of write access followed by
 * logout, each line carrying the session id taken from the event.
 */
package com.fennora.oam.web;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

/**
 * In the current session there are saved data of the logged on user.
 */
public class SessionUserData implements HttpSessionBindingListener, Serializable
{
	private static final long serialVersionUID = 1L;
	private final static Logger iLOG = Logger.getLogger(SessionUserData.class);

	/*
	 * PRIVATE
	 */
	private String userName;
	/**
	 * The role is a plain int, and this class gives its values no meaning and does no range check.
	 */
	private int userRole;

	/*
	 * PUBLIC
	 */
	public SessionUserData()
	{
		// With this constructor the name stays null and the role 0 until the setters run, so the
		// bind log would print "null" as the user.
		super();
	}

	public SessionUserData(String userName, int userRole)
	{
		super();
		this.userName = userName;
		this.userRole = userRole;
	}

	public final String getUserName()
	{
		return this.userName;
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}

	public final int getUserRole()
	{
		return this.userRole;
	}

	public final void setUserRole(int userRole)
	{
		this.userRole = userRole;
	}

	/**
	 * The container calls this on setAttribute, so the name must be set before the object is
	 * stored in the session. The isInfoEnabled guard skips reading the session id and building the
	 * strings when info logging is off.
	 */
	public final void valueBound(HttpSessionBindingEvent event)
	{
		if (iLOG.isInfoEnabled())
		{
			String sessionId = event.getSession().getId();

			iLOG.info("EventCode: MSG_ADMIN_LOGGED_IN");
			iLOG.info("EventText: WBM user " + this.userName + " (session id = " + sessionId + ") logged in");

			iLOG.info("EventCode: MSG_ADMIN_GOT_WRITE_ACCESS");
			iLOG.info("EventText: WBM user " + this.userName + " (session id = " + sessionId + ") got write access");
		}
	}

	/**
	 * The container also calls this when an attribute is replaced and when the session is
	 * invalidated or times out, so a logout line appears even without an explicit logoff.
	 */
	public final void valueUnbound(HttpSessionBindingEvent event)
	{
		if (iLOG.isInfoEnabled())
		{
			String sessionId = event.getSession().getId();

			iLOG.info("EventCode: MSG_ADMIN_RELEASED_WRITE_ACCESS");
			iLOG.info("EventText: WBM user " + this.userName + " (session id = " + sessionId + ") released write access");

			iLOG.info("EventCode: MSG_ADMIN_LOGGED_OUT");
			iLOG.info("EventText: WBM user " + this.userName + " (session id = " + sessionId + ") logged out");
		}
	}
}
