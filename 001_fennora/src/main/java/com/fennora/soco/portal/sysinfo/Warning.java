package com.fennora.soco.portal.sysinfo;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{}id"/>
 *         &lt;element ref="{}label"/>
 *         &lt;element ref="{}reason"/>
 *         &lt;element ref="{}failed"/>
 *         &lt;element ref="{}raw"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "id", "label", "reason", "failed", "raw" })
@XmlRootElement(name = "warning")
public class Warning {

    // id and raw are unbounded integers. Compare them with equals or compareTo, never ==.
    @XmlElement(required = true)
    protected BigInteger id;
    // Has no adapter, so its whitespace is kept exactly as received.
    @XmlElement(required = true)
    protected String label;
    // During unmarshalling, CollapsedStringAdapter trims leading and trailing whitespace and
    // collapses inner runs to one space, so " low\n" arrives as "low". Marshalling writes the
    // value unchanged. The NCName type rules out spaces and colons in the schema, but nothing
    // checks this during binding unless schema validation is on.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String reason;
    // Gets the same whitespace collapsing and NCName typing as reason.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String failed;
    @XmlElement(required = true)
    protected BigInteger raw;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setId(BigInteger value) {
        this.id = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the reason property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setReason(String value) {
        this.reason = value;
    }

    /**
     * Gets the value of the failed property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFailed() {
        return failed;
    }

    /**
     * Sets the value of the failed property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFailed(String value) {
        this.failed = value;
    }

    /**
     * Gets the value of the raw property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getRaw() {
        return raw;
    }

    /**
     * Sets the value of the raw property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setRaw(BigInteger value) {
        this.raw = value;
    }

}
