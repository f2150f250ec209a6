/*
 * Receives every GET and POST, classifies it by matching the request URI against the RequestType
 * prefixes, and passes it to RequestHandler.handle with a flag that is true for POST. On start,
 * init sets up the OAMActionList activation timer first and then the SWBackupService assistant
 * properties, and the container runs init before any request is served.
 */
package com.fennora.oam.web;

import com.fennora.oam.web.actionlist.OAMActionList;
import com.fennora.oam.web.backupsvc.SWBackupService;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * The RequestServlet handles all applet and page requests to the backend.
 * In init() the activation timer and the assistant settings are initialized.
 */
public class RequestServlet extends HttpServlet implements Servlet
{
	static final long serialVersionUID = 1L;
	private final static Logger iLOG = Logger.getLogger(RequestServlet.class);

	@Override
	public final void init(ServletConfig config) throws ServletException
	{
		// The superclass call has to come first so that getServletConfig and getServletContext
		// work for this servlet.
		super.init(config);
		iLOG.info("init()");
		OAMActionList.setActivationTimer();
        iLOG.info("Initializing assistant settings");
        SWBackupService.initAssistantProps();
	}

	@Override
	public final void destroy()
	{
		iLOG.info("destroy()");
		super.destroy();
	}

	protected final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// The false flag marks a GET, and doPost passes true for the same handler.
		RequestHandler.handle(request, response, false, getRequestType(request));
	}

	protected final void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		RequestHandler.handle(request, response, true, getRequestType(request));
	}

	private RequestType getRequestType(final HttpServletRequest request)
	{
		// Constants are tried in declaration order and the first one whose URI is a prefix of the
		// request URI wins, so "/_getPageRequest/x" gives GET_PAGE_REQUEST. With no match the
		// result stays UNDEFINED_REQUEST.
		RequestType requestType = RequestType.UNDEFINED_REQUEST;
		final String uri = request.getRequestURI();

		for (RequestType rt : RequestType.values())
		{
			if (uri.startsWith(rt.getURI()))
			{
				requestType = rt;
				break;
			}
		}
		return requestType;
	}
}
