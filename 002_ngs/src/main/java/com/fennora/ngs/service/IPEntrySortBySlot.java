/*
 * Orders IP entries by the three PBX number levels, then LTU number, the slot derived from the PBC
 * number, and address type; retrieveAllIPEntriesByPBX sorts with it.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntryTools;

import java.io.Serializable;
import java.util.Comparator;

public class IPEntrySortBySlot implements Serializable, Comparator<IPEntry> {

	private static final long serialVersionUID = -6944371175295799547L;

	@Override
	public int compare(final IPEntry ip1, final IPEntry ip2) {
		int res = ip1.getPbxNumberLevel0() - ip2.getPbxNumberLevel0();

		if (res == 0) {
			res = ip1.getPbxNumberLevel1() - ip2.getPbxNumberLevel1();
		}

		if (res == 0) {
			res = ip1.getPbxNumberLevel2() - ip2.getPbxNumberLevel2();
		}

		if (res == 0) {
			res = ip1.getLtuNumber() - ip2.getLtuNumber();
		}

		if (res == 0) {
			res = IPEntryTools.getSlot(ip1.getPbcNumber()) - IPEntryTools.getSlot(ip2.getPbcNumber());
		}

		if (res == 0) {
			res = ip1.getTypeOfAddress() - ip2.getTypeOfAddress();
		}

		return res;
	}

}
