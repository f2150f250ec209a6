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
 *         &lt;element ref="{}seconds"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "days", "hours", "minutes", "seconds" })
@XmlRootElement(name = "timeElapsed")
public class TimeElapsed {

    // The four parts are kept exactly as read. Nothing normalises them or limits hours to 0–23 or
    // minutes and seconds to 0–59.
    @XmlElement(required = true)
    protected BigInteger days;
    @XmlElement(required = true)
    protected BigInteger hours;
    @XmlElement(required = true)
    protected BigInteger minutes;
    // To get a total, combine all four parts. For example, 1 day, 2 h, 3 min, 4 s is 86400 + 7200
    // + 180 + 4 = 93784 seconds. Any part may be null if its element was missing.
    @XmlElement(required = true)
    protected BigInteger seconds;

    /**
     * Gets the value of the days property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getDays() {
        // SwActivation and SysBackup both use this class, so a change here affects both documents.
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

    /**
     * Gets the value of the seconds property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSeconds() {
        return seconds;
    }

    /**
     * Sets the value of the seconds property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setSeconds(BigInteger value) {
        this.seconds = value;
    }

}
