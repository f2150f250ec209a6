/*
 * Implemented by InternalVPNManager: loads VPN status from a script's XML output, writes temporary
 * files and sorts client lists.
 */
package com.fennora.soco.portal.service;

import com.fennora.soco.portal.service.InternalVpn.Clients.Client;

import java.io.File;
import java.util.List;

public interface InternalVPNManager_interface {
	
	InternalVpn getVpnObject(); 
	
	File createTempFile(String content);
	
	List<Client> sortClients(List<Client> original);

	List<Client> sortClientList(List<Client> original);

}
