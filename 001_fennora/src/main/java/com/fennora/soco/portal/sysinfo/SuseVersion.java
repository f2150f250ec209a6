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
 *         &lt;element ref="{}firstLine"/>
 *         &lt;element ref="{}secondLine"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "firstLine", "secondLine" })
@XmlRootElement(name = "suseVersion")
public class SuseVersion {

    // With field access JAXB binds these fields directly and does not use the getters or setters.
    // propOrder writes firstLine before secondLine.
    @XmlElement(required = true)
    protected String firstLine;
    // required is a schema hint only. Unless the unmarshaller validates against a schema, a
    // missing element leaves this field null.
    @XmlElement(required = true)
    protected String secondLine;

    /**
     * Gets the value of the firstLine property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFirstLine() {
        // May return null when the element was absent from the input.
        return firstLine;
    }

    /**
     * Sets the value of the firstLine property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFirstLine(String value) {
        this.firstLine = value;
    }

    /**
     * Gets the value of the secondLine property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSecondLine() {
        return secondLine;
    }

    /**
     * Sets the value of the secondLine property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSecondLine(String value) {
        this.secondLine = value;
    }

}
