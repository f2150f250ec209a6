/*
 * Saves the SFTP and LDAP synchronisation files, writes new ones through DTBManager, adds sync
 * times, reads their lines back and asks the status commands for their results. The finally block
 * deletes the files written by the run and puts back the saved bytes of the files that existed
 * before.
 */
package com.fennora.soco.portal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/**
 * DTBManager as the DTB pages save the synchronisation settings and check their status through
 * DWR, on the stand-in's DTB programs.
 */
public class DTBManagerTest {

	@Test
	public void syncFilesTimesAndStatusChecks() throws Exception {
		Path sftpFile = Paths.get(DTBManager.DTB_SFTP_SYNC_FILE);
		Path ldapFile = Paths.get(DTBManager.DTB_LDAP_SYNC_FILE);
		// A null array marks a file that did not exist, so the finally block only deletes it.
		byte[] sftpSaved = Files.exists(sftpFile) ? Files.readAllBytes(sftpFile) : null;
		byte[] ldapSaved = Files.exists(ldapFile) ? Files.readAllBytes(ldapFile) : null;
		try {
			run(new DTBManager());
		} finally {
			Files.deleteIfExists(sftpFile);
			Files.deleteIfExists(ldapFile);
			if (sftpSaved != null) {
				Files.write(sftpFile, sftpSaved);
			}
			if (ldapSaved != null) {
				Files.write(ldapFile, ldapSaved);
			}
		}
	}

	private void run(DTBManager dtb) throws Exception {
		assertTrue(dtb.createSftpSyncFile("127.0.0.1", "dtbuser", "secret", "/dtb/db", null));
		// Before a time is added the file gives DEFAULT_SYNC_VAL; after two additions the last
		// one, 04:00, is read back.
		assertEquals(DTBManager.DEFAULT_SYNC_VAL, dtb.getSyncTimeFromFile());
		dtb.addSFTPSyncTimeToFile("03:30");
		dtb.addSFTPSyncTimeToFile("04:00");
		List<String> sftp = dtb.getInformationFromSyncFile(DTBManager.DTB_SFTP_SYNC_FILE);
		assertEquals(5, sftp.size());
		assertEquals("04:00", dtb.getSyncTimeFromFile());
		// The third line holds the password, which is neither empty nor the plain value given.
		assertFalse(sftp.get(2).isEmpty() || sftp.get(2).equals("secret"));
		assertTrue(dtb.getSyncStatus(DTBManager.DTB_TEST_SFTP_RESULT_FILE, DTBManager.DTB_SFTP_SYNC_TEST_CMD)
				.startsWith("ERROR 127.0.0.1:22"));

		// Port 0 lets the system choose a free port, which gives the LDAP test a reachable
		// address; the socket closes at the end of the block.
		try (ServerSocket ldap = new ServerSocket(0)) {
			assertTrue(dtb.createLDAPSyncFile("127.0.0.1", "" + ldap.getLocalPort(), "cn=admin", "pw", "dc=example",
					"person", "cn", "telephoneNumber", "01:00", "givenName", "sn", "mobile", "homePhone", "o",
					"facsimileTelephoneNumber", "l", "mail", "ou", "jpegPhoto", "thumbnailPhoto"));
			dtb.addLDAPSyncTimeToFile("05:00");
			List<String> lines = dtb.getInformationFromSyncFile(DTBManager.DTB_LDAP_SYNC_FILE);
			assertEquals(20, lines.size());
			// The sync time added after creation sits at index 8 of the twenty lines, and the last
			// line is the last attribute passed.
			assertEquals("05:00", lines.get(8));
			assertEquals("thumbnailPhoto", lines.get(19));
			assertEquals("OK 127.0.0.1:" + ldap.getLocalPort() + " reachable",
					dtb.getSyncStatus(DTBManager.DTB_TEST_LDAP_RESULT_FILE, DTBManager.DTB_LDAP_SYNC_TEST_CMD));
		}
		assertTrue(dtb.getSyncStatus(DTBManager.SYNC_STATUS_FILE, DTBManager.SYNC_STATUS_CMD).startsWith("ldapserver 127.0.0.1: "));
	}
}
