/*
 * Runs the first-install export and import jobs of DBUtils and the network-config change check
 * against files and properties set up through StandIn, then checks the XML, property values and
 * marker files they produce. setUp saves the properties, ifcfg-eth0 and the HA setup file, writes
 * an HA setup for this host with deployment 50, marks the hardware as STDSERV and seeds the rows
 * the import reads; tearDown writes all three back. The helpers haSetup, node and portalXml build
 * the input XML, so each test states only what differs. The class holds StandIn's lock for all its
 * tests.
 */
package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The first-install XML jobs of DBMain (exportPortalInitialInstallParams,
 * importPortalInitialInstallParams) and checkYastConfigChanges, on the appliance stand-in: a
 * standard server (STDSERV) whose peer nodes live under /var/opt/standin/nodes.
 */
public class FirstInstallXmlTest {

	@BeforeClass
	public static void lock() throws Exception {
		StandIn.lock();
	}

	@AfterClass
	public static void unlock() throws Exception {
		StandIn.unlock();
	}

	private static final String PORTAL_XML = "/var/opt/firstinstall/firstinst-portal.xml";
	private static final String EXPORT_XML = "/var/opt/soco2/tmp/firstinst-netw-portal-export.xml";
	private static final String CENTRAL_XML = "/var/opt/ha/conf/firstinst-central.xml";
	private static final String INSTALL_STRING = "/var/log/webservice/install_string.log";
	private static final String IFCFG_ETH0 = "/etc/sysconfig/network/ifcfg-eth0";

	/**
	 * Read once when the class loads, so the path is whatever the db properties held at that time.
	 */
	private static final String HA_SETUP = Resources.getDbProperties().getProperty("HA_IP_CONFIG_OUTPUT_XML_FILE");

	/**
	 * Saved in setUp and written back in tearDown, so each test starts from the same files and
	 * properties.
	 */
	private Map<String, String> snapshot;
	private String ifcfgEth0;
	private String haSetup;
	/**
	 * The host name becomes node1's name in the HA setup and is the expected system.name-node1
	 * after an import.
	 */
	private String host;

	@Before
	public void setUp() throws Exception {
		snapshot = StandIn.properties();
		ifcfgEth0 = StandIn.read(IFCFG_ETH0);
		haSetup = StandIn.read(HA_SETUP);
		host = StandIn.hostname();
		haSetup("50");
		StandIn.write("/var/opt/standin/hardware", "STDSERV\n");
		// The import writes into these directories; mkdirs does nothing if they already exist.
		new File("/var/log/webservice").mkdirs();
		new File("/opt/dscxl/share").mkdirs();
		// the rows the import reads before it writes (initData gives them on the appliance)
		StandIn.set("system.multiNodeSystem", "50", "system-hidden.softGate", "0", "system-hidden.first-install", "0",
				"system.rtm-configured", "0", "system.ccap-shelf-nr", "0", "system.hw_type.node1", "STDSERV",
				"system.hw_type.node2", "", "system.hw_type.nodeQ", "");
	}

	@After
	public void tearDown() throws Exception {
		StandIn.write(IFCFG_ETH0, ifcfgEth0);
		StandIn.write(HA_SETUP, haSetup);
		StandIn.restore(snapshot);
	}

	@Test
	public void exportSimplexWritesCommonAndNode1() throws Exception {
		DBUtils.exportPortalInitialInstallParams(new String[0]);

		String xml = StandIn.read(EXPORT_XML);
		assertTrue(xml, xml.contains("<entry key=\"system-deployment\">simplex</entry>"));
		assertTrue(xml, xml.contains("<!-- node1 part taken over from local node1  -->"));
		assertTrue(xml, xml.contains("<entry key=\"eth0.ip.0\">127.0.0.1/24</entry>"));
		assertTrue(xml, !xml.contains("<node2>"));
		// The export must also write the same XML to the central file.
		assertEquals(xml, StandIn.read(CENTRAL_XML));
	}

	@Test
	public void exportDuplexTakesTheNode2PartFromThePeer() throws Exception {
		// The peer's network files go under the nodes directory named after system.name-node2, and
		// the node2 part of the export is expected to come from there.
		String peer = "/var/opt/standin/nodes/dbmain-peer/etc/sysconfig/network/";
		StandIn.write(peer + "ifcfg-eth0", "IPADDR='127.0.0.2/24'\nLLADDR='02:00:00:00:00:02'\n");
		StandIn.write(peer + "ifcfg-eth1", "IPADDR='127.0.2.2/24'\n");
		StandIn.write("/etc/sysconfig/network/ifcfg-eth1", "IPADDR='127.0.2.1/24'\n");
		haSetup("60", "system.name-node2", "dbmain-peer", "customer-lan.ethernet-interface-node2", "eth0",
				"corosync-lan.ethernet-interface-node1", "eth1", "corosync-lan.ethernet-interface-node2", "eth1",
				"corosync-lan.server-ip-address-node1", "127.0.2.1");
		try {
			DBUtils.exportPortalInitialInstallParams(new String[0]);
		} finally {
			// Removes the peer directory and the extra local ifcfg-eth1 even when the export
			// fails, so later tests see no peer.
			new ExecCmd("rm -rf /var/opt/standin/nodes/dbmain-peer /etc/sysconfig/network/ifcfg-eth1").runRetVal();
		}

		String xml = StandIn.read(CENTRAL_XML);
		assertTrue(xml, xml.contains("<entry key=\"system-deployment\">duplex</entry>"));
		assertTrue(xml, xml.contains("<entry key=\"corosync-name.node2\">dbmain-peer</entry>"));
		assertTrue(xml, xml.contains("<!-- node2 part taken over from remote node2  -->"));
		// Only the text from <node2> onward is checked, so the MAC and addresses must appear in
		// the node2 part. If <node2> is missing, indexOf gives -1, substring throws and the test
		// fails.
		String node2 = xml.substring(xml.indexOf("<node2>"));
		assertTrue(xml, node2.contains("<entry key=\"mac-address\">02:00:00:00:00:02</entry>"));
		assertTrue(xml, node2.contains("<entry key=\"eth0.ip.0\">127.0.0.2/24</entry>"));
		assertTrue(xml, node2.contains("<entry key=\"eth1.ip.0\">127.0.2.2/24</entry>"));
	}

	@Test
	public void importWritesTheDbAndTheInstallString() throws Exception {
		new File("/var/opt/webservice/FI_import.needed").delete();
		// With no arguments, the import reads PORTAL_XML and afterwards moves it to the .copy
		// name, as the last assertion checks.
		StandIn.write(PORTAL_XML, portalXml("simplex", "", node("1", "127.0.0.7/24")));

		DBUtils.importPortalInitialInstallParams(new String[0]);

		assertEquals("primary 1 0 0 1", StandIn.read(INSTALL_STRING));
		assertEquals("127.0.0.7", StandIn.get("customer-lan.mgmt-node1-ip-address"));
		assertEquals(host, StandIn.get("system.name-node1"));
		// A plain import with no arguments leaves first-install at 0, unlike the flagged run in
		// the next test.
		assertEquals("0", StandIn.get("system-hidden.first-install"));
		assertEquals(" 1 0", StandIn.read("/opt/dscxl/share/AMO_install_requested"));
		assertTrue(new File(PORTAL_XML + ".copy").exists() && !new File(PORTAL_XML).exists());
	}

	@Test
	public void importFlagsReadTheExportAndSetFirstInstall() throws Exception {
		StandIn.write(EXPORT_XML, portalXml("simplex", "", node("1", "127.0.0.8/24")));

		// With these four flags, the import reads EXPORT_XML instead of PORTAL_XML, sets
		// system-hidden.first-install to 1 and leaves the export file in place.
		DBUtils.importPortalInitialInstallParams(new String[] { "false", "true", "false", "true" });

		assertEquals("primary 1 0 0 1", StandIn.read(INSTALL_STRING));
		assertEquals("127.0.0.8", StandIn.get("customer-lan.mgmt-node1-ip-address"));
		assertEquals("1", StandIn.get("system-hidden.first-install"));
		assertTrue(new File(EXPORT_XML).exists());
	}

	@Test
	public void recoveryTriggersAmoOnlyForAChangedRtm() throws Exception {
		File amo = new File("/opt/dscxl/share/AMO_install_requested");
		String rtm0 = portalXml("simplex", "<entry key=\"system.rtm-configured\">0</entry>", node("1", "127.0.0.1/24"));
		// Both runs use the same four flags; only the rtm-configured value in the input changes
		// between them.
		String recovery[] = { "false", "false", "true", "false" };
		// The AMO file is deleted first, so the first run can show that it writes none while the
		// input's 0 matches the 0 seeded in setUp.
		amo.delete();
		StandIn.write(PORTAL_XML, rtm0);
		DBUtils.importPortalInitialInstallParams(recovery);
		assertEquals("primary 1 0 0 1", StandIn.read(INSTALL_STRING));
		assertTrue("no AMO trigger while RTM stays", !amo.exists());

		// In the second run the input says 1 while the stored value is 0, so the AMO file must be
		// written.
		StandIn.write(PORTAL_XML, rtm0.replace("rtm-configured\">0", "rtm-configured\">1"));
		DBUtils.importPortalInitialInstallParams(recovery);
		assertEquals(" 0 1", StandIn.read(amo.getPath()));
	}

	@Test
	public void deploymentMapsToItsCodeOnThisHardware() throws Exception {
		// The multi-node inputs name this host as node2, with node1 and the quorum under other
		// names.
		String duplexNodes = "<entry key=\"corosync-name.node1\">nodea</entry>"
				+ "<entry key=\"corosync-ip.node1\">127.0.2.1/24</entry>"
				+ "<entry key=\"corosync-name.node2\">" + host + "</entry>"
				+ "<entry key=\"corosync-name.quorum\">nodeq</entry>";
		// Each case holds the deployment, extra common entries, node parts and expected install
		// string; c[0] is the assertion message, so a failure names its case.
		String[][] cases = {
				{ "survivable", "", node("1", "127.0.0.1/24"), "primary 1 20 0 1" },
				{ "standalone_softgate", "", node("1", "127.0.0.1/24"), "primary 1 21 0 1" },
				{ "separated_duplex", duplexNodes, node("1", "127.0.0.2/24") + node("2", "127.0.0.3/24")
						+ node("3", "127.0.0.4/24"), "secondary 1 10 1 1" },
				// a duplex needs DSCXL hardware; an unknown name has no code at all
				{ "duplex", duplexNodes, node("1", "127.0.0.2/24") + node("2", "127.0.0.3/24"), "error" },
				{ "triplex", "", node("1", "127.0.0.1/24"), "error" } };
		// All cases run in one test with no reset in between, so each case relies on the import
		// writing INSTALL_STRING again.
		for (String[] c : cases) {
			StandIn.write(PORTAL_XML, portalXml(c[0], c[1], c[2]));
			DBUtils.importPortalInitialInstallParams(new String[0]);
			assertEquals(c[0], c[3], StandIn.read(INSTALL_STRING));
		}
	}

	@Test
	public void missingMandatoryNodeDataIsIncomplete() throws Exception {
		File failed = new File("/var/opt/soco2/tmp/firstinst-portal-config.failed");
		failed.delete();
		// node3 is present but empty, so mandatory node data is missing; the import must write
		// incomplete, create the failed marker and leave PORTAL_XML in place.
		String nodes = "<entry key=\"corosync-name.node1\">nodea</entry>"
				+ "<entry key=\"corosync-name.node2\">" + host + "</entry>"
				+ "<entry key=\"corosync-name.quorum\">nodeq</entry>";
		StandIn.write(PORTAL_XML, portalXml("separated_duplex", nodes,
				node("1", "127.0.0.2/24") + node("2", "127.0.0.3/24") + "<node3></node3>"));

		DBUtils.importPortalInitialInstallParams(new String[0]);

		assertEquals("incomplete", StandIn.read(INSTALL_STRING));
		assertTrue(failed.exists());
		assertTrue(new File(PORTAL_XML).exists());
	}

	@Test
	public void yastChangeReachesTheDb() throws Exception {
		// Only ifcfg-eth0 changes; the check must carry the new address into the property and into
		// the central XML.
		StandIn.write(IFCFG_ETH0, "BOOTPROTO='static'\nIPADDR='127.0.0.9/24'\n");

		DBUtils.checkYastConfigChanges(false);

		assertEquals("127.0.0.9", StandIn.get("customer-lan.mgmt-node1-ip-address"));
		assertTrue(StandIn.read(CENTRAL_XML).contains("<entry key=\"eth0.ip.0\">127.0.0.9/24</entry>"));
	}

	/** The cluster's HA IP setup of a node named as this host, which the export reads. */
	private void haSetup(String deployment, String... keyValues) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<properties>\n");
		String[] common = { "system.multiNodeSystem", deployment, "system.name-node1", host,
				"customer-lan.ip-address", "127.0.0.1", "customer-lan.netmask", "255.255.255.0",
				"customer-lan.ethernet-interface-node1", "eth0", "system-hidden.softGate", "0" };
		// Common pairs are written first and the extra pairs after them, so an extra key that
		// repeats a common key appears twice. An array of odd length makes kv[i + 1] throw.
		for (String[] kv : new String[][] { common, keyValues }) {
			for (int i = 0; i < kv.length; i += 2) {
				xml.append("<entry key=\"").append(kv[i]).append("\">").append(kv[i + 1]).append("</entry>\n");
			}
		}
		StandIn.write(HA_SETUP, xml.append("</properties>\n").toString());
	}

	private static String node(String n, String ip) {
		return "<node" + n + "><entry key=\"mac-address\">02:00:00:00:00:0" + n + "</entry>"
				+ "<entry key=\"customer-interface\">eth0</entry><entry key=\"eth0.ip.0\">" + ip + "</entry>"
				+ "<entry key=\"corosync-interface\">eth1</entry><entry key=\"eth1.ip.0\">127.0.2." + n
				+ "/24</entry></node" + n + ">\n";
	}

	/**
	 * Puts the deployment, a fixed portal IP, integrated-softgate 0 and any extra common entries
	 * inside <common>, followed by the node parts.
	 */
	private static String portalXml(String deployment, String common, String nodes) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<properties>\n<common>"
				+ "<entry key=\"system-deployment\">" + deployment + "</entry>"
				+ "<entry key=\"customer-portal.ip\">127.0.0.1/24</entry>"
				+ "<entry key=\"integrated-softgate\">0</entry>" + common + "</common>\n" + nodes + "</properties>\n";
	}
}
