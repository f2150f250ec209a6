package com.fennora.ngs.domain;

/**
 * Result of import of one line with new IPV6 address.
 * 
 */
public class ImportIPV6LineResult extends ActionResult {

	/** code - ip entry not found */
	public static final String IPENTRY_NOT_FIND = "IPEntryNotFound";

	/** code - ip entry DB error */
	public static final String IPENTRY_DB_ERROR = "IPEntryDBError";

	/** line ID */
	private String lineID = "";

	/**
	 * The line ID starts as "", so callers see an empty string until one is set.
	 */
	public final String getLineID() {
		return lineID;
	}

	public final void setLineID(final String lineID) {
		this.lineID = lineID;
	}

}
