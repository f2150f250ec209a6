package com.fennora.ngs.domain;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Inet6Address;

/**
 * IPEntry tools
 * 
 */
public final class IPEntryTools {

	/**
	 * Values can be negative, so ids contain double dashes, e.g. "-1--1--1-3-10-2". Splitting such
	 * an id on "-" alone gives the wrong parts.
	 */
	private static final String ID_SEP = "-";

	/** default pbx */
	public static final int DEFAULT_PBX = -1;
	/** default LTU */
	public static final int DEFAULT_LTU = -1;
	/** default PBC */
	public static final int DEFAULT_PBC = -1;
	/** default type of address (pbc) */
	public static final int DEFAULT_TYPE_OF_ADDRESS = -1;

	/** no PBX */
	public static final int NO_PBX = -1;
	/** no LTU */
	public static final int NO_LTU = 0;
	/** no PBC */
	public static final int NO_PBC = 0;
	/** no Slot */
	public static final int NO_SLOT = 0;
	/** no IPv6 address */
	public static final int NO_IPV6 = 0;
	/** internal status of the ipEntry object - changed */
	public static final int CHANGED = 10;
	/** internal status of the ipEntry object - fetched */
	public static final int FETCHED = 20;
	/** internal status of the ipEntry object - fetched and ready to use */
	public static final int READY = 30;
	/** internal status of the ipEntry object - fetching failed */
	public static final int FAILED = 40;

	/**
	 * Hidden constructor for utility class.
	 */
	private IPEntryTools() {
		// Hidden constructor
	}

	/**
	 * Format pbx numbers, ltu number, pbc number and type_of_address to id.
	 * 
	 * @param ipEntryPK
	 *            IPEntryPK
	 * @return id - pbxNumberLevel0-pbxNumberLevel1-pbxNumberLevel2-ltuNumber
	 *         -pbcNumber-type_of_address
	 */
	public static String getIPEntryId(final IPEntryPKInterface ipEntryPK) {
		// Order is pbx0, pbx1, pbx2, ltu, pbc, type. For pbx -1, ltu 3, pbc 10, type 2 the id is
		// "-1--1--1-3-10-2".
		return ipEntryPK.getPbxNumberLevel0() + ID_SEP
				+ ipEntryPK.getPbxNumberLevel1() + ID_SEP
				+ ipEntryPK.getPbxNumberLevel2() + ID_SEP
				+ ipEntryPK.getLtuNumber() + ID_SEP + ipEntryPK.getPbcNumber()
				+ ID_SEP + ipEntryPK.getTypeOfAddress();
	}

	/**
	 * Format pbx numbers, ltu number and pbc number to id.
	 * 
	 * @param ipEntryPK
	 *            IPEntryPK
	 * @return id - pbxNumberLevel0-pbxNumberLevel1-pbxNumberLevel2-ltuNumber
	 *         -pbcNumber
	 */
	public static String getIPEntryIdWithoutTypeOfAddress(
			final IPEntryPKInterface ipEntryPK) {
		// Same order without the type, e.g. "-1--1--1-3-10". Entries that differ only in type of
		// address share this id.
		return ipEntryPK.getPbxNumberLevel0() + ID_SEP
				+ ipEntryPK.getPbxNumberLevel1() + ID_SEP
				+ ipEntryPK.getPbxNumberLevel2() + ID_SEP
				+ ipEntryPK.getLtuNumber() + ID_SEP + ipEntryPK.getPbcNumber();
	}

	/**
	 * Get slot for PBC. For PBCs above 8 subtracts 2. For PBC21 slot 6 is
	 * returned.
	 * 
	 * @param pbcNumber
	 *            PBC number (10,11,...,20,21,...)
	 * @return slot (8,9,10,11,...)
	 */
	public static int getSlot(final int pbcNumber) {
		// PBC 10 gives slot 8 and PBC 20 gives slot 18. PBC 21 gives slot 6, and PBC 8 or lower is
		// returned as is.
		int res = pbcNumber;
		if (res == 21) {
			res = 6;
		} else if (res > 8) {
			res -= 2;
		}
		return res;
	}

	/**
	 * Get PBC from supplied slot. For slots above 6 adds 2. For slot 6 PBC21
	 * is returned.
	 * 
	 * @param slot
	 *            slot (8,9,10,11,...)
	 * @return PBC number (10,11,...,20,21,...)
	 */
	public static int getPBCFromSlot(final int slot) {
		// This is the reverse of getSlot for slots above 6, e.g. slot 8 gives PBC 10. Slot 6 gives
		// PBC 21, and slots below 6 are returned as is.
		int res = slot;
		if (res == 6) {
			res = 21;
		} else if (res > 6) {
			res += 2;
		}
		return res;
	}

	/**
	 * Get IPEntryPK that defines given IPEntry.
	 * 
	 * @param ipEntry
	 *            IPEntry
	 * @return IPEntryPK for give IPEntry
	 */
	public static IPEntryPK getIPEntryPK(final IPEntryPKInterface ipEntry) {
		// Builds a new IPEntryPK from the accessors, so later changes to the key do not affect
		// ipEntry.
		final IPEntryPK ipEntryPK = new IPEntryPK(ipEntry.getPbxNumberLevel0(),
				ipEntry.getPbxNumberLevel1(), ipEntry.getPbxNumberLevel2(),
				ipEntry.getLtuNumber(), ipEntry.getPbcNumber(),
				ipEntry.getTypeOfAddress());
		return ipEntryPK;
	}

	/**
	 * Gets IPEntry object
	 * 
	 * @param ipEntry
	 *            IPEntry
	 * 
	 * @return IPEntry
	 */
	public static IPEntry getIPEntry(final IPEntryInterface ipEntry) {
		return new IPEntry(ipEntry.getPbxNumberLevel0(),
				ipEntry.getPbxNumberLevel1(), ipEntry.getPbxNumberLevel2(),
				ipEntry.getLtuNumber(), ipEntry.getPbcNumber(),
				ipEntry.getTypeOfAddress(), ipEntry.getTypeOfConfig(),
				ipEntry.getTypeOfConfigIpv6(), ipEntry.getIpv4Address(),
				ipEntry.getIpv4NetMask(), ipEntry.getIpv6Address(),
				ipEntry.getIpv6PrefixLength(), ipEntry.getIpv6IfName(),
				ipEntry.getDnsName(), ipEntry.getVlanTag(), ipEntry.getVlanId(),
				ipEntry.getIpv6Status(), ipEntry.getIpv6StatusTimeStamp());
	}

	/**
	 * Checks if pbx is ignored
	 * 
	 * @param ipEntryPK
	 *            IPEntryPK
	 * @return true if pbx is ignored, false otherwise
	 */
	public static boolean isPbxIgnored(final IPEntryPKInterface ipEntryPK) {
		// True only when all three levels are -1, the value of DEFAULT_PBX and NO_PBX. Entries
		// imported from XML always meet this.
		return ipEntryPK.getPbxNumberLevel0() == -1
				&& ipEntryPK.getPbxNumberLevel1() == -1
				&& ipEntryPK.getPbxNumberLevel2() == -1;
	}

	/**
	 * Check if IPv6 parameters defined by IPEntry objects are equals:
	 * <ul>
	 * <li><code>ipv6Address</code></li>
	 * <li><code>ipv6IfName</code></li>
	 * <li><code>ipv6PrefixLength</code></li>
	 * </ul>
	 * 
	 * @param ip1
	 *            IPEntry
	 * @param ip2
	 *            IPEntry
	 * @return true if both IPv6 configurations are equals, false otherwise
	 */
	public static boolean isIPv6Equals(final IPEntryInterface ip1,
			final IPEntryInterface ip2) {
		// Two nulls count as equal and one null as different. Address and interface name are
		// compared null-safely, and prefix length by value.
		boolean res = false;
		if (ip1 == null) {
			if (ip2 == null) {
				res = true;
			}
		} else if (ip2 != null) {
			res = isEquals(ip1.getIpv6Address(), ip2.getIpv6Address())
					&& isEquals(ip1.getIpv6IfName(), ip2.getIpv6IfName())
					&& ip1.getIpv6PrefixLength() == ip2.getIpv6PrefixLength();
		}
		return res;
	}

	/**
	 * Check if IPEntry has empty IPv6 parameters.
	 * 
	 * @param ipEntry
	 *            IPEntry
	 * @return true if IPv6 parameters are empty, false otherwise
	 */
	public static boolean isIPv6Empty(final IPEntry ipEntry) {
		// The interface name is not considered. An entry with a name but no address and prefix 0
		// still counts as empty.
		return ((ipEntry.getIpv6Address() == null || ipEntry.getIpv6Address().equals("")) && ipEntry.getIpv6PrefixLength() == 0);
	}

	/**
	 * Null-safe equals: two nulls are equal; otherwise o1.equals(o2) decides.
	 */
	private static boolean isEquals(final Object o1, final Object o2) {
		boolean res = false;
		if (o1 == null) {
			if (o2 == null) {
				res = true;
			}
		} else {
			res = o1.equals(o2);
		}
		return res;
	}

	/**
	 * Copy non-static nor final attributes of object o1 to corresponding
	 * attributes of object o2. Both objects must be of the same class.
	 * 
	 * @param o1
	 *            source Object
	 * @param o2
	 *            destination Object
	 * @throws IllegalAccessException
	 *             IllegalAccessException
	 */
	public static void copy(final Object o1, final Object o2)
			throws IllegalAccessException {
		// Only fields declared by o1's own class are copied, not inherited ones. Object fields are
		// assigned by reference, so both objects share them afterwards. If o2 is not of that
		// class, Field.set throws IllegalArgumentException.
		final Class clazz = o1.getClass();
		final Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			final int mod = fields[i].getModifiers();
			if (!Modifier.isFinal(mod) && !Modifier.isStatic(mod)) {
				// Needed to read and write private fields.
				fields[i].setAccessible(true);
				fields[i].set(o2, fields[i].get(o1));
			}
		}
	}

	/**
	 * Get object for export to XML
	 * 
	 * @param ipEntry
	 *            IPEntry
	 * 
	 * @return IPEntry4XML
	 */
	public static IPEntry4XML getIPEntry4XMLFromIPEntry(final IPEntry ipEntry) {
		// Null strings become "" so the export never holds null. The PBC is written as a slot. The
		// PBX levels, IPv4 config types and IPv6 status are not exported.
		final IPEntry4XML res = new IPEntry4XML();

		res.setALTURO(ipEntry.getLtuNumber());
		res.setBSlotRO(getSlot(ipEntry.getPbcNumber()));
		res.setCAddressTypeRO(ipEntry.getTypeOfAddress());
		res.setDNSNameRW(ipEntry.getDnsName() != null ? ipEntry.getDnsName()
				: "");
		res.setIPV4AddressRO(ipEntry.getIpv4Address() != null ? ipEntry
				.getIpv4Address() : "");
		res.setIPV4NetmaskRO(ipEntry.getIpv4NetMask() != null ? ipEntry
				.getIpv4NetMask() : "");
		res.setIPV6AddressRW(ipEntry.getIpv6Address() != null ? ipEntry
				.getIpv6Address() : "");
		res.setIPV6IFNameRW(ipEntry.getIpv6IfName() != null ? ipEntry
				.getIpv6IfName() : "");
		res.setIPV6PrefixLengthRW(ipEntry.getIpv6PrefixLength());
		res.setVLANIDRO(ipEntry.getVlanId() != null ? ipEntry.getVlanId() : "");
		res.setVLANTagRO(ipEntry.getVlanTag());
		return res;
	}

	/**
	 * Get IPEntry from object imported from xml
	 * 
	 * @param ipEXML
	 *            IPEntry4XML
	 * 
	 * @return IPEntry
	 */
	public static IPEntry getIPEntryFromIPEntry4XML(final IPEntry4XML ipEXML) {
		// The XML carries no PBX levels, so they are set to -1. IPv4 address and mask become "",
		// config types 0, VLAN tag 0, VLAN id "", and IPv6 status 0 with a null timestamp. The
		// slot is converted back to a PBC.
		final IPEntry res = new IPEntry(DEFAULT_PBX, DEFAULT_PBX, DEFAULT_PBX,
				ipEXML.getALTURO(), getPBCFromSlot(ipEXML.getBSlotRO()),
				ipEXML.getCAddressTypeRO(), 0, 0, "", "",
				ipEXML.getIPV6AddressRW(), ipEXML.getIPV6PrefixLengthRW(),
				ipEXML.getIPV6IFNameRW(), ipEXML.getDNSNameRW(), 0, "", 0, null);
		return res;
	}

	/**
	 * Gets line identifier.
	 * 
	 * @param ipEXML
	 *            IPEntry4XML
	 * 
	 * @return line id
	 */
	public static String getLineID(final IPEntry4XML ipEXML) {
		// For example "LTU:3 Slot:8 Address Type: 1", with the slot as given in the XML rather
		// than the PBC.
		return "LTU:" + ipEXML.getALTURO() + " Slot:" + ipEXML.getBSlotRO()
				+ " Address Type: " + ipEXML.getCAddressTypeRO();
	}

	/**
	 * Checks is valid IPv6 text description of IPv6 address
	 * 
	 * @param ipv6
	 *            text description of IPv6 address
	 * 
	 * @return true if is valid IPv6 address, false otherwise
	 */
	public static boolean isValidIPV6Address(final String ipv6) {
		// Only text containing ':' is parsed, so no host name lookup happens. Any exception is
		// reported as an invalid address.
		try {
			if (ipv6 == null || ipv6.indexOf(':') < 0) {
				return false;
			}
			Inet6Address.getByName(ipv6);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
