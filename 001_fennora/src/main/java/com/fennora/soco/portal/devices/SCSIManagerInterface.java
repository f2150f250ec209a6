package com.fennora.soco.portal.devices;

/**
 * Interface for the SCSI front panel manager.
 *
 */
public interface SCSIManagerInterface {
		
	/**
	 * Returns the status of the SCSI module
	 * 
	 * @return SCSI Status
	 */
	public Status[] getStatus();

}
