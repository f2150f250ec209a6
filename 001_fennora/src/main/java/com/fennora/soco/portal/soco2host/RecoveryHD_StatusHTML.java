/*
 * Holds the result of a recovery-disk status poll: a rendered HTML fragment, a log view, and three
 * CSS class names that switch the add, remove and repair controls on or off. It has only getters
 * and setters, with no logic.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.soco.portal.common.LogView;

public class RecoveryHD_StatusHTML {
	private String html;
	
	private String addHD_Class;
	private String removeHD_Class;
	private String repairHD_Class;
	
	private LogView logView;
	
	
	public String getHtml() {
		return html;
	}
	public void setHtml(String html) {
		this.html = html;
	}



	public String getAddHD_Class() {
		return addHD_Class;
	}
	public void setAddHD_Class(String addHdClass) {
		addHD_Class = addHdClass;
	}


	public String getRemoveHD_Class() {
		return removeHD_Class;
	}
	public void setRemoveHD_Class(String removeHdClass) {
		removeHD_Class = removeHdClass;
	}


	public String getRepairHD_Class() {
		return repairHD_Class;
	}
	public void setRepairHD_Class(String repairHdClass) {
		repairHD_Class = repairHdClass;
	}
	public LogView getLogView() {
		return logView;
	}
	public void setLogView(LogView logView) {
		this.logView = logView;
	}
	
	
	/**
	 * Lists only the three class names; html and logView are left out of the text.
	 */
	@Override
	public String toString() {
		return "RecoveryHD_StatusHTML [addHD_Class=" + addHD_Class + ", removeHD_Class=" + removeHD_Class + ", repairHD_Class=" + repairHD_Class + "]";
	}
	

	
}
