package com.fennora.oam.web.http;

import com.fennora.oam.web.backupsvc.FileType;
import com.fennora.oam.web.backupsvc.SWBackupService;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.swupdate.SWConfigJob;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.log4j.Logger;

/**
 * HTTPS client for backup and restore on a partner system: log in once, fetch files with the
 * session cookie, then log out. Each call opens a new HttpClient, so the session lives only in the
 * cookie field.
 */
public class HBRHttpClient {

	private static final Logger LOG = Logger.getLogger(HBRHttpClient.class);
	
	/**
	 * member variables
	 */
	// ip-address
	private String myIpAddress = null;
	// https port
	private int myPort = 0;
	// session value
	private String session = null;
	
	/**
	 * Set only by a login whose response carries a session token. While it is null, later requests
	 * go out without a cookie.
	 */
	private Header cookie = null;
	
	/**
	 * Constructor
	 * @param ipAddress IP address of the partner
     * @param port to be connected to
	 */
	public HBRHttpClient(final String ipAddress, final int port) {
		myIpAddress = ipAddress;
		myPort = port;
	}
	
	/**
	 * Open a HP4K Https session with the partner system.
	 * @param user User login
	 * @param pass User password
	 * @return true on success.
	 */
	public boolean doLoginHP4K(final String user, final String pass) {
		return doLoginHP4K(user, pass, "&mode=10", "doLogin ");
	}
	
	/**
	 * Same login flow, but with the getLoginURL header prefix and a different request body.
	 */
	public boolean doLoginSSO(final String user, final String pass) {
		return doLoginHP4K(user, pass, "&key=val", "getLoginURL ");
	}
	
	/**
	 * Every request of this class uses TLS; the https.protocols property is only logged.
	 */
	private String getEncryptionProtocol() {

		String encryptionProtocol = "TLS";

		return encryptionProtocol;
	}

	/**
	 * requestEntry is the POST body. loginPath is the prefix of the X-SECMCJ header value, giving
	 * for example "doLogin user:pass".
	 */
	private boolean doLoginHP4K(final String user, final String pass, final String requestEntry, final String loginPath) {
		
		boolean retVal = false;

		String prop = System.getProperty("https.protocols");	
		LOG.info("doLoginHP4K System.property https.protocols=" + prop);

		Protocol https = new Protocol("https", new HTTPSecureProtocolSocketFactory(getEncryptionProtocol()), myPort);

		HttpClient client = new HttpClient();
			
		PostMethod method = new PostMethod("/USSW/secmcj");
		
		StringRequestEntity entity = null;
		
		Header secm = new Header("X-SECMCJ", loginPath + user + ":" + pass);
			
		if (LOG.isDebugEnabled()) {
			// Logs only the prefix and user, keeping the password out of the log.
			LOG.debug("doLoginHP4K() " + secm.getName() + ": " + loginPath + user);
		}
		
		method.setRequestHeader(secm);
		
		try {
			entity = new StringRequestEntity(requestEntry,null,null);
		} catch (UnsupportedEncodingException e) {
			LOG.fatal("doLoginHP4K()" , e);
		}
		
		method.setRequestEntity(entity);
				
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);
		
		try {
			int statusCode = client.executeMethod(method);
			
			String response = method.getResponseBodyAsString();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("doLoginHP4K() status=" + statusCode + ", response=\n" + response);
			}
			
			if (statusCode == HttpStatus.SC_OK) { // 200
				if (response.startsWith("returnCode")) { // always start with this String, otherwise it is no valid answer.
					
					// For example, "returnCode=SECM_OK_BOUNDARY&session=X" splits into {"returnCode",
					// "SECM_OK_BOUNDARY", "session", "X"}. The token after a key holds its value.
					String[] result = response.split("[=&]"); // split at "=" and "&" to fetch session- and return-codes
					
					if (result != null) {
						for (int i = 0; i < result.length; i++) {
							if (result[i].startsWith("returnCode")) {
								// A prefix match is enough, so trailing text after the code is
								// tolerated. A forced password change or an existing session still
								// counts as logged in.
								if ((i + 1 < result.length) && (result[i + 1].startsWith("SECM_OK_BOUNDARY") || result[i + 1].startsWith("SECM_FORCECHANGE_PWD") || result[i + 1].startsWith("SECM_MULTIPLE_SESSION"))) {
									retVal = true; // if one of these return codes returned, then we can consider the login successful
								}
							}
							if (result[i].startsWith("session")) {
								
								if (i + 1 < result.length) {
									// fetch the session token and add it to the cookie, 
									// since this session-id shall be returned on all following http requests
									// we can add it once at this stage.
									
									session = result[i+1].trim();
									
									if (LOG.isDebugEnabled()) {
										LOG.debug("Session: " + session);
									}
									
									cookie = new Header("Cookie", "ASUNITY_SESSION=" + session); // add it to the cookie
									
									if ((cookie != null) && (LOG.isDebugEnabled())) {
										LOG.debug(cookie.getName() + ": " + cookie.getValue());
									}
								}
							}
						}
					}
				}
			}
			
		} catch (IOException e) {
			LOG.fatal("doLoginHP4K()", e);
		} finally {
			method.releaseConnection();
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("doLoginHP4K() " + (retVal ? "ok" : "failed"));
		}
		
		return retVal;
	}
	
	/**
	 * Get the partner config version file.
	 * @return version respectively conf file type .
	 */
	public FileType getConfVersionFile() {
		
		// Stays NONE_FILE on any non-200 status or I/O error.
		FileType retVal = FileType.NONE_FILE;		
		
		// The name is strictly encoded, as in doRestore, before it is appended to the server path.
		String confVersionFile = strictURLEncode(SWBackupService.getConfigFileName(FileType.VERSION_FILE));
							
		Protocol https = new Protocol("https", new  HTTPSecureProtocolSocketFactory(getEncryptionProtocol()), myPort);
		
		HttpClient client = new HttpClient();
			
		GetMethod method = new GetMethod(SWBackupService.getHBRServerPath() + confVersionFile);
		
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);				
		
		if (cookie != null) {
			method.addRequestHeader(cookie); // set cookie from login
		}
		
		try {
			int statusCode = client.executeMethod(method);
			
			if (statusCode == HttpStatus.SC_OK) { // 200
			
				String response = method.getResponseBodyAsString();
											
				if (LOG.isDebugEnabled()) {
					LOG.debug("getConfVersionFile() " + response);
				}										
				
				retVal = SWBackupService.analyseConfVersionFile(response, false);
			}
		
		} catch (IOException e) {
			LOG.fatal("getConfVersionFile()", e);
		} finally {
			method.releaseConnection();
		}
		
		return retVal;
	}
	
	/**
	 * Start the restore process of a file type from the partner system and activate it immediately!
	 * @param fileType that should be downloaded.
	 */
	public void doRestore(final FileType fileType) {
		
		String configFile = strictURLEncode(SWBackupService.getConfigFileName(fileType));
		
		Protocol https = new Protocol("https", new  HTTPSecureProtocolSocketFactory(getEncryptionProtocol()), myPort);
		
		HttpClient client = new HttpClient();
				
		GetMethod method = new GetMethod(SWBackupService.getHBRServerPath() + configFile);
				
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);				
							
		if (cookie != null) {
			method.addRequestHeader(cookie); // set cookie from login
		}	
		
		try {
			int statusCode = client.executeMethod(method);
						
			// Only a 200 response is written; any other status leaves local files untouched.
			if (statusCode == HttpStatus.SC_OK) { // 200
							
												
				byte[] response = method.getResponseBody();
												
				String fileName = null;
				
				// Only the two config types have an import file. Any other type is downloaded but
				// nothing is written.
				switch (fileType) {
				case CONFIG_FILE:
						fileName = SWConfigJob.IMPORT_FILE;
					break;
					
				case SECURE_CONFIG_FILE:
					fileName = SWConfigJob.SEC_IMPORT_FILE;
					break;
					
				default:
					break;		
				}
				
				
				if (fileName != null) {
				
					// The file must be written and closed before activation reads it.
					RandomAccessFile f = new RandomAccessFile(fileName, "rw");
					
					try {
						f.setLength(0);
						f.write(response);
					} finally {
						f.close();
					}
					
					// Activation, the counter update and cleanup happen only on Linux; elsewhere
					// the import file stays on disk.
					if (GWGlobal.isLinux()) {
						
						if (fileType == FileType.CONFIG_FILE) {
							
							// The version counter is updated only after activation returns.
							SWConfigJob.activateConfig(false);
							
							// set the new version number
							SWBackupService.setConfVersionCounter(fileType.getConfVerCounter());
						}
						
						if (fileType == FileType.SECURE_CONFIG_FILE) {
							
							SWConfigJob.activateSecurityConfig();
							
							// set the new version number
							SWBackupService.setSecConfVerCounter(fileType.getSecConfVerCounter());
						}
						
						// Deleted after activation so the import file does not outlast the
						// restore. A failed delete is only logged.
						File tmpFile = new File(fileName);
			    
				    	if ((tmpFile.exists() && !tmpFile.delete())) {
				    		LOG.warn("Failed to delete existing file " + tmpFile.getAbsolutePath() );
				    	}		
					} else {
						LOG.info("doRestore() activation for non Linux not performed, intermediate file not deleted!");
					}					
				}
			}
			
		} catch (IOException e) {
			LOG.fatal("doRestore()" , e);
		} finally {
			method.releaseConnection();
		}
	}
	
	/**
	 * Close Http Session.
	 * @return true if logout on the partner was successful.
	 */
	public boolean doLogoutHP4K() {
		boolean retVal = false;		
		
		Protocol https = new Protocol("https", new  HTTPSecureProtocolSocketFactory(getEncryptionProtocol()), myPort);
		
		HttpClient client = new HttpClient();		
		
		HttpMethod method = new PostMethod("/USSW/logout");		
		
		if (cookie != null) {
			method.setRequestHeader(cookie); // set cookie from login
		}
		// Redirects are not followed, so a redirect answer counts as a failed logout.
		method.setFollowRedirects(false);
		client.getHostConfiguration().setHost(myIpAddress, myPort, https);
		
		try {
			int statusCode = client.executeMethod(method);
			
			String response = method.getResponseBodyAsString();
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("doLogoutHP4K() " + response);
			}
			
			if ((statusCode == HttpStatus.SC_OK) && response.startsWith("returnCode")) { // 200
				String[] code = response.split("=");
				// Logout needs an exact code match, unlike the prefix match at login, and does not
				// accept SECM_MULTIPLE_SESSION. "returnCode=SECM_OK_BOUNDARY" succeeds, while
				// "returnCode=SECM_OK_BOUNDARY&x" fails.
				if ((code != null) && (code.length > 1) && ((code[1].equals("SECM_OK_BOUNDARY")) || (code[1].equals("SECM_FORCECHANGE_PWD")))) {
					retVal = true; // here operation was successfully
				}
			}
			
		} catch (IOException e) {
			LOG.fatal("doLogoutHP4K()", e);
		} finally {
			method.releaseConnection();
		}		
		
		return retVal;
	}
	
	/**
	 * For example, "conf_v1.tar" becomes "conf%5Fv1%2Etar". If UTF-8 encoding fails, the raw text
	 * still gets the three replacements.
	 */
	private String strictURLEncode(final String text) {
		
		/*
		 * URL-encode the text and additionally escape
		 * ".", "_" and "-", which URLEncoder leaves as they are.
		 */
		
		String retVal = text;
		
		try {
			retVal = URLEncoder.encode(retVal, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOG.fatal("strictURLEncode()", e);
		}
		
		
		retVal = retVal.replaceAll("\\.", "%2E");
		retVal = retVal.replaceAll("_", "%5F");
		retVal = retVal.replaceAll("-", "%2D");
		
		return retVal;
	}
}
