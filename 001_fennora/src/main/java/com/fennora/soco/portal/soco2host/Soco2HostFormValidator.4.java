package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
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
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validates the LAN setup form and, on request, applies it with YAST. All messages are added with
 * reject() as global errors.
 */
public class Soco2HostFormValidator implements Validator {

    private static final Logger LOG = Logger.getLogger(Soco2HostFormValidator.class);
    /**
     * These flags live on the instance. validateLan1andYASTand4Properties only ever sets them to
     * true, and whoAmI keeps its last value, so a reused instance carries them into the next call.
     */
    private boolean mIsDuplex = false;
    private boolean mHasQuorum = false;
    /**
     * Read from the properties only on duplex systems. Elsewhere it keeps "Node1" or a value set
     * by an earlier call.
     */
    private String whoAmI = "Node1";

    /**
     * checkIPDA adds validation of the IPDA LAN. writeYAST applies the settings only when no error
     * was rejected. Customer, IPDA and Corosync addresses all go into one ipCheck set, so an
     * address may appear only once across the three LANs, apart from the IPDA exception below.
     */
    public void validateLan1andYASTand4Properties(HAIPConfigNamedProperties namedProperties,
            ExtraProperties extraProperties, HAIPConfigProperties properties, Errors errors, boolean checkIPDA,
            boolean writeYAST) {

        // Local, unlike the duplex and quorum flags, so it is recomputed on every call.
        boolean mIsStandaloneSG = false;

        /* Get SolutionCode to be able to differentiate between single and duplex blade */
        String multiNode = extraProperties.getMultiNodeProperty().getValue();
        // "21" sets the standalone flag. That skips the CSTA, assistant and listen IP fields and
        // makes the portal IP optional.
        if (multiNode.equals("21")) {
            mIsStandaloneSG = true;
        }
        // These are the duplex codes. "10" and "62" always add the quorum node; the others get one
        // only when the quorum display property is "10" or "62".
        if (multiNode.equals("10")
                || multiNode.equals("60")
                || multiNode.equals("62")
                || multiNode.equals("99")) {
            mIsDuplex = true;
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
            ifNode1Check.add(node1IpIF);
        }

        /* Portal IP Validation */
        if (!mIsStandaloneSG && portalIP.isEmpty()) {
            // The portal IP is required unless standalone. The CSTA IP below is optional in every
            // case, with only its format checked.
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
        if (!hostName.isEmpty() && hostName.equals(domainName)) {
            errors.reject("Customer.CCA.hostname.HostnameEqualsDomainname");
        }

        /* Node2 and quorum node settings only exist on duplex systems */
        if (mIsDuplex) {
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
                    // The quorum node's interface is required only once its address is present and
                    // valid.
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
            // An address that cannot be resolved is only logged. No error is rejected, so the form
            // can pass without a subnet result.
            LOG.error(e.getMessage(), e);
        }

        /*
         * check IPV4 addresses for duplicates (the uniqueness of the interfaces is already check before)
         */
        if (!MgmtNode1IP.isEmpty()) {
            // The default router takes part in the subnet check only and is never added to
            // ipCheck.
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

            // Unlike on the customer LAN, the IPDA Node1 address is optional and only its format
            // is checked. The Node2 address stays required on duplex systems.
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
                // Customer and IPDA interfaces share one set per node, and the Atlantic check
                // compares against both. Corosync interfaces are never added to these sets.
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
                // Reached only when the IPDA Node1 address differs from the customer LAN Node1
                // address or sits on another interface. The same address on the same interface
                // counts as one address, and ipCheck already holds it from the customer LAN, so
                // checking it again would report a false duplicate.
                checkIfDuplicateIPAddress(MgmtNode1IP, ipCheck, errors, null);
            }
            if (mIsDuplex
                    && !MgmtNode2IP.isEmpty()
                    && (!node2IpIF.equals(namedProperties.getCustomerLanEthernetNode2().getValue()) || (!MgmtNode2IP
                            .equals(namedProperties.getCustomerLanMgmtNode2IpAddress().getValue())))) {
                // Same rule for Node2: the IPDA address may repeat the customer LAN Node2 address
                // only on the same interface.
                checkIfDuplicateIPAddress(MgmtNode2IP, ipCheck, errors, null);
            }
            if (!ccaIP.isEmpty()) {
                checkIfDuplicateIPAddress(ccaIP, ipCheck, errors, null);
            }
            if (mIsDuplex && !ccbIP.isEmpty()) {
                checkIfDuplicateIPAddress(ccbIP, ipCheck, errors, null);
            }

        }
        // Runs on every duplex system, whether or not checkIPDA is set. Its addresses join the
        // same ipCheck set, so they must differ from the customer and IPDA addresses.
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
            // On duplex systems both nodes need their first Atlantic LAN interface.
            errors.reject("AtlanticLANInterface1Required");
        }

        String hostEth = "";
        // A failure here is only logged. hostEth then stays empty and the comparison with the
        // host's own interface is skipped.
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

        // Keys ending in -node1 or -node2 are checked only against that node's own sets, and keys
        // with other endings are ignored. The first conflict stops the loop, so at most one
        // DuplicateIF or DuplicateAtlanticIF is reported.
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
                // Empty entries are never recorded, so several unset Atlantic interfaces are not
                // treated as duplicates.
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
        // errors.reject records global errors, so hasGlobalErrors sees every failed check above.
        if (!errors.hasGlobalErrors() && writeYAST) {
            /*
             * in case of errors the YAST LAN Parameters are not written. Only when the form is submitted without
             * errors, the LAN settings are written with YAST.
             */
            String domainStringLocal = "";
            String nameScript = "";
            // hostName, domainName and MgmtNode1IP hold whatever the last LAN block read. That is
            // the Corosync LAN on duplex systems, the IPDA LAN when checkIPDA is set, and
            // otherwise the customer LAN. The single-system hostname step below can therefore
            // receive IPDA values.
            if (!domainName.isEmpty()) {
                domainStringLocal = " -D " + domainName;
            }
            /* Hostname Section */
            if (!mIsDuplex) {
                // Single systems only. The hostname script runs only when the form's hostname is
                // set and differs from the one stored under customer-lan.hostname-node1.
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
                    // This format check keeps everything except letters, digits, '_', '-' and '.'
                    // out of the command string built below. A valid Node1 IPv4 address is also
                    // required before the script runs.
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
                // Any earlier rollback script is discarded, so each write starts a new one.
                if (rollbackFile.isFile() && !rollbackFile.delete()) {
                    LOG.warn("Not possible to delete existing file " + rollbackFile.getAbsolutePath());
                }
                if (!rollbackFile.createNewFile()) {
                    LOG.warn("Not possible to create new file " + rollbackFile.getAbsolutePath()
                            + " - File already exists");
                }
                rollbackFile.setExecutable(true);
                // If this fails, the catch only logs, yastUndoOut stays null, and the setLanYast
                // calls below still receive it.
                yastUndoOut = new BufferedWriter(new FileWriter(rollbackFile));
                yastUndoOut.write("#!/bin/bash");
                yastUndoOut.newLine();
            } catch (Exception e) {
                LOG.fatal("error during writing YAST shell file:)", e);
            }
            boolean remoteReachable = true;
            boolean quorumReachable = true;
            String testCmd = "";
            if (mIsDuplex) {
                // Each node pings the other by the system name stored in the DB. Any whoAmI other
                // than "Node1" pings node1.
                if (whoAmI.equals("Node1")) {
                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.name-node2");

                } else {
                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.name-node1");
                }

                // Only a RuntimeException marks the peer unreachable. Any other exception is
                // logged and the peer is still treated as reachable.
                try {
                    new ExecCmd(testCmd).runRetVal();
                } catch (RuntimeException re) {
                    LOG.debug("remote node is not reachable :-(");
                    LOG.warn(re.getMessage(), re);
                    remoteReachable = false;
                } catch (Exception e) {
                    LOG.warn("DBTools.execCommand(" + testCmd + ") throws exception", e);
                }

                if (mHasQuorum) {

                    testCmd = "/bin/ping -c3 " + DBUtils.getProperty("system.nameQuorumNode");
                    try {
                        new ExecCmd(testCmd).runRetVal();
                    } catch (RuntimeException re) {
                        LOG.debug("quorum node is not reachable :-(");
                        LOG.warn(re.getMessage(), re);
                        quorumReachable = false;
                    } catch (Exception e) {
                        LOG.warn("DBTools.execCommand(" + testCmd + ") throws exception", e);
                    }
                }
            }
            // Each later setLanYast call runs only while vReturnValue is 0, so the first non-zero
            // result stops the remaining LAN changes. A peer found unreachable is skipped without
            // changing vReturnValue.
            int vReturnValue = 0;
            // Node2 changes the remote Node1 first and itself last. On the other path the local
            // node comes first. Any whoAmI other than "Node2" takes that other path.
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
                // The IPDA LAN is changed only if every customer LAN step returned 0.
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
                // force is true when any Corosync address, system name or interface in the form
                // differs from the value stored in the DB. Customer and IPDA steps use the
                // overload without force, which passes false.
                boolean force = false;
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
                    if (vReturnValue == 0 && quorumReachable) {
                        if (!namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue()
                                .equals(DBUtils.getProperty("corosync-lan.server-ip-address-nodeQ"))
                                || !namedProperties.getSystemNameNodeQ().getValue()
                                        .equals(DBUtils.getProperty("system.nameQuorumNode"))
                                || !namedProperties.getCorosyncLanEthernetNodeQ().getValue()
                                        .equals(DBUtils.getProperty("corosync-lan.ethernet-interface-nodeQ"))) {
                            // force is shared, so a quorum change also forces the Node1 and Node2
                            // Corosync steps that follow.
                            force = true;
                        }

                        vReturnValue = setLanYast("corosync-lan.server-ip-address-nodeQ", "quorum", yastUndoOut,
                                rollbackFile, namedProperties, errors, force);
                    }
                }
                // On the Corosync LAN the order is the same on either node: the quorum node first,
                // then the remote node, then the local node.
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
     * Accepts dot-separated labels of letters, digits and '_', with '-' allowed only inside a
     * label. "srv-1.lan" passes; "-srv", "srv." and the empty string fail, and null fails.
     */
    private static boolean isValidHostName(String name) {
        return name != null
                && name.matches("[A-Za-z0-9_]([A-Za-z0-9_-]*[A-Za-z0-9_])?(\\.[A-Za-z0-9_]([A-Za-z0-9_-]*[A-Za-z0-9_])?)*");
    }

    /**
     * Unforced variant, used for the customer and IPDA LAN steps.
     */
    private int setLanYast(String node, String locality, BufferedWriter yastUndoOut, File rollbackFile,
            HAIPConfigNamedProperties namedProperties, Errors errors) {
        return setLanYast(node, locality, yastUndoOut, rollbackFile, namedProperties, errors, false);
    }
}
