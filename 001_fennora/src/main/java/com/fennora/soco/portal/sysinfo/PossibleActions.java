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
 *         &lt;element name="add2raid" type="{}Ncname"/>
 *         &lt;element name="rmfraid" type="{}Ncname"/>
 *         &lt;element name="repair" type="{}Ncname"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "add2Raid", "rmfraid", "repair" })
@XmlRootElement(name = "possible_actions")
public class PossibleActions {

	// The field is add2Raid but the XML tag is add2raid. propOrder uses the field name and the
	// name attribute gives the tag, so both must change together.
	@XmlElement(name = "add2raid", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String add2Raid;
	// rmfraid and repair have no name attribute, so their tags follow the field names. Renaming
	// either field changes what is read and written.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String rmfraid;
	// All three values are collapsed on unmarshal, so surrounding and repeated whitespace is gone
	// before a caller compares them. A missing element leaves the field null.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String repair;

	/**
	 * Gets the value of the add2Raid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAdd2Raid() {
		return add2Raid;
	}

	/**
	 * Sets the value of the add2Raid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAdd2Raid(String value) {
		this.add2Raid = value;
	}

	/**
	 * Gets the value of the rmfraid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRmfraid() {
		return rmfraid;
	}

	/**
	 * Sets the value of the rmfraid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRmfraid(String value) {
		this.rmfraid = value;
	}

	/**
	 * Gets the value of the repair property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRepair() {
		return repair;
	}

	/**
	 * Sets the value of the repair property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRepair(String value) {
		this.repair = value;
	}

}
