package com.fennora.soco.portal.devices;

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
 *         &lt;element ref="{}STATUS_HDDLINK"/>
 *         &lt;element ref="{}SEL_FILES"/>
 *         &lt;element ref="{}SEL_IMG"/>
 *         &lt;element ref="{}IMG_CNT"/>
 *         &lt;element ref="{}DRIVE0STATE"/>
 *         &lt;element ref="{}DRIVE1STATE"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre> 

 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "statushddlink",
        "selfiles",
        "selimg",
        "imgcnt",
        "drive0STATE",
        "drive1STATE"
})
@XmlRootElement(name = "status")
public class Status {

    // Field names must match the propOrder entries above, which fix the element order to the
    // schema sequence. If a field is renamed without updating propOrder, building the JAXBContext
    // fails. The adapter trims and collapses whitespace on read, so the NCName value comes back as
    // a single bare token.
    @XmlElement(name = "STATUS_HDDLINK", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String statushddlink;
    // Holds the nested SEL_FILES wrapper. It is null when the element is missing, so check it
    // before calling getSELFILE on it.
    @XmlElement(name = "SEL_FILES", required = true)
    protected SELFILES selfiles;
    // BigInteger maps to an unbounded XML integer, so large values read without overflow. SEL_IMG,
    // IMG_CNT and the two drive states are null when absent, because required is not checked on
    // read.
    @XmlElement(name = "SEL_IMG", required = true)
    protected BigInteger selimg;
    @XmlElement(name = "IMG_CNT", required = true)
    protected BigInteger imgcnt;
    // DRIVE0STATE comes before DRIVE1STATE, as listed in propOrder. Swapping them in the XML
    // breaks the sequence the schema expects.
    @XmlElement(name = "DRIVE0STATE", required = true)
    protected BigInteger drive0STATE;
    @XmlElement(name = "DRIVE1STATE", required = true)
    protected BigInteger drive1STATE;

    /**
     * Gets the value of the statushddlink property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSTATUSHDDLINK() {
        // Returns null when STATUS_HDDLINK was not present in the parsed XML.
        return statushddlink;
    }

    /**
     * Sets the value of the statushddlink property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *      
     */
    public void setSTATUSHDDLINK(String value) {
        this.statushddlink = value;
    }

    /**
     * Gets the value of the selfiles property.
     * 
     * @return
     *     possible object is 
     *     {@link SELFILES }
     *     
     */
    public SELFILES getSELFILES() {
        // The same object the unmarshaller built, not a copy.
        return selfiles;
    }

    /**
     * Sets the value of the selfiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link SELFILES }
     *      
     */
    public void setSELFILES(SELFILES value) {
        this.selfiles = value;
    }

    /**
     * Gets the value of the selimg property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSELIMG() {
        return selimg;
    }

    /**
     * Sets the value of the selimg property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setSELIMG(BigInteger value) {
        this.selimg = value;
    }

    /**
     * Gets the value of the imgcnt property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getIMGCNT() {
        return imgcnt;
    }

    /**
     * Sets the value of the imgcnt property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setIMGCNT(BigInteger value) {
        this.imgcnt = value;
    }

    /**
     * Gets the value of the drive0STATE property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDRIVE0STATE() {
        return drive0STATE;
    }

    /**
     * Sets the value of the drive0STATE property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setDRIVE0STATE(BigInteger value) {
        this.drive0STATE = value;
    }

    /**
     * Gets the value of the drive1STATE property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDRIVE1STATE() {
        return drive1STATE;
    }

    /**
     * Sets the value of the drive1STATE property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *      
     */
    public void setDRIVE1STATE(BigInteger value) {
        this.drive1STATE = value;
    }

}
