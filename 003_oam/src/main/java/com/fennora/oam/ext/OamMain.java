/*
 * Standalone entry point that sends one admin request and prints the answer to standard error. The
 * static block configures log4j from a fixed XML file before the logger is fetched, so the logger
 * uses that configuration. main builds an AdminMessage for oamEntry 3 with index -1, a language, a
 * user name and a user role, and passes it to AdminComponentAdapter as a GET_APPLET_REQUEST.
 */
package com.fennora.oam.ext;

import com.fennora.oam.web.AuthService;
import com.fennora.oam.web.RequestType;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.tools.Field;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.FieldVString;
import com.fennora.oam.web.tools.ParameterId;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public final class OamMain
{
	public static final String LOG4J_CONFIG_FILE = "/opt/webservice/tomcat/webapps/ROOT/WEB-INF/classes/log4j.xml";

	public static final String UTILS_CLAZZ = "com.fennora.oam.ext.SWConfigServiceManager";

	private static final Logger LOG;

	static
	{
		DOMConfigurator.configure(OamMain.LOG4J_CONFIG_FILE);
		LOG = Logger.getLogger(OamMain.class);
	}

	private OamMain()
	{
	}

	private static void doOamRequest_nr_3_lmt()
	{
		AdminMessage msg = null;

		msg = new AdminMessage();
		Field oamEntry = new FieldLong(3); //3: Limiter

		oamEntry.setParameterId(ParameterId.getParameter("oamEntry").getId());
		msg.setParameter(oamEntry.getParameterId(), oamEntry);

		Field Index = new FieldLong(-1);
		Index.setParameterId(ParameterId.getParameter("Index").getId());
		msg.setParameter(Index.getParameterId(), Index);

		// Ids 160, 196653 and 161 carry language, user name and user role, the same ids
		// RequestHandler fills from the HTTP request and session.
		msg.setParameter(160, new FieldVString("en"));
		msg.setParameter(196653, new FieldVString("extacct"));
		msg.setParameter(161, new FieldLong(AuthService.CAD_CLI_USER_HP4K));

		final String output = AdminComponentAdapter.processRequest(msg, RequestType.GET_APPLET_REQUEST);
		System.err.print(output);
	}

	/**
	 *
	 * @param args String[]
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		OamMain.doOamRequest_nr_3_lmt();

	}

}
