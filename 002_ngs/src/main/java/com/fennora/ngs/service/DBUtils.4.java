package com.fennora.ngs.service;

import java.io.IOException;
import org.apache.log4j.Logger;

/**
 * Holds the rule that decides which menu entries a user group may see, based on the deployment
 * value, system properties and hardware probes.
 */
public final class DBUtils {

	private static final Logger LOG = Logger.getLogger(DBUtils.class);

	/**
	 * Decides whether a user group may see a menu key. Rules run in order and the first one that
	 * rejects returns false. Deployment and hardware rules come first, group rules after. Some
	 * rules run external scripts. menu and group must not be null, because contentEquals is called
	 * on them.
	 */
	public static boolean mayAccessMenu(String group, String menu) {

		final String method = "mayAccessMenu()";
		if (LOG.isDebugEnabled()) {
			LOG.debug(method + " : menu = " + menu);
		}
		// The property must be a decimal integer; otherwise the constructor throws
		// NumberFormatException and no decision is made.
		Integer multiNodeSystem = new Integer(
				DBUtils.getProperty("system.multiNodeSystem"));
		if ((multiNodeSystem.intValue() == 20)
				|| (multiNodeSystem.intValue() == 21)
				|| (multiNodeSystem.intValue() == 40)
				|| (multiNodeSystem.intValue() == 70)
				|| (multiNodeSystem.intValue() == 71)) {
			// contentEquals compares exactly and is case-sensitive, so menu keys must match
			// character for character.
			if (menu.contentEquals("ipentries_title")) {
				LOG.info(method
						+ " : Don't offer IPV6 Addresses for APE, Surv SG, Surv EntGw, Standalone SG and Standalone EntGW");
				return false;
			}
		}

		if (multiNodeSystem.intValue() == 70) {
			if (menu.contentEquals("s2h.menu.VPN")
					|| menu.contentEquals("s2h.menu.DTB_Configuration")
					|| menu.contentEquals("s2h.menu.DSCXL")
					|| menu.contentEquals("s2h.menu.standAlone")
					|| menu.contentEquals("status.menu.drbdStatus")
					|| menu.contentEquals("s2h.menu.ReplaceNode")
					|| menu.contentEquals("s2h.menu.BootDevices")
					|| menu.contentEquals("s2h.menu.AssiReinstall") // For AssistantInstallation
					|| menu.contentEquals("statusmenu.AssistantInstallation.label") // For AssistantInstallation
					) {
				LOG.debug(method
						+ " : Don't offer for Enterprise GW deployment");
				return false;
			}
		} else if (multiNodeSystem.intValue() == 71) {
			if (menu.contentEquals("status.menu.drbdStatus")) {
				LOG.debug(method
						+ " : Don't offer for Survivable Enterprise GW deployment");
				return false;
			}
		} else {
			// EcoAP sub item of CustomerLAN is only for Enterprise GW
			if (menu.contentEquals("s2h.menu.CustomerLAN.EcoAP")) {
				LOG.debug(method
						+ " : Don't offer for any deployment except Enterprise GW");
				return false;
			}
		}

		// Standalone mode is offered only for MNS 10, 62 and for MNS 60 on an ECO server
		if (multiNodeSystem.intValue() == 62 || multiNodeSystem.intValue() == 60 || multiNodeSystem.intValue() == 10) {
			// The default 10 is not 1, so if is_ecoserver cannot run, value 60 is treated as
			// non-ECO and standalone mode is hidden.
			int is_eco = 10;
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver").runRetVal();
			} catch (IOException | InterruptedException ex) {
				LOG.error(ex);
			}
			LOG.debug(method + " is eco server returned " + is_eco);
			// Values 10 and 62 always offer standalone mode. Value 60 offers it only when
			// is_ecoserver returned 1.
			if ((multiNodeSystem.intValue() == 10) || (multiNodeSystem.intValue() == 62) ||
				(multiNodeSystem.intValue() == 60 && is_eco == 1)) {
				LOG.info(method + " : Offer standalone mode");
			} else if (menu.contentEquals("s2h.menu.standAlone")) {
				LOG.info(method + " : Don't offer standalone mode");
				return false;
			}
		} else if (menu.contentEquals("s2h.menu.standAlone")) {
			LOG.debug(method + " : Don't offer standalone mode");
			return false;
		}

		// Do NOT show Integrated SoftGate in Enterprise GW Deployment Mode if
		// iSoftGate is disabled
		if (menu.contentEquals("s2h.menu.CustomerLAN.softgate")
				&& (multiNodeSystem.intValue() == 70 || multiNodeSystem.intValue() == 71)) {
			// The default 10 is not 1, so if the script cannot run, the integrated SoftGate menu
			// is hidden.
			int is_isg_enabled = 10;
			try {
				is_isg_enabled = new ExecCmd("/opt/webservice/scripts/is_isg_enabled").runRetVal();
			} catch (IOException | InterruptedException ex) {
				LOG.error(ex);
			}

			LOG.debug(method + " is eco server returned : " + is_isg_enabled);

			// Return False right away if iSG is disabled!
			if (is_isg_enabled != 1) {
				LOG.debug(method + " will not show integrated Softgate menu because iSoftGate is disabled");
				return false;
			}
		}

		// When first install is not "1" and the value is not 21, the LAN Assistant is hidden.
		// Otherwise the system-only and softgate-only entries are hidden.
		if ((!getProperty("system-hidden.first-install").equals("1")) &&
			(multiNodeSystem.intValue() != 21)) {
			if ((getProperty("system-hidden.softGate").equals("0"))
					&& menu.contentEquals("s2h.menu.CustomerLAN.softgate")) {
				LOG.debug(method + " : Don't offer softgate only");
				return false;
			}
			if (menu.contentEquals("s2h.menu.CustomerLAN.wizard")) {
				LOG.debug(method + " : Don't offer LAN Assistant");
				return false;
			}
		} else {
			if ((menu.contentEquals("s2h.menu.CustomerLAN.system"))
					|| (menu.contentEquals("s2h.menu.CustomerLAN.softgate"))) {
				LOG.debug(method + " : Don't offer system only or softgate only");
				return false;
			}
		}

		if ((multiNodeSystem.intValue() == 20) || (multiNodeSystem.intValue() == 40)
				|| (multiNodeSystem.intValue() == 71)) {
			if (menu.contentEquals("s2h.menu.TunnelBroker")) {
				LOG.debug(method + " : Don't offer NGS Configuration for APE / SG ");
				return false;
			}
		}

		// APE branch/adapter does not have sg configuration
		if (multiNodeSystem.intValue() == 40
				&& menu.contentEquals("SG_entries_title")) {
			LOG.debug(method + " : Don't offer SG for APE deployment");
			return false;
		}

		// No SoftGate menu for Geo Duplex Deployment if SoftGate is NOT configured on Quorum for GSD
		int is_duplex = 10;
		String sginitial_cfg_here = "";
		try {
			is_duplex = new ExecCmd("/opt/webservice/scripts/is_duplex").runRetVal();
		} catch (IOException | InterruptedException ex) {
			LOG.error(ex);
		}
		try {
			sginitial_cfg_here = new ExecCmd("grep softGateInitialConfiguration /var/opt/ha/conf/firstinst-central.xml").runStdOut();
		} catch (IOException | InterruptedException ex) {
			LOG.error(ex);
		}

		// Empty grep output means the key was not found in the file or the command failed, since
		// the variable starts empty.
		if ((getProperty("system-hidden.softGate").equals("1")) && ("".equals(sginitial_cfg_here))
			&& (is_duplex == 1) && (menu.contentEquals("s2h.menu.CustomerLAN.softgate"))) {
			LOG.debug(method + " : Don't offer SoftGate submenu for GSD without SG on Quorum");
			return false;
		}

		// && binds tighter than ||, so this hides DRBD status when the value is 0 or from 20 to
		// 59; for example 60 and 62 still reach the later rules.
		if (((multiNodeSystem.intValue() == 0) || (multiNodeSystem.intValue() >= 20) && (multiNodeSystem.intValue() < 60))
				&& menu.contentEquals("status.menu.drbdStatus")) {
			LOG.info(method + " : Don't offer DRBD Status in single mode");
			return false;
		}

		// MEK
		if ((multiNodeSystem.intValue() != 21)
				&& (multiNodeSystem.intValue() != 20)
				&& (multiNodeSystem.intValue() != 71)
				&& menu.contentEquals("s2h.menu.MEK")) {
			LOG
					.info(method
							+ " : Don't offer MEK for all deployments except SG deployments");
			return false;
		}

		// No VPN for survivable deployments
		if (((multiNodeSystem.intValue() == 20) || (multiNodeSystem.intValue() == 71))
				&& menu.contentEquals("s2h.menu.VPN")) {
			LOG.info(method
					+ " : Don't offer VPN for survivable deployment.");
			return false;
		}

		if ((multiNodeSystem.intValue() != 21)
				&& (multiNodeSystem.intValue() != 70)) {
			if (menu.contentEquals("s2h.menu.changePassword")) {
				LOG
						.info(method
								+ " : Don't offer Change Password when not in Standalone SG or Enterprise GW deployment.");
				return false;
			}
		} else {
			if (menu.contentEquals("s2h.menu.VPN")) {
				LOG.info(method
						+ " : Don't offer VPN for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.DSCXL")) {
				LOG.info(method
						+ " : Don't offer DSCXL frontpanel for softgate only mode");
				return false;
			}
			if (menu.contentEquals("ipentries_title")) {
				LOG.info(method
						+ " : Don't offer IPV6 Addresses for softgate only mode");
				return false;
			}
			if (menu.contentEquals("SG_entries_title")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.TunnelBroker")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.BootDevices")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("statusmenu.AssistantInstallation.label")) {
				LOG.info(method
						+ " : Don't offer Assistant Installation Status for softgate only mode");
				return false;
			}
			if (menu.contentEquals("status.menu.drbdStatus")) {
				LOG.info(method
						+ " : Don't offer DRBD status for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.AssiReinstall")) {
				LOG.info(method
						+ " : Don't offer Assistant Reinstallation for softgate only mode");
				return false;
			}
		}

		// If UPS is not connected, do not show the UPS state
		if (menu.contentEquals("status.menu.upsStatus")) {

			String hostname = "";
			String myNode = "";
			try {
				ExecCmd queryNtp = new ExecCmd("/bin/hostname");
				hostname = queryNtp.runStdOut();
			} catch (Exception e) {
				LOG.error("mayAccessMenu: ",e);
			}
			String node1name = getProperty("system.name-node1");
			// If the hostname contains neither node name, myNode stays empty and the key becomes
			// "system.ups..mode".
			if (hostname.contains(node1name))
				myNode = "node1";
			else {
				String node2name = getProperty("system.name-node2");
				if (hostname.contains(node2name))
					myNode = "node2";
			}

			String apcModePattern = "system.ups." + myNode
					+ ".mode";
			String upsMode = getProperty(apcModePattern);
			// A missing UPS mode hides the status menu, just as a mode other than master or slave
			// does.
			if (upsMode == null) {
				return false;
			}
			if (!upsMode.contentEquals("master")
					&& !upsMode.contentEquals("slave")) {
				LOG.info(method + " : Not connected to UPS");
				return false;
			}
		}

		// Recovery HD only on DSCXL, ECO or Branch HW
		if (menu
				.contentEquals("s2h.menu.RecoveryHD")) {
			int is_dscxl = 0;
			int is_eco = 0;
			int is_branch = 0;
			// Probes stop at the first hardware type found, so is_eco or is_branch can stay 0
			// without being checked. Any failure hides Recovery HD.
			try {
				is_dscxl = new ExecCmd("/opt/webservice/scripts/is_dscxl")
						.runRetVal();
				if (is_dscxl == 0) {
					is_eco = new ExecCmd(
							"/opt/webservice/scripts/is_ecoserver").runRetVal();
					if (is_eco == 0) {
						is_branch = new ExecCmd(
								"/opt/webservice/scripts/is_branch")
								.runRetVal();
					}
				}
			} catch (Exception ex) {
				LOG.error(method + " : " + ex.getMessage());
				return false;
			}
			if (is_dscxl == 0 && is_eco == 0 && is_branch == 0) {
				LOG
						.info(method
								+ " : Don't offer Recovery HD HW other than DSCXL, ECO, BRANCH");
				return false;
			}
			if (is_dscxl == 1
					&& multiNodeSystem.intValue() == 40) {
				LOG.info(method
						+ " : Don't offer Recovery HD HW for APE on DSCXL");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.DTB_Configuration")
				&& (multiNodeSystem.intValue() == 20
						|| multiNodeSystem.intValue() == 21
						|| multiNodeSystem.intValue() == 40
						|| multiNodeSystem.intValue() == 71 ))
		{
			LOG
					.info(method
							+ " : Don't offer DTB Configuration for SG, APE");
			return false;
		}

		// DTB Sync needs both DTB and DTB Sync switched on; an "0" on either property hides it.
		if (menu.contentEquals("s2h.menu.DTB_Sync")
				&& multiNodeSystem.intValue() != 20
				&& multiNodeSystem.intValue() != 21
				&& multiNodeSystem.intValue() != 40
				&& multiNodeSystem.intValue() != 71)
		{
			// if DTB is OFF, don't offer Sync submenu
			if(getProperty("system.dtb-configured").equals("0"))
			{
				LOG.info("DTB if OFF, do not offer Sync submenu.");
				return false;
			}
			// if DTB is ON, but DTB Sync is OFF, don't offer Sync Status
			else if (getProperty("system.dtb-sync").equals("0"))
			{
				LOG.info("DTB is ON, but SYNC is OFF, do not offer Sync submenu.");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.DTB_settings")
				&& multiNodeSystem.intValue() != 20
				&& multiNodeSystem.intValue() != 21
				&& multiNodeSystem.intValue() != 40
				&& multiNodeSystem.intValue() != 71
				)
		{
			// if DTB is OFF, don't offer Device List
			if(getProperty("system.dtb-configured").equals("0"))
			{
				LOG.info("DTB if OFF, do not offer Device List submenu.");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.ReplaceNode")
				&& (multiNodeSystem.intValue() != 60)) {
			LOG
					.info(method
							+ " : Don't offer Replace Node for non - Duplex DSCXL");
			return false;
		}

		if (menu.contentEquals("s2h.menu.RTMxTrace")) {
			// The default 0 means a failed probe hides RTMxTrace.
			int is_eco = 0;
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver")
						.runRetVal();
			} catch (Exception e) {
				LOG
						.error(method
								+ " : cannot execute command /opt/webservice/scripts/is_ecoserver");
			}
			if (is_eco == 0) {
				return false;
			}
		}

		// This block always returns, so the group checks further down never decide SBC Software
		// Management.
		if (menu.contentEquals("s2h.menu.sbc.config")) {
			int is_eco = 0, is_branch = 0;
			// If either probe fails, SBC Software Management is hidden.
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver")
						.runRetVal();
				is_branch = new ExecCmd("/opt/webservice/scripts/is_branch")
						.runRetVal();
			} catch (Exception e) {
				LOG
						.error(method
								+ " : (s2h.menu.sbc.config) cannot execute command /opt/webservice/scripts/is_ecoserver or is_branch");
				return false;
			}

			if (is_eco == 0) {
				// The first else below pairs with the inner deployment check and the second with
				// is_branch == 1, so hardware that is neither ECO nor Branch ends in the second
				// else.
				if (is_branch == 1)
					if (((multiNodeSystem.intValue() == 50) && getProperty("system-hidden.softGate").equals("1"))
							|| multiNodeSystem.intValue() == 20) {
						LOG.info(method + " : Deployment "
								+ multiNodeSystem
								+ " HW Branch - offer SBC Software Management");
						return true;
					} else {
						LOG
								.info(method
										+ " : Deployment "
										+ multiNodeSystem
										+ " HW Branch - do not offer SBC Software Management");
						return false;
					}
				else {
					LOG
							.info(method
									+ " : HW not ECO, nor Branch - do not offer SBC Software Management.");
					return false;
				}
			} else {
				if (multiNodeSystem.intValue() == 50 || multiNodeSystem.intValue() == 20
						|| multiNodeSystem.intValue() == 70 || multiNodeSystem.intValue() == 71) {
					LOG.info(method + " : Deployment "
							+ multiNodeSystem
							+ " HW ECO - offer SBC Software Management");
					return true;
				} else {
					LOG.info(method + " : Deployment "
							+ multiNodeSystem
							+ " HW ECO - do not offer SBC Software Management");
					return false;
				}
			}
		}

		// These groups reach this line only after every deployment and hardware rule has passed,
		// so they still cannot see menus hidden above.
		if (group.contentEquals("admin")
				|| group.contentEquals("engr")
				|| group
						.contentEquals("rsta")) {
			return true;
		}

		// softgate_only users may see only this menu and the CustomerLAN settings menu; every
		// other menu is refused for them at the check below.
		if (menu.contentEquals("s2h.menu.LAN_Settings")) {
			if (group.contentEquals("softgate_only")) {
				return true;
			}

			if (LOG.isInfoEnabled()) {
				LOG
						.info(method
								+ " : Usergroup "
								+ group
								+ " may not access the Host LAN Settings menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.Settings.CustomerLAN")) {
			if (group.contentEquals("softgate_only")) {
				return true;
			}

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the System menu");
			}
			return false;
		}

		// This must stay after the two menus above; otherwise softgate_only users would lose them.
		if (group.contentEquals("softgate_only")) {
			return false;
		}

		// From here on every listed menu returns false for any group that is not privileged or
		// softgate_only; the group test only decides whether a log line is written.
		if (menu.contentEquals("ipentries_title")) {
			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {
					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the IPentries menu");
				}
			}
			return false;

		}

		if (menu.contentEquals("s2h.menu.ups")) {

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the UPS menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.TunnelBroker")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the TunnelBroker menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.DSCXL")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the DSCXL menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.BootDevices")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the BootDevices menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.SystemBackup")) {

			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the SystemBackup menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.DataBackup")) {

			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the DataBackup menu");
				}
			}
			return false;
		}


		if (menu.contentEquals("s2h.menu.AssiReinstall")) {

			if (LOG.isInfoEnabled()) {
				LOG
						.info(method
								+ " : Usergroup "
								+ group
								+ " may not access the Assistant Reinstallation menu");
			}
			return false;
		}


		if (menu.contentEquals("s2h.menu.RecoveryHD")) {

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the RecoveryHD menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.Logs.Delete")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the LogsDelete menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.ShutdownSystem")) {

			if (LOG.isInfoEnabled()) {

				LOG.info(method + " : Usergroup " + group
						+ " may not access the ShutdownSystem menu");
			}
			return false;
		}

		// Any menu that no rule above rejects is shown to every group.
		return true;
	}

}
