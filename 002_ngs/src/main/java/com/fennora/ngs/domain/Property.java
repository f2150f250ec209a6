/*
 * Maps one row of the property table: key is the primary key, so each key has at most one row, and
 * value is a TEXT column. equals and hashCode use both key and value, so two objects with the same
 * key but different values are unequal.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One key/value setting of the NGS, a row of the table property.
 */
@Entity
@Table(name = "property")
public class Property implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "key")
	private String key;

	@Column(name = "value", columnDefinition = "TEXT")
	private String value;

	public Property() {
	}

	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof lets a subclass such as IPSetupProperty equal a plain Property with the same
		// key and value, and it gives false for null.
		if (!(o instanceof Property)) {
			return false;
		}
		Property p = (Property) o;
		return java.util.Objects.equals(key, p.key) && java.util.Objects.equals(value, p.value);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(key, value);
	}
}
