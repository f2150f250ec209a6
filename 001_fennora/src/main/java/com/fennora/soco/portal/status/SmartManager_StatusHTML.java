/*
 * Carries one HTML string, which is null until setHtml is called.
 */
package com.fennora.soco.portal.status;

public class SmartManager_StatusHTML
{
	private String html;

	public String getHtml()
	{
		return this.html;
	}

	public void setHtml( String html )
	{
		this.html = html;
	}
}
