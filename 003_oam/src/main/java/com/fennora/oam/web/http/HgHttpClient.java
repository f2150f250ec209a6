/*
 * Drives an HTTPS session with a partner web interface: doLogin posts credentials and keeps the
 * returned Set-Cookie header, doSendAction posts one command with that cookie, and doLogout
 * requests the logoff page. Each call builds a fresh HttpClient and Protocol, so the cookie field
 * is the only state shared between calls. A successful login must set it before doSendAction or
 * doLogout run, since both read its value directly.
 */
package com.fennora.oam.web.http;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.log4j.Logger;

public class HgHttpClient {

	private static final Logger LOG = Logger.getLogger(HgHttpClient.class);
	
	/**
	 * member variables
	 */
	// ip-address
	private String myIpAddress = null;
	// https port
	private int myPort = 0;
	// AuthCookie value
	private Header cookie = null;
	
	/**
	 * Sent as the User-Agent on every request this class makes.
	 */
	private Header agent = new Header("User-Agent", "Mozilla/4.0");
	
	/**
	 * Constructor
	 * @param ipAddress IP address of the partner
     * @param port to be connected to
	 */
	public HgHttpClient(final String ipAddress, final int port) {
		myIpAddress = ipAddress;
		myPort = port;
	}
	
	/**
	 * Open a Https session with the system.
	 * @param user User login
	 * @param pass User password
	 * @return true on success.
	 */
	public boolean doLogin(final String user, final String pass) {
		
		boolean retVal = false;		
		
		// The TLS retry follows any failure, including rejected credentials, so a wrong password
		// leads to two login posts.
		retVal = doLoginInternal(user, pass, "TLSv1.2");
		if (!retVal) {
			LOG.warn("doLogin() to " + myIpAddress + ":" + myPort + " failed with protocol TLSv1.2. Retrying with TLS");
			retVal = doLoginInternal(user, pass, "TLS");
		}
		
		return retVal;		
	}
	
	private boolean doLoginInternal(final String user, final String pass, final String protocol) {
		boolean retVal = false;		
		
		Protocol https = new Protocol("https", new HTTPSecureProtocolSocketFactory(protocol), myPort);
		
		HttpClient client = new HttpClient();
			
		PostMethod method = new PostMethod("/_locallogin");
		
		method.setRequestHeader(agent);				
		
		method.addParameter("uname", user);
		method.addParameter("upwd", pass);
		
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);
		
		try {
			int statusCode = client.executeMethod(method);
			
			String response = method.getResponseBodyAsString();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("doLogin() " + response);
			}
			
			// Success needs status 200 and a body containing the exact text LoginStatus = 0; any
			// other answer leaves cookie unchanged.
			if ((statusCode == HttpStatus.SC_OK) && (response.contains("LoginStatus = 0")) ) {		

				retVal = true;
				cookie = method.getResponseHeader("Set-Cookie");
				
				if ((cookie != null) && (LOG.isDebugEnabled())) {
					
					LOG.debug("doLogin() " + "Cookie: " + cookie.getValue());					
				}
			}
			
		} catch(ConnectException ce) {
			// ConnectException is a subclass of IOException, so it must be caught first; it is
			// logged at info level and the login returns false.
			LOG.info("doLogin() connection could not be established, possibly HFA board");
		} catch (IOException ioe) {
			LOG.fatal("doLogin()", ioe);
		} finally {
			method.releaseConnection();
		}
		
		return retVal;
	}
	
	/**
	 * Executes a command (synchronous).
	 * @param iSusy Number of the operational entity.
	 * @param iAction Command to be executed.
	 * @return true on success.
	 */
	public boolean doSendAction(final int iSusy, final int iAction) {
		
		boolean retVal = false;
		
		// The susy number is shifted into the upper 16 bits with 1 in the low bits: iSusy 3 gives
		// 0x30001, sent as h0x30001, and iAction 5 is sent as 0x5.
		String susy = "h0x" + Integer.toHexString(iSusy << 16 | 1);	
		String cmd = "0x" + Integer.toHexString(iAction);
		
		Protocol https = new Protocol("https", new HTTPSecureProtocolSocketFactory(), myPort);
		
		HttpClient client = new HttpClient();
			
		PostMethod method = new PostMethod("/_actionAppletRequest");
				
		method.setRequestHeader(agent);				
		method.addRequestHeader("Cookie", cookie.getValue());
		
		method.addParameter("oamEntry", susy);
		method.addParameter("Index", "0");
		method.addParameter("Cmd", cmd);
		
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);		

		try {
			int statusCode = client.executeMethod(method);
						
			String response = method.getResponseBodyAsString();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("doSendAction() " + response);
			}
			
			// The command counts as done only when the XML reply contains an admResult of 0;
			// network errors are logged and return false.
			if ((statusCode == HttpStatus.SC_OK) && (response.contains("<admResult>0</admResult>"))) {				
				retVal = true;
			}
			
		} catch (IOException e) {
			LOG.fatal("doSendAction()", e);
		} finally {
			method.releaseConnection();
		}
		
		return retVal;
	}
	
	/**
	 * Close Https Session.
	 * @return true if logout on the partner was successful.
	 */
	public boolean doLogout() {
		
		boolean retVal = false;
		
		Protocol https = new Protocol("https", new HTTPSecureProtocolSocketFactory(), myPort);
		
		HttpClient client = new HttpClient();		
		
		GetMethod method = new GetMethod("/XlangX/logoff.html");			
						
		method.setRequestHeader(agent);				
		method.setRequestHeader(new Header("Cookie", cookie.getValue()));
		// Redirects are not followed, so a redirect answer fails the 200 check and the method
		// returns false.
		method.setFollowRedirects(false);
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);		

		try {
			int statusCode = client.executeMethod(method);
			
			String response = method.getResponseBodyAsString();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("doLogout() " + response);
			}
			
			if ((statusCode == HttpStatus.SC_OK) && (response.contains("Logged off"))) {	
				retVal = true;
			}
			
		} catch (IOException e) {
			LOG.fatal("doLogout()", e);
		} finally {
			method.releaseConnection();
		}			
		
		return retVal;
	}
}
