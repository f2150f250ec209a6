/*
 * JAXB binding for the <health_daemon_data> element, which wraps one required smart child.
 * Health.getHealthDaemonData returns it, so the path is health to health_daemon_data to smart.
 */
package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "smart"
})
@XmlRootElement(name = "health_daemon_data")
public class HealthDaemonData {

    // JAXB fills this field directly rather than through setSmart, because the class uses
    // XmlAccessType.FIELD.
    @XmlElement(required = true)
    protected Smart smart;

    /**
     * 获取smart属性的值。
     *
     * @return
     *     possible object is
     *     {@link Smart }
     */
    public Smart getSmart() {
        return smart;
    }

    /**
     * 设置smart属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Smart }
     */
    public void setSmart(Smart value) {
        this.smart = value;
    }

}
