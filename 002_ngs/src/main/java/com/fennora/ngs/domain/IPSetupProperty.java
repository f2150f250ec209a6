/*
 * Extends the key/value Property with five strings from a setup file entry's attributes: type,
 * mandatory, number, hidden and labelkey. All five hold the raw attribute text, so flags such as
 * mandatory and hidden are strings, not booleans. The no-argument constructor leaves every field
 * null.
 */
package com.fennora.ngs.domain;

/**
 * A setting of the HA IP setup: a Property with the description the setup files give it.
 */
public class IPSetupProperty extends Property {

	private static final long serialVersionUID = 1L;

	private String type;

	private String mandatory;

	private String number;

	private String hidden;

	private String labelkey;

	public IPSetupProperty() {
	}

	/**
	 * Key and value go to Property, so equals and hashCode compare only those two; the five extra
	 * fields play no part.
	 */
	public IPSetupProperty(String key, String value, String type, String mandatory, String number, String hidden,
			String labelkey) {
		super(key, value);
		this.type = type;
		this.mandatory = mandatory;
		this.number = number;
		this.hidden = hidden;
		this.labelkey = labelkey;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getHidden() {
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	public String getLabelkey() {
		return labelkey;
	}

	public void setLabelkey(String labelkey) {
		this.labelkey = labelkey;
	}
}
