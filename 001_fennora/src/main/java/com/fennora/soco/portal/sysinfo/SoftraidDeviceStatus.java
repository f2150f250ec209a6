package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="script_version" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="lib_version" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="hw_type" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="available_actions" type="{}available_actions"/>
 *         &lt;element name="current_actions_info" type="{}current_actions_info"/>
 *         &lt;element name="last_actions_info" type="{}last_actions_info"/>
 *         &lt;element name="harddisk" type="{}harddisk" maxOccurs="unbounded"/>
 *         &lt;element name="raid_status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="no_raid_arrays" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="raid_array_status" type="{}raid_array_status" maxOccurs="unbounded"/>
 *         &lt;element name="bad_blocks_handle" type="{}bad_blocks_handle" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "scriptVersion", "libVersion", "hwType",
		"availableActions", "currentActionsInfo", "lastActionsInfo",
		"harddisk", "raidStatus", "noRaidArrays", "raidArrayStatus",
		"badBlocksHandle" })
@XmlRootElement(name = "softraid_device_status")
public class SoftraidDeviceStatus {

	// scriptVersion and libVersion are decimals, so "2.10" and "2.1" hold different scales: equals
	// treats them as different and compareTo as equal. Also, 2.10 orders below 2.9. A version with
	// two dots cannot be parsed into these fields.
	@XmlElement(name = "script_version", required = true)
	protected BigDecimal scriptVersion;
	@XmlElement(name = "lib_version", required = true)
	protected BigDecimal libVersion;
	// hw_type is an unbounded integer. Compare it with equals or compareTo, since two BigInteger
	// objects of the same value need not be the same instance.
	@XmlElement(name = "hw_type", required = true)
	protected BigInteger hwType;
	@XmlElement(name = "available_actions", required = true)
	protected AvailableActions availableActions;
	@XmlElement(name = "current_actions_info", required = true)
	protected CurrentActionsInfo currentActionsInfo;
	// Each nested actions object is null when its element is missing, despite required, so check
	// it before reading its fields.
	@XmlElement(name = "last_actions_info", required = true)
	protected LastActionsInfo lastActionsInfo;
	// Repeated harddisk elements are gathered here in document order. The tag name is taken from
	// the field.
	@XmlElement(required = true)
	protected List<Harddisk> harddisk;
	// raid_status is kept as uncollapsed text, so surrounding whitespace survives.
	@XmlElement(name = "raid_status", required = true)
	protected String raidStatus;
	// noRaidArrays is sent separately and is not derived from raidArrayStatus, and nothing here
	// keeps them equal. A count of 1 can arrive with two array entries, so use the list size when
	// walking the arrays themselves.
	@XmlElement(name = "no_raid_arrays", required = true)
	protected BigInteger noRaidArrays;
	@XmlElement(name = "raid_array_status", required = true)
	protected List<RaidArrayStatus> raidArrayStatus;
	// This is the only optional element in the type, so it carries no required flag. Null after
	// unmarshal means the element was absent, and a null value is left out when marshalling.
	@XmlElement(name = "bad_blocks_handle")
	protected BadBlocksHandle badBlocksHandle;

	/**
	 * Gets the value of the scriptVersion property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getScriptVersion() {
		return scriptVersion;
	}

	/**
	 * Sets the value of the scriptVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setScriptVersion(BigDecimal value) {
		this.scriptVersion = value;
	}

	/**
	 * Gets the value of the libVersion property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getLibVersion() {
		return libVersion;
	}

	/**
	 * Sets the value of the libVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setLibVersion(BigDecimal value) {
		this.libVersion = value;
	}

	/**
	 * Gets the value of the hwType property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getHwType() {
		return hwType;
	}

	/**
	 * Sets the value of the hwType property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setHwType(BigInteger value) {
		this.hwType = value;
	}

	/**
	 * Gets the value of the availableActions property.
	 * 
	 * @return possible object is {@link AvailableActions }
	 * 
	 */
	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	/**
	 * Sets the value of the availableActions property.
	 * 
	 * @param value
	 *            allowed object is {@link AvailableActions }
	 * 
	 */
	public void setAvailableActions(AvailableActions value) {
		this.availableActions = value;
	}

	/**
	 * Gets the value of the currentActionsInfo property.
	 * 
	 * @return possible object is {@link CurrentActionsInfo }
	 * 
	 */
	public CurrentActionsInfo getCurrentActionsInfo() {
		return currentActionsInfo;
	}

	/**
	 * Sets the value of the currentActionsInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link CurrentActionsInfo }
	 * 
	 */
	public void setCurrentActionsInfo(CurrentActionsInfo value) {
		this.currentActionsInfo = value;
	}

	/**
	 * Gets the value of the lastActionsInfo property.
	 * 
	 * @return possible object is {@link LastActionsInfo }
	 * 
	 */
	public LastActionsInfo getLastActionsInfo() {
		return lastActionsInfo;
	}

	/**
	 * Sets the value of the lastActionsInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link LastActionsInfo }
	 * 
	 */
	public void setLastActionsInfo(LastActionsInfo value) {
		this.lastActionsInfo = value;
	}

	/**
	 * Gets the value of the harddisk property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the harddisk property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getHarddisk().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Harddisk }
	 * 
	 * 
	 */
	public List<Harddisk> getHarddisk() {
		// The list is created lazily so callers never get null. The returned list is the stored
		// one, and edits go straight into the next marshal. An empty list writes no harddisk
		// elements.
		if (harddisk == null) {
			harddisk = new ArrayList<Harddisk>();
		}
		return this.harddisk;
	}

	/**
	 * Gets the value of the raidStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRaidStatus() {
		return raidStatus;
	}

	/**
	 * Sets the value of the raidStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRaidStatus(String value) {
		this.raidStatus = value;
	}

	/**
	 * Gets the value of the noRaidArrays property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getNoRaidArrays() {
		return noRaidArrays;
	}

	/**
	 * Sets the value of the noRaidArrays property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setNoRaidArrays(BigInteger value) {
		this.noRaidArrays = value;
	}

	/**
	 * Gets the value of the raidArrayStatus property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the raidArrayStatus property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRaidArrayStatus().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RaidArrayStatus }
	 * 
	 * 
	 */
	public List<RaidArrayStatus> getRaidArrayStatus() {
		// Same lazy creation as harddisk. Adding entries here does not update noRaidArrays, which
		// must be set separately if the two should agree.
		if (raidArrayStatus == null) {
			raidArrayStatus = new ArrayList<RaidArrayStatus>();
		}
		return this.raidArrayStatus;
	}

	/**
	 * Gets the value of the badBlocksHandle property.
	 * 
	 * @return possible object is {@link BadBlocksHandle }
	 * 
	 */
	public BadBlocksHandle getBadBlocksHandle() {
		return badBlocksHandle;
	}

	/**
	 * Sets the value of the badBlocksHandle property.
	 * 
	 * @param value
	 *            allowed object is {@link BadBlocksHandle }
	 * 
	 */
	public void setBadBlocksHandle(BadBlocksHandle value) {
		this.badBlocksHandle = value;
	}

}
