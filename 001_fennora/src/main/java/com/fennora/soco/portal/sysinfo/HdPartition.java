package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name hdPartition is camel case, unlike the snake_case names used elsewhere.
 * Element names are case-sensitive, so documents must match it exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "device",
    "status"
})
@XmlRootElement(name = "hdPartition")
public class HdPartition {

    @XmlElement(required = true)
    protected String device;
    // Required only in a generated schema. Without schema validation, a document lacking status
    // leaves this null.
    @XmlElement(required = true)
    protected Status status;

    /**
     * 获取device属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getDevice() {
        return device;
    }

    /**
     * 设置device属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDevice(String value) {
        this.device = value;
    }

    /**
     * 获取status属性的值。
     *
     * @return
     *     possible object is
     *     {@link Status }
     */
    public Status getStatus() {
        return status;
    }

    /**
     * 设置status属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Status }
     */
    public void setStatus(Status value) {
        this.status = value;
    }

}
