/*
 * Gathers keyed setup entries into one named field per key, so callers read each entry through its
 * own getter instead of searching arrays. The constructor takes an HAIPConfigProperties object and
 * reads seven IPSetupProperty arrays from it, one group after another. For each element it
 * compares the key by exact string equality and stores the element in the matching field. A later
 * call to setSoftgateProperties fills the softgate fields the same way from a
 * SoftGateConfigProperties object. Any field can be replaced through its setter, and
 * getIPDeviceProperties gathers the ethernet-interface fields of four groups into one fixed-order
 * array.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Holds references to IPSetupProperty objects, not their values. Each getter returns the very
 * object that was found in a source array, or null when no element carried that key. Construction
 * fills every group except the softgate one. The softgate fields stay null until
 * setSoftgateProperties runs or their setters are used. The class is marked Serializable, and the
 * static logger is not part of the serialized state, because static fields are never serialized.
 */
public class HAIPConfigNamedProperties implements Serializable
{
    /**
     * Shared by all instances. It is used only for debug output in the two loading paths, the
     * constructor and setSoftgateProperties. Both calls are guarded by isDebugEnabled, so the
     * key-and-value message is built only when debug logging is on.
     */
    private static final Logger LOG = Logger.getLogger( HAIPConfigNamedProperties.class );

    /**
     * Fixed stream version for Java serialization. If a field's type changes while this number
     * stays the same, earlier serialized data fails to load. Fields added later read back as null
     * from older data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * First field of the customer LAN group, filled by the first constructor loop from
     * getCustomerLanProperties(). The three mgmt fields take the keys
     * customer-lan.mgmt-node1-ip-address, customer-lan.mgmt-node2-ip-address and
     * customer-lan.mgmt-nodeQ-ip-address. Each stays null if its key is absent from the array.
     */
    private IPSetupProperty customerLanMgmtNode1IpAddress;
    private IPSetupProperty customerLanMgmtNode2IpAddress;
    private IPSetupProperty customerLanMgmtNodeQIpAddress;
    /**
     * Filled from the key customer-lan.netmask, which is the fifth test in the customer chain.
     */
    private IPSetupProperty customerLanNetmask;
    /**
     * Filled from the key customer-lan.default-router-cust. That key is the first one tested in
     * the customer loop, even though this field is declared after the address fields. Declaration
     * order plays no part in matching.
     */
    private IPSetupProperty customerLanDefaultRouterCust;
    /**
     * The three hostname fields take customer-lan.hostname-node1, customer-lan.hostname-node2 and
     * customer-lan.hostname-nodeQ. The match is case-sensitive, so a key ending in nodeq with a
     * lowercase q fills none of them.
     */
    private IPSetupProperty customerLanHostnameNode1;
    private IPSetupProperty customerLanHostnameNode2;
    private IPSetupProperty customerLanHostnameNodeQ;
    /**
     * The domain name fields take customer-lan.domainname-node1, customer-lan.domainname-node2 and
     * customer-lan.domainname-nodeQ, with the same exact-match rule as the hostnames.
     */
    private IPSetupProperty customerLanDomainnameNode1;
    private IPSetupProperty customerLanDomainnameNode2;
    private IPSetupProperty customerLanDomainnameNodeQ;
    /**
     * These three ethernet-interface fields come from customer-lan.ethernet-interface-node1,
     * customer-lan.ethernet-interface-node2 and customer-lan.ethernet-interface-nodeQ. They also
     * fill slots 0, 1 and 2 of the array built by getIPDeviceProperties, in that order.
     */
    private IPSetupProperty customerLanEthernetNode1;
    private IPSetupProperty customerLanEthernetNode2;
    private IPSetupProperty customerLanEthernetNodeQ;
    /**
     * Filled from the plain key customer-lan.ip-address. The field name does not follow that key's
     * wording, so search by the key when tracing where this value comes from.
     */
    private IPSetupProperty customerLanPortalIP;
    /**
     * Filled from the key customer-lan.assistant-ip-address.
     */
    private IPSetupProperty customerLanAssistantIP;
    /**
     * Filled from the key customer-lan.cap-inside-ip-address. The private-circuit-to-csta-subnet
     * entry goes to cstaIP instead, so the two are separate entries even though their names are
     * alike.
     */
    private IPSetupProperty customerLanCstaIP;
    /**
     * The vlan fields take customer-lan.vlan-node1.device, customer-lan.vlan-node2.device and
     * customer-lan.vlan-nodeQ.device. In these keys the .device part follows the node part after a
     * dot.
     */
    private IPSetupProperty customerLanVlanNode1Device;
    private IPSetupProperty customerLanVlanNode2Device;
    private IPSetupProperty customerLanVlanNodeQDevice;
    /**
     * The bond device-1 fields take keys of the form customer-lan.bond-nodeN.device-1, where N is
     * 1, 2 or Q. The three device-2 fields declared below use the same pattern ending in device-2.
     */
    private IPSetupProperty customerLanBondNode1Device1;
    private IPSetupProperty customerLanBondNode2Device1;
    private IPSetupProperty customerLanBondNodeQDevice1;
    /**
     * Device-2 counterparts of the three fields above, filled from
     * customer-lan.bond-node1.device-2, customer-lan.bond-node2.device-2 and
     * customer-lan.bond-nodeQ.device-2.
     */
    private IPSetupProperty customerLanBondNode1Device2;
    private IPSetupProperty customerLanBondNode2Device2;
    private IPSetupProperty customerLanBondNodeQDevice2;
    //sbc
    private IPSetupProperty customerLanSBCIP;

    /**
     * Filled from the key ipda-lan.not-configured, the first key tested in the ipda loop. The
     * whole entry is kept, so its value reaches callers unchanged.
     */
    private IPSetupProperty ipdaLanConfigured;
    /**
     * This field and the next take ipda-lan.server-ip-address-node1 and
     * ipda-lan.server-ip-address-node2. The ipda group has node1 and node2 fields only, with no
     * nodeQ counterpart anywhere in this class.
     */
    private IPSetupProperty ipdaLanMgmtNode1IpAddress;
    private IPSetupProperty ipdaLanMgmtNode2IpAddress;
    /**
     * Filled from the key ipda-lan.netmask.
     */
    private IPSetupProperty ipdaLanNetmask;
    /**
     * Filled from the key ipda-lan.default-router-ipda.
     */
    private IPSetupProperty ipdaLanDefaultRouter;
    /**
     * The hostname and domain name fields take ipda-lan.hostname-node1, ipda-lan.hostname-node2,
     * ipda-lan.domainname-node1 and ipda-lan.domainname-node2.
     */
    private IPSetupProperty ipdaLanHostnameNode1;
    private IPSetupProperty ipdaLanHostnameNode2;
    private IPSetupProperty ipdaLanDomainnameNode1;
    private IPSetupProperty ipdaLanDomainnameNode2;
    /**
     * This field and the next take ipda-lan.ethernet-interface-node1 and
     * ipda-lan.ethernet-interface-node2. They become slots 3 and 4 of the getIPDeviceProperties
     * array.
     */
    private IPSetupProperty ipdaLanEthernetNode1;
    private IPSetupProperty ipdaLanEthernetNode2;
    /**
     * This field and the next are filled from ipda-lan.cca-ip-address and ipda-lan.ccb-ip-address.
     */
    private IPSetupProperty ipdaLanCcaIP;
    private IPSetupProperty ipdaLanCcbIP;
    /**
     * Filled from the key ipda-lan.ngs-ip-address.
     */
    private IPSetupProperty ipdaLanNgsIP;
    /**
     * These vlan and bond fields are declared node by node: node1 vlan and bonds, then node2. The
     * loop tests both vlan keys first and the bond keys afterwards. Since every key is distinct,
     * the order does not change which field an entry lands in.
     */
    private IPSetupProperty ipdaLanVlanNode1Device;
    private IPSetupProperty ipdaLanBondNode1Device1;
    private IPSetupProperty ipdaLanBondNode1Device2;
    private IPSetupProperty ipdaLanVlanNode2Device;
    private IPSetupProperty ipdaLanBondNode2Device1;
    private IPSetupProperty ipdaLanBondNode2Device2;
    //sbc
    private IPSetupProperty ipdaLanSBCIP;

    /**
     * The corosync address fields take corosync-lan.server-ip-address-node1,
     * corosync-lan.server-ip-address-node2 and corosync-lan.server-ip-address-nodeQ. The key
     * wording says server-ip-address even though the field names say Mgmt.
     */
    private IPSetupProperty corosyncLanMgmtNode1IpAddress;
    private IPSetupProperty corosyncLanMgmtNode2IpAddress;
    private IPSetupProperty corosyncLanMgmtNodeQIpAddress;
    /**
     * Filled from corosync-lan.netmask. The corosync group has no hostname or default-router
     * fields, only domain names, interfaces, vlan, bond and MAC entries.
     */
    private IPSetupProperty corosyncLanNetmask;
    private IPSetupProperty corosyncLanDomainnameNode1;
    private IPSetupProperty corosyncLanDomainnameNode2;
    private IPSetupProperty corosyncLanDomainnameNodeQ;
    /**
     * Filled from the corosync-lan.ethernet-interface-node1, corosync-lan.ethernet-interface-node2
     * and corosync-lan.ethernet-interface-nodeQ keys. They become slots 5, 6 and 7 of the
     * getIPDeviceProperties array.
     */
    private IPSetupProperty corosyncLanEthernetNode1;
    private IPSetupProperty corosyncLanEthernetNode2;
    private IPSetupProperty corosyncLanEthernetNodeQ;
    /**
     * The vlan fields take corosync-lan.vlan-nodeN.device, where N is 1, 2 or Q.
     */
    private IPSetupProperty corosyncLanVlanNode1Device;
    private IPSetupProperty corosyncLanVlanNode2Device;
    private IPSetupProperty corosyncLanVlanNodeQDevice;
    /**
     * The bond fields take corosync-lan.bond-nodeN.device-1 and corosync-lan.bond-nodeN.device-2,
     * where N is 1, 2 or Q.
     */
    private IPSetupProperty corosyncLanBondNode1Device1;
    private IPSetupProperty corosyncLanBondNode2Device1;
    private IPSetupProperty corosyncLanBondNodeQDevice1;
    private IPSetupProperty corosyncLanBondNode1Device2;
    private IPSetupProperty corosyncLanBondNode2Device2;
    private IPSetupProperty corosyncLanBondNodeQDevice2;
    /**
     * The MAC fields take corosync-lan.mac-address-node1, corosync-lan.mac-address-node2 and
     * corosync-lan.mac-address-nodeQ, with a hyphen before node. The system group's MAC keys use a
     * dot there instead, so the two sets are distinct keys read from different arrays.
     */
    private IPSetupProperty corosyncLanMacAddressNode1;
    private IPSetupProperty corosyncLanMacAddressNode2;
    private IPSetupProperty corosyncLanMacAddressNodeQ;

    /**
     * Ethernet fields for four atlantic interfaces on two nodes. Interface 1 uses
     * atlantic-lan.ethernet-interface-nodeN with no digit, while interfaces 2 to 4 use
     * atlantic-lan.ethernet-interface2-nodeN and so on. All eight fill slots 8 to 15 of
     * getIPDeviceProperties.
     */
    private IPSetupProperty atlanticLanEthernet1Node1;
    private IPSetupProperty atlanticLanEthernet1Node2;
    private IPSetupProperty atlanticLanEthernet2Node1;
    private IPSetupProperty atlanticLanEthernet2Node2;
    private IPSetupProperty atlanticLanEthernet3Node1;
    private IPSetupProperty atlanticLanEthernet3Node2;
    private IPSetupProperty atlanticLanEthernet4Node1;
    private IPSetupProperty atlanticLanEthernet4Node2;
    private IPSetupProperty atlanticLanEthernet1BondNode1Device1;
    private IPSetupProperty atlanticLanEthernet1BondNode1Device2;
    private IPSetupProperty atlanticLanEthernet1BondNode2Device1;
    private IPSetupProperty atlanticLanEthernet1BondNode2Device2;
    private IPSetupProperty atlanticLanEthernet2BondNode1Device1;
    private IPSetupProperty atlanticLanEthernet2BondNode1Device2;
    private IPSetupProperty atlanticLanEthernet2BondNode2Device1;
    private IPSetupProperty atlanticLanEthernet2BondNode2Device2;
    private IPSetupProperty atlanticLanEthernet3BondNode1Device1;
    private IPSetupProperty atlanticLanEthernet3BondNode1Device2;
    private IPSetupProperty atlanticLanEthernet3BondNode2Device1;
    private IPSetupProperty atlanticLanEthernet3BondNode2Device2;
    private IPSetupProperty atlanticLanEthernet4BondNode1Device1;
    private IPSetupProperty atlanticLanEthernet4BondNode1Device2;
    private IPSetupProperty atlanticLanEthernet4BondNode2Device1;
    private IPSetupProperty atlanticLanEthernet4BondNode2Device2;
    private IPSetupProperty atlanticLanEthernet1VlanNode1Device;
    private IPSetupProperty atlanticLanEthernet1VlanNode2Device;
    private IPSetupProperty atlanticLanEthernet2VlanNode1Device;
    private IPSetupProperty atlanticLanEthernet2VlanNode2Device;
    private IPSetupProperty atlanticLanEthernet3VlanNode1Device;
    private IPSetupProperty atlanticLanEthernet3VlanNode2Device;
    private IPSetupProperty atlanticLanEthernet4VlanNode1Device;
    private IPSetupProperty atlanticLanEthernet4VlanNode2Device;

    /**
     * Filled from internal-lan.netmask. The internal LAN group has no per-node fields, and all
     * five of its fields come from getInternalLanProperties().
     */
    private IPSetupProperty internalLanNetmask;
    /**
     * Filled from the key internal-lan.listen-ip-address.
     */
    private IPSetupProperty internalLanListenIpAddress;
    /**
     * This field and the next come from internal-lan.start-ip-address and
     * internal-lan.end-ip-address. They are stored as given, with no comparison between them.
     */
    private IPSetupProperty internalLanStartIpAddress;
    private IPSetupProperty internalLanEndIpAddress;
    /**
     * Filled from internal-lan.management-port-enable. Its accessors are not final, unlike those
     * of the other internal LAN fields.
     */
    private IPSetupProperty internalLanManagementPortEnable;

    /**
     * This field and the next take sbc-wan.ethernet-interface-node1 and
     * sbc-wan.ethernet-interface-node2. These interface fields are not part of the
     * getIPDeviceProperties array.
     */
    private IPSetupProperty SBCWanEthernetNode1;
    private IPSetupProperty SBCWanEthernetNode2;

    /**
     * This field and the next take system.name-node1 and system.name-node2.
     */
    private IPSetupProperty systemNameNode1;
    private IPSetupProperty systemNameNode2;
    /**
     * Filled from system.nameQuorumNode, a key that does not follow the name-nodeN pattern of the
     * two fields above.
     */
    private IPSetupProperty systemNameNodeQ;
    /**
     * Filled from the key system.corosyncNetwork.
     */
    private IPSetupProperty systemCorosyncNetwork;
    /**
     * The system MAC fields take system.mac-address.node1, system.mac-address.node2 and
     * system.mac-address.nodeQ, with a dot before the node part.
     */
    private IPSetupProperty systemMacAddressNode1;
    private IPSetupProperty systemMacAddressNode2;
    private IPSetupProperty systemMacAddressNodeQ;
    /**
     * The hardware type fields take system.hw_type.node1, system.hw_type.node2 and
     * system.hw_type.nodeQ, with an underscore inside hw_type.
     */
    private IPSetupProperty systemHwTypeNode1;
    private IPSetupProperty systemHwTypeNode2;
    private IPSetupProperty systemHwTypeNodeQ;
    /**
     * Filled from system.sbc-enabled. It is held as a whole property entry rather than a boolean,
     * so the caller must read and interpret its value.
     */
    private IPSetupProperty systemSBCEnabled;
    
    /**
     * First field of the softgate group. Unlike every field above, none of these is set by the
     * constructor; only setSoftgateProperties or their own setters fill them. Their keys carry no
     * group prefix: for example, the key ipAddrEth fills this field.
     */
    private IPSetupProperty softgateIpAddrEth;
    private IPSetupProperty softgateNetmaskEth;
    private IPSetupProperty softgateDefaultGateway;
    /**
     * This field and the next take the keys lanInterface and lanRedundancy.
     */
    private IPSetupProperty softgateLanInterface;
    private IPSetupProperty softgateLanRedundancy;
    /**
     * This field and the next take the keys slave0 and slave1.
     */
    private IPSetupProperty softgateSlave0;
    private IPSetupProperty softgateSlave1;
    /**
     * The four admin fields take lanInterfaceAdmin, lanRedundancyAdmin, slave0Admin and
     * slave1Admin, each an exact key of its own.
     */
    private IPSetupProperty softgateLanInterfaceAdmin;
    private IPSetupProperty softgateLanRedundancyAdmin;
    private IPSetupProperty softgateSlave0Admin;
    private IPSetupProperty softgateSlave1Admin;
    /**
     * This field and the next take the keys ipAddrSig and netmaskSig.
     */
    private IPSetupProperty softgateIpAddrSig;
    private IPSetupProperty softgateNetmaskSig;
    /**
     * These three fields take ipAddrCCA, ipAddrCCB and ipAddrCCC. The field names drop the Ip part
     * of the keys.
     */
    private IPSetupProperty softgateAddrCCA;
    private IPSetupProperty softgateAddrCCB;
    private IPSetupProperty softgateAddrCCC;
    /**
     * Filled from the key osaXlinkNetwork, not from a key named after the field.
     */
    private IPSetupProperty softgateXlinkIP;
    /**
     * Filled from the key xlinkLanInterface.
     */
    private IPSetupProperty softgateXlinkInterface;
    /**
     * Filled from the key hardwareType. This is separate from the per-node system hw_type entries.
     */
    private IPSetupProperty softgateHardwareType;
    private IPSetupProperty softgateEthLinkMode;
    private IPSetupProperty softgateTosLan;
    private IPSetupProperty softgateServerPortSig;
    private IPSetupProperty softgateMtuSizeEth;
    /**
     * Filled from the key ip_v4_v6_mode, which must match exactly, underscores included.
     */
    private IPSetupProperty softgateIp_v4_v6_mode;
    /**
     * This field and the next take ipV6AddressPayload and ipV6AddressPlPrefix.
     */
    private IPSetupProperty softgateIpV6AddressPayload;
    private IPSetupProperty softgateIpV6AddressPlPrefix;
    /**
     * Filled from the key ipAddrNGS.
     */
    private IPSetupProperty softgateIpAddrNGS;
    private IPSetupProperty softgateLtu;
    /**
     * This field and the next take dhcp_ipv4 and dhcp_ipv6.
     */
    private IPSetupProperty softgateDhcp_ipv4;
    private IPSetupProperty softgateDhcp_ipv6;
    /**
     * This field and the next take vlanTag and vlanId, stored as two separate entries.
     */
    private IPSetupProperty softgateVlanTag;
    private IPSetupProperty softgateVlanId;

    /**
     * Filled inside the customer LAN loop from the key private-circuit-to-csta-subnet, which has
     * no customer-lan prefix. It is not part of the softgate group, even though it is declared
     * after it.
     */
    private IPSetupProperty cstaIP;
    /**
     * Filled in the same customer loop from private-circuit-to-csta-subnet.netmask. Like cstaIP,
     * its accessors are not final.
     */
    private IPSetupProperty cstaMask;

    /**
     * Sorts the elements of seven arrays into fields: customer LAN, ipda LAN, corosync LAN,
     * atlantic LAN, internal LAN, SBC WAN and system, in that order. Each loop checks an element
     * only against its own group's keys, so an entry placed in the wrong array is ignored. A field
     * whose key never appears stays null. If a key appears twice, the later element wins, because
     * each match overwrites the field. A null confProps, array, element or key throws
     * NullPointerException, since each is dereferenced without a check.
     */
    public HAIPConfigNamedProperties(HAIPConfigProperties confProps)
    {
        // The array is fetched once, and the loop walks this reference instead of calling the
        // getter for every element.
        IPSetupProperty[] customerLANSetupProperties = confProps.getCustomerLanProperties();
        // Each element is logged first, then run down an else-if chain of exact, case-sensitive
        // equals tests; the first match assigns it and ends the chain. Example: the key
        // customer-lan.netmask fails the default-router, mgmt-node1, mgmt-node2 and mgmt-nodeQ
        // tests, and the fifth branch stores it.
        for ( IPSetupProperty customerLANSetupProperty : customerLANSetupProperties ) {
            // The guard skips building the message when debug logging is off. When it is on, every
            // element is logged, including those that match no branch, which makes this output the
            // place to spot unknown keys.
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### customerLANSetupProperty: " + customerLANSetupProperty.getKey() + ": " + customerLANSetupProperty.getValue() );
            }
            // getKey() is called again for each branch tested. A key matching no branch is
            // therefore fetched once for every comparison in the chain.
            if (customerLANSetupProperty.getKey().equals( "customer-lan.default-router-cust" ) ) {
                customerLanDefaultRouterCust = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.mgmt-node1-ip-address" ) ) {
                // Stored as the object itself: this field and the array element refer to the same
                // IPSetupProperty instance.
                customerLanMgmtNode1IpAddress = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.mgmt-node2-ip-address" ) ) {
                customerLanMgmtNode2IpAddress = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.mgmt-nodeQ-ip-address" ) ) {
                customerLanMgmtNodeQIpAddress = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.netmask" ) ) {
                customerLanNetmask = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.hostname-node1" ) ) {
                customerLanHostnameNode1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.hostname-node2" ) ) {
                customerLanHostnameNode2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.hostname-nodeQ" ) ) {
                customerLanHostnameNodeQ = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.domainname-node1" ) ) {
                customerLanDomainnameNode1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.domainname-node2" ) ) {
                customerLanDomainnameNode2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.domainname-nodeQ" ) ) {
                customerLanDomainnameNodeQ = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.ethernet-interface-node1" ) ) {
                customerLanEthernetNode1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.ethernet-interface-node2" ) ) {
                customerLanEthernetNode2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.ethernet-interface-nodeQ" ) ) {
                customerLanEthernetNodeQ = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.ip-address" ) ) {
                // The generic key customer-lan.ip-address is matched by this branch only. Its
                // position in the chain does not change the result, because no earlier key equals
                // it.
                customerLanPortalIP = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.assistant-ip-address" ) ) {
                customerLanAssistantIP = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.cap-inside-ip-address" ) ) {
                // The cap-inside entry goes to customerLanCstaIP. The private-circuit subnet
                // entry, tested two branches later, goes to the separate cstaIP field.
                customerLanCstaIP = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "private-circuit-to-csta-subnet" ) ) {
                // These two branches test the only keys in this loop without the customer-lan.
                // prefix. Such entries are still picked up only when they arrive in the customer
                // LAN array.
                cstaIP = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "private-circuit-to-csta-subnet.netmask" ) ) {
                // An exact match is required, so private-circuit-to-csta-subnet.netmask never hits
                // the previous branch even though it begins with that key.
                cstaMask = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.vlan-node1.device" ) ) {
                // The vlan keys put .device after the node part, as in
                // customer-lan.vlan-node1.device, while the bond keys below end in .device-1 or
                // .device-2.
                customerLanVlanNode1Device = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.vlan-node2.device" ) ) {
                customerLanVlanNode2Device = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.vlan-nodeQ.device" ) ) {
                customerLanVlanNodeQDevice = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-node1.device-1" ) ) {
                // The bond branches run node1, node2, nodeQ for device-1, then the same three for
                // device-2.
                customerLanBondNode1Device1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-node2.device-1" ) ) {
                customerLanBondNode2Device1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-nodeQ.device-1" ) ) {
                customerLanBondNodeQDevice1 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-node1.device-2" ) ) {
                customerLanBondNode1Device2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-node2.device-2" ) ) {
                customerLanBondNode2Device2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.bond-nodeQ.device-2" ) ) {
                customerLanBondNodeQDevice2 = customerLANSetupProperty;
            }
            else if (customerLANSetupProperty.getKey().equals( "customer-lan.sbc-ip-address" ) ) {
                // The chain has no final else. A key that matches no branch, such as
                // customer-lan.unknown, is dropped after logging and changes no field.
                customerLanSBCIP = customerLANSetupProperty;
            }
        }

        // Second group. It runs after the customer loop ends, but the two loops set disjoint
        // fields, so swapping their order would give the same result.
        IPSetupProperty[] ipdaLANSetupProperties = confProps.getIpdaLanProperties();
        for ( IPSetupProperty ipdaLANSetupProperty : ipdaLANSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### ipdaLANSetupProperty: " + ipdaLANSetupProperty.getKey() + ": " + ipdaLANSetupProperty.getValue() );
            }
            if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.not-configured" ) ) {
                // The entry under ipda-lan.not-configured is stored whole, and
                // getIpdaLanConfigured returns this same object.
                ipdaLanConfigured = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.default-router-ipda" ) ) {
                ipdaLanDefaultRouter = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.server-ip-address-node1" ) ) {
                // The key wording is server-ip-address, but the target fields are the Mgmt address
                // fields.
                ipdaLanMgmtNode1IpAddress = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.server-ip-address-node2" ) ) {
                ipdaLanMgmtNode2IpAddress = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.netmask" ) ) {
                ipdaLanNetmask = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.hostname-node1" ) ) {
                ipdaLanHostnameNode1 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.hostname-node2" ) ) {
                ipdaLanHostnameNode2 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.domainname-node1" ) ) {
                ipdaLanDomainnameNode1 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.domainname-node2" ) ) {
                ipdaLanDomainnameNode2 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.ethernet-interface-node1" ) ) {
                ipdaLanEthernetNode1 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.ethernet-interface-node2" ) ) {
                ipdaLanEthernetNode2 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.cca-ip-address" ) ) {
                // The cca and ccb entries are tested one after the other, each against its own
                // exact key.
                ipdaLanCcaIP = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.ccb-ip-address" ) ) {
                ipdaLanCcbIP = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.ngs-ip-address" ) ) {
                ipdaLanNgsIP = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.vlan-node1.device" ) ) {
                ipdaLanVlanNode1Device = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.vlan-node2.device" ) ) {
                ipdaLanVlanNode2Device = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.bond-node1.device-1" ) ) {
                ipdaLanBondNode1Device1 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.bond-node2.device-1" ) ) {
                ipdaLanBondNode2Device1 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.bond-node1.device-2" ) ) {
                ipdaLanBondNode1Device2 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.bond-node2.device-2" ) ) {
                ipdaLanBondNode2Device2 = ipdaLANSetupProperty;
            }
            else if (ipdaLANSetupProperty.getKey().equals( "ipda-lan.sbc-ip-address" ) ) {
                ipdaLanSBCIP = ipdaLANSetupProperty;
            }
        }

        // Third group, the corosync array. The same log-then-match pattern applies, and its keys
        // all begin with corosync-lan.
        IPSetupProperty[] corosyncLANSetupProperties = confProps.getCorosyncLanProperties();
        for ( IPSetupProperty corosyncLANSetupProperty : corosyncLANSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### corosyncLANSetupProperty: " + corosyncLANSetupProperty.getKey() + ": " + corosyncLANSetupProperty.getValue() );
            }
            // The corosync server-ip-address keys fill the Mgmt address fields, and the nodeQ key
            // fills the third one.
            if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.server-ip-address-node1" ) ) {
                corosyncLanMgmtNode1IpAddress = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.server-ip-address-node2" ) ) {
                corosyncLanMgmtNode2IpAddress = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.server-ip-address-nodeQ" ) ) {
                corosyncLanMgmtNodeQIpAddress = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.netmask" ) ) {
                corosyncLanNetmask = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.domainname-node1" ) ) {
                corosyncLanDomainnameNode1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.domainname-node2" ) ) {
                corosyncLanDomainnameNode2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.domainname-nodeQ" ) ) {
                corosyncLanDomainnameNodeQ = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.ethernet-interface-node1" ) ) {
                corosyncLanEthernetNode1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.ethernet-interface-node2" ) ) {
                corosyncLanEthernetNode2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.ethernet-interface-nodeQ" ) ) {
                corosyncLanEthernetNodeQ = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.vlan-node1.device" ) ) {
                corosyncLanVlanNode1Device = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.vlan-node2.device" ) ) {
                corosyncLanVlanNode2Device = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.vlan-nodeQ.device" ) ) {
                corosyncLanVlanNodeQDevice = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-node1.device-1" ) ) {
                corosyncLanBondNode1Device1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-node2.device-1" ) ) {
                corosyncLanBondNode2Device1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-nodeQ.device-1" ) ) {
                corosyncLanBondNodeQDevice1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-node1.device-2" ) ) {
                corosyncLanBondNode1Device2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-node2.device-2" ) ) {
                corosyncLanBondNode2Device2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.bond-nodeQ.device-2" ) ) {
                corosyncLanBondNodeQDevice2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.mac-address-node1" ) ) {
                // The MAC branches come last in this chain. Any corosync key not listed here falls
                // through and is discarded.
                corosyncLanMacAddressNode1 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.mac-address-node2" ) ) {
                corosyncLanMacAddressNode2 = corosyncLANSetupProperty;
            }
            else if (corosyncLANSetupProperty.getKey().equals( "corosync-lan.mac-address-nodeQ" ) ) {
                corosyncLanMacAddressNodeQ = corosyncLANSetupProperty;
            }
        }

        // Fourth group, the atlantic array. Its chain has one branch per atlantic field, and they
        // are tested in declaration order.
        IPSetupProperty[] atlanticLANSetupProperties = confProps.getAtlanticLanProperties();
        for ( IPSetupProperty atlanticLANSetupProperty : atlanticLANSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### atlanticLANSetupProperty: " + atlanticLANSetupProperty.getKey() + ": " + atlanticLANSetupProperty.getValue() );
            }
            if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface-node1" ) ) {
                // The interface-1 key has no digit, so atlantic-lan.ethernet-interface-node1 and
                // atlantic-lan.ethernet-interface2-node1 are different exact keys and cannot be
                // confused.
                atlanticLanEthernet1Node1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface-node2" ) ) {
                atlanticLanEthernet1Node2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface2-node1" ) ) {
                atlanticLanEthernet2Node1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface2-node2" ) ) {
                atlanticLanEthernet2Node2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface3-node1" ) ) {
                atlanticLanEthernet3Node1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface3-node2" ) ) {
                atlanticLanEthernet3Node2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface4-node1" ) ) {
                atlanticLanEthernet4Node1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.ethernet-interface4-node2" ) ) {
                atlanticLanEthernet4Node2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.bond-node1.device-1" ) ) {
                // The bond branches run interface by interface, and within each interface as node1
                // device-1, node1 device-2, node2 device-1, node2 device-2.
                atlanticLanEthernet1BondNode1Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.bond-node1.device-2" ) ) {
                atlanticLanEthernet1BondNode1Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.bond-node2.device-1" ) ) {
                atlanticLanEthernet1BondNode2Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.bond-node2.device-2" ) ) {
                atlanticLanEthernet1BondNode2Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.bond-node1.device-1" ) ) {
                atlanticLanEthernet2BondNode1Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.bond-node1.device-2" ) ) {
                atlanticLanEthernet2BondNode1Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.bond-node2.device-1" ) ) {
                atlanticLanEthernet2BondNode2Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.bond-node2.device-2" ) ) {
                atlanticLanEthernet2BondNode2Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.bond-node1.device-1" ) ) {
                atlanticLanEthernet3BondNode1Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.bond-node1.device-2" ) ) {
                atlanticLanEthernet3BondNode1Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.bond-node2.device-1" ) ) {
                atlanticLanEthernet3BondNode2Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.bond-node2.device-2" ) ) {
                atlanticLanEthernet3BondNode2Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.bond-node1.device-1" ) ) {
                atlanticLanEthernet4BondNode1Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.bond-node1.device-2" ) ) {
                atlanticLanEthernet4BondNode1Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.bond-node2.device-1" ) ) {
                atlanticLanEthernet4BondNode2Device1 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.bond-node2.device-2" ) ) {
                atlanticLanEthernet4BondNode2Device2 = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.vlan-node1.device" ) ) {
                // The vlan branches run interface by interface, node1 before node2. An entry under
                // atlantic-lan.interface3.vlan-node2.device is stored in the sixth vlan field.
                atlanticLanEthernet1VlanNode1Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface1.vlan-node2.device" ) ) {
                atlanticLanEthernet1VlanNode2Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.vlan-node1.device" ) ) {
                atlanticLanEthernet2VlanNode1Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface2.vlan-node2.device" ) ) {
                atlanticLanEthernet2VlanNode2Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.vlan-node1.device" ) ) {
                atlanticLanEthernet3VlanNode1Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface3.vlan-node2.device" ) ) {
                atlanticLanEthernet3VlanNode2Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.vlan-node1.device" ) ) {
                atlanticLanEthernet4VlanNode1Device = atlanticLANSetupProperty;
            }
            else if (atlanticLANSetupProperty.getKey().equals( "atlantic-lan.interface4.vlan-node2.device" ) ) {
                atlanticLanEthernet4VlanNode2Device = atlanticLANSetupProperty;
            }
        }

        // Fifth group, the internal LAN array. It has five keys and no per-node entries.
        IPSetupProperty[] internalLANSetupProperties = confProps.getInternalLanProperties();
        for ( IPSetupProperty internalLANSetupProperty : internalLANSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### internalLANSetupProperty: " + internalLANSetupProperty.getKey() + ": " + internalLANSetupProperty.getValue() );
            }
            if (internalLANSetupProperty.getKey().equals( "internal-lan.netmask" ) ) {
                // The internal LAN netmask is kept apart from the customer, ipda and corosync
                // netmasks, which use differently prefixed keys.
                internalLanNetmask = internalLANSetupProperty;
            }
            else if (internalLANSetupProperty.getKey().equals( "internal-lan.listen-ip-address" ) ) {
                internalLanListenIpAddress = internalLANSetupProperty;
            }
            else if (internalLANSetupProperty.getKey().equals( "internal-lan.start-ip-address" ) ) {
                internalLanStartIpAddress = internalLANSetupProperty;
            }
            else if (internalLANSetupProperty.getKey().equals( "internal-lan.end-ip-address" ) ) {
                internalLanEndIpAddress = internalLANSetupProperty;
            }
            else if (internalLANSetupProperty.getKey().equals( "internal-lan.management-port-enable" ) ) {
                // Last internal branch; any other internal-lan key is logged and then dropped.
                internalLanManagementPortEnable = internalLANSetupProperty;
            }
        }

        // Sixth group, the SBC WAN array. Only two keys are recognised; every other element is
        // logged and discarded.
        IPSetupProperty[] SBCWANSetupProperties = confProps.getSBCWanProperties();
        for ( IPSetupProperty SBCWANSetupProperty : SBCWANSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### SBCWANSetupProperty: " + SBCWANSetupProperty.getKey() + ": " + SBCWANSetupProperty.getValue() );
            }
            if (SBCWANSetupProperty.getKey().equals( "sbc-wan.ethernet-interface-node1" ) ) {
                // The node1 and node2 SBC WAN entries are stored here and read only through their
                // own getters.
                SBCWanEthernetNode1 = SBCWANSetupProperty;
            }
            else if (SBCWANSetupProperty.getKey().equals( "sbc-wan.ethernet-interface-node2" ) ) {
                SBCWanEthernetNode2 = SBCWANSetupProperty;
            }

        }

        // Last group, the system array. After this loop ends, every non-softgate field either
        // holds an element or is still null.
        IPSetupProperty[] systemSetupProperties = confProps.getSystemProperties();
        for ( IPSetupProperty systemSetupProperty : systemSetupProperties ) {
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "#### systemSetupProperty: " + systemSetupProperty.getKey() + ": " + systemSetupProperty.getValue() );
            }
            if (systemSetupProperty.getKey().equals( "system.name-node1" ) ) {
                // The node1 and node2 names use hyphenated keys; the nodeQ name uses
                // system.nameQuorumNode.
                systemNameNode1 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.name-node2" ) ) {
                systemNameNode2 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.nameQuorumNode" ) ) {
                systemNameNodeQ = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.corosyncNetwork" ) ) {
                systemCorosyncNetwork = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.mac-address.node1" ) ) {
                // The system MAC keys separate the node part with a dot, unlike the corosync MAC
                // keys, so neither group captures the other's entries.
                systemMacAddressNode1 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.mac-address.node2" ) ) {
                systemMacAddressNode2 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.mac-address.nodeQ" ) ) {
                systemMacAddressNodeQ = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.hw_type.node1" ) ) {
                // The hw_type keys contain an underscore, and a hyphenated spelling would not
                // match.
                systemHwTypeNode1 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.hw_type.node2" ) ) {
                systemHwTypeNode2 = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.hw_type.nodeQ" ) ) {
                systemHwTypeNodeQ = systemSetupProperty;
            }
            else if (systemSetupProperty.getKey().equals( "system.sbc-enabled" ) ) {
                // Last system branch; unmatched system keys are logged and otherwise ignored.
                systemSBCEnabled = systemSetupProperty;
            }
        }
    }

    /**
     * Returns the entry found under private-circuit-to-csta-subnet in the customer LAN array, or
     * null if there was none or a null was set. Unlike most accessors here, this getter and its
     * setter are not final, so a subclass may override them.
     */
    public IPSetupProperty getCstaIP() {
        return cstaIP;
    }

    /**
     * Replaces the stored reference without checking the key or value of the given entry. A null
     * argument clears the field.
     */
    public void setCstaIP(IPSetupProperty cstaIP) {
        this.cstaIP = cstaIP;
    }

    public IPSetupProperty getCstaMask() {
        return cstaMask;
    }

    public void setCstaMask(IPSetupProperty cstaMask) {
        this.cstaMask = cstaMask;
    }

    /**
     * The customer LAN getters return the object the constructor picked from the array, not a
     * copy. Repeated calls return the identical reference until a setter replaces it.
     */
    public final IPSetupProperty getCustomerLanMgmtNode1IpAddress() {
        return customerLanMgmtNode1IpAddress;
    }

    /**
     * Setters do not look at the key inside the given property. An entry whose key belongs to
     * another field is stored as is.
     */
    public final void setCustomerLanMgmtNode1IpAddress( IPSetupProperty customerLanMgmtNode1IpAddress ) {
        this.customerLanMgmtNode1IpAddress = customerLanMgmtNode1IpAddress;
    }

    public final IPSetupProperty getCustomerLanMgmtNode2IpAddress() {
        return customerLanMgmtNode2IpAddress;
    }

    public final void setCustomerLanMgmtNode2IpAddress( IPSetupProperty customerLanMgmtNode2IpAddress ) {
        this.customerLanMgmtNode2IpAddress = customerLanMgmtNode2IpAddress;
    }

    public final IPSetupProperty getCustomerLanMgmtNodeQIpAddress() {
        return customerLanMgmtNodeQIpAddress;
    }

    public final void setCustomerLanMgmtNodeQIpAddress( IPSetupProperty customerLanMgmtNodeQIpAddress ) {
        this.customerLanMgmtNodeQIpAddress = customerLanMgmtNodeQIpAddress;
    }

    public final IPSetupProperty getCustomerLanNetmask() {
        return customerLanNetmask;
    }

    public final void setCustomerLanNetmask( IPSetupProperty customerLanNetmask ) {
        this.customerLanNetmask = customerLanNetmask;
    }

    /**
     * Returns the entry from customer-lan.default-router-cust, or null when the customer array had
     * no such key.
     */
    public final IPSetupProperty getCustomerLanDefaultRouterCust() {
        return customerLanDefaultRouterCust;
    }

    public final void setCustomerLanDefaultRouterCust( IPSetupProperty customerLanDefaultRouterCust ) {
        this.customerLanDefaultRouterCust = customerLanDefaultRouterCust;
    }

    public final IPSetupProperty getCustomerLanHostnameNode1() {
        return customerLanHostnameNode1;
    }

    public final void setCustomerLanHostnameNode1( IPSetupProperty customerLanHostnameNode1 ) {
        this.customerLanHostnameNode1 = customerLanHostnameNode1;
    }

    public final IPSetupProperty getCustomerLanHostnameNode2() {
        return customerLanHostnameNode2;
    }

    public final void setCustomerLanHostnameNode2( IPSetupProperty customerLanHostnameNode2 ) {
        this.customerLanHostnameNode2 = customerLanHostnameNode2;
    }

    public final IPSetupProperty getCustomerLanHostnameNodeQ() {
        return customerLanHostnameNodeQ;
    }

    public final void setCustomerLanHostnameNodeQ( IPSetupProperty customerLanHostnameNodeQ ) {
        this.customerLanHostnameNodeQ = customerLanHostnameNodeQ;
    }

    public final IPSetupProperty getCustomerLanDomainnameNode1() {
        return customerLanDomainnameNode1;
    }

    public final void setCustomerLanDomainnameNode1( IPSetupProperty customerLanDomainnameNode1 ) {
        this.customerLanDomainnameNode1 = customerLanDomainnameNode1;
    }

    public final IPSetupProperty getCustomerLanDomainnameNode2() {
        return customerLanDomainnameNode2;
    }

    public final void setCustomerLanDomainnameNode2( IPSetupProperty customerLanDomainnameNode2 ) {
        this.customerLanDomainnameNode2 = customerLanDomainnameNode2;
    }

    public final IPSetupProperty getCustomerLanDomainnameNodeQ() {
        return customerLanDomainnameNodeQ;
    }

    public final void setCustomerLanDomainnameNodeQ( IPSetupProperty customerLanDomainnameNodeQ ) {
        this.customerLanDomainnameNodeQ = customerLanDomainnameNodeQ;
    }

    public final IPSetupProperty getCustomerLanEthernetNode1() {
        return customerLanEthernetNode1;
    }

    /**
     * Replacing this field changes slot 0 of arrays built by later getIPDeviceProperties calls.
     * Arrays returned earlier keep the old reference.
     */
    public final void setCustomerLanEthernetNode1( IPSetupProperty customerLanEthernetNode1 ) {
        this.customerLanEthernetNode1 = customerLanEthernetNode1;
    }

    public final IPSetupProperty getCustomerLanEthernetNode2() {
        return customerLanEthernetNode2;
    }

    /**
     * Replacing this field changes slot 1 of later getIPDeviceProperties arrays.
     */
    public final void setCustomerLanEthernetNode2( IPSetupProperty customerLanEthernetNode2 ) {
        this.customerLanEthernetNode2 = customerLanEthernetNode2;
    }

    public final IPSetupProperty getCustomerLanEthernetNodeQ() {
        return customerLanEthernetNodeQ;
    }

    /**
     * Replacing this field changes slot 2 of later getIPDeviceProperties arrays.
     */
    public final void setCustomerLanEthernetNodeQ( IPSetupProperty customerLanEthernetNodeQ ) {
        this.customerLanEthernetNodeQ = customerLanEthernetNodeQ;
    }

    /**
     * Returns the entry stored under customer-lan.ip-address.
     */
    public final IPSetupProperty getCustomerLanPortalIP() {
        return customerLanPortalIP;
    }

    public final void setCustomerLanPortalIP( IPSetupProperty customerLanPortalIP ) {
        this.customerLanPortalIP = customerLanPortalIP;
    }

    public final IPSetupProperty getCustomerLanAssistantIP() {
        return customerLanAssistantIP;
    }

    public final void setCustomerLanAssistantIP( IPSetupProperty customerLanAssistantIP ) {
        this.customerLanAssistantIP = customerLanAssistantIP;
    }

    /**
     * Returns the cap-inside entry. For the private-circuit subnet entry, use getCstaIP instead.
     */
    public final IPSetupProperty getCustomerLanCstaIP() {
        return customerLanCstaIP;
    }

    public final void setCustomerLanCstaIP( IPSetupProperty customerLanCstaIP ) {
        this.customerLanCstaIP = customerLanCstaIP;
    }

    public final IPSetupProperty getCustomerLanVlanNode1Device() {
        return customerLanVlanNode1Device;
    }

    public final void setCustomerLanVlanNode1Device( IPSetupProperty customerLanVlanNode1Device ) {
        this.customerLanVlanNode1Device = customerLanVlanNode1Device;
    }

    public final IPSetupProperty getCustomerLanVlanNode2Device() {
        return customerLanVlanNode2Device;
    }

    public final void setCustomerLanVlanNode2Device( IPSetupProperty customerLanVlanNode2Device ) {
        this.customerLanVlanNode2Device = customerLanVlanNode2Device;
    }

    public final IPSetupProperty getCustomerLanVlanNodeQDevice() {
        return customerLanVlanNodeQDevice;
    }

    public final void setCustomerLanVlanNodeQDevice( IPSetupProperty customerLanVlanNodeQDevice ) {
        this.customerLanVlanNodeQDevice = customerLanVlanNodeQDevice;
    }

    public final IPSetupProperty getCustomerLanBondNode1Device1() {
        return customerLanBondNode1Device1;
    }

    public final void setCustomerLanBondNode1Device1( IPSetupProperty customerLanBondNode1Device1 ) {
        this.customerLanBondNode1Device1 = customerLanBondNode1Device1;
    }

    public final IPSetupProperty getCustomerLanBondNode2Device1() {
        return customerLanBondNode2Device1;
    }

    public final void setCustomerLanBondNode2Device1( IPSetupProperty customerLanBondNode2Device1 ) {
        this.customerLanBondNode2Device1 = customerLanBondNode2Device1;
    }

    public final IPSetupProperty getCustomerLanBondNodeQDevice1() {
        return customerLanBondNodeQDevice1;
    }

    public final void setCustomerLanBondNodeQDevice1( IPSetupProperty customerLanBondNodeQDevice1 ) {
        this.customerLanBondNodeQDevice1 = customerLanBondNodeQDevice1;
    }

    public final IPSetupProperty getCustomerLanBondNode1Device2() {
        return customerLanBondNode1Device2;
    }

    public final void setCustomerLanBondNode1Device2( IPSetupProperty customerLanBondNode1Device2 ) {
        this.customerLanBondNode1Device2 = customerLanBondNode1Device2;
    }

    public final IPSetupProperty getCustomerLanBondNode2Device2() {
        return customerLanBondNode2Device2;
    }

    public final void setCustomerLanBondNode2Device2( IPSetupProperty customerLanBondNode2Device2 ) {
        this.customerLanBondNode2Device2 = customerLanBondNode2Device2;
    }

    public final IPSetupProperty getCustomerLanBondNodeQDevice2() {
        return customerLanBondNodeQDevice2;
    }

    public final void setCustomerLanBondNodeQDevice2( IPSetupProperty customerLanBondNodeQDevice2 ) {
        this.customerLanBondNodeQDevice2 = customerLanBondNodeQDevice2;
    }

    public final IPSetupProperty getCustomerLanSBCIP() {
        return customerLanSBCIP;
    }

    public final void setCustomerLanSBCIP( IPSetupProperty customerLanSBCIP ) {
        this.customerLanSBCIP = customerLanSBCIP;
    }

    /**
     * Returns the element whose key was ipda-lan.not-configured, or null when the ipda array held
     * no such key.
     */
    public final IPSetupProperty getIpdaLanConfigured() {
        return ipdaLanConfigured;
    }

    public final void setIpdaLanConfigured( IPSetupProperty ipdaLanConfigured ) {
        this.ipdaLanConfigured = ipdaLanConfigured;
    }

    public final IPSetupProperty getIpdaLanMgmtNode1IpAddress() {
        return ipdaLanMgmtNode1IpAddress;
    }

    public final void setIpdaLanMgmtNode1IpAddress( IPSetupProperty ipdaLanMgmtNode1IpAddress ) {
        this.ipdaLanMgmtNode1IpAddress = ipdaLanMgmtNode1IpAddress;
    }

    public final IPSetupProperty getIpdaLanMgmtNode2IpAddress() {
        return ipdaLanMgmtNode2IpAddress;
    }

    public final void setIpdaLanMgmtNode2IpAddress( IPSetupProperty ipdaLanMgmtNode2IpAddress ) {
        this.ipdaLanMgmtNode2IpAddress = ipdaLanMgmtNode2IpAddress;
    }

    public final IPSetupProperty getIpdaLanNetmask() {
        return ipdaLanNetmask;
    }

    public final void setIpdaLanNetmask( IPSetupProperty ipdaLanNetmask ) {
        this.ipdaLanNetmask = ipdaLanNetmask;
    }

    public final IPSetupProperty getIpdaLanDefaultRouter() {
        return ipdaLanDefaultRouter;
    }

    public final void setIpdaLanDefaultRouter( IPSetupProperty ipdaLanDefaultRouter ) {
        this.ipdaLanDefaultRouter = ipdaLanDefaultRouter;
    }

    public final IPSetupProperty getIpdaLanHostnameNode1() {
        return ipdaLanHostnameNode1;
    }

    public final void setIpdaLanHostnameNode1( IPSetupProperty ipdaLanHostnameNode1 ) {
        this.ipdaLanHostnameNode1 = ipdaLanHostnameNode1;
    }

    public final IPSetupProperty getIpdaLanHostnameNode2() {
        return ipdaLanHostnameNode2;
    }

    public final void setIpdaLanHostnameNode2( IPSetupProperty ipdaLanHostnameNode2 ) {
        this.ipdaLanHostnameNode2 = ipdaLanHostnameNode2;
    }

    public final IPSetupProperty getIpdaLanDomainnameNode1() {
        return ipdaLanDomainnameNode1;
    }

    public final void setIpdaLanDomainnameNode1( IPSetupProperty ipdaLanDomainnameNode1 ) {
        this.ipdaLanDomainnameNode1 = ipdaLanDomainnameNode1;
    }

    public final IPSetupProperty getIpdaLanDomainnameNode2() {
        return ipdaLanDomainnameNode2;
    }

    public final void setIpdaLanDomainnameNode2( IPSetupProperty ipdaLanDomainnameNode2 ) {
        this.ipdaLanDomainnameNode2 = ipdaLanDomainnameNode2;
    }

    public final IPSetupProperty getIpdaLanEthernetNode1() {
        return ipdaLanEthernetNode1;
    }

    /**
     * Replacing this field changes slot 3 of later getIPDeviceProperties arrays.
     */
    public final void setIpdaLanEthernetNode1( IPSetupProperty ipdaLanEthernetNode1 ) {
        this.ipdaLanEthernetNode1 = ipdaLanEthernetNode1;
    }

    public final IPSetupProperty getIpdaLanEthernetNode2() {
        return ipdaLanEthernetNode2;
    }

    /**
     * Replacing this field changes slot 4 of later getIPDeviceProperties arrays.
     */
    public final void setIpdaLanEthernetNode2( IPSetupProperty ipdaLanEthernetNode2 ) {
        this.ipdaLanEthernetNode2 = ipdaLanEthernetNode2;
    }

    public final IPSetupProperty getIpdaLanCcaIP() {
        return ipdaLanCcaIP;
    }

    public final void setIpdaLanCcaIP( IPSetupProperty ipdaLanCcaIP ) {
        this.ipdaLanCcaIP = ipdaLanCcaIP;
    }

    public final IPSetupProperty getIpdaLanCcbIP() {
        return ipdaLanCcbIP;
    }

    public final void setIpdaLanCcbIP( IPSetupProperty ipdaLanCcbIP ) {
        this.ipdaLanCcbIP = ipdaLanCcbIP;
    }

    public final IPSetupProperty getIpdaLanNgsIP() {
        return ipdaLanNgsIP;
    }

    public final void setIpdaLanNgsIP( IPSetupProperty ipdaLanNgsIP ) {
        this.ipdaLanNgsIP = ipdaLanNgsIP;
    }

    public final IPSetupProperty getIpdaLanVlanNode1Device() {
        return ipdaLanVlanNode1Device;
    }

    public final void setIpdaLanVlanNode1Device( IPSetupProperty ipdaLanVlanNode1Device ) {
        this.ipdaLanVlanNode1Device = ipdaLanVlanNode1Device;
    }

    public final IPSetupProperty getIpdaLanVlanNode2Device() {
        return ipdaLanVlanNode2Device;
    }

    public final void setIpdaLanVlanNode2Device( IPSetupProperty ipdaLanVlanNode2Device ) {
        this.ipdaLanVlanNode2Device = ipdaLanVlanNode2Device;
    }

    public final IPSetupProperty getIpdaLanBondNode1Device1() {
        return ipdaLanBondNode1Device1;
    }

    public final void setIpdaLanBondNode1Device1( IPSetupProperty ipdaLanBondNode1Device1 ) {
        this.ipdaLanBondNode1Device1 = ipdaLanBondNode1Device1;
    }

    public final IPSetupProperty getIpdaLanBondNode2Device1() {
        return ipdaLanBondNode2Device1;
    }

    public final void setIpdaLanBondNode2Device1( IPSetupProperty ipdaLanBondNode2Device1 ) {
        this.ipdaLanBondNode2Device1 = ipdaLanBondNode2Device1;
    }

    public final IPSetupProperty getIpdaLanBondNode1Device2() {
        return ipdaLanBondNode1Device2;
    }

    public final void setIpdaLanBondNode1Device2( IPSetupProperty ipdaLanBondNode1Device2 ) {
        this.ipdaLanBondNode1Device2 = ipdaLanBondNode1Device2;
    }

    public final IPSetupProperty getIpdaLanBondNode2Device2() {
        return ipdaLanBondNode2Device2;
    }

    public final void setIpdaLanBondNode2Device2( IPSetupProperty ipdaLanBondNode2Device2 ) {
        this.ipdaLanBondNode2Device2 = ipdaLanBondNode2Device2;
    }

    public final IPSetupProperty getIpdaLanSBCIP() {
        return ipdaLanSBCIP;
    }

    public final void setIpdaLanSBCIP( IPSetupProperty ipdaLanSBCIP ) {
        this.ipdaLanSBCIP = ipdaLanSBCIP;
    }

    public final IPSetupProperty getCorosyncLanMgmtNode1IpAddress() {
        return corosyncLanMgmtNode1IpAddress;
    }

    public final void setCorosyncLanMgmtNode1IpAddress( IPSetupProperty corosyncLanMgmtNode1IpAddress ) {
        this.corosyncLanMgmtNode1IpAddress = corosyncLanMgmtNode1IpAddress;
    }

    public final IPSetupProperty getCorosyncLanMgmtNode2IpAddress() {
        return corosyncLanMgmtNode2IpAddress;
    }

    public final void setCorosyncLanMgmtNode2IpAddress( IPSetupProperty corosyncLanMgmtNode2IpAddress ) {
        this.corosyncLanMgmtNode2IpAddress = corosyncLanMgmtNode2IpAddress;
    }

    public final IPSetupProperty getCorosyncLanMgmtNodeQIpAddress() {
        return corosyncLanMgmtNodeQIpAddress;
    }

    public final void setCorosyncLanMgmtNodeQIpAddress( IPSetupProperty corosyncLanMgmtNodeQIpAddress ) {
        this.corosyncLanMgmtNodeQIpAddress = corosyncLanMgmtNodeQIpAddress;
    }

    public final IPSetupProperty getCorosyncLanNetmask() {
        return corosyncLanNetmask;
    }

    public final void setCorosyncLanNetmask( IPSetupProperty corosyncLanNetmask ) {
        this.corosyncLanNetmask = corosyncLanNetmask;
    }

    public final IPSetupProperty getCorosyncLanDomainnameNode1() {
        return corosyncLanDomainnameNode1;
    }

    public final void setCorosyncLanDomainnameNode1( IPSetupProperty corosyncLanDomainnameNode1 ) {
        this.corosyncLanDomainnameNode1 = corosyncLanDomainnameNode1;
    }

    public final IPSetupProperty getCorosyncLanDomainnameNode2() {
        return corosyncLanDomainnameNode2;
    }

    public final void setCorosyncLanDomainnameNode2( IPSetupProperty corosyncLanDomainnameNode2 ) {
        this.corosyncLanDomainnameNode2 = corosyncLanDomainnameNode2;
    }

    public final IPSetupProperty getCorosyncLanDomainnameNodeQ() {
        return corosyncLanDomainnameNodeQ;
    }

    public final void setCorosyncLanDomainnameNodeQ( IPSetupProperty corosyncLanDomainnameNodeQ ) {
        this.corosyncLanDomainnameNodeQ = corosyncLanDomainnameNodeQ;
    }

    public final IPSetupProperty getCorosyncLanEthernetNode1() {
        return corosyncLanEthernetNode1;
    }

    /**
     * Replacing this field changes slot 5 of later getIPDeviceProperties arrays.
     */
    public final void setCorosyncLanEthernetNode1( IPSetupProperty corosyncLanEthernetNode1 ) {
        this.corosyncLanEthernetNode1 = corosyncLanEthernetNode1;
    }

    public final IPSetupProperty getCorosyncLanEthernetNode2() {
        return corosyncLanEthernetNode2;
    }

    /**
     * Replacing this field changes slot 6 of later getIPDeviceProperties arrays.
     */
    public final void setCorosyncLanEthernetNode2( IPSetupProperty corosyncLanEthernetNode2 ) {
        this.corosyncLanEthernetNode2 = corosyncLanEthernetNode2;
    }

    public final IPSetupProperty getCorosyncLanEthernetNodeQ() {
        return corosyncLanEthernetNodeQ;
    }

    /**
     * Replacing this field changes slot 7 of later getIPDeviceProperties arrays.
     */
    public final void setCorosyncLanEthernetNodeQ( IPSetupProperty corosyncLanEthernetNodeQ ) {
        this.corosyncLanEthernetNodeQ = corosyncLanEthernetNodeQ;
    }

    public final IPSetupProperty getCorosyncLanVlanNode1Device() {
        return corosyncLanVlanNode1Device;
    }

    public final void setCorosyncLanVlanNode1Device( IPSetupProperty corosyncLanVlanNode1Device ) {
        this.corosyncLanVlanNode1Device = corosyncLanVlanNode1Device;
    }

    public final IPSetupProperty getCorosyncLanVlanNode2Device() {
        return corosyncLanVlanNode2Device;
    }

    public final void setCorosyncLanVlanNode2Device( IPSetupProperty corosyncLanVlanNode2Device ) {
        this.corosyncLanVlanNode2Device = corosyncLanVlanNode2Device;
    }

    public final IPSetupProperty getCorosyncLanVlanNodeQDevice() {
        return corosyncLanVlanNodeQDevice;
    }

    public final void setCorosyncLanVlanNodeQDevice( IPSetupProperty corosyncLanVlanNodeQDevice ) {
        this.corosyncLanVlanNodeQDevice = corosyncLanVlanNodeQDevice;
    }

    public final IPSetupProperty getCorosyncLanBondNode1Device1() {
        return corosyncLanBondNode1Device1;
    }

    public final void setCorosyncLanBondNode1Device1( IPSetupProperty corosyncLanBondNode1Device1 ) {
        this.corosyncLanBondNode1Device1 = corosyncLanBondNode1Device1;
    }

    public final IPSetupProperty getCorosyncLanBondNode2Device1() {
        return corosyncLanBondNode2Device1;
    }

    public final void setCorosyncLanBondNode2Device1( IPSetupProperty corosyncLanBondNode2Device1 ) {
        this.corosyncLanBondNode2Device1 = corosyncLanBondNode2Device1;
    }

    public final IPSetupProperty getCorosyncLanBondNodeQDevice1() {
        return corosyncLanBondNodeQDevice1;
    }

    public final void setCorosyncLanBondNodeQDevice1( IPSetupProperty corosyncLanBondNodeQDevice1 ) {
        this.corosyncLanBondNodeQDevice1 = corosyncLanBondNodeQDevice1;
    }

    public final IPSetupProperty getCorosyncLanBondNode1Device2() {
        return corosyncLanBondNode1Device2;
    }

    public final void setCorosyncLanBondNode1Device2( IPSetupProperty corosyncLanBondNode1Device2 ) {
        this.corosyncLanBondNode1Device2 = corosyncLanBondNode1Device2;
    }

    public final IPSetupProperty getCorosyncLanBondNode2Device2() {
        return corosyncLanBondNode2Device2;
    }

    public final void setCorosyncLanBondNode2Device2( IPSetupProperty corosyncLanBondNode2Device2 ) {
        this.corosyncLanBondNode2Device2 = corosyncLanBondNode2Device2;
    }

    public final IPSetupProperty getCorosyncLanBondNodeQDevice2() {
        return corosyncLanBondNodeQDevice2;
    }

    public final void setCorosyncLanBondNodeQDevice2( IPSetupProperty corosyncLanBondNodeQDevice2 ) {
        this.corosyncLanBondNodeQDevice2 = corosyncLanBondNodeQDevice2;
    }

    /**
     * Returns the corosync-lan.mac-address-node1 entry, which is distinct from the
     * system.mac-address.node1 entry returned by getSystemMacAddressNode1.
     */
    public final IPSetupProperty getCorosyncLanMacAddressNode1() {
        return corosyncLanMacAddressNode1;
    }

    public final void setCorosyncLanMacAddressNode1( IPSetupProperty corosyncLanMacAddressNode1 ) {
        this.corosyncLanMacAddressNode1 = corosyncLanMacAddressNode1;
    }

    public final IPSetupProperty getCorosyncLanMacAddressNode2() {
        return corosyncLanMacAddressNode2;
    }

    public final void setCorosyncLanMacAddressNode2( IPSetupProperty corosyncLanMacAddressNode2 ) {
        this.corosyncLanMacAddressNode2 = corosyncLanMacAddressNode2;
    }

    public final IPSetupProperty getCorosyncLanMacAddressNodeQ() {
        return corosyncLanMacAddressNodeQ;
    }

    public final void setCorosyncLanMacAddressNodeQ( IPSetupProperty corosyncLanMacAddressNodeQ ) {
        this.corosyncLanMacAddressNodeQ = corosyncLanMacAddressNodeQ;
    }

    /**
     * Returns the entry from atlantic-lan.ethernet-interface-node1, which is slot 8 of the
     * getIPDeviceProperties array.
     */
    public final IPSetupProperty getAtlanticLanEthernet1Node1() {
        return atlanticLanEthernet1Node1;
    }

    public final void setAtlanticLanEthernet1Node1( IPSetupProperty atlanticLanEthernet1Node1 ) {
        this.atlanticLanEthernet1Node1 = atlanticLanEthernet1Node1;
    }

    public final IPSetupProperty getAtlanticLanEthernet1Node2() {
        return atlanticLanEthernet1Node2;
    }

    public final void setAtlanticLanEthernet1Node2( IPSetupProperty atlanticLanEthernet1Node2 ) {
        this.atlanticLanEthernet1Node2 = atlanticLanEthernet1Node2;
    }

    public final IPSetupProperty getAtlanticLanEthernet2Node1() {
        return atlanticLanEthernet2Node1;
    }

    public final void setAtlanticLanEthernet2Node1( IPSetupProperty atlanticLanEthernet2Node1 ) {
        this.atlanticLanEthernet2Node1 = atlanticLanEthernet2Node1;
    }

    public final IPSetupProperty getAtlanticLanEthernet2Node2() {
        return atlanticLanEthernet2Node2;
    }

    public final void setAtlanticLanEthernet2Node2( IPSetupProperty atlanticLanEthernet2Node2 ) {
        this.atlanticLanEthernet2Node2 = atlanticLanEthernet2Node2;
    }

    public final IPSetupProperty getAtlanticLanEthernet3Node1() {
        return atlanticLanEthernet3Node1;
    }

    public final void setAtlanticLanEthernet3Node1( IPSetupProperty atlanticLanEthernet3Node1 ) {
        this.atlanticLanEthernet3Node1 = atlanticLanEthernet3Node1;
    }

    public final IPSetupProperty getAtlanticLanEthernet3Node2() {
        return atlanticLanEthernet3Node2;
    }

    public final void setAtlanticLanEthernet3Node2( IPSetupProperty atlanticLanEthernet3Node2 ) {
        this.atlanticLanEthernet3Node2 = atlanticLanEthernet3Node2;
    }

    public final IPSetupProperty getAtlanticLanEthernet4Node1() {
        return atlanticLanEthernet4Node1;
    }

    public final void setAtlanticLanEthernet4Node1( IPSetupProperty atlanticLanEthernet4Node1 ) {
        this.atlanticLanEthernet4Node1 = atlanticLanEthernet4Node1;
    }

    public final IPSetupProperty getAtlanticLanEthernet4Node2() {
        return atlanticLanEthernet4Node2;
    }

    /**
     * Replacing this field changes slot 15, the last slot, of later getIPDeviceProperties arrays.
     */
    public final void setAtlanticLanEthernet4Node2( IPSetupProperty atlanticLanEthernet4Node2 ) {
        this.atlanticLanEthernet4Node2 = atlanticLanEthernet4Node2;
    }

    public final IPSetupProperty getAtlanticLanEthernet1BondNode1Device1() {
        return atlanticLanEthernet1BondNode1Device1;
    }

    public final void setAtlanticLanEthernet1BondNode1Device1( IPSetupProperty atlanticLanEthernet1BondNode1Device1 ) {
        this.atlanticLanEthernet1BondNode1Device1 = atlanticLanEthernet1BondNode1Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet1BondNode1Device2() {
        return atlanticLanEthernet1BondNode1Device2;
    }

    public final void setAtlanticLanEthernet1BondNode1Device2( IPSetupProperty atlanticLanEthernet1BondNode1Device2 ) {
        this.atlanticLanEthernet1BondNode1Device2 = atlanticLanEthernet1BondNode1Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet1BondNode2Device1() {
        return atlanticLanEthernet1BondNode2Device1;
    }

    public final void setAtlanticLanEthernet1BondNode2Device1( IPSetupProperty atlanticLanEthernet1BondNode2Device1 ) {
        this.atlanticLanEthernet1BondNode2Device1 = atlanticLanEthernet1BondNode2Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet1BondNode2Device2() {
        return atlanticLanEthernet1BondNode2Device2;
    }

    public final void setAtlanticLanEthernet1BondNode2Device2( IPSetupProperty atlanticLanEthernet1BondNode2Device2 ) {
        this.atlanticLanEthernet1BondNode2Device2 = atlanticLanEthernet1BondNode2Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet2BondNode1Device1() {
        return atlanticLanEthernet2BondNode1Device1;
    }

    public final void setAtlanticLanEthernet2BondNode1Device1( IPSetupProperty atlanticLanEthernet2BondNode1Device1 ) {
        this.atlanticLanEthernet2BondNode1Device1 = atlanticLanEthernet2BondNode1Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet2BondNode1Device2() {
        return atlanticLanEthernet2BondNode1Device2;
    }

    public final void setAtlanticLanEthernet2BondNode1Device2( IPSetupProperty atlanticLanEthernet2BondNode1Device2 ) {
        this.atlanticLanEthernet2BondNode1Device2 = atlanticLanEthernet2BondNode1Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet2BondNode2Device1() {
        return atlanticLanEthernet2BondNode2Device1;
    }

    public final void setAtlanticLanEthernet2BondNode2Device1( IPSetupProperty atlanticLanEthernet2BondNode2Device1 ) {
        this.atlanticLanEthernet2BondNode2Device1 = atlanticLanEthernet2BondNode2Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet2BondNode2Device2() {
        return atlanticLanEthernet2BondNode2Device2;
    }

    public final void setAtlanticLanEthernet2BondNode2Device2( IPSetupProperty atlanticLanEthernet2BondNode2Device2 ) {
        this.atlanticLanEthernet2BondNode2Device2 = atlanticLanEthernet2BondNode2Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet3BondNode1Device1() {
        return atlanticLanEthernet3BondNode1Device1;
    }

    public final void setAtlanticLanEthernet3BondNode1Device1( IPSetupProperty atlanticLanEthernet3BondNode1Device1 ) {
        this.atlanticLanEthernet3BondNode1Device1 = atlanticLanEthernet3BondNode1Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet3BondNode1Device2() {
        return atlanticLanEthernet3BondNode1Device2;
    }

    public final void setAtlanticLanEthernet3BondNode1Device2( IPSetupProperty atlanticLanEthernet3BondNode1Device2 ) {
        this.atlanticLanEthernet3BondNode1Device2 = atlanticLanEthernet3BondNode1Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet3BondNode2Device1() {
        return atlanticLanEthernet3BondNode2Device1;
    }

    public final void setAtlanticLanEthernet3BondNode2Device1( IPSetupProperty atlanticLanEthernet3BondNode2Device1 ) {
        this.atlanticLanEthernet3BondNode2Device1 = atlanticLanEthernet3BondNode2Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet3BondNode2Device2() {
        return atlanticLanEthernet3BondNode2Device2;
    }

    public final void setAtlanticLanEthernet3BondNode2Device2( IPSetupProperty atlanticLanEthernet3BondNode2Device2 ) {
        this.atlanticLanEthernet3BondNode2Device2 = atlanticLanEthernet3BondNode2Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet4BondNode1Device1() {
        return atlanticLanEthernet4BondNode1Device1;
    }

    public final void setAtlanticLanEthernet4BondNode1Device1( IPSetupProperty atlanticLanEthernet4BondNode1Device1 ) {
        this.atlanticLanEthernet4BondNode1Device1 = atlanticLanEthernet4BondNode1Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet4BondNode1Device2() {
        return atlanticLanEthernet4BondNode1Device2;
    }

    public final void setAtlanticLanEthernet4BondNode1Device2( IPSetupProperty atlanticLanEthernet4BondNode1Device2 ) {
        this.atlanticLanEthernet4BondNode1Device2 = atlanticLanEthernet4BondNode1Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet4BondNode2Device1() {
        return atlanticLanEthernet4BondNode2Device1;
    }

    public final void setAtlanticLanEthernet4BondNode2Device1( IPSetupProperty atlanticLanEthernet4BondNode2Device1 ) {
        this.atlanticLanEthernet4BondNode2Device1 = atlanticLanEthernet4BondNode2Device1;
    }

    public final IPSetupProperty getAtlanticLanEthernet4BondNode2Device2() {
        return atlanticLanEthernet4BondNode2Device2;
    }

    public final void setAtlanticLanEthernet4BondNode2Device2( IPSetupProperty atlanticLanEthernet4BondNode2Device2 ) {
        this.atlanticLanEthernet4BondNode2Device2 = atlanticLanEthernet4BondNode2Device2;
    }

    public final IPSetupProperty getAtlanticLanEthernet1VlanNode1Device() {
        return atlanticLanEthernet1VlanNode1Device;
    }

    public final void setAtlanticLanEthernet1VlanNode1Device( IPSetupProperty atlanticLanEthernet1VlanNode1Device ) {
        this.atlanticLanEthernet1VlanNode1Device = atlanticLanEthernet1VlanNode1Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet1VlanNode2Device() {
        return atlanticLanEthernet1VlanNode2Device;
    }

    public final void setAtlanticLanEthernet1VlanNode2Device( IPSetupProperty atlanticLanEthernet1VlanNode2Device ) {
        this.atlanticLanEthernet1VlanNode2Device = atlanticLanEthernet1VlanNode2Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet2VlanNode1Device() {
        return atlanticLanEthernet2VlanNode1Device;
    }

    public final void setAtlanticLanEthernet2VlanNode1Device( IPSetupProperty atlanticLanEthernet2VlanNode1Device ) {
        this.atlanticLanEthernet2VlanNode1Device = atlanticLanEthernet2VlanNode1Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet2VlanNode2Device() {
        return atlanticLanEthernet2VlanNode2Device;
    }

    public final void setAtlanticLanEthernet2VlanNode2Device( IPSetupProperty atlanticLanEthernet2VlanNode2Device ) {
        this.atlanticLanEthernet2VlanNode2Device = atlanticLanEthernet2VlanNode2Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet3VlanNode1Device() {
        return atlanticLanEthernet3VlanNode1Device;
    }

    public final void setAtlanticLanEthernet3VlanNode1Device( IPSetupProperty atlanticLanEthernet3VlanNode1Device ) {
        this.atlanticLanEthernet3VlanNode1Device = atlanticLanEthernet3VlanNode1Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet3VlanNode2Device() {
        return atlanticLanEthernet3VlanNode2Device;
    }

    public final void setAtlanticLanEthernet3VlanNode2Device( IPSetupProperty atlanticLanEthernet3VlanNode2Device ) {
        this.atlanticLanEthernet3VlanNode2Device = atlanticLanEthernet3VlanNode2Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet4VlanNode1Device() {
        return atlanticLanEthernet4VlanNode1Device;
    }

    public final void setAtlanticLanEthernet4VlanNode1Device( IPSetupProperty atlanticLanEthernet4VlanNode1Device ) {
        this.atlanticLanEthernet4VlanNode1Device = atlanticLanEthernet4VlanNode1Device;
    }

    public final IPSetupProperty getAtlanticLanEthernet4VlanNode2Device() {
        return atlanticLanEthernet4VlanNode2Device;
    }

    public final void setAtlanticLanEthernet4VlanNode2Device( IPSetupProperty atlanticLanEthernet4VlanNode2Device ) {
        this.atlanticLanEthernet4VlanNode2Device = atlanticLanEthernet4VlanNode2Device;
    }

    public final IPSetupProperty getInternalLanNetmask() {
        return internalLanNetmask;
    }

    public final void setInternalLanNetmask( IPSetupProperty internalLanNetmask ) {
        this.internalLanNetmask = internalLanNetmask;
    }

    public final IPSetupProperty getInternalLanListenIpAddress() {
        return internalLanListenIpAddress;
    }

    public final void setInternalLanListenIpAddress( IPSetupProperty internalLanListenIpAddress ) {
        this.internalLanListenIpAddress = internalLanListenIpAddress;
    }

    public final IPSetupProperty getInternalLanStartIpAddress() {
        return internalLanStartIpAddress;
    }

    public final void setInternalLanStartIpAddress( IPSetupProperty internalLanStartIpAddress ) {
        this.internalLanStartIpAddress = internalLanStartIpAddress;
    }

    public final IPSetupProperty getInternalLanEndIpAddress() {
        return internalLanEndIpAddress;
    }

    public final void setInternalLanEndIpAddress( IPSetupProperty internalLanEndIpAddress ) {
        this.internalLanEndIpAddress = internalLanEndIpAddress;
    }

    /**
     * Not final, unlike the other internal LAN accessors, so a subclass may override it.
     */
    public IPSetupProperty getInternalLanManagementPortEnable() {
        return internalLanManagementPortEnable;
    }

    public void setInternalLanManagementPortEnable( IPSetupProperty internalLanManagementPortEnable ) {
        this.internalLanManagementPortEnable = internalLanManagementPortEnable;
    }

    /**
     * Returns the sbc-wan.ethernet-interface-node1 entry. This field is not included in
     * getIPDeviceProperties, so callers needing it read it here.
     */
    public final IPSetupProperty getSBCWanEthernetNode1() {
        return SBCWanEthernetNode1;
    }

    public final void setSBCWanEthernetNode1( IPSetupProperty SBCWanEthernetNode1 ) {
        this.SBCWanEthernetNode1 = SBCWanEthernetNode1;
    }

    public final IPSetupProperty getSBCWanEthernetNode2() {
        return SBCWanEthernetNode2;
    }

    public final void setSBCWanEthernetNode2( IPSetupProperty SBCWanEthernetNode2 ) {
        this.SBCWanEthernetNode2 = SBCWanEthernetNode2;
    }

    /**
     * Returns the system.name-node1 entry, or null if the system array lacked it.
     */
    public final IPSetupProperty getSystemNameNode1() {
        return systemNameNode1;
    }

    public final void setSystemNameNode1( IPSetupProperty systemNameNode1 ) {
        this.systemNameNode1 = systemNameNode1;
    }

    public final IPSetupProperty getSystemNameNode2() {
        return systemNameNode2;
    }

    public final void setSystemNameNode2( IPSetupProperty systemNameNode2 ) {
        this.systemNameNode2 = systemNameNode2;
    }

    /**
     * Returns the entry stored under system.nameQuorumNode.
     */
    public final IPSetupProperty getSystemNameNodeQ() {
        return systemNameNodeQ;
    }

    public final void setSystemNameNodeQ( IPSetupProperty systemNameNodeQ ) {
        this.systemNameNodeQ = systemNameNodeQ;
    }

    public final IPSetupProperty getSystemCorosyncNetwork() {
        return systemCorosyncNetwork;
    }

    public final void setSystemCorosyncNetwork( IPSetupProperty systemCorosyncNetwork ) {
        this.systemCorosyncNetwork = systemCorosyncNetwork;
    }

    public final IPSetupProperty getSystemMacAddressNode1() {
        return systemMacAddressNode1;
    }

    public final void setSystemMacAddressNode1( IPSetupProperty systemMacAddressNode1 ) {
        this.systemMacAddressNode1 = systemMacAddressNode1;
    }

    public final IPSetupProperty getSystemMacAddressNode2() {
        return systemMacAddressNode2;
    }

    public final void setSystemMacAddressNode2( IPSetupProperty systemMacAddressNode2 ) {
        this.systemMacAddressNode2 = systemMacAddressNode2;
    }

    /**
     * Returns the whole entry stored under system.sbc-enabled. Interpreting its value is left to
     * the caller.
     */
    public final IPSetupProperty getSystemSBCEnabled() {
        return systemSBCEnabled;
    }

    public final void setSystemSBCEnabled( IPSetupProperty systemSBCEnabled ) {
        this.systemSBCEnabled = systemSBCEnabled;
    }

    /**
     * Declared after the SBC accessors, but it holds the system.mac-address.nodeQ entry.
     */
    public final IPSetupProperty getSystemMacAddressNodeQ() {
        return systemMacAddressNodeQ;
    }

    public final void setSystemMacAddressNodeQ( IPSetupProperty systemMacAddressNodeQ ) {
        this.systemMacAddressNodeQ = systemMacAddressNodeQ;
    }

    public final IPSetupProperty getSystemHwTypeNode1() {
        return systemHwTypeNode1;
    }

    public final void setSystemHwTypeNode1( IPSetupProperty systemHwTypeNode1 ) {
        this.systemHwTypeNode1 = systemHwTypeNode1;
    }

    public final IPSetupProperty getSystemHwTypeNode2() {
        return systemHwTypeNode2;
    }

    public final void setSystemHwTypeNode2( IPSetupProperty systemHwTypeNode2 ) {
        this.systemHwTypeNode2 = systemHwTypeNode2;
    }

    public final IPSetupProperty getSystemHwTypeNodeQ() {
        return systemHwTypeNodeQ;
    }

    public final void setSystemHwTypeNodeQ( IPSetupProperty systemHwTypeNodeQ ) {
        this.systemHwTypeNodeQ = systemHwTypeNodeQ;
    }

    /**
     * Fills the softgate fields from confProps.getSgProperties(), using the constructor's
     * log-then-match loop but with unprefixed keys. It may be called any number of times, and each
     * call overwrites only the fields whose keys appear in the new array. Example: a first call
     * with ltu and vlanId, then a second call with only vlanId, leaves softgateLtu holding the
     * entry from the first call. A null argument, array, element or key throws
     * NullPointerException.
     */
    public final void setSoftgateProperties( SoftGateConfigProperties confProps ) {
        IPSetupProperty[] SoftGateProperties = confProps.getSgProperties();
        // Each element goes through one else-if chain of exact equals tests. The first match
        // assigns it, and an element matching nothing is skipped.
        for ( IPSetupProperty SoftGateProperty : SoftGateProperties ) {
            // The **** prefix, instead of the constructor's ####, separates softgate entries from
            // the other groups in the debug log.
            if (LOG.isDebugEnabled() ) {
                LOG.debug( "**** SoftGateProperty: " + SoftGateProperty.getKey() + ": " + SoftGateProperty.getValue() );
            }
            // The tests do not follow declaration order: the four admin keys are checked after
            // mtuSizeEth, although their fields are declared after softgateSlave1. Every key is
            // distinct, so the order does not affect the result.
            if (SoftGateProperty.getKey().equals( "ipAddrEth" ) ) {
                softgateIpAddrEth = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "netmaskEth" ) ) {
                softgateNetmaskEth = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "defaultGateway" ) ) {
                softgateDefaultGateway = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "lanInterface" ) ) {
                softgateLanInterface = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "lanRedundancy" ) ) {
                softgateLanRedundancy = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "slave0" ) ) {
                // slave0 and slave1 are separate exact keys from slave0Admin and slave1Admin, so
                // the admin entries never land in these fields.
                softgateSlave0 = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "slave1" ) ) {
                softgateSlave1 = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipAddrSig" ) ) {
                softgateIpAddrSig = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "netmaskSig" ) ) {
                softgateNetmaskSig = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipAddrCCA" ) ) {
                // The ipAddrCCA, ipAddrCCB and ipAddrCCC keys fill the softgateAddrCC fields,
                // whose names leave out Ip.
                softgateAddrCCA = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipAddrCCB" ) ) {
                softgateAddrCCB = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipAddrCCC" ) ) {
                softgateAddrCCC = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "osaXlinkNetwork" ) ) {
                // The key osaXlinkNetwork fills softgateXlinkIP, and the following branch fills
                // the interface field from xlinkLanInterface.
                softgateXlinkIP = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "xlinkLanInterface" ) ) {
                softgateXlinkInterface = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "hardwareType" ) ) {
                softgateHardwareType = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ethLinkMode" ) ) {
                softgateEthLinkMode = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "tosLan" ) ) {
                softgateTosLan = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "serverPortSig" ) ) {
                softgateServerPortSig = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "mtuSizeEth" ) ) {
                softgateMtuSizeEth = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "lanInterfaceAdmin" ) ) {
                // The admin branches start here and run lanInterfaceAdmin, lanRedundancyAdmin,
                // slave0Admin, slave1Admin.
                softgateLanInterfaceAdmin = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "lanRedundancyAdmin" ) ) {
                softgateLanRedundancyAdmin = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "slave0Admin" ) ) {
                softgateSlave0Admin = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "slave1Admin" ) ) {
                softgateSlave1Admin = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ip_v4_v6_mode" ) ) {
                // The underscores in ip_v4_v6_mode are part of the key, so ipV4V6Mode would not
                // match.
                softgateIp_v4_v6_mode = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipV6AddressPayload" ) ) {
                softgateIpV6AddressPayload = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipV6AddressPlPrefix" ) ) {
                softgateIpV6AddressPlPrefix = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ipAddrNGS" ) ) {
                softgateIpAddrNGS = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "ltu" ) ) {
                // Filled from the key ltu; like every softgate field, it is left unchanged when
                // the array has no such key.
                softgateLtu = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "dhcp_ipv4" ) ) {
                softgateDhcp_ipv4 = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "dhcp_ipv6" ) ) {
                softgateDhcp_ipv6 = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "vlanTag" ) ) {
                // vlanTag and vlanId are different exact keys, so an entry named vlanTag never
                // reaches the vlanId branch.
                softgateVlanTag = SoftGateProperty;
            }
            else if (SoftGateProperty.getKey().equals( "vlanId" ) ) {
                // Last branch, with no final else: an unknown key is logged and dropped.
                softgateVlanId = SoftGateProperty;
            }
        }
    }

    /**
     * Null until setSoftgateProperties has seen the key ipAddrEth or setSoftgateIpAddrEth has been
     * called. The constructor never sets any softgate field, so the same holds for every softgate
     * getter below.
     */
    public final IPSetupProperty getSoftgateIpAddrEth() {
        return softgateIpAddrEth;
    }

    /**
     * Replaces the stored entry; a later setSoftgateProperties call whose array includes ipAddrEth
     * overwrites it again.
     */
    public final void setSoftgateIpAddrEth( IPSetupProperty softgateIpAddrEth ) {
        this.softgateIpAddrEth = softgateIpAddrEth;
    }

    public final IPSetupProperty getSoftgateNetmaskEth() {
        return softgateNetmaskEth;
    }

    public final void setSoftgateNetmaskEth( IPSetupProperty softgateNetmaskEth ) {
        this.softgateNetmaskEth = softgateNetmaskEth;
    }

    public final IPSetupProperty getSoftgateDefaultGateway() {
        return softgateDefaultGateway;
    }

    public final void setSoftgateDefaultGateway( IPSetupProperty softgateDefaultGateway ) {
        this.softgateDefaultGateway = softgateDefaultGateway;
    }

    public final IPSetupProperty getSoftgateLanInterface() {
        return softgateLanInterface;
    }

    public final void setSoftgateLanInterface( IPSetupProperty softgateLanInterface ) {
        this.softgateLanInterface = softgateLanInterface;
    }

    public final IPSetupProperty getSoftgateLanRedundancy() {
        return softgateLanRedundancy;
    }

    public final void setSoftgateLanRedundancy( IPSetupProperty softgateLanRedundancy ) {
        this.softgateLanRedundancy = softgateLanRedundancy;
    }

    public final IPSetupProperty getSoftgateSlave0() {
        return softgateSlave0;
    }

    public final void setSoftgateSlave0( IPSetupProperty softgateSlave0 ) {
        this.softgateSlave0 = softgateSlave0;
    }

    public final IPSetupProperty getSoftgateSlave1() {
        return softgateSlave1;
    }

    public final void setSoftgateSlave1( IPSetupProperty softgateSlave1 ) {
        this.softgateSlave1 = softgateSlave1;
    }

    public final IPSetupProperty getSoftgateIpAddrSig() {
        return softgateIpAddrSig;
    }

    public final void setSoftgateIpAddrSig( IPSetupProperty softgateIpAddrSig ) {
        this.softgateIpAddrSig = softgateIpAddrSig;
    }

    public final IPSetupProperty getSoftgateNetmaskSig() {
        return softgateNetmaskSig;
    }

    public final void setSoftgateNetmaskSig( IPSetupProperty softgateNetmaskSig ) {
        this.softgateNetmaskSig = softgateNetmaskSig;
    }

    public final IPSetupProperty getSoftgateAddrCCA() {
        return softgateAddrCCA;
    }

    public final void setSoftgateAddrCCA( IPSetupProperty softgateAddrCCA ) {
        this.softgateAddrCCA = softgateAddrCCA;
    }

    public final IPSetupProperty getSoftgateAddrCCB() {
        return softgateAddrCCB;
    }

    public final void setSoftgateAddrCCB( IPSetupProperty softgateAddrCCB ) {
        this.softgateAddrCCB = softgateAddrCCB;
    }

    public final IPSetupProperty getSoftgateAddrCCC() {
        return softgateAddrCCC;
    }

    public final void setSoftgateAddrCCC( IPSetupProperty softgateAddrCCC ) {
        this.softgateAddrCCC = softgateAddrCCC;
    }

    /**
     * Returns the entry from xlinkLanInterface, not the osaXlinkNetwork entry, which
     * getSoftgateXlinkIP returns.
     */
    public final IPSetupProperty getSoftgateXlinkInterface() {
        return softgateXlinkInterface;
    }

    public final void setSoftgateXlinkInterface( IPSetupProperty softgateXlinkInterface ) {
        this.softgateXlinkInterface = softgateXlinkInterface;
    }

    /**
     * Returns the entry stored under the key osaXlinkNetwork.
     */
    public final IPSetupProperty getSoftgateXlinkIP() {
        return softgateXlinkIP;
    }

    public final void setSoftgateXlinkIP( IPSetupProperty softgateXlinkIP ) {
        this.softgateXlinkIP = softgateXlinkIP;
    }

    public final IPSetupProperty getSoftgateHardwareType() {
        return softgateHardwareType;
    }

    public final void setSoftgateHardwareType( IPSetupProperty softgateHardwareType ) {
        this.softgateHardwareType = softgateHardwareType;
    }

    public final IPSetupProperty getSoftgateEthLinkMode() {
        return softgateEthLinkMode;
    }

    public final void setSoftgateEthLinkMode( IPSetupProperty softgateEthLinkMode ) {
        this.softgateEthLinkMode = softgateEthLinkMode;
    }

    public final IPSetupProperty getSoftgateTosLan() {
        return softgateTosLan;
    }

    public final void setSoftgateTosLan( IPSetupProperty softgateTosLan ) {
        this.softgateTosLan = softgateTosLan;
    }

    public final IPSetupProperty getSoftgateServerPortSig() {
        return softgateServerPortSig;
    }

    public final void setSoftgateServerPortSig( IPSetupProperty softgateServerPortSig ) {
        this.softgateServerPortSig = softgateServerPortSig;
    }

    public final IPSetupProperty getSoftgateMtuSizeEth() {
        return softgateMtuSizeEth;
    }

    public final void setSoftgateMtuSizeEth( IPSetupProperty softgateMtuSizeEth ) {
        this.softgateMtuSizeEth = softgateMtuSizeEth;
    }

    public final IPSetupProperty getSoftgateLanInterfaceAdmin() {
        return softgateLanInterfaceAdmin;
    }

    public final void setSoftgateLanInterfaceAdmin( IPSetupProperty softgateLanInterfaceAdmin ) {
        this.softgateLanInterfaceAdmin = softgateLanInterfaceAdmin;
    }

    public final IPSetupProperty getSoftgateLanRedundancyAdmin() {
        return softgateLanRedundancyAdmin;
    }

    public final void setSoftgateLanRedundancyAdmin( IPSetupProperty softgateLanRedundancyAdmin ) {
        this.softgateLanRedundancyAdmin = softgateLanRedundancyAdmin;
    }

    public final IPSetupProperty getSoftgateSlave0Admin() {
        return softgateSlave0Admin;
    }

    public final void setSoftgateSlave0Admin( IPSetupProperty softgateSlave0Admin ) {
        this.softgateSlave0Admin = softgateSlave0Admin;
    }

    public final IPSetupProperty getSoftgateSlave1Admin() {
        return softgateSlave1Admin;
    }

    public final void setSoftgateSlave1Admin( IPSetupProperty softgateSlave1Admin ) {
        this.softgateSlave1Admin = softgateSlave1Admin;
    }

    /**
     * Returns the entry from the key ip_v4_v6_mode.
     */
    public final IPSetupProperty getSoftgateIp_v4_v6_mode() {
        return softgateIp_v4_v6_mode;
    }

    public final void setSoftgateIp_v4_v6_mode( IPSetupProperty softgateIp_v4_v6_mode ) {
        this.softgateIp_v4_v6_mode = softgateIp_v4_v6_mode;
    }

    public final IPSetupProperty getSoftgateIpV6AddressPayload() {
        return softgateIpV6AddressPayload;
    }

    public final void setSoftgateIpV6AddressPayload( IPSetupProperty softgateIpV6AddressPayload ) {
        this.softgateIpV6AddressPayload = softgateIpV6AddressPayload;
    }

    public final IPSetupProperty getSoftgateIpV6AddressPlPrefix() {
        return softgateIpV6AddressPlPrefix;
    }

    public final void setSoftgateIpV6AddressPlPrefix( IPSetupProperty softgateIpV6AddressPlPrefix ) {
        this.softgateIpV6AddressPlPrefix = softgateIpV6AddressPlPrefix;
    }

    /**
     * Returns the entry from the key ipAddrNGS.
     */
    public final IPSetupProperty getSoftgateIpAddrNGS() {
        return softgateIpAddrNGS;
    }

    public final void setSoftgateIpAddrNGS( IPSetupProperty softgateIpAddrNGS ) {
        this.softgateIpAddrNGS = softgateIpAddrNGS;
    }

    public final IPSetupProperty getSoftgateLtu() {
        return softgateLtu;
    }

    public final void setSoftgateLtu( IPSetupProperty softgateLtu ) {
        this.softgateLtu = softgateLtu;
    }

    public final IPSetupProperty getSoftgateDhcp_ipv4() {
        return softgateDhcp_ipv4;
    }

    public final void setSoftgateDhcp_ipv4( IPSetupProperty softgateDhcp_ipv4 ) {
        this.softgateDhcp_ipv4 = softgateDhcp_ipv4;
    }

    public final IPSetupProperty getSoftgateDhcp_ipv6() {
        return softgateDhcp_ipv6;
    }

    public final void setSoftgateDhcp_ipv6( IPSetupProperty softgateDhcp_ipv6 ) {
        this.softgateDhcp_ipv6 = softgateDhcp_ipv6;
    }

    public final IPSetupProperty getSoftgateVlanTag() {
        return softgateVlanTag;
    }

    public final void setSoftgateVlanTag( IPSetupProperty softgateVlanTag ) {
        this.softgateVlanTag = softgateVlanTag;
    }

    /**
     * Returns the vlanId entry, which is kept apart from the vlanTag entry.
     */
    public final IPSetupProperty getSoftgateVlanId() {
        return softgateVlanId;
    }

    public final void setSoftgateVlanId( IPSetupProperty softgateVlanId ) {
        this.softgateVlanId = softgateVlanId;
    }

    // Ethernet interface properties of all LANs and nodes
    public IPSetupProperty[] getIPDeviceProperties() {
        // Builds a new 16-slot array on each call and fills it in a fixed layout. Slots 0 to 2
        // hold customer LAN node1, node2 and nodeQ; 3 and 4 hold ipda LAN node1 and node2; 5 to 7
        // hold corosync LAN node1, node2 and nodeQ; 8 to 15 hold atlantic LAN. A slot is null when
        // its field is null, so callers must check each entry. The elements are the stored
        // objects, and vlan, bond and SBC WAN interface fields are not included.
        IPSetupProperty returnArray[] = new IPSetupProperty[ 16 ];

        // Within each group, node1 comes before node2 and nodeQ comes last.
        returnArray[ 0 ] = customerLanEthernetNode1;
        returnArray[ 1 ] = customerLanEthernetNode2;
        returnArray[ 2 ] = customerLanEthernetNodeQ;

        // The ipda group has no nodeQ field, so it takes two slots and the corosync block starts
        // at 3 + 2 = 5.
        returnArray[ 3 ] = ipdaLanEthernetNode1;
        returnArray[ 4 ] = ipdaLanEthernetNode2;

        // Corosync adds three slots, 5 to 7, so the atlantic block starts at 5 + 3 = 8.
        returnArray[ 5 ] = corosyncLanEthernetNode1;
        returnArray[ 6 ] = corosyncLanEthernetNode2;
        returnArray[ 7 ] = corosyncLanEthernetNodeQ;

        returnArray[ 8 ] = atlanticLanEthernet1Node1;
        returnArray[ 9 ] = atlanticLanEthernet1Node2;
        returnArray[ 10 ] = atlanticLanEthernet2Node1;
        returnArray[ 11 ] = atlanticLanEthernet2Node2;
        returnArray[ 12 ] = atlanticLanEthernet3Node1;
        returnArray[ 13 ] = atlanticLanEthernet3Node2;
        returnArray[ 14 ] = atlanticLanEthernet4Node1;
        returnArray[ 15 ] = atlanticLanEthernet4Node2;

        // The array is not cached. Changing a slot of the returned array does not touch any field
        // here, and a later setter call shows only in arrays built after it.
        return returnArray;
    }

}
