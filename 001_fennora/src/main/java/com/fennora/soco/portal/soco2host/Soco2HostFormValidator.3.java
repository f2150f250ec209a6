package com.fennora.soco.portal.soco2host;
import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.CommonFormValidator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Spring Validator for the LAN form and the MAC form. Once the LAN form passes validation, it also
 * applies host names and YaST settings.
 */
public class Soco2HostFormValidator implements Validator {

	private final static Logger LOG = Logger
			.getLogger(Soco2HostFormValidator.class);

	/**
	 * Dot-separated labels of letters, digits and hyphens, none starting or ending with a hyphen.
	 * For example "cc-a.lan" matches, while "-cc", "cc-" and "a..b" do not.
	 */
	private final static Pattern HOST_NAME_SYNTAX = Pattern
			.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

	/**
	 * An empty name counts as valid so that optional fields do not block the scripts.
	 */
	private static boolean isHostNameSyntax(String name) {
		return name.isEmpty() || HOST_NAME_SYNTAX.matcher(name).matches();
	}

	
    /**
     * This is overwritten on every validateMacAddressProperties call, so the value depends on the
     * last call made on this instance.
     */
    private String whoAmI = "Node1";

	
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
		// Shared by the three duplicate checks below, so the second identical address is the one
		// flagged.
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
		// hasQuorum is true only when the property exists and its value is exactly "true", with
		// case counting.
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

		// The node value decides which node's interface is required: CCA needs node1, CCB needs
		// node2, and CCQ, checked below, needs NodeQ.
		if ((node.equals("CCB")) && (node2IpIF.isEmpty()))
			errors.reject("Corosync.Node2.IPIF.FieldRequired");

		// Check hostname for node 1
		if (hostName1.isEmpty())
			errors.reject("Corosync.Node1.HostName.FieldRequired");
			 else {
				 // A host name equal to its own domain name is rejected. The domain name may be
				 // empty.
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
		    // The NodeQ values are read only with a quorum. Otherwise they stay empty, which
		    // passes the syntax check and leaves domainStringQ empty.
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

	
		// Only filled-in addresses are compared, and the NodeQ address only with a quorum, so a
		// missing IP is reported once, as FieldRequired.
		if (!MgmtNode1IP.isEmpty())
			corosyncArray.add(MgmtNode1IP);
		if (!MgmtNode2IP.isEmpty())
			corosyncArray.add(MgmtNode2IP);
		if (hasQuorum && !MgmtNodeQIP.isEmpty())
			corosyncArray.add(MgmtNodeQIP);

		try {
			if (!CommonFormValidator.checkIPsInSameSubnet(corosyncArray,netMaskIP)) {
				errors
						.reject("CorosyncLANIPNotInSameSubnet");
			}
		} catch (UnknownHostException e) {
			// An unresolvable address is only logged. No subnet error is added for it.
			LOG.warn(e.getMessage(), e);
		}
		
		
		// Run the checkIf duplicate for each one

		if (!MgmtNode1IP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
		if (!MgmtNode2IP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
		if (hasQuorum && !MgmtNodeQIP.isEmpty())
			checkIfDuplicateIPAddress(MgmtNodeQIP, ipCheck, errors, null);
		
		

		
		// errors.reject adds global errors, so any failed check above skips all host name and YaST
		// changes.
		if (!errors.hasGlobalErrors()) {
		       // Now set the LAN corosync settings through the yast script
		        
	        BufferedWriter yastUndoOut = null;
	        File parentDir = new File("/var/opt/soco2/tmp");                 
	        File rollbackFile = new File("/var/opt/soco2/tmp/rollbackYast.sh");         
	        /*
	         * Prepare the yast_corosync rollback final shell script
	         */
	        try {
	            // If the directory cannot be created, createNewFile below throws. The catch only
	            // logs, so yastUndoOut stays null and is still handed to setLanYast.
	            if (!parentDir.isDirectory()) {
	                if (!parentDir.mkdir()) 
	                    LOG.warn("Not possible to create directory " + parentDir.getAbsolutePath());
	            }
	            if (rollbackFile.isFile()) {
	                if (!rollbackFile.delete())
	                    LOG.warn("Not possible to delete existing file " + rollbackFile.getAbsolutePath());
	            }
	            // This returns false only when the file still exists, that is, when the delete
	            // above failed.
	            if (!rollbackFile.createNewFile())
	                LOG.warn("Not possible to create new file " + rollbackFile.getAbsolutePath() + 
	                        " - File already exists");
	            // The file is made executable before anything is written. It starts with the bash
	            // shebang line, and setLanYast receives the open writer.
	            rollbackFile.setExecutable(true);
	            yastUndoOut = new BufferedWriter(new FileWriter(rollbackFile));
	            yastUndoOut.write("#!/bin/bash");
	            yastUndoOut.newLine();
	        } catch (Exception e) {
	            LOG.fatal("error during writing YAST shell file:)", e);
	        }
	        
	           try {
                 String domainString1 = "";
                 String domainString2 = "";
                 String domainStringQ = "";
                 String domainStringLocal1 = "";
                 String domainStringLocal2 = "";
                 String domainStringLocalQ = "";
                 // The trailing space lets each option be appended directly.
                 String nameScript = "/opt/webservice/scripts/set_corosync_hostname.sh ";
                  
                 // Lower-case -d goes with a remote -i/-h call and upper-case -D with the local -H
                 // call, so both forms are built for each node.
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
                
                 // Every value below is joined into a shell command line, so each host and domain
                 // name must match the host name pattern before any script runs. Empty values
                 // pass, because domain names and the NodeQ values may be unset.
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
                    // The local host name (-H) is set first, then node2 is set by its management
                    // IP, then NodeQ when there is a quorum.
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
                       // On CCB the NodeQ name is set before the local and node1 names.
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
                     // On CCQ the local name is set first, then node1 and node2 by their
                     // management IPs.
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
                // Only an exception reports CorosyncLANErrorCreate here. The value returned by
                // runRetVal is not checked.
                LOG.error("Exception thrown", e);
                errors.reject("CorosyncLANErrorCreate");
            }
        // The writer is closed only after every script and setLanYast call has finished with it.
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
		String macAddressNode = "";
		// Any value other than "Node1" makes this node check Node1's MAC.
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
}
