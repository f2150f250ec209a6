package com.fennora.ngs.domain;

import java.util.ArrayList;

/**
 * Result of import new IPV6 address.
 * 
 */
public class ImportIPV6Result extends ActionResult {

	/** code - import success */
	public static final String IMPORT_IPV6_SUCCESS = "ImportIPV6Success";

	/** code - import warning */
	public static final String IMPORT_IPV6_WARNING = "ImportIPV6Warning";

	/** code - import error */
	public static final String IMPORT_IPV6_ERROR = "ImportIPV6Error";

	/** array of line results */
	private ArrayList<ImportIPV6LineResult> lines = new ArrayList<ImportIPV6LineResult>();

	/**
	 * Returns the live list, not a copy, so adding to it changes this result. It starts empty.
	 */
	public final ArrayList<ImportIPV6LineResult> getLines() {
		return lines;
	}

	public final void setLines(final ArrayList<ImportIPV6LineResult> lines) {
		this.lines = lines;
	}

}
