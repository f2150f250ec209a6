package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "connStatus",
    "connectionState",
    "roles",
    "diskStates"
})
@XmlRootElement(name = "csta")
public class Csta {

    @XmlElement(name = "Conn_Status", required = true)
    protected String connStatus;
    @XmlElement(required = true)
    protected String connectionState;
    @XmlElement(required = true)
    protected String roles;
    @XmlElement(required = true)
    protected String diskStates;

    /**
     * Gets the value of the connStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnStatus() {
        return connStatus;
    }

    /**
     * Sets the value of the connStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnStatus(String value) {
        this.connStatus = value;
    }

    /**
     * Gets the value of the connectionState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectionState() {
        return connectionState;
    }

    /**
     * Sets the value of the connectionState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectionState(String value) {
        this.connectionState = value;
    }

    /**
     * Gets the value of the roles property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoles() {
        return roles;
    }

    /**
     * Sets the value of the roles property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoles(String value) {
        this.roles = value;
    }

    /**
     * Gets the value of the diskStates property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiskStates() {
        return diskStates;
    }

    /**
     * Sets the value of the diskStates property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiskStates(String value) {
        this.diskStates = value;
    }

}
