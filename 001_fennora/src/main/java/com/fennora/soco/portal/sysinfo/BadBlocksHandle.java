package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "badBlocksFound",
    "displayHint"
})
@XmlRootElement(name = "bad_blocks_handle")
public class BadBlocksHandle {

    @XmlElement(name = "bad_blocks_found", required = true)
    protected String badBlocksFound;
    @XmlElement(name = "display_hint", required = true)
    protected String displayHint;

    /**
     * Gets the value of the badBlocksFound property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBadBlocksFound() {
        return badBlocksFound;
    }

    /**
     * Sets the value of the badBlocksFound property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBadBlocksFound(String value) {
        this.badBlocksFound = value;
    }

    /**
     * Gets the value of the displayHint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayHint() {
        return displayHint;
    }

    /**
     * Sets the value of the displayHint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayHint(String value) {
        this.displayHint = value;
    }

}
