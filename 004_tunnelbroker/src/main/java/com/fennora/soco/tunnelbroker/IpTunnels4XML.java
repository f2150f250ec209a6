/*
 * Wraps a list of IpTunnel objects in a JAXB root element so the list can be read or written as
 * XML.
 */
package com.fennora.soco.tunnelbroker;

import java.util.LinkedList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class IpTunnels4XML 
{
	/**
	 * Has no initializer, so it stays null until setIpTunnel is called or unmarshalling fills it.
	 */
	private LinkedList<IpTunnel> ipTunnel;

	public LinkedList<IpTunnel> getIpTunnel() {
		return ipTunnel;
	}

	public void setIpTunnel(LinkedList<IpTunnel> ipTunnel) {
		this.ipTunnel = ipTunnel;
	}
	
}
