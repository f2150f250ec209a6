/*
 * Orders SgInitialCfg entries by ascending ltu number; the difference is negative, zero or
 * positive as the first is smaller, equal or larger.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.SgInitialCfg;

import java.io.Serializable;
import java.util.Comparator;

public class SGInitialCfgSortByLtu implements Serializable, Comparator<SgInitialCfg> {

	private static final long	serialVersionUID	= 7911323628356052159L;

	@Override
	public int compare(SgInitialCfg sg1, SgInitialCfg sg2) {
		int res = sg1.getLtuNumber() - sg2.getLtuNumber();
		return res;
	}

}
