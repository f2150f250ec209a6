package com.fennora.soco.portal;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.directwebremoting.Container;
import org.directwebremoting.WebContextFactory;
import org.directwebremoting.WebContextFactory.WebContextBuilder;
import org.directwebremoting.impl.DefaultContainer;
import org.directwebremoting.impl.DefaultWebContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The WebContext that the DWR servlet engages for a call: request, response and session of one
 * call on the calling thread, so that WebContextFactory.get() finds them. A JSP that a call
 * renders with forwardToString is only recorded as the response's included URL.
 */
public class DwrCall {

	private static final DefaultWebContextBuilder BUILDER = new DefaultWebContextBuilder();

	private static final Container CONTAINER = container();

	public final MockHttpServletRequest request;

	public final MockHttpServletResponse response = new MockHttpServletResponse();

	/** Starts a call in the given session (null: a new one). */
	public DwrCall(DwrCall sameSession) {
		ServletContext ctx = CONTAINER.getBean(ServletContext.class);
		request = new MockHttpServletRequest(ctx, "POST", "/dwr/call/plaincall/x.dwr");
		if (sameSession != null) {
			request.setSession(sameSession.request.getSession());
		}
		BUILDER.engageThread(CONTAINER, request, response);
	}

	private static Container container() {
		DefaultContainer c = new DefaultContainer();
		MockServletContext ctx = new MockServletContext();
		c.addBean(ServletContext.class, ctx);
		c.addBean(ServletConfig.class, new MockServletConfig(ctx));
		c.addBean(WebContextBuilder.class, BUILDER);
		WebContextFactory.attach(c);
		return c;
	}
}
