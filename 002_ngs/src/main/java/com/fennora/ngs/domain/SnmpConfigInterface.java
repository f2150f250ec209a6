/*
 * Accessor contract for stored SNMP configuration, implemented by SnmpConfig: the configuration
 * bytes, the last update time, and per-LTU records of when the last fetch happened and with what
 * result.
 */
package com.fennora.ngs.domain;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Interface for SNMP configuration data.
 * 
 */
public interface SnmpConfigInterface {

	public abstract String getId();

	public abstract void setId(final String id);

	public abstract byte[] getSnmpConfig();

	public abstract void setSnmpConfig(final byte[] snmpConfig);

	public abstract Calendar getLastUpdate();

	public abstract void setLastUpdate(final Calendar lastUpdate);

	public abstract Map<String, Timestamp> getSoftgateFetchDate();

	public abstract void setSoftgateFetchDate(
			final Map<String, Timestamp> softgateFetchDate);

	public abstract void addDateofLastSnmpConfigFetch(final String ltu,
			final Timestamp time);

	/**
	 * Records the result code and message for one LTU together; this interface has no getter for
	 * them, and SnmpConfig exposes them only through its map accessors.
	 */
	public abstract void addResultofLastSnmpConfigFetch(final String ltu,final int iCode, final String sMsg);
	
	/**
	 * Null when nothing was recorded for the LTU.
	 */
	public abstract Timestamp getDateofLastSnmpConfigFetch(final String ltu);
}
