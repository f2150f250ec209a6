/*
 * Orders SoftGateConfigEntry objects by ascending ltu number, returning the difference: 3 against
 * 5 gives -2, so 3 sorts first.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.SoftGateConfigEntry;

import java.io.Serializable;
import java.util.Comparator;

public class SGConfigSortByLtu implements Serializable, Comparator<SoftGateConfigEntry> {

	private static final long	serialVersionUID	= 7911323628356052159L;

	@Override
	public int compare(SoftGateConfigEntry sg1, SoftGateConfigEntry sg2) {
		int res = sg1.getLtuNumber() - sg2.getLtuNumber();
		return res;
	}

}
