/*
 * JPA entity holding one SNMP configuration as a large binary object. Three maps keyed by LTU
 * string record, per SoftGate, the time, result code and message of its last configuration fetch.
 * addResultofLastSnmpConfigFetch writes the result and message maps together, while the date goes
 * in separately through addDateofLastSnmpConfigFetch. Equality and hashing use only id,
 * lastUpdate, the byte content and the fetch-date map, so instances differing only in fetch
 * results or messages are equal.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * SNMP configuration data.
 * 
 */
@Entity
@Table(name = "SnmpConfig")
public class SnmpConfig implements SnmpConfigInterface, Serializable {

	private static final long serialVersionUID = 1L; 

	@Id
	@Column(length = 50)
	private String id;

	@Temporal(TemporalType.TIMESTAMP)
	private Calendar lastUpdate;
	 
	 /**
	  * Each element collection is stored in its own table keyed by LTU; a second put for the same
	  * LTU replaces the earlier value.
	  */
	 @ElementCollection
	 private Map<String, Timestamp> softgateFetchDate = new HashMap<String,
	 Timestamp>();
	 
	 @ElementCollection
	 private Map<String, Integer> softgateFetchResult = new HashMap<String,
			 Integer>();
	 
	 /**
	  * Declared as TEXT rather than a sized string column, so message length is not bound by a
	  * column size.
	  */
	 @ElementCollection
	 @Column(name = "softgatefetchmsg", columnDefinition = "TEXT")
	 private Map<String, String> softgateFetchMsg = new HashMap<String,
			 String>();
	 

	/**
	 * Maps the raw bytes to a large-object column; the array is stored and returned as is, so
	 * callers share the same array.
	 */
	@Lob
	private byte[] snmpConfig;

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	/**
	 * Gets id. Id is a <em>dummy</em>, constant value.
	 * 
	 * @return id
	 */
	public static String getSnmpConfigId() {
		// With NO_PBX = -1 this is always "-1--1--1", the same three-level PBX prefix that
		// SgInitialCfg ids start with, so every caller using it addresses the same row.
		return "" + IPEntryTools.NO_PBX + "-"
				+ IPEntryTools.NO_PBX + "-" + IPEntryTools.NO_PBX;
	}

	public byte[] getSnmpConfig() {
		return snmpConfig;
	}

	public void setSnmpConfig(final byte[] snmpConfig) {
		this.snmpConfig = snmpConfig;
	}

	public Calendar getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(final Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final Map<String, Timestamp> getSoftgateFetchDate() {
		return softgateFetchDate;
	}

	public final void setSoftgateFetchDate(
			final Map<String, Timestamp> softgateFetchDate) {
		this.softgateFetchDate = softgateFetchDate;
	}

	public void addDateofLastSnmpConfigFetch(final String ltu,
			final Timestamp time) { 
		softgateFetchDate.put(ltu, time);
	}

	/**
	 * Puts both values under the same LTU key so a fetch's result code and message stay paired;
	 * iCode is autoboxed to Integer.
	 */
	public void addResultofLastSnmpConfigFetch(final String ltu,final int iCode, final String sMsg) {
		softgateFetchResult.put(ltu, iCode);
		softgateFetchMsg.put(ltu, sMsg);
	}

	/**
	 * Returns null when no fetch date has been recorded for that LTU.
	 */
	public Timestamp getDateofLastSnmpConfigFetch(final String ltu) {
		return softgateFetchDate.get(ltu);
	}

	public Map<String, Integer> getSoftgateFetchResult() {
		return softgateFetchResult;
	}

	public void setSoftgateFetchResult(Map<String, Integer> softgateFetchResult) {
		this.softgateFetchResult = softgateFetchResult;
	}

	public Map<String, String> getSoftgateFetchMsg() {
		return softgateFetchMsg;
	}

	public void setSoftgateFetchMsg(Map<String, String> softgateFetchMsg) {
		this.softgateFetchMsg = softgateFetchMsg;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((lastUpdate == null) ? 0 : lastUpdate.hashCode());
		// Hashes the byte content to match Arrays.equals in equals; a null array contributes 0.
		result = prime * result + Arrays.hashCode(snmpConfig);
		result = prime
				* result
				+ ((softgateFetchDate == null) ? 0 : softgateFetchDate
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SnmpConfig other = (SnmpConfig) obj;
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (lastUpdate == null) {
			if (other.lastUpdate != null) {
				return false;
			}
		} else if (!lastUpdate.equals(other.lastUpdate)) {
			return false;
		}
		// Compares content, not references; two null arrays count as equal.
		if (!Arrays.equals(snmpConfig, other.snmpConfig)) {
			return false;
		}
		if (softgateFetchDate == null) {
			if (other.softgateFetchDate != null) {
				return false;
			}
		} else if (!softgateFetchDate.equals(other.softgateFetchDate)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Arrays.toString prints every byte, so the output grows with the configuration size.
		return "SnmpConfig [id=" + id + ", lastUpdate=" + lastUpdate
				+ ", softgateFetchDate=" + softgateFetchDate + ", snmpConfig="
				+ Arrays.toString(snmpConfig) + "]";
	}

}
