/*
 * Orders Property objects by the natural ordering of their keys; being Serializable lets it travel
 * with a serialized sorted collection.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.Property;

import java.io.Serializable;
import java.util.Comparator;

public class PropertySortByKey implements Serializable, Comparator<Property> {
	private static final long	serialVersionUID	= 7851627293794064266L;

	@Override
	public int compare(Property p1, Property p2) {
		return p1.getKey().compareTo(p2.getKey());
	}
}
