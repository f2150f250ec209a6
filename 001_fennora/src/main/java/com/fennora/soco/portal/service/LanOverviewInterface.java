/*
 * Builds the LAN overview as an HTML fragment for a given locale.
 */
package com.fennora.soco.portal.service;

import java.util.Locale;

public interface LanOverviewInterface {
	public String getLanOverviewAsHTML(Locale locale);
}
