/*
 * Feeds named string values to AdminMessage.setParameter and reads them back by numeric parameter
 * id, checking decimal and hex longs, booleans, oamEntry values reduced to their subsystem, and
 * what happens with unknown names and unreadable values.
 */
package com.fennora.oam.web.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennora.oam.web.common.AdminMessage;

import org.junit.Test;

/**
 * Request parameters as RequestHandler hands them to AdminMessage.
 */
public class FieldAdapterTest
{
	@Test
	public void longsInDecimalOrHex()
	{
		AdminMessage msg = new AdminMessage();
		msg.setParameter("Index", "12");
		msg.setParameter("Cmd", "0x001F0003");
		msg.setParameter("activationTime", "1700000000000");
		msg.setParameter("deleteLog4jLogs", "true");

		assertEquals(12, msg.getLongParameter(18));
		assertEquals(0x1F0003, msg.getLongParameter(19));
		assertEquals(1700000000000L, msg.getLongParameter(2555913));
		assertTrue(msg.getBooleanParameter(2031829));
	}

	@Test
	public void oamEntriesGiveTheSubsystem()
	{
		AdminMessage msg = new AdminMessage();
		msg.setParameter("oamEntry", "h0x30001");
		msg.setParameter("oamEntry2", "0x001F0001");
		msg.setParameter("Index2", "-1");

		// h0x30001 yields 3 and 0x001F0001 yields 31, which is 0x1F; in both cases the upper 16
		// bits of the value.
		assertEquals(3, msg.getLongParameter(17));
		assertEquals(31, msg.getLongParameter(ParameterId.getParameterId("oamEntry2")));
		assertEquals(-1, msg.getLongParameter(ParameterId.getParameterId("Index2")));
		assertEquals("Index2", ParameterId.getStringFromId(ParameterId.getParameterId("Index2")));
	}

	@Test
	public void unknownNamesAndUnreadableValuesAreDropped()
	{
		AdminMessage msg = new AdminMessage();
		msg.setParameter("Index", "abc");
		msg.setParameter("oamEntry", "h0xzz");

		// parseEntry gives null both for a name it does not know and for oamEntry0.
		assertNull(FieldAdapter.parseEntry("noSuchParameter", "1"));
		assertNull(FieldAdapter.parseEntry("oamEntry0", "h0x30001"));
		// Neither unreadable value is stored; the two reads give -1 for Index and 0 for oamEntry.
		assertEquals(-1, msg.getLongParameter(18));
		assertEquals(0, msg.getLongParameter(17));
	}
}
