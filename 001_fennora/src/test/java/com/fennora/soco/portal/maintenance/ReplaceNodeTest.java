/*
 * Drives one ReplaceNode through a node replacement as the page's DWR calls see it: finished
 * before the run, running after startService, stopped after stopService. The replacement service
 * is stopped and a finished replacement_info.xml is written before and after the run. The settings
 * lock is held meanwhile because the node 1 name setting is changed. Each status read runs in a
 * new DwrCall that shares the previous call's session, so the attributes a call sets are checked
 * on that call's own request.
 */
package com.fennora.soco.portal.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.DwrCall;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.maintenance.node_replacement.Replacement;

/**
 * The node replacement page's DWR calls on one ReplaceNode of a session, on the stand-in's
 * replacement service.
 */
public class ReplaceNodeTest {

	private static final String INFO = "/var/opt/sysinfo/input/replacement_info.xml";

	private static final String LOG = "/var/log/node-replacement-central.log";

	@Test
	public void replacementRunsThroughItsStates() throws Exception {
		// Stops a replacement that may still be running, so init reads the finished file that is
		// written next.
		new ExecCmd("service replacement stop").runRetVal();
		writeFinishedReplacement();
		SharedSettings.lock();
		try {
			runThroughStates();
		} finally {
			// Also runs after a failure, so a later run does not start from a running or stopped
			// replacement.
			writeFinishedReplacement();
			SharedSettings.unlock();
		}
	}

	/** replacement_info.xml of a replacement that ended. */
	private static void writeFinishedReplacement() throws Exception {
		try (FileWriter w = new FileWriter(INFO)) {
			w.write("<replacement><start_date><year>2026</year><month>01</month><day>02</day><hour>03</hour>"
					+ "<minute>04</minute><second>05</second></start_date><stop_date><year>2026</year><month>01</month>"
					+ "<day>02</day><hour>04</hour><minute>00</minute><second>00</second></stop_date>"
					+ "<logfile_path>" + LOG + "</logfile_path><max_steps>6</max_steps><current_step><number>6</number>"
					+ "<description>start the services</description><result>ok</result></current_step></replacement>");
		}
	}

	private void runThroughStates() throws Exception {
		ReplaceNode rn = new ReplaceNode();
		DwrCall call = new DwrCall(null);
		rn.init();
		// Status 4 is what init derives from the finished file written above.
		assertEquals(4, rn.statusOfService);

		// DwrCall does not run the forwarded JSP, so the returned HTML is the JSP path itself.
		assertEquals("/WEB-INF/jsp/replace-node-dwr.jsp", rn.getReplacementInfoFromXML().getHtml());
		assertEquals(4, call.request.getAttribute("statusOfService"));
		call = new DwrCall(call);
		// A second call in the same session leaves statusOfService unset on its request, unlike
		// the first call.
		rn.getReplacementInfoFromXML();
		assertNull(call.request.getAttribute("statusOfService"));

		call = new DwrCall(call);
		String content = rn.getConfigFileContent();
		assertTrue(content.contains("<"));
		String path = rn.getConfigFilePath();
		// getConfigFileContent also stores the content as the xmlFileContent attribute of the
		// current call's request.
		assertEquals(content, call.request.getAttribute("xmlFileContent"));
		assertTrue(new File(path).isFile());

		// this machine's name as node 1: the replacement is started on node 2
		String hostname = new ExecCmd("/bin/hostname").runStdOut().trim();
		// setProperty returns the previous value, and the finally block writes it back; a null
		// there removes the setting.
		String node1 = DwrCall.setProperty("system.name-node1", hostname);
		try {
			// the setup script fails on a missing file, and the replacement is not started
			assertEquals(1, rn.startService(path + ".missing"));
			assertEquals(0, rn.startService(path));
		} finally {
			DwrCall.setProperty("system.name-node1", node1);
		}
		String log = new String(Files.readAllBytes(Paths.get(LOG)));
		// The log keeps earlier runs, so only the text from the last "replacement of " on is
		// checked.
		assertTrue(log.substring(log.lastIndexOf("replacement of ")).startsWith("replacement of node2 with"));

		call = new DwrCall(call);
		rn.getReplacementInfoFromXML();
		// While the replacement runs, the status is 0, the step result is running and the stop
		// year is empty.
		assertEquals(0, call.request.getAttribute("statusOfService"));
		Replacement r = (Replacement) call.request.getAttribute("replacement");
		assertEquals("running", r.getCurrentStep().getResult());
		assertEquals("", r.getStopDate().getYear());
		// A ReplaceNode created now gets status 6 from init, not the 0 that the running page
		// reads.
		ReplaceNode other = new ReplaceNode();
		other.init();
		assertEquals(6, other.statusOfService);

		assertEquals(0, rn.stopService());
		call = new DwrCall(call);
		rn.getReplacementInfoFromXML();
		// After stopService the status is 3, the step result is stopped, and the stop year is
		// filled in.
		assertEquals(3, call.request.getAttribute("statusOfService"));
		r = (Replacement) call.request.getAttribute("replacement");
		assertEquals("stopped", r.getCurrentStep().getResult());
		assertTrue(r.getCurrentStep().getNumber().compareTo(BigInteger.ONE) >= 0);
		assertTrue(r.getStopDate().getYear().length() == 4);
	}
}
