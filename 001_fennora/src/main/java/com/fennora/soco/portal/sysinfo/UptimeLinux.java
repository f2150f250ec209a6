package com.fennora.soco.portal.sysinfo;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}days"/>
 *         &lt;element ref="{}hours"/>
 *         &lt;element ref="{}minutes"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "days", "hours", "minutes" })
@XmlRootElement(name = "uptime_linux")
public class UptimeLinux {

    // Same day, hour and minute layout as TimeElapsed, but with no seconds and as a separate
    // class, so the two types cannot be swapped. The root element name is "uptime_linux", not the
    // class name.
    @XmlElement(required = true)
    protected BigInteger days;
    @XmlElement(required = true)
    protected BigInteger hours;
    // Minute resolution only. For example, 2 days, 5 hours, 30 minutes is 2 * 1440 + 5 * 60 + 30 =
    // 3210 minutes. No range is enforced on hours or minutes.
    @XmlElement(required = true)
    protected BigInteger minutes;

    /**
     * Gets the value of the days property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getDays() {
        return days;
    }

    /**
     * Sets the value of the days property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setDays(BigInteger value) {
        this.days = value;
    }

    /**
     * Gets the value of the hours property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getHours() {
        return hours;
    }

    /**
     * Sets the value of the hours property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setHours(BigInteger value) {
        this.hours = value;
    }

    /**
     * Gets the value of the minutes property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMinutes() {
        return minutes;
    }

    /**
     * Sets the value of the minutes property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMinutes(BigInteger value) {
        this.minutes = value;
    }

}
