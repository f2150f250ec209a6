/*
 * Holds the serializable beans that carry IP entries. IPEntryPK has the six integer key fields,
 * and IPEntry extends it with the address, VLAN and IPv6 status fields, so an IPEntry can be used
 * wherever a key is expected. Both classes are mutable and do nothing beyond their getters and
 * setters. The outer class cannot be instantiated and only groups the two beans.
 */
package com.fennora.ngs.service;

import java.io.Serializable;
import java.util.Calendar;

import com.fennora.ngs.domain.IPEntryInterface;
import com.fennora.ngs.domain.IPEntryPKInterface;

/**
 * The IP entry beans as the NGS client (IPEntryManagerClient) hands them to its callers.
 */
public final class IPEntryManagerServerStub {

	/**
	 * Private, so the class serves only as a namespace for the nested beans.
	 */
	private IPEntryManagerServerStub() {
	}

	/**
	 * The key of an IP entry.
	 */
	public static class IPEntryPK implements IPEntryPKInterface, Serializable {

		/**
		 * Pinned, so Java serialization checks compatibility against this value rather than a
		 * computed one.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * No constructor sets the key fields, so each one reads as 0 until its setter is called.
		 */
		private int pbxNumberLevel0;
		private int pbxNumberLevel1;
		private int pbxNumberLevel2;
		private int ltuNumber;
		private int pbcNumber;
		private int typeOfAddress;

		public int getPbxNumberLevel0() {
			return pbxNumberLevel0;
		}

		public void setPbxNumberLevel0(int pbxNumberLevel0) {
			this.pbxNumberLevel0 = pbxNumberLevel0;
		}

		public int getPbxNumberLevel1() {
			return pbxNumberLevel1;
		}

		public void setPbxNumberLevel1(int pbxNumberLevel1) {
			this.pbxNumberLevel1 = pbxNumberLevel1;
		}

		public int getPbxNumberLevel2() {
			return pbxNumberLevel2;
		}

		public void setPbxNumberLevel2(int pbxNumberLevel2) {
			this.pbxNumberLevel2 = pbxNumberLevel2;
		}

		public int getLtuNumber() {
			return ltuNumber;
		}

		public void setLtuNumber(int ltuNumber) {
			this.ltuNumber = ltuNumber;
		}

		public int getPbcNumber() {
			return pbcNumber;
		}

		public void setPbcNumber(int pbcNumber) {
			this.pbcNumber = pbcNumber;
		}

		public int getTypeOfAddress() {
			return typeOfAddress;
		}

		public void setTypeOfAddress(int typeOfAddress) {
			this.typeOfAddress = typeOfAddress;
		}
	}

	/**
	 * An IP entry with every field of the NGS table ipentry, its key included.
	 */
	public static class IPEntry extends IPEntryPK implements IPEntryInterface {

		/**
		 * IPEntry is a serializable class of its own and so declares its own version id, apart
		 * from the one in IPEntryPK.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		/**
		 * Unlike the other int fields, the slot number starts at -1 rather than 0, so an entry
		 * whose slot was never set reads back as -1.
		 */
		private int slotNumber = -1;
		private int typeOfConfig;
		private int typeOfConfigIpv6;
		/**
		 * The address, mask, interface and name fields are plain strings that the bean never
		 * checks, so any text or null is accepted and returned as given.
		 */
		private String ipv4Address;
		private String ipv4NetMask;
		private String ipv6Address;
		private int ipv6PrefixLength;
		private String ipv6IfName;
		private String dnsName;
		/**
		 * vlanTag is an int and vlanId a String, and the bean keeps no link between the two.
		 */
		private int vlanTag;
		private String vlanId;
		private int ipv6Status;
		/**
		 * The setter stores the Calendar reference it is given and the getter returns that same
		 * object, so a caller who changes it changes the entry too.
		 */
		private Calendar ipv6StatusTimeStamp;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getSlotNumber() {
			return slotNumber;
		}

		public void setSlotNumber(int slotNumber) {
			this.slotNumber = slotNumber;
		}

		public int getTypeOfConfig() {
			return typeOfConfig;
		}

		public void setTypeOfConfig(int typeOfConfig) {
			this.typeOfConfig = typeOfConfig;
		}

		public int getTypeOfConfigIpv6() {
			return typeOfConfigIpv6;
		}

		public void setTypeOfConfigIpv6(int typeOfConfigIpv6) {
			this.typeOfConfigIpv6 = typeOfConfigIpv6;
		}

		public String getIpv4Address() {
			return ipv4Address;
		}

		public void setIpv4Address(String ipv4Address) {
			this.ipv4Address = ipv4Address;
		}

		public String getIpv4NetMask() {
			return ipv4NetMask;
		}

		public void setIpv4NetMask(String ipv4NetMask) {
			this.ipv4NetMask = ipv4NetMask;
		}

		public String getIpv6Address() {
			return ipv6Address;
		}

		public void setIpv6Address(String ipv6Address) {
			this.ipv6Address = ipv6Address;
		}

		public int getIpv6PrefixLength() {
			return ipv6PrefixLength;
		}

		public void setIpv6PrefixLength(int ipv6PrefixLength) {
			this.ipv6PrefixLength = ipv6PrefixLength;
		}

		public String getIpv6IfName() {
			return ipv6IfName;
		}

		public void setIpv6IfName(String ipv6IfName) {
			this.ipv6IfName = ipv6IfName;
		}

		public String getDnsName() {
			return dnsName;
		}

		public void setDnsName(String dnsName) {
			this.dnsName = dnsName;
		}

		public int getVlanTag() {
			return vlanTag;
		}

		public void setVlanTag(int vlanTag) {
			this.vlanTag = vlanTag;
		}

		public String getVlanId() {
			return vlanId;
		}

		public void setVlanId(String vlanId) {
			this.vlanId = vlanId;
		}

		public int getIpv6Status() {
			return ipv6Status;
		}

		public void setIpv6Status(int ipv6Status) {
			this.ipv6Status = ipv6Status;
		}

		public Calendar getIpv6StatusTimeStamp() {
			return ipv6StatusTimeStamp;
		}

		public void setIpv6StatusTimeStamp(Calendar ipv6StatusTimeStamp) {
			this.ipv6StatusTimeStamp = ipv6StatusTimeStamp;
		}
	}
}
