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
 * Field access binds every non-static, non-transient field directly, so the getters and setters
 * play no part in the XML. Each propOrder entry must be a Java field name, not an XML element
 * name, and every bound field must be listed; a missing or misspelled entry makes JAXBContext
 * creation fail. The list also fixes the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "role",
        "size",
        "sectorSize",
        "modelNumber",
        "serialNumber",
        "sataPort",
        "badBlocks",
        "possibleActions"
})
@XmlRootElement(name = "harddisk")
public class Harddisk {

    @XmlElement(required = true)
    protected String name;
    // When reading, the adapter trims leading and trailing whitespace and collapses internal runs
    // to one space. When writing, the value goes out as set. NCName only shapes a generated schema
    // and is not checked here.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String role;
    // BigInteger maps to xs:integer with no upper bound, so a byte count beyond the range of long
    // still reads.
    @XmlElement(required = true)
    protected BigInteger size;
    @XmlElement(name = "sector_size", required = true)
    protected BigInteger sectorSize;
    @XmlElement(name = "model_number", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String modelNumber;
    // NMTOKEN, unlike NCName, admits values that begin with a digit. Both only affect a generated
    // schema.
    @XmlElement(name = "serial_number", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String serialNumber;
    @XmlElement(name = "sata_port", required = true)
    protected BigInteger sataPort;
    // This is the only element here marked optional. Required is not enforced on unmarshal without
    // schema validation, so any field may come back null, and a null field is left out on output.
    @XmlElement(name = "bad_blocks", required = false)
    protected String badBlocks;
    @XmlElement(name = "possible_actions", required = true)
    protected PossibleActions possibleActions;

    /**
     * 获取name属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取role属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRole() {
        return role;
    }

    /**
     * 设置role属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRole(String value) {
        this.role = value;
    }

    /**
     * 获取size属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSize() {
        return size;
    }

    /**
     * 设置size属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSize(BigInteger value) {
        this.size = value;
    }

    /**
     * 获取sectorSize属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSectorSize() {
        return sectorSize;
    }

    /**
     * 设置sectorSize属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSectorSize(BigInteger value) {
        this.sectorSize = value;
    }

    /**
     * 获取modelNumber属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * 设置modelNumber属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setModelNumber(String value) {
        this.modelNumber = value;
    }

    /**
     * 获取serialNumber属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 设置serialNumber属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * 获取sataPort属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSataPort() {
        return sataPort;
    }

    /**
     * 设置sataPort属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSataPort(BigInteger value) {
        this.sataPort = value;
    }

    /**
     * 获取badBlocks属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getBadBlocks() {
        return badBlocks;
    }

    /**
     * 设置badBlocks属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setBadBlocks(String value) {
        this.badBlocks = value;
    }

    /**
     * 获取possibleActions属性的值。
     *
     * @return
     *     possible object is
     *     {@link PossibleActions }
     */
    public PossibleActions getPossibleActions() {
        return possibleActions;
    }

    /**
     * 设置possibleActions属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link PossibleActions }
     */
    public void setPossibleActions(PossibleActions value) {
        this.possibleActions = value;
    }

}
