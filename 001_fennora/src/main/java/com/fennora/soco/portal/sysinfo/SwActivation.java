package com.fennora.soco.portal.sysinfo;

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
 *         &lt;element ref="{}isRunning"/>
 *         &lt;element ref="{}timeElapsed"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "isRunning", "timeElapsed" })
@XmlRootElement(name = "swActivation")
public class SwActivation {

    // Field access binds this as element "isRunning" even without an annotation. Because it is a
    // primitive, it reads false when the element is missing, so an absent element and a stopped
    // activation look the same.
    protected boolean isRunning;
    // Null when the element is absent and no schema validation runs.
    @XmlElement(required = true)
    protected TimeElapsed timeElapsed;

    /**
     * Gets the value of the isRunning property.
     *
     */
    public boolean isIsRunning() {
        return isRunning;
    }

    /**
     * Sets the value of the isRunning property.
     *
     */
    public void setIsRunning(boolean value) {
        this.isRunning = value;
    }

    /**
     * Gets the value of the timeElapsed property.
     *
     * @return
     *     possible object is
     *     {@link TimeElapsed }
     *
     */
    public TimeElapsed getTimeElapsed() {
        return timeElapsed;
    }

    /**
     * Sets the value of the timeElapsed property.
     *
     * @param value
     *     allowed object is
     *     {@link TimeElapsed }
     *
     */
    public void setTimeElapsed(TimeElapsed value) {
        this.timeElapsed = value;
    }

}
