/*
 * Builds HAIPConfigProperties, ExtraProperties and SoftGateConfigProperties from literal key-value
 * pairs. Single validation methods of Soco2HostFormValidator run on them, and the field errors
 * they produce, as path:code or as code alone, are compared with exact lists. lan() gives LANs
 * that produce no errors, and each case changes only the values it is about, so an extra or
 * missing entry means a rule changed. The class holds the shared settings lock for its run, since
 * one case reads a stored setting.
 */
package com.fennora.soco.portal.soco2host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.common.CommonFormValidator;
import com.fennora.soco.portal.SharedSettings;
import com.fennora.soco.portal.common.Network;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

/**
 * The rules of Soco2HostFormValidator that the LAN and SoftGate settings pages rest on: addresses,
 * netmasks, subnets, duplicate interfaces, node names, SoftGate values. Property types come from
 * the stand-in's HA IP setup defaults (run under stubs/appliance.sh).
 */
public class Soco2HostFormValidatorTest {

    /**
     * Taken once before the first test of the class and released in unlock after the last.
     */
    @BeforeClass
    public static void lock() throws Exception {
        SharedSettings.lock();
    }

    @AfterClass
    public static void unlock() throws Exception {
        SharedSettings.unlock();
    }

    /**
     * Turns alternating keys and values into properties with every other field null. An odd
     * trailing key is dropped, because length / 2 rounds down: props("a", "1", "b") gives one
     * property, a=1.
     */
    private static IPSetupProperty[] props(String... keyValues) {
        IPSetupProperty[] res = new IPSetupProperty[keyValues.length / 2];
        for (int i = 0; i < res.length; i++) {
            res[i] = new IPSetupProperty(keyValues[2 * i], keyValues[2 * i + 1], null, null, null, null, null);
        }
        return res;
    }

    /** A simplex node's valid customer, IPDA and atlantic LANs, changed by key=value pairs. */
    private static HAIPConfigProperties lan(String... changes) {
        // Error paths use the index within each group. The customer LAN has address 0, netmask 1,
        // router 2, assistant 3 and interface 4. The IPDA LAN has netmask 0, router 1, CCA 2, CCB
        // 3, NGS 4 and interface 5. The atlantic LAN has interface 0.
        HAIPConfigProperties p = new HAIPConfigProperties();
        p.setCustomerLanProperties(props("customer-lan.ip-address", "10.1.1.10", "customer-lan.netmask", "255.255.255.0",
                "customer-lan.default-router-cust", "10.1.1.1", "customer-lan.assistant-ip-address", "10.1.1.11",
                "customer-lan.ethernet-interface-node1", "eth0"));
        p.setIpdaLanProperties(props("ipda-lan.netmask", "255.255.255.0", "ipda-lan.default-router-ipda", "10.2.2.1",
                "ipda-lan.cca-ip-address", "10.2.2.10", "ipda-lan.ccb-ip-address", "10.2.2.11",
                "ipda-lan.ngs-ip-address", "10.2.2.12", "ipda-lan.ethernet-interface-node1", "eth1"));
        p.setAtlanticLanProperties(props("atlantic-lan.ethernet-interface-node1", "eth7"));
        // Each change must contain an '='. It is split at the first '=' only, so
        // "customer-lan.ip-address=" sets that value to the empty string.
        for (String change : changes) {
            String[] kv = change.split("=", 2);
            for (IPSetupProperty[] group : Arrays.asList(p.getCustomerLanProperties(), p.getIpdaLanProperties(),
                    p.getAtlanticLanProperties())) {
                for (IPSetupProperty prop : group) {
                    // The key is searched in all three groups, and a key that matches nothing
                    // changes nothing.
                    if (prop.getKey().equals(kv[0])) {
                        prop.setValue(kv[1]);
                    }
                }
            }
        }
        return p;
    }

    /**
     * Callers differ only in the multi-node value; quorum display off and whoAmI Node1 are fixed.
     */
    private static ExtraProperties extra(String multiNode) {
        ExtraProperties e = new ExtraProperties();
        e.setMultiNodeProperty(new Property("system.multiNodeSystem", multiNode));
        e.setQuorumDisplayProperty(new Property("quorumDisplay", "false"));
        e.setWhoAmIProperty(new Property("whoAmI", "Node1"));
        return e;
    }

    /** The errors of the LAN 1 and 2 rules, as "path:code". */
    private static List<String> lanErrors(String... changes) {
        HAIPConfigProperties p = lan(changes);
        // haipProperties is the object name, and error fields such as
        // customerLanProperties[0].value are paths relative to the bound object.
        Errors errors = new BeanPropertyBindingResult(p, "haipProperties");
        new Soco2HostFormValidator().validateLan1and2Properties(p, extra("50"), errors, true);
        // Keeps the order in which the validator recorded the errors, so the exact-list assertions
        // check that order too.
        return errors.getFieldErrors().stream().map(e -> e.getField() + ":" + e.getCode()).collect(Collectors.toList());
    }

    @Test
    public void addresses() {
        // The unchanged LANs must give no errors; every other case builds on this baseline.
        assertEquals(Collections.emptyList(), lanErrors());
        // An empty customer address reports only FieldRequired, not a format or subnet error as
        // well.
        assertEquals(Arrays.asList("customerLanProperties[0].value:FieldRequired"), lanErrors("customer-lan.ip-address="));
        // 300 is above the octet range of 0 to 255.
        assertTrue(lanErrors("customer-lan.assistant-ip-address=10.1.1.300")
                .contains("customerLanProperties[3].value:IPV4AddressInvalidValue"));
        assertEquals(Arrays.asList("ipdaLanProperties[4].value:DuplicateIPAddress"),
                lanErrors("ipda-lan.ngs-ip-address=10.2.2.10"));
        // the customer and the IPDA LAN share the set of addresses in use
        assertTrue(lanErrors("ipda-lan.cca-ip-address=10.1.1.10", "ipda-lan.netmask=255.255.0.0", "ipda-lan.default-router-ipda=10.1.2.1",
                "ipda-lan.ccb-ip-address=10.1.2.11", "ipda-lan.ngs-ip-address=10.1.2.12")
                .contains("ipdaLanProperties[2].value:DuplicateIPAddress"));
    }

    @Test
    public void netmasks() {
        assertEquals(Arrays.asList("customerLanProperties[1].value:IPV4NetmaskInvalidValue"),
                lanErrors("customer-lan.netmask=255.0.255.0"));
        assertEquals(Arrays.asList("customerLanProperties[2].value:IPV4AddressNetworkAddress"),
                lanErrors("customer-lan.default-router-cust=10.1.1.0"));
        assertTrue(lanErrors("ipda-lan.netmask=255.255.255.1").contains("ipdaLanProperties[0].value:IPV4NetmaskInvalidValue"));
    }

    @Test
    public void subnets() throws Exception {
        assertEquals(Arrays.asList("customerLanProperties[0].value:CustomerIPNotInSameSubnet"),
                lanErrors("customer-lan.assistant-ip-address=10.1.3.11"));
        // For the IPDA LAN the subnet error is reported on its netmask, index 0.
        assertEquals(Arrays.asList("ipdaLanProperties[0].value:IPDALANIPNotInSameSubnet"),
                lanErrors("ipda-lan.ngs-ip-address=10.2.3.12"));
        // the IPDA LAN inside the customer LAN
        assertEquals(Arrays.asList("customerLanProperties[0].value:Validate.Networks.Overlapping"),
                lanErrors("customer-lan.netmask=255.255.0.0", "ipda-lan.default-router-ipda=10.1.2.1",
                        "ipda-lan.cca-ip-address=10.1.2.10", "ipda-lan.ccb-ip-address=10.1.2.11", "ipda-lan.ngs-ip-address=10.1.2.12"));
        // 10.0.0.0/8 and 172.16.0.0/16 are apart: their prefixes keep their leading zeros
        assertEquals(Collections.emptyList(),
                lanErrors("customer-lan.ip-address=10.1.2.3", "customer-lan.netmask=255.0.0.0", "customer-lan.default-router-cust=10.1.1.1",
                        "customer-lan.assistant-ip-address=10.1.1.11", "ipda-lan.netmask=255.255.0.0",
                        "ipda-lan.default-router-ipda=172.16.5.1", "ipda-lan.cca-ip-address=172.16.5.5",
                        "ipda-lan.ccb-ip-address=172.16.5.6", "ipda-lan.ngs-ip-address=172.16.5.7"));
        // an empty entry between two addresses of different subnets hides neither of them
        assertFalse(CommonFormValidator.checkIPsInSameSubnet(new Vector<String>(Arrays.asList("10.1.1.10", "", "10.1.3.11")),
                "255.255.255.0"));
        assertEquals(8, new Network("Customer", "255.0.0.0", Arrays.asList("10.1.2.3")).getBinary().length());
        // an invalid network overlaps nothing
        Errors errors = new BeanPropertyBindingResult(lan(), "haipProperties");
        // Both networks have an empty netmask, so neither is valid and no overlap error is added.
        CommonFormValidator.validateOverlappingSubnets(Arrays.asList(new Network("Customer", "", Arrays.asList("10.1.1.1")),
                new Network("IPDA", "", Arrays.asList("10.2.2.1"))), "customerLanProperties[0].value", errors);
        assertFalse(errors.hasErrors());
    }

    @Test
    public void duplicateInterfaces() {
        // eth1 is already the IPDA interface, so the atlantic LAN may not use it as well.
        assertEquals(Arrays.asList("atlanticLanProperties[0].value:DuplicateIF"),
                lanErrors("atlantic-lan.ethernet-interface-node1=eth1"));
        // the interface of this host's own address (get_IF_properties.sh)
        String hostIf = DBUtils.getProperty("customer-lan.ethernet-interface-node1");
        // The customer interface is set to eth5 so the form itself holds no clash, yet reusing the
        // stored host interface on the atlantic LAN still gives DuplicateIF.
        assertEquals(Arrays.asList("atlanticLanProperties[0].value:DuplicateIF"),
                lanErrors("customer-lan.ethernet-interface-node1=eth5", "atlantic-lan.ethernet-interface-node1=" + hostIf));
    }

    /** The errors of the LAN 4 rules for these node names on a duplex deployment. */
    private static List<String> nodeNameErrors(String node1, String node2) {
        // Adds empty CSTA and SBC WAN groups and a valid internal LAN to the valid LANs. The
        // baseline names then give no error, so any error that appears comes from the names passed
        // in.
        HAIPConfigProperties p = lan();
        p.setCstaProperties(props());
        p.setSBCWanProperties(props());
        p.setInternalLanProperties(props("internal-lan.listen-ip-address", "172.20.0.0", "internal-lan.netmask",
                "255.255.255.0", "internal-lan.start-ip-address", "172.20.0.10", "internal-lan.end-ip-address", "172.20.0.20"));
        p.setSystemProperties(props("system.name-node1", node1, "system.name-node2", node2, "system.nameQuorumNode", "",
                "system.corosyncNetwork", "192.168.10.0", "system.sbc-enabled", "0"));
        Errors errors = new BeanPropertyBindingResult(p, "haipProperties");
        new Soco2HostFormValidator().validateLan4Properties(p, extra("10"), errors, false);
        // Only the codes are compared here, not the field paths.
        return errors.getFieldErrors().stream().map(e -> e.getCode()).collect(Collectors.toList());
    }

    @Test
    public void nodeNames() {
        assertEquals(Collections.emptyList(), nodeNameErrors("node-a", "node-b"));
        // A leading digit has its own code, and a space gives the general InvalidNodeName.
        assertEquals(Arrays.asList("InvalidNodeNameDigit"), nodeNameErrors("1node", "node-b"));
        assertEquals(Arrays.asList("InvalidNodeName"), nodeNameErrors("node a", "node-b"));
        // allowed characters, but no host name (check_hostname.sh)
        assertEquals(Arrays.asList("InvalidNodeName"), nodeNameErrors("node_a", "node-b"));
        // An empty node 2 name is reported as FieldRequired.
        assertEquals(Arrays.asList("FieldRequired"), nodeNameErrors("node-a", ""));
        // Equal names for both nodes give CCA_CCB_NameDuplicate.
        assertEquals(Arrays.asList("CCA_CCB_NameDuplicate"), nodeNameErrors("node-a", "node-a"));
    }

    @Test
    public void incompleteStartAddressIsRejected() {
        // The same groups as nodeNameErrors with valid names, except that the start address
        // 172.20.0 has only three parts.
        HAIPConfigProperties p = lan();
        p.setCstaProperties(props());
        p.setSBCWanProperties(props());
        p.setInternalLanProperties(props("internal-lan.listen-ip-address", "172.20.0.0", "internal-lan.netmask",
                "255.255.255.0", "internal-lan.start-ip-address", "172.20.0", "internal-lan.end-ip-address", "172.20.0.20"));
        p.setSystemProperties(props("system.name-node1", "node-a", "system.name-node2", "node-b", "system.nameQuorumNode", "",
                "system.corosyncNetwork", "192.168.10.0", "system.sbc-enabled", "0"));
        Errors errors = new BeanPropertyBindingResult(p, "haipProperties");
        new Soco2HostFormValidator().validateLan4Properties(p, extra("10"), errors, false);
        // anyMatch checks only that this code is present; any other errors the short address
        // causes are not checked.
        assertTrue(errors.getFieldErrors().stream().anyMatch(e -> e.getCode().equals("IPV4AddressInvalidValue")));
    }

    @Test
    public void nonNumericPollingTimerIsRejected() {
        // Only the two tunnel broker properties are set, and the poll period "5 min" is not a
        // number.
        ExtraProperties e = new ExtraProperties();
        e.setTunnelBrokerPollProperty(new Property("tunnel-broker.poll-timer-period", "5 min"));
        e.setTunnelBrokerPollMinProperty(new Property("tunnel-broker-hidden.poll-timer-min-period", "6000"));
        Errors errors = new BeanPropertyBindingResult(e, "extraProperties");
        new Soco2HostFormValidator().validateTunnelBrokerProperties(e, errors);
        // The error sits on the poll period, not on the minimum period; a missing error would make
        // getFieldError return null.
        assertEquals("InvalidPollingTimerValue", errors.getFieldError("tunnelBrokerPollProperty.value").getCode());
    }

    @Test
    public void softGateValues() {
        SoftGateConfigProperties sg = new SoftGateConfigProperties();
        // Each property carries a key, a value and a type name such as IpV4 or Integer, then
        // further flags. The array order fixes the paths sgProperties[0] to [5].
        sg.setSgProperties(new IPSetupProperty[] {
                new IPSetupProperty("ipAddrEth", "10.1.1.300", "IpV4", "false", "101", "false", null),
                new IPSetupProperty("lanRedundancy", "1", "Boolean", "false", "203", "false", null),
                new IPSetupProperty("slave0", "eth1", "String", "false", "204", "false", null),
                new IPSetupProperty("slave1", "", "String", "false", "205", "false", null),
                new IPSetupProperty("vlanId", "4096", "Integer", "false", "209", "false", null),
                new IPSetupProperty("ltu", "0", "Integer", "true", "301", "false", null) });
        Errors errors = new BeanPropertyBindingResult(sg, "softGateProperties");
        Soco2HostFormValidator validator = new Soco2HostFormValidator();
        // All three steps add to one Errors object, and the expected list fixes the order in which
        // they recorded their errors.
        validator.validateSoftGate1Properties(sg, errors, false);
        validator.validateSoftGate2Properties(sg, errors, false);
        validator.validateSoftGate3Properties(sg, errors, false);
        assertEquals(Arrays.asList("sgProperties[0].value:IPV4AddressInvalidValue", "sgProperties[4].value:InvalidValueVLANID",
                "sgProperties:InvalidLanRedundancyCombination", "sgProperties[5].value:InvalidValueLTU"),
                errors.getFieldErrors().stream().map(e -> e.getField() + ":" + e.getCode()).collect(Collectors.toList()));
    }
}
