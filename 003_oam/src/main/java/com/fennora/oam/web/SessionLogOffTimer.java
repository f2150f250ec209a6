package com.fennora.oam.web;

import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * When bound to a session, the session is invalidated after LOGOFF_INTERVAL
 * milliseconds unless this object is unbound from the session before.
 */
public class SessionLogOffTimer implements HttpSessionBindingListener
{
	/*
	 * PRIVATE
	 */
	private static final int LOGOFF_INTERVAL = 2000; // ms
	private Timer timer = null;
	private HttpSession session = null;

	/*
	 * PUBLIC
	 */
	@Override
	public final void valueBound(HttpSessionBindingEvent event)
	{
		this.session = event.getSession();
		this.timer = new Timer();
		this.timer.schedule(new TimerTask()
		{
			public void run()
			{
				SessionLogOffTimer.this.session.invalidate();
			}
		}, LOGOFF_INTERVAL);
	}

	@Override
	public final void valueUnbound(HttpSessionBindingEvent event)
	{
		this.session = null;
		this.timer.cancel();
		this.timer = null;
	}
}
