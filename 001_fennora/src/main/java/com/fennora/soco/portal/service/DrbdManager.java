/*
 * Runs drbd-overview and renders its standard output as an HTML fragment: a localized heading, a
 * table with fixed column headers, and one row per output line. A failed or interrupted command is
 * only logged, so the page is still built from whatever output exists.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class DrbdManager implements DrbdManagerInterface {

	private static final Logger LOG = Logger.getLogger(DrbdManager.class);

	@Override
	public String getDrbdStatusAsHTML() {

		String content = "", inputLine = null;

		// The heading text comes from the IPConfigurationMessages bundle for the JVM default
		// locale, not the caller's locale.
		ResourceBundle local = ResourceBundle.getBundle("IPConfigurationMessages", Locale.getDefault());

		String newline = System.getProperty("line.separator");
		ExecCmd c = null;
		int exitValue = 0;
		try {
			c = new ExecCmd("drbd-overview");
			exitValue = c.runRetVal();
			// A nonzero exit code is logged but does not stop rendering; any output lines are
			// still turned into rows.
			if (exitValue != 0)
				LOG.error("Command 'drbd-overview', return value = " + exitValue);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		} catch (InterruptedException e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(e.getMessage(), e);
			}
			// Restores the interrupt flag so callers further up can still see the interruption.
			Thread.currentThread().interrupt();
		}

		try {
			content += "<h2>" + local.getString("status.menu.drbdStatus") + "</h2>" + newline;
			content += "<p></p>" + newline;
			content += "<table border=\"0\" cellpadding=\"5\" style=\"table-layout: auto;\">" + newline;
			content += "<colgroup span=\"12\"></colgroup>" + newline;

			content += "<tr align=\"left\">" + newline;
			content += "<th>Device</th>" + newline;
			content += "<th>ConnState</th>" + newline;
			content += "<th>Function</th>" + newline;
			content += "<th>Actuality</th>" + newline;
			content += "<th>Mounted on</th>" + newline;
			content += "<th>Type</th>" + newline;
			content += "<th>Size</th>" + newline;
			content += "<th>Used</th>" + newline;
			content += "<th>Avail</th>" + newline;
			content += "<th>Use</th>" + newline;
			content += "</tr>" + newline;

			String[] drbdField = null;
			while ((inputLine = c.getNextOut()) != null) {
				content += "<tr align=\"left\">" + newline;
				// Splits on runs of spaces and drops field 0 from the row. Example: " 0:r0
				// Connected" splits to "", "0:r0", "Connected", so only the last two become cells.
				drbdField = inputLine.split("[ ]+");
				for (int i = 1; i < drbdField.length; i++)
					content += "<td>" + drbdField[i] + "</td>" + newline;
				content += "</tr>" + newline;
			}

			content += "</table>" + newline;
		} catch (NullPointerException e) {
			LOG.error(e.getMessage(), e);
		}

		return content;
	}

}
