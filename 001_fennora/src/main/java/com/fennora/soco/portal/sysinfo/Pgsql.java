package com.fennora.soco.portal.sysinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="Conn_Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="connectionState" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="roles" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="diskStates" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "connStatus", "connectionState", "roles",
		"diskStates" })
@XmlRootElement(name = "pgsql")
public class Pgsql {

	// XML names are case-sensitive, so only a Conn_Status element binds here. A conn_status or
	// CONN_STATUS element is skipped and the field stays null.
	@XmlElement(name = "Conn_Status", required = true)
	protected String connStatus;
	// The remaining three elements take their names from the fields, so renaming connectionState,
	// roles or diskStates changes the tags. None of the four strings is collapsed, so leading and
	// trailing whitespace is kept.
	@XmlElement(required = true)
	protected String connectionState;
	// roles is a single string, not a list. If several roles elements arrive, each overwrites the
	// previous one and only the last is kept.
	@XmlElement(required = true)
	protected String roles;
	@XmlElement(required = true)
	protected String diskStates;

	/**
	 * Gets the value of the connStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConnStatus() {
		return connStatus;
	}

	/**
	 * Sets the value of the connStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setConnStatus(String value) {
		this.connStatus = value;
	}

	/**
	 * Gets the value of the connectionState property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getConnectionState() {
		return connectionState;
	}

	/**
	 * Sets the value of the connectionState property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setConnectionState(String value) {
		this.connectionState = value;
	}

	/**
	 * Gets the value of the roles property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRoles() {
		return roles;
	}

	/**
	 * Sets the value of the roles property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRoles(String value) {
		this.roles = value;
	}

	/**
	 * Gets the value of the diskStates property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDiskStates() {
		return diskStates;
	}

	/**
	 * Sets the value of the diskStates property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDiskStates(String value) {
		this.diskStates = value;
	}

}
