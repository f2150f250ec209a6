package com.fennora.ngs.service;

import com.fennora.ngs.domain.Deployment;
import com.fennora.ngs.domain.DeploymentProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPEntries4XML;
import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntry4XML;
import com.fennora.ngs.domain.IPEntryTools;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.ImportIPV6LineResult;
import com.fennora.ngs.domain.ImportIPV6Result;
import com.fennora.ngs.domain.Property;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import org.apache.log4j.Logger;

public final class DBUtils {

	private static final Logger LOG = Logger.getLogger(DBUtils.class);

	/**
	 * Builds each group from the properties of one category. Each group is filtered by the setup
	 * XML named by profile and then sorted by number. Any failure returns null instead of a
	 * partial result.
	 */
	public static HAIPConfigProperties getHAIPConfigProperties(String profile) {
		HAIPConfigProperties res = new HAIPConfigProperties();
		Property[] properties = null;
		IPSetupProperty[] ipSetupProperties = null;
		try {
			// get setup macrotype values from xml-file
			IPSetupProperties subSet = new IPSetupProperties();
			subSet.loadFromXML(new FileInputStream(new File(profile)));
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// Atlantic-LAN
			properties = DBTools.getPropertiesByCategory("atlantic-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setAtlanticLanProperties(ipSetupProperties);
			// CSTA
			properties = DBTools.getPropertiesByCategory(
					"private-circuit%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCstaProperties(ipSetupProperties);
			// Customer-LAN
			properties = DBTools.getPropertiesByCategory("customer-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCustomerLanProperties(ipSetupProperties);
			// Internal-LAN
			properties = DBTools.getPropertiesByCategory("internal-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setInternalLanProperties(ipSetupProperties);
			// IPDA-LAN
			properties = DBTools.getPropertiesByCategory("ipda-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setIpdaLanProperties(ipSetupProperties);
			// Corosync-LAN
			properties = DBTools.getPropertiesByCategory("corosync-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCorosyncLanProperties(ipSetupProperties);
			// SBC-WAN
			properties = DBTools.getPropertiesByCategory("sbc-wan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSBCWanProperties(ipSetupProperties);
			// System
			properties = DBTools.getPropertiesByCategory("system.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSystemProperties(ipSetupProperties);
			// SNS
			properties = DBTools.getPropertiesByCategory("sns.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSnsProperties(ipSetupProperties);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("getHAIPConfigProperties()", e);
			return null;
		}
		return res;
	}

	/**
	 * Keeps storing the HA-IP setup XML. Both overloads lock on the class, and Java locks are
	 * reentrant, so this nested call does not block itself.
	 */
	public static synchronized boolean setHAIPConfigProperties(
			HAIPConfigProperties properties, Property[] extra) {
		boolean res = false;
		try {
			res = setHAIPConfigProperties(properties, extra, true);
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	/**
	 * Writes every group and the extra properties in one entity manager, then reads them back in a
	 * second one for the file export. The export therefore sees the state after all groups were
	 * written. The last export flag is the inverse of storeHaIpSetupXml. Any failure is logged and
	 * reported as false.
	 */
	public static synchronized boolean setHAIPConfigProperties(
			HAIPConfigProperties properties, Property[] extra,
			boolean storeHaIpSetupXml) {
		boolean res = false;
		try {
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// prepare properties
			DBTools.setProperties(properties.getAtlanticLanProperties(), em);
			DBTools.setProperties(properties.getCustomerLanProperties(), em);
			DBTools.setProperties(properties.getInternalLanProperties(), em);
			DBTools.setProperties(properties.getIpdaLanProperties(), em);
			DBTools.setProperties(properties.getCorosyncLanProperties(), em);
			DBTools.setProperties(properties.getSBCWanProperties(), em);
			DBTools.setProperties(properties.getSystemProperties(), em);
			DBTools.setProperties(properties.getSnsProperties(), em);
			DBTools.setProperties(properties.getCstaProperties(), em);
			DBTools.setProperties(extra, em);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
			// get persistence manager
			em = DBTools.createTransactionalEntityManager();
			storeHaIpPropertiesToFile(em, true, true, !storeHaIpSetupXml);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
			res = true;
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	public static String getIPSetupPropertyTypeByKey(String key) {
		// An unknown key yields an empty string, never null.
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getType();
	}

	public static String getIPSetupPropertyMandatoryByKey(String key) {
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getMandatory();
	}

	public static String getIPSetupPropertyHiddenByKey(String key) {
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getHidden();
	}

	public static DeploymentProperties getDeploymentProperties() {
		DeploymentProperties res = new DeploymentProperties();
		Property[] properties = null;
		Property[] properties_os = null;
		int hdLayout = 0;
		int isHPA = 0;
		int isEcoServer = 0; 
		int isBranch = 0; 
		int isDSCXL = 0;

		// If any detection script fails, the method returns null and no partial result is
		// produced.
		try {
			isDSCXL = (new ExecCmd("/opt/webservice/scripts/is_dscxl"))
					.runRetVal();
		} catch (Exception ex) {
			LOG.fatal("/opt/webservice/scripts/is_dscxl could not be executed:",
					ex);
			return null;
		}

		try {
			isEcoServer = (new ExecCmd("/opt/webservice/scripts/is_ecoserver"))
					.runRetVal();
		} catch (Exception ex) {
			LOG.fatal("/opt/webservice/scripts/is_ecoserver could not be executed:",
					ex);
			return null;
		}

		try {
			isHPA = (new ExecCmd("/opt/webservice/scripts/is_hpa"))
					.runRetVal();
		} catch (Exception e) {
			LOG.fatal("/opt/webservice/scripts/is_hpa could not be executed:",
					e);
			return null;
		}
		
		try {
			isBranch = (new ExecCmd("/opt/webservice/scripts/is_branch"))
					.runRetVal();
		} catch (Exception e) {
			LOG.fatal("/opt/webservice/scripts/is_branch could not be executed:",
					e);
			return null;
		}
		
		// Markers are checked from C down to A, so the highest layout present wins. If no marker
		// exists, the layout stays 0, the same as A.
		if (((new File("/var/opt/soco2/hd_layout_C"))).exists()) {
			hdLayout = 2;
			LOG.debug("hd_layout_C exists -> hdLayout = " + hdLayout);
		} else if ((new File("/var/opt/soco2/hd_layout_B")).exists()) {
			hdLayout = 1;
			LOG.debug("hd_layout_B exists -> hdLayout = " + hdLayout);
		} else if ((new File("/var/opt/soco2/hd_layout_A")).exists()) {
			hdLayout = 0;
			LOG.debug("hd_layout_A exists -> hdLayout = " + hdLayout);
		} else {
			LOG.debug("no hd_layout_X exists -> hdLayout = " + hdLayout);
		}
		
		// For layout 0 the HP4K list depends on the script results, where only an exit value of 1
		// counts as yes. For example, a non-branch DSCXL system without EcoServer gets 62, 50, 97,
		// 20, 21, 60 and 40, which is seven properties. "40" is only added on non-branch systems.
		if(hdLayout == 0) {
			ArrayList<Property> propertiesList = new ArrayList<Property>();

			propertiesList.add(Deployment.createProperty("62"));
			propertiesList.add(Deployment.createProperty("50"));
			propertiesList.add(Deployment.createProperty("97"));
			propertiesList.add(Deployment.createProperty("20"));
			propertiesList.add(Deployment.createProperty("21"));
			// not on branch systems
			if(isBranch != 1) {
				propertiesList.add(Deployment.createProperty("60"));
				// DSCXL only
				if (isDSCXL == 1)
					propertiesList.add(Deployment.createProperty("40"));
			}
			if(isEcoServer == 1) {
				propertiesList.add(Deployment.createProperty("70"));
				propertiesList.add(Deployment.createProperty("71"));
			}
			properties = propertiesList.toArray(new Property[propertiesList.size()]);
			
			ArrayList<Property> propertiesOsList = new ArrayList<Property>();
			propertiesOsList.add(Deployment.createProperty("10"));
			propertiesOsList.add(Deployment.createProperty("0"));
			propertiesOsList.add(Deployment.createProperty("20"));
			propertiesOsList.add(Deployment.createProperty("21"));
			propertiesOsList.add(Deployment.createProperty("97"));
			properties_os = propertiesOsList.toArray(new Property[propertiesOsList.size()]);
			
		} else if(hdLayout == 1){
			properties = new Property[2];
			properties[0] = Deployment.createProperty("62");
			properties[1] = Deployment.createProperty("21");
			properties_os = new Property[2];
			properties_os[0] = Deployment.createProperty("10");
			properties_os[1] = Deployment.createProperty("21");
		} else {
			properties = new Property[1];
			properties[0] = Deployment.createProperty("62");
			properties_os = new Property[1];
			properties_os[0] = Deployment.createProperty("10");
		}

		LOG.debug("size of properties = "+properties.length);
		LOG.debug("size of properties_os = "+properties_os.length);	
		

		// The lists are sorted by key, so the order in which they were added above does not
		// matter.
		Arrays.sort(properties, new DeploymentPropertySortByKey());
		res.setHp4K(properties);
		for (Property prop:properties) {
			LOG.debug("HP4K properties = "+prop.getKey());
		}
		Arrays.sort(properties_os, new DeploymentPropertySortByKey());
		res.setOs4K(properties_os);
		for (Property prop:properties_os) {
			LOG.debug("OS4K properties = "+prop.getKey());
		}
		return res;
	}

	public static boolean restoreDBDataLive_BEER() {
		boolean res = false;
		EntityManager em = null;
		try {
			// Nothing is restored and false is returned while a LAN configuration is running.
			if (!isLanCongifRunning()) {
				em = DBTools.createTransactionalEntityManager();
				res = restoreBEERdb(em);
				DBTools.closeTransactionalEntityManager(em);
			}
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}
	
	public static boolean restoreDataLive() {
		boolean res = false;
		EntityManager em = null;
		try {
			if (!isLanCongifRunning()) {
				em = DBTools.createTransactionalEntityManager();
				// The epoch is read before the restore and written back afterwards, so the restore
				// cannot replace it. If no epoch was stored (null), nothing is written back.
				String systemEpoch = DBTools.getProperty("system.epoch", em);
				DBTools.closeTransactionalEntityManager(em);

				em = DBTools.createTransactionalEntityManager();
				res = restoreDataCheckHW(true, em);
				DBTools.closeTransactionalEntityManager(em);

				if (systemEpoch != null) {
					em = DBTools.createTransactionalEntityManager();
					DBTools.setProperty("system.epoch", systemEpoch, em);
					DBTools.closeTransactionalEntityManager(em);
				}

				if (res) {
					em = DBTools.createTransactionalEntityManager();
					storeHaIpPropertiesToFile(em, true);
					DBTools.closeTransactionalEntityManager(em);
					
					// initAMO gets 1 as the first argument only if the first-install flag is "1"
					// and the hp4k-base marker file exists. Otherwise it gets 0.
					if (getProperty("system-hidden.first-install").equals("1")
							&& (new File(
									"/var/opt/soco2/tmp/hp4k-base.installed"))
									.exists()) {
						initAMO(1, 0);
					} else {
						initAMO(0, 0);
					}
					res = true;
					
				}
			}
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	public static boolean exportIPv6Config(String filename) {
		boolean res = false;
		try {
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// retrieve ipEntries from db
			IPEntry[] ipEntries = DBTools.retrieveAllIPEntriesByPBX(-1, -1, -1,
					em);
			// Sorting by slot gives the export file a stable order.
			Arrays.sort(ipEntries, new IPEntrySortBySlot());

			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);

			// create ipentries object
			IPEntries4XML ipXML = new IPEntries4XML();
			for (int i = 0; i < ipEntries.length; i++) {
				ipXML.getIpEntry().add(
						IPEntryTools.getIPEntry4XMLFromIPEntry(ipEntries[i]));
			}

			JAXBContext context = JAXBContext
					.newInstance(IPEntries4XML.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(ipXML, new File(filename));
			res = true;
		} catch (Exception e) {
			LOG.fatal("exportIPv6Config()", e);
		}
		return res;
	}

	public static ImportIPV6Result importtIPv6Config(String filename) {
		ImportIPV6Result res = new ImportIPV6Result();
		try {
			JAXBContext context = JAXBContext
					.newInstance(IPEntries4XML.class);
			Unmarshaller u = context.createUnmarshaller();
			IPEntries4XML all = (IPEntries4XML) u
					.unmarshal(new File(filename));

			// get persistence manager
			EntityManager em = DBTools
					.createTransactionalEntityManager();

			for (IPEntry4XML ipEXML : all.getIpEntry()) {
				ImportIPV6LineResult lineRes = importIPEntry(ipEXML, em);
				// Only lines that did not succeed are listed. A Warning line is listed but does
				// not change the overall result. One Error line makes the whole import Error.
				// Entries handled before a failing one have already been stored.
				if (!lineRes.getResult().equals("Success")) {
					// add information about line in import file to result
					lineRes.setLineID(IPEntryTools.getLineID(ipEXML));
					res.getLines().add(lineRes);

					// set overall result
					if (lineRes.getResult().equals("Error")) {
						res.setResult("Error");
					}
				}
			}
			// set overall result
			if (res.getResult().equals("Error")) {
				res.setMessage("ImportIPV6Error");
			} else {
				// With no listed lines the result is Success. If only warnings were listed, it is
				// Warning.
				if (res.getLines().size() == 0) {
					res.setResult("Success");
					res.setMessage("ImportIPV6Success");
				} else {
					res.setResult("Warning");
					res.setMessage("ImportIPV6Warning");
				}
				// close transactional entity manager
				DBTools.closeTransactionalEntityManager(em);
			}
		} catch (Exception e) {
			LOG.fatal("importtIPv6Config()", e);
			res.setResult("Error");
			res.setMessage("ImportIPV6Error");
		}
		return res;
	}

	private static ImportIPV6LineResult importIPEntry(
			IPEntry4XML ipEXML, EntityManager em) {
		ImportIPV6LineResult res = new ImportIPV6LineResult();

		// create IPEntry from XML
		IPEntry ip = IPEntryTools.getIPEntryFromIPEntry4XML(ipEXML);

		// check does ipentry exist
		IPEntry ipDB = DBTools.retrieveIPEntryById(
				IPEntryTools.getIPEntryPK(ip), em);
		// Entries unknown to the database are skipped as a Warning, not an Error.
		if (ipDB == null) {
			res.setResult("Warning");
			res.setMessage("IPEntryNotFound");
			return res;
		}

		// do all ip validation
		validateIPV6Config(ip, res);
		// Validation leaves Error in res unless every check passed. The duplicate check and the
		// store only run for Success.
		if (!res.getResult().equals("Success")) {
			return res;
		}

		// check is ipv6 address not used
		if (DBTools.isIPv6Duplicate(ip, em)) {
			res.setResult("Error");
			res.setMessage("IPV6AddressInvalidValue");
			return res;
		}

		// store ipv6 address
		DBTools.setIpv6StatusNotify(ip, em);

		// ipv6 address must be stored
		ipDB.setDnsName(ip.getDnsName());
		ipDB.setIpv6Address(ip.getIpv6Address());
		ipDB.setIpv6IfName(ip.getIpv6IfName());
		ipDB.setIpv6PrefixLength(ip.getIpv6PrefixLength());
		ipDB.setIpv6Status(ip.getIpv6Status());
		ipDB.setIpv6StatusTimeStamp(ip.getIpv6StatusTimeStamp());
		// If notifyIPEntry fails, the change counter is not incremented because of short-circuit
		// evaluation. Either failure marks the line as Error.
		if (!DBTools.notifyIPEntry(ipDB, em)
				|| !DBTools.incChangeCounter(em)) {
			res.setResult("Error");
			res.setMessage("IPEntryDBError");
			return res;
		}
		return res;
	}

	private static void validateIPV6Config(IPEntry ip,
			ImportIPV6LineResult lineRes) {
		String address = ip.getIpv6Address();
		int prefixLength = ip.getIpv6PrefixLength();

		// validate prefix length
		if (prefixLength < 0 || prefixLength > 128) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6PrefixLengthInvalidValue");
			return;
		}

		// check inputs
		boolean emptyAddressOk = prefixLength == 0
				&& (address == null || address.isEmpty());
		boolean addressGiven = prefixLength != 0 && address != null
				&& !address.isEmpty();
		if (!(emptyAddressOk || addressGiven)) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6NotComplete");
			return;
		}

		// validate address
		if (!IPEntryTools.isValidIPV6Address(address)) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6AddressInvalidValue");
			return;
		}

		// after all checks passed
		lineRes.setResult("Success");
	}

	public static boolean isIPv6Duplicate(IPEntry ip) {
		// Starts as true, and any failure also reports a duplicate. An error therefore rejects the
		// address instead of letting it through.
		boolean res = true;
		EntityManager em = null;
		try {
			em = DBTools.createTransactionalEntityManager();
			res = DBTools.isIPv6Duplicate(ip, em);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			res = true;
			LOG.error("isIPv6Duplicate()", e);
		}
		return res;
	}

	public static boolean isLanCongifRunning() {
		boolean res = false;
		try {
			String haStatus = DBTools.readTextFile(new File(
					"/var/opt/ha/conf/haexec.on")).trim();
			// Only the first 14 characters are compared, ignoring case. "started_config_lan" and
			// "STARTED_CONFIG" both count as running. Shorter content or an unreadable file counts
			// as not running.
			if (haStatus.length() >= "started_config".length()) {
				haStatus = haStatus.substring(0,
						"started_config".length());
				res = ((haStatus != null) && (haStatus
						.equalsIgnoreCase("started_config")));
			}
		} catch (Exception e) {
			LOG.warn("isLanCongifRunning() : " + e.getMessage());
			res = false;
		}
		if (res) {
			LOG.info("isLanCongifRunning() : IP Configuration is running. Please wait ... ");
		}
		return res;
	}

	public static void initAMO(int firstArg, int secondArg) {

		// The arguments are appended separated by spaces. For example, initAMO(1, 0) runs
		// "os4k_initAMO.sh 1 0".
		String mCmdInput = "/opt/webservice/scripts/os4k_initAMO.sh"
				+ " " + firstArg + " " + secondArg;
		String mCmdOutput = "";
		if (LOG.isDebugEnabled()) {
			LOG.debug("cmdInput: " + mCmdInput);
		}
		try {
			mCmdOutput = (new ExecCmd(mCmdInput)).runStdOut();
			// Waits 250 ms after the script returns. Failures are only logged and never thrown to
			// the caller.
			Thread.sleep(250L);

			if (LOG.isDebugEnabled()) {
				LOG.debug("cmdOutput: " + mCmdOutput);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
	}
	
	
}
