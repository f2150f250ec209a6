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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validator for the host network settings. Failures are recorded as field errors with message
 * codes, and several different checks share one field path.
 */
public class Soco2HostFormValidator implements Validator {

    private static final Logger LOG = Logger.getLogger(Soco2HostFormValidator.class);

    // this flag is set depending on number of nodes in the deployment
    private boolean mIsDuplex = false;

    /**
     * Checks that a node name consists only of characters allowed in host names.
     * 
     * @param name
     *            the node name
     * @return true if the name contains only letters, digits, dots, hyphens and underscores
     */
    private static boolean hasHostNameCharacters(String name) {
        // The pattern allows the empty string, so an empty name returns true; null returns false.
        return name != null && name.matches("[A-Za-z0-9._-]*");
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
            // The set is only read here, never filled. An empty hostEthIf turns off the second
            // comparison. Any exception is only logged and adds no error.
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
        Set<InetAddress> ipCheck = new HashSet<InetAddress>();
        String listenIP = "";
        String startIP = "";
        String endIP = "";
        String netMask = "";
        // properties must be a HAIPConfigProperties; the same cast is repeated for every property
        // group.
        IPSetupProperty[] cstaProperties = ((HAIPConfigProperties) properties).getCstaProperties();
        doValidationLan4(cstaProperties, "cstaProperties", errors);

        for (int i = 0; i < cstaProperties.length; i++) {
            String errorPath = "cstaProperties[" + i + "].value";
            // With checkVPN, an empty VPN subnet or netmask stops the CSTA loop at the first such
            // field.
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
            if (cstaProperties[i].getKey().contains("netmask")) {
                netMask = cstaProperties[i].getValue();

                // An empty CSTA netmask is allowed; only a non-empty invalid one is rejected.
                if (!CommonFormValidator.isValidIPV4Netmask(netMask) && !netMask.isEmpty()) {
                    errors.rejectValue(errorPath, "IPV4NetmaskInvalidValue");
                    break;
                }
            }
        }
        IPSetupProperty[] systemProperties = ((HAIPConfigProperties) properties).getSystemProperties();
        for (Property systemProp : systemProperties) {
            // The SBC block runs only when system.sbc-enabled is exactly "1".
            if (systemProp.getKey().equals("system.sbc-enabled") && systemProp.getValue() != null
                    && systemProp.getValue().equals("1")) {
                IPSetupProperty[] customerLanProperties = ((HAIPConfigProperties) properties).getCustomerLanProperties();
                doValidationLan4(customerLanProperties, "customerLanProperties", errors);
                Set<InetAddress> ipCheckSbc = new HashSet<InetAddress>();
                for (int j = 0; j < customerLanProperties.length; j++) {

                    String errorPath = "customerLanProperties[" + j + "].value";
                    if (customerLanProperties[j].getKey().equals("customer-lan.ip-address")
                            || customerLanProperties[j].getKey().equals("customer-lan.assistant-ip-address")
                            || customerLanProperties[j].getKey().equals("customer-lan.cap-inside-ip-address")) {
                        checkIfDuplicateIPAddress(customerLanProperties[j].getValue(), ipCheckSbc, errors, errorPath);

                    }
                    String netMaskIP = new String();
                    if (customerLanProperties[j].getKey().equals("customer-lan.netmask")) {
                        netMaskIP = customerLanProperties[j].getValue();
                    }
                    if (customerLanProperties[j].getKey().equals("customer-lan.sbc-ip-address")) {
                        if (customerLanProperties[j].getValue().isEmpty()) {
                            errors.rejectValue(errorPath, "FieldRequired");
                        }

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
                // The set is emptied so IPDA addresses are checked for duplicates only among
                // themselves; the same address may appear on both the customer LAN and the IPDA
                // LAN.
                ipCheckSbc.clear();
                String isSBCorOSB = "n.a.";
                try {
                    isSBCorOSB = new ExecCmd("/opt/webservice/scripts/is_sbc_imported").runStdOut();
                    LOG.info("/opt/webservice/scripts/is_sbc_imported returned : *" + isSBCorOSB + "*");
                }
                catch (Exception e) {
                    LOG.error("Exception: ", e);
                }
                for (int j = 0; j < ipdaLanProperties.length; j++) {

                    String errorPath = "ipdaLanProperties[" + j + "].value";
                    String netMaskIP = new String();
                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.netmask")) {
                        netMaskIP = ipdaLanProperties[j].getValue();
                    }

                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.cca-ip-address")
                            || ipdaLanProperties[j].getKey().equals("ipda-lan.ccb-ip-address")
                            || ipdaLanProperties[j].getKey().equals("ipda-lan.ngs-ip-address")) {
                        checkIfDuplicateIPAddress(ipdaLanProperties[j].getValue(), ipCheckSbc, errors, errorPath);
                    }
                    if (ipdaLanProperties[j].getKey().equals("ipda-lan.sbc-ip-address")) {
                        // The SBC address goes into ipCheck, not ipCheckSbc, so it is compared
                        // with the internal LAN addresses and the corosync network that are
                        // checked against the same set later.
                        checkIfDuplicateIPAddress(ipdaLanProperties[j].getValue(), ipCheck, errors, errorPath);
                        Vector ipArray = new Vector();
                        ipArray.add(ipdaLanProperties[j].getValue());
                        try {
                            if (!CommonFormValidator.checkIPsInSameSubnet(ipArray, netMaskIP)) {
                                // Subnet failures for the IPDA SBC address are reported on the
                                // first SBC WAN field, not on the IPDA field.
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
                    // The deployment is read from the database on every pass, not taken from
                    // extraProperties.
                    if (sbcWanProperties[j].getKey().equals("sbc-wan.ethernet-interface-node2") && !(deployment.equals("60") || deployment.equals("62"))) {
                        // sbc-wan.ethernet-interface-node2 is only needed for deployments 60 and 62
                        continue;
                    }
                    // If the script failed, isSBCorOSB stays "n.a." and the node1 interface
                    // remains mandatory.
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
        // Deployments 10, 60, 62 and 99 count as duplex. Only then are node names checked for
        // shape and by script below.
        if (multiNode.equals("10") || multiNode.equals("60") || multiNode.equals("62") || multiNode.equals("99")) {
            mIsDuplex = true;
        }

        // Check internal LAN properties.
        IPSetupProperty[] internalLanProperties = ((HAIPConfigProperties) properties).getInternalLanProperties();
        for (int i = 0; i < internalLanProperties.length; i++) {
            String errorPath = "internalLanProperties[" + i + "].value";
            if (internalLanProperties[i].getKey().equals("internal-lan.listen-ip-address")) {

                listenIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.start-ip-address")) {
                startIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.end-ip-address")) {
                endIP = internalLanProperties[i].getValue();
            } else if (internalLanProperties[i].getKey().equals("internal-lan.netmask")) {
                // netMask is shared with the CSTA loop. If the internal LAN has no netmask key, it
                // still holds the last CSTA netmask, and the Internal network at the end uses that
                // value.
                netMask = internalLanProperties[i].getValue();
                if (!CommonFormValidator.isValidIPV4Netmask(netMask)) {
                    errors.rejectValue(errorPath, "IPV4NetmaskInvalidValue");
                    // Stops checking the rest of the internal LAN properties after the first
                    // invalid netmask.
                    break;
                }
            } else if (internalLanProperties[i].getKey().equals("internal-lan.management-port-enable")) {
                if (internalLanProperties[i].getValue() == null) {
                    // Writes back into the form object, so a missing value is stored as "0".
                    internalLanProperties[i].setValue("0");
                }
            }
            if (internalLanProperties[i].getKey().equals("internal-lan.listen-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.start-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.end-ip-address")
                    || internalLanProperties[i].getKey().equals("internal-lan.netmask")) {
                if (internalLanProperties[i].getValue().isEmpty()) {
                    errors.rejectValue(errorPath, "FieldRequired");
                    // Stops checking the rest of the internal LAN properties after the first empty
                    // required field.
                    break;
                }
            }

            // Only non-empty listen, start and end addresses whose stored type is IpV4 are checked
            // for duplicates.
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

        if (!startIP.equals("") && !endIP.equals("")) {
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
            // When the quorum node is shown, its name is required along with the corosync network
            // and both node names. The first empty one stops the loop.
            if (extraProperties.getQuorumDisplayProperty().getValue().equals("true")) {
                if (systemProperties1[j].getKey().equals("system.nameQuorumNode") || systemProperties1[j].getKey().equals("system.corosyncNetwork")
                        || systemProperties1[j].getKey().equals("system.name-node1") || systemProperties1[j].getKey().equals("system.name-node2")) {
                    if (systemProperties1[j].getValue().isEmpty()) {
                        errors.rejectValue("customerLanProperties[0].value", "FieldRequired");
                        break;
                    }
                }
            } else {
                // This branch runs only when the quorum flag is not "true", so the nameQuorumNode
                // clause never holds and only the corosync network and the two node names are
                // required.
                if (systemProperties1[j].getKey().equals("system.corosyncNetwork")
                        || systemProperties1[j].getKey().equals("system.nameQuorumNode") && extraProperties.getQuorumDisplayProperty().getValue().equals("true")
                        || systemProperties1[j].getKey().equals("system.name-node1") || systemProperties1[j].getKey().equals("system.name-node2")) {

                    if (systemProperties1[j].getValue().isEmpty()) {
                        errors.rejectValue("customerLanProperties[0].value", "FieldRequired");
                        break;

                    }
                }
            }

            // Runs on every pass once node2's name is known. The comparison is case-sensitive, and
            // an empty node2 name never counts as a duplicate.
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
                // Only names made of letters, digits, dots, hyphens and underscores reach the
                // command line built below, because the value is appended to it as an argument.
                if (!hasHostNameCharacters(systemProperties1[j].getValue())) {
                    // specific but invalid name
                    errors.rejectValue(errorPath, "InvalidNodeName");
                } else {
                    try {
                        String command = "/opt/webservice/scripts/check_hostname.sh " + systemProperties1[j].getValue();
                        // Exit code 1 means a missing name, 2 a duplicate, and any other non-zero
                        // code an invalid name. If the script cannot be run, the exception is only
                        // logged and the name is accepted.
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
            // The quorum node name gets the same checks as the node names, but only when it is
            // shown, the deployment is duplex, and the name is not empty.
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
                // The corosync network is always treated as a /24.
                networks.add(new Network("Corosync", "255.255.255.0", Arrays.asList(corosyncNetwork)));

            }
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
                    // The IPDA network is added only when its node1 interface differs from the
                    // customer LAN's, and its cca address stands for the whole subnet.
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

}
