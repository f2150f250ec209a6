/*
 * Mutable bean that holds an HTML string, three CSS class names (for a start button, a stop button
 * and warning text) and a LogView. Every property is read and written through plain getters and
 * setters with no checks or defaults, so any property that is never set stays null.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.soco.portal.common.LogView;

public class SystemBackupStatusHTML {

    /**
     * Holds whatever markup the caller sets; nothing in this class builds or escapes it.
     */
    private String html;
    private String startButtonClass; //da kann css class name uebergeben werden
    private String stopButtonClass; //da kann css class name uebergeben werden
    private String warningTextClass; //da kann css class name uebergeben werden

    private LogView logView;

    public String getHtml() {
        return this.html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getWarningTextClass() {
        return this.warningTextClass;
    }

    public void setWarningTextClass(String warningTextClass) {
        this.warningTextClass = warningTextClass;
    }

    public String getStartButtonClass() {
        return this.startButtonClass;
    }

	public void setStartButtonClass(String startButtonClass) {
            this.startButtonClass = startButtonClass;
    }

    public String getStopButtonClass() {
        return this.stopButtonClass;
    }

	public void setStopButtonClass(String stopButtonClass) {
		this.stopButtonClass = stopButtonClass;
	}

    public LogView getLogView() {
    	return this.logView;
    }

	public void setLogView(LogView logView) {
		this.logView = logView;
	}
	
	/**
	 * Only the two button class names appear in the text; html, warningTextClass and logView are
	 * left out.
	 */
	@Override
	public String toString() {
		return "SystemBackupStatusHTML [startButtonClass=" + this.startButtonClass + ", stopButtonClass="
				+ this.stopButtonClass + "]";
	}

}
