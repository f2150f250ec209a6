/*
 * JPA entity storing one SoftGate's initial configuration: a string id, a last-update timestamp, a
 * ZLC flag, a setup IP address and a string-to-string property map kept as an element collection.
 * No constructor sets the id; getSgInitialCfgId builds one from an LTU string. The LTU is read
 * back from the "ltu" entry of the property map, so that key must be present for getLtuNumber to
 * work. equals and hashCode cover all five persistent fields.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Information of a SoftGate on the system
 * 
 */
@Entity
@Table(name = "SgInitialCfg")
public class SgInitialCfg implements Serializable, SgInitialCfgInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key of at most 50 characters; getSgInitialCfgId yields values of this form, such as
	 * "-1--1--1-5".
	 */
	@Id
	@Column(length=50)
	private String id;

	/**
	 * Persisted with both date and time, not date only.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Calendar lastUpdate;

	private boolean zlc;

	@Column(length=50)
	private String setupIPAddress;

	/**
	 * JPA stores the map in its own collection table. It starts empty, so the no-arg and
	 * two-argument constructors leave a usable map.
	 */
	@ElementCollection
	private Map<String, String> sgProperties = new HashMap<String, String>();
	/**
	 * Constructor
	 */
	public SgInitialCfg() {
	}

	/**
	 * Constructor
	 * 
	 * @param zlc
	 *            ZLC flag
	 * @param setupIPAddress
	 *            setup IP address
	 */
	public SgInitialCfg(final boolean zlc, final String setupIPAddress) {
		this.zlc = zlc;
		this.setupIPAddress = setupIPAddress;
	}

	/**
	 * Constructor
	 * 
	 * @param zlc
	 *            ZLC flag
	 * @param setupIPAddress
	 *            setup IP address
	 * @param sgProperties
	 *            map of soft-gate properties
	 * 
	 */
	public SgInitialCfg(final boolean zlc, final String setupIPAddress,
			final HashMap<String, String> sgProperties) { 
		this.zlc = zlc;
		this.setupIPAddress = setupIPAddress;
		// Keeps the caller's map instance rather than a copy, so later changes the caller makes to
		// that map show in this entity.
		this.sgProperties=sgProperties; 
	}

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final Calendar getLastUpdate() {
		return lastUpdate;
	}

	public final void setLastUpdate(final Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public final boolean isZlc() {
		return zlc;
	}

	public final void setZlc(final boolean zlc) {
		this.zlc = zlc;
	}

	public final String getSetupIPAddress() {
		return setupIPAddress;
	}

	public final void setSetupIPAddress(final String setupIPAddress) {
		this.setupIPAddress = setupIPAddress;
	}

	/**
	 * Returns the live map, so edits through it change the entity's properties directly.
	 */
	public final Map<String, String> getInitialCfgProperties() {
		return sgProperties;
	}

	public final void setInitialCfgProperties(
			final Map<String, String> sgProperties) {
		this.sgProperties = sgProperties;
	}

	/**
	 * Gets soft-gate identifier
	 * 
	 * @param ltu
	 *            LTU number
	 * 
	 * @return soft-gate identifier
	 */
	public static String getSgInitialCfgId(final String ltu) {
		// NO_PBX is -1, so ltu "5" gives "-1--1--1-5": three PBX levels then the LTU, the same
		// layout as the first four parts of IPEntryTools.getIPEntryId.
		return IPEntryTools.NO_PBX + "-" + IPEntryTools.NO_PBX
				+ "-" + IPEntryTools.NO_PBX
				+ "-" + ltu;
	}

	/**
	 * Gets LTU number
	 * 
	 * @return LTU number
	 */
	public int getLtuNumber() {
		// Integer.parseInt throws NumberFormatException when the "ltu" entry is missing (null) or
		// is not a decimal integer.
		return Integer.parseInt(sgProperties.get("ltu"));
	}
	
	/**
	 * Gets LTU number as string
	 * 
	 * @return LTU number as string
	 */
	public String getLtuNumberAsString() {
		return sgProperties.get("ltu");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((lastUpdate == null) ? 0 : lastUpdate.hashCode());
		result = prime * result
				+ ((setupIPAddress == null) ? 0 : setupIPAddress.hashCode());
		result = prime * result
				+ ((sgProperties == null) ? 0 : sgProperties.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (zlc ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SgInitialCfg other = (SgInitialCfg) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (lastUpdate == null) {
			if (other.lastUpdate != null)
				return false;
		} else if (!lastUpdate.equals(other.lastUpdate))
			return false;
		if (setupIPAddress == null) {
			if (other.setupIPAddress != null)
				return false;
		} else if (!setupIPAddress.equals(other.setupIPAddress))
			return false;
		if (sgProperties == null) {
			if (other.sgProperties != null)
				return false;
		} else if (!sgProperties.equals(other.sgProperties))
			return false;
		if (zlc != other.zlc)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SgInitialCfg [id=" + id + ", lastUpdate=" + lastUpdate
				+ ", zlc=" + zlc + ", setupIPAddress=" + setupIPAddress
				+ ", sgProperties=" + sgProperties + "]";
	}

}
