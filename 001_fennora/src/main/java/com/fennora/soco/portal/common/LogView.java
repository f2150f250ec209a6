package com.fennora.soco.portal.common;

/**
 * LogView bean class used in JSP pages.
 */
public class LogView {
    /**
     * Empty and 0 defaults, so a JSP reading a fresh bean gets no null text.
     */
    private String logText          = "";
    private long   filePosition     = 0L;
    
	/**
	 * Get Log Text.
	 * 
	 * @return logText Log text.
	 */
	public String getLogText() {
		return logText;
	}
	/**
	 * Set Log Text.
	 * 
	 * @param logText Log text.
	 */
	public void setLogText(String logText) {
		this.logText = logText;
	}
	/**
	 * get File Position.
	 * 
	 * @return File Position.
	 */
	public long getFilePosition() {
		return filePosition;
	}
	/**
	 * Set File Position.
	 * 
	 * @param filePosition File Position.
	 */
	public void setFilePosition(long filePosition) {
		this.filePosition = filePosition;
	}
}
