/*
 * Calls SmartManager.getSmartStatusFromXML inside a DwrCall request and checks which Sysinfo sits
 * in each of the three slots it leaves in the request attribute "node". The first call runs as
 * node 1; the second rewrites this node's file to say node 2 without quorum. Both node-name
 * settings point at the same peer address, so whichever slot is filled from the peer, it is the
 * same peer. The file and the three settings are restored in finally, under the settings lock.
 */
package com.fennora.soco.portal.status;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.Cookie;

import org.junit.Test;

import com.fennora.soco.portal.DwrCall;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.sysinfo.Sysinfo;

/**
 * SmartManager.getSmartStatusFromXML as its DWR call runs it: this node's sysinfo.xml, the other
 * node and the quorum from the stand-in peers (stubs/sysinfo-peers.py).
 */
public class SmartManagerTest {

	private static final Path LOCAL = Paths.get("/var/opt/sysinfo/sysinfo.xml");

	private static Sysinfo[] call() {
		// The language cookie set on this request must come back as the req_locale attribute: "de"
		// in, "de" out.
		DwrCall call = new DwrCall(null);
		call.request.setCookies(new Cookie("GUEST_LANGUAGE_ID", "de"));
		// The returned HTML is the JSP path the result is rendered with; the Sysinfo slots come
		// from request attributes, not from the return value.
		assertEquals("/WEB-INF/jsp/smart-status-dwr.jsp", new SmartManager().getSmartStatusFromXML().getHtml());
		assertEquals("de", call.request.getAttribute("req_locale"));
		return (Sysinfo[]) call.request.getAttribute("node");
	}

	@Test
	public void eachNodeInItsSlotWhicheverNodeThisIs() throws Exception {
		SharedSettings.lock();
		byte[] local = Files.readAllBytes(LOCAL);
		// The returned value is what the finally block writes back.
		String node1 = DwrCall.setProperty("system.name-node1", "localhost:9441");
		String node2 = DwrCall.setProperty("system.name-node2", "localhost:9441");
		String quorum = DwrCall.setProperty("system.nameQuorumNode", "localhost:9442");
		try {
			Sysinfo[] node = call();
			assertEquals("nodeA", node[0].getHostSystem().getSystemName());
			assertEquals("nodeB", node[1].getHostSystem().getSystemName());
			assertEquals("quorum", node[2].getHostSystem().getSystemName());

			// this node is node 2: node 1 is fetched from the other node
			Files.write(LOCAL, new String(local, "UTF-8").replace("<systemNode>1</systemNode>", "<systemNode>2</systemNode>")
					.replace("<hasQuorum>true</hasQuorum>", "<hasQuorum>false</hasQuorum>").getBytes("UTF-8"));
			// Now this node's own nodeB moves to slot 0 and the peer's nodeA to slot 1, and
			// without quorum the third slot stays null.
			node = call();
			assertEquals("nodeB", node[0].getHostSystem().getSystemName());
			assertEquals("nodeA", node[1].getHostSystem().getSystemName());
			assertEquals(null, node[2]);
		} finally {
			// Runs even when an assertion fails; unlocking comes last, after every restore.
			Files.write(LOCAL, local);
			DwrCall.setProperty("system.name-node1", node1);
			DwrCall.setProperty("system.name-node2", node2);
			DwrCall.setProperty("system.nameQuorumNode", quorum);
			SharedSettings.unlock();
		}
	}
}
