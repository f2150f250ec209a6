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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "currentAction",
    "maxState",
    "currentState"
})
@XmlRootElement(name = "current_actions_info")
public class CurrentActionsInfo {

    @XmlElement(name = "current_action", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String currentAction;
    @XmlElement(name = "max_state", required = true)
    protected BigInteger maxState;
    @XmlElement(name = "current_state", required = true)
    protected BigInteger currentState;

    /**
     * Gets the value of the currentAction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrentAction() {
        return currentAction;
    }

    /**
     * Sets the value of the currentAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrentAction(String value) {
        this.currentAction = value;
    }

    /**
     * Gets the value of the maxState property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxState() {
        return maxState;
    }

    /**
     * Sets the value of the maxState property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxState(BigInteger value) {
        this.maxState = value;
    }

    /**
     * Gets the value of the currentState property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCurrentState() {
        return currentState;
    }

    /**
     * Sets the value of the currentState property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCurrentState(BigInteger value) {
        this.currentState = value;
    }

}
