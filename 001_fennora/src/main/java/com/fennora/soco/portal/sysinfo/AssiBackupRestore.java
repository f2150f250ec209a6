package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isRunning",
    "timeElapsed"
})
@XmlRootElement(name = "assiBackupRestore")
public class AssiBackupRestore {

    protected boolean isRunning;
    @XmlElement(required = true)
    protected TimeElapsed timeElapsed;

    /**
     * Gets the value of the isRunning property.
     * 
     */
    public boolean isIsRunning() {
        return isRunning;
    }

    /**
     * Sets the value of the isRunning property.
     * 
     */
    public void setIsRunning(boolean value) {
        this.isRunning = value;
    }

    /**
     * Gets the value of the timeElapsed property.
     * 
     * @return
     *     possible object is
     *     {@link TimeElapsed }
     *     
     */
    public TimeElapsed getTimeElapsed() {
        return timeElapsed;
    }

    /**
     * Sets the value of the timeElapsed property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeElapsed }
     *     
     */
    public void setTimeElapsed(TimeElapsed value) {
        this.timeElapsed = value;
    }

}
