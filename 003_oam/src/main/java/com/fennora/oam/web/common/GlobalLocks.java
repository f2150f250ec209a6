package com.fennora.oam.web.common;

/**
 * Holds locks shared across the whole process.
 */
public class GlobalLocks {

	/**
	 * Allow only a single log prepare export.
	 */
	public static ExclusiveLock prepareLogExport = new ExclusiveLock(5);
	
}
