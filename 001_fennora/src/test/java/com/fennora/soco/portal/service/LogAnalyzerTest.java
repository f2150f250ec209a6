package com.fennora.soco.portal.service;

import static org.junit.Assert.assertEquals;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.fennora.soco.portal.common.LogView;

/**
 * LogAnalyzer as the log pages poll it through DWR, on the node replacement log of the stand-in.
 */
public class LogAnalyzerTest {

	private static final String LOG = "/var/log/node-replacement-central.log";

	@Test
	public void newLinesSinceAPositionFollowTheWindow() throws Exception {
		LogAnalyzer la = new LogAnalyzer();
		long pos = la.getLogView("node-replacement").getFilePosition();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		try (FileWriter w = new FileWriter(LOG, true)) {
			w.write("2001-01-01 10:00:00 INFO replacement too old\n\tat old.trace\n");
			w.write(now + " ERROR replacement step failed\n\tat new.trace\n");
		}
		LogView v = la.getLogNew("node-replacement", pos);
		assertEquals(now + " ERROR replacement step failed\n\tat new.trace\n", v.getLogText());
		long end = v.getFilePosition();

		v = la.getLogNew("node-replacement", end);
		assertEquals(end, v.getFilePosition());
		assertEquals("", v.getLogText());
		// a position past the end (the log was replaced) gives the whole view again
		assertEquals(la.getLogView("node-replacement").getLogText(), la.getLogNew("node-replacement", end + 1000).getLogText());

		assertEquals("V10 R1.2.0 KV", la.getKvSoftVersion());
	}
}
