/*
 * Checks that IPSetupProperties.loadFromXML reads entry elements that carry extra attributes and
 * keeps each attribute on the IPSetupProperty of its key.
 */
package com.fennora.ngs.domain;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class IPSetupPropertiesTest {

	@Test
	public void loadFromXMLKeepsAllSevenFieldsOfAnEntry() throws Exception {
		// Two entries: the first has all seven fields set and the second has an empty body, so the
		// test also covers how an empty value loads.
		String xml = "<properties><comment>c</comment>"
				+ "<entry key=\"customer-lan.ip-address\" type=\"IpV4\" mandatory=\"true\" number=\"007\""
				+ " hidden=\"false\" labelkey=\"lan.ip\">127.0.0.1</entry>"
				+ "<entry key=\"system-hidden.softGate\" type=\"Boolean\" mandatory=\"false\" number=\"010\""
				+ " hidden=\"true\" labelkey=\"sg\"></entry></properties>";
		IPSetupProperties props = new IPSetupProperties();
		props.loadFromXML(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		// Only the entry elements count as properties; the comment element adds none.
		assertEquals(2, props.stringPropertyNames().size());
		IPSetupProperty p = props.getProperty("customer-lan.ip-address");
		assertEquals("customer-lan.ip-address", p.getKey());
		assertEquals("127.0.0.1", p.getValue());
		assertEquals("IpV4", p.getType());
		assertEquals("true", p.getMandatory());
		assertEquals("007", p.getNumber());
		assertEquals("false", p.getHidden());
		assertEquals("lan.ip", p.getLabelkey());
		// The empty element must load as the empty string, not null, and its hidden attribute must
		// still be kept.
		assertEquals("", props.get("system-hidden.softGate").getValue());
		assertEquals("true", props.get("system-hidden.softGate").getHidden());
	}
}
