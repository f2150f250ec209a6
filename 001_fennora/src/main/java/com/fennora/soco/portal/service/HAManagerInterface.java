/*
 * Contract for getting cluster status HTML and setting the language for its hint text.
 */
package com.fennora.soco.portal.service;

public interface HAManagerInterface {

	public String getHAStatusAsHTML();

	public void setLanguage(String language);

}
