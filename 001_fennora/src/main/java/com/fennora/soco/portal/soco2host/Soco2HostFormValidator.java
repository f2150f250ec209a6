/*
 * Validates network settings submitted by the cluster host configuration forms and, for some
 * forms, applies them through shell scripts. Covered areas are the customer, IPDA, corosync,
 * atlantic and internal LANs, SBC, SoftGate, bond and VLAN settings. Failures go into a Spring
 * Errors object, either as field errors on indexed property paths or as global errors. The
 * instance fields mIsDuplex, mHasQuorum and whoAmI are set by several validators from
 * ExtraProperties and steer later branches, so they carry over between calls on the same instance.
 * The apply paths write a bash rollback script first, then call setLanYast per LAN and node; each
 * applied change appends its undo line, and on failure that script is closed and run.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.CommonFormValidator;
import com.fennora.soco.portal.common.Network;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import java.util.Enumeration;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import com.fennora.ngs.service.DBTools;
import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import java.util.Arrays;
import com.fennora.ngs.domain.EntGWConfigProperties;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import java.net.Inet4Address;

public class Soco2HostFormValidator implements Validator
{
    private static final String COROSYNC_DEFAULT_NETMASK = "255.255.255.0";
    /**
     * Error code used when the customer LAN addresses do not fit one subnet under the customer
     * netmask.
     */
    private static final String CUSTOMER_IP_NOT_IN_SAME_SUBNET = "CustomerIPNotInSameSubnet";
    /**
     * Field path that whole-LAN customer errors attach to, so they show on the first customer LAN
     * row of the form.
     */
    private static final String CUSTOMER_LAN_PROPERTIES_0_VALUE = "customerLanProperties[0].value";
    
    /**
     * Field path for whole-LAN IPDA errors, the first IPDA LAN row.
     */
    private static final String IPDA_LAN_PROPERTIES_0_VALUE = "ipdaLanProperties[0].value";
    
    private static final String SBC_PROPERTIES_0_VALUE = "SBCWanProperties[0].value";
    
    /**
     * Error code used when the collected IPDA LAN addresses do not share one subnet under the IPDA
     * netmask.
     */
    private static final String IPDALANIP_NOT_IN_SAME_SUBNET = "IPDALANIPNotInSameSubnet";
    
    private static final Logger LOG = Logger.getLogger( Soco2HostFormValidator.class );
    
    /**
     * Becomes true when a validator sees deployment code 10, 60, 62 or 99. Nothing in this class
     * sets it back to false, so it keeps that value for every later call on the same instance.
     */
    private boolean mIsDuplex = false;
    /**
     * Set only by validateLan1andYASTand4Properties. It gates the quorum-node checks there and the
     * quorum steps of the YaST apply sequence.
     */
    private boolean mHasQuorum = false;
    /**
     * Name of the node this portal runs on, as read from the who-am-I property. Until a method
     * reads that property it is "Node1". Comparing it with the target node decides whether a
     * command runs directly or through the sshx/sshq wrapper.
     */
    private String whoAmI = "Node1";
    private static final String YAST_ROLLBACK_FILE = "/var/opt/soco2/tmp/rollbackYast.sh";
	
	/*
	 * the model class for this configuration
	 */
	public boolean supports( Class clazz )
	{
		// Exact class equality, so subclasses of HAIPConfigProperties are not reported as
		// supported.
		return HAIPConfigProperties.class.equals( clazz );
	}
	
	
	/**
	 * Validates the customer, optional IPDA and atlantic LAN arrays of the form in one pass each.
	 * Each loop collects values by key and reports per-row errors. Then the addresses that were
	 * collected get a subnet check, and the whole array gets the generic type checks. Any per-row
	 * error breaks out of its loop, so keys after the failing row are neither validated nor
	 * collected for the subnet check.
	 */
	public void validateLan1and2Properties( Object obj, ExtraProperties extraProps, Errors errors, boolean checkIPDA )
	{
		String hostEth;
		// The multi-node code selects the deployment type. Only codes 10, 60, 62 and 99 mark a
		// duplex system, and that makes both atlantic interfaces required further down.
		String multiNode = extraProps.getMultiNodeProperty().getValue();
		// if this is a duplex system
		if (multiNode.equals( "10" ) || multiNode.equals( "60" ) || multiNode.equals( "62" ) || multiNode.equals( "99" ))
		{
			mIsDuplex = true;
		}
		String portalIP = "";
		String assiIP = "";
		String gatewayIP = "";
		String cstaIP = "";
		String netMaskIP = "";
		String ccaIP = "";
		String ccbIP = "";
		String ngsIP = "";
		String IPDALANgatewayIP = "";
		String IPDALANnetMaskIP = "";
		IPSetupProperty[] customerLanProperties = ( (HAIPConfigProperties)obj ).getCustomerLanProperties();
		IPSetupProperty[] ipdaLanProperties = ( (HAIPConfigProperties)obj ).getIpdaLanProperties();
		IPSetupProperty[] atlanticLanProperties = ( (HAIPConfigProperties)obj ).getAtlanticLanProperties();
		// Shared by the customer and IPDA loops, so an address used on both LANs is reported as a
		// duplicate. InetAddress equality is by address value, so differently written forms of one
		// address collide.
		Set<InetAddress> ipCheck = new HashSet<InetAddress>();
		// Lets put the ethIf properties in sets to make sure they are not referenced more than once
		Set<String> ifNode1Check = new HashSet<String>();
		// Interface names by node are collected here from the customer and IPDA rows. The atlantic
		// rows are checked against them later.
		Set<String> ifNode2Check = new HashSet<String>();
		// Set only after a subnet check passes. Together with the IPDA flag it gates the
		// overlapping-subnet check, so no overlap error is raised for a LAN that already failed
		// its own subnet check.
		boolean isCustomerLanSameSubnet = false;
		boolean isIPDALanSameSubnet = false;
		// lets see of they are part of the same subnet
		for (int i = 0; i < customerLanProperties.length; i++)
		{
			// Binding path of the row's value, used by rejectValue so the message appears next to
			// that input field.
			String errorPath = "customerLanProperties[" + i + "].value";
			if (customerLanProperties[i].getKey().equals( "customer-lan.ip-address" ))
			{
				portalIP = customerLanProperties[i].getValue();
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.assistant-ip-address" ))
			{
				assiIP = customerLanProperties[i].getValue();
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.netmask" ))
			{
				// The netmask is kept in netMaskIP for the router check and the later subnet
				// check. An invalid netmask stops the loop at once.
				netMaskIP = customerLanProperties[i].getValue();
				if (!CommonFormValidator.isValidIPV4Netmask( netMaskIP ))
				{
					errors.rejectValue( errorPath, "IPV4NetmaskInvalidValue" );
					break;
				}
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.default-router-cust" ))
			{
				// The router check uses whatever netmask was read earlier in the loop. If the
				// netmask row comes after the router row, netMaskIP is still "" at this point.
				gatewayIP = customerLanProperties[i].getValue();
				if (CommonFormValidator.isFirstAddressOfSubnet( netMaskIP, gatewayIP ))
				{
					errors.rejectValue( errorPath, "IPV4AddressNetworkAddress" );
					break;
				}
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.cap-inside-ip-address" ))
			{
				cstaIP = customerLanProperties[i].getValue();
			}
			// The node interfaces, portal IP, netmask, assistant IP and router are required; the
			// cap-inside address is optional. An empty required value ends the loop with
			// FieldRequired.
			if ((customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node1" ) || customerLanProperties[i]
					.getKey().equals( "customer-lan.ethernet-interface-node2" ))
					|| customerLanProperties[i].getKey().equals( "customer-lan.ip-address" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.netmask" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.assistant-ip-address" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.default-router-cust" ))
			{
				if (customerLanProperties[i].getValue().isEmpty())
				{
					errors.rejectValue( errorPath, "FieldRequired" );
					break;
				}
			}
			// The key's type comes from the DBUtils property type table. Only keys typed IpV4
			// among the portal, assistant and cap-inside addresses enter the duplicate set, and
			// only when they are non-empty.
			if (DBUtils.getIPSetupPropertyTypeByKey( customerLanProperties[i].getKey() ).equals( "IpV4" ))
			{
				if ((customerLanProperties[i].getKey().equals( "customer-lan.ip-address" ) || customerLanProperties[i]
						.getKey().equals( "customer-lan.assistant-ip-address" ))
						|| customerLanProperties[i].getKey().equals( "customer-lan.cap-inside-ip-address" ))
				{
					if (!customerLanProperties[i].getValue().isEmpty())
					{
						checkIfDuplicateIPAddress( customerLanProperties[i].getValue(), ipCheck, errors, errorPath );
					}
				}
			}
			// Rows typed EthIF are only recorded here; two customer rows with the same interface
			// are not reported by this loop.
			if (DBUtils.getIPSetupPropertyTypeByKey( customerLanProperties[i].getKey() ).equals( "EthIF" ))
			{
				if (customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node1" ))
				{
					ifNode1Check.add( customerLanProperties[i].getValue() );
				}
				else if (customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node2" ))
				{
					ifNode2Check.add( customerLanProperties[i].getValue() );
				}
			}
		}
		// Holds at most the four non-empty customer addresses. Empty fields are left out, so a
		// missing optional address does not fail the subnet check.
		@SuppressWarnings("unchecked") Vector ipArray = new Vector( 4 );
		if (!portalIP.isEmpty())
		{
			ipArray.add( portalIP );
		}
		if (!assiIP.isEmpty())
		{
			ipArray.add( assiIP );
		}
		if (!gatewayIP.isEmpty())
		{
			ipArray.add( gatewayIP );
		}
		if (!cstaIP.isEmpty())
		{
			ipArray.add( cstaIP );
		}
		try
		{
			if (!CommonFormValidator.checkIPsInSameSubnet( ipArray, netMaskIP ))
			{
				errors.rejectValue( CUSTOMER_LAN_PROPERTIES_0_VALUE, CUSTOMER_IP_NOT_IN_SAME_SUBNET );
			}
			else
			{
				isCustomerLanSameSubnet = true;
			}
		}
		catch (UnknownHostException e1)
		{}
		// Type checks for every typed row other than the SBC keys. They run even after a break
		// above, so later rows still get format errors.
		doValidationLan1and2( customerLanProperties, "customerLanProperties", errors );
		// check for IPDA validation
		if (checkIPDA)
		{
			// The IPDA rows follow the same pattern as the customer loop. The cca, ccb, ngs,
			// netmask and router values are collected, and ipCheck keeps the customer addresses
			// gathered earlier.
			for (int j = 0; j < ipdaLanProperties.length; j++)
			{
				String errorPath = "ipdaLanProperties[" + j + "].value";
				if (ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" ))
				{
					ccaIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" ))
				{
					ccbIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ngs-ip-address" ))
				{
					ngsIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.netmask" ))
				{
					// As with the customer LAN, the router check reads IPDALANnetMaskIP as
					// collected so far, so the netmask row has to come first in the array.
					IPDALANnetMaskIP = ipdaLanProperties[j].getValue();
					if (!CommonFormValidator.isValidIPV4Netmask( IPDALANnetMaskIP ))
					{
						errors.rejectValue( errorPath, "IPV4NetmaskInvalidValue" );
						break;
					}
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.default-router-ipda" ))
				{
					IPDALANgatewayIP = ipdaLanProperties[j].getValue();
					if (CommonFormValidator.isFirstAddressOfSubnet( IPDALANnetMaskIP, IPDALANgatewayIP ))
					{
						errors.rejectValue( errorPath, "IPV4AddressNetworkAddress" );
						break;
					}
				}
				// Required IPDA keys are both node interfaces, the netmask, the cca and ccb
				// addresses and the router; the ngs address is optional.
				if ((ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node1" ) || ipdaLanProperties[j]
						.getKey().equals( "ipda-lan.ethernet-interface-node2" ))
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.netmask" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.default-router-ipda" ))
				{
					if (ipdaLanProperties[j].getValue().isEmpty())
					{
						errors.rejectValue( errorPath, "FieldRequired" );
						break;
					}
				}
				if (DBUtils.getIPSetupPropertyTypeByKey( ipdaLanProperties[j].getKey() ).equals( "IpV4" ))
				{
					if ((ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" ))
							|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" )
							|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ngs-ip-address" ))
					{
						if (!ipdaLanProperties[j].getValue().isEmpty())
						{
							// Adds into the same set as the customer LAN. For example, a cca
							// address equal to the portal IP is rejected here with
							// DuplicateIPAddress on the IPDA row.
							checkIfDuplicateIPAddress( ipdaLanProperties[j].getValue(), ipCheck, errors, errorPath );
						}
					}
				}
				if (DBUtils.getIPSetupPropertyTypeByKey( ipdaLanProperties[j].getKey() ).equals( "EthIF" ))
				{
					if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node1" ))
					{
						ifNode1Check.add( ipdaLanProperties[j].getValue() );
					}
					else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node2" ))
					{
						ifNode2Check.add( ipdaLanProperties[j].getValue() );
					}
				}
			}
			// Non-empty IPDA addresses only, at most four, for the IPDA subnet check.
			@SuppressWarnings("unchecked") Vector IPDALANipArray = new Vector( 4 );
			if (!ccaIP.isEmpty())
			{
				IPDALANipArray.add( ccaIP );
			}
			if (!ccbIP.isEmpty())
			{
				IPDALANipArray.add( ccbIP );
			}
			if (!IPDALANgatewayIP.isEmpty())
			{
				IPDALANipArray.add( IPDALANgatewayIP );
			}
			if (!ngsIP.isEmpty())
			{
				IPDALANipArray.add( ngsIP );
			}
			try
			{
				if (!CommonFormValidator.checkIPsInSameSubnet( IPDALANipArray, IPDALANnetMaskIP ))
				{
					errors.rejectValue( IPDA_LAN_PROPERTIES_0_VALUE, IPDALANIP_NOT_IN_SAME_SUBNET );
				}
				else
				{
					isIPDALanSameSubnet = true;
				}
			}
			catch (UnknownHostException e1)
			{}
			doValidationLan1and2( ipdaLanProperties, "ipdaLanProperties", errors );
			// different subnet check
			String customerIface = "";
			String ipdaIface = "";
			// get all cust node 1 and ipda node 1 interface names
			for (Property property : customerLanProperties)
			{
				if (property.getKey().equals( "customer-lan.ethernet-interface-node1" ))
				{
					customerIface = property.getValue();
					break; // only need the first one
				}
			}
			for (Property property : ipdaLanProperties)
			{
				if (property.getKey().equals( "ipda-lan.ethernet-interface-node1" ))
				{
					ipdaIface = property.getValue();
					break; // only need the first one
				}
			}
			// All four conditions must hold. For example, customer and IPDA on eth0 and eth1, each
			// internally consistent, with addresses present, are passed to
			// validateOverlappingSubnets.
			if (isCustomerLanSameSubnet && isIPDALanSameSubnet && !ipArray.isEmpty() && !IPDALANipArray.isEmpty()
					&& !customerIface.equals( ipdaIface ))
			{
				List<Network> networks = new ArrayList<Network>();
				networks.add( new Network( "Customer", netMaskIP, ipArray ) );
				networks.add( new Network( "IPDA", IPDALANnetMaskIP, IPDALANipArray ) );
				// Any overlap error is attached to the first customer row, not to the IPDA rows.
				CommonFormValidator.validateOverlappingSubnets( networks,
						CUSTOMER_LAN_PROPERTIES_0_VALUE, errors );
			}
		}
		// Learns which interface the host name itself is bound to. The name is read via
		// /bin/hostname, then its interface via a helper script. On any failure hostEth stays "",
		// which turns off the host-interface comparison in checkIfDuplicateEthIF.
		hostEth = "";
		try
		{
			String hostname = new ExecCmd( "/bin/hostname" ).runStdOut();
			hostEth = new ExecCmd( "/opt/webservice/scripts/get_IF_properties.sh " + hostname + " if_name" )
					.runStdOut().trim();
			if (LOG.isDebugEnabled())
			{
				LOG.debug( "eth: *" + hostEth + "*" );
			}
		}
		catch (Exception e)
		{
			LOG.error( "Exception: ", e );
		}
		// Atlantic rows: required on duplex systems, then compared against the customer/IPDA
		// interfaces of the same node and against the host's own interface.
		for (int k = 0; k < atlanticLanProperties.length; k++)
		{
			String errorPath = "atlanticLanProperties[" + k + "].value";
			// on duplex systems both atlantic interfaces are required
			if (mIsDuplex)
			{
				if (atlanticLanProperties[k].getKey().equals( "atlantic-lan.ethernet-interface-node1" )
						|| atlanticLanProperties[k].getKey().equals( "atlantic-lan.ethernet-interface-node2" ))
				{
					if (atlanticLanProperties[k].getValue().isEmpty())
					{
						errors.rejectValue( errorPath, "FieldRequired" );
						break;
					}
				}
			}
			if (DBUtils.getIPSetupPropertyTypeByKey( atlanticLanProperties[k].getKey() ).equals( "EthIF" ))
			{
				// The key suffix decides the node. Rows ending in -node1 are compared with
				// ifNode1Check and rows ending in -node2 with ifNode2Check. Atlantic values are
				// never added to either set, so two atlantic rows naming the same interface are
				// not flagged by this loop.
				if (atlanticLanProperties[k].getKey().endsWith( "-node1" ))
				{
					checkIfDuplicateEthIF( atlanticLanProperties[k], hostEth, ifNode1Check, errors, errorPath );
				}
				else if (atlanticLanProperties[k].getKey().endsWith( "-node2" ))
				{
					checkIfDuplicateEthIF( atlanticLanProperties[k], hostEth, ifNode2Check, errors, errorPath );
				}
			}
		}
		// Generic type checks for the atlantic rows run last, after the interface comparisons.
		doValidationLan1and2( atlanticLanProperties, "atlanticLanProperties", errors );
	}



	/**
	 * Accepts letters, digits and the characters . _ : / -. It has no space, so each accepted
	 * value stays a single word when concatenated into the chng-netw.sh command strings below.
	 * Empty strings match because of the * quantifier.
	 */
	private static final Pattern NETW_ARG = Pattern.compile("[A-Za-z0-9._:/-]*");

	/**
	 * A null value counts as acceptable, so a missing request parameter passes this check.
	 */
	private static boolean isNetwArg(String value) {
		return value == null || NETW_ARG.matcher(value).matches();
	}

	/**
	 * Creates or recreates a bond or VLAN on node 1, 2 or the quorum node, as named by the Node
	 * request parameter. The change goes through chng-netw.sh, either directly or through
	 * sshx/sshq. Afterwards the member devices are recorded both in the form model and in the DB
	 * for whichever LAN interface row already names that bond or VLAN. Errors are reported as
	 * global errors; nothing is returned.
	 */
	public void validateBond(HttpServletRequest request, ExtraProperties extraProperties, HAIPConfigNamedProperties namedProperties, Errors errors) {
	
		// Stored in the shared field, so later validators on this instance see the same node
		// identity.
		whoAmI = extraProperties.getWhoAmIProperty().getValue();
		if (LOG.isDebugEnabled())
			LOG.debug("I am " + whoAmI);

		// Only logs the submitted parameter names; it has no effect on the outcome.
		Enumeration values = request.getParameterNames(); 
		while (values.hasMoreElements()) {
			Object param = values.nextElement();
			if (LOG.isDebugEnabled())
				LOG.debug("param: " + param);
		}
		// Target node: "1", "2" or "Q". Each command below runs locally when it matches whoAmI
		// (Node1, Node2, NodeQ) and otherwise through a wrapper.
		String Node = request.getParameter("Node");
		if (LOG.isDebugEnabled())
			LOG.debug("Node to add:" + Node);

		// Command layout passed to ExecCmd. For a local command it is [full command line, "", ""].
		// For a remote one it is [wrapper script, "-p", command line to run on the peer]. sshx is
		// used for nodes 1 and 2 and sshq for the quorum node.
		String [] cmdArray = new String[3];

		//bond
		if (request.getParameter ("addBondName")!=null && request.getParameter("bondID")!=null) {
        		String bondId = request.getParameter("bondID");
			// The device name comes from the ID: bondID "0" gives "bond0". The same name is
			// matched later against the interface rows.
			String bondName = "bond" + bondId; 
			String bondIP = request.getParameter("bondIP");
			String bondNetmask	= request.getParameter("bondNetmask");
			String slave1		= request.getParameter("slave1");
			String slave2		= request.getParameter("slave2");
			String bondAction	= request.getParameter("bondAction");
			String appendSlave2 = "";

			// All user-supplied parts are checked before any command is built. A failure rejects
			// globally and returns, so nothing is run or stored.
			if (!isNetwArg(bondId) || !isNetwArg(bondIP) || !isNetwArg(bondNetmask)
					|| !isNetwArg(slave1) || !isNetwArg(slave2)) {
				errors.reject("YAST.Bond.ErrorCreate");
				LOG.error("Bond could not be created: ");
				return;
			}

			// With slave2 empty the bond gets one slave. With slave1 eth2 and slave2 eth3 the add
			// command ends in " slave=eth2 slave=eth3".
			if (slave2.isEmpty())
				appendSlave2 = "";
			else
				appendSlave2 = " slave=" + slave2;

			try {
				// In edit mode the existing bond is deleted first. Its return code is only logged.
				// The one-second pause gives the delete time to settle before the same name is
				// added again.
				if(bondAction.equals("edit")) {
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
					int ret = new ExecCmd(cmdArray).runRetVal();
					if (LOG.isDebugEnabled())
						LOG.debug("ret: " +  ret);
					try {
						Thread.sleep (1000);
					} catch (InterruptedException e) {
					}
				}
				// Add step, built with the same local-or-remote choice as the delete. Its return
				// value is ignored; only an exception reaches the catch below.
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
				new ExecCmd(cmdArray).runRetVal();

				// The address is assigned only when both IP and netmask are given and the IP is
				// not 0.0.0.0. A failure here gets its own error code and does not abort the DB
				// update that follows.
				if (!bondIP.isEmpty() && !bondNetmask.isEmpty() && !bondIP.equals("0.0.0.0")) {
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
				// Any exception from the delete or add steps ends up here as the generic bond
				// creation error. The device-property update below still runs afterwards.
				errors.reject("YAST.Bond.ErrorCreate");
				LOG.error("Bond could not be created: ");
			}


			LOG.debug("bbbbbbbbbbbbbbbbb");
			// The loop reads indexes 0 to 15, so the device array must have at least 16 slots;
			// null slots are skipped.
			IPSetupProperty[] deviceProprties = namedProperties.getIPDeviceProperties();

			for (int i=0; i<16; i++) {
				if (deviceProprties[i] != null) {
					if (LOG.isDebugEnabled())
						LOG.debug("property " + i + ": " + deviceProprties[i].getKey() + " " + deviceProprties[i].getValue());

					// A row whose value equals the bond name is the LAN interface configured to
					// use this bond. Its key tells which LAN and node get the slave names.
					if (deviceProprties[i].getValue().equals(bondName)) {
						if (LOG.isDebugEnabled())
							LOG.debug(bondName + " configured at: " + deviceProprties[i].getKey());
						// For each matching LAN key, both slave names are written to the in-memory
						// named property and persisted with DBUtils.setProperty under the matching
						// bond-device key. slave2 may be "".
						if (Node.equals("1")) {
							if (deviceProprties[i].getKey().equals("customer-lan.ethernet-interface-node1")) { 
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
							// On the quorum node only the customer and corosync LANs have bond
							// slots.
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
        		// The VLAN branch mirrors the bond branch. The name comes from the ID, so vlanID
        		// 100 gives "vlan100", and the add command also passes the parent device and the
        		// numeric ID.
        		String vlanId = request.getParameter("vlanID");
			String vlanName = "vlan" + vlanId; 
			String vlanIP = request.getParameter("vlanIP");
			String vlanNetmask = request.getParameter("vlanNetmask");	
			String vlanDevice = request.getParameter("vlanDevice");
			String vlanAction = request.getParameter("vlanAction");

			// Same single-word character check as for bonds, applied to the ID, IP, netmask and
			// parent device before any command runs.
			if (!isNetwArg(vlanId) || !isNetwArg(vlanIP) || !isNetwArg(vlanNetmask)
					|| !isNetwArg(vlanDevice)) {
				errors.reject("YAST.Vlan.ErrorCreate");
				LOG.error("Vlan could not be created: ");
				return;
			}

			try {
				// In edit mode the VLAN is deleted first, and the code waits one second before
				// recreating it.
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


				// Address assignment follows the same rule as for bonds: IP and netmask present
				// and IP not 0.0.0.0.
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
				// Catches failures of the VLAN delete/add; the device rows are still updated
				// afterwards.
				errors.reject("YAST.Vlan.ErrorCreate");
				LOG.error("Vlan could not be created: ");
			}


			LOG.debug("vvvvvvvvvvvvvvvvvvvv");
			IPSetupProperty[] deviceProprties = namedProperties.getIPDeviceProperties();

			for (int i=0; i<16; i++) {
				if (deviceProprties[i] != null) {
					if (LOG.isDebugEnabled())
						LOG.debug("property " + i + ": " + deviceProprties[i].getKey() + " " + deviceProprties[i].getValue());

					// Rows whose value equals the VLAN name receive the parent device under the
					// matching vlan-device key, in the form model and in the DB.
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




	/**
	 * Dot-separated labels of letters, digits and hyphens. Each label must begin and end with a
	 * letter or digit, so "cc-a.lab" matches while "-cca" and "cca." do not.
	 */
	private final static Pattern HOST_NAME_SYNTAX = Pattern
			.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

	/**
	 * Empty names pass, so optional names that were never filled in, such as the quorum ones on a
	 * system without quorum, do not block the apply step.
	 */
	private static boolean isHostNameSyntax(String name) {
		return name.isEmpty() || HOST_NAME_SYNTAX.matcher(name).matches();
	}

	

	
	/**
	 * validate the presence of the most of the corosync lan parameters of Node1
	 * and/or node2 and/or NodeQ according to the status of the quorum for the first CCX parameter set
	 * and issue error messages for the form. Without errors, the host names are set
	 * and the LAN settings are applied locally through YaST.
	 * This one should be used with the LAN configuration forms;
	 * 
	 * @param node
	 * @param namedProperties
	 * @param extraProperties
	 * @param errors
	 */
	public void validateLanFirstCCXProperties(String node, HAIPConfigNamedProperties namedProperties,
			ExtraProperties extraProperties, Errors errors) {
		// This set is local, so only the corosync addresses are compared with each other here, not
		// with the other LANs.
		Set<InetAddress> ipCheck = new HashSet<InetAddress>();
		String MgmtNode1IP = "";
		String MgmtNode2IP = "";
		String MgmtNodeQIP = "";
		String netMaskIP = "";
		String node1IpIF = "";
		String node2IpIF ="";
		String nodeQIpIF = "";
		String hostName1 = "";
		String hostName2 = "";
        String hostNameQ = "";
		String domainName1 = "";
		String domainName2 = "";
        String domainNameQ = "";
		
		// Check if IP adresses inside the same subnet
		Vector corosyncArray;
		// Collects the non-empty corosync addresses for the single subnet check under the corosync
		// netmask.
		corosyncArray = new Vector(4);

		
		
		MgmtNode1IP = namedProperties
				.getCorosyncLanMgmtNode1IpAddress().getValue();
		MgmtNode2IP = namedProperties
				.getCorosyncLanMgmtNode2IpAddress().getValue();
		netMaskIP = namedProperties.getCorosyncLanNetmask().getValue();
		node1IpIF = namedProperties.getCorosyncLanEthernetNode1().getValue();
		node2IpIF = namedProperties.getCorosyncLanEthernetNode2().getValue();
		hostName1 = namedProperties.getSystemNameNode1().getValue();
		hostName2 = namedProperties.getSystemNameNode2().getValue();
		domainName1 = namedProperties
				.getCorosyncLanDomainnameNode1().getValue();
		domainName2 = namedProperties
				.getCorosyncLanDomainnameNode2().getValue();
				
		/*
		 * Now get the hasQuorum flag
		 */
		boolean hasQuorum = false;
		// In this method quorum is on only when the quorum display property exists and equals
		// "true".
		if ((extraProperties.getQuorumDisplayProperty() != null) && 
		        (extraProperties.getQuorumDisplayProperty().getValue().equals("true")))
			hasQuorum = true;
        if (LOG.isDebugEnabled()) {
            LOG.debug("hasQuorum: *" + hasQuorum + "*");
        }

		// Check LAN Management IP address for Node1
		if (MgmtNode1IP.isEmpty())
			errors.reject("Corosync.Node1.IPAddress.FieldRequired");

		// Check LAN Management IP address for Node1
		if (!MgmtNode1IP.isEmpty() && !CommonFormValidator.isValidIPV4Address(MgmtNode1IP))
			errors.reject("Corosync.Node1.IPAddress.InvalidIPV4Address");

		// Check LAN Management IP address for Node2
		if (MgmtNode2IP.isEmpty())
			errors.reject("Corosync.Node2.IPAddress.FieldRequired");

		// Check LAN Management IP address for Node2
		if (!MgmtNode2IP.isEmpty() && !CommonFormValidator.isValidIPV4Address(MgmtNode2IP))
			errors.reject("Corosync.Node2.IPAddress.InvalidIPV4Address");

		// Check the LAN netmask IP
		if (netMaskIP.isEmpty())
			errors.reject("Corosync.Node1.Netmask.FieldRequired");
		else if (!CommonFormValidator.isValidIPV4Netmask(netMaskIP))
			errors.reject("Corosync.Node1.Netmask.InvalidIPV4Netmask");

		// Specifically for CCA or CCB
		if ((node.equals("CCA")) && (node1IpIF.isEmpty()))
			errors.reject("Corosync.Node1.IPIF.FieldRequired");

		// Only the interface of the node being configured is required: node1's for CCA and node2's
		// for CCB; node Q's is handled in the quorum block.
		if ((node.equals("CCB")) && (node2IpIF.isEmpty()))
			errors.reject("Corosync.Node2.IPIF.FieldRequired");

		// Check hostname for node 1
		if (hostName1.isEmpty())
			errors.reject("Corosync.Node1.HostName.FieldRequired");
			 else {
				 // A host name equal to its domain name is rejected. An empty domain never matches
				 // a non-empty host name.
				 if (hostName1.equals(domainName1))
				 	errors.reject("Corosync.Node1.hostname.HostnameEqualsDomainname");
			 }
		// Check hostname for node 2
		if (hostName2.isEmpty())
			errors.reject("Corosync.Node2.HostName.FieldRequired");
	     else {
             if (hostName2.equals(domainName2))
                    errors.reject("Corosync.Node2.hostname.HostnameEqualsDomainname");
             }

		// Check MANAGEMENT IP address for Node Q only if the hasQuorum is true

		if (hasQuorum) {
		    // The quorum fields are read only inside this block. Without quorum they stay "" and
		    // are left out of the subnet, duplicate and host-name steps below.
		    LOG.debug("hasQuorum: true");
			MgmtNodeQIP = namedProperties
					.getCorosyncLanMgmtNodeQIpAddress().getValue();
			hostNameQ = namedProperties.getSystemNameNodeQ().getValue();
	        domainNameQ = namedProperties.getCorosyncLanDomainnameNodeQ().getValue();
	        nodeQIpIF = namedProperties.getCorosyncLanEthernetNodeQ().getValue();
			
			if (MgmtNodeQIP.isEmpty())
				errors.reject("Corosync.NodeQ.IPAddress.FieldRequired");
			else if (!CommonFormValidator.isValidIPV4Address(MgmtNodeQIP))
				errors.reject("Corosync.NodeQ.IPAddress.InvalidIPV4Address");
	

			// Check hostname for Node Q
			if (hostNameQ.isEmpty())
				errors.reject("Corosync.NodeQ.HostName.FieldRequired");	
            else {
                if (hostNameQ.equals(domainNameQ))
                    errors.reject("Corosync.NodeQ.hostname.HostnameEqualsDomainname");
                }
            
           /*
            * Specifically for CCQ
            */
            if ((node.equals("CCQ")) && nodeQIpIF.isEmpty())
                errors.reject("Corosync.NodeQ.IPIF.FieldRequired");
            

		}

	
		if (!MgmtNode1IP.isEmpty())
			corosyncArray.add(MgmtNode1IP);
		if (!MgmtNode2IP.isEmpty())
			corosyncArray.add(MgmtNode2IP);
		if (hasQuorum && !MgmtNodeQIP.isEmpty())
			corosyncArray.add(MgmtNodeQIP);

		try {
			// Resolution problems are only logged as warnings; they do not block the apply step.
			if (!CommonFormValidator.checkIPsInSameSubnet(corosyncArray,netMaskIP)) {
				errors
						.reject("CorosyncLANIPNotInSameSubnet");
			}
		} catch (UnknownHostException e) {
			LOG.warn(e.getMessage(), e);
		}
		
		
		// Run the checkIf duplicate for each one

		if (!MgmtNode1IP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
		if (!MgmtNode2IP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
		if (hasQuorum && !MgmtNodeQIP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNodeQIP, ipCheck, errors, null);
		
		

		
		// Every check in this method rejects globally, so any failure above prevents all host-name
		// and YaST changes.
		if (!errors.hasGlobalErrors()) {
		       // Now set the LAN corosync settings through the yast script
		        
	        BufferedWriter yastUndoOut = null;
	        // Prepares a fresh rollback script: the directory is created if missing, an old script
	        // is deleted, a new file is created and marked executable, and the bash header is
	        // written. setLanYast later appends undo lines to it.
	        File parentDir = new File("/var/opt/soco2/tmp");                 
	        File rollbackFile = new File("/var/opt/soco2/tmp/rollbackYast.sh");         
	        /*
	         * Prepare the yast_corosync rollback final shell script
	         */
	        try {
	            if (!parentDir.isDirectory()) {
	                if (!parentDir.mkdir()) 
	                    LOG.warn("Not possible to create directory " + parentDir.getAbsolutePath());
	            }
	            if (rollbackFile.isFile()) {
	                if (!rollbackFile.delete())
	                    LOG.warn("Not possible to delete existing file " + rollbackFile.getAbsolutePath());
	            }
	            if (!rollbackFile.createNewFile())
	                LOG.warn("Not possible to create new file " + rollbackFile.getAbsolutePath() + 
	                        " - File already exists");
	            rollbackFile.setExecutable(true);
	            yastUndoOut = new BufferedWriter(new FileWriter(rollbackFile));
	            yastUndoOut.write("#!/bin/bash");
	            yastUndoOut.newLine();
	        } catch (Exception e) {
	            // Failures here are only logged. yastUndoOut may then stay null; setLanYast writes
	            // to it, and its catch turns the resulting exception into a YaST error.
	            LOG.fatal("error during writing YAST shell file:)", e);
	        }
	        
	           try {
                 String domainString1 = "";
                 String domainString2 = "";
                 String domainStringQ = "";
                 String domainStringLocal1 = "";
                 String domainStringLocal2 = "";
                 String domainStringLocalQ = "";
                 // The trailing space lets options be appended directly. -H sets the local name,
                 // while -i with an address plus -h enters a peer's name.
                 String nameScript = "/opt/webservice/scripts/set_corosync_hostname.sh ";
                  
                 // Domain options are built only for non-empty domains. With domainName1 "lab"
                 // this gives " -d lab" for a peer entry and " -D lab" for the local name; with an
                 // empty domain both stay "".
                 if (!domainName1.isEmpty()) {
                     domainString1 = " -d " + domainName1;
                     domainStringLocal1 = " -D " + domainName1;
                 }
                 if (!domainName2.isEmpty()) {
                     domainString2 = " -d " + domainName2;
                     domainStringLocal2 = " -D " + domainName2;
                 }
                 if (!domainNameQ.isEmpty()) {
                     domainStringQ = " -d " + domainNameQ;
                     domainStringLocalQ = " -D " + domainNameQ;
                 }
                
                 // All six names get the syntax check before any script runs. A failure rejects
                 // globally and runs nothing; empty names pass.
                 if (!isHostNameSyntax(hostName1) || !isHostNameSyntax(hostName2)
                         || !isHostNameSyntax(hostNameQ) || !isHostNameSyntax(domainName1)
                         || !isHostNameSyntax(domainName2) || !isHostNameSyntax(domainNameQ)) {
                     errors.reject("CorosyncLANErrorCreate");
                 }
                 else if (node.equals("CCA")) {
                     /*
                      * Set at first the hostname values locally, then for the remote node and once the QdiskdName if available
                      */
                    new ExecCmd(nameScript + "-H " + hostName1 + domainStringLocal1).runRetVal();
                    new ExecCmd(nameScript 
                            + "-i " + MgmtNode2IP 
                            + " -h " + hostName2 + domainString2).runRetVal();
                    if (hasQuorum) {
                        new ExecCmd(nameScript 
                                + "-i " + MgmtNodeQIP 
                                + " -h " + hostNameQ + domainStringQ).runRetVal();
                    }
                    /* 
                     * Set up with YAST locally
                     */
                    setLanYast("corosync-lan.server-ip-address-node1", "local",
                                yastUndoOut, rollbackFile, namedProperties, errors);

                 }
                 else if (node.equals("CCB")) {
                     /*
                      * Set at first the QdiskdName if available, then the hostname values locally and for the remote node
                      */
                    if (hasQuorum) {
                       // On CCB the quorum entry comes first, then its own name, then node1's
                       // entry, then the local corosync address.
                       new ExecCmd(nameScript 
                                + "-i " + MgmtNodeQIP 
                                + " -h " + hostNameQ + domainStringQ).runRetVal();
                    }
                    new ExecCmd(nameScript + "-H " + hostName2 + domainStringLocal2).runRetVal();
                    new ExecCmd(nameScript + "-i " + MgmtNode1IP + " -h " + hostName1+ domainString1).runRetVal();
                    /* 
                     * Set up with YAST locally
                     */
                    setLanYast("corosync-lan.server-ip-address-node2", "local",
                                yastUndoOut, rollbackFile, namedProperties, errors);
                  }
                 else if (node.equals("CCQ")) {
                     /*
                      * At first set the host name values locally, then for the remote nodes through set_corosync_hostname.sh
                      */
                     new ExecCmd(nameScript + "-H " + hostNameQ + domainStringLocalQ).runRetVal();
                     new ExecCmd(nameScript 
                             + "-i " + MgmtNode1IP 
                             + " -h " + hostName1 + domainString1).runRetVal();
                     new ExecCmd(nameScript 
                             + "-i " + MgmtNode2IP 
                             + " -h " + hostName2 + domainString2).runRetVal(); 
                     /*
                      * Now for YAST
                      */
                     setLanYast("corosync-lan.server-ip-address-nodeQ", "local",
                                yastUndoOut, rollbackFile, namedProperties, errors);
                }
        
            } catch (Exception e) {
                LOG.error("Exception thrown", e);
                // Any exception from the name script or from setLanYast is reported as a corosync
                // creation error.
                errors.reject("CorosyncLANErrorCreate");
            }
        // setLanYast may already have closed the writer during a rollback. Closing a
        // BufferedWriter a second time has no further effect.
        if (yastUndoOut != null) {
            try {
                yastUndoOut.close();
            } catch (IOException io) {
                LOG.error("IO Exception thrown", io);
            }
         }
		} /* hasglobalerrors */
	}

	/**
	* Checks that the macaddress from the other CC is valid or not;
	* 
	* @param namedProperties
	* @param extraProperties
	* @param errors
	*/
	public void validateMacAddressProperties(HAIPConfigNamedProperties namedProperties,
			ExtraProperties extraProperties, Errors errors) {
		// Validates the MAC address of the peer server rather than the local one.
		String macAddressNode = "";
		whoAmI = extraProperties.getWhoAmIProperty().getValue();
		if (LOG.isDebugEnabled())
			LOG.debug("I am " + whoAmI);
		// Gets the mac of the other Server
		if (whoAmI.equals("Node1"))
			macAddressNode = namedProperties.getSystemMacAddressNode2().getValue();
		else
			macAddressNode = namedProperties.getSystemMacAddressNode1().getValue();
		if (LOG.isDebugEnabled())
			LOG.debug("macAddressNode to test: " + macAddressNode);

		// Checks that the mac is available and in the right format
		if (macAddressNode.isEmpty())
			errors
					.reject("CorosyncLANErrorMacAddressRequired");
		else if (!CommonFormValidator.isValidMacAddress(macAddressNode))
			errors
					.reject("CorosyncLANErrorMacAddressInvalid");
	}



    /**
     * Validates customer, optional IPDA, corosync, internal-LAN listen and atlantic settings from
     * the named properties. All errors are global. Then, if no global error exists and writeYAST
     * is set, it applies the customer, IPDA and corosync addresses in a fixed node order through
     * setLanYast, stopping at the first failure.
     */
    public void validateLan1andYASTand4Properties(HAIPConfigNamedProperties namedProperties,
            ExtraProperties extraProperties, HAIPConfigProperties properties, Errors errors, boolean checkIPDA,
            boolean writeYAST) {

        // Code 21 marks a standalone system. The flag is local to this call, unlike mIsDuplex; in
        // that mode portal, CSTA, assistant and listen-IP checks are skipped.
        boolean mIsStandaloneSG = false;

        /* Get SolutionCode to be able to differentiate between single and duplex blade */
        String multiNode = extraProperties.getMultiNodeProperty().getValue();
        if (multiNode.equals("21")) {
            mIsStandaloneSG = true;
        }
        if (multiNode.equals("10")
                || multiNode.equals("60")
                || multiNode.equals("62")
                || multiNode.equals("99")) {
            mIsDuplex = true;
            // Quorum is on when the quorum display value is "10" or "62", or when the deployment
            // code itself is 10 or 62. whoAmI is refreshed only for duplex codes, so other codes
            // keep the value left by an earlier call, or "Node1" by default.
            if (extraProperties.getQuorumDisplayProperty() != null
                    && (extraProperties.getQuorumDisplayProperty().getValue()
                            .equals("10")
                            || extraProperties.getQuorumDisplayProperty().getValue()
                                    .equals("62"))) {
                mHasQuorum = true;
            }
            if (multiNode.equals("10")
                    || multiNode.equals("62")) {
                mHasQuorum = true;
            }
            whoAmI = extraProperties.getWhoAmIProperty().getValue();
            if (LOG.isDebugEnabled()) {
                LOG.debug("I am " + whoAmI);
            }
        }
        /*
         * This HashSet is used to detect any duplicate IP address. This is done by adding all known IPaddresses to this
         * Set and on every addition the return value from the add method is checked. The add only successes if the
         * added address was not previously present in the Set.
         */
        Set<InetAddress> ipCheck = new HashSet<InetAddress>();

        /*
         * In the following HashSet the different physical interfaces of network card are stored and checked to avoid
         * using an interface for multiple IPs (Node1 and Node2)
         */
        Set<String> ifNode1Check = new HashSet<String>();
        Set<String> ifNode2Check = new HashSet<String>();

        /* Values of the LAN currently being validated */
        String MgmtNode1IP = "";
        String MgmtNode2IP = "";
        String MgmtNodeQIP = ""; // Quorum Node
        String portalIP = "";
        String assiIP = "";
        String gatewayIP = "";
        String cstaIP = "";
        String netMaskIP = "";
        String node1IpIF = "";
        String node2IpIF = "";
        String nodeQIpIF = "";
        String ccaIP = "";
        String ccbIP = "";
        String ngsIP = "";

        String hostName = "";
        String domainName = "";
        String hostName2 = "";
        String domainName2 = "";
        String hostNameQ = "";
        String domainNameQ = "";

        /* Public IP - of the Customer LAN */
        MgmtNode1IP = namedProperties.getCustomerLanMgmtNode1IpAddress().getValue();
        netMaskIP = namedProperties.getCustomerLanNetmask().getValue();
        gatewayIP = namedProperties.getCustomerLanDefaultRouterCust().getValue();
        portalIP = namedProperties.getCustomerLanPortalIP().getValue();
        if (!mIsStandaloneSG) {
            // The CSTA and assistant addresses are only read when the system is not standalone.
            // Otherwise they stay "" and drop out of the format, subnet and duplicate checks.
            cstaIP = namedProperties.getCustomerLanCstaIP().getValue();
            assiIP = namedProperties.getCustomerLanAssistantIP().getValue();
        }
        node1IpIF = namedProperties.getCustomerLanEthernetNode1().getValue();
        hostName = namedProperties.getCustomerLanHostnameNode1().getValue();
        domainName = namedProperties.getCustomerLanDomainnameNode1().getValue();

        if (MgmtNode1IP.isEmpty()) {
            errors.reject("Customer.CCA.IPAddress.FieldRequired");
        } else if (!CommonFormValidator.isValidIPV4Address(MgmtNode1IP)) {
            errors.reject("Customer.CCA.IPAddress.InvalidIPV4Address");
        }

        if (netMaskIP.isEmpty()) {
            errors.reject("Customer.CCA.Netmask.FieldRequired");
        } else if (!CommonFormValidator.isValidIPV4Netmask(netMaskIP)) {
            errors.reject("Customer.CCA.Netmask.InvalidIPV4Netmask");
        }

        if (gatewayIP.isEmpty()) {
            errors.reject("Customer.CCA.DefaultRouter.FieldRequired");
        } else if (CommonFormValidator.isFirstAddressOfSubnet(netMaskIP, gatewayIP)) {
            errors.reject("Customer.CCA.DefaultRouter.InvalidDefaultRouter");
        }
        if (node1IpIF.isEmpty()) {
            errors.reject("Customer.CCA.IPIF.FieldRequired");
        } else {
            // The node1 customer interface is recorded so the atlantic rows can be checked against
            // it later.
            ifNode1Check.add(node1IpIF);
        }

        /* Portal IP Validation */
        if (!mIsStandaloneSG && portalIP.isEmpty()) {
            errors.reject("Customer.CCA.PortalIP.FieldRequired");
        }
        if (!portalIP.isEmpty() && !CommonFormValidator.isValidIPV4Address(portalIP)) {
            errors.reject("Customer.CCA.PortalIP.InvalidIPV4Address");
        }

        /* CSTA IP Validation */

        if (!cstaIP.isEmpty() && !CommonFormValidator.isValidIPV4Address(cstaIP)) {
            errors.reject("Customer.CCA.CstaIP.InvalidIPV4Address");
        }

        /* Assistant IP Validation */
        if (!mIsStandaloneSG) {
            if (assiIP.isEmpty()) {
                errors.reject("Customer.CCA.AssistantIP.FieldRequired");
            } else if (!CommonFormValidator.isValidIPV4Address(assiIP)) {
                errors.reject("Customer.CCA.AssistantIP.InvalidIPV4Address");
            }
        }
        // Only a non-empty host name can clash with its domain name.
        if (!hostName.isEmpty() && hostName.equals(domainName)) {
            errors.reject("Customer.CCA.hostname.HostnameEqualsDomainname");
        }

        /* Node2 and quorum node settings only exist on duplex systems */
        if (mIsDuplex) {
            // Node2 values are read only on duplex systems, so on single systems they stay "" for
            // the subnet and duplicate steps.
            MgmtNode2IP = namedProperties.getCustomerLanMgmtNode2IpAddress().getValue();
            node2IpIF = namedProperties.getCustomerLanEthernetNode2().getValue();
            hostName2 = namedProperties.getCustomerLanHostnameNode2().getValue();
            domainName2 = namedProperties.getCustomerLanDomainnameNode2().getValue();

            if (MgmtNode2IP.isEmpty()) {
                errors.reject("Customer.CCB.IPAddress.FieldRequired");
            } else if (!CommonFormValidator.isValidIPV4Address(MgmtNode2IP)) {
                errors.reject("Customer.CCB.IPAddress.InvalidIPV4Address");
            }
            if (node2IpIF.isEmpty()) {
                errors.reject("Customer.CCB.IPIF.FieldRequired");
            } else {
                ifNode2Check.add(node2IpIF);
            }
            if (!hostName2.isEmpty() && hostName2.equals(domainName2)) {
                errors.reject("Customer.CCB.hostname.HostnameEqualsDomainname");
            }

            if (mHasQuorum) {
                MgmtNodeQIP = namedProperties.getCustomerLanMgmtNodeQIpAddress().getValue();
                nodeQIpIF = namedProperties.getCustomerLanEthernetNodeQ().getValue();
                hostNameQ = namedProperties.getCustomerLanHostnameNodeQ().getValue();
                domainNameQ = namedProperties.getCustomerLanDomainnameNodeQ().getValue();
                if (MgmtNodeQIP.isEmpty()) {
                    errors.reject("Customer.CCQ.IPAddress.FieldRequired");
                } else if (!CommonFormValidator.isValidIPV4Address(MgmtNodeQIP)) {
                    errors.reject("Customer.CCQ.IPAddress.InvalidIPV4Address");
                } else {
                    if (nodeQIpIF.isEmpty()) {
                        errors.reject("Customer.CCQ.IPIF.FieldRequired");
                    }
                }
                if (!hostNameQ.isEmpty() && hostNameQ.equals(domainNameQ)) {
                    errors.reject("Customer.CCQ.hostname.HostnameEqualsDomainname");
                }
            }
        }
        /* Check if IPs are in the same Subnet */
        Vector<String> ipArray = new Vector<String>(7);
        if (!MgmtNode1IP.isEmpty()) {
            ipArray.add(MgmtNode1IP);
        }
        if (mIsDuplex && !MgmtNode2IP.isEmpty()) {
            ipArray.add(MgmtNode2IP);
        }
        if (mHasQuorum && !MgmtNodeQIP.isEmpty()) {
            ipArray.add(MgmtNodeQIP);
        }
        if (!gatewayIP.isEmpty()) {
            ipArray.add(gatewayIP);
        }
        if (!portalIP.isEmpty()) {
            ipArray.add(portalIP);
        }
        if (!cstaIP.isEmpty()) {
            ipArray.add(cstaIP);
        }
        if (!assiIP.isEmpty()) {
            ipArray.add(assiIP);
        }
        try {
            if (!CommonFormValidator.checkIPsInSameSubnet(ipArray, netMaskIP)) {
                errors.reject("CustomerIPNotInSameSubnet");
            }
        } catch (UnknownHostException e) {
            LOG.error(e.getMessage(), e);
        }

        /*
         * check IPV4 addresses for duplicates (the uniqueness of the interfaces is already check before)
         */
        if (!MgmtNode1IP.isEmpty()) {
            checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
        }
        if (mIsDuplex && !MgmtNode2IP.isEmpty()) {
            checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
        }
        if (mHasQuorum && !MgmtNodeQIP.isEmpty()) {
            checkIfDuplicateIPAddress(MgmtNodeQIP, ipCheck, errors, null);
        }
        if (!portalIP.isEmpty()) {
            checkIfDuplicateIPAddress(portalIP, ipCheck, errors, null);
        }

        if (!assiIP.isEmpty()) {
            checkIfDuplicateIPAddress(assiIP, ipCheck, errors, null);
        }
        if (!cstaIP.isEmpty()) {
            checkIfDuplicateIPAddress(cstaIP, ipCheck, errors, null);
        }

        if (checkIPDA) {
            /* IPDA public IP - first the Node1 part ... */
            MgmtNode1IP = namedProperties.getIpdaLanMgmtNode1IpAddress().getValue();
            netMaskIP = namedProperties.getIpdaLanNetmask().getValue();
            gatewayIP = namedProperties.getIpdaLanDefaultRouter().getValue();
            node1IpIF = namedProperties.getIpdaLanEthernetNode1().getValue();
            ccaIP = namedProperties.getIpdaLanCcaIP().getValue();
            ngsIP = namedProperties.getIpdaLanNgsIP().getValue();

            hostName = namedProperties.getIpdaLanHostnameNode1().getValue();
            domainName = namedProperties.getIpdaLanDomainnameNode1().getValue();

            // The IPDA management address for node1 is optional; only its format is checked. The
            // cca address, netmask, router and interface are required.
            if (!MgmtNode1IP.isEmpty() && !CommonFormValidator.isValidIPV4Address(MgmtNode1IP)) {
                errors.reject("Ipda.Node1.IPAddress.InvalidIPV4Address");
            }
            if (netMaskIP.isEmpty()) {
                errors.reject("Ipda.Node1.Netmask.FieldRequired");
            } else if (!CommonFormValidator.isValidIPV4Netmask(netMaskIP)) {
                errors.reject("Ipda.Node1.Netmask.InvalidIPV4Netmask");
            }
            if (gatewayIP.isEmpty()) {
                errors.reject("Ipda.Node1.DefaultRouter.FieldRequired");
            } else if (CommonFormValidator.isFirstAddressOfSubnet(netMaskIP, gatewayIP)) {
                errors.reject("Ipda.Node1.DefaultRouter.InvalidDefaultRouter");
            }
            if (node1IpIF.isEmpty()) {
                errors.reject("Ipda.Node1.IPIF.FieldRequired");
            } else {
                ifNode1Check.add(node1IpIF);
            }
            if (ccaIP.isEmpty()) {
                errors.reject("Ipda.CCAIP.FieldRequired");
            } else if (!CommonFormValidator.isValidIPV4Address(ccaIP)) {
                errors.reject("Ipda.CCAIP.InvalidIPV4Address");
            }

            if (!ngsIP.isEmpty() && !CommonFormValidator.isValidIPV4Address(ngsIP)) {
                errors.reject("Ipda.NGSIP.InvalidIPV4Address");
            }

            if (!hostName.isEmpty() && hostName.equals(domainName)) {
                errors.reject("Ipda.CCA.hostname.HostnameEqualsDomainname");
            }

            // On duplex systems the IPDA node2 address, the ccb address and the node2 interface
            // become required.
            if (mIsDuplex) {

                MgmtNode2IP = namedProperties.getIpdaLanMgmtNode2IpAddress().getValue();
                node2IpIF = namedProperties.getIpdaLanEthernetNode2().getValue();
                ccbIP = namedProperties.getIpdaLanCcbIP().getValue();

                hostName2 = namedProperties.getIpdaLanHostnameNode2().getValue();
                domainName2 = namedProperties.getIpdaLanDomainnameNode2().getValue();

                /* ... second the Node2 part ... */
                if (MgmtNode2IP.isEmpty()) {
                    errors.reject("Ipda.Node2.IPAddress.FieldRequired");
                } else if (!CommonFormValidator.isValidIPV4Address(MgmtNode2IP)) {
                    errors.reject("Ipda.Node2.IPAddress.InvalidIPV4Address");
                }
                /* ... third the common part of Node1 and Node2 */
                if (ccbIP.isEmpty()) {
                    errors.reject("Ipda.CCBIP.FieldRequired");
                } else if (!CommonFormValidator.isValidIPV4Address(ccbIP)) {
                    errors.reject("Ipda.CCBIP.InvalidIPV4Address");
                }
                if (node2IpIF.isEmpty()) {
                    errors.reject("Ipda.Node2.IPIF.FieldRequired");
                } else {
                    ifNode2Check.add(node2IpIF);
                }
                if (!hostName2.isEmpty() && hostName2.equals(domainName2)) {
                    errors.reject("Ipda.CCB.hostname.HostnameEqualsDomainname");
                }
            }

            /* Check if IPDA IPs are in the same Subnet */
            Vector<String> ipdaArray = new Vector<String>(5);
            // Non-empty IPDA addresses, at most five, for the IPDA subnet check; node2 and ccb
            // take part only on duplex systems.
            if (!MgmtNode1IP.isEmpty()) {
                ipdaArray.add(MgmtNode1IP);
            }
            if (mIsDuplex && !MgmtNode2IP.isEmpty()) {
                ipdaArray.add(MgmtNode2IP);
            }
            if (!gatewayIP.isEmpty()) {
                ipdaArray.add(gatewayIP);
            }
            if (!ccaIP.isEmpty()) {
                ipdaArray.add(ccaIP);
            }
            if (mIsDuplex && !ccbIP.isEmpty()) {
                ipdaArray.add(ccbIP);
            }
            try {
                if (!CommonFormValidator.checkIPsInSameSubnet(ipdaArray, netMaskIP)) {
                    errors.reject("IPDALANIPNotInSameSubnet");
                }
            } catch (UnknownHostException e) {
                LOG.warn(e.getMessage(), e);
            }

            /*
             * check IPV4 addresses for duplicates (the uniqueness of the interfaces is already
             * check before)
             */
            if (!MgmtNode1IP.isEmpty()
                    && (!node1IpIF.equals(namedProperties.getCustomerLanEthernetNode1().getValue()) || (!MgmtNode1IP
                            .equals(namedProperties.getCustomerLanMgmtNode1IpAddress().getValue())))) {
                checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
            }
            if (mIsDuplex
                    && !MgmtNode2IP.isEmpty()
                    && (!node2IpIF.equals(namedProperties.getCustomerLanEthernetNode2().getValue()) || (!MgmtNode2IP
                            .equals(namedProperties.getCustomerLanMgmtNode2IpAddress().getValue())))) {
                checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
            }
            if (!ccaIP.isEmpty()) {
                checkIfDuplicateIPAddress(ccaIP, ipCheck, errors, null);
            }
            if (mIsDuplex && !ccbIP.isEmpty()) {
                checkIfDuplicateIPAddress(ccbIP, ipCheck, errors, null);
            }

        }
        // Corosync values exist only on duplex systems. Both node addresses, interfaces and the
        // netmask are required there, and the quorum values too when quorum is on.
        if (mIsDuplex) {
            /* Corosync LAN IP */
            /* first the Node1 part ... */
            MgmtNode1IP = namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue();
            /* ... second the Node2 part ... */
            MgmtNode2IP = namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue();
            /* ... third the common part of Node1 and Node2 */
            netMaskIP = namedProperties.getCorosyncLanNetmask().getValue();
            node1IpIF = namedProperties.getCorosyncLanEthernetNode1().getValue();
            node2IpIF = namedProperties.getCorosyncLanEthernetNode2().getValue();

            hostName = namedProperties.getSystemNameNode1().getValue();
            domainName = namedProperties.getCorosyncLanDomainnameNode1().getValue();
            hostName2 = namedProperties.getSystemNameNode2().getValue();
            domainName2 = namedProperties.getCorosyncLanDomainnameNode2().getValue();

            if (MgmtNode1IP.isEmpty()) {
                errors.reject("Corosync.Node1.IPAddress.FieldRequired");
            }
            if (!MgmtNode1IP.isEmpty() && !CommonFormValidator.isValidIPV4Address(MgmtNode1IP)) {
                errors.reject("Corosync.Node1.IPAddress.InvalidIPV4Address");
            }

            if (MgmtNode2IP.isEmpty()) {
                errors.reject("Corosync.Node2.IPAddress.FieldRequired");
            }
            if (!MgmtNode2IP.isEmpty() && !CommonFormValidator.isValidIPV4Address(MgmtNode2IP)) {
                errors.reject("Corosync.Node2.IPAddress.InvalidIPV4Address");
            }

            if (netMaskIP.isEmpty()) {
                errors.reject("Corosync.Node1.Netmask.FieldRequired");
            } else if (!CommonFormValidator.isValidIPV4Netmask(netMaskIP)) {
                errors.reject("Corosync.Node1.Netmask.InvalidIPV4Netmask");
            }
            if (node1IpIF.isEmpty()) {
                errors.reject("Corosync.Node1.IPIF.FieldRequired");
            }
            if (node2IpIF.isEmpty()) {
                errors.reject("Corosync.Node2.IPIF.FieldRequired");
            }
            if (!hostName.isEmpty() && (hostName.equals(domainName))) {
                errors.reject("Corosync.Node1.hostname.HostnameEqualsDomainname");
            }
            if (!hostName2.isEmpty() && (hostName2.equals(domainName2))) {
                errors.reject("Corosync.Node2.hostname.HostnameEqualsDomainname");
            }

            if (mHasQuorum) {
                MgmtNodeQIP = namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue();
                nodeQIpIF = namedProperties.getCorosyncLanEthernetNodeQ().getValue();
                hostNameQ = namedProperties.getSystemNameNodeQ().getValue();
                domainNameQ = namedProperties.getCorosyncLanDomainnameNodeQ().getValue();
                if (MgmtNodeQIP.isEmpty()) {
                    errors.reject("Corosync.NodeQ.IPAddress.FieldRequired");
                } else if (!CommonFormValidator.isValidIPV4Address(MgmtNodeQIP)) {
                    errors.reject("Corosync.NodeQ.IPAddress.InvalidIPV4Address");
                }
                if (nodeQIpIF.isEmpty()) {
                    errors.reject("Corosync.NodeQ.IPIF.FieldRequired");
                }
                if (!hostNameQ.isEmpty() && (hostNameQ.equals(domainNameQ))) {
                    errors.reject("Corosync.NodeQ.hostname.HostnameEqualsDomainname");
                }
            }
            /* Check if Corosync LAN IPs are in the same Subnet */
            Vector<String> corosyncArray = new Vector<String>(4);
            if (!MgmtNode1IP.isEmpty()) {
                corosyncArray.add(MgmtNode1IP);
            }
            if (!MgmtNode2IP.isEmpty()) {
                corosyncArray.add(MgmtNode2IP);

            }
            if (mHasQuorum && !MgmtNodeQIP.isEmpty()) {
                corosyncArray.add(MgmtNodeQIP);
            }
            try {
                if (!CommonFormValidator.checkIPsInSameSubnet(corosyncArray, netMaskIP)) {
                    errors.reject("CorosyncLANIPNotInSameSubnet");
                }
            } catch (UnknownHostException e) {
                LOG.warn(e.getMessage(), e);
            }
            /*
             * check IPV4 addresses for duplicates (the uniqueness of the interfaces is already
             * check before)
             */
            if (!MgmtNode1IP.isEmpty()) {
                checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
            }
            if (!MgmtNode2IP.isEmpty()) {
                checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
            }
            if (mHasQuorum && !MgmtNodeQIP.isEmpty()) {
                checkIfDuplicateIPAddress(MgmtNodeQIP, ipCheck, errors, null);
            }
        }

        /* Application Server Listen IP */
        if (!mIsStandaloneSG) {
            String listenIP = "";
            listenIP = namedProperties.getInternalLanListenIpAddress().getValue();
            if (LOG.isDebugEnabled()) {
                LOG.debug("listenIP: " + listenIP);
            }
            String listenIPLastPart = listenIP.substring(listenIP.lastIndexOf(".") + 1);
            if (LOG.isDebugEnabled()) {
                LOG.debug("listenIPLastPart: " + listenIPLastPart);
            }
            if (!CommonFormValidator.isValidIPV4Address(listenIP)) {
                errors.reject("IPV4AddressInvalidValue");
            } else if (!listenIPLastPart.isEmpty() && !listenIPLastPart.equals("0")) {
                errors.reject("ListenIPAddressInvalidValue");
            }
        }
        /* Atlantic LAN Validation */
        if (mIsDuplex
                && (namedProperties.getAtlanticLanEthernet1Node1().getValue().isEmpty() || namedProperties
                        .getAtlanticLanEthernet1Node2().getValue().isEmpty())) {
            errors.reject("AtlanticLANInterface1Required");
        }

        String hostEth = "";
        // Finds the interface that carries the host's own name, as in validateLan1and2Properties.
        // A failure leaves hostEth "" and disables that comparison.
        try {
            String cmd = "/bin/hostname";
            String hostname = new ExecCmd(cmd).runStdOut();
            cmd = "/opt/webservice/scripts/get_IF_properties.sh " + hostname + " if_name";
            hostEth = new ExecCmd(cmd).runStdOut().trim();
            if (LOG.isDebugEnabled()) {
                LOG.debug("eth: *" + hostEth + "*");
            }
        } catch (Exception e) {
            LOG.error("Exception: ", e);
        }

        /* Check if an interface should have multiple IPs */
        IPSetupProperty[] atlanticLanProperties = properties.getAtlanticLanProperties();
        Set<String> ifAtlNode1Check = new HashSet<String>();
        Set<String> ifAtlNode2Check = new HashSet<String>();

        // Each atlantic row is compared with the customer/IPDA interfaces of its node, with the
        // host's interface, and with earlier atlantic rows of the same node. The first conflict
        // rejects and stops the loop. Empty values are never stored, so several empty rows do not
        // clash.
        for (int k = 0; k < atlanticLanProperties.length; k++) {
            if (((Property) atlanticLanProperties[k]).getKey().endsWith("-node1")) {
                if (ifNode1Check.contains(((Property) atlanticLanProperties[k]).getValue())
                        || (!hostEth.isEmpty() && hostEth.equals(((Property) atlanticLanProperties[k]).getValue()))) {
                    errors.reject("DuplicateIF");
                    break;
                }
                if (ifAtlNode1Check.contains(((Property) atlanticLanProperties[k]).getValue())) {
                    errors.reject("DuplicateAtlanticIF");
                    break;
                }
                if (!((Property) atlanticLanProperties[k]).getValue().isEmpty()) {
                    ifAtlNode1Check.add(((Property) atlanticLanProperties[k]).getValue());
                }
            } else if (((Property) atlanticLanProperties[k]).getKey().endsWith("-node2")) {
                if (ifNode2Check.contains(((Property) atlanticLanProperties[k]).getValue())
                        || (!hostEth.isEmpty() && hostEth.equals(((Property) atlanticLanProperties[k]).getValue()))) {
                    errors.reject("DuplicateIF");
                    break;
                }
                if (ifAtlNode2Check.contains(((Property) atlanticLanProperties[k]).getValue())) {
                    errors.reject("DuplicateAtlanticIF");
                    break;
                }
                if (!((Property) atlanticLanProperties[k]).getValue().isEmpty()) {
                    ifAtlNode2Check.add(((Property) atlanticLanProperties[k]).getValue());
                }
            }
        }
        BufferedWriter yastUndoOut = null;
        File parentDir = new File("/var/opt/soco2/tmp");
        File rollbackFile = new File("/var/opt/soco2/tmp/rollbackYast.sh");
        // In addition to the absence of global errors, the writeYAST flag is needed, so the same
        // checks can also run without touching the system.
        if (!errors.hasGlobalErrors() && writeYAST) {
            /*
             * in case of errors the YAST LAN Parameters are not written. Only when the form is submitted without
             * errors, the LAN settings are written with YAST.
             */
            String domainStringLocal = "";
            String nameScript = "";
            // hostName, domainName and MgmtNode1IP hold whatever the last LAN block read, so they
            // are read again from the customer LAN for the single-system hostname step below.
            hostName = namedProperties.getCustomerLanHostnameNode1().getValue();
            domainName = namedProperties.getCustomerLanDomainnameNode1().getValue();
            MgmtNode1IP = namedProperties.getCustomerLanMgmtNode1IpAddress().getValue();
            if (!domainName.isEmpty()) {
                domainStringLocal = " -D " + domainName;
            }
            /* Hostname Section */
            if (!mIsDuplex) {
                String customerHostDBName1 = "";
                customerHostDBName1 = DBUtils.getProperty("customer-lan.hostname-node1");
                if (LOG.isDebugEnabled()) {
                    LOG.debug("customer-lan.hostname-node1 in DB: " + customerHostDBName1);
                    LOG.debug("customer-lan.hostname-node1 in mask: " + hostName);
                }
                if (!hostName.isEmpty() && !hostName.equals(customerHostDBName1)) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("hostname has to be changed from " + customerHostDBName1 + " to " + hostName);
                    }
                    if (!isValidHostName(hostName) || (!domainName.isEmpty() && !isValidHostName(domainName))
                            || !CommonFormValidator.isValidIPV4Address(MgmtNode1IP)) {
                        LOG.warn("hostname " + hostName + " or domain name " + domainName
                                + " has an invalid format - hostname not changed");
                    } else {
                        nameScript = "/opt/webservice/scripts/set_corosync_hostname.sh -H " + hostName
                                + domainStringLocal + " -o " + MgmtNode1IP;
                        try {
                            new ExecCmd(nameScript).runRetVal();
                        } catch (Exception e) {
                            LOG.warn("DBTools.execCommand(" + nameScript + ") throws exception", e);
                        }
                    }
                }
            }
            /* Customer LAN */
            try {
                /* delete rollback File if exists */
                if (!parentDir.isDirectory() && !parentDir.mkdir()) {
                    LOG.warn("Not possible to create directory " + parentDir.getAbsolutePath());
                }
                if (rollbackFile.isFile() && !rollbackFile.delete()) {
                    LOG.warn("Not possible to delete existing file " + rollbackFile.getAbsolutePath());
                }
                if (!rollbackFile.createNewFile()) {
                    LOG.warn("Not possible to create new file " + rollbackFile.getAbsolutePath()
                            + " - File already exists");
                }
                rollbackFile.setExecutable(true);
                yastUndoOut = new BufferedWriter(new FileWriter(rollbackFile));
                yastUndoOut.write("#!/bin/bash");
                yastUndoOut.newLine();
            } catch (Exception e) {
                LOG.fatal("error during writing YAST shell file:)", e);
            }
            boolean remoteReachable = true;
            boolean quorumReachable = true;
            String testCmd = "";
            // The peer's system name from the DB is pinged three times; exit code 0 counts as
            // reachable. A Node1 instance pings node2 and any other node pings node1.
            if (mIsDuplex) {
                if (whoAmI.equals("Node1")) {
                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.name-node2");

                } else {
                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.name-node1");
                }

                // A non-zero exit code or a RuntimeException marks the peer unreachable. Any other
                // exception is logged and the peer is still treated as reachable.
                try {
                    if (new ExecCmd(testCmd).runRetVal() != 0) {
                        LOG.debug("remote node is not reachable :-(");
                        remoteReachable = false;
                    }
                } catch (RuntimeException re) {
                    LOG.debug("remote node is not reachable :-(");
                    LOG.warn(re.getMessage(), re);
                    remoteReachable = false;
                } catch (Exception e) {
                    LOG.warn("DBTools.execCommand(" + testCmd + ") throws exception", e);
                }

                // The quorum node is probed the same way under its DB name. An unreachable quorum
                // node skips only the quorum steps.
                if (mHasQuorum) {

                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.nameQuorumNode");
                    try {
                        if (new ExecCmd(testCmd).runRetVal() != 0) {
                            LOG.debug("quorum node is not reachable :-(");
                            quorumReachable = false;
                        }
                    } catch (RuntimeException re) {
                        LOG.debug("quorum node is not reachable :-(");
                        LOG.warn(re.getMessage(), re);
                        quorumReachable = false;
                    } catch (Exception e) {
                        LOG.warn("DBTools.execCommand(" + testCmd + ") throws exception", e);
                    }
                }
            }
            // Chain of apply steps: each setLanYast runs only while every earlier step returned 0,
            // and an unreachable peer just skips the remote step. Node2 applies node1's address
            // remotely first and then its own locally; every other node applies its own locally
            // first and then node2's remotely.
            int vReturnValue = 0;
            if (whoAmI.equals("Node2")) {
                if (remoteReachable) {
                    vReturnValue = setLanYast("customer-lan.mgmt-node1-ip-address", "remote", yastUndoOut,
                            rollbackFile, namedProperties, errors);
                }
                if (vReturnValue == 0) {
                    vReturnValue = setLanYast("customer-lan.mgmt-node2-ip-address", "local", yastUndoOut, rollbackFile,
                            namedProperties, errors);
                }
            } else {
                vReturnValue = setLanYast("customer-lan.mgmt-node1-ip-address", "local", yastUndoOut, rollbackFile,
                        namedProperties, errors);
                if (mIsDuplex) {
                    if (vReturnValue == 0 && remoteReachable) {
                        vReturnValue = setLanYast("customer-lan.mgmt-node2-ip-address", "remote", yastUndoOut,
                                rollbackFile, namedProperties, errors);
                    }
                }
            }
            // The customer address of the quorum node is applied last, and only when quorum is on
            // and the node answered the ping.
            if (mHasQuorum) {
                if (vReturnValue == 0 && quorumReachable) {
                    vReturnValue = setLanYast("customer-lan.mgmt-nodeQ-ip-address", "quorum", yastUndoOut, rollbackFile,
                            namedProperties, errors);
                }
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("vReturnValue of setLanYast() with Customer LAN " + whoAmI + ": " + vReturnValue);
            }
            /* IPDA LAN */
            if (vReturnValue == 0 && checkIPDA) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("setLanYast() with Customer LAN " + whoAmI + " was successful!");
                }
                if (whoAmI.equals("Node2")) {
                    if (remoteReachable) {
                        vReturnValue = setLanYast("ipda-lan.server-ip-address-node1", "remote", yastUndoOut,
                                rollbackFile, namedProperties, errors);
                    }
                    if (vReturnValue == 0) {
                        vReturnValue = setLanYast("ipda-lan.server-ip-address-node2", "local", yastUndoOut,
                                rollbackFile, namedProperties, errors);
                    }
                } else {
                    vReturnValue = setLanYast("ipda-lan.server-ip-address-node1", "local", yastUndoOut, rollbackFile,
                            namedProperties, errors);
                    if (mIsDuplex) {
                        if (vReturnValue == 0 && remoteReachable) {
                            vReturnValue = setLanYast("ipda-lan.server-ip-address-node2", "remote", yastUndoOut,
                                    rollbackFile, namedProperties, errors);
                        }
                    }
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("vReturnValue of setLanYast() with IPDA LAN " + whoAmI + ": " + vReturnValue);
                }
            }
            /* Corosync LAN */
            if (mIsDuplex) {
                boolean force = false;
                // force becomes true when any corosync address, system name or corosync interface
                // in the form differs from the DB. setLanYast then re-applies the corosync entries
                // even if the live address already matches, and passes the old and new name lists
                // to the corosync script.
                if (mIsDuplex
                        && (!namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue()
                                .equals(DBUtils.getProperty("corosync-lan.server-ip-address-node1"))
                                || !namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue()
                                        .equals(DBUtils.getProperty("corosync-lan.server-ip-address-node2"))
                                || !namedProperties.getSystemNameNode1().getValue()
                                        .equals(DBUtils.getProperty("system.name-node1"))
                                || !namedProperties.getSystemNameNode2().getValue()
                                        .equals(DBUtils.getProperty("system.name-node2"))
                                || !namedProperties.getCorosyncLanEthernetNode1().getValue()
                                        .equals(DBUtils.getProperty("corosync-lan.ethernet-interface-node1")) || !namedProperties
                                .getCorosyncLanEthernetNode2().getValue()
                                .equals(DBUtils.getProperty("corosync-lan.ethernet-interface-node2")))) {
                    force = true;
                }

                /* Corosync LAN Quorum */
                if (mHasQuorum) {
                    // The quorum node's corosync entry is applied before the two nodes. A
                    // difference in its own values also sets force, which then applies to the node
                    // steps as well.
                    if (vReturnValue == 0 && quorumReachable) {
                        if (!namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue()
                                .equals(DBUtils.getProperty("corosync-lan.server-ip-address-nodeQ"))
                                || !namedProperties.getSystemNameNodeQ().getValue()
                                        .equals(DBUtils.getProperty("system.nameQuorumNode"))
                                || !namedProperties.getCorosyncLanEthernetNodeQ().getValue()
                                        .equals(DBUtils.getProperty("corosync-lan.ethernet-interface-nodeQ"))) {
                            force = true;
                        }

                        vReturnValue = setLanYast("corosync-lan.server-ip-address-nodeQ", "quorum", yastUndoOut,
                                rollbackFile, namedProperties, errors, force);
                    }
                }
                // Corosync uses the reverse order of the customer LAN: the remote node is applied
                // first and the local node last. Node2 applies node1 remotely, then itself; other
                // nodes apply node2 remotely, then node1 locally.
                if (whoAmI.equals("Node2")) {
                    if (vReturnValue == 0) {
                        if (remoteReachable) {
                            vReturnValue = setLanYast("corosync-lan.server-ip-address-node1", "remote", yastUndoOut,
                                    rollbackFile, namedProperties, errors, force);
                        }
                        if (vReturnValue == 0) {
                            vReturnValue = setLanYast("corosync-lan.server-ip-address-node2", "local", yastUndoOut,
                                    rollbackFile, namedProperties, errors, force);
                        }
                    }
                } else {
                    if (vReturnValue == 0) {
                        if (remoteReachable) {
                            vReturnValue = setLanYast("corosync-lan.server-ip-address-node2", "remote", yastUndoOut,
                                    rollbackFile, namedProperties, errors, force);
                        }
                        if (vReturnValue == 0) {
                            vReturnValue = setLanYast("corosync-lan.server-ip-address-node1", "local", yastUndoOut,
                                    rollbackFile, namedProperties, errors, force);
                        }
                    }
                }
            }
            if (yastUndoOut != null) {
                try {
                    yastUndoOut.close();
                } catch (IOException io) {
                    LOG.error("IO Exception thrown", io);
                }
            }
        }
    }

    /**
     * Like HOST_NAME_SYNTAX but also allows underscores. It rejects null and the empty string,
     * since at least one character is required.
     */
    private static boolean isValidHostName(String name) {
        return name != null
                && name.matches("[A-Za-z0-9_]([A-Za-z0-9_-]*[A-Za-z0-9_])?(\\.[A-Za-z0-9_]([A-Za-z0-9_-]*[A-Za-z0-9_])?)*");
    }

    /**
     * Non-corosync callers and the single-node corosync call use this overload, which passes force
     * = false.
     */
    private int setLanYast(String node, String locality, BufferedWriter yastUndoOut, File rollbackFile,
            HAIPConfigNamedProperties namedProperties, Errors errors) {
        return setLanYast(node, locality, yastUndoOut, rollbackFile, namedProperties, errors, false);
    }


	
	/*
	 * param node can contain the following:
	 * customer-lan.mgmt-node1-ip-address
	 * customer-lan.mgmt-node2-ip-address
	 * customer-lan.mgmt-nodeQ-ip-address
	 * ipda-lan.server-ip-address-node1
	 * ipda-lan.server-ip-address-node2
	 * corosync-lan.server-ip-address-node1
	 * corosync-lan.server-ip-address-node2
	 * corosync-lan.server-ip-address-nodeQ
	 * 
	 * param locality can contain the following:
	 * local
	 * remote
	 * quorum
	 */
	private int setLanYast(String node, String locality, BufferedWriter yastUndoOut, File rollbackFile, HAIPConfigNamedProperties namedProperties, Errors errors, boolean force){
		// The node key selects which LAN and node values are read from the form and the DB.
		// locality selects local execution or the sshx/sshq wrappers. The method then either adds
		// a missing address or replaces a changed one, and for the customer LAN it also maintains
		// the default route. It returns 0 on success and 1 on failure, and callers chain their
		// next step on 0.
		if (LOG.isDebugEnabled()){
			LOG.debug("calling setLanYast with force = " + force);
		}
		
		int vReturnValue = 0;
		// Undo command lines, which are appended to the rollback script only after the change they
		// revert has succeeded.
		String commandUndoString = "";
		String command2UndoString = "";
		String cmdArray[] = new String[3];
		String cmdArray2[] = new String[3];
		boolean commandSuccess = false;
		boolean command2Success = false;
		String ipDeviceNamedValue = "";
		String ipAddrNamedValue = "";
		String netMaskNamedValue = "";
		String defaultGwNamedValue = "";
		String hostNameNamedValue = "";
		String domainNameNamedValue = "";
		String deviceProperty = "";
		String defaultGwProperty = "";
		String oldEtcHostValues = "";
		String newEtcHostValues = "";
		String callInitHAValues = "";

		if (force){
			oldEtcHostValues = DBUtils.getProperty("corosync-lan.server-ip-address-node1") + " " +
					DBUtils.getProperty("system.name-node1") + ";" +
					DBUtils.getProperty("corosync-lan.server-ip-address-node2") + " " +
					DBUtils.getProperty("system.name-node2") + ";" +
					DBUtils.getProperty("corosync-lan.server-ip-address-nodeQ") + " " +
					DBUtils.getProperty("system.nameQuorumNode");
			
			newEtcHostValues = namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue() + " " +
					namedProperties.getSystemNameNode1().getValue() + ";" +
					namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue() + " " +
					namedProperties.getSystemNameNode2().getValue() + ";";
			
			if (namedProperties.getCorosyncLanMgmtNodeQIpAddress() != null && namedProperties.getSystemNameNodeQ() != null){
				newEtcHostValues +=	namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue() + " " +
						namedProperties.getSystemNameNodeQ().getValue();
			}
			
			if (LOG.isDebugEnabled()){
				LOG.debug("newEtcHostValues: " + newEtcHostValues);
				LOG.debug("oldEtcHostValues: " + oldEtcHostValues);
			}
		}
		
		// Customer and IPDA keys also load the default router from the form and the DB. Corosync
		// keys have no router, so both router values stay "".
		if (node.equals("customer-lan.mgmt-node1-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNode1().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-node1");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNode2().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-node2");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNodeQ().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNodeQIpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNodeQ().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNodeQ().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-nodeQ");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("ipda-lan.server-ip-address-node1")){
			ipDeviceNamedValue = namedProperties.getIpdaLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getIpdaLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getIpdaLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getIpdaLanDefaultRouter().getValue();
			hostNameNamedValue = namedProperties.getIpdaLanHostnameNode1().getValue();
			domainNameNamedValue = namedProperties.getIpdaLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("ipda-lan.ethernet-interface-node1");
			defaultGwProperty = DBUtils.getProperty("ipda-lan.default-router-ipda");
		}else if (node.equals("ipda-lan.server-ip-address-node2")){
			ipDeviceNamedValue = namedProperties.getIpdaLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getIpdaLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getIpdaLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getIpdaLanDefaultRouter().getValue();
			hostNameNamedValue = namedProperties.getIpdaLanHostnameNode2().getValue();
			domainNameNamedValue = namedProperties.getIpdaLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("ipda-lan.ethernet-interface-node2");
			defaultGwProperty = DBUtils.getProperty("ipda-lan.default-router-ipda");
		}else if (node.equals("corosync-lan.server-ip-address-node1")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNode1().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-node1");
		}else if (node.equals("corosync-lan.server-ip-address-node2")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNode2().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-node2");
		}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNodeQ().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNodeQ().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNodeQ().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-nodeQ");
		}
		
		// Names are checked for allowed characters before any command is built; a failure rejects
		// and runs the rollback script. Empty names pass.
		if ((hostNameNamedValue != null && !hasHostNameCharacters(hostNameNamedValue))
				|| (domainNameNamedValue != null && !hasHostNameCharacters(domainNameNamedValue))){
			LOG.warn("host name or domain name for " + node + " has an invalid format");
			return rejectAndRollback(node, yastUndoOut, rollbackFile, errors);
		}
		try{
			boolean found = false;
			String myLine = "";
			String ipDevice = "";
			String ipAddr = "";
			String netMask = "";
			String broadCast = "";
			String hostName = "";
			String domainName = "";
			// coroHost tells the initHA call which role is being set: primary locally, secondary
			// for the remote node, quorum for the quorum node.
			String coroHost = "primary";
			// Existing addresses are only listed when the DB already names a device for this LAN.
			// Otherwise found stays false and the form address is added as a new entry.
			if (deviceProperty != null && !deviceProperty.equals("")){
				String allIPsFromDev = "";
				if (locality.equals("remote")){
					cmdArray[0] = "/opt/webservice/scripts/sshx";
					cmdArray[1] = "-p";
					cmdArray[2] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					coroHost = "secondary";
				}else if (locality.equals("quorum")){
					cmdArray[0] = "/opt/webservice/scripts/sshq";
					cmdArray[1] = "-p";
					cmdArray[2] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					coroHost = "quorum";
				}else{
					cmdArray[0] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					cmdArray[1] = "";
					cmdArray[2] = "";
				}

				// The initHA call line is built from the DB deployment code, with -d 1 for codes
				// 10, 60, 62 and 99 and -d 0 otherwise. It is only used when force is set.
				String vDeployment = DBUtils.getProperty("system.multiNodeSystem");
				String isDuplex = "";
				if (vDeployment.equals("10") || vDeployment.equals("60") 
						|| vDeployment.equals("62") || vDeployment.equals("99")){
					isDuplex = "1";
				}else
					isDuplex = "0";
				
				callInitHAValues = "/opt/webservice/scripts/call_initHA.sh -d " + isDuplex + " -n " + coroHost + " -D " + vDeployment;

				if (LOG.isDebugEnabled()){
					LOG.debug("call: " + cmdArray[0] + " " + cmdArray[1]);
				}

				// The result holds the exit code at index 0 and the output at index 1. A non-zero
				// exit leaves the listing "", so no line matches and the address is treated as
				// new.
				String retString[] = DBTools.getCommandExitAndOutputValue(cmdArray);
				if (retString[0].equals("0")){
					allIPsFromDev = retString[1];
				}

				if (LOG.isDebugEnabled()){
					LOG.debug("allIPsFromDev: " + "\n"+allIPsFromDev);
				}

				String linesOfAllIPsFromDev[] = allIPsFromDev.split("\n");
				String ipString = "";
				// The live entry is searched by the DB address when that address is set and not
				// 0.0.0.0. Otherwise the form address is used, as on a first setup.
				if (DBUtils.getProperty(node) != null && !DBUtils.getProperty(node).isEmpty() && !DBUtils.getProperty(node).equals("0.0.0.0")){
					ipString = DBUtils.getProperty(node);
					if (LOG.isDebugEnabled()){
						LOG.debug("searching for an entry with the DB IP="+DBUtils.getProperty(node));
					}
				}else{
					ipString = ipAddrNamedValue;
					LOG.debug("searching for an entry with the mask IP="+DBUtils.getProperty(node));
				}

				if (LOG.isDebugEnabled()){
					LOG.debug("size of linesOfAllIPsFromDev: " + linesOfAllIPsFromDev.length );
				}
				for (int i=0;i<linesOfAllIPsFromDev.length;i++){
					if (linesOfAllIPsFromDev[i].contains("IP="+ipString)){
						myLine = linesOfAllIPsFromDev[i];
						found = true;
						break;
					}
				}				
			}
			
			// No live entry was found, so the form address is deleted first to clear any leftover
			// and then added. For corosync on remote or quorum nodes, both steps go in one
			// set_remote_corosync.sh call. The undo line removes the newly added address.
			if (!found){
				if (LOG.isDebugEnabled()){
					LOG.debug(node + " is empty!! Add new entry...");
				}

				if (locality.equals("remote")){
					if (node.startsWith("corosync")){
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d \"/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue + "\"" +
						" -a \"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\"";
					}else{
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;

						new ExecCmd(cmdArray).runRetVal();

						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
						commandUndoString = "/opt/webservice/scripts/sshx '/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue+"'";
					}
				}else if (locality.equals("quorum")){
					if (node.startsWith("corosync")){
						cmdArray[0] = "/opt/webservice/scripts/sshq"; 
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d \"/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue + "\"" +
						" -a \"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\"";
					}else{
						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;

						new ExecCmd(cmdArray).runRetVal();

						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
						commandUndoString = "/opt/webservice/scripts/sshq '/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue+"'";
					}
				}else{		
					cmdArray[0] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
					cmdArray[1] = "";
					cmdArray[2] = "";

					new ExecCmd(cmdArray).runRetVal();

					cmdArray[0] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
					cmdArray[1] = "";
					commandUndoString = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
				}

				// Success appends the undo line. On failure the node's error is rejected, the
				// writer is closed so earlier undo lines reach the file, the rollback script is
				// run, and 1 is returned.
				if (new ExecCmd(cmdArray).runRetVal() == 0){
					yastUndoOut.write(commandUndoString);
					yastUndoOut.newLine();

				}else{
					if (node.equals("customer-lan.mgmt-node1-ip-address")){
						errors.reject("Customer.CCA.IPAddress.YAST.Error");
						LOG.debug("Customer IP could not be added");
					}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
						errors.reject("Customer.CCB.IPAddress.YAST.Error");
						LOG.debug("Customer IP 2 could not be added");
					}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
						errors.reject("Customer.CCQ.IPAddress.YAST.Error");
						LOG.debug("Customer IP Quorum could not be added");
					}else if (node.equals("ipda-lan.server-ip-address-node1")){
						errors.reject("Ipda.Node1.IPAddress.YAST.Error");
						LOG.debug("Ipda IP could not be added");
					}else if (node.equals("ipda-lan.server-ip-address-node2")){
						errors.reject("Ipda.Node2.IPAddress.YAST.Error");
						LOG.debug("Ipda IP 2 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-node1")){
						errors.reject("Corosync.Node1.IPAddress.YAST.Error");
						LOG.debug("Corosync IP 1 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-node2")){
						errors.reject("Corosync.Node2.IPAddress.YAST.Error");
						LOG.debug("Corosync IP 2 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
						errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
						LOG.debug("Corosync IP Q could not be added");
					}

					// Durchführen des Undo
					try {
						yastUndoOut.close();
					} catch (IOException io) {
						LOG.error("IO Exception thrown", io);
					}

					int retVal = new ExecCmd(rollbackFile.getAbsolutePath()).runRetVal();
					if (LOG.isDebugEnabled()) {
						LOG.debug("Return of Undo-File: " + retVal);
					}
					vReturnValue = 1;
				}
			}else{
				if (LOG.isDebugEnabled()){
					LOG.debug("old address is: " + DBUtils.getProperty(node));
					LOG.debug("new address is: " + ipAddrNamedValue);
				}

				if (found == true){
					if (LOG.isDebugEnabled()){
						LOG.debug("my line: "+ myLine);
					}
					String myLineEntries[] = myLine.split(" ");

					ipDevice = myLineEntries[0];

					for (int j=0;j<myLineEntries.length;j++){
						if (myLineEntries[j].startsWith("IP=")){
							// entry has the form IP=address/netmask
							ipAddr = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1, myLineEntries[j].indexOf("/"));				
						}else if (myLineEntries[j].startsWith("netmask=")){
							netMask = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
						}else if (myLineEntries[j].startsWith("broadcast=")){
							broadCast = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
						}else if (myLineEntries[j].startsWith("hostname=")){
							hostName = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
							if (hostName.equals("-"))
								hostName = "";
						}else if (myLineEntries[j].startsWith("domainname=")){
							domainName = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
							if (domainName.equals("-"))
								domainName = "";
						}
					}
					
					if (LOG.isDebugEnabled()){
						LOG.debug(">>>>>>>>>IP device: " + ipDevice);
						LOG.debug(">>>>>>>>>IP enry: " + ipAddr);
						LOG.debug(">>>>>>>>>netMask: " + netMask);
						LOG.debug(">>>>>>>>>hostName: " + hostName);
						LOG.debug(">>>>>>>>>domainName: " + domainName);
					}

					boolean entryChanged = false;
					// The entry is left alone only when device, address, netmask, host and domain
					// all match the form. For corosync keys force must also be off, so a forced
					// corosync step always re-applies.
					if (ipDevice.equals(ipDeviceNamedValue) && ipAddr.equals(ipAddrNamedValue) && netMask.equals(netMaskNamedValue) &&
							hostName.equals(hostNameNamedValue) && domainName.equals(domainNameNamedValue) && (!node.startsWith("corosync") || !force)){
						if (LOG.isDebugEnabled()){
							LOG.debug("data have not been changed by the user, nothing to do ..."); 
						}
					}else {
						if (LOG.isDebugEnabled()){
							LOG.debug("data have been changed, thus delete and add entry");
						}
						entryChanged = true;
						if (LOG.isDebugEnabled()){
							LOG.debug("<<<<<<<<<IP device: " + ipDeviceNamedValue);
							LOG.debug("<<<<<<<<<IP enry: " + ipAddrNamedValue);
							LOG.debug("<<<<<<<<<netMask: " + netMaskNamedValue);
							LOG.debug("<<<<<<<<<hostName: " + hostNameNamedValue);
							LOG.debug("<<<<<<<<<domainName: " + domainNameNamedValue);
						}
						
						// For corosync the old entry is deleted and the new one added in one
						// set_remote_corosync.sh call, with the force lists appended when force is
						// set. Nothing is appended to the rollback script on this path.
						if (node.startsWith("corosync")){
							String forceValues = "";
							if (force){
								forceValues = " -o " + "\"" + oldEtcHostValues + "\"" + " -n " + "\"" + newEtcHostValues + "\""  + " -i " + "\"" + callInitHAValues + "\"";
							}
							
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d "+ "\"" + "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice + "\"" +
								" -a " + "\"" +"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\""
								+ forceValues;
								new ExecCmd(cmdArray).runRetVal();
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d "+ "\"" + "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice + "\"" +
								" -a " + "\"" +"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\""
								+ forceValues;
								new ExecCmd(cmdArray).runRetVal();
							}else{
								int exitValue = -1;
								
								// Locally the script runs through commons-exec with each option as
								// a separate argument. DefaultExecutor throws ExecuteException on
								// a non-zero exit, and that triggers the rollback here.
								CommandLine command = new CommandLine("/opt/webservice/scripts/set_remote_corosync.sh");
								command.addArgument("-d");
								command.addArgument("/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice);
								command.addArgument("-a");
								command.addArgument("/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue);
								if (force){ 
		                            command.addArgument("-o");
		                            command.addArgument(oldEtcHostValues);
		                            command.addArgument("-n");
		                            command.addArgument(newEtcHostValues);
		                            command.addArgument("-i");
		                            command.addArgument(callInitHAValues);
								}
								
								if (LOG.isInfoEnabled()) 
									LOG.info("command=" + command);
								
	                            DefaultExecutor executor = new DefaultExecutor();
								try{
	                                exitValue = executor.execute(command);
	                            }catch (ExecuteException e) {
	                            	LOG.error("execute " + command + " failed",e);
	                            	vReturnValue = rejectAndRollback(node, yastUndoOut, rollbackFile, errors);
	                            }catch (IOException e) {
	                            	LOG.error("execute " + command + " failed",e);
	                            	vReturnValue = rejectAndRollback(node, yastUndoOut, rollbackFile, errors);
	                            }	                             
							}
						}else{
							// For customer and IPDA entries the old live address is deleted first.
							// Only when that succeeds is the new one added, so a failed delete
							// leaves the system unchanged and returns 1 without running the
							// rollback script.
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
								cmdArray[1] = "";
							}

							if (new ExecCmd(cmdArray).runRetVal() == 0){
								commandSuccess = true;
								if (LOG.isDebugEnabled()) 
									LOG.debug("commandSuccess = true");

								// The undo line restores the old live values from the parsed line,
								// while cmdArray2 adds the form values.
								if (locality.equals("remote")){
									commandUndoString = "bash -s < /opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/webservice/scripts/sshx";
									cmdArray2[1] = "-p";
									cmdArray2[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
								}else if (locality.equals("quorum")){
									commandUndoString = "bash -s < /opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/webservice/scripts/sshq";
									cmdArray2[1] = "-p";
									cmdArray2[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;								
								}else{
									commandUndoString = "bash -s < /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
									cmdArray2[1] = "";
									cmdArray2[2] = "";
								}

								String returnString[] = DBTools.getCommandExitAndOutputValue(cmdArray2);
								// The add counts as failed when its output is non-empty and
								// contains neither "remote rc: 0" nor "is already running on"; its
								// exit code is not consulted. On failure the restore line is
								// written and flushed, then the rollback runs.
								if (!returnString[1].isEmpty() && !returnString[1].contains("remote rc: 0") && !returnString[1].contains("is already running on")){
									if (LOG.isDebugEnabled()) 
										LOG.debug("command2Success = false");
									yastUndoOut.write(commandUndoString);
									yastUndoOut.newLine();

									yastUndoOut.flush();
									vReturnValue = rejectAndRollback(node, yastUndoOut, rollbackFile, errors);
								}else{
									command2Success = true;
									if (LOG.isDebugEnabled()){
										LOG.debug("command2Success = true");
										LOG.debug("return String: "+ returnString[1]);
									}
									if (locality.equals("remote")){
										command2UndoString = "bash -s < /opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}else if (locality.equals("quorum")){
										command2UndoString = "bash -s < /opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}else{
										command2UndoString = "bash -s < /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}
									if (LOG.isDebugEnabled()){
										LOG.debug("command2UndoString: "+ command2UndoString);
									}
									
									// Order matters because the script runs top to bottom. The new
									// address is removed first, then the old one is re-added.
									yastUndoOut.write(command2UndoString);
									yastUndoOut.newLine();
									yastUndoOut.write(commandUndoString);
									yastUndoOut.newLine();
									yastUndoOut.flush();
								}
							}else{
								rejectYastError(node, errors);

								if (LOG.isDebugEnabled())
									LOG.debug("commandSuccess = false");

								vReturnValue = 1;
							}
						}
					}

					// Only customer LAN entries carry a default route. If the device or the DB
					// router differs from the form, the existing default route is deleted.
					if(node.equals("customer-lan.mgmt-node1-ip-address") || node.equals("customer-lan.mgmt-node2-ip-address") || node.equals("customer-lan.mgmt-nodeQ-ip-address")){

						boolean entryDefaultGWChanged = false;
						if( !ipDevice.equals(ipDeviceNamedValue) || !defaultGwProperty.equals(defaultGwNamedValue)){
							entryDefaultGWChanged = true;
							if (LOG.isDebugEnabled()){
								LOG.debug("at least one of the default gw relevant values has been changed, so delete the default gw entry"); 
							}
							/**
							* delete the default gateway
							*/
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del route to=default";
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del route to=default";
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh del route to=default";
								cmdArray[1] = "";
								cmdArray[2] = "";
							}

							new ExecCmd(cmdArray).runRetVal();
						}

						boolean defaultGwExists = true;
						// After an address change the active route listing is read back to see
						// whether a default route survived.
						if (entryChanged){

							/**
							* check if a default gateway exists, if not, create it!
							*/
							defaultGwExists = false;

							String defaultGw = "";
							String defaultGwVia = "";
							String defaultGwGenmask = "";
							String defaultGwDevice = "";
							String allRoutes = "";

							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh get route";
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh get route";				
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh get route";
								cmdArray[1] = "";
								cmdArray[2] = "";
							}

							allRoutes = new ExecCmd(cmdArray).runStdOut();

							if (LOG.isDebugEnabled()){
								LOG.debug("allRoutes: " + "\n"+allRoutes);
							}

							// Only the part between the ACTIVE ROUTES and PERSISTENT ROUTES
							// headings is searched. If either heading is missing, substring throws
							// and the outer catch reports a YaST error.
							String activeRoutes = allRoutes.substring(allRoutes.indexOf("ACTIVE ROUTES"), allRoutes.indexOf("PERSISTENT ROUTES"));

							if (LOG.isDebugEnabled()){
								LOG.debug("activeRoutes: " + "\n"+activeRoutes);
							}

							if (activeRoutes.contains("default")){
								String linesOfAllRoutes[] = activeRoutes.split("\n");
								for (String routeLine: linesOfAllRoutes){
									if (routeLine.contains("default")){
										// Route lines are split on runs of spaces and read as
										// default, gateway, genmask and device; only a line whose
										// first field is "default" counts.
										String routeLineEntries[] = routeLine.split(" +");
										if (routeLineEntries[0].equals("default")){
											defaultGwExists = true;
											defaultGw = "default";
											defaultGwVia = routeLineEntries[1];
											defaultGwGenmask = routeLineEntries[2];
											defaultGwDevice = routeLineEntries[3];
										}
									}
								}
							}

							if (LOG.isDebugEnabled()){
								LOG.debug("found default gateway? defaultGw *"+defaultGw+"* defaultGwVia *"+defaultGwVia+"* defaultGwGenmask *"+defaultGwGenmask+"* defaultGwDevice *"+defaultGwDevice+"*"); 
							}
						}

						// The default route is re-added via the form router on the form device
						// when none exists or when the router or device changed. Its delete
						// command is appended to the rollback script.
						if (!defaultGwExists || entryDefaultGWChanged){

							if (LOG.isDebugEnabled()){
								LOG.debug("adding the default gateway"); 
							}

							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								yastUndoOut.write("/opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh del route to=default");
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								yastUndoOut.write("/opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh del route to=default");
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								cmdArray[1] = "";
								cmdArray[2] = "";
								yastUndoOut.write("/opt/soco-common/chng-netw.sh del route to=default");
							}

							new ExecCmd(cmdArray).runRetVal();	
							yastUndoOut.newLine();

							yastUndoOut.flush();
						}
					}
				}else{
					rejectYastError(node, errors);

					if (LOG.isDebugEnabled()){
						LOG.debug("no matching line found..."); 
					}
					vReturnValue = 1;
				}
			}
		}catch(Exception e){
			LOG.error("Exception thrown", e);
			// An error is rejected only if none was recorded through vReturnValue yet, which
			// avoids reporting the same node twice. The result is always 1.
			if (vReturnValue == 0){
				rejectYastError(node, errors);
			}
			vReturnValue = 1;
		}
		return vReturnValue;
	}




    // this flag is set depending on number of nodes in the deployment

    /**
     * Checks that a node name consists only of characters allowed in host names.
     * 
     * @param name
     *            the node name
     * @return true if the name contains only letters, digits, dots, hyphens and underscores
     */
    private static boolean hasHostNameCharacters(String name) {
        // Also accepts the empty string, because of the * quantifier, so empty names pass here and
        // are required or not by the callers.
        return name != null && name.matches("[A-Za-z0-9._-]*");
    }

    /**
     * Rejects the YaST error code that belongs to the given node key.
     */
    private static void rejectYastError(String node, Errors errors) {
        // An unknown node key rejects nothing.
        if (node.equals("customer-lan.mgmt-node1-ip-address")) {
            errors.reject("Customer.CCA.IPAddress.YAST.Error");
        } else if (node.equals("customer-lan.mgmt-node2-ip-address")) {
            errors.reject("Customer.CCB.IPAddress.YAST.Error");
        } else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")) {
            errors.reject("Customer.CCQ.IPAddress.YAST.Error");
        } else if (node.equals("ipda-lan.server-ip-address-node1")) {
            errors.reject("Ipda.Node1.IPAddress.YAST.Error");
        } else if (node.equals("ipda-lan.server-ip-address-node2")) {
            errors.reject("Ipda.Node2.IPAddress.YAST.Error");
        } else if (node.equals("corosync-lan.server-ip-address-node1")) {
            errors.reject("Corosync.Node1.IPAddress.YAST.Error");
        } else if (node.equals("corosync-lan.server-ip-address-node2")) {
            errors.reject("Corosync.Node2.IPAddress.YAST.Error");
        } else if (node.equals("corosync-lan.server-ip-address-nodeQ")) {
            errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
        }
    }

    /**
     * Rejects the node's YaST error, runs the rollback script and returns 1.
     */
    private static int rejectAndRollback(String node, BufferedWriter yastUndoOut, File rollbackFile, Errors errors) {
        // The writer is closed before the script runs so buffered undo lines are in the file.
        // Exceptions from closing or running are logged, and the result is always 1 so callers
        // stop their chain.
        rejectYastError(node, errors);
        try {
            if (yastUndoOut != null) {
                yastUndoOut.close();
            }
            int retVal = new ExecCmd(rollbackFile.getAbsolutePath()).runRetVal();
            if (LOG.isDebugEnabled()) {
                LOG.debug("Return of Undo-File: " + retVal);
            }
        } catch (Exception e) {
            LOG.error("Exception thrown", e);
        }
        return 1;
    }

    /**
     * Checks if is this Ethernet Interface already used before.
     * 
     * @param prop
     *            the prop
     * @param hostEthIf
     *            the host eth if
     * @param ifNodeCheck
     *            the if node check
     * @param errors
     *            the errors
     * @param errorPath
     *            the error path
     */
    public void checkIfDuplicateEthIF(Property prop, String hostEthIf, Set<String> ifNodeCheck, Errors errors, String errorPath) {
        try {
            // A value clashes when an earlier LAN of the same node uses it, or when it equals the
            // non-empty host interface. The value is not added to the set, so callers decide what
            // is recorded.
            if (ifNodeCheck.contains(prop.getValue()) || (!hostEthIf.isEmpty() && hostEthIf.equals(prop.getValue()))) {
                errors.rejectValue(errorPath, "DuplicateIF");
            }
        }
        catch (Exception e) {
            LOG.error("Exception: ", e);
        }
    }

    /**
     * Validates LAN4 properties.
     * 
     * @param properties
     *            the properties
     * @param extraProperties
     *            the extra properties
     * @param errors
     *            the errors
     * @param checkVPN
     *            the check VPN
     */
    public void validateLan4Properties(Object properties, ExtraProperties extraProperties, Errors errors, boolean checkVPN) {
        // Validates the CSTA/VPN, optional SBC, internal LAN and system properties of the form
        // with per-row field errors. It ends with an overlapping-subnet check across the internal,
        // corosync, customer and IPDA networks. Shell scripts are used for the SBC/OSB detection
        // and for host-name checks of the node names.
        Set<InetAddress> ipCheck = new HashSet<InetAddress>();
        String listenIP = "";
        String startIP = "";
        String endIP = "";
        String netMask = "";
        IPSetupProperty[] cstaProperties = ((HAIPConfigProperties) properties).getCstaProperties();
        // Type checks run before the loop, so format errors on CSTA rows are reported even when
        // the loop breaks early.
        doValidationLan4(cstaProperties, "cstaProperties", errors);

        for (int i = 0; i < cstaProperties.length; i++) {
            String errorPath = "cstaProperties[" + i + "].value";
            // With checkVPN set, the VPN subnet and its netmask are required; the first empty one
            // ends the loop.
            if (checkVPN) {
                if (cstaProperties[i].getKey().equals("private-circuit-to-csta-subnet") && cstaProperties[i].getValue().isEmpty()) {
                    errors.rejectValue(errorPath, "VPNRequired");
                    break;
                }
                if (cstaProperties[i].getKey().equals("private-circuit-to-csta-subnet.netmask") && cstaProperties[i].getValue().isEmpty()) {
                    errors.rejectValue(errorPath, "VPNMRequired");
                    break;
                }
            }
            // Any key containing "netmask" is checked; an empty netmask is allowed here.
            if (cstaProperties[i].getKey().contains("netmask")) {
                netMask = cstaProperties[i].getValue();

                if (!CommonFormValidator.isValidIPV4Netmask(netMask) && !netMask.isEmpty()) {
                    errors.rejectValue(errorPath, "IPV4NetmaskInvalidValue");
                    break;
                }
            }
        }
        IPSetupProperty[] systemProperties = ((HAIPConfigProperties) properties).getSystemProperties();
        for (Property systemProp : systemProperties) {
            // SBC rows are validated only when system.sbc-enabled is exactly "1".
            if (systemProp.getKey().equals("system.sbc-enabled") && systemProp.getValue() != null
                    && systemProp.getValue().equals("1")) {
                IPSetupProperty[] customerLanProperties = ((HAIPConfigProperties) properties).getCustomerLanProperties();
                doValidationLan4(customerLanProperties, "customerLanProperties", errors);
                // A separate set for the customer SBC check, so these addresses are compared only
                // among the customer portal, assistant, cap-inside and SBC addresses.
                Set<InetAddress> ipCheckSbc = new HashSet<InetAddress>();
                String netMaskIP = new String();
                for (int j = 0; j < customerLanProperties.length; j++) {

                    String errorPath = "customerLanProperties[" + j + "].value";
                    if (customerLanProperties[j].getKey().equals("customer-lan.ip-address")
                            || customerLanProperties[j].getKey().equals("customer-lan.assistant-ip-address")
                            || customerLanProperties[j].getKey().equals("customer-lan.cap-inside-ip-address")) {
                        checkIfDuplicateIPAddress(customerLanProperties[j].getValue(), ipCheckSbc, errors, errorPath);

                    }
                    if (customerLanProperties[j].getKey().equals("customer-lan.netmask")) {
                        netMaskIP = customerLanProperties[j].getValue();
                    }
                    if (customerLanProperties[j].getKey().equals("customer-lan.sbc-ip-address")) {
                        if (customerLanProperties[j].getValue().isEmpty()) {
                            errors.rejectValue(errorPath, "FieldRequired");
                        }

                        // The SBC address is required and must fit the customer netmask read so
                        // far. The netmask row therefore has to come before the SBC row in the
                        // array, or netMaskIP is still "".
                        checkIfDuplicateIPAddress(customerLanProperties[j].getValue(), ipCheckSbc, errors, errorPath);
                        Vector ipArray = new Vector();
                        ipArray.add(customerLanProperties[j].getValue());
                        try {
                            if (!CommonFormValidator.checkIPsInSameSubnet(ipArray, netMaskIP)) {
                                errors.rejectValue(errorPath, "CustomerIPNotInSameSubnet");
                            }
                        } catch (UnknownHostException ex) {
                            LOG.error(ex);
                            errors.rejectValue(errorPath, "CustomerIPNotInSameSubnet");
                        }
                    }

                }

                IPSetupProperty[] ipdaLanProperties = ((HAIPConfigProperties) properties).getIpdaLanProperties();
                doValidationLan4(ipdaLanProperties, "ipdaLanProperties", errors);
                // Cleared so the IPDA addresses are compared only with each other, not with the
                // customer ones.
                ipCheckSbc.clear();
                // Keeps "n.a." if the detection script fails, and then the SBC node1 interface
                // stays required.
                String isSBCorOSB = "n.a.";
                try {
                    isSBCorOSB = new ExecCmd("/opt/webservice/scripts/is_sbc_imported").runStdOut();
                    LOG.info("/opt/webservice/scripts/is_sbc_imported returned : *" + isSBCorOSB + "*");
                }
                catch (Exception e) {
                    LOG.error("Exception: ", e);
                }
                netMaskIP = new String();
                for (int j = 0; j < ipdaLanProperties.length; j++) {

                    String errorPath = "ipdaLanProperties[" + j + "].value";
                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.netmask")) {
                        netMaskIP = ipdaLanProperties[j].getValue();
                    }

                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.cca-ip-address")
                            || ipdaLanProperties[j].getKey().equals("ipda-lan.ccb-ip-address")
                            || ipdaLanProperties[j].getKey().equals("ipda-lan.ngs-ip-address")) {
                        checkIfDuplicateIPAddress(ipdaLanProperties[j].getValue(), ipCheckSbc, errors, errorPath);
                    }
                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.sbc-ip-address")) {
                        // The IPDA SBC address goes into the method-wide ipCheck rather than
                        // ipCheckSbc, so it is compared with the internal LAN and corosync network
                        // addresses checked later.
                        checkIfDuplicateIPAddress(ipdaLanProperties[j].getValue(), ipCheck, errors, errorPath);
                        Vector ipArray = new Vector();
                        ipArray.add(ipdaLanProperties[j].getValue());
                        try {
                            if (!CommonFormValidator.checkIPsInSameSubnet(ipArray, netMaskIP)) {
                                // Subnet errors for the IPDA SBC address are shown on the SBC WAN
                                // row.
                                errors.rejectValue("SBCWanProperties[0].value", "IPDALANIPNotInSameSubnet");
                            }
                        } catch (UnknownHostException ex) {
                            LOG.error(ex);
                            errors.rejectValue("SBCWanProperties[0].value", "IPDALANIPNotInSameSubnet");
                        }

                    }
                }

                IPSetupProperty[] sbcWanProperties = ((HAIPConfigProperties) properties).getSBCWanProperties();
                for (int j = 0; j < sbcWanProperties.length; j++) {
                    String errorPath = "SBCWanProperties[" + j + "].value";
                    String deployment = DBUtils.getProperty("system.multiNodeSystem");
                    // The node2 WAN interface is skipped unless the DB deployment code is 60 or
                    // 62. The node1 interface is skipped when the script output contains "OSB is
                    // imported". All other WAN rows are required.
                    if (sbcWanProperties[j].getKey().equals("sbc-wan.ethernet-interface-node2") && !(deployment.equals("60") || deployment.equals("62"))) {
                        // sbc-wan.ethernet-interface-node2 is only needed for deployments 60 and 62
                        continue;
                    }
                    if (sbcWanProperties[j].getKey().equals("sbc-wan.ethernet-interface-node1") && isSBCorOSB.indexOf("OSB is imported") > -1) {
                        // mandatory only for SBC container not for OSB container
                        LOG.info("sbc-wan.ethernet-interface-node1 not mandatory for OSB container");
                        continue;
                    }
                    if (sbcWanProperties[j].getValue() == null || sbcWanProperties[j].getValue().isEmpty()) {
                        errors.rejectValue(errorPath, "FieldRequired");
                    }
                }

            }
        }

        String multiNode = extraProperties.getMultiNodeProperty().getValue();
        if (multiNode.equals("10") || multiNode.equals("60") || multiNode.equals("62") || multiNode.equals("99")) {
            mIsDuplex = true;
        }

        // Check internal LAN properties.
        IPSetupProperty[] internalLanProperties = ((HAIPConfigProperties) properties).getInternalLanProperties();
        // The listen, start, end and netmask values are collected for the range and overlap
        // checks; a missing management-port flag is set to "0" on the form object itself.
        for (int i = 0; i < internalLanProperties.length; i++) {
            String errorPath = "internalLanProperties[" + i + "].value";
            if (internalLanProperties[i].getKey().equals("internal-lan.listen-ip-address")) {

                listenIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.start-ip-address")) {
                startIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.end-ip-address")) {
                endIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.netmask")) {
                netMask = internalLanProperties[i].getValue();
                if (!CommonFormValidator.isValidIPV4Netmask(netMask)) {
                    errors.rejectValue(errorPath, "IPV4NetmaskInvalidValue");
                    break;
                }
            } else if (internalLanProperties[i].getKey().equals("internal-lan.management-port-enable")) {
                if (internalLanProperties[i].getValue() == null) {
                    internalLanProperties[i].setValue("0");
                }
            }
            if (internalLanProperties[i].getKey().equals("internal-lan.listen-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.start-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.end-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.netmask")) {
                // The four addressing fields are required; the first empty one ends the loop.
                if (internalLanProperties[i].getValue().isEmpty()) {
                    errors.rejectValue(errorPath, "FieldRequired");
                    break;
                }
            }

            if (DBUtils.getIPSetupPropertyTypeByKey(internalLanProperties[i].getKey()).equals("IpV4")
                    && (internalLanProperties[i].getKey().equals("internal-lan.listen-ip-address")
                            || internalLanProperties[i].getKey().equals("internal-lan.start-ip-address")
                            || internalLanProperties[i].getKey().equals("internal-lan.end-ip-address"))
                    && !internalLanProperties[i].getValue().isEmpty()) {

                checkIfDuplicateIPAddress(internalLanProperties[i].getValue(), ipCheck, errors, errorPath);
            }
        }
        doValidationLan4(internalLanProperties, "internalLanProperties", errors);
        String[] startIPParts = startIP.split("\\.");
        String[] endIPParts = endIP.split("\\.");

        if (!startIP.equals("") && !endIP.equals("") && CommonFormValidator.isValidIPV4Address(startIP)
                && CommonFormValidator.isValidIPV4Address(endIP)) {
            int startIPPart = 0;
            int endIPPart = 0;
            boolean validAddresses = true;
            boolean finishedTest = false; // To indicate if test can be finished
            for (int j = 0; j < 4 && validAddresses && !finishedTest; j++) {
                startIPPart = new Integer(startIPParts[j]);
                endIPPart = new Integer(endIPParts[j]);
                if (startIPPart > endIPPart) {
                    errors.rejectValue("customerLanProperties[0].value", "InvalidStartEndCombination");
                    validAddresses = false;
                }
                if (startIPPart < endIPPart) {
                    finishedTest = true; // The test can be finished as addresses
                                         // are valid
                }
            }
        }

        // The listen address must end in octet 0, as in validateLan1andYASTand4Properties. A value
        // without any dot is compared as a whole.
        String listenIPLastPart = listenIP.substring(listenIP.lastIndexOf(".") + 1);
        if (LOG.isDebugEnabled()) {
            LOG.debug("listenIPLastPart: " + listenIPLastPart);
        }
        String name_cca = "";
        String name_ccb = "";
        if (!listenIPLastPart.isEmpty() && !listenIPLastPart.equals("0")) {
            errors.rejectValue("customerLanProperties[0].value", "ListenIPAddressInvalidValue");
        }

        // Check system properties.
        IPSetupProperty[] systemProperties1 = ((HAIPConfigProperties) properties).getSystemProperties();
        String corosyncNetwork = null;
        if (LOG.isDebugEnabled()) {
            // The quorum display property is dereferenced without a null check here, so
            // ExtraProperties must carry it for this method.
            LOG.debug("extraProperties.getQuorumDisplayProperty(): " + extraProperties.getQuorumDisplayProperty().getValue());
        }

        // Check whether the quorum node name and Quorum network is set
        for (int j = 0; j < systemProperties1.length; j++) {
            String errorPath = "systemProperties[" + j + "].value";
            // name of Node1 for checking duplication
            if (systemProperties1[j].getKey().equals("system.name-node1")) {
                name_cca = systemProperties1[j].getValue();
            }
            // name of Node2 for checking duplication
            if (systemProperties1[j].getKey().equals("system.name-node2")) {
                name_ccb = systemProperties1[j].getValue();
            }
            // When quorum display is "true", the quorum name, corosync network and both node names
            // are required. Otherwise the quorum name is not required. Each error goes to the
            // first customer row.
            if (extraProperties.getQuorumDisplayProperty().getValue().equals("true")) {
                if (systemProperties1[j].getKey().equals("system.nameQuorumNode") || systemProperties1[j].getKey().equals("system.corosyncNetwork")
                        || systemProperties1[j].getKey().equals("system.name-node1") || systemProperties1[j].getKey().equals("system.name-node2")) {
                    if (systemProperties1[j].getValue().isEmpty()) {
                        errors.rejectValue("customerLanProperties[0].value", "FieldRequired");
                        break;
                    }
                }
            } else {
                if (systemProperties1[j].getKey().equals("system.corosyncNetwork")
                        || systemProperties1[j].getKey().equals("system.nameQuorumNode") && extraProperties.getQuorumDisplayProperty().getValue().equals("true")
                        || systemProperties1[j].getKey().equals("system.name-node1") || systemProperties1[j].getKey().equals("system.name-node2")) {

                    if (systemProperties1[j].getValue().isEmpty()) {
                        errors.rejectValue("customerLanProperties[0].value", "FieldRequired");
                        break;

                    }
                }
            }

            // Fires as soon as both node names are known and equal; it ends the loop.
            if (!name_ccb.isEmpty() && name_ccb.equals(name_cca)) {
                errors.rejectValue("customerLanProperties[0].value", "CCA_CCB_NameDuplicate");
                break;
            }
            if (DBUtils.getIPSetupPropertyTypeByKey(systemProperties1[j].getKey()).equals("IpV4")
                    && systemProperties1[j].getKey().equals("system.corosyncNetwork") && !systemProperties1[j].getValue().isEmpty()) {
                checkIfDuplicateIPAddress(systemProperties1[j].getValue(), ipCheck, errors, errorPath);
            }
            if (DBUtils.getIPSetupPropertyTypeByKey(systemProperties1[j].getKey()).equals("IpV4") && systemProperties1[j].getKey().equals("system.corosyncNetwork")
                    && CommonFormValidator.isIPv4InRange(systemProperties1[j].getValue(), "127.0.0.0", "127.255.255.255")) {
                errors.rejectValue(errorPath, "IPV4LoopBack");
                break;

            }
            // node names must not start with a digit and are checked by script
            if ((systemProperties1[j].getKey().startsWith("system.name-node") && mIsDuplex)) {
                if (systemProperties1[j].getValue().substring(0, 1).matches("[0-9]")) {
                    errors.rejectValue(errorPath, "InvalidNodeNameDigit");
                }
                if (!hasHostNameCharacters(systemProperties1[j].getValue())) {
                    // specific but invalid name
                    errors.rejectValue(errorPath, "InvalidNodeName");
                } else {
                    try {
                        String command = "/opt/webservice/scripts/check_hostname.sh " + systemProperties1[j].getValue();
                        int exitVal = new ExecCmd(command).runRetVal();
                        if (exitVal != 0) {
                            if (exitVal == 1)
                                // missing name
                                errors.rejectValue(errorPath, "MissingNodeName");
                            else if (exitVal == 2)
                                // duplicate name
                                errors.rejectValue(errorPath, "DuplicateNodeName");
                            else
                                // specific but invalid name
                                errors.rejectValue(errorPath, "InvalidNodeName");
                        }
                    }
                    catch (Exception e) {
                        LOG.error("Exception: ", e);
                    }
                }
            }
            // The quorum node name gets the same checks, but only when quorum display is on, the
            // system is duplex and the name is non-empty.
            if ((extraProperties.getQuorumDisplayProperty().getValue().equals("true") && systemProperties1[j].getKey().equals("system.nameQuorumNode")
                    && mIsDuplex && !systemProperties1[j].getValue().isEmpty())) {
                if (systemProperties1[j].getValue().substring(0, 1).matches("[0-9]")) {
                    errors.rejectValue(errorPath, "InvalidNodeNameDigit");
                }
                if (!hasHostNameCharacters(systemProperties1[j].getValue())) {
                    // specific but invalid name
                    errors.rejectValue(errorPath, "InvalidNodeName");
                } else {
                    try {
                        String command = "/opt/webservice/scripts/check_hostname.sh " + systemProperties1[j].getValue();
                        int exitVal = new ExecCmd(command).runRetVal();
                        if (exitVal != 0) {
                            if (exitVal == 1)
                                // missing name
                                errors.rejectValue(errorPath, "MissingNodeName");
                            else if (exitVal == 2)
                                // duplicate name
                                errors.rejectValue(errorPath, "DuplicateNodeName");
                            else
                                // specific but invalid name
                                errors.rejectValue(errorPath, "InvalidNodeName");
                        }
                    }
                    catch (Exception e) {
                        LOG.error("Exception: ", e);
                    }
                }
            }

            if (systemProperties1[j].getKey().equals("system.corosyncNetwork")) {
                corosyncNetwork = systemProperties1[j].getValue();
            }

        }

        doValidationLan4(systemProperties1, "systemProperties", errors);

        // Check the configured networks for overlapping subnets
        if (!errors.hasFieldErrors("customerLanProperties[0].value")) {
            List<Network> networks = new ArrayList<Network>();
            if (listenIP != null && !listenIP.isEmpty()) {
                if (netMask != null && !netMask.isEmpty()) {
                    networks.add(new Network("Internal", netMask, Arrays.asList(listenIP)));
                }
            }
            if (corosyncNetwork != null) {
                networks.add(new Network("Corosync", "255.255.255.0", Arrays.asList(corosyncNetwork)));

            }
            // Customer and IPDA networks are added only when at least the internal or corosync
            // network exists. The IPDA network is added only when its node1 interface differs from
            // the customer one.
            if (!networks.isEmpty()) {
                IPSetupProperty[] customerLanProperties = ((HAIPConfigProperties) properties).getCustomerLanProperties();
                IPSetupProperty[] ipdaLanProperties = ((HAIPConfigProperties) properties).getIpdaLanProperties();

                String netmaskCustomer = getPropertyValue(customerLanProperties, "customer-lan.netmask");

                String ipAddrCustomer = getPropertyValue(customerLanProperties, "customer-lan.ip-address");

                String ifaceCustomer = getPropertyValue(customerLanProperties, "customer-lan.ethernet-interface-node1");

                String ifaceIPDA = getPropertyValue(ipdaLanProperties, "ipda-lan.ethernet-interface-node1");

                if (!netmaskCustomer.isEmpty() && !ipAddrCustomer.isEmpty()) {
                    networks.add(new Network("Customer", netmaskCustomer, Arrays.asList(ipAddrCustomer)));
                }

                if (!ifaceIPDA.isEmpty()) {
                    if (!ifaceCustomer.equals(ifaceIPDA)) {
                        String netmaskIPDA = getPropertyValue(ipdaLanProperties, "ipda-lan.netmask");

                        String ipAddrIPDA = getPropertyValue(ipdaLanProperties, "ipda-lan.cca-ip-address");

                        if (!netmaskIPDA.isEmpty() && !ipAddrIPDA.isEmpty()) {
                            networks.add(new Network("IPDA", netmaskIPDA, Arrays.asList(ipAddrIPDA)));
                        }
                    }
                }

                CommonFormValidator.validateOverlappingSubnets(networks, "customerLanProperties[0].value", errors);
            }
        }
    }




    public void validateTunnelBrokerProperties(Object extraProperties, Errors errors) {
        String vPollingTimer = ((ExtraProperties) extraProperties).getTunnelBrokerPollProperty().getValue();
        String vPollingMinTimer = ((ExtraProperties) extraProperties).getTunnelBrokerPollMinProperty().getValue();

        // The timer is scaled by 1000 before it is compared with the minimum. For example, a timer
        // of 5 becomes 5000 and is rejected against a minimum of 6000. The upper limit of 86400
        // applies to the unscaled timer. A non-numeric value reports the same error code.
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so a missing value is reported the same way.
            if ((Integer.parseInt(vPollingTimer) * 1000) < Integer.parseInt(vPollingMinTimer)
                    || (Integer.parseInt(vPollingTimer) > 86400)) {
                errors.rejectValue("tunnelBrokerPollProperty.value", "InvalidPollingTimerValue");
            }
        } catch (NumberFormatException ne) {
            errors.rejectValue("tunnelBrokerPollProperty.value", "InvalidPollingTimerValue");
        }
    }

    public void validateUpsProperties(Object properties, Errors errors) {
        // Only type checks run: IPv4 format and integer parsing for every typed system property.
        doValidation(((HAIPConfigProperties) properties).getSystemProperties(), "systemProperties", errors);
    }

    /**
     * Checks the SoftGate fields one by one with global errors; each field is optional. The CCA,
     * CCB, AP, gateway and SIG addresses share a duplicate set, and the numeric fields must parse
     * and lie in their ranges.
     */
    public void validateSoftGateProperties(HAIPConfigNamedProperties namedProperties, ExtraProperties extraProperties, Errors errors) {
        LOG.debug("validating SoftGate1Properties...");

        Set<InetAddress> lIpAddresses = new HashSet<InetAddress>();
        String lIpAddressString = "";

        // CCA CCA Address
        lIpAddressString = namedProperties.getSoftgateAddrCCA().getValue();

        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.CCAAddr.IPV4AddressInvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // CCB CCB Address
        lIpAddressString = namedProperties.getSoftgateAddrCCB().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.CCBAddr.IPV4AddressInvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // AP-Side IP common
        lIpAddressString = namedProperties.getSoftgateIpAddrEth().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APAddr.IPV4AddressInvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // AP-Side IP Netmask Ethernet
        lIpAddressString = namedProperties.getSoftgateNetmaskEth().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Netmask(lIpAddressString)) {
            errors.reject("SoftGate.APNetmask.InvalidNetmask");
        }

        // AP-Side IP VLAN ID Ethernet
        lIpAddressString = namedProperties.getSoftgateVlanId().getValue();

        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);

                // The VLAN ID is range-checked from 0 to 4095 by isValidRange, and a non-numeric
                // ID gets the same error.
                if (!CommonFormValidator.isValidRange(vlanId, 0, 4095)) {
                    errors.reject("SoftGate.APVlanId.InvalidRange");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.APVlanId.InvalidRange");
            }
        }

        lIpAddressString = namedProperties.getSoftgateDefaultGateway().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APDefaultGateway.InvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // SIG IP common
        lIpAddressString = namedProperties.getSoftgateIpAddrSig().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.SigAddr.IPV4AddressInvalidValue");
        }

        // check only if address differs from the AP-side address
        if (!lIpAddressString.equals(namedProperties.getSoftgateIpAddrEth().getValue())) {
            checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);
        }

        // SIG IP Netmask
        lIpAddressString = namedProperties.getSoftgateNetmaskSig().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Netmask(lIpAddressString)) {
            errors.reject("SoftGate.SigNetmask.InvalidNetmask");
        }

        // X-Link address
        lIpAddressString = namedProperties.getSoftgateXlinkIP().getValue();

        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.XLinkAddr.IPV4AddressInvalidValue");
        }

        // The X-link address must end in ".0.0", for example 172.16.0.0.
        if (!lIpAddressString.isEmpty() && !lIpAddressString.endsWith(".0.0")) {
            errors.reject("SoftGate.XLinkAddr.IPV4AddressNoClassBValue");
        }

        String lXLinkInterfaceString = namedProperties.getSoftgateXlinkInterface().getValue();

        // X-Link address and interface must be set together
        if ((!lIpAddressString.isEmpty() && !lIpAddressString.equals("0.0.0.0")) && lXLinkInterfaceString.isEmpty()
                || (lIpAddressString.isEmpty() || lIpAddressString.equals("0.0.0.0")) && !lXLinkInterfaceString.isEmpty()) {
            errors.reject("SoftGate.XLink.InvalidCombination");
        }

        // APE CCC address
        lIpAddressString = namedProperties.getSoftgateAddrCCC().getValue();

        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APE.IPV4AddressInvalidValue");
        }

        // TOS LAN
        lIpAddressString = namedProperties.getSoftgateTosLan().getValue();

        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 255)) {
                    errors.reject("SoftGate.TOSLAN");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.TOSLAN");
            }
        }

        // Server Port Sig
        lIpAddressString = namedProperties.getSoftgateServerPortSig().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 65535)) {
                    errors.reject("SoftGate.ServerPortSig");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.ServerPortSig");
            }
        }

        // MTU Size
        lIpAddressString = namedProperties.getSoftgateMtuSizeEth().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 1500)) {
                    errors.reject("SoftGate.MTUSize");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.MTUSize");
            }
        }

        // IPV6 Address Payload
        lIpAddressString = namedProperties.getSoftgateIpV6AddressPayload().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV6Address(lIpAddressString)) {
            errors.reject("SoftGate.IPV6.IPV6AddressInvalidValue");
        }

        // IPV6 Address Payload Prefix
        lIpAddressString = namedProperties.getSoftgateIpV6AddressPlPrefix().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 128)) {
                    errors.reject("SoftGate.IPV6.IPV6Prefix");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.IPV6.IPV6Prefix");
            }
        }

        // NGS
        lIpAddressString = namedProperties.getSoftgateIpAddrNGS().getValue();
        // The NGS address may be either IPv6 or IPv4.
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV6Address(lIpAddressString)
                && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.NGS.IPAddressInvalidValue");
        }

        // LTU
        lIpAddressString = namedProperties.getSoftgateLtu().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                // The LTU number must lie between 17 and 99 as checked by isValidRange.
                if (!CommonFormValidator.isValidRange(vlanId, 17, 99)) {
                    errors.reject("SoftGate.LTU");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.LTU");
            }
        }
    }

    /**
     * entGW selects which configuration type supplies the properties. Only properties whose number
     * starts with "1" are handled here; "2" and "3" belong to the two sibling methods. Errors
     * always use the sgProperties path.
     */
    public void validateSoftGate1Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            if (lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("1")) {
                // Non-empty IpV4 values must be valid; empty ones pass.
                if (lPropArray[i].getType().equals("IpV4") && !(lPropArray[i].getValue().isEmpty())) {
                    if (!CommonFormValidator.isValidIPV4Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
                    }
                }

                // ignored if X-Link not used
                if (lPropArray[i].getKey().equals("osaXlinkNetwork")
                        && !lPropArray[i].getValue().isEmpty() && !lPropArray[i].getValue().endsWith(".0.0")) {
                    errors.rejectValue(errorPath, "IPV4AddressNoClassBValue");
                }
            }
        }
    }

    /**
     * Handles the properties numbered "2": integer fields must parse and lie in range. LAN
     * redundancy set to "1" needs both slave devices, for the main group and for the admin group
     * alike.
     */
    public void validateSoftGate2Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        String lanRedundancy = null;
        String slave0 = null;
        String slave1 = null;

        String lanRedundancyAdmin = null;
        String slave0Admin = null;
        String slave1Admin = null;

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            if(lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("2")){

                // Range checks run only for values that parsed, so a non-numeric value gets just
                // typeMismatch.Integer.
                if (lPropArray[i].getType().equals("Integer") && !(lPropArray[i].getValue().isEmpty())) {
                    // range checks below only apply to parseable values
                    boolean isInteger = true;
                    try {
                        new Integer(lPropArray[i].getValue());
                    } catch (NumberFormatException ex) {
                        errors.rejectValue(errorPath, "typeMismatch.Integer");
                        isInteger = false;
                    }
                    // vlanID
                    if (isInteger && lPropArray[i].getKey().equals("vlanId")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 4095)) {
                            errors.rejectValue(errorPath, "InvalidValueVLANID");
                        }
                    }

                    // tosLan
                    if (isInteger && lPropArray[i].getKey().equals("tosLan")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 255)) {
                            errors.rejectValue(errorPath, "InvalidValueTOSLAN");
                        }
                    }

                    // serverPortSig
                    if (isInteger && lPropArray[i].getKey().equals("serverPortSig")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 65535)) {
                            errors.rejectValue(errorPath, "InvalidValueServerPortSig");
                        }
                    }

                    // mtuSizeEth
                    if (isInteger && lPropArray[i].getKey().equals("mtuSizeEth")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 1500)) {
                            errors.rejectValue(errorPath, "InvalidValueMTUSize");
                        }
                    }
                }

                // The redundancy and slave values are collected across the whole array and checked
                // together after the loop.
                if (lPropArray[i].getKey().equals("lanRedundancy")) {
                    lanRedundancy = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave0")) {
                    slave0 = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave1")) {
                    slave1 = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("lanRedundancyAdmin")) {
                    lanRedundancyAdmin = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave0Admin")) {
                    slave0Admin = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave1Admin")) {
                    slave1Admin = lPropArray[i].getValue();
                }
            }
        }

        // redundancy is only allowed if both slaves are set
        if ((lanRedundancy != null) && lanRedundancy.equals("1")) {
            if (slave0.isEmpty() || slave1.isEmpty()) {
                errors.rejectValue("sgProperties", "InvalidLanRedundancyCombination");
            }
        }

        // do the same for the Admin Group
        if ((lanRedundancyAdmin != null) && lanRedundancyAdmin.equals("1")) {
            if (slave0Admin.isEmpty() || slave1Admin.isEmpty()) {
                errors.rejectValue("sgProperties", "InvalidLanRedundancyAdminCombination");
            }
        }
    }

    /**
     * Handles the properties numbered "3": the IPv6 prefix between 0 and 128 and the LTU between
     * 17 and 99. The IPv6 payload must be valid IPv6, and the NGS address may be IPv6 or IPv4;
     * these two are also checked when empty.
     */
    public void validateSoftGate3Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            if (lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("3")) {

                if (lPropArray[i].getType().equals("Integer") && !lPropArray[i].getValue().isEmpty()) {
                    // range checks below only apply to parseable values
                    boolean isInteger = true;
                    try {
                        new Integer(lPropArray[i].getValue());
                    }
                    catch (NumberFormatException ex) {
                        errors.rejectValue(errorPath, "typeMismatch.Integer");
                        isInteger = false;
                    }

                    if (isInteger && lPropArray[i].getKey().equals("ipV6AddressPlPrefix")
                            && (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 128))) {
                        errors.rejectValue(errorPath, "InvalidValueIPV6Prefix");
                    }

                    if (isInteger && lPropArray[i].getKey().equals("ltu")
                            && !CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 17, 99)) {
                        errors.rejectValue(errorPath, "InvalidValueLTU");
                    }
                }

                if (lPropArray[i].getKey().equals("ipV6AddressPayload")) {
                    if (!CommonFormValidator.isValidIPV6Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV6AddressInvalidValue");
                    }
                }

                if (lPropArray[i].getKey().equals("ipAddrNGS")) {
                    if (!CommonFormValidator.isValidIPV6Address(lPropArray[i].getValue())
                            && !CommonFormValidator.isValidIPV4Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
                    }
                }
            }
        }
    }

    private void doValidation(Property[] inPropertyArray, String inPath, Errors errors) {
        // Validates every element with no filtering; the path names the indexed value field of
        // each row.
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";
            validatePropery(inPropertyArray[i], errors, errorPath);
        }
    }

    // Additional condition to support LAN 4 where some values are not relevant
    private void doValidationLan4(Property[] inPropertyArray, String inPath, Errors errors) {
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";

            // Only keys with a known type are checked. On the customer and IPDA arrays only the
            // SBC address is checked, since LAN 4 covers just that row there.
            if (DBUtils.getIPSetupPropertyTypeByKey(inPropertyArray[i].getKey()) != null
                    && (!inPath.equals("customerLanProperties") || inPropertyArray[i].getKey().equals("customer-lan.sbc-ip-address"))
                    && (!inPath.equals("ipdaLanProperties") || inPropertyArray[i].getKey().equals("ipda-lan.sbc-ip-address"))) {
                validatePropery(inPropertyArray[i], errors, errorPath);
            }
        }
    }

    private void doValidationLan1and2(Property[] inPropertyArray, String inPath, Errors errors) {
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";

            // The opposite of the LAN 4 filter: every typed key except the two SBC addresses.
            if (DBUtils.getIPSetupPropertyTypeByKey(inPropertyArray[i].getKey()) != null &&
                    (!inPropertyArray[i].getKey().equals("customer-lan.sbc-ip-address")
                            && !inPropertyArray[i].getKey().equals("ipda-lan.sbc-ip-address"))) {
                validatePropery(inPropertyArray[i], errors, errorPath);
            }
        }
    }

    private void validatePropery(Property inProperty, Errors errors, String errorPath) {
        // Netmask keys are typed IpV4 but skipped here, because they are checked with
        // isValidIPV4Netmask by the callers. Empty values are never checked.
        if (DBUtils.getIPSetupPropertyTypeByKey(inProperty.getKey()).equals("IpV4") && !(inProperty.getValue().isEmpty())) {
            if (!inProperty.getKey().endsWith(".netmask") &&
                    !CommonFormValidator.isValidIPV4Address(inProperty.getValue())) {
                errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
            }
        }

        if (DBUtils.getIPSetupPropertyTypeByKey(inProperty.getKey()).equals("Integer") && !(inProperty.getValue().isEmpty())) {
            try {
                new Integer(inProperty.getValue());
            } catch (NumberFormatException ex) {
                errors.rejectValue(errorPath, "typeMismatch.Integer");
            }
        }
    }

    private void checkIfDuplicateIPAddress(String ip, Set<InetAddress> ipCheck, Errors errors, String errorPath) {

        try {
            // Inet4Address.getByName is the inherited InetAddress lookup. A textual address is
            // parsed without lookup, and equal addresses compare equal in the set.
            InetAddress ia = Inet4Address.getByName(ip);
            if(LOG.isDebugEnabled()) {
                LOG.debug("Try to add: " + ip);
            }

            // Set.add returns false when the address is already present, which is the duplicate
            // signal. A null errorPath gives a global error, otherwise a field error on that row.
            if (!ipCheck.add(ia)) {
                LOG.error("Could not add: " + ip);
                if (errorPath != null) {
                    errors.rejectValue(errorPath, "DuplicateIPAddress");
                }
                else {
                    errors.reject("DuplicateIPAddress");
                }
            }
        } catch (Exception e) {
            // addresses that cannot be resolved are not checked for duplicates
        }
    }

    @Override
    public void validate(Object properties, Errors errors) {
    }

    /**
     * Returns the value of the first row with that key, or "" when the key is null, empty or
     * absent, or when the value is null. Callers can therefore test with isEmpty.
     */
    private String getPropertyValue(IPSetupProperty[] properties, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }

        for (IPSetupProperty property : properties) {
            if (key.equals(property.getKey())) {
                return property.getValue() == null ? "" : property.getValue();
            }
        }

        return "";
    }
}
