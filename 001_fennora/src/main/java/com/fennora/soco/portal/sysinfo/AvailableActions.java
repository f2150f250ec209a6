package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "add2Raid",
    "rmfraid",
    "cdhd",
    "frb",
    "repair"
})
@XmlRootElement(name = "available_actions")
public class AvailableActions {

    @XmlElement(name = "add2raid", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String add2Raid;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String rmfraid;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cdhd;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String frb;
    @XmlElement(required = false)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String repair;

    /**
     * Gets the value of the add2Raid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdd2Raid() {
        return add2Raid;
    }

    /**
     * Sets the value of the add2Raid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdd2Raid(String value) {
        this.add2Raid = value;
    }

    /**
     * Gets the value of the rmfraid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRmfraid() {
        return rmfraid;
    }

    /**
     * Sets the value of the rmfraid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRmfraid(String value) {
        this.rmfraid = value;
    }

    /**
     * Gets the value of the cdhd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCdhd() {
        return cdhd;
    }

    /**
     * Sets the value of the cdhd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCdhd(String value) {
        this.cdhd = value;
    }

    /**
     * Gets the value of the frb property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrb() {
        return frb;
    }

    /**
     * Sets the value of the frb property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrb(String value) {
        this.frb = value;
    }

    /**
     * Gets the value of the repair property.
     * 
     */
    public String getRepair() {
        return repair;
    }

    /**
     * Sets the value of the repair property.
     */
    public void setRepair(String value) {
        this.repair = value;
    }

}
