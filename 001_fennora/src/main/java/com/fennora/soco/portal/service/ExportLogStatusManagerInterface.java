/*
 * Contract for fetching the current log-export status string.
 */
package com.fennora.soco.portal.service;

public interface ExportLogStatusManagerInterface {

	public String getExportLogStatus();

}
