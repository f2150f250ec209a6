/*
 * Reads the SNMP settings through SnmpManager.getSnmpObject, then moves the settings file away and
 * checks that the read gives null. Both reads must leave no snmpConfig file in the working
 * directory.
 */
package com.fennora.soco.portal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * SnmpManager as the SNMP page reads the settings through DWR, on the stand-in's getSnmpSetting.sh.
 */
public class SnmpManagerTest {

	private static final String CONF = "/opt/subagents/snmp-syslog-agent/conf/snmp-settings";

	@Test
	public void settingsAreReadAndAFailedReadGivesNull() throws Exception {
		SnmpSetting s = SnmpManager.getSnmpObject();
		assertEquals("server room 2", s.getSysLocation());
		assertEquals(new BigDecimal(300), s.getKeepalive());
		assertEquals("monitor", s.getSnmpUsers().getUser().get(0).getUserName());
		assertEquals(2, s.getSnmpUsers().getUser().get(0).getTrapDestination().size());
		assertEquals(0, s.getSnmpUsers().getUser().get(1).getTrapDestination().size());
		assertEquals(0, new File(".").list((dir, name) -> name.startsWith("snmpConfig")).length);

		// The finally block moves the file back even after a failure; REPLACE_EXISTING here
		// overwrites a .away copy left by an aborted run.
		Files.move(Paths.get(CONF), Paths.get(CONF + ".away"), StandardCopyOption.REPLACE_EXISTING);
		try {
			assertNull(SnmpManager.getSnmpObject());
			assertEquals(0, new File(".").list((dir, name) -> name.startsWith("snmpConfig")).length);
		} finally {
			Files.move(Paths.get(CONF + ".away"), Paths.get(CONF));
		}
	}
}
