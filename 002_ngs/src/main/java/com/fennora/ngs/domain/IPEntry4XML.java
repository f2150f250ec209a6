package com.fennora.ngs.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * XML Root Element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "alturo", "bSlotRO", "cAddressTypeRO", "dnsNameRW", "ipv4AddressRO", "ipv4NetmaskRO", "ipv6AddressRW", "ipv6IFNameRW",
        "ipv6PrefixLengthRW", "vlanidro", "vlanTagRO" })
@XmlRootElement(name = "ipEntry")
public class IPEntry4XML {
    // propOrder names these Java fields, not the XML element names, and fixes the element order on
    // output. Renaming a field without updating propOrder makes JAXB context creation fail. With
    // FIELD access the fields are bound directly, so the accessor names below play no part in the
    // XML.
    @XmlElement(name = "a.LTU.RO", required = true)
    protected int alturo;
    // If the element is absent on unmarshalling, the value stays 0, unlike the -1 slot default in
    // IPEntry.
    @XmlElement(name = "b.Slot.RO", required = true)
    protected int bSlotRO;
    // These element names define the document format. Changing one breaks documents already
    // written with the old name.
    @XmlElement(name = "c.Address.Type.RO", required = true)
    protected int cAddressTypeRO;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to a
    // single space when reading. A value read back can therefore differ from the one written.
    // NMTOKEN only shapes a generated schema, and nothing is checked against it unless a schema is
    // set on the unmarshaller.
    @XmlElement(name = "DNS.Name.RW", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String dnsNameRW;
    // required only marks the element as mandatory in a generated schema. A null String field is
    // still left out when marshalling.
    @XmlElement(name = "IPV4.Address.RO", required = true)    
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String ipv4AddressRO;
    @XmlElement(name = "IPV4.Netmask.RO", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String ipv4NetmaskRO;
    @XmlElement(name = "IPV6.Address.RW", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String ipv6AddressRW;
    @XmlElement(name = "IPV6.IF.Name.RW", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String ipv6IFNameRW;
    // An absent prefix length unmarshals to 0.
    @XmlElement(name = "IPV6.Prefix.Length.RW", required = true)
    protected int ipv6PrefixLengthRW;
    @XmlElement(name = "VLAN.ID.RO", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String vlanidro;
    @XmlElement(name = "VLAN.Tag.RO", required = true)
    protected int vlanTagRO;

    /**
     * Gets the value of the aLTURO property.
     * 
     */
    public int getALTURO() {
        return alturo;
    }

    /**
     * Sets the value of the aLTURO property.
     * 
     */
    public void setALTURO(int value) {
        this.alturo = value;
    }

    /**
     * Gets the value of the bSlotRO property.
     * 
     */
    public int getBSlotRO() {
        return bSlotRO;
    }

    /**
     * Sets the value of the bSlotRO property.
     * 
     */
    public void setBSlotRO(int value) {
        this.bSlotRO = value;
    }

    /**
     * Gets the value of the cAddressTypeRO property.
     * 
     */
    public int getCAddressTypeRO() {
        return cAddressTypeRO;
    }

    /**
     * Sets the value of the cAddressTypeRO property.
     * 
     */
    public void setCAddressTypeRO(int value) {
        this.cAddressTypeRO = value;
    }

    /**
     * Gets the value of the dnsNameRW property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDNSNameRW() {
        return dnsNameRW;
    }

    /**
     * Sets the value of the dnsNameRW property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDNSNameRW(String value) {
        this.dnsNameRW = value;
    }

    /**
     * Gets the value of the ipv4AddressRO property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIPV4AddressRO() {
        return ipv4AddressRO;
    }

    /**
     * Sets the value of the ipv4AddressRO property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIPV4AddressRO(String value) {
        this.ipv4AddressRO = value;
    }

    /**
     * Gets the value of the ipv4NetmaskRO property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIPV4NetmaskRO() {
        return ipv4NetmaskRO;
    }

    /**
     * Sets the value of the ipv4NetmaskRO property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIPV4NetmaskRO(String value) {
        this.ipv4NetmaskRO = value;
    }

    /**
     * Gets the value of the ipv6AddressRW property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIPV6AddressRW() {
        return ipv6AddressRW;
    }

    /**
     * Sets the value of the ipv6AddressRW property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIPV6AddressRW(String value) {
        this.ipv6AddressRW = value;
    }

    /**
     * Gets the value of the ipv6IFNameRW property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIPV6IFNameRW() {
        return ipv6IFNameRW;
    }

    /**
     * Sets the value of the ipv6IFNameRW property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIPV6IFNameRW(String value) {
        this.ipv6IFNameRW = value;
    }

    /**
     * Gets the value of the ipv6PrefixLengthRW property.
     * 
     */
    public int getIPV6PrefixLengthRW() {
        return ipv6PrefixLengthRW;
    }

    /**
     * Sets the value of the ipv6PrefixLengthRW property.
     * 
     */
    public void setIPV6PrefixLengthRW(int value) {
        this.ipv6PrefixLengthRW = value;
    }

    /**
     * Gets the value of the vlanidro property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVLANIDRO() {
        return vlanidro;
    }

    /**
     * Sets the value of the vlanidro property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVLANIDRO(String value) {
        this.vlanidro = value;
    }

    /**
     * Gets the value of the vlanTagRO property.
     * 
     */
    public int getVLANTagRO() {
        return vlanTagRO;
    }

    /**
     * Sets the value of the vlanTagRO property.
     * 
     */
    public void setVLANTagRO(int value) {
        this.vlanTagRO = value;
    }
}
