/*
 * Carries the reply of a DWR status call: the rendered HTML fragment, a start-button class string
 * and a log view, each with a plain getter and setter; toString shows only the class string.
 */
package com.fennora.soco.portal.maintenance;

import com.fennora.soco.portal.common.LogView;

public class ReplaceNode_StatusHTML
{
	private String html;
	private String startReplacementClass;
	private LogView logView;
	
	public String getHtml()
	{
		return this.html;
	}

	public void setHtml( String html )
	{
		this.html = html;
	}

	public String getStartReplacement_Class()
	{
		return this.startReplacementClass;
	}

	public void setStartReplacement_Class( String inStartReplacementClass )
	{
		this.startReplacementClass = inStartReplacementClass;
	}

	public LogView getLogView()
	{
		return this.logView;
	}

	public void setLogView( LogView logView )
	{
		this.logView = logView;
	}

	@Override
	public String toString()
	{
		return "ReplaceNode_StatusHTML [startReplacement_Class=" + startReplacementClass + "]";
	}
}
