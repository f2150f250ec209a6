package com.fennora.soco.portal.maintenance.node_replacement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the replacement class in replacement_info.xml.
 * 
 * <p>Java-Klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "startDate",
    "stopDate",
    "logfilePath",
    "maxSteps",
    "currentStep"
})
@XmlRootElement(name = "replacement")
public class Replacement {

    @XmlElement(name = "start_date", required = true)
    protected StartDate startDate;
    @XmlElement(name = "stop_date", required = true)
    protected StopDate stopDate;
    @XmlElement(name = "logfile_path", required = true)
    protected String logfilePath;
    @XmlElement(name = "max_steps", required = true)
    protected BigInteger maxSteps;
    @XmlElement(name = "current_step", required = true)
    protected CurrentStep currentStep;

    /**
     * Start of replacement process.
     * 
     * @return
     *     possible object is
     *     {@link StartDate }
     *     
     */
    public StartDate getStartDate() {
        return startDate;
    }

    /**
     * Legt den Wert der startDate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link StartDate }
     *     
     */
    public void setStartDate(StartDate value) {
        this.startDate = value;
    }

    /**
     * Ruft den Wert der stopDate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link StopDate }
     *     
     */
    public StopDate getStopDate() {
        return stopDate;
    }

    /**
     * Legt den Wert der stopDate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link StopDate }
     *     
     */
    public void setStopDate(StopDate value) {
        this.stopDate = value;
    }

    /**
     * Path to the logfile.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogfilePath() {
        return logfilePath;
    }

    /**
     * Legt den Wert der logfilePath-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogfilePath(String value) {
        this.logfilePath = value;
    }

    /**
     * Ruft den Wert der maxSteps-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxSteps() {
        return maxSteps;
    }

    /**
     * Legt den Wert der maxSteps-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxSteps(BigInteger value) {
        this.maxSteps = value;
    }

    /**
     * Ruft den Wert der currentStep-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CurrentStep }
     *     
     */
    public CurrentStep getCurrentStep() {
        return currentStep;
    }

    /**
     * Legt den Wert der currentStep-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CurrentStep }
     *     
     */
    public void setCurrentStep(CurrentStep value) {
        this.currentStep = value;
    }

}
