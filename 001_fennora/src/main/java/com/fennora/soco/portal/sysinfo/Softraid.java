package com.fennora.soco.portal.sysinfo;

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
 *         &lt;element name="status" type="{}status"/>
 *         &lt;element name="percent" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="time" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="raidPartition" type="{}raidPartition" maxOccurs="unbounded"/>
 *         &lt;element name="softraid_device_status" type="{}softraid_device_status"/>
 *         &lt;element name="hp_device_status" type="{}hp_device_status"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "status", "percent", "time", "raidPartition",
		"softraidDeviceStatus", "hpDeviceStatus" })
@XmlRootElement(name = "softraid")
public class Softraid {

	// Status is mixed content, so the overall status arrives as a list of text and element
	// objects, not as one value.
	@XmlElement(required = true)
	protected Status status;
	// percent here is xs:integer in a BigInteger, unlike the decimal percent in RaidSyncStatus. A
	// fractional value such as 42.5 cannot be read into this field.
	@XmlElement(required = true)
	protected BigInteger percent;
	@XmlElement(required = true)
	protected String time;
	// Each raidPartition element becomes one entry in document order. The tag comes from the field
	// name, so renaming the field changes the XML.
	@XmlElement(required = true)
	protected List<RaidPartition> raidPartition;
	// Both device-status elements are required by the schema, but unmarshalling does not enforce
	// that. An absent one leaves its field null, so read each with a null check.
	@XmlElement(name = "softraid_device_status", required = true)
	protected SoftraidDeviceStatus softraidDeviceStatus;
	@XmlElement(name = "hp_device_status", required = true)
	protected HpDeviceStatus hpDeviceStatus;

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link Status }
	 * 
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link Status }
	 * 
	 */
	public void setStatus(Status value) {
		this.status = value;
	}

	/**
	 * Gets the value of the percent property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getPercent() {
		return percent;
	}

	/**
	 * Sets the value of the percent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setPercent(BigInteger value) {
		this.percent = value;
	}

	/**
	 * Gets the value of the time property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Sets the value of the time property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTime(String value) {
		this.time = value;
	}

	/**
	 * Gets the value of the raidPartition property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the raidPartition property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRaidPartition().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RaidPartition }
	 * 
	 * 
	 */
	public List<RaidPartition> getRaidPartition() {
		// The list is created lazily so the getter never returns null. Changes to the returned
		// list go straight into this object and into the next marshal. No raidPartition elements
		// are written when it is empty.
		if (raidPartition == null) {
			raidPartition = new ArrayList<RaidPartition>();
		}
		return this.raidPartition;
	}

	/**
	 * Gets the value of the softraidDeviceStatus property.
	 * 
	 * @return possible object is {@link SoftraidDeviceStatus }
	 * 
	 */
	public SoftraidDeviceStatus getSoftraidDeviceStatus() {
		return softraidDeviceStatus;
	}

	/**
	 * Sets the value of the softraidDeviceStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link SoftraidDeviceStatus }
	 * 
	 */
	public void setSoftraidDeviceStatus(SoftraidDeviceStatus value) {
		this.softraidDeviceStatus = value;
	}

	/**
	 * Gets the value of the hpDeviceStatus property.
	 * 
	 * @return possible object is {@link HpDeviceStatus }
	 * 
	 */
	public HpDeviceStatus getHpDeviceStatus() {
		return hpDeviceStatus;
	}

	/**
	 * Sets the value of the hpDeviceStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link HpDeviceStatus }
	 * 
	 */
	public void setHpDeviceStatus(HpDeviceStatus value) {
		this.hpDeviceStatus = value;
	}

}
