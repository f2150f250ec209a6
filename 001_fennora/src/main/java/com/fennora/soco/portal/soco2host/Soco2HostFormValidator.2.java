package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Spring Validator whose validateBond does more than check input: it also applies bond and vlan
 * changes on a node and stores the chosen devices.
 */
public class Soco2HostFormValidator implements Validator {

	private static final Logger LOG = Logger.getLogger(Soco2HostFormValidator.class);
	private String whoAmI = "Node1";

	/**
	 * Form values are pasted into one space-separated script line, so only letters, digits and . _
	 * : / - are allowed. A space would let a value add its own key=value words to the script call.
	 */
	private static final Pattern NETW_ARG = Pattern.compile("[A-Za-z0-9._:/-]*");

	/**
	 * Null and the empty string both pass. Only the character set is checked, not the form of an
	 * address or whether a device exists.
	 */
	private static boolean isNetwArg(String value) {
		return value == null || NETW_ARG.matcher(value).matches();
	}

	/**
	 * Creates or re-creates a bond or vlan on node 1, 2 or Q from the form fields, sets its
	 * address if one is given, and records the devices in namedProperties and through DBUtils.
	 * Problems are reported as global errors with reject, not as field errors.
	 */
	public void validateBond(HttpServletRequest request, ExtraProperties extraProperties, HAIPConfigNamedProperties namedProperties, Errors errors) {
	
		// This is overwritten on every call from the extra properties. The initial "Node1" only
		// holds until the first call.
		whoAmI = extraProperties.getWhoAmIProperty().getValue();
		if (LOG.isDebugEnabled())
			LOG.debug("I am " + whoAmI);

		// This loop only logs the parameter names; nothing read here is used later.
		Enumeration values = request.getParameterNames(); 
		while (values.hasMoreElements()) {
			Object param = values.nextElement();
			if (LOG.isDebugEnabled())
				LOG.debug("param: " + param);
		}
		String Node = request.getParameter("Node");
		if (LOG.isDebugEnabled())
			LOG.debug("Node to add:" + Node);

		// The array is reused for every script call. Each matched branch sets all three slots
		// before ExecCmd runs.
		String [] cmdArray = new String[3];

		//bond
		if (request.getParameter ("addBondName")!=null && request.getParameter("bondID")!=null) {
        		String bondId = request.getParameter("bondID");
			// For example, bondID "0" gives "bond0". This name must match the values stored in the
			// device properties below.
			String bondName = "bond" + bondId; 
			String bondIP = request.getParameter("bondIP");
			String bondNetmask	= request.getParameter("bondNetmask");
			String slave1		= request.getParameter("slave1");
			String slave2		= request.getParameter("slave2");
			String bondAction	= request.getParameter("bondAction");
			String appendSlave2 = "";

			if (!isNetwArg(bondId) || !isNetwArg(bondIP) || !isNetwArg(bondNetmask)
					|| !isNetwArg(slave1) || !isNetwArg(slave2)) {
				// Rejected input returns here, before any command runs or any property changes.
				errors.reject("YAST.Bond.ErrorCreate");
				LOG.error("Bond could not be created: ");
				return;
			}

			// An empty slave2 means a one-slave bond. With slave1 "eth0" and slave2 "eth1", the
			// command ends "name=bond0 slave=eth0 slave=eth1".
			if (slave2.isEmpty())
				appendSlave2 = "";
			else
				appendSlave2 = " slave=" + slave2;

			try {
				if(bondAction.equals("edit")) {
					// The node is local when "Node" plus the Node parameter equals whoAmI, e.g.
					// Node "2" with whoAmI "Node2". Then the script runs directly and slots 1 and
					// 2 stay empty. Otherwise it goes through sshx, or sshq for node Q, with the
					// whole script line as the third element.
					if (Node.equals("1")) {
						if(whoAmI.equals("Node1")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshx";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
						}
					} else if (Node.equals("2")) {
						if(whoAmI.equals("Node2")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshx";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
						}
					} else if (Node.equals("Q")) {
						if(whoAmI.equals("NodeQ")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshq";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del bond name=" + bondName;
						}
					}
					// The return code of the delete is only logged, so the add below runs even if
					// there was nothing to delete.
					int ret = new ExecCmd(cmdArray).runRetVal();
					if (LOG.isDebugEnabled())
						LOG.debug("ret: " +  ret);
					// Waits one second between deleting and re-adding the same bond name, so the
					// add does not start directly on top of the removal.
					try {
						Thread.sleep (1000);
					} catch (InterruptedException e) {
					}
				}
				if (Node.equals("1")) {
					if(whoAmI.equals("Node1")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
					}
				} else if (Node.equals("2")) {
					if(whoAmI.equals("Node2")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
					}
				} else if (Node.equals("Q")) {
					if(whoAmI.equals("NodeQ")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add bond name=" + bondName + " slave=" + slave1 + appendSlave2;
					}
				}
				// The return value is ignored. Only an exception from ExecCmd leads to
				// YAST.Bond.ErrorCreate in the outer catch.
				new ExecCmd(cmdArray).runRetVal();

				// No address is set when the IP or netmask is empty or the IP is 0.0.0.0. In that
				// case the bond is created without an address.
				if (!bondIP.isEmpty() && !bondNetmask.isEmpty() && !bondIP.equals("0.0.0.0")) {
					// This has its own try block, so a failed address step records only
					// YAST.Bond.ErrorAddrCreate, and the bond step still counts as done.
					try {
						if (Node.equals("1")) {
							if(whoAmI.equals("Node1")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
								cmdArray[1] = "";
								cmdArray[2] = ""; 
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
							}
						} else if (Node.equals("2")) {
							if(whoAmI.equals("Node2")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
								cmdArray[1] = "";
								cmdArray[2] = ""; 
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
							}
						} else if (Node.equals("Q")) {
							if(whoAmI.equals("NodeQ")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
								cmdArray[1] = "";
								cmdArray[2] = ""; 
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + bondIP + " nm=" + bondNetmask + " dev=" + bondName;
							}
						}
						new ExecCmd(cmdArray).runRetVal();
					} catch (Exception e) {
						errors.reject("YAST.Bond.ErrorAddrCreate");
						LOG.error("addr for bond could not be created: ");
					}
				}

			} catch (Exception e) {
				errors.reject("YAST.Bond.ErrorCreate");
				LOG.error("Bond could not be created: ");
			}


			LOG.debug("bbbbbbbbbbbbbbbbb");
			// This runs after the commands whatever their outcome, so the stored slaves follow the
			// form even when a script call failed.
			IPSetupProperty[] deviceProprties = namedProperties.getIPDeviceProperties();

			// Assumes the device property array has at least 16 slots. Null slots are skipped.
			// Every slot whose value is this bond name is updated, not just the first one.
			for (int i=0; i<16; i++) {
				if (deviceProprties[i] != null) {
					if (LOG.isDebugEnabled())
						LOG.debug("property " + i + ": " + deviceProprties[i].getKey() + " " + deviceProprties[i].getValue());

					// The key of the matching slot tells which LAN and node use the bond. Only
					// keys for the node named in the Node parameter are handled, and other keys
					// are left as they are.
					if (deviceProprties[i].getValue().equals(bondName)) {
						if (LOG.isDebugEnabled())
							LOG.debug(bondName + " configured at: " + deviceProprties[i].getKey());
						if (Node.equals("1")) {
							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-node1")) { 
								// Each slave is written both to namedProperties and through
								// DBUtils under the matching key, so the two stay in step.
								namedProperties.getCustomerLanBondNode1Device1().setValue(slave1);
								DBUtils.setProperty("customer-lan.bond-node1.device-1", slave1);
								namedProperties.getCustomerLanBondNode1Device2().setValue(slave2);
								DBUtils.setProperty("customer-lan.bond-node1.device-2", slave2);
							} 
							else if (deviceProprties[i].getKey().equals("ipda-lan.ethernet-interface-node1")) {
								namedProperties.getIpdaLanBondNode1Device1().setValue(slave1);
								DBUtils.setProperty("ipda-lan.bond-node1.device-1", slave1);
								namedProperties.getIpdaLanBondNode1Device2().setValue(slave2);
								DBUtils.setProperty("ipda-lan.bond-node1.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-node1")) { 
								namedProperties.getCorosyncLanBondNode1Device1().setValue(slave1);
								DBUtils.setProperty("corosync-lan.bond-node1.device-1", slave1);
								namedProperties.getCorosyncLanBondNode1Device2().setValue(slave2);
								DBUtils.setProperty("corosync-lan.bond-node1.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface-node1")) { 
								namedProperties.getAtlanticLanEthernet1BondNode1Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface1.bond-node1.device-1", slave1);
								namedProperties.getAtlanticLanEthernet1BondNode1Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface1.bond-node1.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface2-node1")) { 
								namedProperties.getAtlanticLanEthernet2BondNode1Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface2.bond-node1.device-1", slave1);
								namedProperties.getAtlanticLanEthernet2BondNode1Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface2.bond-node1.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface3-node1")) { 
								namedProperties.getAtlanticLanEthernet3BondNode1Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface3.bond-node1.device-1", slave1);
								namedProperties.getAtlanticLanEthernet3BondNode1Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface3.bond-node1.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface4-node1")) { 
								namedProperties.getAtlanticLanEthernet4BondNode1Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface4.bond-node1.device-1", slave1);
								namedProperties.getAtlanticLanEthernet4BondNode1Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface4.bond-node1.device-2", slave2);
							}
						} else if (Node.equals("2")) {

							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-node2")) { 
								namedProperties.getCustomerLanBondNode2Device1().setValue(slave1);
								DBUtils.setProperty("customer-lan.bond-node2.device-1", slave1);
								namedProperties.getCustomerLanBondNode2Device2().setValue(slave2);
								DBUtils.setProperty("customer-lan.bond-node2.device-2", slave2);
							} 
							else if (deviceProprties[i].getKey().equals("ipda-lan.ethernet-interface-node2")) { 
								namedProperties.getIpdaLanBondNode2Device1().setValue(slave1);
								DBUtils.setProperty("ipda-lan.bond-node2.device-1", slave1);
								namedProperties.getIpdaLanBondNode2Device2().setValue(slave2);
								DBUtils.setProperty("ipda-lan.bond-node2.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-node2")) { 
								namedProperties.getCorosyncLanBondNode2Device1().setValue(slave1);
								DBUtils.setProperty("corosync-lan.bond-node2.device-1", slave1);
								namedProperties.getCorosyncLanBondNode2Device2().setValue(slave2);
								DBUtils.setProperty("corosync-lan.bond-node2.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface-node2")) { 
								namedProperties.getAtlanticLanEthernet1BondNode2Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface1.bond-node2.device-1", slave1);
								namedProperties.getAtlanticLanEthernet1BondNode2Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface1.bond-node2.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface2-node2")) { 
								namedProperties.getAtlanticLanEthernet2BondNode2Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface2.bond-node2.device-1", slave1);
								namedProperties.getAtlanticLanEthernet2BondNode2Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface2.bond-node2.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface3-node2")) { 
								namedProperties.getAtlanticLanEthernet3BondNode2Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface3.bond-node2.device-1", slave1);
								namedProperties.getAtlanticLanEthernet3BondNode2Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface3.bond-node2.device-2", slave2);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface4-node2")) { 
								namedProperties.getAtlanticLanEthernet4BondNode2Device1().setValue(slave1);
								DBUtils.setProperty("atlantic-lan.interface4.bond-node2.device-1", slave1);
								namedProperties.getAtlanticLanEthernet4BondNode2Device2().setValue(slave2);
								DBUtils.setProperty("atlantic-lan.interface4.bond-node2.device-2", slave2);
							}
						} else if (Node.equals("Q")) {
							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-nodeQ")) { 
								namedProperties.getCustomerLanBondNodeQDevice1().setValue(slave1);
								DBUtils.setProperty("customer-lan.bond-nodeQ.device-1", slave1);
								namedProperties.getCustomerLanBondNodeQDevice2().setValue(slave2);
								DBUtils.setProperty("customer-lan.bond-nodeQ.device-2", slave2); }
							else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-nodeQ")) { 
								namedProperties.getCorosyncLanBondNodeQDevice1().setValue(slave1);
								DBUtils.setProperty("corosync-lan.bond-nodeQ.device-1", slave1);
								namedProperties.getCorosyncLanBondNodeQDevice2().setValue(slave2);
								DBUtils.setProperty("corosync-lan.bond-nodeQ.device-2", slave2);
							}
						}
					}
				}
			}
			LOG.debug("bbbbbbbbbbbbbbbbb");

		} else if (request.getParameter ("addVlanName")!=null && request.getParameter("vlanID")!=null) {
        		String vlanId = request.getParameter("vlanID");
			// For example, vlanID "100" gives "vlan100". The ID is also passed to the script as
			// id= together with the parent device.
			String vlanName = "vlan" + vlanId; 
			String vlanIP = request.getParameter("vlanIP");
			String vlanNetmask = request.getParameter("vlanNetmask");	
			String vlanDevice = request.getParameter("vlanDevice");
			String vlanAction = request.getParameter("vlanAction");

			if (!isNetwArg(vlanId) || !isNetwArg(vlanIP) || !isNetwArg(vlanNetmask)
					|| !isNetwArg(vlanDevice)) {
				errors.reject("YAST.Vlan.ErrorCreate");
				LOG.error("Vlan could not be created: ");
				return;
			}

			try {
				// This follows the same delete, pause and re-add sequence as for bonds, keyed by
				// the vlan name.
				if(vlanAction.equals("edit")) {
					if (Node.equals("1")) {
						if(whoAmI.equals("Node1")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshx";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
						}
					} else if (Node.equals("2")) {
						if(whoAmI.equals("Node2")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshx";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
						}
					} else if (Node.equals("Q")) {
						if(whoAmI.equals("NodeQ")) {
							cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
							cmdArray[1] = "";
							cmdArray[2] = "";
						} else {
							cmdArray[0] = "/opt/webservice/scripts/sshq";
							cmdArray[1] = "-p";
							cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " del vlan name=" + vlanName;
						}
					}
					int ret = new ExecCmd(cmdArray).runRetVal();
					if (LOG.isDebugEnabled())
						LOG.debug("ret: " +  ret);
					try {
						Thread.sleep (1000);
					} catch (InterruptedException e) {
					}
				}
				if (Node.equals("1")) {
					if(whoAmI.equals("Node1")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
					}
				} else if (Node.equals("2")) {
					if(whoAmI.equals("Node2")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
					}
				} else if (Node.equals("Q")) {
					if(whoAmI.equals("NodeQ")) {
						cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
						cmdArray[1] = "";
						cmdArray[2] = "";
					} else {
						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add vlan name=" + vlanName + " dev=" + vlanDevice + " id=" + vlanId;
					}
				}
				new ExecCmd(cmdArray).runRetVal();


				// The address step is skipped for an empty IP or netmask or for 0.0.0.0. A failure
				// here records only YAST.Vlan.ErrorAddrCreate.
				if (!vlanIP.isEmpty() && !vlanNetmask.isEmpty() && !vlanIP.equals("0.0.0.0")) {
					try {
						if (Node.equals("1")) {
							if(whoAmI.equals("Node1")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
								cmdArray[1] = "";
								cmdArray[2] = "";
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
							}
						} else if (Node.equals("2")) {
							if(whoAmI.equals("Node2")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
								cmdArray[1] = "";
								cmdArray[2] = "";
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
							}
						} else if (Node.equals("Q")) {
							if(whoAmI.equals("NodeQ")) {
								cmdArray[0] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
								cmdArray[1] = "";
								cmdArray[2] = "";
							} else {
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh" + " add addr ip=" + vlanIP + " nm=" + vlanNetmask + " dev=" + vlanName;
							}
						}
						new ExecCmd(cmdArray).runRetVal();
					} catch (Exception e) {
						errors.reject("YAST.Vlan.ErrorAddrCreate");
						LOG.error("addr for vlan could not be created: ");
					}
				}


			} catch (Exception e) {
				errors.reject("YAST.Vlan.ErrorCreate");
				LOG.error("Vlan could not be created: ");
			}


			LOG.debug("vvvvvvvvvvvvvvvvvvvv");
			IPSetupProperty[] deviceProprties = namedProperties.getIPDeviceProperties();

			for (int i=0; i<16; i++) {
				if (deviceProprties[i] != null) {
					if (LOG.isDebugEnabled())
						LOG.debug("property " + i + ": " + deviceProprties[i].getKey() + " " + deviceProprties[i].getValue());

					// A vlan has a single parent device, so one property per LAN and node is
					// stored here instead of two slaves.
					if (deviceProprties[i].getValue().equals(vlanName)) {
						if (LOG.isDebugEnabled())
							LOG.debug(vlanName + " configured at: " + deviceProprties[i].getKey());
						if (Node.equals("1")) {
							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-node1")) { 
								namedProperties.getCustomerLanVlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("customer-lan.vlan-node1.device", vlanDevice);
							} 
							else if (deviceProprties[i].getKey().equals("ipda-lan.ethernet-interface-node1")) { 
								namedProperties.getIpdaLanVlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("ipda-lan.vlan-node1.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-node1")) { 
								namedProperties.getCorosyncLanVlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("corosync-lan.vlan-node1.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface-node1")) { 
								namedProperties.getAtlanticLanEthernet1VlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface1.vlan-node1.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface2-node1")) { 
								namedProperties.getAtlanticLanEthernet2VlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface2.vlan-node1.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface3-node1")) { 
								namedProperties.getAtlanticLanEthernet3VlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface3.vlan-node1.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface4-node1")) { 
								namedProperties.getAtlanticLanEthernet4VlanNode1Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface4.vlan-node1.device", vlanDevice);
							}
						} else if (Node.equals("2")) {
							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-node2")) { 
								namedProperties.getCustomerLanVlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("customer-lan.vlan-node2.device", vlanDevice);
							} 
							else if (deviceProprties[i].getKey().equals("ipda-lan.ethernet-interface-node2")) { 
								namedProperties.getIpdaLanVlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("ipda-lan.vlan-node2.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-node2")) { 
								namedProperties.getCorosyncLanVlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("corosync-lan.vlan-node2.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface-node2")) { 
								namedProperties.getAtlanticLanEthernet1VlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface1.vlan-node2.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface2-node2")) { 
								namedProperties.getAtlanticLanEthernet2VlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface2.vlan-node2.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface3-node2")) { 
								namedProperties.getAtlanticLanEthernet3VlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface3.vlan-node2.device", vlanDevice);
							}
							else if (deviceProprties[i].getKey().equals("atlantic-lan.ethernet-interface4-node2")) { 
								namedProperties.getAtlanticLanEthernet4VlanNode2Device().setValue(vlanDevice);
								DBUtils.setProperty("atlantic-lan.interface4.vlan-node2.device", vlanDevice);
							}
						} else if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-nodeQ")) { 
							namedProperties.getCustomerLanVlanNodeQDevice().setValue(vlanDevice);
							DBUtils.setProperty("customer-lan.vlan-nodeQ.device", vlanDevice);
						}
						else if (deviceProprties[i].getKey().equals("corosync-lan.ethernet-interface-nodeQ")) { 
							namedProperties.getCorosyncLanVlanNodeQDevice().setValue(vlanDevice);
							DBUtils.setProperty("corosync-lan.vlan-nodeQ.device", vlanDevice);
						}
					}
				}
			}
			LOG.debug("vvvvvvvvvvvvvvvvvvvv");

		} 
	}

}
