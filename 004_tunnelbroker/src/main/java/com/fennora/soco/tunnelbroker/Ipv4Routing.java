package com.fennora.soco.tunnelbroker;

/**
 * Class to generate IPv4 routing entries over IPv6 tunnel
 */
public class Ipv4Routing 
{
	/**
	 * IPv4 address to be added to routing table. This IPv4 address
	 * has to be accessed via IPv6 tunnel
	 */
	public String destAddr;
	
	/**
	 * IPv4 network mask to be added to routing table for destAddr
	 */
	public String destNetMask;
}
