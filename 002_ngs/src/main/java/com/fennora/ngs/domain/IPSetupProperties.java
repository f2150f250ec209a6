package com.fennora.ngs.domain;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The HA IP setup settings by key, read from a setup file (haipsetup.xml, profile_NN.xml) in the layout
 * of java.util.Properties XML, each entry carrying its description as attributes:
 * &lt;entry key="k" type="IpV4" mandatory="true" number="001" hidden="false" labelkey="..."&gt;value&lt;/entry&gt;
 */
public class IPSetupProperties extends Hashtable<String, IPSetupProperty> {

	private static final long serialVersionUID = 1L;

	public void loadFromXML(InputStream in) throws IOException {
		try {
			NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("entry");
			for (int i = 0; i < entries.getLength(); i++) {
				Element e = (Element) entries.item(i);
				String key = e.getAttribute("key");
				put(key, new IPSetupProperty(key, e.getTextContent(), e.getAttribute("type"),
						e.getAttribute("mandatory"), e.getAttribute("number"), e.getAttribute("hidden"),
						e.getAttribute("labelkey")));
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public IPSetupProperty getProperty(String key) {
		return get(key);
	}

	public Set<String> stringPropertyNames() {
		return keySet();
	}
}
