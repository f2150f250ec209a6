package com.fennora.soco.portal.devices;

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
 *         &lt;element ref="{}SEL_FILE" maxOccurs="4294967295"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre> 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "selfile"
})
@XmlRootElement(name = "SEL_FILES")
public class SELFILES {

    // required = true only marks the element in the schema. Unmarshalling without a schema does
    // not enforce it, so the list can be empty.
    @XmlElement(name = "SEL_FILE", required = true)
    protected List<SELFILE> selfile;

    /**
     * 
     * Gets the value of the selfile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the selfile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSELFILE().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SELFILE }
     * 
     * 
     */
    public List<SELFILE> getSELFILE() {
        // Built lazily, so this getter never returns null, even when no SEL_FILE elements were
        // read. The returned list is the field itself, so changes to it change this object.
        if (selfile == null) {
            selfile = new ArrayList<SELFILE>();
        }
        return this.selfile;
    }

}
