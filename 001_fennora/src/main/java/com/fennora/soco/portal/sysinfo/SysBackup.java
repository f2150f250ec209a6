package com.fennora.soco.portal.sysinfo;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}isRunning"/>
 *         &lt;element ref="{}timeElapsed"/>
 *         &lt;element ref="{}total_number_of_packages"/>
 *         &lt;element ref="{}number_of_processed_packages"/>
 *         &lt;element ref="{}package_in_work"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "isRunning", "timeElapsed", "totalNumberOfPackages", "numberOfProcessedPackages", "packageInWork" })
@XmlRootElement(name = "sysBackup")
public class SysBackup {

    // Primitive, so a missing isRunning element reads as false.
    protected boolean isRunning;
    @XmlElement(required = true)
    protected TimeElapsed timeElapsed;
    // The XML uses snake_case element names, but propOrder lists the Java field names. Renaming a
    // field means updating propOrder to match, while renaming an element needs only the name here.
    @XmlElement(name = "total_number_of_packages", required = true)
    protected BigInteger totalNumberOfPackages;
    // Nothing here ties this count to the total. Compare them with compareTo, not ==. For example,
    // 3 processed of 10 total gives 3 * 100 / 10 = 30 percent. Check for a total of zero before
    // dividing, because BigInteger.divide throws on zero.
    @XmlElement(name = "number_of_processed_packages", required = true)
    protected BigInteger numberOfProcessedPackages;
    // Stays null when the element is absent.
    @XmlElement(name = "package_in_work", required = true)
    protected String packageInWork;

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
        // Uses the same TimeElapsed type as SwActivation, so days, hours, minutes and seconds come
        // back as separate values.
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

    /**
     * Gets the value of the totalNumberOfPackages property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getTotalNumberOfPackages() {
        return totalNumberOfPackages;
    }

    /**
     * Sets the value of the totalNumberOfPackages property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setTotalNumberOfPackages(BigInteger value) {
        this.totalNumberOfPackages = value;
    }

    /**
     * Gets the value of the numberOfProcessedPackages property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getNumberOfProcessedPackages() {
        return numberOfProcessedPackages;
    }

    /**
     * Sets the value of the numberOfProcessedPackages property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setNumberOfProcessedPackages(BigInteger value) {
        this.numberOfProcessedPackages = value;
    }

    /**
     * Gets the value of the packageInWork property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPackageInWork() {
        return packageInWork;
    }

    /**
     * Sets the value of the packageInWork property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPackageInWork(String value) {
        this.packageInWork = value;
    }

}
