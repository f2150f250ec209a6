package com.fennora.ngs.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"ipEntry"
})
@XmlRootElement(name = "ipEntries")
public class IPEntries4XML {
	
    // With FIELD access, unmarshalling fills this field directly, not through getIpEntry.
    @XmlElement(required = true)
    protected List<IPEntry4XML> ipEntry;

	/**
     * Gets the value of the ipEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ipEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIpEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IPEntry4XML }
     * 
     * 
     */
    public List<IPEntry4XML> getIpEntry() {
        // The list is created on first call, so this method never returns null even when no
        // ipEntry element was read.
        if (ipEntry == null) {
            ipEntry = new ArrayList<IPEntry4XML>();
        }
        return ipEntry;
	}
}
