/*
 * Holds one persisted network configuration record, keyed by a caller-assigned string id, with
 * address, interface, redundancy and init flags for several link groups. Values arrive either
 * through the typed setters or through mapValue, which matches a textual key to a field name
 * regardless of case and parses numeric fields from text. getSoftGateEntryId builds an id string
 * from an ltu number. equals, hashCode and toString all cover the id, lastUpdate and every
 * configuration field, so any change made through a setter or mapValue changes both equality and
 * hash.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name ="SoftGateConfigEntry")
public class SoftGateConfigEntry implements SoftGateConfigEntryInterface, Serializable{
	/**
	 * Fixed serial version, so serialized instances are treated as compatible for as long as this
	 * value stays 1L.
	 */
	private static final long serialVersionUID = 1L;
	

	
	/**
	 * Primary key of up to 50 characters with no generation strategy, so the caller must set it
	 * before the entity is persisted; getSoftGateEntryId produces one shape of such a key.
	 */
	@Id
	@Column(length = 50)
	private String id;
	
	/**
	 * Stored as a full date and time; mapValue never sets it, so it changes only through
	 * setLastUpdate, and because equals includes it, two entries with identical settings but
	 * different timestamps are unequal.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Calendar lastUpdate;
	
	/**
	 * String columns declared with length 50 get that width in generated schema; the two
	 * IPv6-related columns below use 100 instead.
	 */
	@Column(length = 50)
	private String setupIPAddress;
	/**
	 * Numeric settings are plain ints, so a field never assigned reads as 0 rather than null;
	 * mapValue fills them with Integer.parseInt.
	 */
	private int initConfigLan;
	private int lanReduncancy;
	@Column(length = 50)
	private String lanInterface;
	private int ethLinkMode;
	private int hardwareType;
	
	@Column(length = 50)
	private String ipAddrEth;
	@Column(length = 50)
	private String netMaskEth;
	private int mtuSizeEth;
	private int vlanTag;
	private int vlanId;
	@Column(length = 50)
	private String defaultGateway;
	@Column(length = 50)
	private String ipAddrSig;
	@Column(length = 50)
	private String netMaskSig;
	private int serverPortSig;
	private int tosLan;
	@Column(length = 50)
	private String ipAddrCCA;
	@Column(length = 50)
	private String ipAddrCCB;
	@Column(length = 50)
	private String ipAddrCCC;
	/**
	 * Kept independently of the id; nothing in this class derives the id from ltuNumber or checks
	 * that the two agree.
	 */
	private int ltuNumber;
	/**
	 * Wider column than the other addresses, leaving room for a longer textual address.
	 */
	@Column(length = 100)
	private String ipv6AddressPayload;
	private int ipV6AddressPlPrefix;
	/**
	 * Also declared with length 100, unlike the other IPv4-style address columns.
	 */
	@Column(length = 100)
	private String ipAddrNGS;
	/**
	 * Names containing underscores are matched literally by mapValue, so the incoming key must
	 * contain the underscores too, in any letter case.
	 */
	private int dhcp_ipv4;
	private int dhcp_ipv6;
	private int ip_v4_v6_mode;
	/**
	 * Int flag with its own address and mask columns just below; no code here links the flag to
	 * whether those columns are filled.
	 */
	private int provideLoadBalancer;
	@Column(length = 50)
	private String ipAddrLoadBalancer; 
	@Column(length = 50)
	private String netMaskLoadBalancer; 
	/**
	 * From here on the fields come in groups per link (Xlink, WAN, Admin, SigSurvLAN), each with
	 * some of slave0/slave1 names, a redundancy int, an init int and an interface name; the
	 * SigSurvLAN group has no interface field.
	 */
	private int initConfigXlink; 
	@Column(length = 50)
	private String xlinkLanInterface; 
	@Column(length = 50)
	private String osaLinkNetwork; 
	@Column(length = 50)
	private String slave0WAN; 
	@Column(length = 50)
	private String slave1WAN; 

	private int lanRedundancyWAN; 
	private int initConfigWAN; 
	@Column(length = 50)
	private String lanInterfaceWAN; 
	@Column(length = 50)
	private String slave0Admin; 
	@Column(length = 50)
	private String slave1Admin; 
	
	private int lanRedundancyAdmin; 
	private int initConfigAdmin; 
	@Column(length = 50)
	private String lanInterfaceAdmin; 
	@Column(length = 50)
	private String slave0SigSurvLAN; 
	@Column(length = 50)
	private String slave1SigSurvLAN; 
	private int lanRedundancySigSurvLAN;
	private int initConfigSigSurvLAN; 
	
	/**
	 * Every accessor is final and passes values straight through: setters accept null strings and
	 * any int without checking, and getters return the stored reference as is.
	 */
	@Override
	public final String getId() {
		return id;
	}
	@Override
	public final void setId(String id) {
		this.id = id;
	}
	@Override
	public final Calendar getLastUpdate() {
		return lastUpdate;
	}
	@Override
	public final void setLastUpdate(Calendar lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	@Override
	public final String getSetupIPAddress() {
		return setupIPAddress;
	}
	@Override
	public final void setSetupIPAddress(String setupIPAddress) {
		this.setupIPAddress = setupIPAddress;
	}
	@Override
	public final int getInitConfigLan() {
		return initConfigLan;
	}
	@Override
	public final void setInitConfigLan(int initConfigLan) {
		this.initConfigLan = initConfigLan;
	}
	@Override
	public final int getLanReduncancy() {
		return lanReduncancy;
	}
	@Override
	public final void setLanReduncancy(int lanReduncancy) {
		this.lanReduncancy = lanReduncancy;
	}
	@Override
	public final String getLanInterface() {
		return lanInterface;
	}
	@Override
	public final void setLanInterface(String lanInterface) {
		this.lanInterface = lanInterface;
	}
	@Override
	public final int getEthLinkMode() {
		return ethLinkMode;
	}
	@Override
	public final void setEthLinkMode(int ethLinkMode) {
		this.ethLinkMode = ethLinkMode;
	}
	@Override
	public final int getHardwareType() {
		return hardwareType;
	}
	@Override
	public final void setHardwareType(int hardwareType) {
		this.hardwareType = hardwareType;
	}
	@Override
	public final String getIpAddrEth() {
		return ipAddrEth;
	}
	@Override
	public final void setIpAddrEth(String ipAddrEth) {
		this.ipAddrEth = ipAddrEth;
	}
	@Override
	public final String getNetMaskEth() {
		return netMaskEth;
	}
	@Override
	public final void setNetMaskEth(String netMaskEth) {
		this.netMaskEth = netMaskEth;
	}
	@Override
	public final int getMtuSizeEth() {
		return mtuSizeEth;
	}
	@Override
	public final void setMtuSizeEth(int mtuSizeEth) {
		this.mtuSizeEth = mtuSizeEth;
	}
	@Override
	public final int getVlanTag() {
		return vlanTag;
	}
	@Override
	public final void setVlanTag(int vlanTag) {
		this.vlanTag = vlanTag;
	}
	@Override
	public final int getVlanId() {
		return vlanId;
	}
	@Override
	public final void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}
	@Override
	public final String getDefaultGateway() {
		return defaultGateway;
	}
	@Override
	public final void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}
	@Override
	public final String getIpAddrSig() {
		return ipAddrSig;
	}
	@Override
	public final void setIpAddrSig(String ipAddrSig) {
		this.ipAddrSig = ipAddrSig;
	}
	@Override
	public final String getNetMaskSig() {
		return netMaskSig;
	}
	@Override
	public final void setNetMaskSig(String netMaskSig) {
		this.netMaskSig = netMaskSig;
	}
	@Override
	public final int getServerPortSig() {
		return serverPortSig;
	}
	@Override
	public final void setServerPortSig(int serverPortSig) {
		this.serverPortSig = serverPortSig;
	}
	@Override
	public final int getTosLan() {
		return tosLan;
	}
	@Override
	public final void setTosLan(int tosLan) {
		this.tosLan = tosLan;
	}
	@Override
	public final String getIpAddrCCA() {
		return ipAddrCCA;
	}
	@Override
	public final void setIpAddrCCA(String ipAddrCCA) {
		this.ipAddrCCA = ipAddrCCA;
	}
	@Override
	public final String getIpAddrCCB() {
		return ipAddrCCB;
	}
	@Override
	public final void setIpAddrCCB(String ipAddrCCB) {
		this.ipAddrCCB = ipAddrCCB;
	}
	@Override
	public final String getIpAddrCCC() {
		return ipAddrCCC;
	}
	@Override
	public final void setIpAddrCCC(String ipAddrCCC) {
		this.ipAddrCCC = ipAddrCCC;
	}
	@Override
	public final int getLtuNumber() {
		return ltuNumber;
	}
	@Override
	public final void setLtuNumber(int ltuNumber) {
		this.ltuNumber = ltuNumber;
	}
	@Override
	public final String getIpv6AddressPayload() {
		return ipv6AddressPayload;
	}

	@Override
	public final void setIpv6AddressPayload(String ipv6AddressPayload) {
		this.ipv6AddressPayload = ipv6AddressPayload;
	}

	@Override
	public final int getIpV6AddressPlPrefix() {
		return ipV6AddressPlPrefix;
	}
	@Override
	public final void setIpV6AddressPlPrefix(int ipV6AddressPlPrefix) {
		this.ipV6AddressPlPrefix = ipV6AddressPlPrefix;
	}
	
	@Override
	public final String getIpAddrNGS() {
		return ipAddrNGS;
	}
	@Override
	public final void setIpAddrNGS(String ipAddrNGS) {
		this.ipAddrNGS = ipAddrNGS;
	}
	@Override
	public final int getDhcp_ipv4() {
		return dhcp_ipv4;
	}
	@Override
	public final void setDhcp_ipv4(int dhcp_ipv4) {
		this.dhcp_ipv4 = dhcp_ipv4;
	}
	@Override
	public final int getDhcp_ipv6() {
		return dhcp_ipv6;
	}
	@Override
	public final void setDhcp_ipv6(int dhcp_ipv6) {
		this.dhcp_ipv6 = dhcp_ipv6;
	}


	@Override
	public final int getIp_v4_v6_mode() {
		return ip_v4_v6_mode;
	}


	@Override
	public final void setIp_v4_v6_mode(int ip_v4_v6_mode) {
		this.ip_v4_v6_mode = ip_v4_v6_mode;
	}


	@Override
	public final int getProvideLoadBalancer() {
		return provideLoadBalancer;
	}


	@Override
	public final void setProvideLoadBalancer(int provideLoadBalancer) {
		this.provideLoadBalancer = provideLoadBalancer;
	}


	@Override
	public final String getIpAddrLoadBalancer() {
		return ipAddrLoadBalancer;
	}


	@Override
	public final void setIpAddrLoadBalancer(String ipAddrLoadBalancer) {
		this.ipAddrLoadBalancer = ipAddrLoadBalancer;
	}


	@Override
	public final String getNetMaskLoadBalancer() {
		return netMaskLoadBalancer;
	}


	@Override
	public final void setNetMaskLoadBalancer(String netMaskLoadBalancer) {
		this.netMaskLoadBalancer = netMaskLoadBalancer;
	}


	@Override
	public final int getInitConfigXlink() {
		return initConfigXlink;
	}


	@Override
	public final void setInitConfigXlink(int initConfigXlink) {
		this.initConfigXlink = initConfigXlink;
	}


	@Override
	public final String getXlinkLanInterface() {
		return xlinkLanInterface;
	}


	@Override
	public final void setXlinkLanInterface(String xlinkLanInterface) {
		this.xlinkLanInterface = xlinkLanInterface;
	}


	@Override
	public final String getOsaLinkNetwork() {
		return osaLinkNetwork;
	}


	@Override
	public final void setOsaLinkNetwork(String osaLinkNetwork) {
		this.osaLinkNetwork = osaLinkNetwork;
	}


	@Override
	public final String getSlave0WAN() {
		return slave0WAN;
	}


	/**
	 * The parameter differs from the field only in letter case, so the assignment needs no this.
	 * qualifier and still writes the field.
	 */
	@Override
	public final void setSlave0WAN(String slave0wan) {
		slave0WAN = slave0wan;
	}


	@Override
	public final String getSlave1WAN() {
		return slave1WAN;
	}


	@Override
	public final void setSlave1WAN(String slave1wan) {
		slave1WAN = slave1wan;
	}


	@Override
	public final int getLanRedundancyWAN() {
		return lanRedundancyWAN;
	}


	@Override
	public final void setLanRedundancyWAN(int lanRedundancyWAN) {
		this.lanRedundancyWAN = lanRedundancyWAN;
	}


	@Override
	public final int getInitConfigWAN() {
		return initConfigWAN;
	}


	@Override
	public final void setInitConfigWAN(int initConfigWAN) {
		this.initConfigWAN = initConfigWAN;
	}


	@Override
	public final String getLanInterfaceWAN() {
		return lanInterfaceWAN;
	}


	@Override
	public final void setLanInterfaceWAN(String lanInterfaceWAN) {
		this.lanInterfaceWAN = lanInterfaceWAN;
	}


	@Override
	public final String getSlave0Admin() {
		return slave0Admin;
	}


	@Override
	public final void setSlave0Admin(String slave0Admin) {
		this.slave0Admin = slave0Admin;
	}


	@Override
	public final String getSlave1Admin() {
		return slave1Admin;
	}


	@Override
	public final void setSlave1Admin(String slave1Admin) {
		this.slave1Admin = slave1Admin;
	}


	@Override
	public final int getLanRedundancyAdmin() {
		return lanRedundancyAdmin;
	}


	@Override
	public final void setLanRedundancyAdmin(int lanRedundancyAdmin) {
		this.lanRedundancyAdmin = lanRedundancyAdmin;
	}


	@Override
	public final int getInitConfigAdmin() {
		return initConfigAdmin;
	}


	@Override
	public final void setInitConfigAdmin(int initConfigAdmin) {
		this.initConfigAdmin = initConfigAdmin;
	}


	@Override
	public final String getLanInterfaceAdmin() {
		return lanInterfaceAdmin;
	}


	@Override
	public final void setLanInterfaceAdmin(String lanInterfaceAdmin) {
		this.lanInterfaceAdmin = lanInterfaceAdmin;
	}


	@Override
	public final String getSlave0SigSurvLAN() {
		return slave0SigSurvLAN;
	}


	@Override
	public final void setSlave0SigSurvLAN(String slave0SigSurvLAN) {
		this.slave0SigSurvLAN = slave0SigSurvLAN;
	}


	@Override
	public final String getSlave1SigSurvLAN() {
		return slave1SigSurvLAN;
	}


	@Override
	public final void setSlave1SigSurvLAN(String slave1SigSurvLAN) {
		this.slave1SigSurvLAN = slave1SigSurvLAN;
	}


	@Override
	public final int getLanRedundancySigSurvLAN() {
		return lanRedundancySigSurvLAN;
	}


	@Override
	public final void setLanRedundancySigSurvLAN(int lanRedundancySigSurvLAN) {
		this.lanRedundancySigSurvLAN = lanRedundancySigSurvLAN;
	}


	@Override
	public final int getInitConfigSigSurvLAN() {
		return initConfigSigSurvLAN;
	}


	@Override
	public final void setInitConfigSigSurvLAN(int initConfigSigSurvLAN) {
		this.initConfigSigSurvLAN = initConfigSigSurvLAN;
	}


	/**
	 * Assigns at most one field per call: each key is compared, ignoring case, against the field
	 * names, and since no two names are equal ignoring case only one branch can match. Unknown
	 * keys are silently ignored, and id and lastUpdate cannot be set this way. A null key throws
	 * NullPointerException at the first comparison. For numeric fields Integer.parseInt throws
	 * NumberFormatException on null, empty, non-digit or out-of-int-range text, and the field
	 * keeps its old value because parsing happens before assignment. Example:
	 * mapValue("MTUSIZEETH", "1500") sets mtuSizeEth to 1500.
	 */
	@Override
	public void mapValue( String key, String value) {
		// String-valued keys store value unchanged, including null or an empty string.
		if ( key.equalsIgnoreCase("setupIPAddress"))
			this.setupIPAddress = value;
		// Integer.parseInt accepts an optional leading sign but no surrounding spaces, so "3"
		// works while " 3" throws.
		if ( key.equalsIgnoreCase("initConfigLan"))
			this.initConfigLan = Integer.parseInt(value);
		// The key must be spelled exactly like this field name, in any letter case; a differently
		// spelled key falls through and is ignored.
		if ( key.equalsIgnoreCase("lanReduncancy"))
			this.lanReduncancy = Integer.parseInt(value); 
		if ( key.equalsIgnoreCase("lanInterface"))
			this.lanInterface = value;
		if ( key.equalsIgnoreCase("ethLinkMode"))
			this.ethLinkMode = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("hardwareType"))
			this.hardwareType = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("ipAddrEth"))
			this.ipAddrEth = value;
		if ( key.equalsIgnoreCase("netMaskEth"))
			this.netMaskEth = value;
		if ( key.equalsIgnoreCase("mtuSizeEth"))
			this.mtuSizeEth = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("vlanTag"))
			this.vlanTag = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("vlanId"))
			this.vlanId = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("defaultGateway"))
			this.defaultGateway = value;
		if ( key.equalsIgnoreCase("ipAddrSig"))
			this.ipAddrSig = value;
		if ( key.equalsIgnoreCase("netMaskSig"))
			this.netMaskSig = value;
		// Parsed with no range check, so any int, for example "-1" or "99999", is stored as given.
		if ( key.equalsIgnoreCase("serverPortSig"))
			this.serverPortSig = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("tosLan"))
			this.tosLan = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("ipAddrCCA"))
			this.ipAddrCCA = value;
		if ( key.equalsIgnoreCase("ipAddrCCB"))
			this.ipAddrCCB = value;
		if ( key.equalsIgnoreCase("ipAddrCCC"))
			this.ipAddrCCC = value;
		if ( key.equalsIgnoreCase("ltuNumber"))
			this.ltuNumber = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("ipv6AddressPayload"))
			this.ipv6AddressPayload = value;
		if ( key.equalsIgnoreCase("ipV6AddressPlPrefix"))
			this.ipV6AddressPlPrefix = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("ipAddrNGS"))
			this.ipAddrNGS = value;
		// These three keys must include the underscores, for example "DHCP_IPV4".
		if ( key.equalsIgnoreCase("dhcp_ipv4"))
			this.dhcp_ipv4 = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("dhcp_ipv6"))
			this.dhcp_ipv6 = Integer.parseInt(value);
		if ( key.equalsIgnoreCase("ip_v4_v6_mode"))
			this.ip_v4_v6_mode = Integer.parseInt(value);
		// Load balancer keys; the int flag and its address strings are set independently, one call
		// per key.
		if (key.equalsIgnoreCase("provideLoadBalancer"))
			this.provideLoadBalancer = Integer.parseInt(value);
		if (key.equalsIgnoreCase("ipAddrLoadBalancer"))
			this.ipAddrLoadBalancer = value; 
		if (key.equalsIgnoreCase("netMaskLoadBalancer"))
			this.netMaskLoadBalancer = value; 
		if (key.equalsIgnoreCase("initConfigXlink"))
			this.initConfigXlink = Integer.parseInt(value); 
		if (key.equalsIgnoreCase("xlinkLanInterface"))
			this.xlinkLanInterface = value; 
		if (key.equalsIgnoreCase("osaLinkNetwork"))
			this.osaLinkNetwork = value; 
		// WAN group keys; each arrives as a separate key, so a partially delivered set leaves the
		// other WAN fields at their previous values.
		if (key.equalsIgnoreCase("slave0WAN"))
			this.slave0WAN = value; 
		if (key.equalsIgnoreCase("slave1WAN"))
			this.slave1WAN = value; 

		if (key.equalsIgnoreCase("lanRedundancyWAN"))
			this.lanRedundancyWAN = Integer.parseInt(value); 
		if (key.equalsIgnoreCase("initConfigWAN"))
			this.initConfigWAN = Integer.parseInt(value); 
		if (key.equalsIgnoreCase("lanInterfaceWAN"))
			this.lanInterfaceWAN = value; 
		if (key.equalsIgnoreCase("slave0Admin"))
			this.slave0Admin = value; 
		if (key.equalsIgnoreCase("slave1Admin"))
			this.slave1Admin = value; 
		
		// Admin group keys, handled the same way as the WAN group above.
		if (key.equalsIgnoreCase("lanRedundancyAdmin"))
			this.lanRedundancyAdmin = Integer.parseInt(value); 
		if (key.equalsIgnoreCase("initConfigAdmin"))
			this.initConfigAdmin = Integer.parseInt(value); 
		if (key.equalsIgnoreCase("lanInterfaceAdmin"))
			this.lanInterfaceAdmin = value; 
		// SigSurvLAN group keys; there is no interface key for this group because the entity has
		// no such field.
		if (key.equalsIgnoreCase("slave0SigSurvLAN"))
			this.slave0SigSurvLAN = value; 
		if (key.equalsIgnoreCase("slave1SigSurvLAN"))
			this.slave1SigSurvLAN = value; 
		if (key.equalsIgnoreCase("lanRedundancySigSurvLAN"))
			this.lanRedundancySigSurvLAN = Integer.parseInt(value);
		if (key.equalsIgnoreCase("initConfigSigSurvLAN"))
			this.initConfigSigSurvLAN = Integer.parseInt(value); 
	}
	/**
	 * Concatenates three "-1" parts, each followed by "-", then the ltu number in decimal.
	 * Example: ltu 5 gives "-1--1--1-5" and ltu -2 gives "-1--1--1--2"; the nine-character prefix
	 * plus any int stays within the 50-character id column.
	 */
	public static String getSoftGateEntryId(int ltu){
		return		"-1" + "-"
			+ "-1" +"-" 
			+ "-1"+ "-" 
			+ ltu;
	}
	
	/**
	 * Folds every persistent field into one value with the usual multiply-by-31 pattern, covering
	 * the same fields equals compares so equal entries get equal hashes. Null references add 0 and
	 * int overflow simply wraps. Example start: with defaultGateway null the result becomes 31*1+0
	 * = 31, then with dhcp_ipv4 = 1 it becomes 31*31+1 = 962. Because every field is mutable,
	 * changing any of them after storing an entry in a hash-based collection changes its hash and
	 * the entry can no longer be found there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((defaultGateway == null) ? 0 : defaultGateway.hashCode());
		result = prime * result + dhcp_ipv4;
		result = prime * result + dhcp_ipv6;
		result = prime * result + ethLinkMode;
		result = prime * result + hardwareType;
		// The id is part of the hash, so two entries holding the same settings under different ids
		// hash and compare differently.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + initConfigAdmin;
		result = prime * result + initConfigLan;
		result = prime * result + initConfigSigSurvLAN;
		result = prime * result + initConfigWAN;
		result = prime * result + initConfigXlink;
		result = prime * result + ((ipAddrCCA == null) ? 0 : ipAddrCCA.hashCode());
		result = prime * result + ((ipAddrCCB == null) ? 0 : ipAddrCCB.hashCode());
		result = prime * result + ((ipAddrCCC == null) ? 0 : ipAddrCCC.hashCode());
		result = prime * result + ((ipAddrEth == null) ? 0 : ipAddrEth.hashCode());
		result = prime
				* result
				+ ((ipAddrLoadBalancer == null) ? 0 : ipAddrLoadBalancer
						.hashCode());
		result = prime * result + ((ipAddrNGS == null) ? 0 : ipAddrNGS.hashCode());
		result = prime * result + ((ipAddrSig == null) ? 0 : ipAddrSig.hashCode());
		result = prime * result + ipV6AddressPlPrefix;
		result = prime * result + ip_v4_v6_mode;
		result = prime
				* result
				+ ((ipv6AddressPayload == null) ? 0 : ipv6AddressPayload
						.hashCode());
		result = prime * result
				+ ((lanInterface == null) ? 0 : lanInterface.hashCode());
		result = prime
				* result
				+ ((lanInterfaceAdmin == null) ? 0 : lanInterfaceAdmin
						.hashCode());
		result = prime * result
				+ ((lanInterfaceWAN == null) ? 0 : lanInterfaceWAN.hashCode());
		result = prime * result + lanReduncancy;
		result = prime * result + lanRedundancyAdmin;
		result = prime * result + lanRedundancySigSurvLAN;
		result = prime * result + lanRedundancyWAN;
		// Uses Calendar.hashCode, which agrees with the Calendar.equals comparison used in equals.
		result = prime * result
				+ ((lastUpdate == null) ? 0 : lastUpdate.hashCode());
		result = prime * result + ltuNumber;
		result = prime * result + mtuSizeEth;
		result = prime * result
				+ ((netMaskEth == null) ? 0 : netMaskEth.hashCode());
		result = prime
				* result
				+ ((netMaskLoadBalancer == null) ? 0 : netMaskLoadBalancer
						.hashCode());
		result = prime * result
				+ ((netMaskSig == null) ? 0 : netMaskSig.hashCode());
		result = prime * result
				+ ((osaLinkNetwork == null) ? 0 : osaLinkNetwork.hashCode());
		result = prime * result + provideLoadBalancer;
		result = prime * result + serverPortSig;
		result = prime * result
				+ ((setupIPAddress == null) ? 0 : setupIPAddress.hashCode());
		result = prime * result
				+ ((slave0Admin == null) ? 0 : slave0Admin.hashCode());
		result = prime
				* result
				+ ((slave0SigSurvLAN == null) ? 0 : slave0SigSurvLAN.hashCode());
		result = prime * result + ((slave0WAN == null) ? 0 : slave0WAN.hashCode());
		result = prime * result
				+ ((slave1Admin == null) ? 0 : slave1Admin.hashCode());
		result = prime
				* result
				+ ((slave1SigSurvLAN == null) ? 0 : slave1SigSurvLAN.hashCode());
		result = prime * result + ((slave1WAN == null) ? 0 : slave1WAN.hashCode());
		result = prime * result + tosLan;
		result = prime * result + vlanId;
		result = prime * result + vlanTag;
		result = prime
				* result
				+ ((xlinkLanInterface == null) ? 0 : xlinkLanInterface
						.hashCode());
		return result;
	}
	/**
	 * Returns true for the same instance and false for null. It then requires the exact same
	 * runtime class and compares every field in turn, returning false at the first difference.
	 * Reference fields are compared null-safely, so two nulls count as equal while null against a
	 * value does not.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of any subclass never equals an
		// instance of this class, even with identical field values.
		if (getClass() != obj.getClass())
			return false;
		SoftGateConfigEntry other = (SoftGateConfigEntry) obj;
		if (defaultGateway == null) {
			if (other.defaultGateway != null)
				return false;
		} else if (!defaultGateway.equals(other.defaultGateway))
			return false;
		if (dhcp_ipv4 != other.dhcp_ipv4)
			return false;
		if (dhcp_ipv6 != other.dhcp_ipv6)
			return false;
		if (ethLinkMode != other.ethLinkMode)
			return false;
		if (hardwareType != other.hardwareType)
			return false;
		// The id is compared like any other field rather than alone, so two rows with the same key
		// but different settings are not equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (initConfigAdmin != other.initConfigAdmin)
			return false;
		if (initConfigLan != other.initConfigLan)
			return false;
		if (initConfigSigSurvLAN != other.initConfigSigSurvLAN)
			return false;
		if (initConfigWAN != other.initConfigWAN)
			return false;
		if (initConfigXlink != other.initConfigXlink)
			return false;
		if (ipAddrCCA == null) {
			if (other.ipAddrCCA != null)
				return false;
		} else if (!ipAddrCCA.equals(other.ipAddrCCA))
			return false;
		if (ipAddrCCB == null) {
			if (other.ipAddrCCB != null)
				return false;
		} else if (!ipAddrCCB.equals(other.ipAddrCCB))
			return false;
		if (ipAddrCCC == null) {
			if (other.ipAddrCCC != null)
				return false;
		} else if (!ipAddrCCC.equals(other.ipAddrCCC))
			return false;
		if (ipAddrEth == null) {
			if (other.ipAddrEth != null)
				return false;
		} else if (!ipAddrEth.equals(other.ipAddrEth))
			return false;
		if (ipAddrLoadBalancer == null) {
			if (other.ipAddrLoadBalancer != null)
				return false;
		} else if (!ipAddrLoadBalancer.equals(other.ipAddrLoadBalancer))
			return false;
		if (ipAddrNGS == null) {
			if (other.ipAddrNGS != null)
				return false;
		} else if (!ipAddrNGS.equals(other.ipAddrNGS))
			return false;
		if (ipAddrSig == null) {
			if (other.ipAddrSig != null)
				return false;
		} else if (!ipAddrSig.equals(other.ipAddrSig))
			return false;
		if (ipV6AddressPlPrefix != other.ipV6AddressPlPrefix)
			return false;
		if (ip_v4_v6_mode != other.ip_v4_v6_mode)
			return false;
		if (ipv6AddressPayload == null) {
			if (other.ipv6AddressPayload != null)
				return false;
		} else if (!ipv6AddressPayload.equals(other.ipv6AddressPayload))
			return false;
		if (lanInterface == null) {
			if (other.lanInterface != null)
				return false;
		} else if (!lanInterface.equals(other.lanInterface))
			return false;
		if (lanInterfaceAdmin == null) {
			if (other.lanInterfaceAdmin != null)
				return false;
		} else if (!lanInterfaceAdmin.equals(other.lanInterfaceAdmin))
			return false;
		if (lanInterfaceWAN == null) {
			if (other.lanInterfaceWAN != null)
				return false;
		} else if (!lanInterfaceWAN.equals(other.lanInterfaceWAN))
			return false;
		if (lanReduncancy != other.lanReduncancy)
			return false;
		if (lanRedundancyAdmin != other.lanRedundancyAdmin)
			return false;
		if (lanRedundancySigSurvLAN != other.lanRedundancySigSurvLAN)
			return false;
		if (lanRedundancyWAN != other.lanRedundancyWAN)
			return false;
		// Calendar.equals compares the time together with calendar parameters such as time zone,
		// so two Calendars for the same instant in different zones make the entries unequal.
		if (lastUpdate == null) {
			if (other.lastUpdate != null)
				return false;
		} else if (!lastUpdate.equals(other.lastUpdate))
			return false;
		if (ltuNumber != other.ltuNumber)
			return false;
		if (mtuSizeEth != other.mtuSizeEth)
			return false;
		if (netMaskEth == null) {
			if (other.netMaskEth != null)
				return false;
		} else if (!netMaskEth.equals(other.netMaskEth))
			return false;
		if (netMaskLoadBalancer == null) {
			if (other.netMaskLoadBalancer != null)
				return false;
		} else if (!netMaskLoadBalancer.equals(other.netMaskLoadBalancer))
			return false;
		if (netMaskSig == null) {
			if (other.netMaskSig != null)
				return false;
		} else if (!netMaskSig.equals(other.netMaskSig))
			return false;
		if (osaLinkNetwork == null) {
			if (other.osaLinkNetwork != null)
				return false;
		} else if (!osaLinkNetwork.equals(other.osaLinkNetwork))
			return false;
		if (provideLoadBalancer != other.provideLoadBalancer)
			return false;
		if (serverPortSig != other.serverPortSig)
			return false;
		if (setupIPAddress == null) {
			if (other.setupIPAddress != null)
				return false;
		} else if (!setupIPAddress.equals(other.setupIPAddress))
			return false;
		if (slave0Admin == null) {
			if (other.slave0Admin != null)
				return false;
		} else if (!slave0Admin.equals(other.slave0Admin))
			return false;
		if (slave0SigSurvLAN == null) {
			if (other.slave0SigSurvLAN != null)
				return false;
		} else if (!slave0SigSurvLAN.equals(other.slave0SigSurvLAN))
			return false;
		if (slave0WAN == null) {
			if (other.slave0WAN != null)
				return false;
		} else if (!slave0WAN.equals(other.slave0WAN))
			return false;
		if (slave1Admin == null) {
			if (other.slave1Admin != null)
				return false;
		} else if (!slave1Admin.equals(other.slave1Admin))
			return false;
		if (slave1SigSurvLAN == null) {
			if (other.slave1SigSurvLAN != null)
				return false;
		} else if (!slave1SigSurvLAN.equals(other.slave1SigSurvLAN))
			return false;
		if (slave1WAN == null) {
			if (other.slave1WAN != null)
				return false;
		} else if (!slave1WAN.equals(other.slave1WAN))
			return false;
		if (tosLan != other.tosLan)
			return false;
		if (vlanId != other.vlanId)
			return false;
		if (vlanTag != other.vlanTag)
			return false;
		if (xlinkLanInterface == null) {
			if (other.xlinkLanInterface != null)
				return false;
		} else if (!xlinkLanInterface.equals(other.xlinkLanInterface))
			return false;
		// Reached only when every field above matched, which keeps equals consistent with
		// hashCode.
		return true;
	}
	/**
	 * Lists the id, lastUpdate and every configuration field in declaration order; lastUpdate is
	 * printed through Calendar.toString, which gives the calendar's internal state rather than a
	 * formatted date, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "SoftGateConfigEntry [id=" + id + ", lastUpdate=" + lastUpdate
				+ ", setupIPAddress=" + setupIPAddress + ", initConfigLan="
				+ initConfigLan + ", lanReduncancy=" + lanReduncancy
				+ ", lanInterface=" + lanInterface + ", ethLinkMode="
				+ ethLinkMode + ", hardwareType=" + hardwareType
				+ ", ipAddrEth=" + ipAddrEth + ", netMaskEth=" + netMaskEth
				+ ", mtuSizeEth=" + mtuSizeEth + ", vlanTag=" + vlanTag
				+ ", vlanId=" + vlanId + ", defaultGateway=" + defaultGateway
				+ ", ipAddrSig=" + ipAddrSig + ", netMaskSig=" + netMaskSig
				+ ", serverPortSig=" + serverPortSig + ", tosLan=" + tosLan
				+ ", ipAddrCCA=" + ipAddrCCA + ", ipAddrCCB=" + ipAddrCCB
				+ ", ipAddrCCC=" + ipAddrCCC + ", ltuNumber=" + ltuNumber
				+ ", ipv6AddressPayload=" + ipv6AddressPayload
				+ ", ipV6AddressPlPrefix=" + ipV6AddressPlPrefix
				+ ", ipAddrNGS=" + ipAddrNGS + ", dhcp_ipv4=" + dhcp_ipv4
				+ ", dhcp_ipv6=" + dhcp_ipv6 + ", ip_v4_v6_mode="
				+ ip_v4_v6_mode + ", provideLoadBalancer="
				+ provideLoadBalancer + ", ipAddrLoadBalancer="
				+ ipAddrLoadBalancer + ", netMaskLoadBalancer="
				+ netMaskLoadBalancer + ", initConfigXlink=" + initConfigXlink
				+ ", xlinkLanInterface=" + xlinkLanInterface
				+ ", osaLinkNetwork=" + osaLinkNetwork + ", slave0WAN="
				+ slave0WAN + ", slave1WAN=" + slave1WAN
				+ ", lanRedundancyWAN=" + lanRedundancyWAN
				+ ", initConfigWAN=" + initConfigWAN + ", lanInterfaceWAN="
				+ lanInterfaceWAN + ", slave0Admin=" + slave0Admin
				+ ", slave1Admin=" + slave1Admin + ", lanRedundancyAdmin="
				+ lanRedundancyAdmin + ", initConfigAdmin=" + initConfigAdmin
				+ ", lanInterfaceAdmin=" + lanInterfaceAdmin
				+ ", slave0SigSurvLAN=" + slave0SigSurvLAN
				+ ", slave1SigSurvLAN=" + slave1SigSurvLAN
				+ ", lanRedundancySigSurvLAN=" + lanRedundancySigSurvLAN
				+ ", initConfigSigSurvLAN=" + initConfigSigSurvLAN + "]";
	}
}
