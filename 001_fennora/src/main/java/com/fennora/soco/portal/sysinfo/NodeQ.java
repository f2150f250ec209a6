package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="multi_type" type="{}Ncname"/>
 *         &lt;element name="ha_status" type="{}Ncname"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "multiType", "haStatus" })
@XmlRootElement(name = "nodeQ")
public class NodeQ {

	// Field access and propOrder tie the XML order to these field names: name, multi_type,
	// ha_status. Reordering propOrder changes the marshalled element order, and a renamed field
	// must be renamed there too.
	@XmlElement(required = true)
	protected String name;
	// The adapter collapses whitespace only when reading. A value set through the setter is
	// written out unchanged, so " a  b " set here is marshalled as is.
	@XmlElement(name = "multi_type", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String multiType;
	// If ha_status is absent from the input this stays null despite required.
	@XmlElement(name = "ha_status", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String haStatus;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the multiType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMultiType() {
		return multiType;
	}

	/**
	 * Sets the value of the multiType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMultiType(String value) {
		this.multiType = value;
	}

	/**
	 * Gets the value of the haStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHaStatus() {
		return haStatus;
	}

	/**
	 * Sets the value of the haStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHaStatus(String value) {
		this.haStatus = value;
	}

}
