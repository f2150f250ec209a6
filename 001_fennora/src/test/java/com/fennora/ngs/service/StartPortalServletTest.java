package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;

import javax.persistence.EntityManager;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application's start-up as the container makes it: StartPortalServlet.init, the portal
 * thread it starts and the first run of its 30 s trigger-file timer. Runs on the appliance stand-in.
 * The timer is one per class loader, so init runs once for all tests here.
 */
public class StartPortalServletTest {

	private static final File TMP = new File("/var/opt/soco2/tmp");
	private static final File HA_EXEC = new File("/var/opt/ha/conf/haexec.on");
	private static final File APACHE_CONF = new File("/etc/apache2/conf.d/webservice.conf");
	private static final String SOFTGATE = "system-hidden.softGate";

	private static String softGate;

	@BeforeClass
	public static void startServlet() throws Exception {
		softGate = DBUtils.getProperty(SOFTGATE);
		EntityManager em = DBTools.createTransactionalEntityManager();
		DBTools.createOrUpdateProperty(SOFTGATE, "0", em);
		DBTools.closeTransactionalEntityManager(em);

		HA_EXEC.getParentFile().mkdirs();
		Files.write(HA_EXEC.toPath(), "started_config".getBytes(StandardCharsets.UTF_8));
		APACHE_CONF.delete();
		TMP.mkdirs();
		for (String trigger : new String[] { "SG_integrated.quorum", "FI_param.request", "NR_server.started", "rtmxProfSelected.copy" }) {
			new File(TMP, trigger).createNewFile();
		}

		new StartPortalServlet().init(new ServletConfig() {
			public String getServletName() { return "StartPortalServlet"; }
			public ServletContext getServletContext() { return null; }
			public String getInitParameter(String name) { return null; }
			public Enumeration<String> getInitParameterNames() { return Collections.emptyEnumeration(); }
		});
	}

	@AfterClass
	public static void restoreSoftGate() {
		if (softGate != null && !softGate.isEmpty()) {
			DBUtils.setProperty(SOFTGATE, softGate);
		}
	}

	private static boolean waitGone(File f, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10 && f.exists(); i++) {
			Thread.sleep(100);
		}
		return !f.exists();
	}

	@Test
	public void initStartsThePortalThread() throws Exception {
		assertTrue("haexec.on removed", waitGone(HA_EXEC, 20));
		String conf = new String(Files.readAllBytes(APACHE_CONF.toPath()), StandardCharsets.UTF_8);
		assertTrue(conf, conf.startsWith("# written by init_apache2.sh -p true"));
	}

	@Test
	public void timerActsOnTheTriggerFiles() throws Exception {
		// first run 30 s after init
		assertTrue("SG_integrated.quorum removed", waitGone(new File(TMP, "SG_integrated.quorum"), 60));
		assertEquals("1", DBUtils.getProperty(SOFTGATE));
		assertTrue("FI_param.request removed", waitGone(new File(TMP, "FI_param.request"), 120));
		// the replacement service is stopped: the log is copied and the trigger removed, though the
		// simplex node has no peer to take it
		assertTrue("NR_server.started removed", waitGone(new File(TMP, "NR_server.started"), 30));
		// the profile's trigger stays until a copy succeeds; there is no peer to copy to
		Thread.sleep(5000);
		assertTrue(new File(TMP, "rtmxProfSelected.copy").exists());
	}
}
