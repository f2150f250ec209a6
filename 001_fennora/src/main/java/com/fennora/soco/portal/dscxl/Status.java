package com.fennora.soco.portal.dscxl;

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
 *         &lt;element ref="{}STATUS_7SEG"/>
 *         &lt;element ref="{}STATUS_LCT"/>
 *         &lt;element ref="{}STATUS_ACT"/>
 *         &lt;element ref="{}STATUS_RDY"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre> 

 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "status7SEG",
        "statuslct",
        "statusact",
        "statusrdy"
})
@XmlRootElement(name = "status")
public class Status {

    // Field names must match the propOrder entries above, which follow the schema sequence: 7SEG,
    // LCT, ACT, RDY. Renaming a field without updating propOrder makes building the JAXBContext
    // fail. All four are BigInteger, so integers of any size read without overflow.
    @XmlElement(name = "STATUS_7SEG", required = true)
    protected BigInteger status7SEG;
    // required = true is not checked when unmarshalling, so a file that lacks STATUS_LCT,
    // STATUS_ACT or STATUS_RDY leaves that field null.
    @XmlElement(name = "STATUS_LCT", required = true)
    protected BigInteger statuslct;
    @XmlElement(name = "STATUS_ACT", required = true)
    protected BigInteger statusact;
    @XmlElement(name = "STATUS_RDY", required = true)
    protected BigInteger statusrdy;

    /**
     * Gets the value of the status7SEG property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSTATUS7SEG() {
        // Returns null when STATUS_7SEG was absent from the parsed file. Callers should check
        // before comparing the value.
        return status7SEG;
    }

    /**
     * Sets the value of the status7SEG property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setSTATUS7SEG(BigInteger value) {
        // Takes the value as given, null included. Marshalling a null required field leaves its
        // element out.
        this.status7SEG = value;
    }

    /**
     * Gets the value of the statuslct property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSTATUSLCT() {
        return statuslct;
    }

    /**
     * Sets the value of the statuslct property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setSTATUSLCT(BigInteger value) {
        this.statuslct = value;
    }

    /**
     * Gets the value of the statusact property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSTATUSACT() {
        return statusact;
    }

    /**
     * Sets the value of the statusact property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setSTATUSACT(BigInteger value) {
        this.statusact = value;
    }

    /**
     * Gets the value of the statusrdy property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSTATUSRDY() {
        return statusrdy;
    }

    /**
     * Sets the value of the statusrdy property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setSTATUSRDY(BigInteger value) {
        this.statusrdy = value;
    }

}
