package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;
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
 * Field access binds every field, and propOrder must list each by its Java field name.
 * raidsupported and errortext have no name attribute, so their elements are named after the fields
 * in lower case, while the others use snake_case names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scriptVersion",
    "libVersion",
    "hwType",
    "raidsupported",
    "errortext",
    "availableActions",
    "infoFile",
    "raidStatus",
    "raidStatusText"
})
@XmlRootElement(name = "hp_device_status")
public class HpDeviceStatus {

    // Versions are BigDecimal (xs:decimal). Compare them with compareTo rather than equals: 1.0
    // and 1.00 compare as equal but are not equals. A value with two dots, such as 1.2.3, is not a
    // valid xs:decimal.
    @XmlElement(name = "script_version", required = true)
    protected BigDecimal scriptVersion;
    @XmlElement(name = "lib_version", required = true)
    protected BigDecimal libVersion;
    // hw_type is an integer code held as BigInteger.
    @XmlElement(name = "hw_type", required = true)
    protected BigInteger hwType;
    // raidsupported is a collapsed NCName string, not a boolean, so callers compare its text.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String raidsupported;
    // errortext, raid_status and raid_status_text have no adapter, so spaces and line breaks are
    // kept exactly as read.
    @XmlElement(required = true)
    protected String errortext;
    // AvailableActions is a nested element type. Required is not enforced on read, so it may be
    // null.
    @XmlElement(name = "available_actions", required = true)
    protected AvailableActions availableActions;
    // The adapter trims info_file and collapses inner whitespace when reading only.
    @XmlElement(name = "info_file", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String infoFile;
    @XmlElement(name = "raid_status", required = true)
    protected String raidStatus;
    @XmlElement(name = "raid_status_text", required = true)
    protected String raidStatusText;

    /**
     * 获取scriptVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     */
    public BigDecimal getScriptVersion() {
        return scriptVersion;
    }

    /**
     * 设置scriptVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     */
    public void setScriptVersion(BigDecimal value) {
        this.scriptVersion = value;
    }

    /**
     * 获取libVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     */
    public BigDecimal getLibVersion() {
        return libVersion;
    }

    /**
     * 设置libVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     */
    public void setLibVersion(BigDecimal value) {
        this.libVersion = value;
    }

    /**
     * 获取hwType属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getHwType() {
        return hwType;
    }

    /**
     * 设置hwType属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setHwType(BigInteger value) {
        this.hwType = value;
    }

    /**
     * 获取raidsupported属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRaidsupported() {
        return raidsupported;
    }

    /**
     * 设置raidsupported属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRaidsupported(String value) {
        this.raidsupported = value;
    }

    /**
     * 获取errortext属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getErrortext() {
        return errortext;
    }

    /**
     * 设置errortext属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setErrortext(String value) {
        this.errortext = value;
    }

    /**
     * 获取availableActions属性的值。
     *
     * @return
     *     possible object is
     *     {@link AvailableActions }
     */
    public AvailableActions getAvailableActions() {
        return availableActions;
    }

    /**
     * 设置availableActions属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link AvailableActions }
     */
    public void setAvailableActions(AvailableActions value) {
        this.availableActions = value;
    }

    /**
     * 获取infoFile属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getInfoFile() {
        return infoFile;
    }

    /**
     * 设置infoFile属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setInfoFile(String value) {
        this.infoFile = value;
    }

    /**
     * 获取raidStatus属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRaidStatus() {
        return raidStatus;
    }

    /**
     * 设置raidStatus属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRaidStatus(String value) {
        this.raidStatus = value;
    }

    /**
     * 获取raidStatusText属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRaidStatusText() {
        return raidStatusText;
    }

    /**
     * 设置raidStatusText属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRaidStatusText(String value) {
        this.raidStatusText = value;
    }

}
