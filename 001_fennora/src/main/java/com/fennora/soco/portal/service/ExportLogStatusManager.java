/*
 * Passes the log-generation status string from SWConfigServiceManager through unchanged. The class
 * does no parsing or caching.
 */
package com.fennora.soco.portal.service;

import com.fennora.oam.ext.SWConfigServiceManager;

import org.apache.log4j.Logger;

public class ExportLogStatusManager implements ExportLogStatusManagerInterface {

	private static final Logger LOG = Logger.getLogger(ExportLogStatusManager.class);

	@Override
	public String getExportLogStatus() {
		String json;
		json = SWConfigServiceManager.getGenerateLogsStatus();

		return json;
	}

}
