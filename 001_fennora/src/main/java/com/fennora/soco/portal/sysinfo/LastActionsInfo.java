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
 *         &lt;element name="last_action" type="{}Ncname"/>
 *         &lt;element name="exit_text" type="{}Ncname"/>
 *         &lt;element name="exit_code" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "lastAction", "exitText", "exitCode" })
@XmlRootElement(name = "last_actions_info")
public class LastActionsInfo {

	// Field access is used, so JAXB reads and writes these fields directly, and the names in
	// propOrder must match them. A field renamed without updating propOrder fails when the
	// JAXBContext is built. On unmarshal the collapsed-string adapter trims the text and squeezes
	// inner whitespace runs to one space, so " done  ok " arrives as "done ok".
	@XmlElement(name = "last_action", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String lastAction;
	@XmlElement(name = "exit_text", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String exitText;
	// xs:integer maps to BigInteger, so no value overflows here. Compare it with equals or
	// compareTo, not ==, and note that intValue keeps only the low 32 bits.
	@XmlElement(name = "exit_code", required = true)
	protected BigInteger exitCode;

	/**
	 * Gets the value of the lastAction property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastAction() {
		return lastAction;
	}

	/**
	 * Sets the value of the lastAction property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLastAction(String value) {
		this.lastAction = value;
	}

	/**
	 * Gets the value of the exitText property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExitText() {
		return exitText;
	}

	/**
	 * Sets the value of the exitText property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExitText(String value) {
		this.exitText = value;
	}

	/**
	 * Gets the value of the exitCode property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getExitCode() {
		return exitCode;
	}

	/**
	 * Sets the value of the exitCode property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setExitCode(BigInteger value) {
		this.exitCode = value;
	}

}
