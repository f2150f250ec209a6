/*
 * Contract for producing the UPS status as an HTML fragment.
 */
package com.fennora.soco.portal.service;

public interface UpsManagerInterface {
	public String getUpsStatusAsHTML();
}
