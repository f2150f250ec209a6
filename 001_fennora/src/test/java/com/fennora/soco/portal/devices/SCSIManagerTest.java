/*
 * Writes the state files of SCSI modules 0 and 1 and checks the fields that SCSIManager.getStatus
 * parses from them. It then deletes module 1's file and checks that its slot comes back null while
 * module 0 is still read. The finally block writes module 1's file again, so later runs find both
 * modules.
 */
package com.fennora.soco.portal.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;

import org.junit.Test;

/**
 * SCSIManager.getStatus as its DWR call runs it, on the stand-in's SCSI_status.pl.
 */
public class SCSIManagerTest {

	/**
	 * Replaces the whole state file of the given module instead of appending, so each call fixes
	 * that module's state completely.
	 */
	private static void writeState(int module, String text) throws Exception {
		try (FileWriter w = new FileWriter("/var/opt/scsi/module" + module + ".state")) {
			w.write(text);
		}
	}

	@Test
	public void bothModulesAreReadAndABrokenOneStaysNull() throws Exception {
		// Module 0 lists two images, so IMGCNT is 2 and the second selectable file gets ID 2 and
		// the name spare.
		writeState(0, "HDDLINK=up\nIMAGES=base spare\nSELECTED=2\nDRIVE0=1\nDRIVE1=0\n");
		writeState(1, "HDDLINK=down\nIMAGES=\nSELECTED=0\nDRIVE0=0\nDRIVE1=1\n");
		Status[] st = new SCSIManager().getStatus();
		assertEquals("up", st[0].getSTATUSHDDLINK());
		assertEquals(2, st[0].getSELFILES().getSELFILE().size());
		assertEquals(BigInteger.valueOf(2), st[0].getSELFILES().getSELFILE().get(1).getID());
		assertEquals("spare", st[0].getSELFILES().getSELFILE().get(1).getNAME());
		assertEquals(BigInteger.valueOf(2), st[0].getIMGCNT());
		assertEquals(BigInteger.valueOf(2), st[0].getSELIMG());
		assertEquals("down", st[1].getSTATUSHDDLINK());
		assertEquals(BigInteger.ONE, st[1].getDRIVE1STATE());

		File module1 = new File("/var/opt/scsi/module1.state");
		module1.delete();
		try {
			st = new SCSIManager().getStatus();
			assertEquals("up", st[0].getSTATUSHDDLINK());
			assertNull(st[1]);
		} finally {
			// Runs even when an assertion fails, so the next reader of module 1 still finds a
			// file.
			writeState(1, "# State of SCSI module 1 of the stand-in appliance, read by SCSI_status.pl\n"
					+ "HDDLINK=down\nIMAGES=backup1\nSELECTED=0\nDRIVE0=0\nDRIVE1=1\n");
		}
	}
}
