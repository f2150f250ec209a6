package com.fennora.soco.portal.common;

import java.util.HashSet;

/**
 * LogFilter bean class used in JSP pages.
 */
public class LogFilter {
	
	private String fileName       = "";
	private String timeFormat     = "";
    private long   maxLogTime     = 0L;
    private long   maxLogLength   = 0L;
    
    /**
     * Never null by default. The setters store the given set by reference, and the getters return
     * the live set, so changes made by a caller show in this bean.
     */
    private HashSet<String> levels      = new HashSet<String>();
    private HashSet<String> components  = new HashSet<String>();
    
	/**
	 * Get File Name.
	 * 
	 * @return File Name.
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * Set File Name.
	 * 
	 * @param fileName File Name.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * Get time format.
	 * 
	 * @return time format.
	 */
	public String getTimeFormat() {
		return timeFormat;
	}
	/**
	 * Set time format.
	 * 
	 * @param timeFormat time format.
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	/**
	 * get Max Log Time.
	 * 
	 * @return max log time.
	 */
	public long getMaxLogTime() {
		return maxLogTime;
	}
	/**
	 * Set Max Log Time.
	 * 
	 * @param maxLogTime Max Log Time.
	 */
	public void setMaxLogTime(long maxLogTime) {
		this.maxLogTime = maxLogTime;
	}
	/**
	 * Get Max Log Length.
	 * 
	 * @return Max Log Length.
	 */
	public long getMaxLogLength() {
		return maxLogLength;
	}
	/**
	 * Set Max Log Length.
	 * 
	 * @param maxLogLength Max Log Length.
	 */
	public void setMaxLogLength(long maxLogLength) {
		this.maxLogLength = maxLogLength;
	}
	/**
	 * Get all the levels.
	 * 
	 * @return levels.
	 */
	public HashSet<String> getLevels() {
		return levels;
	}
	/**
	 * Set all the levels.
	 * 
	 * @param levels levels.
	 */
	public void setLevels(HashSet<String> levels) {
		// Stores the reference without copying; passing null makes getLevels() return null.
		this.levels = levels;
	}
	/**
	 * Get all the components.
	 * 
	 * @return all the components.
	 */
	public HashSet<String> getComponents() {
		return components;
	}
	/**
	 * Set all the components.
	 * 
	 * @param components all the components.
	 */
	public void setComponents(HashSet<String> components) {
		// Stores the reference without copying; passing null makes getComponents() return null.
		this.components = components;
	}
}
