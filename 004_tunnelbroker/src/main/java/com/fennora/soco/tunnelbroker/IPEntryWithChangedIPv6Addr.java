/*
 * Pairs an NGS IPEntry with the IPv6 interface, address and prefix length it had before.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;

public class IPEntryWithChangedIPv6Addr {
	public IPEntry ngsdata;
	public String oldIpv6If;
	public String oldIpv6Addr;
	public int oldIpv6PrefLength;
}
