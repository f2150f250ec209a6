package com.fennora.ngs.service;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;

import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;

/**
 * Stores IP entries to an XML file and reads them back with every field.
 */
public final class IPEntryXMLUlil {

	private static final Logger LOG = Logger.getLogger(IPEntryXMLUlil.class);

	private IPEntryXMLUlil() {
	}

	/**
	 * The root element of the file.
	 */
	@XmlRootElement(name = "ipEntries")
	public static class IPEntries {

		private List<IPEntry> ipEntry = new ArrayList<IPEntry>();

		public List<IPEntry> getIpEntry() {
			return ipEntry;
		}

		public void setIpEntry(List<IPEntry> ipEntry) {
			this.ipEntry = ipEntry;
		}
	}

	public static boolean storeToXML(IPEntry[] entries, String file) {
		try {
			IPEntries root = new IPEntries();
			if (entries != null) {
				root.setIpEntry(new ArrayList<IPEntry>(Arrays.asList(entries)));
			}
			Marshaller m = JAXBContext.newInstance(IPEntries.class).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(root, new File(file));
			return true;
		} catch (JAXBException e) {
			LOG.error("storeToXML(" + file + ")", e);
			return false;
		}
	}

	/**
	 * The entries of the file, null when the file holds none or cannot be read.
	 */
	public static IPEntry[] loadFromXML(String file) throws JAXBException {
		File f = new File(file);
		if (!f.isFile()) {
			return null;
		}
		IPEntries root = (IPEntries) JAXBContext.newInstance(IPEntries.class).createUnmarshaller().unmarshal(f);
		if (root.getIpEntry() == null || root.getIpEntry().isEmpty()) {
			return null;
		}
		return root.getIpEntry().toArray(new IPEntry[0]);
	}
}
