/*
 * Runs the SBC import script through SBCMonitor in cleanup mode and in revert mode, polling for
 * its output, and checks the printed progress and the files the script leaves. Reverting twice
 * brings back the image that was current before.
 */
package com.fennora.soco.portal.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.fennora.soco.portal.common.SbcResponseObject;

/**
 * SBCMonitor as the SBC page runs and polls it through DWR, on the stand-in's image_import.sh.
 */
public class SBCMonitorTest {

	private static final String D = "/var/vm_import/hp4k-SBC/";

	/**
	 * Polls every 200 ms, at most 100 times (about 20 seconds), until no script thread is
	 * reported; the job must then be finished.
	 */
	private static String runToEnd(SBCMonitor m, boolean revert) throws Exception {
		m.runSbcScript(revert);
		SbcResponseObject r = m.getSbcScriptOutput();
		for (int i = 0; i < 100 && r.getSbcScriptThread() != null; i++) {
			Thread.sleep(200);
			r = m.getSbcScriptOutput();
		}
		assertFalse(r.getIsJobRunning());
		return r.getMessage();
	}

	@Test
	public void cleanupAndRevertPrintTheirProgress() throws Exception {
		SBCMonitor m = new SBCMonitor();
		File leftover = new File(D + "incoming/test-upload.part");
		// createNewFile returns false when the leftover already exists, which is also accepted.
		assertTrue(leftover.createNewFile() || leftover.isFile());
		String out = runToEnd(m, false);
		assertTrue(out, out.contains("removed test-upload.part"));
		assertTrue(out, out.endsWith("SBC image import finished" + System.lineSeparator()));
		assertFalse(leftover.exists());

		String before = new File(D + "current").list()[0];
		String previous = new File(D + "previous").list()[0];
		out = runToEnd(m, true);
		assertTrue(out, out.contains("SBC image " + previous + " is active"));
		runToEnd(m, true);
		assertTrue(new File(D + "current/" + before).isFile());
	}
}
