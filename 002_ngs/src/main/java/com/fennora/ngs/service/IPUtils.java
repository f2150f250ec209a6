/*
 * Parses an IPv4 address with its netmask and keeps the address, dotted netmask and prefix length
 * for the getters. The one-argument constructor takes "a.b.c.d/prefix", builds the mask from the
 * prefix and derives the network address. The two-argument constructor takes a dotted netmask,
 * checks it and counts its prefix, but does not set the network address. Setters change only their
 * own field, so netmask, prefix and network are not recomputed from each other.
 */
package com.fennora.ngs.service;

import java.net.InetAddress;

public class IPUtils {

	private String	ipAddr	= "";
	private String	ipNet	= "";
	private String	netmask	= "";
	private int		prefix;

	/**
	 * Address and netmask packed into one int with the first octet in the top byte; only the
	 * two-argument constructor sets them.
	 */
	private int		ipNumeric;
	private int		nmNumeric;

	public IPUtils(String ipAddrNm) throws Exception {
		String[] ipParts = ipAddrNm.split("/");
		String ip = ipParts[0];
		String[] ipAddrParts = ip.split("\\.");
		byte[] ipAddrBytes = { 0, 0, 0, 0 };
		// An address that does not split into exactly four parts leaves all bytes zero, so the
		// network address comes out as 0.0.0.0.
		if (ipAddrParts.length == 4) {
			for (int i = 0; i < 4; i++) {
				ipAddrBytes[i] = (byte) Integer.parseInt(ipAddrParts[i]);
			}
		}

		int nmPrefix;
		// Without a "/prefix" part the address is taken as a single host, prefix 32.
		if (ipParts.length < 2) {
			nmPrefix = 32;
		} else {
			nmPrefix = Integer.parseInt(ipParts[1]);
		}
		ipAddr = ip;
		prefix = nmPrefix;

		// Prefix 0 is handled separately because Java uses only the low five bits of a shift
		// count, so shifting by 32 would leave all ones; prefix 24 gives 0xffffff00, i.e.
		// 255.255.255.0.
		int mask = nmPrefix == 0 ? 0 : 0xffffffff << (32 - nmPrefix);

		byte[] bytes = new byte[] { (byte) (mask >>> 24), (byte) (mask >> 16 & 0xff), (byte) (mask >> 8 & 0xff),
				(byte) (mask & 0xff) };

		InetAddress netAddr = InetAddress.getByAddress(bytes);
		netmask = netAddr.getHostAddress();

		for (int i = 0; i < 4; i++) {
			bytes[i] = (byte) (bytes[i] & ipAddrBytes[i]);
		}

		netAddr = InetAddress.getByAddress(bytes);
		ipNet = netAddr.getHostAddress();

	}

	public IPUtils(String ipAddr, String netmask) throws NumberFormatException {
		String[] ipAddrParts = ipAddr.split("\\.");
		if (ipAddrParts.length == 4) {
			int lIpNumeric = 0;
			for (int i = 24, n = 0; n < ipAddrParts.length; n++) {
				int value = Integer.parseInt(ipAddrParts[n]);
				if (value != (value & 0xFF)) {
					throw new NumberFormatException("Invalid IP address: " + ipAddr);
				}
				lIpNumeric += value << i;
				i -= 8;
			}
			this.ipNumeric = lIpNumeric;
			this.ipAddr = ipAddr;
		} else {
			throw new NumberFormatException("Invalid IP address: " + ipAddr);
		}

		ipAddrParts = netmask.split("\\.");
		if (ipAddrParts.length != 4) {
			throw new NumberFormatException("Invalid netmask address: " + netmask);
		}

		// Together with the range check below, the first octet must be exactly 255.
		if (Integer.parseInt(ipAddrParts[0]) < 255) {
			throw new NumberFormatException("The first byte of netmask can not be less than 255");
		}

		int lNmNumeric = 0;
		for (int i = 24, n = 0; n < ipAddrParts.length; n++) {
			int value = Integer.parseInt(ipAddrParts[n]);
			if (value != (value & 0xFF)) {
				throw new NumberFormatException("Invalid netmask address: " + netmask);
			}
			lNmNumeric += value << i;
			i -= 8;
		}

		// Walking from the lowest bit up, a zero after any one means the mask is not a run of ones
		// followed by zeros.
		boolean encounteredOne = false;
		int ourMaskBitPattern = 1;
		for (int i = 0; i < 32; i++) {
			if ((lNmNumeric & ourMaskBitPattern) != 0) {
				encounteredOne = true;
			} else if (encounteredOne) {
				throw new NumberFormatException("Invalid netmask: " + netmask + " (bit " + (i + 1) + ")");
			}
			ourMaskBitPattern <<= 1;
		}
		int i = 0;
		while (i < 32 && (lNmNumeric << i) != 0) {
			i++;
		}
		this.prefix = i;

		this.nmNumeric = lNmNumeric;
		this.netmask = netmask;
	}

	@SuppressWarnings("unused")
	private String convertNumericIpToSymbolic(Integer ip) {
		StringBuffer sb = new StringBuffer(15);
		for (int shift = 24; shift > 0; shift -= 8) {
			// process 3 bytes, from high order byte down.
			sb.append(Integer.toString((ip >>> shift) & 0xff));
			sb.append('.');
		}
		sb.append(Integer.toString(ip & 0xff));
		return sb.toString();
	}

	public String getCIDR() {
		return ipAddr + "/" + prefix;
	}

	public String getIP_addr() {
		return ipAddr;
	}

	public void setIP_addr(String addr) {
		this.ipAddr = addr;
	}

	public String getIP_net() {
		return ipNet;
	}

	public void setIP_net(String net) {
		this.ipNet = net;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public int getPrefix() {
		return prefix;
	}

	public void setPrefix(int prefix) {
		this.prefix = prefix;
	}
}
