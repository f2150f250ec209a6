package com.fennora.soco.portal.service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}sysContact"/>
 *         &lt;element ref="{}sysName"/>
 *         &lt;element ref="{}sysLocation"/>
 *         &lt;element ref="{}keepalive"/>
 *         &lt;element ref="{}snmpUsers"/>
 *         &lt;element ref="{}trapFilter"/>
 *         &lt;element ref="{}snmpFilter"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sysContact",
    "sysName",
    "sysLocation",
    "keepalive",
    "snmpUsers",
    "trapFilter",
    "snmpFilter"
})
@XmlRootElement(name = "snmpSetting")
public class SnmpSetting {

    // Field access means JAXB reads and writes these fields directly, never through the getters
    // and setters. propOrder lists field names, so renaming a field requires the same change
    // there. required=true shapes the schema, but a default unmarshaller does not reject a missing
    // element; the field simply stays null.
    @XmlElement(required = true)
    protected String sysContact;
    @XmlElement(required = true)
    protected String sysName;
    @XmlElement(required = true)
    protected String sysLocation;
    // An xs:decimal value maps to BigDecimal, so fractional text is kept exactly rather than
    // rounded.
    @XmlElement(required = true)
    protected BigDecimal keepalive;
    // The snmpUsers element is a wrapper that holds the repeated user elements.
    @XmlElement(required = true)
    protected SnmpUsers snmpUsers;
    // Both filters are kept as raw text, and no structure inside them is parsed here.
    @XmlElement(required = true)
    protected String trapFilter;
    @XmlElement(required = true)
    protected String snmpFilter;

    /**
     * Gets the value of the sysContact property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSysContact() {
        return sysContact;
    }

    /**
     * Sets the value of the sysContact property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSysContact(final String value) {
        this.sysContact = value;
    }

    /**
     * Gets the value of the sysName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSysName() {
        return sysName;
    }

    /**
     * Sets the value of the sysName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSysName(final String value) {
        this.sysName = value;
    }

    /**
     * Gets the value of the sysLocation property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSysLocation() {
        return sysLocation;
    }

    /**
     * Sets the value of the sysLocation property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSysLocation(final String value) {
        this.sysLocation = value;
    }

    /**
     * Gets the value of the keepalive property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getKeepalive() {
        return keepalive;
    }

    /**
     * Sets the value of the keepalive property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setKeepalive(final BigDecimal value) {
        this.keepalive = value;
    }

    /**
     * Gets the value of the snmpUsers property.
     *
     * @return possible object is {@link SnmpSetting.SnmpUsers }
     *
     */
    public SnmpSetting.SnmpUsers getSnmpUsers() {
        // Returns the live nested object, which is null when the element was absent.
        return snmpUsers;
    }

    /**
     * Sets the value of the snmpUsers property.
     *
     * @param value allowed object is {@link SnmpSetting.SnmpUsers }
     *
     */
    public void setSnmpUsers(final SnmpSetting.SnmpUsers value) {
        this.snmpUsers = value;
    }

    /**
     * Gets the value of the trapFilter property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTrapFilter() {
        return trapFilter;
    }

    /**
     * Sets the value of the trapFilter property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTrapFilter(final String value) {
        this.trapFilter = value;
    }

    /**
     * Gets the value of the snmpFilter property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSnmpFilter() {
        return snmpFilter;
    }

    /**
     * Sets the value of the snmpFilter property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSnmpFilter(final String value) {
        this.snmpFilter = value;
    }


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
     *         &lt;element ref="{}user" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "user"
    })
    public static class SnmpUsers {

        // With no annotation the element name defaults to the field name, so each repeated user
        // element adds one entry. The list is null until the first user is unmarshalled or the
        // getter is called.
        protected List<User> user;

        /**
         * Gets the value of the user property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the user property.
         *
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getUser().add(newItem);
         * </pre>
         *
         *
         * <p>Objects of the following type(s) are allowed in the list {@link SnmpSetting.SnmpUsers.User }
         * @return list
         */
        public List<SnmpSetting.SnmpUsers.User> getUser() {
            // This getter never returns null: with no user elements it creates and keeps an empty
            // list, and additions to that list become part of this object.
            if (user == null) {
                user = new ArrayList<>();
            }
            return this.user;
        }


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
         *         &lt;element ref="{}userName"/>
         *         &lt;element ref="{}trapDestination" maxOccurs="unbounded"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "userName",
            "trapDestination"
        })
        public static class User {

            // Required in the schema, but null after unmarshalling if the userName element is
            // absent.
            @XmlElement(required = true)
            protected String userName;
            // Each repeated trapDestination element becomes one string in document order.
            protected List<String> trapDestination;

            /**
             * Gets the value of the userName property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getUserName() {
                return userName;
            }

            /**
             * Sets the value of the userName property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setUserName(final String value) {
                this.userName = value;
            }

            /**
             * Gets the value of the trapDestination property.
             *
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the trapDestination property.
             *
             * <p>For example, to add a new item, do as follows:
             * <pre>
             *    getTrapDestination().add(newItem);
             * </pre>
             *
             *
             * <p>Objects of the following type(s) are allowed in the list {@link String }
             * @return list
             */
            public List<String> getTrapDestination() {
                // Lazily created like the user list, so callers always get a list, empty when no
                // destinations were present.
                if (trapDestination == null) {
                    trapDestination = new ArrayList<>();
                }
                return this.trapDestination;
            }

        }

    }

}
