/*
 * Orders IP setup properties by the natural order of their number values, delegating to that
 * type's compareTo.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.IPSetupProperty;

import java.io.Serializable;
import java.util.Comparator;

public class IPSetupPropertySortByNumber implements Serializable, Comparator<IPSetupProperty> {

	private static final long serialVersionUID = -4803596040744872321L;

	@Override
	public int compare(final IPSetupProperty p1, final IPSetupProperty p2) {
		return p1.getNumber().compareTo(p2.getNumber());
	}

}
