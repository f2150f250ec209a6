/*
 * Sends WBM HTTP requests through SoftgateFilter and, when the filter forwards a request to its
 * own URI, through RequestServlet, using mock Spring servlet objects on one shared context. Each
 * test logs in first for a session, then issues GET reads and POST actions with oamEntry and Cmd
 * parameters, pulls single tags out of the XML replies, and checks the effects on the gateway. The
 * tests cover login and logoff, gateway data, the software monitor, configuration and certificate
 * export, upload and restore, counters, planned activation, hotfixes and the write-role check.
 */
package com.fennora.oam.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennora.ngs.domain.SoftGateConfigEntry;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * WBM requests as the container hands them on: SoftgateFilter first, then RequestServlet for a
 * request that the filter forwards to its own path. Logins go to the Assistant stand-in.
 */
public class RequestServletTest
{
	/**
	 * Static and shared by all tests, so the filter and servlet are set up once in
	 * startApplication and every request is built on this same context.
	 */
	private static final MockServletContext CONTEXT = new MockServletContext();
	private static final SoftgateFilter FILTER = new SoftgateFilter();
	private static final RequestServlet SERVLET = new RequestServlet();

	@BeforeClass
	public static void startApplication() throws Exception
	{
		// the assistant address setting points at the Assistant stand-in
		DBUtils.setProperty("customer-lan.assistant-ip-address", "127.0.0.1");
		// The filter is initialised before the servlet, and both only after the assistant address
		// is set, so both read the new value if their init reads it.
		FILTER.init(new MockFilterConfig(CONTEXT));
		SERVLET.init(new MockServletConfig(CONTEXT));
	}

	/**
	 * params are name/value pairs in order, so an odd count makes the loop read past the end and
	 * throw ArrayIndexOutOfBoundsException; a null session leaves the request without a preset
	 * session.
	 */
	private static MockHttpServletRequest request(String method, String uri, MockHttpSession session, String... params)
	{
		MockHttpServletRequest request = new MockHttpServletRequest(CONTEXT, method, uri);
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2)
		{
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/**
	 * Mirrors the container: the filter always runs first, and the servlet runs only when the
	 * filter forwarded to the request's own URI. A filter that answers by itself, or forwards
	 * elsewhere (the logoff goes to /index.html), leaves the servlet out.
	 */
	private static MockHttpServletResponse call(MockHttpServletRequest request) throws Exception
	{
		MockHttpServletResponse response = new MockHttpServletResponse();
		FILTER.doFilter(request, response, new MockFilterChain());
		if (request.getRequestURI().equals(response.getForwardedUrl()))
		{
			SERVLET.service(request, response);
		}
		return response;
	}

	private static String get(MockHttpSession session, String... params) throws Exception
	{
		return call(request("GET", "/_getAppletRequest", session, params)).getContentAsString();
	}

	private static String action(MockHttpSession session, String... params) throws Exception
	{
		return call(request("POST", "/_actionAppletRequest", session, params)).getContentAsString();
	}

	/**
	 * getSession(false) returns the session the successful login created without making a new one;
	 * the login reply must contain LoginStatus = 0 first.
	 */
	private static MockHttpSession login() throws Exception
	{
		MockHttpServletRequest request = request("POST", "/_locallogin", null, "uname", "engr", "upwd", "engr-pwd");
		assertTrue(call(request).getContentAsString().contains("LoginStatus = 0"));
		return (MockHttpSession) request.getSession(false);
	}

	/**
	 * Returns the text of the first matching element, failing with the whole XML in the message
	 * when it is missing; the group accepts no '<', so an element with children never matches.
	 */
	private static String tag(String xml, String tag)
	{
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		assertTrue(tag + " in " + xml, m.find());
		return m.group(1);
	}

	@Test
	public void loginSessionAndLogoff() throws Exception
	{
		MockHttpServletRequest wrong = request("POST", "/_locallogin", null, "uname", "engr", "upwd", "wrong");
		assertTrue(call(wrong).getContentAsString().contains("LoginStatus = 1"));
		assertNull(wrong.getSession(false));

		// Without a session a read gets a session-expired page whose refresh points at the root
		// URL, not data.
		MockHttpServletResponse noSession = call(request("GET", "/_getAppletRequest", null, "oamEntry", "h0x30001"));
		assertTrue(noSession.getContentAsString().contains("Session expired"));
		assertTrue(noSession.getContentAsString().contains("url=/\""));

		MockHttpServletRequest ok = request("POST", "/_locallogin", null, "uname", "engr", "upwd", "engr-pwd");
		MockHttpServletResponse loggedIn = call(ok);
		assertTrue(loggedIn.getContentAsString().contains("LoginStatus = 0"));
		// Only the successful login sets the rg2500SessionID cookie and stores the user data, with
		// the CLI user role, under PUserData.
		assertNotNull(loggedIn.getCookie("rg2500SessionID"));
		MockHttpSession session = (MockHttpSession) ok.getSession(false);
		assertEquals(AuthService.CAD_CLI_USER_HP4K, ((SessionUserData) session.getAttribute("PUserData")).getUserRole());
		assertTrue(call(request("GET", "/wbmPolling", session)).getContentAsString().contains("<expired>no</expired>"));

		// Logoff forwards to /index.html rather than to its own URI, so call skips the servlet;
		// the session is invalidated and the cookie is expired with max age 0.
		MockHttpServletResponse logoff = call(request("GET", "/XlangX/logoff.html", session));
		assertTrue(session.isInvalid());
		assertEquals("/index.html", logoff.getForwardedUrl());
		assertEquals(0, logoff.getCookie("rg2500SessionID").getMaxAge());
	}

	@Test
	public void gatewayDataOfSubsystems3And116() throws Exception
	{
		MockHttpSession session = login();

		// Subsystems 3 and 116 (0x74) both answer index -1 with the same gateway header, the
		// logged-in user and a successful admResult.
		for (String entry : new String[] { "h0x30001", "h0x740001" })
		{
			// other tests may change the deployment meanwhile
			String before = DBUtils.getProperty("system.multiNodeSystem");
			String xml = get(session, "oamEntry", entry, "Index", "-1");
			// Uses the value read before the request when the reply holds it, otherwise the
			// current value, so a change between read and request does not fail the check.
			String deployment = tag(xml, "deployment").equals(before) ? before : DBUtils.getProperty("system.multiNodeSystem");
			assertTrue(xml, xml.contains("<GWIPAddress>" + DBUtils.getProperty("customer-lan.ip-address") + "</GWIPAddress>\n<UserRole>8</UserRole>"));
			assertTrue(xml, xml.contains("<userName>engr</userName>"));
			assertEquals(deployment, tag(xml, "deployment"));
			assertEquals("0", tag(xml, "admResult"));
		}
		// Without Index the subsystem 116 reply carries a GENERAL_SERVICES block with its entries.
		assertTrue(get(session, "oamEntry", "h0x740001").contains("<GENERAL_SERVICES>\n<entry>\n"));
	}

	@Test
	public void softwareMonitorListsTheInstalledPackagesWithTheirSizes() throws Exception
	{
		// The expected line is built from rpm's own name-version-release.arch and size for
		// ngs-server, so the check follows whatever version is installed; this reply's admResult
		// is 101, not 0.
		String xml = get(login(), "oamEntry", "h0x1b0001", "Index", "-1");
		String version = new ExecCmd("/bin/rpm -q --qf %{NAME}-%{VERSION}-%{RELEASE}.%{ARCH} ngs-server").runStdOut();
		String size = new ExecCmd("/bin/rpm -q --qf %{SIZE} ngs-server").runStdOut();

		assertTrue(xml, xml.contains("<instVersion>" + version + "</instVersion>\n<fileVersion></fileVersion>\n<pkgFileSize>0</pkgFileSize>\n<instFileSize>" + size + "</instFileSize>"));
		assertEquals("101", tag(xml, "admResult"));
	}

	@Test
	public void configurationExportDownloadUploadAndRestore() throws Exception
	{
		MockHttpSession session = login();
		// An entry with LTU 77 is stored so the export holds something the later restore must
		// bring back.
		assertTrue(DBUtils.setSGConfigEntry(entry(77)));

		// export: the job runs to its end, its file is the configuration with the DB backup
		String export = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F0003");
		// The job id from the export reply is the Index for both the status read and the file
		// download.
		String jobId = tag(export, "jobId");
		assertEquals("5", tag(get(session, "oamEntry", "h0x1f0001", "Index", jobId), "jobStatus"));
		MockHttpServletResponse file = call(request("GET", "/_getFilePageRequest", session, "oamEntry", "h0x1f0001", "Index", jobId));
		assertTrue(file.getHeader("Content-Disposition").contains("-gw-"));
		byte[] zip = file.getContentAsByteArray();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		ZipEntry zipEntry = in.getNextEntry();
		assertEquals("ngsdb-backup.zip", zipEntry.getName());

		// the entry changes, then the upload of the export restores it
		assertTrue(DBUtils.deleteSGConfigEntryByLtu("77"));
		// The downloaded zip is uploaded unchanged as a new import job; that job's id becomes the
		// Index of the activation command 0x1F0005.
		String imported = upload(session, zip, "oamEntry", "h0x1f0001", "Cmd", "0x1F0001");
		assertEquals("5", tag(imported, "jobStatus"));

		String activated = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F0005", "Index", tag(imported, "jobId"));
		assertEquals(activated, "3", tag(activated, "jobStatus"));
		// Activation brings the deleted LTU 77 entry back; it is removed again so the database
		// ends as it started.
		assertNotNull(DBUtils.retrieveSGConfigEntryByLtu("77"));
		DBUtils.deleteSGConfigEntryByLtu("77");
	}

	// a multipart upload of the form fields and the file, as the WBM page sends it
	private static String upload(MockHttpSession session, byte[] file, String... fields) throws Exception
	{
		MockHttpServletRequest upload = request("POST", "/_setFilePageRequest", session);
		String boundary = "----oam";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each name/value pair becomes one form-data part before the file part, with CRLF line
		// ends as multipart requires.
		for (int i = 0; i < fields.length; i += 2)
		{
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
				+ fields[i + 1] + "\r\n").getBytes(StandardCharsets.US_ASCII));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"upload\"\r\n"
			+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		body.write(file);
		// The closing boundary carries the trailing --, and the content type names the same
		// boundary so the servlet can split the body.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
		upload.setContentType("multipart/form-data; boundary=" + boundary);
		upload.setContent(body.toByteArray());
		return call(upload).getContentAsString();
	}

	// a new certificate in /var/opt/webservice/certificates through the PSE import (1733) and its activation (1714)
	private static String importCertificate(MockHttpSession session) throws Exception
	{
		// Makes a self-signed RSA key and a one-day certificate for CN=gw in a temp directory and
		// packs both into a PKCS#12 file with passphrase pse; any non-zero exit of the command
		// chain fails the test.
		File dir = Files.createTempDirectory("pse").toFile();
		assertEquals(0, new ExecCmd("cd " + dir + " && openssl req -x509 -newkey rsa:2048 -nodes -days 1 -subj /CN=gw"
			+ " -keyout key.pem -out cert.pem && openssl pkcs12 -export -in cert.pem -inkey key.pem -passout pass:pse -out pse.p12").runRetVal());

		// The import answers with a reportSuccess(0) script call rather than XML; a separate
		// action then activates the imported certificate.
		String imported = upload(session, Files.readAllBytes(new File(dir, "pse.p12").toPath()), "oamEntry", "h0x6c50001", "Cmd", "0x6B00041", "passphrase", "pse");
		assertTrue(imported, imported.contains("reportSuccess(0)"));
		assertEquals("0", tag(action(session, "oamEntry", "h0x6b20001", "Cmd", "0x6B20050"), "admResult"));
		// Returns the trimmed PEM text so callers can search for it inside the exported or
		// installed server.cert.
		return new String(Files.readAllBytes(new File(dir, "cert.pem").toPath()), StandardCharsets.US_ASCII).trim();
	}

	private static String installedCertificate() throws Exception
	{
		return new String(Files.readAllBytes(new File("/var/opt/webservice/certificates/server.cert").toPath()), StandardCharsets.US_ASCII);
	}

	@Test
	public void certificateImportSecurityExportAndRestore() throws Exception
	{
		MockHttpSession session = login();
		String first = importCertificate(session);

		// The security export zip holds server.cert, containing the first certificate, and then
		// server.key, in that order.
		String export = action(session, "oamEntry", "h0x6b00001", "Cmd", "0x6B000F1");
		byte[] zip = call(request("GET", "/_getFilePageRequest", session, "oamEntry", "h0x6b00001", "Index", tag(export, "jobId"))).getContentAsByteArray();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		assertEquals("server.cert", in.getNextEntry().getName());
		assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).contains(first));
		assertEquals("server.key", in.getNextEntry().getName());

		// another certificate, then the restore of the security export brings the first one back
		String second = importCertificate(session);
		assertTrue(installedCertificate().contains(second));
		// Uploading the export as an import job and activating that job reinstalls the first
		// certificate over the second.
		String imported = upload(session, zip, "oamEntry", "h0x6b00001", "Cmd", "0x6B000F0");
		assertEquals(imported, "5", tag(imported, "jobStatus"));
		String activated = action(session, "oamEntry", "h0x6b00001", "Cmd", "0x6B000F2", "Index", tag(imported, "jobId"));
		assertEquals(activated, "3", tag(activated, "jobStatus"));
		assertTrue(installedCertificate().contains(first));
	}

	/**
	 * Only ltuNumber is mapped, the value the test later deletes and looks up by.
	 */
	private static SoftGateConfigEntry entry(int ltu)
	{
		SoftGateConfigEntry entry = new SoftGateConfigEntry();
		entry.mapValue("ltuNumber", Integer.toString(ltu));
		return entry;
	}

	@Test
	public void backupServiceCountersAndPlannedSoftwareActivation() throws Exception
	{
		MockHttpSession session = login();
		// The confVerCounter read here is the baseline: one export must raise it by exactly one,
		// and the version file of job 0x1F0025 must show the raised value.
		long counter = Long.parseLong(tag(get(session, "oamEntry", "h0x4a0001"), "confVerCounter"));

		action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F0003");
		assertEquals(counter + 1, Long.parseLong(tag(get(session, "oamEntry", "h0x4a0001"), "confVerCounter")));
		String version = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F0025");
		String file = call(request("GET", "/_getFilePageRequest", session, "oamEntry", "h0x1f0001", "Index", tag(version, "jobId"))).getContentAsString();
		assertEquals(Long.toString(counter + 1), tag(file, "confVerCounter"));

		// the action list plans the activation; its timer runs the update daemon on a package of the repository
		packageFile("os4k_platform", "soco-portal", new ExecCmd("/bin/rpm -q --qf %{RELEASE} soco-portal").runStdOut());
		// 0, the time the GET gives for no plan, removes a plan and activates nothing
		String before = tag(action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F00FE"), "date");
		call(request("POST", "/_setAppletRequest", session, "oamEntry", "h0x270001", "activationTime", Long.toString(System.currentTimeMillis() + 60000)));
		assertEquals("0", tag(call(request("POST", "/_setAppletRequest", session, "oamEntry", "h0x270001", "activationTime", "0")).getContentAsString(), "admResult"));
		// Gives any activation started by the clearing 1.5 s to change the status date before it
		// is compared.
		Thread.sleep(1500);
		assertEquals(before, tag(action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F00FE"), "date"));
		// One second before now, in the status date's format; such strings sort lexicographically
		// in time order, which the final compareTo relies on.
		String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1000));
		// The plan is 1.5 s ahead, and the GET must return the same millisecond value before the
		// timer fires.
		long at = System.currentTimeMillis() + 1500;
		String set = call(request("POST", "/_setAppletRequest", session, "oamEntry", "h0x270001", "activationTime", Long.toString(at))).getContentAsString();
		assertEquals("0", tag(set, "admResult"));
		assertEquals(Long.toString(at), tag(get(session, "oamEntry", "h0x270001"), "activationTime"));
		// Polls at most 100 times every 200 ms, 20 s in all, until activationTime reads 0 again,
		// the value for no plan; the extra 500 ms lets the run write its status.
		for (int i = 0; i < 100 && !"0".equals(tag(get(session, "oamEntry", "h0x270001"), "activationTime")); i++)
		{
			Thread.sleep(200);
		}
		Thread.sleep(500);
		String status = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F00FE");
		assertEquals(status, "0", tag(status, "rc"));
		assertTrue(status, tag(status, "date").compareTo(start) >= 0);
	}

	// a package file in the software repository folder, as the stand-in rpm reads it
	private static File packageFile(String folder, String name, String release) throws Exception
	{
		// The file holds one tab-separated line of name, version, the given release, arch, size
		// and packager taken from the installed package; its name follows name-release.rpm under
		// the given SWS folder.
		String line = new ExecCmd("/bin/rpm -q --qf '%{NAME}\\t%{VERSION}\\t" + release + "\\t%{ARCH}\\t%{SIZE}\\t%{PACKAGER}' " + name).runStdOut();
		File file = new File("/var/opt/Assistant/data/SWS/" + folder + "/" + name + "-" + release + ".rpm");
		// mkdirs creates the folder when missing and its result is not checked, so an existing
		// folder is fine.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.US_ASCII));
		return file;
	}

	@Test
	public void hotfixActivationAndDeactivation() throws Exception
	{
		MockHttpSession session = login();
		String installed = new ExecCmd("/bin/rpm -q --qf %{NAME}-%{VERSION}-%{RELEASE}.%{ARCH} ngs-server").runStdOut();
		// A release-99 ngs-server file in the hotfix folder; the finally block deletes it so later
		// monitor reads see no hotfix.
		File hotfix = packageFile("os4k_platform_hotfix", "ngs-server", "99");
		try
		{
			String activated = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F001A");
			assertEquals(activated, "3", tag(activated, "jobStatus"));
			String monitor = get(session, "oamEntry", "h0x1b0001", "Index", "-1");
			// The regex replaces the last dash field before the .arch suffix with 99, e.g.
			// ngs-server-1.2-3.x86_64 becomes ngs-server-1.2-99.x86_64.
			assertTrue(monitor, monitor.contains("<instVersion>" + installed.replaceFirst("-[^-.]*(\\.[^.-]*)$", "-99$1") + "</instVersion>"));

			// Deactivation must bring back the version installed before the hotfix.
			String deactivated = action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F001D");
			assertEquals(deactivated, "3", tag(deactivated, "jobStatus"));
			assertTrue(get(session, "oamEntry", "h0x1b0001", "Index", "-1").contains("<instVersion>" + installed + "</instVersion>"));
			// nothing left to deactivate
			assertEquals("2", tag(action(session, "oamEntry", "h0x1f0001", "Cmd", "0x1F001D"), "jobStatus"));
		}
		finally
		{
			hotfix.delete();
		}
	}

	@Test
	public void writeRequestWithoutTheWriteRoleIsRefused() throws Exception
	{
		MockHttpSession session = login();
		// A fresh session that never logged in carries no user data, so the action is answered
		// with the access-error stylesheet and role -1.
		MockHttpSession other = new MockHttpSession(CONTEXT);
		long counter = Long.parseLong(tag(get(session, "oamEntry", "h0x4a0001"), "confVerCounter"));

		String refused = action(other, "oamEntry", "h0x1f0001", "Cmd", "0x1F0003");
		assertTrue(refused, refused.contains("href=\"/xsl/accessError.xsl\""));
		assertTrue(refused, refused.contains("<UserRole>-1</UserRole>"));
		// The unchanged counter shows the refused export never ran.
		assertEquals(counter, Long.parseLong(tag(get(session, "oamEntry", "h0x4a0001"), "confVerCounter")));
	}
}
