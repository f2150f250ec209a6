package com.fennora.soco.portal;

import java.io.IOException;

import javax.persistence.EntityManager;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBTools;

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
 * The WebContext that the DWR servlet engages for a call: request and session of one
 * call on the calling thread, so that WebContextFactory.get() finds them. A JSP that a call
 * renders with forwardToString is not run: its path stands for its output.
 */
public class DwrCall {

	private static final DefaultWebContextBuilder BUILDER = new DefaultWebContextBuilder();

	private static final Container CONTAINER = container();

	public final MockHttpServletRequest request;

	/** Starts a call in the given session (null: a new one). */
	public DwrCall(DwrCall sameSession) {
		ServletContext ctx = CONTAINER.getBean(ServletContext.class);
		request = new MockHttpServletRequest(ctx, "POST", "/dwr/call/plaincall/x.dwr");
		if (sameSession != null) {
			request.setSession(sameSession.request.getSession());
		}
		BUILDER.engageThread(CONTAINER, request, new MockHttpServletResponse());
	}

	/** Sets a setting, removed when the value is null; returns the value it had (null: none). */
	public static String setProperty(String key, String value) {
		EntityManager em = DBTools.createTransactionalEntityManager();
		em.getEntityManagerFactory().getCache().evictAll();
		Property p = em.find(Property.class, key);
		String old = p == null ? null : p.getValue();
		if (value == null) {
			DBTools.deleteProperty(key, em);
		} else {
			DBTools.createOrUpdateProperty(key, value, em);
		}
		DBTools.closeTransactionalEntityManager(em);
		return old;
	}

	private static Container container() {
		DefaultContainer c = new DefaultContainer();
		MockServletContext ctx = new MockServletContext() {
			@Override
			public RequestDispatcher getRequestDispatcher(final String path) {
				return new RequestDispatcher() {
					public void forward(ServletRequest req, ServletResponse resp) {
					}

					public void include(ServletRequest req, ServletResponse resp) throws IOException {
						resp.getWriter().write(path);
					}
				};
			}
		};
		c.addBean(ServletContext.class, ctx);
		c.addBean(ServletConfig.class, new MockServletConfig(ctx));
		c.addBean(WebContextBuilder.class, BUILDER);
		WebContextFactory.attach(c);
		return c;
	}
}
