package com.fennora.soco.portal.sysinfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state" type="{}Ncname"/>
 *         &lt;element name="no_member" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="raid_sync_status" type="{}raid_sync_status"/>
 *         &lt;element name="raid_member" type="{}raid_member" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "state", "noMember",
		"raidSyncStatus", "raidMember" })
@XmlRootElement(name = "raid_array_status")
public class RaidArrayStatus {

	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String state;
	// noMember is read from no_member as sent and is not derived from raidMember. Nothing here
	// keeps the two equal, so a count of 2 can come with three raid_member entries. Use
	// getRaidMember().size() when the actual members matter.
	@XmlElement(name = "no_member", required = true)
	protected BigInteger noMember;
	// raid_sync_status is a nested object. When the element is absent this field is null, so check
	// it before calling its getters.
	@XmlElement(name = "raid_sync_status", required = true)
	protected RaidSyncStatus raidSyncStatus;
	// Repeated raid_member elements are collected into this list in document order. Although the
	// schema requires at least one, an input with none leaves the field null until the getter
	// runs.
	@XmlElement(name = "raid_member", required = true)
	protected List<RaidMember> raidMember;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the state property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getState() {
		return state;
	}

	/**
	 * Sets the value of the state property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setState(String value) {
		this.state = value;
	}

	/**
	 * Gets the value of the noMember property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getNoMember() {
		return noMember;
	}

	/**
	 * Sets the value of the noMember property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setNoMember(BigInteger value) {
		this.noMember = value;
	}

	/**
	 * Gets the value of the raidSyncStatus property.
	 * 
	 * @return possible object is {@link RaidSyncStatus }
	 * 
	 */
	public RaidSyncStatus getRaidSyncStatus() {
		return raidSyncStatus;
	}

	/**
	 * Sets the value of the raidSyncStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link RaidSyncStatus }
	 * 
	 */
	public void setRaidSyncStatus(RaidSyncStatus value) {
		this.raidSyncStatus = value;
	}

	/**
	 * Gets the value of the raidMember property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the raidMember property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRaidMember().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RaidMember }
	 * 
	 * 
	 */
	public List<RaidMember> getRaidMember() {
		// The list is created on first read so callers never see null and can add to it directly.
		// The returned list is the field itself, so changes show up in the next marshal. An empty
		// list marshals no raid_member elements at all.
		if (raidMember == null) {
			raidMember = new ArrayList<RaidMember>();
		}
		return this.raidMember;
	}

}
