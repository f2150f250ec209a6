/*
 * Serializable holder for twenty Property values used as extra settings, each exposed through a
 * plain getter and setter pair. Setters store the given reference unchanged, with no copy or null
 * check. Getters return that same reference, so a caller that changes a returned Property changes
 * what this bean holds. Serializing the bean also serializes every non-null Property it refers to,
 * so each of those must itself be serializable.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.Property;

import java.io.Serializable;

/**
 * 
 *  This class has extra properties for SoCo2Host.
 */
public class ExtraProperties implements Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as null and stays null until its setter is called, so readers must handle
	 * a missing setting.
	 */
	private Property callee;
	private Property includeArchiveFiles;
	private Property multiNodeProperty;
	private Property rtmProperty;
	private Property apeProperty;
	private Property tunnelBrokerPollProperty;
	private Property tunnelBrokerPollMinProperty; 
	private Property changeImageProperty;
	private Property imageNrProperty;
	private Property hostnameProperty;
	private Property whoAmIProperty;
	private Property quorumDisplayProperty;
	private Property integratedSoftgate;
	private Property showSoftgateConfiguraton;
	private Property showOnlySoftgateConfiguraton;
	private Property forceAMOs;
	private Property dtbConfigured;
	private Property dtbSync;
	private Property dtbLang;
	private Property dtbSyncTime;
	
	public Property getDtbSyncTime() {
		return dtbSyncTime;
	}
	public void setDtbSyncTime(Property dtbSyncTime) {
		this.dtbSyncTime = dtbSyncTime;
	}
	public Property getDtbLang() {
		return dtbLang;
	}
	public void setDtbLang(Property dtbLang) {
		this.dtbLang = dtbLang;
	}
	
    public Property getCallee() {
		return callee;
	}
	public void setCallee(Property property) {
		callee = property;
	}
	public Property getIncludeArchiveFiles() {
		return includeArchiveFiles;
	}
	public void setIncludeArchiveFiles(Property property) {
		includeArchiveFiles = property;
	}
	public Property getMultiNodeProperty() {
		return multiNodeProperty;
	}
	public void setMultiNodeProperty(Property property) {
		multiNodeProperty = property;
	}
    public Property getRtmProperty() {
		return rtmProperty;
	}
	public void setRtmProperty(Property property) {
		rtmProperty = property;
	}
	public Property getApeProperty() {
		return apeProperty;
	}
	public void setApeProperty(Property property) {
		apeProperty = property;
	}
	/**
	 * The poll and poll-minimum settings are separate fields; nothing here enforces any relation
	 * between their values.
	 */
	public Property getTunnelBrokerPollProperty() {
		return tunnelBrokerPollProperty;
	}

	public void setTunnelBrokerPollProperty(Property property) {
		tunnelBrokerPollProperty = property;
	}
	public Property getTunnelBrokerPollMinProperty() {
		return tunnelBrokerPollMinProperty;
	}

	public void setTunnelBrokerPollMinProperty(Property property) {
		tunnelBrokerPollMinProperty = property;
	}
	public Property getChangeImageProperty() {
		return changeImageProperty;
	}

	public void setChangeImageProperty(Property property) {
		this.changeImageProperty = property;
	}

	public Property getImageNrProperty() {
		return imageNrProperty;
	}

	public void setImageNrProperty(Property property) {
		this.imageNrProperty = property;
	}

	public Property getHostnameProperty() {
		return hostnameProperty;
	}

	public void setHostnameProperty(Property property) {
		this.hostnameProperty = property;
	}

	public Property getWhoAmIProperty() {
		return whoAmIProperty;
	}

	public void setWhoAmIProperty(Property property) {
		this.whoAmIProperty = property;
	}

	public Property getQuorumDisplayProperty() {
		return quorumDisplayProperty;
	}

	public void setQuorumDisplayProperty(Property property) {
		this.quorumDisplayProperty = property;
	}
	/**
	 * The integrated softgate flag and the two softgate display settings are independent; no
	 * setter checks them against each other.
	 */
	public Property getIntegratedSoftgate() {
		return integratedSoftgate;
	}

	public void setIntegratedSoftgate(Property property) {
		this.integratedSoftgate = property;
	}

	/**
	 * Bean access by property name must use the spelling showSoftgateConfiguraton exactly as
	 * written in this getter and setter.
	 */
	public Property getShowSoftgateConfiguraton() {
		return showSoftgateConfiguraton;
	}

	public void setShowSoftgateConfiguraton(Property property) {
		this.showSoftgateConfiguraton = property;
	}

	/**
	 * The same exact spelling applies to showOnlySoftgateConfiguraton.
	 */
	public Property getShowOnlySoftgateConfiguraton() {
		return showOnlySoftgateConfiguraton;
	}

	public void setShowOnlySoftgateConfiguraton(Property property) {
		this.showOnlySoftgateConfiguraton = property;
	}

	public Property getForceAMOs() {
		return forceAMOs;
	}

	public void setForceAMOs(Property property) {
		this.forceAMOs = property;
	}

	public Property getDtbConfigured() {
		return dtbConfigured;
	}

	public void setDtbConfigured(Property property) {
		this.dtbConfigured = property;
	}

	public Property getDtbSync() {
		return dtbSync;
	}

	public void setDtbSync(Property property) {
		this.dtbSync = property;
	}
	
	
}
