/*
 * Calls ResourcesServeController.getFile directly with mock requests for each downloadable name
 * and checks the attachment header, the body and what the download leaves on disk. Generated
 * archives are expected under a name ending in STAMP and must be gone from the config path once
 * served, which zipEntries checks before listing the zip's entry names. Some tests first plant
 * files or database rows the handler reads and remove them afterwards. A failure is expected as an
 * include of a JSP named after the download instead of an attachment.
 */
package com.fennora.soco.portal.soco2host.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.service.IPEntryManagerServer;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.soco.portal.common.Tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The downloads under /admin/files/{file_name}, through the controller's handler as Spring calls
 * it, on the appliance stand-in.
 */
public class ResourcesServeControllerTest {

	/**
	 * Suffix "-" + IP address + "-" + date as yyyy.MM.dd, computed once when the class loads and
	 * appended to every expected file name, e.g. "data" + STAMP + ".zip" for the backup download.
	 */
	private static final String STAMP = "-" + GWGlobal.getIPAddress() + "-" + new SimpleDateFormat("yyyy.MM.dd").format(new Date());

	/**
	 * params are read as name, value pairs, so "a", "1", "b", "2" adds a=1 and b=2.
	 */
	private static MockHttpServletResponse get(String fileName, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/admin/files/" + fileName);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The handler is called directly, bypassing Spring's dispatch; the path variable is passed
		// as the first argument.
		new ResourcesServeController().getFile(fileName, request, response);
		return response;
	}

	/** The download's file name, checked, and the names of the zip's entries. */
	private static List<String> zipEntries(MockHttpServletResponse response, String fileName) throws Exception {
		// An included URL would mean the handler chose its error page instead of sending the file.
		assertNull(response.getIncludedUrl());
		assertEquals("attachment; filename=\"" + fileName + "\"", response.getHeader("Content-disposition"));
		// Generated archives are written under the config path and must be deleted once sent.
		assertFalse("generated file removed", new File(GWGlobal.getConfigPath() + fileName).exists());
		List<String> names = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				names.add(e.getName());
			}
		}
		return names;
	}

	@Test
	public void backupHoldsTheConfigurationExports() throws Exception {
		List<String> names = zipEntries(get("backup"), "data" + STAMP + ".zip");
		assertTrue(names.toString(), names.contains("conf_export.zip") && names.contains("sec_export.zip"));
	}

	@Test
	public void ipv6HoldsTheIPEntriesOfTheDB() throws Exception {
		IPEntryManagerServer server = new IPEntryManagerServer();
		// Uses distinctive values (fd00::81, gw81.example) so the XML checks cannot match a row
		// already in the database.
		IPEntry entry = new IPEntry(81, 82, 83, 1, 1, 1, 0, 0, "127.0.0.81", "255.0.0.0", "fd00::81", 64, "eth0", "gw81.example", 0, null, 0, null);
		assertTrue(server.notifyIPEntry(entry));
		try {
			MockHttpServletResponse response = get("ipv6");
			assertEquals("attachment; filename=\"ipv6" + STAMP + ".xml\"", response.getHeader("Content-disposition"));
			String xml = response.getContentAsString(StandardCharsets.UTF_8);
			assertTrue(xml, xml.contains("<IPV6.Address.RW>fd00::81</IPV6.Address.RW>"));
			assertTrue(xml, xml.contains("<DNS.Name.RW>gw81.example</DNS.Name.RW>"));
		} finally {
			// Removed in finally so the database is left without the row even when an assertion
			// fails.
			server.deleteIPEntryByDBId(entry.getId());
		}
	}

	@Test
	public void dtbHoldsTheSettingsAndThePropertyFile() throws Exception {
		List<String> names = zipEntries(get("dtb"), "dtb" + STAMP + ".zip");
		assertTrue(names.toString(), names.contains("DTBServer.ini") && names.contains("dtbmaster.ini")
				&& names.contains("properties") && names.contains("dtbmaster.cfg"));
		// The handler's working copy of the properties file must not stay behind.
		assertFalse(new File("/var/tmp/dtb/properties").exists());
	}

	@Test
	public void dtbDBHoldsTheExportOfDtbExport() throws Exception {
		// With the file deleted beforehand, its entry in the zip cannot come from a file left over
		// by an earlier run.
		new File("/var/pgsql/dtb/DTBServer/export/firmen_liste.dtb").delete();
		List<String> names = zipEntries(get("dtb_DB"), "dtb_DB" + STAMP + ".zip");
		assertTrue(names.toString(), names.contains("firmen_liste.dtb") && names.contains("dtbmaster.dtb"));

		// a folder that can't be packed whole (both exports hold a dtbmaster.dtb) fails the download
		File twin = new File("/var/pgsql/dtb/DTBServer/export/dtbmaster.dtb");
		// A second dtbmaster.dtb in this export folder gives the zip two entries with the same
		// name, which the handler reports through its error page.
		Files.write(twin.toPath(), "# exported\n".getBytes(StandardCharsets.UTF_8));
		try {
			assertEquals("/WEB-INF/jsp/soco2host-dtb_DB-error-redirect.jsp", get("dtb_DB").getIncludedUrl());
		} finally {
			twin.delete();
			// Also removes any partial archive the failed request left in the config path.
			new File(GWGlobal.getConfigPath() + "dtb_DB" + STAMP + ".zip").delete();
		}
	}

	@Test
	public void dtbPEDITHoldsThePEDITFolder() throws Exception {
		List<String> names = zipEntries(get("dtb_PEDIT"), "dtb_PEDIT" + STAMP + ".zip");
		assertTrue(names.toString(), names.contains("pedit.ini"));
	}

	@Test
	public void vpnKeyIsTheClientsArchiveAndStays() throws Exception {
		File key = new File("/var/pgsql/internal_vpn/softgate-01.zip");
		MockHttpServletResponse response = get("vpnKey", "clientNameDownload", "softgate-01");
		assertEquals("attachment; filename=\"softgate-01.zip\"", response.getHeader("Content-disposition"));
		// The served bytes must equal the client's archive, and unlike generated archives the file
		// must still exist afterwards.
		assertArrayEquals(Files.readAllBytes(key.toPath()), response.getContentAsByteArray());
		assertTrue(key.exists());
	}

	@Test
	public void logsexportServesTheExportedArchiveAndClearsTheStrippedLog() throws Exception {
		// The handler looks for host name + "-logs" + the currentOnly value + STAMP + ".zip", here
		// "-logstrue"; the test writes a fake archive under that name.
		String name = Tools.getSystemHostName() + "-logstrue" + STAMP + ".zip";
		Files.write(new File(GWGlobal.getConfigPath() + name).toPath(), "PK-archive".getBytes(StandardCharsets.UTF_8));
		File stripped = new File("/var/log/ha/ha-stripped.log.0");
		stripped.getParentFile().mkdirs();
		stripped.createNewFile();
		// HAStrippedCheck=on makes the handler delete ha-stripped.log.0, which the test creates
		// beforehand so its removal can be observed.
		MockHttpServletResponse response = get("logsexport", "currentOnly", "true", "HAStrippedCheck", "on");
		assertEquals("attachment; filename=\"" + name + "\"", response.getHeader("Content-disposition"));
		// The archive is sent unchanged, then deleted.
		assertEquals("PK-archive", response.getContentAsString());
		assertFalse(new File(GWGlobal.getConfigPath() + name).exists());
		assertFalse(stripped.exists());
	}

	@Test
	public void failuresIncludeTheNamesErrorView() throws Exception {
		// Each error page follows the pattern /WEB-INF/jsp/soco2host-<name>-error-redirect.jsp,
		// and no attachment header is set.
		MockHttpServletResponse response = get("vpnKey", "clientNameDownload", "no-such-client");
		assertEquals("/WEB-INF/jsp/soco2host-vpnKey-error-redirect.jsp", response.getIncludedUrl());
		assertNull(response.getHeader("Content-disposition"));
		// No archive was prepared under the "-logsfalse" name, so this export fails.
		assertEquals("/WEB-INF/jsp/soco2host-logsexport-error-redirect.jsp", get("logsexport", "currentOnly", "false").getIncludedUrl());
		assertEquals("/WEB-INF/jsp/soco2host-test-sftp-error-redirect.jsp", get("test-sftp").getIncludedUrl());
	}
}
