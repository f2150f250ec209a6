package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DBMain jobs backupData / restoreData, testExport and testHaCluster on the appliance stand-in.
 */
public class DBMainJobsTest {

	@BeforeClass
	public static void lock() throws Exception {
		StandIn.lock();
	}

	@AfterClass
	public static void unlock() throws Exception {
		StandIn.unlock();
	}

	@Test
	public void restoreBringsBackTheRowsOfTheBackup() throws Exception {
		StandIn.set("dbmain.test.restore", "before");
		try {
			DBUtils.backupData(new String[0]);
			StandIn.set("dbmain.test.restore", "after", "dbmain.test.added", "x");

			DBUtils.restoreData(new String[0]);

			assertEquals("before", StandIn.get("dbmain.test.restore"));
			assertEquals("", StandIn.get("dbmain.test.added"));
			// the unpacked backup is removed after the restore, the zip stays
			assertTrue(new File("/var/opt/webservice/ngsdb-backup.zip").exists());
		} finally {
			Map<String, String> now = StandIn.properties();
			now.remove("dbmain.test.restore");
			now.remove("dbmain.test.added");
			StandIn.restore(now);
		}
	}

	@Test
	public void testExportWritesItsFiles() throws Exception {
		for (int i = 1; i <= 4; i++) {
			new File("/tmp/testexport" + i + ".log").delete();
		}

		DBUtils.testExport(new String[0]);

		assertEquals("testtest\n", StandIn.read("/tmp/testexport4.log"));
		assertTrue(new File("/tmp/testexport2.log").exists());
		// test-export.sh ran before: its exported value reached its child shell
		assertEquals(StandIn.read("/tmp/testexport1.log"), StandIn.read("/tmp/testexport3.log"));
	}

	@Test
	public void testHaClusterKeepsSettingTheTunnelBrokerPeriods() throws Exception {
		Map<String, String> snapshot = StandIn.properties();
		StandIn.set("tunnel-broker-hidden.poll-timer-min-period", "1", "tunnel-broker.poll-timer-period", "1");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "com.fennora.ngs.service.DBMain", "testHaCluster")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end && !("30000".equals(StandIn.get("tunnel-broker-hidden.poll-timer-min-period"))
					&& "300000".equals(StandIn.get("tunnel-broker.poll-timer-period")))) {
				Thread.sleep(200);
			}
			assertEquals("30000", StandIn.get("tunnel-broker-hidden.poll-timer-min-period"));
			assertEquals("300000", StandIn.get("tunnel-broker.poll-timer-period"));
			Thread.sleep(500);
			assertTrue("runs until stopped", p.isAlive());
		} finally {
			p.destroy();
			p.waitFor();
			StandIn.restore(snapshot);
		}
	}
}
