package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;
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
 *         &lt;element name="smartctl_system_version" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="last_checked" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="disk" type="{}disk" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "smartctlSystemVersion", "lastChecked",
		"disk" })
@XmlRootElement(name = "smart")
public class Smart {

	// The version is held as xs:decimal, so a dotted version such as 6.2.1 does not fit.
	// BigDecimal also tells "6.10" from "6.1", so compare with compareTo rather than equals. Note
	// that 6.10 is numerically smaller than 6.2.
	@XmlElement(name = "smartctl_system_version", required = true)
	protected BigDecimal smartctlSystemVersion;
	// last_checked stays a plain string and is not parsed as a timestamp.
	@XmlElement(name = "last_checked", required = true)
	protected String lastChecked;
	@XmlElement(required = true)
	protected List<Disk> disk;

	/**
	 * Gets the value of the smartctlSystemVersion property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getSmartctlSystemVersion() {
		return smartctlSystemVersion;
	}

	/**
	 * Sets the value of the smartctlSystemVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setSmartctlSystemVersion(BigDecimal value) {
		this.smartctlSystemVersion = value;
	}

	/**
	 * Gets the value of the lastChecked property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastChecked() {
		return lastChecked;
	}

	/**
	 * Sets the value of the lastChecked property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLastChecked(String value) {
		this.lastChecked = value;
	}

	/**
	 * Gets the value of the disk property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the disk property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDisk().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Disk }
	 * 
	 * 
	 */
	public List<Disk> getDisk() {
		// The list is created on first read so callers can add disks without a null check. The
		// returned list is the stored one, and an empty list marshals no disk elements.
		if (disk == null) {
			disk = new ArrayList<Disk>();
		}
		return this.disk;
	}

}
