package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;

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
 *         &lt;element name="sync_status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="percent" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="time" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="speed" type="{}speed"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "syncStatus", "percent", "time", "speed" })
@XmlRootElement(name = "raid_sync_status")
public class RaidSyncStatus {

	@XmlElement(name = "sync_status", required = true)
	protected String syncStatus;
	// percent is xs:decimal held as BigDecimal, so 12.5 is kept exactly. equals also compares
	// scale, so "50.0" and "50" are not equal, while compareTo returns 0 for them.
	@XmlElement(required = true)
	protected BigDecimal percent;
	// time is kept as raw text and is never parsed into a duration or date here.
	@XmlElement(required = true)
	protected String time;
	// Speed has no content, so any text or children inside the speed element are dropped and it
	// marshals as an empty element. A missing speed element leaves this null.
	@XmlElement(required = true)
	protected Speed speed;

	/**
	 * Gets the value of the syncStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSyncStatus() {
		return syncStatus;
	}

	/**
	 * Sets the value of the syncStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSyncStatus(String value) {
		this.syncStatus = value;
	}

	/**
	 * Gets the value of the percent property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getPercent() {
		return percent;
	}

	/**
	 * Sets the value of the percent property.
	 * 
	 * @param value
	 *            allowed object is {@link BigDecimal }
	 * 
	 */
	public void setPercent(BigDecimal value) {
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
	 * Gets the value of the speed property.
	 * 
	 * @return possible object is {@link Speed }
	 * 
	 */
	public Speed getSpeed() {
		return speed;
	}

	/**
	 * Sets the value of the speed property.
	 * 
	 * @param value
	 *            allowed object is {@link Speed }
	 * 
	 */
	public void setSpeed(Speed value) {
		this.speed = value;
	}

}
