/*
 * Builds an HTML fragment that shows the UPS state as seen from this host. It picks the message
 * language from the current request and compares host names to decide whether this host is node1
 * or node2. It then chooses the UPS server from that node's configured mode and runs the upsc
 * client against it. Each output line becomes a table row, or a red lost-connection heading is
 * shown when the command fails.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class UpsManager implements UpsManagerInterface {
	

	private static final Logger LOG = Logger.getLogger(UpsManager.class);
	
	@Override
	public synchronized String getUpsStatusAsHTML() {
		String content = "";
		String inputLine = null;
		String newline = System.getProperty("line.separator");
		ExecCmd c = null; 
		int exitValue = 0;
		try {
			HttpServletRequest request =
					((ServletRequestAttributes)(Object)RequestContextHolder.getRequestAttributes()).getRequest();
			Locale language = request.getLocale();
			ResourceBundle local; 
			// Only German and English follow the request locale; any other locale, such as fr_FR,
			// falls back to English.
			if (language.toString().startsWith("de") || language.toString().startsWith("en")) {
				local = ResourceBundle.getBundle("IPConfigurationMessages", language);
			} else {
				local = ResourceBundle.getBundle("IPConfigurationMessages", Locale.ENGLISH);
			}
			String hostname = InetAddress.getLocalHost().getHostName();
			String node1Name = DBUtils.getProperty("system.name-node1");
			String myNode = ""; 
			if (hostname.equals(node1Name)) {
				myNode = "node1";
			}
			else {
				myNode = "node2";
			}
			String upsMode = DBUtils.getProperty("system.ups." + myNode + ".mode");
			String upsServer = "";
			// A master queries its own UPS daemon on localhost; any other mode queries the master
			// at its configured address.
			if (upsMode.equals("master")) {
				upsServer = "localhost";
			}
			else {
				upsServer = DBUtils.getProperty("system.ups." + myNode + ".master-ip-address");
			}
			c = new ExecCmd("upsc usbhid@" + upsServer);
			exitValue = c.runRetVal();
			content = content + "<h2>" + local.getString("status.menu.upsStatus") + "</h2>"+ newline;
			content = content + "<p></p>" + newline;
			if (exitValue == 0) {
				content = content + "<table border=\"0\">" + newline;
				content = content + "<col width=\"70\">" + newline;
				content = content + "<col width=\"170\">" + newline;
				while ((inputLine = c.getNextOut()) != null) {
					content = content + "<tr align=\"left\">";
				    // Splits on a colon followed by one or more spaces, so "battery.charge: 100"
				    // gives the cells "battery.charge" and "100". For "a: b: c" only the first two
				    // parts are shown, and a line without that separator fills one cell.
				    String[] upsField = inputLine.split(":[ ]+");
					if (upsField.length > 0) {
				    content = content + "<td>" + upsField[0] + "</td>" + newline;
				    if (upsField.length > 1) {
				    	content = content + "<td>" + upsField[1] + "</td>" + newline;
				    }
					}
				    content = content + "</tr>" + newline; 				    
				}
				content = content + "</table>" + newline; 
			}
			else {
				LOG.error("Command 'upsc usbhid@localhost', return value = " + exitValue);
				content = content + "<h2><font color=\"red\">" + local.getString("status.ups.lostConnection")
						+ "</font></h2>" + newline;
			}
		} catch (IOException e) {
			LOG.error(e.getMessage(),e);
		}catch (InterruptedException e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(e.getMessage(), e);
			}
			Thread.currentThread().interrupt();
		}
		return content;
	}


}
