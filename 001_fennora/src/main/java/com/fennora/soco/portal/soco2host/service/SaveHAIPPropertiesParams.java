/*
 * Bundles the arguments of LanWizardService.saveHAIPProperties into one object, set in a single
 * constructor call and then exposed through getters and setters. LanWizardWorker builds it at the
 * start of call() from its own params, before any script runs. Fields are stored as given with no
 * checks, and any of them can be replaced later through its setter.
 */
package com.fennora.soco.portal.soco2host.service;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.soco.portal.soco2host.ExtraProperties;

import org.springframework.web.bind.support.SessionStatus;

public class SaveHAIPPropertiesParams {

    /** SessionStatus */
    private SessionStatus status;
    
    /** ExtraProperties */
    private ExtraProperties extraProperties;
    
    /** HAIPConfigProperties */
    private HAIPConfigProperties properties;
    
    /** HAIPConfigNamedProperties */
    private HAIPConfigNamedProperties namedProperties;
    
    /**
     * LanWizardWorker always passes true here.
     */
    private boolean storeHaIpSetupXml;
    
    private String mainNodeProperty;
    
    /**
     * A plain int, so it is never null; LanWizardWorker turns a missing HPA value into 0.
     */
    private int isHPA;

    /**
     * Copied unchanged from LanWizardWorkerParams.getNext().
     */
    private String next;
    
	/**
	 * mainNodeProperty and next are both Strings, so swapping them at a call site still compiles;
	 * keep this argument order.
	 */
	public SaveHAIPPropertiesParams(
	        SessionStatus status, 
	        ExtraProperties extraProperties, 
	        HAIPConfigProperties properties,
	        HAIPConfigNamedProperties namedProperties,
	        boolean storeHaIpSetupXml,
	        String mainNodeProperty,
	        int isHPA,
	        String next) {
	    this.status = status;
	    this.extraProperties = extraProperties;
	    this.properties = properties;
	    this.namedProperties = namedProperties;
	    this.storeHaIpSetupXml = storeHaIpSetupXml;
	    this.mainNodeProperty = mainNodeProperty;
	    this.isHPA = isHPA;
	    this.next = next;
	}

	public SessionStatus getStatus() {
		return status;
	}

	public void setStatus(SessionStatus status) {
		this.status = status;
	}

	public ExtraProperties getExtraProperties() {
		return extraProperties;
	}

	public void setExtraProperties(ExtraProperties extraProperties) {
		this.extraProperties = extraProperties;
	}

	public HAIPConfigProperties getProperties() {
		return properties;
	}

	public void setProperties(HAIPConfigProperties properties) {
		this.properties = properties;
	}

	public HAIPConfigNamedProperties getNamedProperties() {
		return namedProperties;
	}

	public void setNamedProperties(HAIPConfigNamedProperties namedProperties) {
		this.namedProperties = namedProperties;
	}

	public boolean isStoreHaIpSetupXml() {
		return storeHaIpSetupXml;
	}

	public void setStoreHaIpSetupXml(boolean storeHaIpSetupXml) {
		this.storeHaIpSetupXml = storeHaIpSetupXml;
	}

	public String getMainNodeProperty() {
		return mainNodeProperty;
	}

	public void setMainNodeProperty(String mainNodeProperty) {
		this.mainNodeProperty = mainNodeProperty;
	}

	public int getIsHPA() {
		return isHPA;
	}

	public void setIsHPA(int isHPA) {
		this.isHPA = isHPA;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}
	
}
