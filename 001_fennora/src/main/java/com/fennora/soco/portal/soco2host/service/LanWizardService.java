/*
 * Backs a LAN setup wizard by reading system properties through DBUtils and running shell commands
 * through ExecCmd. It lists network interfaces, finds the hostname, node role and hardware type,
 * and saves the wizard's IP settings. The main path is saveHAIPProperties, which reads interface,
 * netmask and router values from the submitted properties and fills missing hidden values from the
 * database. It then builds a five-entry extra array, starts first-install or AMO steps, and
 * removes trigger files. After that it passes addresses to a configuration script, sets the
 * hardware type, stores everything through DBUtils.setHAIPConfigProperties and returns a redirect
 * view.
 */
package com.fennora.soco.portal.soco2host.service;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.soco2host.ExtraProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.SessionStatus;

/**
 * Service Class for retrieval of System information
 */
@Component
public class LanWizardService {

	/**
	 * Shared logger; the private debug helpers check isDebugEnabled before building the log call.
	 */
	private static final Logger LOG = Logger.getLogger(LanWizardService.class);

	/**
	 * Base directory used by getHPAValue; other methods write the script paths out in full.
	 */
	private static final String WEBSERVICE_SCRIPTS = "/opt/webservice/scripts";

	/**
	 * Parses the output of `ip link show`, where each interface's header line looks like "2: eth0:
	 * <BROADCAST,...> mtu 1500 ...". Splitting that line on a colon followed by whitespace gives
	 * ["2", "eth0", "<BROADCAST,...> mtu 1500 ..."].
	 */
	public List<String> getNetworkInterfaces() {
		List<String> networkInterfaces = new ArrayList<String>();
		try {
			ExecCmd cmd = new ExecCmd("/sbin/ip link show");
			String out = cmd.runStdOut();
			String[] outputArray = out.split("\n");
			// Leading empty choice for the wizard's selection list; after sorting it stays first,
			// because "" sorts before every non-empty string.
			networkInterfaces.add("");

			for (String networkInterface : outputArray) {
				// Only header lines start with a digit; indented continuation lines such as
				// link/ether lines are skipped.
				if (networkInterface.matches("^\\d+:.*")) {
					// The third segment is the rest of the header line, which names a bond master
					// when the interface belongs to one.
					String[] interfaceLine = networkInterface.split(":\\s");
					// skip interfaces enslaved to a bond, keep bond and vlan interfaces themselves
					if (interfaceLine[1].startsWith("bond") || interfaceLine[1].startsWith("vlan")
							|| interfaceLine[2].contains("bond") == false) {
						// Same value as interfaceLine[1], taken from a fresh split of the line.
						String interfaceString = networkInterface.split(":\\s")[1];
						//fix if interface string is longer eg eth0@ifb0
						if (interfaceString.indexOf('@') > 0)
							interfaceString = interfaceString.substring(0,
									interfaceString.indexOf('@'));
						// Probe scripts exit with 1 on a match, and short-circuit evaluation runs
						// them only when the name is eth10, eth8 or eth2. Each such line starts a
						// new process.
						if (interfaceString.equals("lo") == false
								&& interfaceString.equals("adpatlt") == false
								&& interfaceString.equals("assatlt") == false
								&& interfaceString.equals("asscust") == false
								&& interfaceString.equals("assintl") == false
								&& interfaceString.startsWith("br-atlt", 0) == false
								&& interfaceString.equals("br-cust") == false
								&& interfaceString.startsWith("br-intl", 0) == false
								&& interfaceString.equals("br-ipda") == false
								&& interfaceString.equals("capatlt") == false
								&& interfaceString.equals("capcust") == false
								&& interfaceString.equals("capintl") == false
								&& interfaceString.equals("ccaatlt") == false
								&& interfaceString.equals("ccaipda") == false
								&& interfaceString.equals("ccbatlt") == false
								&& interfaceString.equals("ccbipda") == false
								&& interfaceString.equals("ip6tnl0") == false
								&& interfaceString.startsWith("hsrtun", 0) == false
								&& interfaceString.startsWith("veth", 0) == false
								// eliminate eth10 from ecoserver and branch
								&& (!interfaceString.equals("eth10") ||
										(new ExecCmd("/opt/webservice/scripts/is_ecoserver").runRetVal() != 1 &&
										new ExecCmd("/opt/webservice/scripts/is_branch").runRetVal() != 1))
								// to be eliminated from ecoserver and dscxl2.0
								&& (!interfaceString.equals("eth8") ||
										new ExecCmd("/opt/webservice/scripts/is_dscxl_or_ecoserver").runRetVal() != 1)
								// to be eliminated from HP4k eth2 10GB interfac
								&& (!interfaceString.equals("eth2") ||
										new ExecCmd("/opt/webservice/scripts/is_hpa").runRetVal() != 1)
								// to be eliminated tun
								&& interfaceString.startsWith("tun", 0) == false) {
							// Each name that passes is added once per matching header line.
							networkInterfaces.add(interfaceString);
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged; whatever was collected before it is still sorted and
			// returned.
			LOG.error("Exception occurred while obtaining network interfaces: ",
					e);
		}
		Collections.sort(networkInterfaces);
		return networkInterfaces;
	}

	/**
	 * Helper method for determine the system's multiNodeSystem property.
	 * 
	 * @return
	 */
	public Property getAndSetMultiNodeProperty() {
		// Returns null when the property is missing. When its value is null, the method stores "0"
		// and returns the re-read bean.
		Property nodeProperty = DBUtils
				.getPropertyBean("system.multiNodeSystem");
		if (nodeProperty != null) {
			String nodeValue = nodeProperty.getValue();
			if (nodeValue != null) {
				debug("getting and setting multiNodeSystem: " + nodeValue);
				return nodeProperty;
			} else {
				LOG.error("The value of the property system.multiNodeSystem is null!");
				LOG.error("Setting default value '0'");
				DBUtils.setProperty("system.multiNodeSystem", "0");
				return DBUtils.getPropertyBean("system.multiNodeSystem");
			}
		} else {
			LOG.error("The property system.multiNodeSystem is null!");
			return null;
		}
	}

	/**
	 * Helper method for determine the system's rmt configuration property.
	 * 
	 * @return Property
	 */
	public Property getRtmProperty() {
		// May return null; callers must check before using the value.
		Property rtmProperty = DBUtils.getPropertyBean("system.rtm-configured");
		if (rtmProperty == null) {
			LOG.error("The property system.rtm-configured is null!");
		}
		return rtmProperty;
	}

	/**
	 * Helper method for determine whether softgate is integrated or not
	 * 
	 * @return Property
	 */
	public Property getSystemHiddenSoftgate() {
		// May return null when the property is missing; only an error is logged.
		Property sgProperty = DBUtils
				.getPropertyBean("system-hidden.softGate");
		if (sgProperty == null) {
			LOG.error("The property system.hidden.softGate is null!");
		}
		return sgProperty;
	}

	/**
	 * Helper method for determine the cc ap shelf number property.
	 * 
	 * @return Property
	 */
	public Property getCcapShelfNr() {
		// May return null when the property is missing; only an error is logged.
		Property ccapProperty = DBUtils.getPropertyBean("system.ccap-shelf-nr");
		if (ccapProperty == null) {
			LOG.error("The property system.ccap-shelf-nr is null!");
		}
		return ccapProperty;
	}

	/**
	 * Helper method for obtaining the hostname.
	 * 
	 * @return
	 */
	public Property getHostnameProperty() {
		// Stays "" when the command throws before output is assigned.
		String hostname = "";
		try {
			ExecCmd cmd = new ExecCmd("/bin/hostname");
			hostname = cmd.runStdOut();
			// Removes the trailing newline of the command output, so the name can match stored
			// node names in getWhoAmIProperty.
			hostname = hostname.trim();
			debug("hostname: *" + hostname + "*");
		} catch (Exception e) {
			LOG.error("/bin/hostname : " , e);
		}
		return new Property("host", hostname);
	}

	/**
	 * Helper method for determining Note1 or Node2 (or NodeQ).
	 * 
	 * @return
	 */
	public Property getWhoAmIProperty(String hostname) {

		String whoAmIValue;
		// The hostname must be non-null, while null database values simply fail to match. Any name
		// that matches neither node2 nor the quorum node becomes "Node1".
		if (hostname.equals(DBUtils.getProperty("system.name-node2"))) {
			whoAmIValue = "Node2";
		} else if (hostname.equals(DBUtils
				.getProperty("system.nameQuorumNode"))) {
			whoAmIValue = "NodeQ";
		} else {
			whoAmIValue = "Node1";
		}

		return new Property("whoAmI", whoAmIValue);
	}
	
	/*
	 * Get HPA value
	 */
	public int getHPAValue(){
		try {
			// Exit code of is_hpa; elsewhere in this class, 1 means HPA hardware.
			ExecCmd execCmd = new ExecCmd(WEBSERVICE_SCRIPTS + "/is_hpa");
			return execCmd.runRetVal();
		} catch (Exception e) {
			LOG.error("Exception occurred during command execution: ", e);
		}
		// Sentinel returned only when the command throws, distinct from the 0/1 results.
		return Integer.MIN_VALUE;

	}

	/**
	 * Logs at debug level only when debug logging is enabled.
	 */
	private void debug(String message) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(message);
		}
	}

	/**
	 * Same as the single-argument form, but also logs the throwable.
	 */
	private void debug(String message, Throwable trowable) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(message, trowable);
		}
	}
	
	/***
	 * Stores the LAN wizard settings and returns the view to redirect to.
	 * 
	 * @param params
	 * @return
	 */
	public String saveHAIPProperties(SaveHAIPPropertiesParams params) {
		// Unpacks the parameter object; status, extraProperties and properties are dereferenced
		// below and must be non-null.
		SessionStatus status = params.getStatus();
		ExtraProperties extraProperties = params.getExtraProperties();
		HAIPConfigProperties properties = params.getProperties();
		HAIPConfigNamedProperties namedProperties = params.getNamedProperties();
		boolean storeHaIpSetupXml = params.isStoreHaIpSetupXml();
		String mainNodeProperty = params.getMainNodeProperty();
		int isHPA = params.getIsHPA();
		String next = params.getNext();

		// Stays empty and is returned only when a LAN configuration is already running.
		String retString = "";
		boolean showLog = false;
		String ipdaLanIF = "";
		String customerLanIF = "";
		String customerLanNetmask = "";
		String customerLanDefaultRouter = "";
		String mCmdInput = "";

		// Finds the node1 IPDA interface; if the key repeats, the last match wins.
		for (int i = 0; i < properties.getIpdaLanProperties().length; i++) {
			if (properties.getIpdaLanProperties()[i].getKey().equals(
					"ipda-lan.ethernet-interface-node1")) {
				ipdaLanIF = properties.getIpdaLanProperties()[i].getValue();
			}
		}
		// Picks the node1 customer interface, netmask and default router from the customer LAN
		// entries.
		for (int j = 0; j < properties.getCustomerLanProperties().length; j++) {
			if (properties.getCustomerLanProperties()[j].getKey().equals(
					"customer-lan.ethernet-interface-node1")) {
				customerLanIF = properties.getCustomerLanProperties()[j]
						.getValue();
			} else if (properties.getCustomerLanProperties()[j].getKey()
					.equals("customer-lan.netmask")) {
				customerLanNetmask = properties.getCustomerLanProperties()[j]
						.getValue();
			} else if (properties.getCustomerLanProperties()[j].getKey()
					.equals("customer-lan.default-router-cust")) {
				customerLanDefaultRouter = properties
						.getCustomerLanProperties()[j].getValue();
			} else if (properties.getCustomerLanProperties()[j].getKey()
					.equals("customer-lan.ip-address")) {
				// When the submitted customer IP differs from the stored one and the trap script
				// exists, the script runs and its exit code is ignored.
				if (!properties.getCustomerLanProperties()[j].getValue()
						.equals(DBUtils.getProperty("customer-lan.ip-address"))) {
					File scriptFile = new File(
							"/opt/rcon/bin/snmptrapconf.sh");
					if (scriptFile.exists()) {
						if (LOG.isDebugEnabled())
							LOG.debug("customerLanIPAddress has changed, thus call script "
									+ scriptFile.toString());
						try {
							new ExecCmd(scriptFile.toString())
									.runRetVal();
						} catch (Exception e) {
							LOG.error("Command could not be executed: "
									+ mCmdInput);
						}
					}
				}
			}
		}

		// Change flags compare submitted values with the database and later decide the initAMO
		// arguments.
		boolean rtmHasChanged = false;
		boolean apeHasChanged = false;
		// Hidden properties that are not visible on this form

		if (extraProperties.getRtmProperty() != null) {
			// The submitted RTM property must carry a non-null value.
			rtmHasChanged = !extraProperties.getRtmProperty().getValue()
					.equals(
							DBUtils.getProperty("system.rtm-configured"));
		} else {
			// create a dummy entry to make following code easier
			extraProperties.setRtmProperty(new Property("system.rtm-configured",
					DBUtils.getProperty("system.rtm-configured")));
		}

		// Same comparison for the CCAP shelf number.
		if (extraProperties.getApeProperty() != null) {
			apeHasChanged = !extraProperties.getApeProperty().getValue()
					.equals(DBUtils.getProperty("system.ccap-shelf-nr"));
		} else {
			// create a dummy entry to make following code easier
			extraProperties.setApeProperty(new Property("system.ccap-shelf-nr",
					DBUtils.getProperty("system.ccap-shelf-nr")));
		}
		
		/*
		 * 
		 * Hidden properties that are not visible on this form get back the initial
		 * value
		 */
		if (extraProperties.getIntegratedSoftgate() == null) {
			// A missing softgate property is replaced by its current database value, so extra[4]
			// is never null here.
			extraProperties.setIntegratedSoftgate(new Property(
					"system-hidden.softGate", DBUtils
							.getProperty("system-hidden.softGate")));
		}

		boolean systemHiddenFirstInstall = false;

		// Marks the Spring session attributes of the form as complete before saving, so the
		// session form is released even if the save later fails.
		status.setComplete();
		
		// Fixed order passed to setHAIPConfigProperties: multi-node, RTM, CCAP shelf,
		// first-install flag, softgate.
		Property[] extra = new Property[5];
		extra[0] = extraProperties.getMultiNodeProperty();
		extra[1] = extraProperties.getRtmProperty();
		extra[2] = extraProperties.getApeProperty();
		extra[3] = new Property();
		extra[3].setKey("system-hidden.first-install");
		// The first-install flag is "1" only when the multi-node value is "21"; any other value
		// gives "0".
		if (extra[0].getValue().equals("21")) {
			extra[3].setValue("1");
		} else {	
			extra[3].setValue("0");
		}
		extra[4] = extraProperties.getIntegratedSoftgate();

		// When both LANs use the same interface, for example "eth0", the IPDA netmask and default
		// router take the customer LAN values.
		if (ipdaLanIF.equals(customerLanIF)) {
			for (IPSetupProperty pr : properties.getIpdaLanProperties()) {
				if (pr.getKey().equals("ipda-lan.netmask"))
					pr.setValue(customerLanNetmask);
				if (pr.getKey().equals("ipda-lan.default-router-ipda"))
					pr.setValue(customerLanDefaultRouter);
			}
		}
		// For multi-node values other than 10, 60, 62 and 99, the corosync network is set to
		// loopback and node1's name to the current hostname.
		if ((extra[0].getValue().equals("10") == false) && (extra[0].getValue().equals("60") == false) && (extra[0].getValue().equals("62") == false) && (extra[0].getValue().equals("99") == false)) {
			DBUtils.setProperty("system.corosyncNetwork", "127.0.0.1");
			if (LOG.isDebugEnabled())
				LOG.debug("*** setting system.corosyncNetwork ***");

			// get the hostname from /bin/hostname
			String hostname = "";
			try {
				ExecCmd cmd = new ExecCmd("/bin/hostname");
				hostname = cmd.runStdOut();
				hostname = hostname.trim();
				if (LOG.isDebugEnabled())
					LOG.debug("setting hostname as system name 1: *"
							+ hostname + "*");
			} catch (Exception e) {
				LOG.error("doLAN4SettingsUpdate() : ", e);
			}
			// Stores "" when the hostname command failed before assignment.
			DBUtils.setProperty("system.name-node1", hostname);
		}
		// Still reads the old database value, because the submitted properties are written only at
		// the end; a changed multi-node value redirects to the restart page.
		boolean webserviceRestart = !extra[0].getValue().equals(
				DBUtils.getProperty("system.multiNodeSystem"));

		if (LOG.isDebugEnabled())
			LOG.debug("webserviceRestart: " + webserviceRestart);

		// Reads the stored first-install flag, not extra[3]; the property must exist, or equals is
		// called on null.
		if (DBUtils.getProperty("system-hidden.first-install").equals("1")) {
			systemHiddenFirstInstall = true;
			if (LOG.isDebugEnabled())
				LOG.debug("systemHiddenFirstInstall: "
						+ systemHiddenFirstInstall);
		}

		if (LOG.isDebugEnabled())
			LOG.debug("system.rtm-configured: "
					+ DBUtils.getProperty("system.rtm-configured"));

		// first install with HP4k base installed: request AMO install and first-install import
		File firstInstallTriggerFile = new File("/var/opt/soco2/tmp/hp4k-base.installed");
		if (LOG.isDebugEnabled())
			LOG.debug("firstInstallTriggerFile.exists(); "
					+ firstInstallTriggerFile.exists());

		// Either the first-install path runs or the AMO path below runs, never both.
		if (systemHiddenFirstInstall && firstInstallTriggerFile.exists()) {
			// Marker file requesting AMO installation.
			mCmdInput = "/usr/bin/touch /opt/dscxl/share/AMO_install_requested";
			if (LOG.isDebugEnabled())
				LOG.debug("Command : " + mCmdInput);
			try {
				new ExecCmd(mCmdInput).runRetVal();
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmdInput);
			}

			// For "99", a quorum node with softgate configuration also gets a marker file, and the
			// monitor script runs. All other values only touch the FI import marker.
			if (extra[0].getValue().equals("99")) {
				// Needed for second quorum node amo creation
				if (extraProperties.getWhoAmIProperty().getValue().equals("NodeQ") &&
						extraProperties.getShowSoftgateConfiguraton().getValue().equals("1")) {	
					String mCmdInp = "/usr/bin/touch /tmp/SG_integrated.quorum";
					if (LOG.isDebugEnabled())
						LOG.debug("Command : " + mCmdInp);
					try {
						new ExecCmd(mCmdInp).runRetVal();
					} catch (Exception e) {
						LOG.error("Command could not be executed: " + mCmdInp);
					}
				}
				mCmdInput = "/opt/webservice/scripts/monitor_FI.sh";
			} else {

				mCmdInput = "/usr/bin/touch /var/opt/webservice/FI_import.needed";
			}
			if (LOG.isDebugEnabled())
				LOG.debug("Command : " + mCmdInput);
			try {
				new ExecCmd(mCmdInput).runRetVal();
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmdInput);
			}
		} else {
			// check trigger to do AMOs with RTM/CCAP
			boolean callInitAmoScript = false;
			// initAMO arguments: the first is 1 when forceAMOs is "1", and the second is 1 for an
			// RTM change or 2 for a CCAP change. The CCAP check comes later and wins, so if both
			// changed without force the call is initAMO(0, 2).
			int iAmoParam1 = 0; // RTM
			int iAmoParam2 = 0; // CCAP
			if ((extraProperties.getForceAMOs() != null)
					&& (extraProperties.getForceAMOs().getValue().equals("1"))) {
				callInitAmoScript = true;
				iAmoParam1 = 1;
			}
			if (rtmHasChanged) {
				callInitAmoScript = true;
				iAmoParam2 = 1;
			}
			if (apeHasChanged) {
				callInitAmoScript = true;
				iAmoParam2 = 2;
			}

			if (callInitAmoScript) {
				// Selects the with-log success redirect.
				showLog = true;
				if (LOG.isDebugEnabled())
					LOG.debug("calling DBUtils.initAMO(" + iAmoParam1 + ","
							+ iAmoParam2 + ")");
				DBUtils.initAMO(iAmoParam1, iAmoParam2);
			}
		}

		// delete firstInstallTriggerFile if HP 4000 Base has been configured
		if (LOG.isDebugEnabled())
			LOG.debug("delete InstallTriggerFiles ");
		// The trigger file is kept while the multi-node value is "21", so a later save still sees
		// it.
		if (firstInstallTriggerFile.exists()
				&& (extra[0].getValue().equals("21") == false)) {
			if (!firstInstallTriggerFile.delete()) {
				LOG.warn("Not possible to delete existing file "
						+ firstInstallTriggerFile.getAbsolutePath());
			}
		}

		// delete opt/soco2/tmp/systembackup.installed

		File systemRestoreFile = new File(
				"/var/opt/soco2/tmp/systembackup.installed");
		// Delete results for these trigger files are ignored.
		if (systemRestoreFile.exists()) {
			systemRestoreFile.delete();
		}
		// delete firstInstallFailedTriggerFile

		File firstInstallFailedTriggerFile = new File(
				"/var/opt/soco2/tmp/firstinst-portal-config.failed");
		if (firstInstallFailedTriggerFile.exists()) {
			firstInstallFailedTriggerFile.delete();
		}
		// adminDeployment is overwritten only if it already exists in the database and a main node
		// value was given.
		if ((DBUtils.getProperty("system.adminDeployment") != null)
				&& (mainNodeProperty != null)) {
			LOG.debug("setting system.adminDeployment to " + mainNodeProperty);
			DBUtils.setProperty("system.adminDeployment", mainNodeProperty);
		} else
			LOG
					.debug("Either system.adminDeployment or mainNodeProperty is null, thus setting no system.adminDeployment");

		// Addresses stay "" when their keys are absent.
		String sNGSaddr = "";
		String sASSISTANTaddr = "";
		String sCSTAaddr = "";
		for (IPSetupProperty pro : properties.getIpdaLanProperties()) {
			if (pro.getKey().equals("ipda-lan.ngs-ip-address"))
				sNGSaddr = pro.getValue();
		}
		for (IPSetupProperty pro : properties.getCustomerLanProperties()) {
			if (pro.getKey().equals("customer-lan.assistant-ip-address"))
				sASSISTANTaddr = pro.getValue();
			if (pro.getKey().equals("customer-lan.cap-inside-ip-address"))
				sCSTAaddr = pro.getValue();
		}
		String commandString = "/opt/dscxl/bin/configure_ngs_ip_in_sipco.sh";
		if ("".equals(sNGSaddr)) {
			commandString += " 0.0.0.0";
		} else {
			commandString += " " + sNGSaddr;
		}
		if ("".equals(sASSISTANTaddr)) {
			commandString += " 0.0.0.0";
		} else {
			commandString += " " + sASSISTANTaddr;
		}
		if ("".equals(sCSTAaddr)) {
			commandString += " 0.0.0.0";
		} else {
			commandString += " " + sCSTAaddr;
		}
		// Runs the script only when each value is empty or consists only of hex digits, dots and
		// colons; any other value skips the call.
		if (isAddressArgument(sNGSaddr) && isAddressArgument(sASSISTANTaddr)
				&& isAddressArgument(sCSTAaddr)) {
			LOG.info("commandString to be run: " + commandString);
			try {
				int retv = new ExecCmd(commandString).runRetVal();
				LOG.info(commandString + " exit code=" + retv);
			} catch (Exception e) {
				LOG.error("DBTools exception thrown", e);
			}
		} else {
			LOG.error("Invalid IP address given, configure_ngs_ip_in_sipco.sh not called");
		}

		/* use selected property directly instead of using the current property from db */
		setHWTypeProperty(extraProperties, namedProperties, isHPA);
		
		// Nothing is saved while another LAN configuration runs. Otherwise the redirect order is:
		// error if the save fails, then restart if multi-node changed, then the log page if AMOs
		// ran, then replace-node when next is "NodeReplacePage", else the OK page.
		if (DBUtils.isLanCongifRunning() == false) {
			if (DBUtils.setHAIPConfigProperties(properties, extra, storeHaIpSetupXml) == true) {
				if (webserviceRestart) {
					return "redirect:/admin/settings-lan-restart";
				}
				else {
					if (showLog) {
						return "redirect:/admin/lanwizard/settings-lan-ok-with-log";
					} else {
						if ((next != null) && ("NodeReplacePage".equals(next))) {
							return "redirect:/admin/replace-node";
						}else{
							return "redirect:/admin/lanwizard/settings-lan-ok";
						}
					}
				}

			} else {
				return "redirect:/admin/lanwizard/settings-lan-error";
			}

		}

		// a LAN configuration is already running: no redirect
		return retString;
	}
	
	private static boolean isAddressArgument(String value) {
		return value == null || "".equals(value)
				|| value.matches("[0-9A-Fa-f.:]+");
	}

	/**
	 * Picks a hardware type by trying the DSCXL probe, then the passed HPA flag, then the ECO,
	 * branch and is_hpa probes, with STDSERV as the fallback. The result goes into the
	 * namedProperties slot of the current node. Any exception is only logged, leaving the slot
	 * unchanged or partly set.
	 */
	private void setHWTypeProperty(ExtraProperties extraProperties, HAIPConfigNamedProperties namedProperties, int isHPA) {
		LOG.debug("00000000000000000000000 hpaProperty in session: " + isHPA);
		/* use selected property directly instead of using the current property from db */

		String sHwType = "";
		String sHpaHW = "";
		String sHpaHwXml = "";
		String whoAmI = "";

		// initialize this to return an error, if the respective function is not
		// yet there
		int isDSCXL = 0;
		int isHPA_4G = 0;
		int isECO = 0;
		int isBranch = 0;
		int isHpaRetCmd = 0;
		try {
			whoAmI = extraProperties.getWhoAmIProperty().getValue();
			if (LOG.isDebugEnabled()) {
				LOG.debug("configuring: " + whoAmI);
			}
			isDSCXL = new ExecCmd("/opt/webservice/scripts/is_dscxl")
					.runRetVal();
			if (isDSCXL == 1) {
				// DSCXL type suffix from the database is appended, giving "DSCXLv2" followed by
				// that value.
				sHwType = "DSCXLv2" + DBUtils.getDscxl2Type();
				/*
				 * Check if UIP is hpa
				 */
			} else if (isHPA == 1) {
				// Softgate-integrated single-node setups ("0" or "20" with softgate "1") or
				// multi-node "21" take HPA500a or HPA500i from the softgate hardware type.
				// Otherwise Node1 keeps its selected type, and every other role reads the NodeQ
				// selection.
				if((extraProperties.getMultiNodeProperty().getValue().equals("0") &&
						extraProperties.getIntegratedSoftgate().getValue().equals("1")) 
						|| (extraProperties.getMultiNodeProperty().getValue().equals("20") &&
						extraProperties.getIntegratedSoftgate().getValue().equals("1"))
						|| (extraProperties.getMultiNodeProperty().getValue().equals("21"))){
					if (namedProperties.getSoftgateHardwareType().getValue().equals("1")) {
						sHwType = "HPA500a";
					} else {
						sHwType = "HPA500i";
					}
				} else {
					if (whoAmI.equals("Node1")) {
						sHwType = namedProperties.getSystemHwTypeNode1().getValue();
					} else {
						sHwType = namedProperties.getSystemHwTypeNodeQ().getValue();
					}
				}
			} else {
				// ECO Server
				isECO = new ExecCmd("/opt/webservice/scripts/is_ecoserver")
						.runRetVal();
				if (isECO == 1) {
					sHwType = "EcoServer";
				} else {
					// Branch Server
					isBranch = new ExecCmd("/opt/webservice/scripts/is_branch")
							.runRetVal();
					if (isBranch == 1) {
						sHwType = "Branch";
					} else {
						LOG.debug("not branch");
						//check if is hpa
						isHpaRetCmd = new ExecCmd("/opt/webservice/scripts/is_hpa").runRetVal();
						LOG.debug("isHPA retv : " +isHpaRetCmd);
						if (isHpaRetCmd == 1){
							sHwType = "HPA500a";
						} else {
							sHwType = "STDSERV";
						}
						LOG.debug("setting HW type to : "+sHwType);
					}
				}
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("detected HW: " + sHwType);
			}
			// When the node's slot is null, a new property is created and the type is also written
			// straight to the database. Otherwise only the in-memory value changes, and it is
			// saved later with the named properties.
			if (whoAmI.equals("NodeQ")) {
				IPSetupProperty prop = namedProperties.getSystemHwTypeNodeQ();
				if (prop == null) {
					prop = new IPSetupProperty("system.hw_type.nodeQ", sHwType,
							null, null, null, null, null);
					DBUtils.setProperty("system.hw_type.nodeQ", sHwType);
				} else {
					prop.setValue(sHwType);
				}
				namedProperties.setSystemHwTypeNodeQ(prop);
				LOG.debug("namedProperties.getSystemHwTypeNodeQ() now: "
						+ namedProperties.getSystemHwTypeNodeQ().getValue());
			} else if (whoAmI.equals("Node2")) {
				// Same update for Node2's slot.
				IPSetupProperty prop = namedProperties.getSystemHwTypeNode2();
				if (prop == null) {
					prop = new IPSetupProperty("system.hw_type.node2", sHwType,
							null, null, null, null, null);
					DBUtils.setProperty("system.hw_type.node2", sHwType);
				} else {
					prop.setValue(sHwType);
				}
				namedProperties.setSystemHwTypeNode2(prop);
				LOG.debug("namedProperties.getSystemHwTypeNode2() now: "
						+ namedProperties.getSystemHwTypeNode2().getValue());
			} else {
				// Node1 and any unrecognised role use the node1 slot.
				IPSetupProperty prop = namedProperties.getSystemHwTypeNode1();
				if (prop == null) {
					prop = new IPSetupProperty("system.hw_type.node1", sHwType,
							null, null, null, null, null);
					DBUtils.setProperty("system.hw_type.node1", sHwType);
				} else {
					prop.setValue(sHwType);
				}
				namedProperties.setSystemHwTypeNode1(prop);
				LOG.debug("namedProperties.getSystemHwTypeNode1() now: "
						+ namedProperties.getSystemHwTypeNode1().getValue());
			}
		} catch (Exception e) {
			// Errors from the probes or from null properties end here and are only logged.
			LOG.error("setHWTypeProperty() : ", e);
		}
	}
}
