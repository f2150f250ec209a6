/*
 * Exercises IPEntryManagerClient and IPEntryXMLUlil against a temporary cache file. One test
 * stores two entries built by entry() to XML, reads them back and compares every field. The other
 * points the shared NGS_SERVICE_URL property at a closed port, so each remote call fails, and then
 * serves lookups from the cache file alone. setUp and tearDown save and put back that property, so
 * other tests still see the URL they expect.
 */
package com.fennora.ngs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;
import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntryPK;

public class IPEntryManagerClientTest {

	private File cache;

	private String url;

	@Before
	public void setUp() throws Exception {
		// The temp file is created and deleted at once, so the test gets a unique path where no
		// cache exists yet; the second test relies on this when it asserts cache.exists() is
		// false.
		cache = File.createTempFile("ngsdata-cache", ".xml");
		cache.delete();
		url = Resources.getDbProperties().getProperty("NGS_SERVICE_URL");
	}

	@After
	public void tearDown() {
		cache.delete();
		if (url != null) {
			Resources.getDbProperties().setProperty("NGS_SERVICE_URL", url);
		}
	}

	private static IPEntry entry(int ltu, int type) {
		IPEntry e = new IPEntry();
		e.setId("-1--2--3-" + ltu + "-10-" + type);
		e.setPbxNumberLevel0(-1);
		e.setPbxNumberLevel1(-2);
		e.setPbxNumberLevel2(-3);
		e.setLtuNumber(ltu);
		e.setPbcNumber(10);
		e.setSlotNumber(8);
		e.setTypeOfAddress(type);
		e.setTypeOfConfig(2);
		e.setTypeOfConfigIpv6(3);
		e.setIpv4Address("10.1.1." + ltu);
		e.setIpv4NetMask("255.255.255.0");
		e.setIpv6Address("fd00::" + ltu);
		e.setIpv6PrefixLength(64);
		e.setIpv6IfName("eth1");
		e.setDnsName("gw" + ltu);
		e.setVlanTag(5);
		e.setVlanId("vlan7");
		e.setIpv6Status(30);
		// A fixed instant in UTC lets the test compare the round-tripped timestamp as plain
		// milliseconds, whatever the local time zone.
		Calendar ts = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		ts.setTimeInMillis(1234567890123L);
		e.setIpv6StatusTimeStamp(ts);
		return e;
	}

	@Test
	public void xmlRoundTripKeepsEveryField() throws Exception {
		IPEntry e = entry(7, 1);
		assertEquals(true, IPEntryXMLUlil.storeToXML(new IPEntry[] { e, entry(8, 4) }, cache.getPath()));
		IPEntry[] back = IPEntryXMLUlil.loadFromXML(cache.getPath());
		assertEquals(2, back.length);
		IPEntry r = back[0];
		assertEquals(e.getId(), r.getId());
		assertEquals(-1, r.getPbxNumberLevel0());
		assertEquals(-2, r.getPbxNumberLevel1());
		assertEquals(-3, r.getPbxNumberLevel2());
		assertEquals(7, r.getLtuNumber());
		assertEquals(10, r.getPbcNumber());
		assertEquals(8, r.getSlotNumber());
		assertEquals(1, r.getTypeOfAddress());
		assertEquals(2, r.getTypeOfConfig());
		assertEquals(3, r.getTypeOfConfigIpv6());
		assertEquals("10.1.1.7", r.getIpv4Address());
		assertEquals("255.255.255.0", r.getIpv4NetMask());
		assertEquals("fd00::7", r.getIpv6Address());
		assertEquals(64, r.getIpv6PrefixLength());
		assertEquals("eth1", r.getIpv6IfName());
		assertEquals("gw7", r.getDnsName());
		assertEquals(5, r.getVlanTag());
		assertEquals("vlan7", r.getVlanId());
		assertEquals(30, r.getIpv6Status());
		assertEquals(1234567890123L, r.getIpv6StatusTimeStamp().getTimeInMillis());
		// Checking the type of the second entry shows that both entries come back in their stored
		// order.
		assertEquals(4, back[1].getTypeOfAddress());
	}

	@Test
	public void unreachableNgsGivesNullAndFalseAndTheCacheServes() throws Exception {
		// Port 0 makes the OS pick a free port, and closing the socket leaves nothing listening
		// there, so every client call is refused quickly.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Resources.getDbProperties().setProperty("NGS_SERVICE_URL", "http://{0}:" + port + "/remoting/IPEntryManagerServer");
		IPEntryManagerClient client = new IPEntryManagerClient("127.0.0.1", cache.getPath());
		IPEntry e = entry(7, 1);
		IPEntryPK pk = new IPEntryPK();
		pk.setPbxNumberLevel0(-1);
		pk.setPbxNumberLevel1(-2);
		pk.setPbxNumberLevel2(-3);
		pk.setLtuNumber(7);
		pk.setPbcNumber(10);
		pk.setTypeOfAddress(1);

		assertNull(client.getProperty("ngs-data.ipentry-change-counter"));
		assertNull(client.retrieveAllIPEntriesByPBX(-1, -1, -1));
		assertNull(client.retrieveIPEntryById(pk));
		assertFalse(client.acknowledgeIPEntry(e));
		assertFalse(client.notifyIPEntry(e));
		// A failed remote fetch must not create or touch the cache file.
		assertFalse(cache.exists());
		assertNull(client.retrieveAllIPEntriesFromCache());

		// The entry matching pk is stored second, so the lookup has to search the array rather
		// than take the first entry.
		IPEntryXMLUlil.storeToXML(new IPEntry[] { entry(8, 1), e }, cache.getPath());
		assertEquals(2, client.retrieveAllIPEntriesFromCache().length);
		assertEquals("10.1.1.7", client.retrieveIPEntryByIdFromCache(pk).getIpv4Address());
		// The stored entry has address type 1, so the same key with type 0 must find nothing.
		pk.setTypeOfAddress(0);
		assertNull(client.retrieveIPEntryByIdFromCache(pk));
	}
}
