package com.fennora.soco.portal.dscxl;

/**
 * Interface for the DSCXL front panel manager.
 *
 */
public interface DSCXLManagerInterface {
		
	/**
	 * Returns the status of the DSCXL module
	 * 
	 * @return DSCXL Status
	 */
	public Status[] getStatus();
		
}
