/*
 * Contract for producing DRBD status as an HTML fragment.
 */
package com.fennora.soco.portal.service;

public interface DrbdManagerInterface {

	public String getDrbdStatusAsHTML();

}
