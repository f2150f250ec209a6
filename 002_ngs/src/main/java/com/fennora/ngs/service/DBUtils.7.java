package com.fennora.ngs.service;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("nls")
public final class DBUtils {

	// log4j logger
    private static final Logger LOG = Logger.getLogger(DBUtils.class);

	private static void createFileOnSWUNodes(String fileName) {

		String nodeA = getProperty("system.name-node1");
		String nodeB = getProperty("system.name-node2");
		String hostname = "";
		ExecCmd cmdExec;
		try {

			cmdExec = new ExecCmd("/bin/hostname");
			hostname = cmdExec.runStdOut();
			hostname = hostname.trim();

		} catch (Exception ex) {
			LOG.error("Error getting hostname.", ex);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Hostname: '" + hostname + "' NodeA: '" + nodeA + "' NodeB: '" + nodeB + "'");
		}

		// swupdated ssh <remote node> /usr/bin/touch <file>
		String[] cmdRemote = { "/opt/webservice/scripts/swupdated", "ssh", "", "/usr/bin/touch " + fileName };
		String cmdLocal = "/usr/bin/touch " + fileName;

		// On a cluster node only the peer is touched remotely and the own node locally. Elsewhere,
		// including when hostname lookup failed and left "", both nodes are touched remotely.
		if (hostname.equals(nodeA) || hostname.equals(nodeB)) {

			// Picks the other node as the ssh target.
			cmdRemote[2] = hostname.equals(nodeA) ? nodeB : nodeA;
			executeCommandArray(cmdRemote);

			if (LOG.isDebugEnabled()) {
				LOG.debug("Command : " + cmdLocal);
			}
			try {
				ExecCmd command = new ExecCmd(cmdLocal);
				command.runRetVal();
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + cmdLocal);
			}
		} else {
			cmdRemote[2] = nodeA;
			executeCommandArray(cmdRemote);

			cmdRemote[2] = nodeB;
			executeCommandArray(cmdRemote);
		}
	}

	private static boolean executeCommandArray(String[] cmdRemote) {
		String command = "";

		// The joined string is used only for logging; the array itself is passed to ExecCmd.
		for (int i = 0; i < cmdRemote.length; i++) {
			command = command + cmdRemote[i] + " ";
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("cmdInput: " + command);
		}

		try {
			ExecCmd cmdExec = new ExecCmd(cmdRemote);
			String sCmdOutput = cmdExec.runStdOut();
			// short pause after each command
			Thread.sleep(250);
			if (LOG.isDebugEnabled()) {
				LOG.debug("cmdOutput: " + sCmdOutput);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + command);
			// Any failure, including interruption of the sleep, reports false; the callers here
			// ignore the result.
			return false;
		}
		return true;
	}

	private static void notMandatory(String sTag, IPSetupProperties profileSet) throws Exception {
		IPSetupProperty prop = profileSet.get(sTag);
		if (prop != null) {
			prop.setMandatory("false");
			profileSet.put(sTag, prop);
		}
	}

	private static void setDB_value(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		// Empty values are skipped entirely: nothing is added and the profile entry stays
		// mandatory. sValue must not be null.
		if (!sValue.equals("")) {
			sbProp.add(new Property(sTag, sValue));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(sValue);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_HIDDENvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {
			sbProp.add(new Property(sTag, sValue));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(sValue);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_EMPTYvalue(String sTag, IPSetupProperties profileSet, ArrayList<Property> sbProp,
			EntityManager em) throws Exception {

		// Unlike setDB_value, this always adds the key, so an explicit empty value reaches the
		// property list.
		sbProp.add(new Property(sTag, ""));
		IPSetupProperty prop = profileSet.get(sTag);
		if (prop != null) {
			prop.setMandatory("false");
			prop.setType("1");
			prop.setNumber("");
			profileSet.put(sTag, prop);
		}
	}

	private static void setDB_IPvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {

			// Only the address before "/" is stored; a value with no "/" is stored whole.
			String[] ipParts = sValue.split("/");

			sbProp.add(new Property(sTag, ipParts[0]));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(ipParts[0]);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_IPandNMvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {

			String[] ipParts = sValue.split("/");
			String[] keyPartsArr = sTag.split("\\.");
			// The netmask key uses only the first dot segment of the tag, e.g.
			// "customer-lan.ip-node1" gives "customer-lan.netmask".
			String keyNm = keyPartsArr[0] + ".netmask";

			sbProp.add(new Property(sTag, ipParts[0]));
			// The netmask comes from the full value including "/prefix"; without a prefix this
			// yields 255.255.255.255.
			sbProp.add(new Property(keyNm, getNetMask(sValue)));

			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(ipParts[0]);
				profileSet.put(sTag, prop);
			}

			prop = profileSet.get(keyNm);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(getNetMask(sValue));
				profileSet.put(keyNm, prop);

			}

		}
	}

	/**
	 * Maps one interface's XML entries onto "<lan>.<field>-node<N>" properties and returns a
	 * warning text.
	 */
	private static String setInterfaceDevice_values(String sTag, String sLanName, String sNode, Element eElement,
			IPSetupProperties profileSet, ArrayList<Property> dbProp, EntityManager em) throws Exception {

		String sValue = "";
		String sAddOn = "";

		String sHostName = "";
		String sWarning = "";
		String sDevice = sTag;
		String sLanDevice = sTag;

		if (sLanName.contains("atlantic-lan")) {
			String[] ifParts = sLanName.split("\\.");
			if (ifParts.length == 2) {
				// A LAN name like "atlantic-lan.2" adds "-2" to the hostname and domainname keys,
				// giving "atlantic-lan.2.hostname-2-node1".
				sAddOn = "-" + ifParts[1];
			}
		}

		// Hostname
		sHostName = readTagValue(sTag + ".hostname.0", eElement);
		setDB_value(sLanName + ".hostname" + sAddOn + "-node" + sNode, sHostName, profileSet, dbProp, em);

		// domainname only if set and different from hostname
		sValue = readTagValue(sTag + ".domainname.0", eElement);
		if (!sValue.equals("")) {
			if (!sValue.equals(sHostName)) {

				setDB_value(sLanName + ".domainname" + sAddOn + "-node" + sNode, sValue, profileSet, dbProp, em);

			} else
				sWarning = sTag + ": domainname is identical with hostname" + " (" + sHostName
						+ "), domainname will be ignored!";
		}

		if (sTag.contains("vlan")) {
			// VLAN ID
			sValue = readTagValue(sTag + ".id", eElement);
			setDB_value(sLanName + ".vlan-node" + sNode + ".id", sValue, profileSet, dbProp, em);
			// VLAN used device
			sDevice = readTagValue(sTag + ".dev", eElement);
			// From here sDevice is the VLAN's underlying device, so the bond and speed lookups
			// below read that device's entries, not the VLAN tag's.
			setDB_value(sLanName + ".vlan-node" + sNode + ".device", sDevice, profileSet, dbProp, em);

			// Bond slots 1..8 are written empty for non-bond devices so no stale slaves stay in
			// the list. A bond device fills them in the loop below instead.
			if (!sDevice.contains("bond")) {
				for (int i = 1; i <= 8; i++)
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + i, profileSet, dbProp, em);

			}
		} else {
			setDB_EMPTYvalue(sLanName + ".vlan-node" + sNode + ".id", profileSet, dbProp, em);
			setDB_EMPTYvalue(sLanName + ".vlan-node" + sNode + ".device", profileSet, dbProp, em);

			if (!sTag.contains("bond")) {
				for (int i = 1; i <= 8; i++)
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + i, profileSet, dbProp, em);
			}
		}

		if (sDevice.contains("bond")) {

			// Bond devices
			for (int i = 0; i < 8; i++) {
				int index = (i + 1);
				sValue = readTagValue(sDevice + ".dev." + i, eElement);
				if (!sValue.equals(""))
					setDB_value(sLanName + ".bond-node" + sNode + ".device-" + index, sValue, profileSet, dbProp, em);
				else
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + index, profileSet, dbProp, em);
			}
		}

		// Speed, Duplex Mode
		sValue = readTagValue(sDevice + ".speed-duplex", eElement);
		if (!sValue.equals("")) {
			// Expects "speed-duplex", e.g. "1000-full" gives speed "1000" and duplex "full". A
			// value without "-" throws ArrayIndexOutOfBoundsException.
			String[] speedParts = sValue.split("-");
			setDB_value(sLanName + ".speed-node" + sNode, speedParts[0], profileSet, dbProp, em);
			setDB_value(sLanName + ".duplex-mode-node" + sNode, speedParts[1], profileSet, dbProp, em);

		}

		// Empty unless the domainname was dropped for matching the hostname.
		return sWarning;
	}

	private static String readTagValue(String sTag, Element eElement) throws Exception {

		String sValue = "";
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");

		for (int i = 0; i < nlList.getLength(); i++) {
			Element eElem = (Element) nlList.item(i);

			// First matching entry wins. getElementsByTagName also searches nested elements, and a
			// missing key or an empty entry both give "".
			if (eElem.getAttribute("key").equals(sTag)) {
				nValue = eElem.getFirstChild();
				if (nValue != null) {
					sValue = nValue.getNodeValue();
				} else
					sValue = "";
				break;
			}
		}
		return sValue;
	}

	private static ArrayList<String> readAllTagValues(String sTag, Element eElement, int iCount) throws Exception {

		ArrayList<String> sListValues = new ArrayList<String>();

		String sVal;
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");
		int n = 0;

		for (int i = 0; i < nlList.getLength(); i++) {
			Element eElem = (Element) nlList.item(i);

			// Keeps at most iCount matches of the exact key, in document order.
			if (eElem.getAttribute("key").equals(sTag) && (n < iCount)) {

				nValue = eElem.getFirstChild();
				sVal = "";
				if (nValue != null) {
					sVal = nValue.getNodeValue();
				}
				sListValues.add(sVal);
				n++;
			}
		}
		return sListValues;
	}

	private static ArrayList<String> readAllIndexedTagValues(String sTag, Element eElement, int iCount)
			throws Exception {

		ArrayList<String> sListValues = new ArrayList<String>();

		String sVal;
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");
		for (int n = 0; n < iCount; n++) {
			sVal = "";
			for (int i = 0; i < nlList.getLength(); i++) {

				Element eElem = (Element) nlList.item(i);

				// Looks up keys "<tag>.0" to "<tag>.(iCount-1)". A missing index adds nothing and
				// a duplicate adds twice, so list positions need not match n.
				if (eElem.getAttribute("key").equals(sTag + "." + n)) {

					nValue = eElem.getFirstChild();
					sVal = "";
					if (nValue != null) {
						sVal = nValue.getNodeValue();
					}
					sListValues.add(sVal);
				}
			}
		}
		return sListValues;
	}

	private static String getNetMask(final String ipNm) throws Exception {

		String[] ipParts = ipNm.split("/");
		final int prefix;
		if (ipParts.length < 2) {
			prefix = 0;
		} else {
			// A non-numeric prefix throws NumberFormatException to the caller.
			prefix = Integer.parseInt(ipParts[1]);
		}
		final int mask = 0xffffffff << 32 - prefix;
		final int value = mask;
		final byte[] bytes = new byte[] { (byte) (value >>> 24), (byte) (value >> 16 & 0xff),
				(byte) (value >> 8 & 0xff), (byte) (value & 0xff) };
		// Four bytes always make an IPv4 address, so the result is dotted-quad text.
		final InetAddress netAddr = InetAddress.getByAddress(bytes);

		return netAddr.getHostAddress();
	}

	/**
	 * write info line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeInfoLineToFile(String text, String fName) {

		writeLineToFile("[INFO ] ", text, fName);
	}

	/**
	 * write error line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeErrorLineToFile(String text, String fName) {
		writeLineToFile("[ERROR] ", text, fName);
	}

	/**
	 * write warn line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeWarnLineToFile(String text, String fName) {

		writeLineToFile("[WARN ] ", text, fName);
	}

	/**
	 * write line with given spaced text and log level indicator
	 *
	 * @param level
	 * @param text
	 * @param fName
	 */
	public static void writeLineToFile(String level, String text, String fName) {
		BufferedWriter bw = null;
		try {
			Date date = new Date();
			Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
			String sDate = formatter.format(date);
			// Opens in append mode so each call adds one line "<timestamp> <level><text>".
			bw = new BufferedWriter(new FileWriter(new File(fName), true));
			bw.write(sDate + level + text);
			bw.newLine();
			bw.close();

		} catch (IOException e) {
		} finally {
			if (bw != null)
				Util.closeStream(bw);
		}
	}

	/**
	 * @return dscxlv2 HW type
	 */
	public static String getDscxl2Type() {
		String hwType = "";
		String hwVariant = "";

		try {

			File fXmlFile = new File("/var/run/dscxlv2/hwinfo.xml");
			if (fXmlFile.exists()) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// no external entities
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				doc.getDocumentElement().normalize();

				NodeList nlList = doc.getElementsByTagName("hwinfo");
				Node nNode = nlList.item(0);
				Node nValue;
				Element eElement = null;
				NodeList nList = null;
				Element eElem1 = null;

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					LOG.debug("getDscxl2Type() : entering hwinfo part");
					eElement = (Element) nNode;

					// hwtype
					nList = eElement.getElementsByTagName("HwVariant");
					eElem1 = (Element) nList.item(0);
					nValue = eElem1.getFirstChild();
					if (nValue != null) {
						hwVariant = nValue.getNodeValue();
						// Only a HwVariant containing "APA1" gives "+". A missing file, a parse
						// error or any other variant gives "".
						if (hwVariant.contains("APA1"))
							hwType = "+";
					}
				}
			} else {
				LOG.debug("hwinfo file expected, but no /var/run/dscxlv2/hwinfo.xml found!");
			}
		} catch (Exception e) {
		}
		return hwType;
	}

	/**
	 * @param fName
	 *            original location of xml file
	 * @param xmlSection
	 *            extracted xml tag
	 * @return extracted XML part properties
	 */
	public static ArrayList<Property> getParamsPartFromLocalInstallXMLFile(String fName, String xmlSection)
			throws Exception {
		ArrayList<Property> xmlProp = new ArrayList<Property>();
		try {

			if (LOG.isDebugEnabled())
				LOG.debug("getParamsPartFromLocalInstallXMLFile() : start parsing " + fName + "  section: "
						+ xmlSection);

			// origin of the xml file, stored in the originator-node value
			String sLocation = "- ";
			String sXmlNode = "";

			// "local" is checked first, so a path containing both words is labelled local.
			if (fName.contains("local"))
				sLocation = "local ";
			else if (fName.contains("remote"))
				sLocation = "remote ";

			File fXmlFile = new File(fName);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// no external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			if (LOG.isDebugEnabled())
				LOG.debug("getParamsPartFromLocalInstallXMLFile() : searching for " + xmlSection + " part");
			NodeList nlList = doc.getElementsByTagName(xmlSection);
			// Only the first matching section is used; if none exists, nNode is null and the
			// caught exception yields an empty list.
			Node nNode = nlList.item(0);
			sXmlNode = nNode.getNodeName();
			if (LOG.isDebugEnabled()) {
				LOG.debug("getParamsPartFromLocalInstallXMLFile() :  " + xmlSection + " found : " + nlList.getLength());
				LOG.debug("getParamsPartFromLocalInstallXMLFile() :  Node name : " + sXmlNode + ", type: "
						+ nNode.getNodeType());
			}

			int paramCntPart = 0;
			Node nValue;
			Element eElement = null;
			NodeList nList = null;
			Element eElem = null;

			if (nNode.getNodeType() == Node.ELEMENT_NODE) {

				if (LOG.isDebugEnabled())
					LOG.debug("getParamsFromInitialInstallXMLFile() : entering " + xmlSection + " part");
				eElement = (Element) nNode;

				// entries of the section
				nList = eElement.getElementsByTagName("entry");
				paramCntPart = nList.getLength();

				if (LOG.isDebugEnabled())
					LOG.debug("getParamsPartFromLocalInstallXMLFile() : List : " + nList.getLength());

			}

			if (paramCntPart > 0) {
				// The originator entry comes first and is added only when the section has entries,
				// e.g. "local " plus the section name.
				xmlProp.add(new Property("originator-node", sLocation + sXmlNode));
				for (int i = 0; i < paramCntPart; i++) {
					eElem = (Element) nList.item(i);
					nValue = eElem.getFirstChild();
					xmlProp.add(new Property(eElem.getAttribute("key"), (nValue != null ? nValue.getNodeValue() : "")));
				}
			}

		} catch (Exception e) {
		}
		// Any parse or lookup error returns the list built so far, usually empty.
		return xmlProp;

	}

	/**
	 * @param xmlPropCommon
	 * @param xmlPropNode1
	 * @param xmlPropNode2
	 * @param xmlPropNode3
	 */
	public static void getParamsFromPortal(ArrayList<Property> xmlPropCommon, ArrayList<Property> xmlPropNode1,
			ArrayList<Property> xmlPropNode2, ArrayList<Property> xmlPropNode3) throws Exception {

		// keys are returned in sorted order
		Properties mapProperties = new Properties() {
			private static final long serialVersionUID = 6438058735637500280L;

			@Override
			public Set<Object> keySet() {
				return Collections.<Object> unmodifiableSet(new TreeSet<Object>(super.keySet()));
			}
		};

		EntityManager em;
		try {

			DBUtils.LOG.debug("getParamsFromPortal() : read Portal-DB data for XML file preparation ");
			em = DBTools.createTransactionalEntityManager();

			// Get the DB properties into MAP

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("atlantic-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("customer-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("internal-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("corosync-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("ipda-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("sbc-wan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("system.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("sns.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("dns.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("ntp.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("system-hidden.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("private-circuit%", em));

			DBTools.closeTransactionalEntityManager(em);

			// Build the install XML data from the DB properties
			createGlobalInstallXMLData(mapProperties, xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);

		} catch (Exception e) {
			// Errors are logged and not rethrown despite the throws clause.
			DBUtils.LOG.error("getParamsFromPortal() throws exception", e);
		}
	}

	public static ArrayList<String> exportGlobalInstallXMLFile() throws Exception {
		ArrayList<String> xmlOutputData = new ArrayList<String>();
		try {
			xmlOutputData = exportGlobalInstallXMLFile(true, true);

		} catch (Exception e) {
		}
		return xmlOutputData;
	}

}
