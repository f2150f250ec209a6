package com.fennora.oam.web;

/**
 * The enum RequestType divides the kind of requests. E.g. applet requests versus page requests.
 */
public enum RequestType
{
	// @formatter:off
	UNDEFINED_REQUEST		("/undefined"),
	GET_APPLET_REQUEST		("/_getAppletRequest"),
	SET_APPLET_REQUEST		("/_setAppletRequest"),
	ACTION_APPLET_REQUEST	("/_actionAppletRequest"),
	DELETE_APPLET_REQUEST	("/_deleteAppletRequest"),
	GET_FILE_APPLET_REQUEST	("/_getFileAppletRequest"),
	SET_FILE_APPLET_REQUEST	("/_setFileAppletRequest"),
	GET_PAGE_REQUEST		("/_getPageRequest"),
	SET_PAGE_REQUEST		("/_setPageRequest"),
	ACTION_PAGE_REQUEST		("/_actionPageRequest"),
	DELETE_PAGE_REQUEST		("/_deletePageRequest"),
	GET_FILE_PAGE_REQUEST	("/_getFilePageRequest"),
	SET_FILE_PAGE_REQUEST	("/_setFilePageRequest");
	// @formatter:on

	/*
	 * Member Variables
	 */
	private final String uri;

	/*
	 * Constructors
	 */
	private RequestType(String uri)
	{
		this.uri = uri;
	}

	/*
	 * Operations
	 */
	public String getURI()
	{
		return this.uri;
	}
}
