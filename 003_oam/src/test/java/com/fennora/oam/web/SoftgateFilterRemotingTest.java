/*
 * Checks that SoftgateFilter forwards a session-less serialized-object POST on the NGS remoting
 * path to that same path, while the same path under /admin is not forwarded at all.
 */
package com.fennora.oam.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

/**
 * The NGS service's callers (tunnel brokers, APE nodes) have no portal session.
 */
public class SoftgateFilterRemotingTest
{
	private static MockHttpServletResponse post(SoftgateFilter filter, MockServletContext context, String uri) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", uri);
		// The request has no session and the content type of a serialized Java object, and only
		// the filter runs, so the forwarded URL alone shows whether the filter let the request
		// through.
		request.setContentType("application/x-java-serialized-object");
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
		return response;
	}

	@Test
	public void ngsServicePassesWithoutSessionOtherPathsDoNot() throws Exception
	{
		MockServletContext context = new MockServletContext();
		SoftgateFilter filter = new SoftgateFilter();
		filter.init(new MockFilterConfig(context));
		assertEquals("/remoting/IPEntryManagerServer",
				post(filter, context, "/remoting/IPEntryManagerServer").getForwardedUrl());
		assertNull(post(filter, context, "/admin/remoting/IPEntryManagerServer").getForwardedUrl());
	}
}
