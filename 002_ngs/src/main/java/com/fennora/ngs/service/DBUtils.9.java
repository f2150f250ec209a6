package com.fennora.ngs.service;

import com.fennora.ngs.domain.Property;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;
import org.apache.log4j.Logger;

/**
 * Builds the property lists for the installation XML from DB properties: one common list plus one
 * list per node.
 */
public final class DBUtils
{
    private static final Logger LOG = Logger.getLogger (DBUtils.class);

    /**
     * This adds one node's device entries for a LAN to xmlProp, with keys built from the alias
     * stored in the DB. sLanDevice may carry an atlantic interface suffix such as
     * "atlantic-lan.1".
     */
    private static void setFiXmlInterfaceDevice_values (Properties mapProperties, ArrayList<Property> xmlProp, String sLanDevice, String sNode)
    throws Exception
    {
        String sValue="",sAddOn ="", sAddOn_ ="", sIfIndex="", sIfDevName="", sNetMask="";
        String sLanName = sLanDevice;

        if(sLanName.contains("atlantic-lan"))
        {
            // get interface number from tag: atlantic-lan.[interface]
            String[] ifParts = sLanName.split("\\.");
            // A name without exactly one dot is left as it is, and all add-ons stay empty.
            if(ifParts.length==2)
            {
                int iIfIndex = Integer.parseInt (ifParts[1]);
                // The suffix in the tag counts from 0, but XML keys count from 1. "atlantic-lan.2"
                // gives iIfIndex 3, sAddOn ".interface3", sAddOn_ "-interface3", sIfIndex "3" and
                // sLanName "atlantic-lan".
                iIfIndex++;     //in XML: .interface1 - .interface4
                sAddOn ="."+"interface"+iIfIndex;
                sAddOn_ ="-"+"interface"+iIfIndex;
                // The first interface has no number in its DB tag. "atlantic-lan.0" therefore
                // looks up "atlantic-lan.ethernet-interface-node1", while ".1" to ".3" look up
                // ethernet-interface2 to 4.
                if(iIfIndex!=1) sIfIndex=Integer.toString(iIfIndex);    //DB tag: atlantic-lan.ethernet-interface2 - 4
                sLanName=ifParts[0];
            }
        }

        // get interface alias [oam-mgmt|maint|si0..3] from DB
        if (LOG.isDebugEnabled()) LOG.debug("setFiXmlInterfaceDevice_values : "+sLanName+".ethernet-interface"+sIfIndex+"-node"+sNode);
        // A missing or empty alias means nothing at all is added for this LAN on this node.
        sIfDevName = mapProperties.getProperty(sLanName+".ethernet-interface"+sIfIndex+"-node"+sNode);
        if(sIfDevName!=null && !sIfDevName.equals(""))
        {
            String sVlanDevName = "", sVlanId = "", sBond = "";
            // if it's a VLAN interface, get VLAN dev-name and VLAN id
            if(sIfDevName.contains("vlan"))
            {
                sVlanDevName = mapProperties.getProperty(sLanName+sAddOn+".vlan-node"+sNode+".device");
                sVlanId = mapProperties.getProperty(sLanName+sAddOn+".vlan-node"+sNode+".id");
                if(sVlanDevName.contains("bond"))
                {
                    // VLAN is bond interface, get the bond-interface dev-name
                    sBond=sVlanDevName;
                }
            } else if(sIfDevName.contains("bond"))
            {
                // interface is bond interface, get the bond-interface dev-name
                sBond=sIfDevName;
            }
            // get bond interface name(s) from DB
            if(!sBond.equals(""))
            {
                int index;
                // The DB holds up to eight bond members, numbered device-1 to device-8, which
                // become dev.0 to dev.7 under the bond name. Missing members are skipped.
                for(int i=0; i<8; i++)
                {
                    index=i+1;
                    addFiXmlProperty (mapProperties, xmlProp,
                            sLanName+sAddOn+".bond-node"+sNode+".device-"+index, sBond+".dev."+i);
                }
            }
            // add VLAN device name & id to XML file
            if(!sVlanDevName.equals(""))
            {
                // sVlanDevName is set only in the VLAN branch, so .dev and .id are written only
                // for VLAN aliases.
                xmlProp.add (new Property(sIfDevName+".dev", sVlanDevName));
                xmlProp.add (new Property(sIfDevName+".id", sVlanId));
            }
            // get the IP address and set the IP of the interface
            if(sLanName.contains("atlantic-lan"))
            {
                // AtlanticLan has no fixed IP address from DB
                xmlProp.add (new Property (sIfDevName+".ip.0", "0.0.0.0/0"));
            } else
            {
                //IP address for this  interface from DB
                if(sLanName.contains ("customer-lan"))
                {
                    sValue = mapProperties.getProperty(sLanName+".mgmt-node"+sNode+"-ip-address");
                } else
                {
                    sValue = mapProperties.getProperty(sLanName+".server-ip-address-node"+sNode);
                }
                if (sValue != null && !sValue.equals(""))
                {
                    if (sValue.equals("dhcp"))
                    {
                        //special case IP-address == "dhcp": If ip.0 is already set for this interface, don't set it again
                        boolean duplicate_key = false;
                        // The same alias can be reached from several LANs on one node. An ip.0
                        // that is already present wins over "dhcp".
                        for (int i = 0; i < xmlProp.size(); i++)
                        {
                            Property prop = xmlProp.get (i);
                            if (prop.getKey ().equals(sIfDevName+".ip.0")) {duplicate_key = true;}
                        }
                        if (!duplicate_key)
                            xmlProp.add(new Property(sIfDevName+".ip.0", "dhcp"));
                    } else
                    {
                        //get network mask for IP address
                        sNetMask = mapProperties.getProperty (sLanName + ".netmask");
                        if (sNetMask == null || sNetMask.equals (""))
                        {
                            // With no netmask in the DB, a 24-bit mask is used.
                            sNetMask = "255.255.255.0"; //set default value, should not happen
                            if (LOG.isDebugEnabled ()) LOG.debug ("setFiXmlInterfaceDevice_values : tag "+sLanName+".netmask not found or empty, set "+sNetMask);
                        }
                        // calculate the CIDR IP-address and add it to install-xml-file
                        IPUtils ip = new IPUtils (sValue, sNetMask);
                        xmlProp.add (new Property (sIfDevName + ".ip.0", ip.getCIDR ()));
                    }
                } else
                {
                    // IP address for this interface from DB is empty or not defined, set ip.0 to 0.0.0.0/0
                    boolean duplicate_key = false;
                    for (int i = 0; i < xmlProp.size(); i++)
                    {
                        Property prop = xmlProp.get (i);
                        if (prop.getKey ().equals(sIfDevName+".ip.0")) {duplicate_key = true;}
                    }
                    if (!duplicate_key)
                        xmlProp.add(new Property(sIfDevName+".ip.0", "0.0.0.0/0"));
                }
                // get host name for this interface
                addFiXmlProperty (mapProperties, xmlProp,
                        sLanName+".hostname"+sAddOn_+"-node"+sNode, sIfDevName+".hostname.0");
                // get domain-name for this interface
                    addFiXmlProperty (mapProperties, xmlProp,
                            sLanName+".domainname"+sAddOn_+"-node"+sNode, sIfDevName+".domainname.0");
                //speed & duplex mode for this interface
                String sSpeed = mapProperties.getProperty (sLanName+sAddOn+".speed-node"+sNode);
                String sMode = mapProperties.getProperty (sLanName+sAddOn+".duplex-mode-node"+sNode);
                // Speed and duplex are written only as a pair, joined as "speed-mode".
                if (sSpeed != null && !sSpeed.equals("") && sMode != null && !sMode.equals (""))
                    xmlProp.add (new Property(sIfDevName+".speed-duplex", sSpeed+"-"+sMode));
            }
        }
    }

    /**
     * This copies a DB value to an XML key. Missing or empty values are skipped, as is a Property
     * already in the list by Property.equals.
     */
    private static void addFiXmlProperty (Properties mapProperties, ArrayList<Property> xmlProp, String sDBtag, String sXMLtag)
    {
        String sValue = "";
        sValue = mapProperties.getProperty (sDBtag);
        if (sValue != null && !sValue.equals(""))
        {
            Property prop= new Property (sXMLtag, sValue);
            if(!xmlProp.contains(prop))
                xmlProp.add (prop);
        }
    }

    /**
     * Same as addFiXmlProperty, but the value is an address, stored in CIDR form together with the
     * netmask of its LAN.
     */
    private static void addFiXmlIpProperty (Properties mapProperties, ArrayList<Property> xmlProp, String sDBtag, String sXMLtag)
    {
        String sIp = "", sNetmask ="";
        sIp = mapProperties.getProperty(sDBtag);
        if (sIp != null && !sIp.equals(""))
        {
            String[] tagParts = sDBtag.split("\\.");
            // The netmask is looked up under the part of the DB tag before its first dot.
            // "customer-lan.ip-address" uses "customer-lan.netmask". A tag without a dot uses the
            // whole tag, so "private-circuit-to-csta-subnet" uses
            // "private-circuit-to-csta-subnet.netmask".
            sNetmask = mapProperties.getProperty(tagParts[0]+".netmask");
            if (sNetmask == null || sNetmask.equals ("")) {
                sNetmask = "255.255.255.0"; //set default value
                if (LOG.isDebugEnabled ()) LOG.debug ("addFiXmlIpProperty : tag "+tagParts[0]+".netmask not found or empty, set "+sNetmask);
            }
            IPUtils ip = new IPUtils (sIp, sNetmask);
            Property prop= new Property (sXMLtag, ip.getCIDR ());
            if(!xmlProp.contains(prop))
                xmlProp.add (prop);
        }
    }

    public static void createGlobalInstallXMLData(Properties mapProperties, ArrayList<Property> pPropCommon,
            ArrayList<Property> pPropNode1, ArrayList<Property> pPropNode2, ArrayList<Property> pPropNode3) throws Exception
    {
        // The caller's lists are filled in place. Nothing is cleared first, so entries already
        // present stay in front.
        ArrayList<Property> xmlPropCommon = pPropCommon;
        ArrayList<Property> xmlPropNode1 = pPropNode1;
        ArrayList<Property> xmlPropNode2 = pPropNode2;
        ArrayList<Property> xmlPropNode3 = pPropNode3;

        String sDeployment = mapProperties.getProperty("system.multiNodeSystem");
        String sIpdaInterface = mapProperties.getProperty("ipda-lan.ethernet-interface-node1");
        int maxNodes = 1;

        LOG.debug ("createGlobalInstallXMLData() : prepare new installation-xml file. ");

        //fi.xml deployment mapping
        Properties deplProperties = new Properties();
        FileInputStream in = null;
        try
        {
            in = new FileInputStream (Resources.getDbProperties().getProperty("DEPLOYMENT_FI_XML_PROPERTIES_FILE"));
            deplProperties.load (in);
            in.close ();
            // system.multiNodeSystem is a key into the deployment mapping file. The mapped name
            // decides the duplex, softgate and survivable branches below.
            String sXmlDeployment = deplProperties.getProperty(sDeployment);
            //exec shell command to check for HPA configuration
            int isHPA = new ExecCmd("/opt/webservice/scripts/is_hpa").runRetVal();
            //common system properties
            xmlPropCommon.add (new Property ("originator-node","Portal-DB"));
            xmlPropCommon.add (new Property ("system-deployment", sXmlDeployment));
            addFiXmlProperty (mapProperties, xmlPropCommon, "system.sbc-enabled", "system.sbc-enabled");
            String sValue = mapProperties.getProperty("system-hidden.softGate");
            // softGate is added only when it is not empty and not "0".
            if(!sValue.equals("") && !sValue.equals("0")) xmlPropCommon.add (new Property ("integrated-softgate", sValue));
            //hardware type, only on HPA systems
            if(isHPA==1)  addFiXmlProperty (mapProperties, xmlPropCommon, "system.hw_type.node1", "system-hpa.type");
            //customer-IP for the portal
            addFiXmlIpProperty (mapProperties, xmlPropCommon, "customer-lan.ip-address", "customer-portal.ip");
            //properties for corosync duplex system
            if(sXmlDeployment.contains("duplex"))
            {
                addFiXmlProperty (mapProperties, xmlPropCommon, "system.name-node1", "corosync-name.node1");
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "corosync-lan.server-ip-address-node1", "corosync-ip.node1");
                addFiXmlProperty (mapProperties, xmlPropCommon, "system.name-node2", "corosync-name.node2");
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "corosync-lan.server-ip-address-node2", "corosync-ip.node2");
                if(sXmlDeployment.equals("separated_duplex"))
                {
                    addFiXmlProperty (mapProperties, xmlPropCommon, "system.nameQuorumNode", "corosync-name.quorum");
                    addFiXmlIpProperty (mapProperties, xmlPropCommon, "corosync-lan.server-ip-address-nodeQ", "corosync-ip.quorum");
                    // The default is one node. Duplex uses two, and separated_duplex adds a quorum
                    // node, which gets the id "Q" in the loop below.
                    maxNodes=3;
                } else
                {
                    maxNodes=2;
                }
            }
            //private circuit to CSTA subnet
            addFiXmlIpProperty (mapProperties, xmlPropCommon, "private-circuit-to-csta-subnet", "private-circuit-to-csta-subnet");
            addFiXmlIpProperty (mapProperties, xmlPropCommon, "private-circuit-to-csta-subnet.netmask", "private-circuit-to-csta-subnet.netmask");
            //VoIP & IPDA properties
            if(!sXmlDeployment.equals("standalone_softgate"))
            {
                //assistant, CSTA & SBC common addresses
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "customer-lan.assistant-ip-address", "customer-lan.assistant-ip-address");
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "customer-lan.cap-inside-ip-address", "customer-lan.csta-ip-address");
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "customer-lan.sbc-ip-address", "customer-lan.sbc-ip-address");
                //AtlanticLan interfaces
                addFiXmlProperty (mapProperties, xmlPropCommon, "atlantic-lan.ethernet-interface-node1", "atlantic-interface.0");
                int index = 0;
                // DB tags ethernet-interface2 to 4 of node1 become atlantic-interface.1 to .3.
                // Index .0 is the untagged interface added just above.
                for(int i=1; i<4; i++)
                {
                    index=i+1;
                    addFiXmlProperty (mapProperties, xmlPropCommon,
                            "atlantic-lan.ethernet-interface"+index+"-node1", "atlantic-interface."+i);
                }
                //IPDA common addresses
                addFiXmlProperty (mapProperties, xmlPropCommon, "ipda-lan.ethernet-interface-node1", "ipda-interface");
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "ipda-lan.cca-ip-address", "ipda-lan.cca-ip-address");
                //CCB address for duplex deployments
                if(sXmlDeployment.contains("duplex"))
                    addFiXmlIpProperty (mapProperties, xmlPropCommon, "ipda-lan.ccb-ip-address", "ipda-lan.ccb-ip-address");
                //IPDA addresses
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "ipda-lan.ngs-ip-address", "ipda-lan.ngs-ip-address");
                addFiXmlProperty (mapProperties, xmlPropCommon, "ipda-lan.default-router-ipda", "ipda-lan.default-router-ipda");
                //SBC-IPDA addresses
                addFiXmlIpProperty (mapProperties, xmlPropCommon, "ipda-lan.sbc-ip-address", "ipda-lan.sbc-ip-address");
                //create NET address for internal-lan interface
                if(sXmlDeployment.contains("duplex"))
                {
                    sValue = mapProperties.getProperty("internal-lan.listen-ip-address");
                    if(!sValue.equals(""))
                    {
                        String sIpParts[] = sValue.split("\\.");
                        if(sIpParts.length==4)
                        {
                            // build network address from IP-address(3octetts)
                            String sBaseNet = sIpParts[0]+"."+sIpParts[1]+"."+sIpParts[2]+".0";
                            xmlPropCommon.add (new Property ("internal-lan.network", sBaseNet));
                        }
                    }
                }
            }
            //def-gateway properties
            addFiXmlProperty (mapProperties, xmlPropCommon, "customer-lan.default-router-cust", "customer-def.gw");
            addFiXmlProperty (mapProperties, xmlPropCommon, "customer-lan.ethernet-interface-node1", "customer-def.gw.dev");

            //CCAP shelf-number for surv and APE systems
            if(sXmlDeployment.equals("survivable") || sXmlDeployment.equals("survivable_softgate")  ||
                    sXmlDeployment.equals("ape") || sXmlDeployment.equals("survivable_enterprise_gw"))
                addFiXmlProperty (mapProperties, xmlPropCommon, "system.ccap-shelf-nr", "ccap-number");
            //System with R-TM is configured
            if(sDeployment.equals("50") || sDeployment.equals("60"))
            {
                sValue = mapProperties.getProperty("system.rtm-configured");
                // A value of "-1" or empty means R-TM is not configured, and nothing is written.
                if(!sValue.equals("") && !sValue.equals("-1"))
                    xmlPropCommon.add (new Property ("system.rtm-configured", sValue));
            }

            /************************/
            /* now organize nodes   */
            /************************/
            for (int n=1; n<=maxNodes;n++)
            {
                ArrayList<Property> xmlProp;
                String sNodeId= "";
                if(n==1)
                {
                    xmlProp=xmlPropNode1;
                    sNodeId="1";
                } else if(n==2)
                {
                    xmlProp=xmlPropNode2;
                    sNodeId="2";
                } else
                {
                    xmlProp=xmlPropNode3;
                    sNodeId="Q";
                }
                // Each node list starts with the same originator entry as the common list.
                xmlProp.add (new Property ("originator-node","Portal-DB"));

                // root password hash for node
                addFiXmlProperty (mapProperties, xmlProp, "system.pw-hash.node"+sNodeId, "system-root.password");
                // mac-address for this node
                addFiXmlProperty (mapProperties, xmlProp, "system.mac-address.node"+sNodeId, "mac-address");
                // DNS-servers for this node
                int index;
                // DNS tags server-1 to server-10 map to XML indexes 0 to 9. Gaps are skipped, so
                // XML indexes may also have gaps. NTP below follows the same rule.
                for(int i=0; i<10; i++)
                {
                    index=i+1;
                    addFiXmlProperty (mapProperties, xmlProp,
                            "dns.node"+sNodeId+".server-"+index, "customer-dns.server."+i);
                }
                // NTP-servers
                for(int i=0; i<10; i++)
                {
                    index=i+1;
                    addFiXmlProperty (mapProperties, xmlProp,
                            "ntp.node"+sNodeId+".server-"+index, "customer-ntp.server."+i);
                }
                // ntp-timezone and console keyboard layout
                addFiXmlProperty (mapProperties, xmlProp, "system.timezone.node"+sNodeId, "customer-timezone");
                addFiXmlProperty (mapProperties, xmlProp, "system.keyboard-layout.node"+sNodeId, "customer-keyboard-layout");
                //interface
                // corosync-physical-interface, neede for duplex systems
                if(sXmlDeployment.contains("duplex"))
                    addFiXmlProperty (mapProperties, xmlProp,
                            "corosync-lan.ethernet-interface"+"-node"+sNodeId, "corosync-interface");
                //customer-LAN
                addFiXmlProperty (mapProperties, xmlProp,
                        "customer-lan.ethernet-interface"+"-node"+sNodeId, "customer-interface");
                //set customer-lan virtual devices values
                setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "customer-lan", sNodeId);
                //setup corosync-lan device values
                if(sXmlDeployment.contains("duplex"))
                    setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "corosync-lan", sNodeId);
                //SBC WAN, only first 2 nodes
                if(n<=2)
                    addFiXmlProperty (mapProperties, xmlProp,
                            "sbc-wan.ethernet-interface"+"-node"+sNodeId, "sbc-wan-interface");
                //get virtual device values for ipda-lan and atlantic-lan,not for Q-nodes and not for deployment 21
                if(!sNodeId.equals("Q") && !sDeployment.equals("21"))
                {
                    //ipda-lan interface, only if it differs from the customer-LAN interface
                    sValue = mapProperties.getProperty("customer-lan.ethernet-interface"+"-node"+sNodeId);
                    // sIpdaInterface is always read from the node1 tag. Every node's customer
                    // interface is compared against the node1 IPDA interface, and ipda-lan is
                    // skipped when they are the same.
                    if(!sValue.equals(sIpdaInterface))
                        setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "ipda-lan", sNodeId);
                    //atlantic-lan0..3
                    sValue = mapProperties.getProperty("atlantic-lan.ethernet-interface"+"-node"+n);
                    if(!sValue.equals(""))
                        setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "atlantic-lan.0", sNodeId);
                    // "atlantic-lan.i" for i from 1 to 3 is resolved in
                    // setFiXmlInterfaceDevice_values to ethernet-interface2 to 4.
                    for(int i=1; i<4; i++)
                    {
                        index=i+1;
                        // For every node, the presence check for atlantic-lan 1 to 3 reads the
                        // node1 tags. Only atlantic-lan.0 uses the node's own number.
                        sValue = mapProperties.getProperty("atlantic-lan.ethernet-interface"+index+"-node1");
                        if(!sValue.equals(""))
                            setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "atlantic-lan."+i, sNodeId);
                    }
                }
            }
        } catch (Exception e)
        {
            // Any exception inside the block ends up here. It is logged and the method returns
            // normally, so the caller keeps the lists with whatever was added up to that point.
            LOG.error ("createGlobalInstallXMLData(): Exception thrown",e);
            return;
        }
        finally
        {
            // The stream is also closed here, so it does not stay open when loading or a later
            // step throws.
            if (in != null) Util.closeStream (in);
        }
    }

    public static void storeGlobalInstallXMLData(Properties mapProperties) throws Exception
    {
        ArrayList<Property> xmlPropCommon = new ArrayList<Property> ();
        ArrayList<Property> xmlPropNode1 = new ArrayList<Property> ();
        ArrayList<Property> xmlPropNode2 = new ArrayList<Property> ();
        ArrayList<Property> xmlPropNode3 = new ArrayList<Property> ();

        LOG.debug ("storeGlobalInstallXMLData() : prepare new installation-xml file. ");

        // The create step does not rethrow errors from its main block, so the store step runs even
        // after a partial build.
        createGlobalInstallXMLData (mapProperties, xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);
        storeGlobalInstallXMLFile (xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3, true);
    }
}
