/*
 * Serves an IPEntryManagerServer over HTTP on a free local port, points NGS_SERVICE_URL at it, and
 * has DBTools.updateIPEntryFromHAIPConfig build and push an entry from HA IP settings written
 * inside a transaction. The transaction is rolled back and the server stopped before the
 * assertions, so only the entry that reached the server remains. That entry is then checked
 * through the server object directly and deleted.
 */
package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import javax.persistence.EntityManager;

import org.junit.Test;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.fennora.ngs.domain.IPEntry;
import com.sun.net.httpserver.HttpServer;

/**
 * An APE node's CC entry goes to the central NGS (here IPEntryManagerServer served over HTTP on this
 * machine, on the stand-in's PostgreSQL). The node's own settings live only in a transaction that is
 * rolled back.
 */
public class DBToolsCentralNgsTest {

	@Test
	public void apeNodePushesItsCcEntryToTheCentralNgs() throws Exception {
		IPEntryManagerServer server = new IPEntryManagerServer();
		SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
		exporter.setService(server);
		exporter.setServiceInterface(IPEntryManagerInterface.class);
		exporter.afterPropertiesSet();
		// Port 0 lets the system choose a free port, which is read back through getAddress to
		// build the URL.
		HttpServer ngs = HttpServer.create(new InetSocketAddress(0), 0);
		ngs.createContext("/remoting/IPEntryManagerServer", exporter);
		ngs.start();
		String url = Resources.getDbProperties().getProperty("NGS_SERVICE_URL");
		// The URL keeps a {0} placeholder in the host position and uses the port chosen above.
		Resources.getDbProperties().setProperty("NGS_SERVICE_URL",
				"http://{0}:" + ngs.getAddress().getPort() + "/remoting/IPEntryManagerServer");
		String id = "-1--1--1-93-0-6";
		EntityManager em = DBTools.createTransactionalEntityManager();
		try {
			String[][] settings = { { "system.multiNodeSystem", "40" }, { "system.ccap-shelf-nr", "93" },
					{ "ipda-lan.ngs-ip-address", "127.0.0.1" }, { "ipda-lan.cca-ip-address", "10.254.93.1" },
					{ "ipda-lan.ccb-ip-address", "" }, { "ipda-lan.ccc-ip-address", "" },
					{ "ipda-lan.ethernet-interface-node1", "eth1" }, { "ipda-lan.ethernet-interface-node2", "eth1" },
					{ "ipda-lan.netmask", "255.255.255.0" }, { "ipda-lan.vlan-id", "" }, { "ipda-lan.vlan-tag", "0" } };
			for (String[] s : settings) {
				DBTools.createOrUpdateProperty(s[0], s[1], em);
			}
			DBTools.updateIPEntryFromHAIPConfig(em);
		} finally {
			DBTools.rollbackTransactionalEntityManager(em);
			ngs.stop(0);
			// The old URL is put back only if there was one, so setProperty is never given a null.
			if (url != null) {
				Resources.getDbProperties().setProperty("NGS_SERVICE_URL", url);
			}
		}
		IPEntry pushed = server.retrieveIPEntryByDBId(id);
		try {
			assertEquals("10.254.93.1", pushed.getIpv4Address());
			assertEquals("255.255.255.0", pushed.getIpv4NetMask());
			assertEquals("eth1", pushed.getIpv6IfName());
			assertEquals(93, pushed.getLtuNumber());
		} finally {
			// Deleting in finally keeps the pushed entry from staying behind when an assertion
			// fails, and assertTrue also checks that the delete reports success.
			assertTrue(server.deleteIPEntryByDBId(id));
		}
	}
}
