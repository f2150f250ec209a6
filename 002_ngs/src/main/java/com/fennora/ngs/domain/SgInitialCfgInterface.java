/*
 * Accessor contract for a SoftGate's initial configuration, implemented by SgInitialCfg. Besides
 * plain getters and setters, it exposes the LTU both parsed as an int and as the raw property
 * string.
 */
package com.fennora.ngs.domain;

import java.util.Calendar;
import java.util.Map;

/**
 * Interface for initial configuration of softgate.
 * 
 */
public interface SgInitialCfgInterface {

	public abstract String getId();

	public abstract void setId(final String id);

	public abstract Calendar getLastUpdate();

	public abstract void setLastUpdate(final Calendar calendar);

	public abstract boolean isZlc();

	public abstract void setZlc(final boolean zlc);

	public abstract String getSetupIPAddress();

	public abstract void setSetupIPAddress(final String setupIPAddress);

	/**
	 * In SgInitialCfg this parses the "ltu" property and throws if it is absent or not numeric.
	 */
	public abstract int getLtuNumber();
	
	public abstract String getLtuNumberAsString();

	public abstract Map<String, String> getInitialCfgProperties();

	public abstract void setInitialCfgProperties(
			final Map<String, String> initialCfg);

}
