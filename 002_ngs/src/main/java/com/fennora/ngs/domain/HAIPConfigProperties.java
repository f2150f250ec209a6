package com.fennora.ngs.domain;

import java.io.Serializable;

/**
 * Network and service property groups, one array per area, with no validation. Setters store the
 * given array and getters return that same array. A group that was never set stays null.
 * Serializing an instance with any non-null group requires IPSetupProperty to be Serializable.
 */
public class HAIPConfigProperties implements Serializable {
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private IPSetupProperty[] atlanticLanProperties;
    private IPSetupProperty[] customerLanProperties;
    private IPSetupProperty[] internalLanProperties;
    /**
     * The accessor names keep this field's spelling, as getSBCWanProperties and
     * setSBCWanProperties.
     */
    private IPSetupProperty[] SBCWanProperties;
    private IPSetupProperty[] ipdaLanProperties;
    private IPSetupProperty[] corosyncLanProperties;
    private IPSetupProperty[] systemProperties;
    private IPSetupProperty[] snsProperties; 
    private IPSetupProperty[] dnsProperties;
    private IPSetupProperty[] ntpProperties; 
    private IPSetupProperty[] cstaProperties;

    /**
     * The csta accessors are not final, unlike the other accessors, so subclasses can override
     * only these.
     */
    public void setCstaProperties(IPSetupProperty[] cstaProperties) {
	this.cstaProperties = cstaProperties;
    }

    public IPSetupProperty[] getCstaProperties() {
	return cstaProperties;
    }

    /**
     * @return the atlanticLanProperties
     */
    public final IPSetupProperty[] getAtlanticLanProperties() {
	return atlanticLanProperties;
    }

    /**
     * @param atlanticLanProperties
     *            the properties to set
     */
    public final void setAtlanticLanProperties(IPSetupProperty[] atlanticLanProperties) {
	this.atlanticLanProperties = atlanticLanProperties;
    }

    /**
     * @return the customerLanProperties
     */
    public final IPSetupProperty[] getCustomerLanProperties() {
	return customerLanProperties;
    }

    /**
     * @param customerLanProperties
     *            the properties to set
     */
    public final void setCustomerLanProperties(IPSetupProperty[] customerLanProperties) {
	this.customerLanProperties = customerLanProperties;
    }

    /**
     * @return the internalLanProperties
     */
    public final IPSetupProperty[] getInternalLanProperties() {
	return internalLanProperties;
    }

    /**
     * @param internalLanProperties
     *            the properties to set
     */
    public final void setInternalLanProperties(IPSetupProperty[] internalLanProperties) {
	this.internalLanProperties = internalLanProperties;
    }

    /**
     * @return the SBCWanProperties
     */
    public final IPSetupProperty[] getSBCWanProperties() {
	return SBCWanProperties;
    }

    /**
     * @param SBCWanProperties
     *            the properties to set
     */
    public final void setSBCWanProperties(IPSetupProperty[] SBCWanProperties) {
	this.SBCWanProperties = SBCWanProperties;
    }

    /**
     * @return the ipdaLanProperties
     */
    public final IPSetupProperty[] getIpdaLanProperties() {
	return ipdaLanProperties;
    }

    /**
     * @param ipdaLanProperties
     *            the properties to set
     */
    public final void setIpdaLanProperties(IPSetupProperty[] ipdaLanProperties) {
	this.ipdaLanProperties = ipdaLanProperties;
    }

    /**
     * @return the corosyncLanProperties
     */
    public final IPSetupProperty[] getCorosyncLanProperties() {
	return corosyncLanProperties;
    }

    /**
     * @param corosyncLanProperties
     *            the properties to set
     */
    public final void setCorosyncLanProperties(IPSetupProperty[] corosyncLanProperties) {
	this.corosyncLanProperties = corosyncLanProperties;
    }

    /**
     * @return the systemProperties
     */
    public final IPSetupProperty[] getSystemProperties() {
	return systemProperties;
    }

    /**
     * @param systemProperties
     *            the systemProperties to set
     */
    public final void setSystemProperties(IPSetupProperty[] systemProperties) {
	this.systemProperties = systemProperties;
    }

    /**
     * @return the snsProperties
     */
    public final IPSetupProperty[] getSnsProperties() {
        return snsProperties;
    }

    /**
     * @param dnsProperties
     *            the dnsProperties to set.
     */
	public final void setDnsProperties(IPSetupProperty[] dnsProperties)
	{
		this.dnsProperties = dnsProperties;
	}

	/**
     * @return the dnsProperties
     */
    public final IPSetupProperty[] getDnsProperties() {
        return dnsProperties;
    }

    /**
	 * @param ntpProperties the ntpProperties to set
	 */
	public final void setNtpProperties(IPSetupProperty[] ntpProperties)
	{
		this.ntpProperties = ntpProperties;
	}

	/**
     * @return the ntpProperties
     */
    public final IPSetupProperty[] getNtpProperties() {
        return ntpProperties;
    }
    /**
     * @param snsProperties
     *            the snsProperties to set.
     */
	public final void setSnsProperties(IPSetupProperty[] snsProperties)
	{
		this.snsProperties = snsProperties;
	}
}
