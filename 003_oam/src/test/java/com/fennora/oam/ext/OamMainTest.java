/*
 * Runs the command-line entry point OamMain with no arguments and checks the gateway-data XML it
 * prints: the wbm header, this node's LAN address and user role 8, one GWGLOBAL_DATA entry with
 * the deployment and user name, admResult right after the entry, then the closing tags.
 */
package com.fennora.oam.ext;

import static org.junit.Assert.assertTrue;

import com.fennora.ngs.service.DBUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class OamMainTest
{
	@Test
	public void printsTheGatewayDataOfThisNode() throws Exception
	{
		String before = DBUtils.getProperty("system.multiNodeSystem");
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// OamMain writes to standard error, so the stream is swapped for an in-memory one and the
		// finally block puts the original back even when main throws.
		System.setErr(new PrintStream(out, true));
		try
		{
			OamMain.main(new String[0]);
		}
		finally
		{
			System.setErr(err);
		}
		String xml = out.toString();

		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\"?>\n<wbm>\n"));
		assertTrue(xml, xml.contains("<GWIPAddress>" + DBUtils.getProperty("customer-lan.ip-address") + "</GWIPAddress>\n<UserRole>8</UserRole>\n"));
		assertTrue(xml, xml.contains("<GWGLOBAL_DATA>\n<entry>\n"));
		// other tests may change the deployment meanwhile
		assertTrue(xml, xml.contains("<deployment>" + before + "</deployment>\n")
			|| xml.contains("<deployment>" + DBUtils.getProperty("system.multiNodeSystem") + "</deployment>\n"));
		assertTrue(xml, xml.contains("<userName>extacct</userName>\n"));
		assertTrue(xml, xml.contains("</entry>\n<admResult>0</admResult>\n"));
		assertTrue(xml, xml.endsWith("</GWGLOBAL_DATA>\n</wbm>\n"));
	}
}
