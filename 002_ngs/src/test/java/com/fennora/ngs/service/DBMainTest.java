/*
 * Exercises the DBMain commands that write properties, softgate config entries, initial configs
 * and SNMP config, then reads the results back through DBUtils and DBTools. Most tests call
 * DBMain.main inside this JVM. The tests that check an exit status start DBMain in a separate JVM
 * through runDBMain, which returns that process's exit status.
 */
package com.fennora.ngs.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fennora.ngs.domain.SgInitialCfg;
import com.fennora.ngs.domain.SoftGateConfigEntry;

/**
 * The DBMain commands of the data layer, as the appliance's scripts run them, against the stand-in's
 * PostgreSQL (run the tests through stubs/appliance.sh).
 */
public class DBMainTest {

	/**
	 * Runs initData once before any test, so the keys that later commands update already exist.
	 */
	@BeforeClass
	public static void initData() throws Exception {
		DBMain.main(new String[] { "initData" });
	}

	/** Runs DBMain in a JVM of its own, as the scripts do, and returns its exit status. */
	private static int runDBMain(String... args) throws Exception {
		// The child gets this JVM's java binary and class path, so it runs the same classes as the
		// test.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				DBMain.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// inheritIO sends the child's output to the test's console; waitFor blocks until the child
		// ends and returns its status.
		return new ProcessBuilder(cmd).inheritIO().start().waitFor();
	}

	@Test
	public void initDataFillsEmptyAndHiddenPropertiesAndKeepsSetOnes() throws Exception {
		// Three cases are set up: an empty value, a value on a hidden key, and a value on a normal
		// key. initData must fill the first, reset the second to 30000 and keep the third.
		DBUtils.setProperty("system.keyboard-layout.node1", "");
		DBUtils.setProperty("tunnel-broker-hidden.poll-timer-min-period", "1");
		DBUtils.setProperty("system.epoch", "7");

		DBMain.main(new String[] { "initData" });

		assertEquals("de-latin1-nodeadkeys", DBUtils.getProperty("system.keyboard-layout.node1"));
		assertEquals("30000", DBUtils.getProperty("tunnel-broker-hidden.poll-timer-min-period"));
		assertEquals("7", DBUtils.getProperty("system.epoch"));
	}

	@Test
	public void setHaIpPropertiesUpdatesExistingKeys() throws Exception {
		DBMain.main(new String[] { "setHaIpProperties", "customer-lan.domainname-node1=a.test",
				"system.timezone.node1=UTC" });
		assertEquals("a.test", DBUtils.getProperty("customer-lan.domainname-node1"));
		assertEquals("UTC", DBUtils.getProperty("system.timezone.node1"));

		// The WithoutXML variant writes the same key again, so its value must replace the one set
		// just before.
		DBMain.main(new String[] { "setHaIpPropertiesWithoutXML", "customer-lan.domainname-node1=b.test" });
		assertEquals("b.test", DBUtils.getProperty("customer-lan.domainname-node1"));
	}

	@Test
	public void unknownKeyEndsWithExitStatus1() throws Exception {
		// Runs in its own JVM so that the exit status can be checked; the unknown key must not be
		// created as a property.
		assertEquals(1, runDBMain("setHaIpPropertiesWithoutXML", "customer-lan.domainname-node1=c.test",
				"no-such.key=1"));
		// the known key is written all the same
		assertEquals("c.test", DBUtils.getProperty("customer-lan.domainname-node1"));
		assertNull(DBUtils.getPropertyBean("no-such.key"));
	}

	@Test
	public void setSGConfigEntryStoresTheEntryOfItsLtu() throws Exception {
		// Keys and values may come quoted, as with "setupIPAddress". The stored entry must hold
		// them unquoted, and vlanId=5 must arrive as the int 5.
		DBMain.main(new String[] { "setSGConfigEntry", "\"setupIPAddress\"=\"127.0.0.9\"", "ltuNumber=4711",
				"vlanId=5" });
		SoftGateConfigEntry entry = DBUtils.retrieveSGConfigEntryByLtu("4711");
		assertEquals("127.0.0.9", entry.getSetupIPAddress());
		assertEquals(5, entry.getVlanId());
	}

	@Test
	public void setSGConfigEntryRefusesLtu0WithExitStatus2() throws Exception {
		// LTU 0 is refused with status 2, and no entry is stored under it.
		assertEquals(2, runDBMain("setSGConfigEntry", "setupIPAddress=127.0.0.9", "ltuNumber=0"));
		assertNull(DBUtils.retrieveSGConfigEntryByLtu("0"));
	}

	@Test
	public void setSgInitialCfgStoresItsPropertyMap() throws Exception {
		// The keys here are lower case, unlike in setSGConfigEntry. The quoted gw value must keep
		// its space, and the ltu argument must also stay in the property map.
		DBMain.main(new String[] { "setSgInitialCfg", "ltu=4711", "setupipaddress=127.0.0.9", "\"gw\"=\"x y\"" });
		// The lookup runs in a transactional EntityManager that is closed before the assertions.
		EntityManager em = DBTools.createTransactionalEntityManager();
		SgInitialCfg cfg = DBTools.retrieveSgInitialCfgByLtu(4711, em);
		DBTools.closeTransactionalEntityManager(em);
		assertEquals("127.0.0.9", cfg.getSetupIPAddress());
		assertTrue(cfg.isZlc());
		assertEquals("x y", cfg.getInitialCfgProperties().get("gw"));
		assertEquals("4711", cfg.getInitialCfgProperties().get("ltu"));
	}

	@Test
	public void setSnmpConfigEntryStoresTheFileBytes() throws Exception {
		File file = File.createTempFile("snmp", ".conf");
		file.deleteOnExit();
		// System.nanoTime makes the content differ on each run, so a config stored by an earlier
		// run cannot pass the byte comparison.
		byte[] data = ("community " + System.nanoTime() + "\n").getBytes(StandardCharsets.UTF_8);
		Files.write(file.toPath(), data);

		// The path is passed in quotes, and the file's bytes must be stored exactly as written.
		DBMain.main(new String[] { "setSnmpConfigEntry", "\"" + file.getPath() + "\"" });
		assertArrayEquals(data, DBUtils.retrieveSnmpConfig().getSnmpConfig());
	}
}
