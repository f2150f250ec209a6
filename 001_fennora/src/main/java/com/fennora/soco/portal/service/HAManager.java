/*
 * getHAStatusAsHTML runs a Python script and returns its standard output as the cluster status
 * page, or an empty string on any failure. improveResStatus rewrites a red resource entry in such
 * HTML to green and adds a hint when that resource's database property is missing, "0" or empty.
 * The hint language comes from the field set by setLanguage.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;

import org.apache.log4j.Logger;

public class HAManager implements HAManagerInterface {

	private static final Logger LOG = Logger.getLogger(HAManager.class);
	private static final String GET_HA_STATUS_HTML = "/opt/webservice/scripts/generate_cluster_status_html.py";

	private static final String START_MARK = "<h2>cluster summary</h2>";
	private static final String RESOURCE_MARK = "<h2>resource list</h2>";
	private static final String RESOURCE_MARK2 = "<h2>full list of resources</h2>";
	private static final String END_MARK = "</html>";

	private static final String UL = "<ul>";
	private static final String UL_STYLE = "<ul style=\"margin:0 0 0 2em;\">";
	/**
	 * The search for the opening font tag starts this many characters before the resource name.
	 * Example: a name at index 100 is searched from 72, so the tag must begin within 28 characters
	 * before the name.
	 */
	private static final int RELATIVE_POSITION_FROM_RES = 28;
	private String language;

	@Override
	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public synchronized String getHAStatusAsHTML() {

		String res = "";
		try {
			res = new ExecCmd(GET_HA_STATUS_HTML).runStdOut();
		} catch (Exception e) {
			LOG.error("getHAStatusAsHTML() : ", e);
		}

		return res;
	}

	private String improveResStatus(String html, String resource, String component, String resourceId) {
		String result = html;
		int positionOfResTag = result.indexOf(resource);

		int fontEnd = result.indexOf("font", positionOfResTag);
		// Adding 5 moves past "font>", so the substring ends just after the closing tag's ">".
		fontEnd += 5;

		int fontStart = result.indexOf("<font", positionOfResTag - RELATIVE_POSITION_FROM_RES);

		String resLine = result.substring(fontStart, fontEnd);
		String modifiedResLine = resLine;
		String HINT = "";
		if (resLine.contains("color=\"red\"")) {
			Property resProperty = DBUtils.getPropertyBean(resourceId);
			if (resProperty == null || resProperty.getValue().equals("0") || resProperty.getValue().equals("")) {
				modifiedResLine = modifiedResLine.replace("color=\"red\"", "color=\"green\"");
				if (language != null) {
					// A language starting with "de" gets the German hint; any other language, or
					// null, gets the English one.
					if (language.startsWith("en"))
						HINT = " - " + component + " not activated by the user.";
					else if (language.startsWith("de"))
						HINT = " - " + component + " vom Benutzer nicht aktiviert.";
					else
						HINT = " - " + component + " not activated by the user.";
				} else {
					HINT = " - " + component + " not activated by the user.";
				}
				modifiedResLine += " <font> " + HINT + " </font> ";
				if (LOG.isDebugEnabled())
					LOG.debug("improveResStatus() : Language used: " + language + " |  Res Status of " + component
							+ " modified");

				// String.replace changes every identical copy of resLine in the page, not just the
				// first.
				result = result.replace(resLine, modifiedResLine);
			}
		}

		return result;
	}

}
