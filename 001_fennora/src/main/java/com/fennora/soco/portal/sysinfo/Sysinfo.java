package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the sysinfo document. Each child is its own bound class, and the schema requires all
 * six.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "hostSystem", "adp", "cca", "ccb", "drbd", "softraid" })
@XmlRootElement(name = "sysinfo")
public class Sysinfo {

    // Element names differ from field names: "host_system" and the upper-case "ADP", "CCA", "CCB"
    // and "DRBD". Matching is case-sensitive, so the input must use exactly this spelling.
    // propOrder still lists the field names.
    @XmlElement(name = "host_system", required = true)
    protected HostSystem hostSystem;
    @XmlElement(name = "ADP", required = true)
    protected ADP adp;
    @XmlElement(name = "CCA", required = true)
    protected CCA cca;
    @XmlElement(name = "CCB", required = true)
    protected CCB ccb;
    @XmlElement(name = "DRBD", required = true)
    protected DRBD drbd;
    // No name is given, so the element name defaults to the field name "softraid".
    @XmlElement(required = true)
    protected Softraid softraid;

    /**
     * Gets the value of the hostSystem property.
     *
     * @return
     *     possible object is
     *     {@link HostSystem }
     *
     */
    public HostSystem getHostSystem() {
        // Each of these children is null when its element is missing and no schema validation
        // runs.
        return hostSystem;
    }

    /**
     * Sets the value of the hostSystem property.
     *
     * @param value
     *     allowed object is
     *     {@link HostSystem }
     *
     */
    public void setHostSystem(HostSystem value) {
        this.hostSystem = value;
    }

    /**
     * Gets the value of the adp property.
     *
     * @return
     *     possible object is
     *     {@link ADP }
     *
     */
    public ADP getADP() {
        // Accessor names follow the upper-case element names (getADP, setADP) rather than the
        // field names. With field access JAXB ignores them.
        return adp;
    }

    /**
     * Sets the value of the adp property.
     *
     * @param value
     *     allowed object is
     *     {@link ADP }
     *
     */
    public void setADP(ADP value) {
        this.adp = value;
    }

    /**
     * Gets the value of the cca property.
     *
     * @return
     *     possible object is
     *     {@link CCA }
     *
     */
    public CCA getCCA() {
        return cca;
    }

    /**
     * Sets the value of the cca property.
     *
     * @param value
     *     allowed object is
     *     {@link CCA }
     *
     */
    public void setCCA(CCA value) {
        this.cca = value;
    }

    /**
     * Gets the value of the ccb property.
     *
     * @return
     *     possible object is
     *     {@link CCB }
     *
     */
    public CCB getCCB() {
        return ccb;
    }

    /**
     * Sets the value of the ccb property.
     *
     * @param value
     *     allowed object is
     *     {@link CCB }
     *
     */
    public void setCCB(CCB value) {
        this.ccb = value;
    }

    /**
     * Gets the value of the drbd property.
     *
     * @return
     *     possible object is
     *     {@link DRBD }
     *
     */
    public DRBD getDRBD() {
        return drbd;
    }

    /**
     * Sets the value of the drbd property.
     *
     * @param value
     *     allowed object is
     *     {@link DRBD }
     *
     */
    public void setDRBD(DRBD value) {
        this.drbd = value;
    }

    /**
     * Gets the value of the softraid property.
     *
     * @return
     *     possible object is
     *     {@link Softraid }
     *
     */
    public Softraid getSoftraid() {
        return softraid;
    }

    /**
     * Sets the value of the softraid property.
     *
     * @param value
     *     allowed object is
     *     {@link Softraid }
     *
     */
    public void setSoftraid(Softraid value) {
        this.softraid = value;
    }

}
