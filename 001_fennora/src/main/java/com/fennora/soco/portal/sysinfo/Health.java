/*
 * Maps the <health> XML element to a Java object for JAXB. Its one child, health_daemon_data, is
 * read and written directly on the field because of XmlAccessType.FIELD. HostSystem holds an
 * instance of this class.
 */
package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "healthDaemonData"
})
@XmlRootElement(name = "health")
public class Health {

    // Unless schema validation is enabled, a missing element leaves this field null despite
    // required = true.
    @XmlElement(name = "health_daemon_data", required = true)
    protected HealthDaemonData healthDaemonData;

    /**
     * 获取healthDaemonData属性的值。
     *
     * @return
     *     possible object is
     *     {@link HealthDaemonData }
     */
    public HealthDaemonData getHealthDaemonData() {
        return healthDaemonData;
    }

    /**
     * 设置healthDaemonData属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link HealthDaemonData }
     */
    public void setHealthDaemonData(HealthDaemonData value) {
        this.healthDaemonData = value;
    }

}
