package com.fennora.oam.web.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennora.oam.web.common.AdminMessage;

import org.junit.Test;

/**
 * The entry layout that SWConfigJobService writes to jobs.xml and reads back.
 */
public class XMLUtilTest
{
	@Test
	public void statusAndControlFieldsStayOutOfEntriesAndValuesAreEscaped()
	{
		AdminMessage msg = new AdminMessage();
		msg.setParameter(196610, new FieldVString("a<b&c"));
		msg.setResult(0);

		assertEquals("<entry>\n<gwName>a&lt;b&amp;c</gwName>\n</entry>\n", XMLUtil.getXmlFromMessage(msg));
		assertTrue(XMLUtil.getXMLStatusFromMessage(msg).startsWith("<admResult>0</admResult>\n<wbmResult>0</wbmResult>\n"));
	}
}
