/*
 * Reads the VPN server and its clients through InternalVPNManager with one extra client
 * certificate copied in. It checks that sortClientList puts the plain clients in name order before
 * the softgate client.
 */
package com.fennora.soco.portal.service;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import com.fennora.soco.portal.service.InternalVpn.Clients.Client;

/**
 * InternalVPNManager as the VPN page reads the clients through DWR, on the stand-in's
 * getVpnStatusToFile.sh.
 */
public class InternalVPNManagerTest {

	@Test
	public void clientsAreReadAndSoftGatesListedLast() throws Exception {
		// zulu.crt is a copy of branch-office.crt, so the extra client sorts after it by name; the
		// finally block deletes it.
		Path extra = Paths.get("/var/opt/internal_vpn/clients/zulu.crt");
		Files.copy(Paths.get("/var/opt/internal_vpn/clients/branch-office.crt"), extra);
		try {
			InternalVPNManager m = new InternalVPNManager();
			InternalVpn vpn = m.getVpnObject();
			assertEquals("running", vpn.getServer().getStatus());
			List<Client> clients = m.sortClientList(vpn.getClients().getClient());
			assertEquals("branch-office", clients.get(0).getName());
			assertEquals("zulu", clients.get(1).getName());
			Client sg = clients.get(2);
			assertEquals("softgate-01", sg.getName());
			assertEquals("connected", sg.getConnectionStatus());
			assertEquals("10.8.0.6", sg.getRoutes().getRoute().get(0).getVirtualAddress());
			assertEquals("256 bit", sg.getCertificate().getKeyLength());
			// The copied client has no connection of its own and reports disconnected.
			assertEquals("disconnected", clients.get(1).getConnectionStatus());
		} finally {
			Files.delete(extra);
		}
	}
}
