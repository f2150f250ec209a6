package com.fennora.ngs.service;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.persistence.EntityManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers around the Portal database. The import method is synchronized on the class, so
 * two imports never interleave their file, trigger and database steps.
 */
public final class DBUtils {

    private static final Logger LOG = Logger.getLogger(DBUtils.class);

    /**
     * Imports network parameters from the first install configuration XML file and updates the database
     *
     * @param storeHAipsetup boolean : true  --> the HA configuration file is written at the end of the import
     *                                 false --> the HA configuration file is only updated with HW strings / SoftGate params
     * @param pSetHiddenFirstInstall in:  boolean : if true - the hidden parameter
     *                                  system-hidden.first-install is set on the primary node
     *
     * @param recoveryMode boolean : in recovery mode the AMO trigger file is only written for a changed CCAP number or RTM configuration
     * @param noMandatoryCheck boolean : if true, another file (firstinst-netw-portal-export.xml) is used as source,
     *                                 missing mandatory parameters do not make the import incomplete and no SoftGate / AMO actions are done
     *
     * @return
     * "error"  --> if some exception occurred or no import was done
     * "incomplete" -->the import was partial
     * other string --> "node 1 deployment nodeType 1", e.g. "primary 1 60 1 1"
     *                  first parameter: 'my node mode' primary/secondary/quorum
     *                  3rd parameter: 'the deployment type'
     *                  4th parameter: node type, 1 for multi node systems, otherwise 0
     *
     * @throws Exception
     */
    public static synchronized String getParamsFromInitialInstallXMLFile(boolean storeHAipsetup,
            boolean pSetHiddenFirstInstall, boolean recoveryMode,
            boolean noMandatoryCheck) throws Exception {

        // retVal stays "error" unless the import completes or stops as "incomplete".
        String retVal = "error";
        String retStr = "";
        EntityManager em = null;

        // input variables
        boolean replacementNode = false;
        // This is kept separate from the parameter because it is forced true when mandatory
        // parameters are missing or for a standalone SG.
        boolean setHiddenFirstInstall = pSetHiddenFirstInstall;
        boolean callAmoChangeApesm = false;
        boolean callAmoChangeRTM = false;

        // local variables
        boolean allNodeDataAvailable = true;
        boolean allHwDataAvailable = true;
        boolean allConfigDataAvailable = true;
        boolean bAMOsAllowed = true;

        String sApeNr = "";
        String sOldApeNr = "";
        String sRtmTag = "";
        String cstaIpTag = "";
        String cstaMaskTag = "";
        String sOldRtmTag = "";
        //default deployment "100" if nothing was found
        String newDeployment = "100";

        // the central xml file for the HA configuration manager
        String sXmlFileCentral = "/var/opt/ha/conf/firstinst-central.xml";
        // the initial xml file created from Portal --> System --> LAN Configuration
        String sXmlFileSource = "/var/opt/firstinstall/firstinst-portal.xml";
        // the initial SoftGate xml file created from Portal --> System --> LAN Configuration
        String sSGXmlFileSource = "/var/opt/firstinstall/initialcfg-portal.xml";
        String sSGXmlFileSourceOrig = "/var/opt/soco/config/initialcfg.xml";
        String sSG2XmlFileSource = "/var/opt/firstinstall/initialcfg-isg-portal.xml";
        String sTriggerFileImport = "/var/opt/webservice/FI_import.needed";
        // The exported copy is parsed instead. It is never renamed afterwards, and no SG or AMO
        // action follows.
        if (noMandatoryCheck) { //in this case an exported copy of the file is used
            sXmlFileSource = "/var/opt/soco2/tmp/firstinst-netw-portal-export.xml";
        }
        // The import trigger is consumed on every run. Outside recovery mode, finding it means
        // this run must not write the AMO trigger.
        File fTriggerFile = new File(sTriggerFileImport);
        if (fTriggerFile.exists()) {
            //outside recovery mode the import trigger file disables the AMO trigger
            if(!recoveryMode)
                    bAMOsAllowed = false;
            fTriggerFile.delete();
        }

        // Each run starts a fresh log. If the old log cannot be deleted, only a warning is logged
        // and the import goes on.
        File fLogFile = new File("/var/log/firstinst-portal.log");
        if (fLogFile.exists()) {
            boolean delete = fLogFile.delete();
            if(!delete)
                LOG.warn("Not possible to delete existing file " + fLogFile.getAbsolutePath());
        }
        writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
        writeInfoLineToFile("*** Start import from " + sXmlFileSource, "/var/log/firstinst-portal.log");
        writeInfoLineToFile("*", "/var/log/firstinst-portal.log");

        // A failed marker left by an earlier run is removed up front. It is recreated only when
        // mandatory parameters are missing.
        File firstInstallFailedTriggerFile = new File("/var/opt/soco2/tmp/firstinst-portal-config.failed");
        if (firstInstallFailedTriggerFile.exists()) {
            firstInstallFailedTriggerFile.delete();
        }
        // Together with a pre-import deployment of "100", this marker means first install. It is
        // removed after a complete import.
        File firstInstallTriggerFile = new File("/var/opt/soco2/tmp/hp4k-base.installed");

        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug("getParamsFromInitialInstallXMLFile() : start parsing " + sXmlFileSource);
            }

            File fXmlFile = new File(sXmlFileSource);
            File fSGXmlFile = new File(sSGXmlFileSource);
            File fSG2XmlFile = new File(sSG2XmlFileSource);
            File fSGXmlFileOrig = new File(sSGXmlFileSourceOrig);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // A missing or malformed file throws here and ends in "error".
            Document doc = dBuilder.parse(fXmlFile);

            // Adjacent text nodes are merged so that each value can be read as a single text node.
            doc.getDocumentElement().normalize();

            // The entity manager stays open until the queued values are written. It is closed
            // exactly once: before the SG calls, at the end, or in the catch.
            em = DBTools.createTransactionalEntityManager();

            // Extract first the general parameters
            LOG.debug("getParamsFromInitialInstallXMLFile() : searching for common part");
            // Only the first <common> element is used. Without one, item(0) is null and the next
            // access throws, ending in "error".
            NodeList nlList = doc.getElementsByTagName("common");
            Node nNode = nlList.item(0);
            if (LOG.isDebugEnabled()) {
                LOG.debug("getParamsFromInitialInstallXMLFile() :  common found : " + nlList.getLength());
                LOG.debug("getParamsFromInitialInstallXMLFile() :  Node name : " + nNode.getNodeName() + ", type: " + nNode.getNodeType());
            }
            int paramCntCommonPart = 0;
            Element eElement = null;
            NodeList nList = null;
            Element eElem1 = null;
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                LOG.debug("getParamsFromInitialInstallXMLFile() : entering common part");
                eElement = (Element) nNode;
                nList = eElement.getElementsByTagName("entry");
                eElem1 = (Element) nList.item(0);
                paramCntCommonPart = nList.getLength();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("getParamsFromInitialInstallXMLFile() : List : " + paramCntCommonPart);
                    LOG.debug("getParamsFromInitialInstallXMLFile() : attribut , value: " + eElem1.getAttribute("key"));
                    LOG.debug("getParamsFromInitialInstallXMLFile() : attribut , value: " + eElem1.hasAttribute("key"));
                }
            }
            // Zero entries in <common> stop the import, unless the exported file is used.
            if (paramCntCommonPart > 0 || noMandatoryCheck) {
                boolean integratedSG = false;
                boolean checkIntegratedSG = false;
                boolean inserveSG = true;
                boolean singleNode = true;
                boolean replacementNode1configured = false;
                boolean allMandatoryParamsOK = true;
                String sValue = "";
                String sDeployment = "NotConfigured";
                String sHostNameNode1 = "";
                String sHostNameNode2 = "";
                String sHostNameNodeQ = "";
                String sCommonTimeZone = "";
                String sCommonKeyboardLayout = "";

                //Arrays for indexed tags
                ArrayList<String> sListAtlanInterfaces = new ArrayList<String>();

                String sIpdaCCA = "";
                String sIpdaIP = "";
                String sIpdaInterface = "";
                String sCustInterface = "";
                String sCoroInterface = "";
                String sCorosyncNet = "";
                String sInternalLan = "";
                String sCustDefaultGw = "";
                String sPortalIpNm = "";
                String sNode = "primary";
                int iNodeType = 0;

                boolean checkFirstInstMode = false;
                boolean ipdaLanConfigured = true;
                boolean rtmConfigured = false;

                // start with chosen profile
                IPSetupProperties profileSet = new IPSetupProperties();
                ArrayList<Property> dbProp = new ArrayList<Property>();

                // store current hardware strings, if found in database
                String dBDeployment = DBTools.getProperty("system.multiNodeSystem", em);
                String dBIntegratedSG = DBTools.getProperty("system-hidden.softGate", em);
                String dBHiddenFI = DBTools.getProperty("system-hidden.first-install", em);
                String dBHwTypeN1 = DBTools.getProperty("system.hw_type.node1", em);
                String dBHwTypeN2 = DBTools.getProperty("system.hw_type.node2", em);
                String dBHwTypeNQ = DBTools.getProperty("system.hw_type.nodeQ", em);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Stored HW-Strings: <" + dBHwTypeN1 + ">, <" + dBHwTypeN2 + ">, <" + dBHwTypeNQ + ">");
                }

                if (!checkFirstInstMode) {
                    LOG.debug("getParamsFromInitialInstallXMLFile() : FI mode found");

                    String hostname = "";
                    String sHW = "";
                    String sHW_AddOn = "";
                    String sHwType = "";
                    String sHpaHW = "";
                    String sHpaHwXml = "";
                    int isDSCXL = 0;
                    int isHPA = 0;
                    int isHPA_4G = 0;
                    int isECO = 0;
                    int isBranch = 0;
                    try {
                        // The trimmed host name is compared with the corosync-name tags to decide
                        // which node this host is.
                        hostname = new ExecCmd("/bin/hostname").runStdOut();
                        hostname = hostname.trim();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("configuring host: " + hostname);
                        }
                        // detect the hardware by the platform scripts, it cannot be changed by the user
                        isDSCXL = new ExecCmd("/opt/webservice/scripts/is_dscxl").runRetVal();
                        // Detection order is is_dscxl first, then is_hpa, then is_ecoserver and
                        // is_branch. EcoServer and Branch set isDSCXL, so they use the isDSCXL
                        // deployment table below. Branch also sets isECO, which unlocks the
                        // deployments allowed only with isECO. Only the path where isDSCXL is 0
                        // checks for 4 GB RAM.
                        if (isDSCXL == 1) {
                            // get different types of DSCXL
                            sHW = "DSCXL2";
                            sHwType = "DSCXLv2"+getDscxl2Type();
                            isECO = new ExecCmd("/opt/webservice/scripts/is_ecoserver").runRetVal();
                            if (isECO == 1) {
                                sHW = "EcoServer";
                                sHwType = "EcoServer";
                            }
                        } else {
                            isHPA = new ExecCmd("/opt/webservice/scripts/is_hpa").runRetVal();
                            if (isHPA == 1) {
                                sHW = "HPA500a";
                                sHwType = "HPA500a";
                                // check if the original SoftGate configuration names a HPA500i
                                if (!dBHiddenFI.equals("1") && dBIntegratedSG.equals("1")) {
                                    if (fSGXmlFileOrig.exists()) {
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("getParamsFromInitialInstallXMLFile() : check original initialcfg.xml for hardware type");
                                        }
                                        SGUtils.loadFromXml(fSGXmlFileOrig.toString());
                                        int iSgHwType = SGUtils.getHardwareType();
                                        if (iSgHwType == 2) {
                                            sHW = "HPA500i";
                                            sHwType = "HPA500i";
                                        }
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("getParamsFromInitialInstallXMLFile() : found HW-Type: " + iSgHwType + " in initialcfg.xml - initialize with " + sHwType);
                                        }
                                    }
                                }
                            } else {
                                isECO = new ExecCmd("/opt/webservice/scripts/is_ecoserver").runRetVal();
                                if (isECO == 1) {
                                    isDSCXL = 1;
                                    sHW = "EcoServer";
                                    sHwType = "EcoServer";
                                } else {
                                    isBranch = new ExecCmd("/opt/webservice/scripts/is_branch").runRetVal();
                                    if (isBranch == 1) {
                                        isDSCXL = 1;
                                        isECO = 1;
                                        sHW = "Branch";
                                        sHwType = "Branch";
                                    } else {
                                        sHW = "Standard Server";
                                        sHwType = "STDSERV";
                                    }
                                }
                            }
                            isHPA_4G = new ExecCmd("/opt/webservice/scripts/is_hpa_4G").runRetVal();
                            if (isHPA_4G == 1) {
                                sHW_AddOn = " with 4GByte RAM";
                            }
                        }

                        if (LOG.isDebugEnabled()) {
                            LOG.debug("detected HW: " + sHW + sHW_AddOn);
                        }
                    } catch (Exception e) {
                        LOG.error("getParamsFromInitialInstallXMLFile() : ", e);
                    }

                    //#############################################################
                    // set profile depending on type of deployment
                    //#############################################################
                    sDeployment = readTagValue("system-deployment", eElement);

                    // Any combination not matched below leaves newDeployment at "100", which
                    // rejects the import on this hardware.
                    if (isDSCXL == 1) {
                        if (sDeployment.equals("simplex")) {
                            newDeployment = "50";	// Single Node_HA
                            //need to check if SG is integrated  -- Ipda/RTM params will depend on this
                            //but only in case of ECO
                            if (isECO == 1) {
                                checkIntegratedSG = true;
                            }
                        } else if (sDeployment.equals("duplex")) {
                            newDeployment = "60";	// Duplex (trad)
                            singleNode = false;
                        } else if (sDeployment.equals("separated_duplex")) {
                            newDeployment = "62";	// Duplex with QN
                            singleNode = false;
                            checkIntegratedSG = true;

                            //check if this is a normal node or the quorum-node
                            sHostNameNodeQ = readTagValue("corosync-name.quorum", eElement);
                            // Only the quorum host of a separated duplex runs the SG setup later.
                            // Every other host gets inserveSG false.
                            if (!sHostNameNodeQ.equals(hostname)) {
                                inserveSG = false;
                            }
                        } else if (sDeployment.equals("ape")) {
                            newDeployment = "40";	// APE
                            sApeNr = readTagValue("ccap-number", eElement);
                        } else if (sDeployment.equals("standalone_softgate") && (isECO == 1)) {
                            newDeployment = "21";	// Sotfgate
                            integratedSG = true;
                        } else if (sDeployment.equals("enterprise_gw")) {
                            newDeployment = "70";	// Enterprise
                            integratedSG = true;
                        } else if (sDeployment.equals("survivable_enterprise_gw")) {
                            newDeployment = "71";	// Survivable Enterprise
                            sApeNr = readTagValue("ccap-number", eElement);
                            integratedSG = true;
                        } else if ((sDeployment.equals("survivable") || sDeployment.equals("survivable_softgate")) && (isECO == 1)) {
                            newDeployment = "20";  // Survivable DSCXL
                            if (sDeployment.equals("survivable_softgate")) {
                                integratedSG = true;
                            } else {
                                checkIntegratedSG = true;
                            }
                            sApeNr = readTagValue("ccap-number", eElement);
                        }
                    } else {
                        // When isDSCXL is 0, "simplex" is accepted only without 4 GB RAM. The
                        // duplex, ape and enterprise deployments are not accepted on this path.
                        if (sDeployment.equals("simplex") && (isHPA_4G == 0)) {
                            newDeployment = "0";	// old HPA500  -- 4G systems must in this case be configured as SG. CCAP is not possible.
                            checkIntegratedSG = true;
                        } else if (sDeployment.equals("separated_duplex")) {
                            checkIntegratedSG = true;

                            // #############################################################################################
                            // check if this is a normal node or the quorum-node
                            // #############################################################################################
                            sHostNameNodeQ = readTagValue("corosync-name.quorum", eElement);
                            if (!sHostNameNodeQ.equals(hostname)) {
                                inserveSG = false;
                            }

                            // A standard server becomes "10". An HPA is accepted only as the
                            // quorum node, as "62"; an HPA named as a normal node keeps "100" and
                            // is rejected.
                            if (isHPA == 0) {
                                newDeployment = "10";	// Double Node_HA
                                singleNode = false;
                            } else {
                                if (sHostNameNodeQ.equals(hostname)) {
                                    //HPA hardware used as quorum node
                                    newDeployment = "62";
                                    singleNode = false;
                                }
                                // no else here: a single node HPA must not be configured as a node of a separated duplex
                            }
                        } else if (sDeployment.equals("standalone_softgate")) {
                            newDeployment = "21";	// Sotfgate
                            integratedSG = true;
                        } else if (sDeployment.equals("survivable") || sDeployment.equals("survivable_softgate")) {
                            newDeployment = "20";  // Survivable DSCXL
                            if (sDeployment.equals("survivable_softgate")) {
                                integratedSG = true;
                            } else {
                                checkIntegratedSG = true;
                            }
                            sApeNr = readTagValue("ccap-number", eElement);
                        }
                        // note 4G systems must in other cases be configured as SG. CCAP is not possible.
                    }

                    // A value of "100" means the XML deployment is not allowed on the detected
                    // hardware. Nothing is imported and the method returns "error".
                    if (!newDeployment.equals("100")) {
                        writeInfoLineToFile("Configuring host: " + hostname + " as - " + sDeployment, "/var/log/firstinst-portal.log");

                        //####### parse profile ############
                        String profileFile = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "profile_" + newDeployment + ".xml";

                        //load properties from xml file
                        profileSet.loadFromXML(new FileInputStream(new File(profileFile)));
                        // Every profile entry starts with type "0" and an empty number before any
                        // value from the XML is applied.
                        Enumeration<String> e = profileSet.keys();
                        while (e.hasMoreElements()) {
                            String next = e.nextElement();
                            IPSetupProperty prop = profileSet.get(next);
                            prop.setType("0");
                            prop.setNumber("");
                            profileSet.put(next, prop);
                            if (LOG.isDebugEnabled()) {
                                LOG.debug(profileSet.get(next).getKey() + " -- mandatory: " + profileSet.get(next).getMandatory() + "  type: " + profileSet.get(next).getType());
                            }
                        }

                        // get the IP (and netmask) of the customer interface
                        sPortalIpNm = readTagValue("customer-portal.ip", eElement);
                        // sPortalIpNm is kept because the IPDA netmask is derived from it when no
                        // IPDA LAN is configured.
                        setDB_IPandNMvalue("customer-lan.ip-address", sPortalIpNm, profileSet, dbProp, em);

                        // get the customer default gateway and set the parameters to the table
                        sCustDefaultGw = readTagValue("customer-def.gw", eElement);
                        // With an empty common gateway, the value comes from a node part instead,
                        // but only from the part that belongs to this host.
                        if (!sCustDefaultGw.equals("")) {
                            setDB_IPvalue("customer-lan.default-router-cust", sCustDefaultGw, profileSet, dbProp, em);
                        }

                        //##########################################################
                        //##   read all common (T&L) settings from the xml file   ##
                        //##########################################################

                        // get the timezone for all nodes from the xml file
                        sCommonTimeZone = readTagValue("customer-timezone", eElement);

                        // get the keyboard layout for all nodes from the xml file
                        sCommonKeyboardLayout = readTagValue("customer-keyboard-layout", eElement);

                        // read the indexed tags for DNS and NTP
                        ArrayList<String> sListDnsServers = new ArrayList<String>();
                        // The common lists hold at most 10 entries and are only defaults. A node
                        // part with its own indexed entries replaces them.
                        sListDnsServers = readAllIndexedTagValues("customer-dns.server", eElement, 10);

                        ArrayList<String> sListNtpServers = new ArrayList<String>();
                        sListNtpServers = readAllIndexedTagValues("customer-ntp.server", eElement, 10);

                        //####### read all IPDA Parameters ########
                        //Possible parameters: ipda-interface, ipda-lan.cca-ip-address,
                        //ipda-lan.ccb-ip-address,ipda-lan.default-router-ipda,ipda-lan.ngs-ip-address,
                        //ipda-lan.sbc-ip-address, ipda-lan.netmask
                        //attention: IPDA and RTM parameter must be treated together
                        //If RTM is configured but the IPDA interface or CCA address is missing
                        //the IPDA Lan is set in the table as **NOT** configured
                        sIpdaInterface = readTagValue("ipda-interface", eElement);

                        cstaMaskTag = readTagValue("private-circuit-to-csta-subnet", eElement);
                        setDB_IPandNMvalue("private-circuit-to-csta-subnet", cstaMaskTag, profileSet, dbProp, em);

                        //the enterprise gateway is handled separately
                        if(!newDeployment.equals("70")){
                            if (!newDeployment.equals("21")) { //Standalone softgate doesn't have RTM nor anything else
                                //retrieve assistant ip address and set the value to the table
                                sValue = readTagValue("customer-lan.assistant-ip-address", eElement);
                                setDB_IPvalue("customer-lan.assistant-ip-address", sValue, profileSet, dbProp, em);

                                //retrieve cap inside address and set the value to the table
                                sValue = readTagValue("customer-lan.csta-ip-address", eElement);
                                setDB_IPvalue("customer-lan.cap-inside-ip-address", sValue, profileSet, dbProp, em);

                                //retrieve SBC ip address and set the value to the table
                                sValue = readTagValue("customer-lan.sbc-ip-address", eElement);
                                setDB_IPvalue("customer-lan.sbc-ip-address", sValue, profileSet, dbProp, em);

                                sIpdaCCA = readTagValue("ipda-lan.cca-ip-address", eElement);
                                //retrieve NGS address and set the value to the table
                                sValue = readTagValue("ipda-lan.ngs-ip-address", eElement);
                                setDB_IPvalue("ipda-lan.ngs-ip-address", sValue, profileSet, dbProp, em);

                                //retrieve SBC ip address and set the value to the table
                                sValue = readTagValue("ipda-lan.sbc-ip-address", eElement);
                                setDB_IPvalue("ipda-lan.sbc-ip-address", sValue, profileSet, dbProp, em);

                                //retrieve SBC enabled and set the value to the table
                                sValue = readTagValue("system.sbc-enabled", eElement);
                                setDB_value("system.sbc-enabled", sValue, profileSet, dbProp, em);

                                if(!newDeployment.equals("71")){
                                    //#############################################################################################
                                    // *** retrieve now the RTM parameter
                                    //#############################################################################################
                                    sRtmTag = readTagValue("system.rtm-configured", eElement);
                                    // in case this tag is not provided on a DSCXL, RTM is set to not configured
                                    if (sRtmTag.equals("") && (isDSCXL == 1)) {
                                        sRtmTag = "0";
                                    }
                                    if (sRtmTag.equals("1")) {
                                        rtmConfigured = true;
                                    }
                                    // read the old RTM setting before the new one is written
                                    sOldRtmTag = DBTools.getProperty("system.rtm-configured", em);
                                    setDB_value("system.rtm-configured", sRtmTag, profileSet, dbProp, em);
                                    //AMO anpassen, falls CCAP-Number geaendert
                                    if (((!(sOldRtmTag.equals("")))) && (!(sOldRtmTag.equals(sApeNr)))) {
                                        callAmoChangeRTM = true;
                                    }
                                } else {
                                    //survivable enterprise has always RTM configured
                                    setDB_value("system.rtm-configured", "1", profileSet, dbProp, em);
                                    sRtmTag = "1";
                                }

                                //deployment settings ok, parameters available --> now retrieve IPDA s parameter if found
                                if (rtmConfigured && (sIpdaInterface.equals("") || sIpdaCCA.equals("0.0.0.0") )) {
                                    ipdaLanConfigured = false;
                                    LOG.debug("getParamsFromInitialInstallXMLFile() : rtm configured, ipda lan not configured !");
                                }

                                //################################################################
                                //#### Default settings when IPDA Lan is not configured !!!!! #####
                                //################################################################
                                if (!ipdaLanConfigured && sIpdaInterface.equals("")) {
                                    // In this case all IPDA parameters are defaulted
                                    setDB_value("ipda-lan.cca-ip-address", "0.0.0.0", profileSet, dbProp, em);
                                    setDB_value("ipda-lan.netmask", getNetMask(sPortalIpNm), profileSet, dbProp, em);
                                    setDB_IPvalue("ipda-lan.default-router-ipda", sCustDefaultGw, profileSet, dbProp, em);
                                } else {
                                    setDB_value("ipda-lan.ethernet-interface-node1", sIpdaInterface, profileSet, dbProp, em);
                                    setDB_IPandNMvalue("ipda-lan.cca-ip-address", sIpdaCCA, profileSet, dbProp, em);
                                    //get ipda gw from the xml-file
                                    sValue = readTagValue("ipda-lan.default-router-ipda", eElement);
                                    setDB_IPvalue("ipda-lan.default-router-ipda", sValue, profileSet, dbProp, em);
                                }

                                //####### read all ATLANTIC Parameters ########

                                //indexed atlantic interfaces first, otherwise the plain tags
                                sListAtlanInterfaces = readAllIndexedTagValues("atlantic-interface",eElement,4);
                                if(sListAtlanInterfaces.size()>0){
                                    if(LOG.isDebugEnabled()){
                                        LOG.debug("getParamsFromInitialInstallXMLFile() : Atlantic-LAN indexed Interface List : " + sListAtlanInterfaces.size());
                                    }
                                } else {
                                    sListAtlanInterfaces = readAllTagValues("atlantic-interface",eElement,4);
                                    if(LOG.isDebugEnabled()){
                                        LOG.debug("getParamsFromInitialInstallXMLFile() : Atlantic-LAN Interface List : " + sListAtlanInterfaces.size());
                                    }
                                }

                                //reset all Atlantic Lan interfaces in Portal-DB
                                LOG.info("Resetting atlantic LAN properties.");
                                // Every existing Atlantic interface key is emptied before the new
                                // list is queued, so an interface dropped from the XML does not
                                // keep its old value. The reset must stay before the loop below;
                                // otherwise the empties would be queued after the new values.
                                Property[] atlanticLanProperties = DBTools.getPropertiesByCategory( "atlantic-lan.%", em);
                                for(Property property : atlanticLanProperties){
                                    if (property.getKey().startsWith("atlantic-lan.ethernet-interface")){
                                        setDB_EMPTYvalue(property.getKey(), profileSet, dbProp, em);
                                    }
                                }

                                //the same atlantic interfaces are set for node1 and node2
                                String sTagBase = "atlantic-lan.ethernet-interface";
                                String sTag = sTagBase;
                                for(int i=0;i<sListAtlanInterfaces.size();i++){
                                    sValue = sListAtlanInterfaces.get(i);
                                    if(i>0){
                                        sTag=sTagBase+(i+1);
                                    }
                                    setDB_value(sTag+"-node1", sValue, profileSet, dbProp, em);
                                    setDB_value(sTag+"-node2", sValue, profileSet, dbProp, em);
                                }

                                //##########################################################
                                // check now if the softgate is integrated
                                //##########################################################
                                if (checkIntegratedSG) {
                                    sValue = readTagValue("integrated-softgate", eElement);
                                    // A value of "1" turns the integrated SG on and "0" keeps it
                                    // off. Any other value, including a missing tag, falls back to
                                    // the setting already in the database.
                                    if (sValue.equals("1") || ((!(sValue.equals("0"))) && dBIntegratedSG.equals("1"))) { //in case new tag is missing check if the old one was 1
                                        setDB_HIDDENvalue("system-hidden.softGate", "1", profileSet, dbProp, em);
                                        integratedSG = true;
                                        // sHostNameNodeQ is filled only for a separated duplex, so
                                        // other deployments never create this marker file.
                                        if (sHostNameNodeQ.equals(hostname)) { //on the quorum node set the integratedSG flag file
                                            String mCmdInput = "/usr/bin/touch /tmp/SG_integrated.quorum";
                                            if (LOG.isDebugEnabled()) {
                                                LOG.debug("Command : " + mCmdInput);
                                            }
                                            try {
                                                String sCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                                Thread.sleep(250);
                                                if (LOG.isDebugEnabled()) {
                                                    LOG.debug("cmdOutput: " + sCmdOutput);
                                                }
                                            } catch (Exception ec) {
                                                LOG.error("Command could not be executed: " + mCmdInput);
                                            }
                                        }
                                    }
                                }
                                //#############################################################################################
                                // *** survivable enterprise gw has always an integrated SoftGate
                                //#############################################################################################
                                if (newDeployment.equals("71")) {
                                    setDB_HIDDENvalue("system-hidden.softGate", "1", profileSet, dbProp, em);
                                    integratedSG = true;
                                }
                            } else {
                                //################################################################
                                //#### Default settings for standalone SoftGate ###################
                                //################################################################
                                //In this case the IPDA Lan is not configured
                                ipdaLanConfigured = false;
                                // Deployment "21" reads no assistant, SBC, RTM, IPDA or Atlantic
                                // values; only the IPDA interface is stored, and it is empty.
                                setDB_value("ipda-lan.ethernet-interface-node1", "", profileSet, dbProp, em);
                            }
                        } else {
                            //Enterprise has to have always IPDA Lan configured
                            setDB_value("ipda-lan.ethernet-interface-node1", sIpdaInterface, profileSet, dbProp, em);
                            setDB_IPvalue("ipda-lan.cca-ip-address", "0.0.0.0", profileSet, dbProp, em);
                            //get ipda gw from the xml-file
                            sValue = readTagValue("ipda-lan.default-router-ipda", eElement);
                            setDB_IPvalue("ipda-lan.default-router-ipda", sValue, profileSet, dbProp, em);
                            // ###############################################################################################
                            // enterprise gw has always RTM configured
                            // ###############################################################################################
                            setDB_value("system.rtm-configured", "1", profileSet, dbProp, em);
                            sRtmTag = "1";
                            setDB_HIDDENvalue("system-hidden.softGate", "1", profileSet, dbProp, em);
                            integratedSG = true;
                            // ###############################################################################################
                            // read all parameters for SBC configuration
                            // ###############################################################################################
                            //retrieve SBC ip address and set the value to the table
                            sValue = readTagValue("customer-lan.sbc-ip-address", eElement);
                            setDB_IPvalue("customer-lan.sbc-ip-address", sValue, profileSet, dbProp, em);

                            //retrieve IPDA SBC address and set the value to the table
                            sValue = readTagValue("ipda-lan.sbc-ip-address", eElement);
                            setDB_IPvalue("ipda-lan.sbc-ip-address", sValue, profileSet, dbProp, em);

                            //retrieve SBC enabled and set the value to the table
                            sValue = readTagValue("system.sbc-enabled", eElement);
                            setDB_value("system.sbc-enabled", sValue, profileSet, dbProp, em);
                        }

                        //check whether all IPDA Parameters are available
                        if (!ipdaLanConfigured) {
                            // The value "1" marks an unconfigured IPDA LAN. The log line is
                            // written only when RTM is configured.
                            sValue = "1";
                            if (rtmConfigured) {
                                writeInfoLineToFile("IPDA Lan not configured!", "/var/log/firstinst-portal.log");
                            }
                        } else {
                            sValue = "0";
                        }
                        setDB_value("ipda-lan.not-configured", sValue, profileSet, dbProp, em);

                        //####### read all INTERNAL LAN Parameters ########
                        //Possible parameters: internal-lan.network (old tag), internal-lan.subnet

                        //In case this data is invalid, then defaults shall be used
                        //Note: all Internal Lan parameters are not mandatory
                        sInternalLan = readTagValue("internal-lan.network", eElement);
                        if (sInternalLan.equals("")) {
                            sInternalLan = readTagValue("internal-lan.subnet", eElement);
                        }

                        //####### read all HPA specific Parameters ########
                        // in case we have a HPA500, get the HPA H/W type
                        // values: 1: HPA500a or 2: HPA500i
                        if (isHPA == 1) {
                            sHpaHwXml = readTagValue("system-hpa.type", eElement);
                            if (sHpaHwXml.toLowerCase().equals("hpa500a")) {
                                sHpaHW = "1";
                                sHwType = "HPA500a";
                            } else if (sHpaHwXml.toLowerCase().equals("hpa500i")) {
                                sHpaHW = "2";
                                sHwType = "HPA500i";
                            }
                        }

                        //#########################################################################
                        // ####### now check the Multi Node Parameters   #########################
                        //#########################################################################
                        if (!singleNode) {
                            iNodeType = 1; // node type in the status string
                            // #######  read all PROTECTED NETWORK Parameters ########
                            sHostNameNode1 = readTagValue("corosync-name.node1", eElement);
                            setDB_value("system.name-node1", sHostNameNode1, profileSet, dbProp, em);

                            sHostNameNode2 = readTagValue("corosync-name.node2", eElement);
                            if (!sHostNameNode2.equals("")) {
                                setDB_value("system.name-node2", sHostNameNode2, profileSet, dbProp, em);
                            }
                            if (!ipdaLanConfigured && sIpdaInterface.equals("")) {
                                setDB_value("ipda-lan.ccb-ip-address", "0.0.0.0", profileSet, dbProp, em);
                            } else {
                                sValue = readTagValue("ipda-lan.ccb-ip-address", eElement);
                                setDB_IPvalue("ipda-lan.ccb-ip-address", sValue, profileSet, dbProp, em);
                                setDB_value("ipda-lan.ethernet-interface-node2", sIpdaInterface, profileSet, dbProp, em);
                            }

                            // Traditional duplex "60" has no quorum node. The host named as quorum
                            // becomes "quorum" and counts as a replacement node, so it never
                            // writes the AMO trigger.
                            if (!newDeployment.equals("60")) {
                                sHostNameNodeQ = readTagValue("corosync-name.quorum", eElement);
                                if (!sHostNameNodeQ.equals("")) {
                                    setDB_value("system.nameQuorumNode", sHostNameNodeQ, profileSet, dbProp, em);
                                    //this host is the quorum node
                                    if (sHostNameNodeQ.equals(hostname)) {
                                        replacementNode = true;
                                        sNode = "quorum";
                                    }
                                }
                            }
                            // the corosync network is derived from the corosync IP of node 1
                            sValue = readTagValue("corosync-ip.node1", eElement);
                            if (!sValue.equals("")) {
                                IPUtils ip = new IPUtils(sValue);
                                sCorosyncNet = ip.getIP_net();
                                setDB_value("system.corosyncNetwork", sCorosyncNet, profileSet, dbProp, em);
                            }
                        } else {//single Node Systems
                            // On a single node this host is node1, and corosync uses the loopback
                            // address.
                            sHostNameNode1 = hostname;
                            setDB_value("system.name-node1", sHostNameNode1, profileSet, dbProp, em);
                            setDB_value("system.corosyncNetwork", "127.0.0.1", profileSet, dbProp, em);
                            setDB_value("system.hw_type.node1", sHwType, profileSet, dbProp, em);
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("system.hw_type.node1 : " + sHwType);
                            }
                            // ###############################################################################################
                            // ####### now check the APE Parameters in case they are relevant #########################
                            // ###############################################################################################
                            if (newDeployment.equals("40") || newDeployment.equals("20") || newDeployment.equals("71")) { //APE cases
                                if (!sApeNr.equals("")) {
                                    int iVal = Integer.valueOf(sApeNr);
                                    if ((iVal < 17) || (iVal > 99)) {
                                        sApeNr = "17";
                                    }
                                }
                                // in order to set the AMO call trigger, the old APE Nr. must be known and read before writing new one
                                sOldApeNr = DBTools.getProperty("system.ccap-shelf-nr", em);
                                setDB_value("system.ccap-shelf-nr", sApeNr, profileSet, dbProp, em);
                                //AMO anpassen, falls CCAP-Number geaendert
                                if (((!(sOldApeNr.equals("")))) && (!(sOldApeNr.equals(sApeNr)))) {
                                    callAmoChangeApesm = true;
                                }
                            }
                        }

                        sValue = readTagValue("internal-lan.management-port-enable", eElement);
                        LOG.debug("getParamsFromInitialInstallXMLFile() : Panagement port: " + sValue);
                        setDB_value("internal-lan.management-port-enable", sValue, profileSet, dbProp, em);


                        // ###############################################################################################
                        // node1 part
                        // ###############################################################################################
                        nlList = doc.getElementsByTagName("node1");
                        Node nNode1;
                        nNode1 = nlList.item(0);
                        if (nNode1.getNodeType() == Node.ELEMENT_NODE) {
                            LOG.debug("getParamsFromInitialInstallXMLFile() : entering node1 part");
                            NodeList nList1 = eElement.getElementsByTagName("entry");
                            if (nList1.getLength() > 0) {
                                if (nList1.getLength() < 2) { //a valid node must have at least two parameters
                                    allNodeDataAvailable = false;
                                }
                                Element eN1Element = (Element) nNode1;
                                // An empty password entry never overwrites a stored hash.
                                sValue = readTagValue("system-root.password", eN1Element); // password keys for node1
                                if (!sValue.equals("")) {
                                    setDB_value("system.pw-hash.node1", sValue, profileSet, dbProp, em);

                                }
                                // A missing MAC is still stored, as an empty value, but it marks
                                // the config data incomplete. On a non-primary host that later
                                // starts monitor_FI.sh.
                                sValue = readTagValue("mac-address", eN1Element);
                                if (sValue.equals("")) {
                                    allConfigDataAvailable = false;
                                }
                                setDB_value("system.mac-address.node1", sValue, profileSet, dbProp, em);

                                // ###############################################################################################
                                // node1 Customer LAN settings
                                sCustInterface = readTagValue("customer-interface", eN1Element);
                                if (!sCustInterface.equals("")) {
                                    setDB_value("customer-lan.ethernet-interface-node1", sCustInterface, profileSet, dbProp, em);

                                    //retrieve customer ip address and set the value to the table
                                    sValue = readTagValue(sCustInterface + ".ip.0", eN1Element);
                                    setDB_IPvalue("customer-lan.mgmt-node1-ip-address", sValue, profileSet, dbProp, em);

                                    //Extract all standard parameters for an interface (dhcp.mode, ip.mode, ip.0 and Netmask)
                                    retStr = setInterfaceDevice_values(sCustInterface, "customer-lan", "1", eN1Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }
                                }

                                // in case the customer default gateway has not yet been set via common part
                                // and we are on node1, we read the def-gw from here
                                if (sCustDefaultGw.equals("")) {
                                    if (sHostNameNode1.equals(hostname)) {
                                        sValue = readTagValue("customer-def.gw", eN1Element);
                                        setDB_IPvalue("customer-lan.default-router-cust", sValue, profileSet, dbProp, em);
                                    }
                                }
                                // ###############################################################################################
                                //check node1 for IPDA LAN settings
                                // ###############################################################################################
                                if (!ipdaLanConfigured && sIpdaInterface.equals("")) {
                                    setDB_value("ipda-lan.ethernet-interface-node1", sCustInterface, profileSet, dbProp, em);
                                }

                                // ###############################################################################################
                                // check node1 for Protected Interface parameters
                                // ###############################################################################################
                                sCoroInterface = readTagValue("corosync-interface", eN1Element);
                                if (!sCoroInterface.equals("")) {
                                    // sCoroInterface is the actual device name e.g. eth0 --> can be different on node1 and node2
                                    setDB_value("corosync-lan.ethernet-interface-node1", sCoroInterface, profileSet, dbProp, em);
                                    // the ip from the input file is stored as server-ip-address-nodeN
                                    sValue = readTagValue(sCoroInterface + ".ip.0", eN1Element);
                                    setDB_IPandNMvalue("corosync-lan.server-ip-address-node1", sValue, profileSet, dbProp, em);

                                    //Extract all standard parameters for an interface, stored with corosync prefix
                                    retStr = setInterfaceDevice_values(sCoroInterface, "corosync-lan", "1", eN1Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }

                                    // Only on the host itself is the MAC read from the running
                                    // corosync interface. An empty HA setup entry marks the
                                    // hardware data incomplete.
                                    if (sHostNameNode1.equals(hostname) ) {
                                        //On Node1 also store the MAC address for the corosync interface in the DB
                                        //get the MAC address from the currently used interface
                                        String out = runGetMacFromInterface(sCoroInterface);
                                        setDB_value("corosync-lan.mac-address-node1", out.trim(), profileSet, dbProp, em);

                                        setDB_value("system.hw_type.node1", sHwType, profileSet, dbProp, em);

                                        //check whether the HW type entry is set in the HA setup
                                        String mCmdInput = "/opt/webservice/scripts/gethaipsetupentry.sh system.hw_type.node1";
                                        try {
                                            String sCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                            Thread.sleep(250);
                                            sCmdOutput = sCmdOutput.trim();
                                            if (sCmdOutput.equals("")) {
                                                allHwDataAvailable = false;
                                            }

                                        } catch (Exception ec01) {
                                            LOG.error("Command could not be executed: " + mCmdInput);
                                        }
                                    }
                                }

                                // overwrite tagvalues for DNS and NTP by the indexed arrays, if found
                                ArrayList<String> sListDnsServersN1 = new ArrayList<String>();
                                sListDnsServersN1 = readAllIndexedTagValues("customer-dns.server", eN1Element, 10);
                                // The replacement list stays in sListDnsServers. A node2 or quorum
                                // part without its own entries therefore gets node1's list, not
                                // the common one. NTP below follows the same rule.
                                if (sListDnsServersN1.size() > 0) {
                                    sListDnsServers = sListDnsServersN1;
                                }
                                for (int i = 0; i < sListDnsServers.size(); i++) {
                                    sValue = sListDnsServers.get(i);
                                    // Keys are numbered from 1, so the third server becomes
                                    // dns.node1.server-3.
                                    setDB_IPvalue("dns.node1.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                }

                                ArrayList<String> sListNtpServersN1 = new ArrayList<String>();
                                sListNtpServersN1 = readAllIndexedTagValues("customer-ntp.server", eN1Element, 10);
                                if (sListNtpServersN1.size() > 0) {
                                    sListNtpServers = sListNtpServersN1;
                                }
                                for (int i = 0; i < sListNtpServers.size(); i++) {
                                    sValue = sListNtpServers.get(i);
                                    setDB_value("ntp.node1.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                }
                                // *** retrieve individual timezone and set the value to the table
                                sValue = readTagValue("customer-timezone", eN1Element);
                                // A node-specific value wins. Otherwise the common value is
                                // stored, even when it is empty.
                                if (!sValue.equals("")) {
                                    setDB_value("system.timezone.node1", sValue, profileSet, dbProp, em);
                                } else { // the common tag must be processed as default value
                                    setDB_value("system.timezone.node1", sCommonTimeZone, profileSet, dbProp, em);
                                }

                                // *** retrieve individual keyboard layout and set the value to the table
                                sValue = readTagValue("customer-keyboard-layout", eN1Element);
                                if (!sValue.equals("")) {
                                    setDB_value("system.keyboard-layout.node1", sValue, profileSet, dbProp, em);
                                } else { // the common tag must be processed as default value
                                    setDB_value("system.keyboard-layout.node1", sCommonKeyboardLayout, profileSet, dbProp, em);
                                }

                                // ###############################################################################################
                                // check node1 for ipda settings
                                // ###############################################################################################
                                // retrieve ip address and set the value to the table
                                sValue = readTagValue(sIpdaInterface + ".ip.0", eN1Element);
                                setDB_IPvalue("ipda-lan.server-ip-address-node1", sValue, profileSet, dbProp, em);
                                retStr = setInterfaceDevice_values(sIpdaInterface, "ipda-lan", "1", eN1Element, profileSet, dbProp, em);
                                if (!retStr.equals("")) {
                                    writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                }

                                //####### SBC WAN interface ########
                                //retrieve SBC wan interface name e.g. 'eth2' and set the value to the table
                                sValue = readTagValue("sbc-wan-interface", eN1Element);
                                if (!sValue.equals("")) {
                                    setDB_value("sbc-wan.ethernet-interface-node1", sValue, profileSet, dbProp, em);
                                }

                                //####### read all ATLANTIC LAN Parameters ########
                                //all interfaces are stored with the base name atlantic-lan.interfaceN
                                for (int i = 0; i < sListAtlanInterfaces.size(); i++) {
                                    sValue = sListAtlanInterfaces.get(i);
                                    if (!sValue.equals("")) {
                                        setInterfaceDevice_values(sValue, "atlantic-lan.interface" + Integer.toString(i + 1), "1", eN1Element, profileSet, dbProp, em);
                                    }
                                }

                                //###################################################################################
                                // check node1 for integratedSG setting
                                //###################################################################################
                                if (checkIntegratedSG) {
                                    sValue = readTagValue("integrated-softgate", eN1Element);
                                    if (sValue.equals("1")) {
                                        integratedSG = true;
                                    }
                                }

                                //###################################################################################
                                // check node1 for special replacement node attribution
                                //###################################################################################
                                if (!singleNode) {
                                    sValue = readTagValue("node-replacement", eN1Element);
                                    if (sValue.toLowerCase().equals("yes") || sValue.equals("1")) {
                                        replacementNode1configured = true;
                                        if (sHostNameNode1.equals(hostname)) {
                                            replacementNode = true;
                                            sNode = "secondary";
                                        }
                                    }
                                }
                                //###################################################################################
                                // set the IPDA netmask from the node1 IPDA IP
                                //###################################################################################
                                if (newDeployment.equals("70") || newDeployment.equals("71")) {
                                    sIpdaIP = readTagValue(sIpdaInterface + ".ip.0", eN1Element);
                                    if (!(sIpdaIP.contains("0.0.0.0") || sIpdaIP.equals(""))) {
                                        setDB_value("ipda-lan.netmask", getNetMask(sIpdaIP), profileSet, dbProp, em);
                                    }
                                }
                            } else {
                                writeErrorLineToFile("No parameters found in <node1> part - Please check the original configuration xml file!",
                                        "/var/log/firstinst-portal.log");
                            }
                        }

                        // ###############################################################################################
                        // #### now check the node2 part ###############
                        // ###############################################################################################
                        if (!singleNode) {
                            nlList = doc.getElementsByTagName("node2");
                            if (nlList.getLength() > 0) {
                                if (nList.getLength() < 2) { //a valid node must have at least two parameters
                                    allNodeDataAvailable = false;
                                }
                                Node nNode2 = nlList.item(0);
                                if (nNode2.getNodeType() == Node.ELEMENT_NODE) {
                                    LOG.debug("getParamsFromInitialInstallXMLFile() : entering node2 part");
                                    Element eN2Element = (Element) nNode2;
                                    sValue = readTagValue("system-root.password", eN2Element); // passwd-geschuetzte keys for node2
                                    if (!sValue.equals("")) {
                                        setDB_value("system.pw-hash.node2", sValue, profileSet, dbProp, em);
                                    }
                                    sValue = readTagValue("mac-address", eN2Element);
                                    if (sValue.equals("")) {
                                        allConfigDataAvailable = false;
                                    }
                                    setDB_value("system.mac-address.node2", sValue, profileSet, dbProp, em);

                                    // ###############################################################################################
                                    // node2 Customer LAN settings
                                    String sCustIF = "";
                                    sCustIF = readTagValue("customer-interface", eN2Element);
                                    if (!sCustIF.equals("")) {
                                        setDB_value("customer-lan.ethernet-interface-node2", sCustIF, profileSet, dbProp, em);
                                        //retrieve ip address and set the value to the table
                                        sValue = readTagValue(sCustIF + ".ip.0", eN2Element);
                                        setDB_IPvalue("customer-lan.mgmt-node2-ip-address", sValue, profileSet, dbProp, em);

                                        //Extract all standard parameters for an interface (dhcp.mode, ip.mode, ip.0 and Netmask)
                                        retStr = setInterfaceDevice_values(sCustIF, "customer-lan", "2", eN2Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }
                                    }

                                    // ###############################################################################################
                                    //check node2 for IPDA LAN settings
                                    // ###############################################################################################
                                    if (!ipdaLanConfigured && sIpdaInterface.equals("")) {
                                        setDB_value("ipda-lan.ethernet-interface-node2", sCustIF, profileSet, dbProp, em);
                                    }

                                    // ###############################################################################################
                                    // check node2 for Corosync Parameters
                                    // ###############################################################################################
                                    sCoroInterface = readTagValue("corosync-interface", eN2Element);
                                    if (!sCoroInterface.equals("")) {
                                        setDB_value("corosync-lan.ethernet-interface-node2", sCoroInterface, profileSet, dbProp, em);
                                        //the ip from the input file is stored as server-ip-address-nodeN
                                        sValue = readTagValue(sCoroInterface + ".ip.0", eN2Element);
                                        setDB_IPvalue("corosync-lan.server-ip-address-node2", sValue, profileSet, dbProp, em);
                                        //also here Extract all standard parameters for an interface if existing
                                        retStr = setInterfaceDevice_values(sCoroInterface, "corosync-lan", "2", eN2Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }

                                        if (sHostNameNode2.equals(hostname)) {
                                            //On Node2 also store the MAC address for Node 2 corosync interface in the DB
                                            //get the MAC address from the currently used interface
                                            String out = runGetMacFromInterface(sCoroInterface);
                                            setDB_value("corosync-lan.mac-address-node2", out.trim(), profileSet, dbProp, em);

                                            setDB_value("system.hw_type.node2", sHwType, profileSet, dbProp, em);
                                            // the default gateway is read from node2 only if it was not set via common part
                                            if (sCustDefaultGw.equals("")) {
                                                sValue = readTagValue("customer-def.gw", eN2Element);
                                                setDB_IPvalue("customer-lan.default-router-cust", sValue, profileSet, dbProp, em);
                                            }

                                            //check whether the HW type entry is set in the HA setup
                                            String mCmdInput = "/opt/webservice/scripts/gethaipsetupentry.sh system.hw_type.node2";
                                            try {
                                                String sCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                                Thread.sleep(250);
                                                sCmdOutput = sCmdOutput.trim();
                                                if (sCmdOutput.equals("")) {
                                                    allHwDataAvailable = false;
                                                }
                                            } catch (Exception ec02) {
                                                LOG.error("Command could not be executed: " + mCmdInput);
                                            }
                                        }
                                    }

                                    // overwrite tagvalues for DNS and NTP by the indexed arrays, if found
                                    ArrayList<String> sListDnsServersN2 = new ArrayList<String>();
                                    sListDnsServersN2 = readAllIndexedTagValues("customer-dns.server", eN2Element, 10);
                                    if (sListDnsServersN2.size() > 0) {
                                        sListDnsServers = sListDnsServersN2;
                                    }
                                    for (int i = 0; i < sListDnsServers.size(); i++) {
                                        sValue = sListDnsServers.get(i);
                                        setDB_IPvalue("dns.node2.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                    }

                                    ArrayList<String> sListNtpServersN2 = new ArrayList<String>();
                                    sListNtpServersN2 = readAllIndexedTagValues("customer-ntp.server", eN2Element, 10);
                                    if (sListNtpServersN2.size() > 0) {
                                        sListNtpServers = sListNtpServersN2;
                                    }
                                    for (int i = 0; i < sListNtpServers.size(); i++) {
                                        sValue = sListNtpServers.get(i);
                                        setDB_value("ntp.node2.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                    }
                                    // *** retrieve individual timezone and set the value to the table
                                    sValue = readTagValue("customer-timezone", eN2Element);
                                    if (!sValue.equals("")) {
                                        setDB_value("system.timezone.node2", sValue, profileSet, dbProp, em);
                                    } else { // the common tag must be processed as default value
                                        setDB_value("system.timezone.node2", sCommonTimeZone, profileSet, dbProp, em);
                                    }

                                    // *** retrieve individual keyboard layout and set the value to the table
                                    sValue = readTagValue("customer-keyboard-layout", eN2Element);
                                    if (!sValue.equals("")) {
                                        setDB_value("system.keyboard-layout.node2", sValue, profileSet, dbProp, em);
                                    } else { // the common tag must be processed as default value
                                        setDB_value("system.keyboard-layout.node2", sCommonKeyboardLayout, profileSet, dbProp, em);
                                    }

                                    // ###############################################################################################
                                    // check node2 for ipda and SBC WAN settings
                                    // ###############################################################################################
                                    // retrieve ip address and set the value to the table
                                    sValue = readTagValue(sIpdaInterface + ".ip.0", eN2Element);
                                    setDB_IPvalue("ipda-lan.server-ip-address-node2", sValue, profileSet, dbProp, em);
                                    retStr = setInterfaceDevice_values(sIpdaInterface, "ipda-lan", "2", eN2Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }
                                    // retrieve SBC wan and set parameter
                                    sValue = readTagValue("sbc-wan-interface", eN2Element);
                                    if (!sValue.equals("")) {
                                        setDB_value("sbc-wan.ethernet-interface-node2", sValue, profileSet, dbProp, em);
                                    }

                                    // ###############################################################################################
                                    //check now for node2 ATLANTIC LAN Parameters
                                    // ###############################################################################################
                                    for (int i = 0; i < sListAtlanInterfaces.size(); i++) {
                                        sValue = sListAtlanInterfaces.get(i);
                                        if (!sValue.equals("")) {
                                            setInterfaceDevice_values(sValue, "atlantic-lan.interface" + Integer.toString(i + 1), "2", eN2Element, profileSet, dbProp, em);
                                        }
                                    }

                                    // ###############################################################################################
                                    //check node2 for special replacement node attribution
                                    // ###############################################################################################
                                    sValue = readTagValue("node-replacement", eN2Element);
                                    if (!sValue.toLowerCase().equals("yes") && !sValue.equals("1")) {
                                        // node2 is not tagged as replacement node
                                        if (sHostNameNode2.equals(hostname)) {
                                            if (replacementNode1configured) {
                                                replacementNode = false;
                                                sNode = "primary";
                                                writeInfoLineToFile("The tag node-replacement=1 was set for <node1> - Node2 will be configured as primary (active) node!", "/var/log/firstinst-portal.log");
                                            } else {
                                                replacementNode = true;
                                                sNode = "secondary";
                                            }
                                        } else if (replacementNode1configured && sHostNameNode1.equals(hostname)) {
                                            writeInfoLineToFile("The tag node-replacement=1 was set for <node1> - Node1 will be configured as replacement (standby) node!", "/var/log/firstinst-portal.log");
                                            replacementNode = true;
                                            sNode = "secondary";
                                        }
                                    } else {
                                        // node2 is tagged as replacement node
                                        if (sHostNameNode2.equals(hostname)) {
                                            if (replacementNode1configured) {
                                                writeWarnLineToFile("Duplicate tag node-replacement=1 found for <node1> and <node2> - Node2 will be configured as replacement (standby) node!", "/var/log/firstinst-portal.log");
                                            }
                                            replacementNode = true;
                                            sNode = "secondary";
                                        } else if (replacementNode1configured && sHostNameNode1.equals(hostname)) {
                                            writeWarnLineToFile("Duplicate tag node-replacement=1 found for <node1> and <node2> - Node1 will be configured as primary (active) node!", "/var/log/firstinst-portal.log");
                                            replacementNode = false;
                                            sNode = "primary";
                                        }
                                    }
                                }

                                // ###############################################################################################
                                // #### now check node3  - the nodestring 'node3' is used for the external QUORUM
                                // ###############################################################################################
                                nlList = doc.getElementsByTagName("node3");
                                if (nlList.getLength() > 0) {
                                    if (nList.getLength() < 2) { //a valid node must have at least two parameters
                                        allNodeDataAvailable = false;
                                    }
                                    Node nNode3 = nlList.item(0);

                                    if (nNode3.getNodeType() == Node.ELEMENT_NODE) {
                                        Element eN3Element = (Element) nNode3;
                                        // In a traditional duplex a node3 part is ignored apart
                                        // from a warning.
                                        if (!newDeployment.equals("60")) {
                                            LOG.debug("getParamsFromInitialInstallXMLFile() : entering node3 part");
                                            sValue = readTagValue("system-root.password", eN3Element); // passwd-geschuetzte keys for nodeQ
                                            if (!sValue.equals("")) {
                                                setDB_value("system.pw-hash.nodeQ", sValue, profileSet, dbProp, em);
                                            }
                                            sValue = readTagValue("mac-address", eN3Element);
                                            if (sValue.equals("")) {
                                                allConfigDataAvailable = false;
                                            }
                                            setDB_value("system.mac-address.nodeQ", sValue, profileSet, dbProp, em);

                                            // ###############################################################################################
                                            // nodeQ customer LAN settings
                                            // ###############################################################################################
                                            String sCustIF = "";
                                            sCustIF = readTagValue("customer-interface", eN3Element);
                                            if (!sCustIF.equals("")) {
                                                setDB_value("customer-lan.ethernet-interface-nodeQ", sCustIF, profileSet, dbProp, em);
                                                //retrieve ip address and set the value to the table
                                                sValue = readTagValue(sCustIF + ".ip.0", eN3Element);
                                                setDB_IPvalue("customer-lan.mgmt-nodeQ-ip-address", sValue, profileSet, dbProp, em);
                                                //Extract all standard parameters for an interface (dhcp.mode, ip.mode, ip.0 and Netmask)
                                                retStr = setInterfaceDevice_values(sCustIF, "customer-lan", "Q", eN3Element, profileSet, dbProp, em);
                                    if (!retStr.equals("")) {
                                        writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                    }
                                            }

                                            // ###############################################################################################
                                            // check node3 for Corosync Parameters
                                            // ###############################################################################################
                                            sCoroInterface = readTagValue("corosync-interface", eN3Element);
                                            if (!sCoroInterface.equals("")) {
                                                setDB_value("corosync-lan.ethernet-interface-nodeQ", sCoroInterface, profileSet, dbProp, em);
                                                //retrieve corosync ip address and set the value to the table
                                                sValue = readTagValue(sCoroInterface + ".ip.0", eN3Element);
                                                setDB_IPvalue("corosync-lan.server-ip-address-nodeQ", sValue, profileSet, dbProp, em);
                                                //Extract all standard parameters for an interface (dhcp.mode, ip.mode, ip.0 and Netmask)
                                                retStr = setInterfaceDevice_values(sCoroInterface, "corosync-lan", "Q", eN3Element, profileSet, dbProp, em);
                                        if (!retStr.equals("")) {
                                            writeWarnLineToFile(retStr, "/var/log/firstinst-portal.log");
                                        }

                                                // ###############################################################################################
                                                // on the quorum node fill in the local values
                                                // ###############################################################################################
                                                if (sHostNameNodeQ.equals(hostname)) {
                                                    //get the MAC address from the currently used interface
                                                    String out = runGetMacFromInterface(sCoroInterface);
                                                    setDB_value("corosync-lan.mac-address-nodeQ", out.trim(), profileSet, dbProp, em);
                                                    //get the internal hw type identifier
                                                    setDB_value("system.hw_type.nodeQ", sHwType, profileSet, dbProp, em);
                                                    //check whether the HW type entry is set in the HA setup
                                                    String mCmdInput = "/opt/webservice/scripts/gethaipsetupentry.sh system.hw_type.nodeQ";
                                                    try {
                                                        String sCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                                        Thread.sleep(250);
                                                        sCmdOutput = sCmdOutput.trim();
                                                        if (sCmdOutput.equals("")) {
                                                            allHwDataAvailable = false;
                                                        }

                                                    } catch (Exception ec03) {
                                                        LOG.error("Command could not be executed: " + mCmdInput);
                                                    }

                                                    // the default gateway is read from node3 only if it was not set via common part
                                                    if (sCustDefaultGw.equals("")) {
                                                        sValue = readTagValue("customer-def.gw", eN3Element);
                                                        setDB_IPvalue("customer-lan.default-router-cust", sValue, profileSet, dbProp, em);
                                                    }
                                                    // This runs only on the quorum host, and its return
                                                    // value is not checked.
                                                    new ExecCmd("/opt/webservice/scripts/clean_rpms_nodeq.sh ").runRetVal();
                                                }
                                            }

                                            // overwrite tagvalues for DNS and NTP by the indexed arrays, if found
                                            ArrayList<String> sListDnsServersNq = null;
                                            sListDnsServersNq = readAllIndexedTagValues("customer-dns.server", eN3Element, 10);
                                            if (sListDnsServersNq.size() > 0) {
                                                sListDnsServers = sListDnsServersNq;
                                            }
                                            for (int i = 0; i < sListDnsServers.size(); i++) {
                                                sValue = sListDnsServers.get(i);
                                                setDB_IPvalue("dns.nodeQ.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                            }

                                            ArrayList<String> sListNtpServersNq = null;
                                            sListNtpServersNq = readAllIndexedTagValues("customer-ntp.server", eN3Element, 10);
                                            if (sListNtpServersNq.size() > 0) {
                                                sListNtpServers = sListNtpServersNq;
                                            }
                                            for (int i = 0; i < sListNtpServers.size(); i++) {
                                                sValue = sListNtpServers.get(i);
                                                setDB_value("ntp.nodeQ.server-" + Integer.toString(i + 1), sValue, profileSet, dbProp, em);
                                            }
                                            // *** retrieve individual timezone and set the value to the table
                                            sValue = readTagValue("customer-timezone", eN3Element);
                                            if (!sValue.equals("")) {
                                                setDB_value("system.timezone.nodeQ", sValue, profileSet, dbProp, em);
                                            } else { // the common tag must be processed as default value
                                                setDB_value("system.timezone.nodeQ", sCommonTimeZone, profileSet, dbProp, em);
                                            }

                                            // *** retrieve individual keyboard layout and set the value to the table
                                            sValue = readTagValue("customer-keyboard-layout", eN3Element);
                                            if (!sValue.equals("")) {
                                                setDB_value("system.keyboard-layout.nodeQ", sValue, profileSet, dbProp, em);
                                            } else { // the common tag must be processed as default value
                                                setDB_value("system.keyboard-layout.nodeQ", sCommonKeyboardLayout, profileSet, dbProp, em);
                                            }
                                        } else {
                                            //no configuration for node3 in a traditional duplex
                                            NodeList nList3 = eElement.getElementsByTagName("entry");
                                            if (nList3.getLength() > 0) {
                                                writeWarnLineToFile("Unused parameters in <node3> part found - Please check the original configuration xml file!", "/var/log/firstinst-portal.log");
                                            }
                                        }
                                    }
                                } else if (!newDeployment.equals("60")) {
                                    writeErrorLineToFile("No parameters found in <node3> part - Please check the original configuration xml file!",
                                            "/var/log/firstinst-portal.log");
                                }
                                // end of Node 2
                            } else {
                                writeErrorLineToFile("No parameters found in <node2> part - Please check the original configuration xml file!",
                                        "/var/log/firstinst-portal.log");
                                // check if node3 already exists
                                nlList = doc.getElementsByTagName("node3");
                                if (nlList.getLength() > 0) {
                                    Node nNode3 = nlList.item(0);
                                    if (nNode3.getNodeType() == Node.ELEMENT_NODE) {
                                        NodeList nList3 = eElement.getElementsByTagName("entry");
                                        if (nList3.getLength() > 0) {
                                            writeWarnLineToFile("Unused parameters in <node3> part found - Please check the original configuration xml file!", "/var/log/firstinst-portal.log");
                                        }
                                    }
                                }
                            }

                            // On a secondary or quorum host the hardware strings are left alone,
                            // unless the import runs from the exported file.
                            if (!replacementNode || noMandatoryCheck) {
                                // ###############################################################################################
                                // check if both hw type identifiers are found in permanent db
                                // ###############################################################################################
                                String dBHwType = "";
                                String sCheckFile = "";
                                // These checks use the hardware strings read before the import;
                                // values queued for the same keys earlier in this run are not in
                                // the database yet. hw_type_local is read when the missing node is
                                // this host, and hw_type_remote otherwise.
                                if (dBHwTypeN1.equals("")) {    // in case the H/W type does not exist, it is read from the local / remote hw type file
                                    allHwDataAvailable = false;
                                    dBHwType = "system.hw_type.node1";
                                    if (sHostNameNode1.equals(hostname)) {
                                        sCheckFile = "/var/opt/soco2/tmp/hw_type_local";
                                    } else {
                                        sCheckFile = "/var/opt/soco2/tmp/hw_type_remote";
                                    }
                                }
                                if (dBHwTypeN2.equals("")) {
                                    allHwDataAvailable = false;
                                    dBHwType = "system.hw_type.node2";
                                    if (sHostNameNode2.equals(hostname)) {
                                        sCheckFile = "/var/opt/soco2/tmp/hw_type_local";
                                    } else {
                                        sCheckFile = "/var/opt/soco2/tmp/hw_type_remote";
                                    }
                                }
                                // If neither node's hardware type is missing, sCheckFile stays "".
                                // A File for the empty path never exists, so nothing is read.
                                File checkFile = new File(sCheckFile);
                                String mCmdInput = "";
                                String mCmdOutput = "";
                                boolean storeHwString = false;
                                if (checkFile.exists()) {
                                    // Finding the hardware type file sets allHwDataAvailable back
                                    // to true, even when an earlier check had cleared it.
                                    allHwDataAvailable = true;
                                    mCmdInput = "/opt/webservice/scripts/get_local_hw_type.sh " + checkFile;
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("cmdInput: " + mCmdInput);
                                    }
                                    try {
                                        mCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                        mCmdOutput = mCmdOutput.trim();
                                        Thread.sleep(250);
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("cmdOutput: " + mCmdOutput);
                                        }
                                        if (!dBHwType.equals(mCmdOutput)) {
                                            DBTools.createOrUpdateProperty(dBHwType, mCmdOutput, em);
                                            storeHwString = true;
                                        }
                                    } catch (Exception e1) {
                                        LOG.error("Command could not be executed: " + mCmdInput);
                                    }
                                }
                                // store now string in case of separated duplex
                                if (sDeployment.equals("separated_duplex")) {
                                    checkFile = new File("/var/opt/soco2/tmp/hw_type_quorum");
                                    if (checkFile.exists()) {
                                        mCmdInput = "/opt/webservice/scripts/get_local_hw_type.sh " + checkFile;
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("cmdInput: " + mCmdInput);
                                        }
                                        try {
                                            mCmdOutput = new ExecCmd(mCmdInput).runStdOut().trim();
                                            mCmdOutput = mCmdOutput.trim();
                                            Thread.sleep(250);
                                            if (LOG.isDebugEnabled()) {
                                                LOG.debug("cmdOutput: " + mCmdOutput);
                                            }
                                            //normalize H/W string
                                            if ("HPA500".equalsIgnoreCase(mCmdOutput)) {
                                                mCmdOutput = "HPA500a";
                                                if (LOG.isDebugEnabled()) {
                                                    LOG.debug("HW type changed to: " + mCmdOutput);
                                                }
                                            }
                                            // store the hardware string only in db in case it has not all ready been done
                                            if (!dBHwTypeNQ.equals(mCmdOutput)) {
                                                DBTools.createOrUpdateProperty("system.hw_type.nodeQ", mCmdOutput, em);
                                                storeHwString = true;
                                            }
                                        } catch (Exception e2) {
                                            LOG.error("Command could not be executed: " + mCmdInput);
                                        }
                                    } else {
                                        if (dBHwTypeNQ.equals("")) {
                                            allHwDataAvailable = false;
                                        }
                                    }
                                }
                                // in case of update store in the HA configuration file
                                if (!storeHAipsetup && storeHwString) {
                                    storeHaIpPropertiesToFile(em, false, false, false);
                                    LOG.debug("HA configuration file was updated with HW strings");
                                }
                            }
                        } else {
                            // here we are only if singleNode is true
                            // check if node2 exists, e.g. from a previous duplex configuration
                            nlList = doc.getElementsByTagName("node2");
                            if (nlList.getLength() > 0) {
                                Node nNode2 = nlList.item(0);
                                if (nNode2.getNodeType() == Node.ELEMENT_NODE) {
                                    NodeList nList2 = eElement.getElementsByTagName("entry");
                                    if (nList2.getLength() > 0) {
                                        writeWarnLineToFile("Unused parameters in <node2> part found - Please check the original configuration xml file!", "/var/log/firstinst-portal.log");
                                    }
                                }
                            }
                            // check if node3 exists as well
                            nlList = doc.getElementsByTagName("node3");
                            if (nlList.getLength() > 0) {
                                Node nNode3 = nlList.item(0);
                                if (nNode3.getNodeType() == Node.ELEMENT_NODE) {
                                    NodeList nList3 = eElement.getElementsByTagName("entry");
                                    if (nList3.getLength() > 0) {
                                        writeWarnLineToFile("Unused parameters in <node3> part found - Please check the original configuration xml file!", "/var/log/firstinst-portal.log");
                                    }
                                }
                            }
                        }

                        //store the correct deployment at the end in the database
                        setDB_value("system.multiNodeSystem", newDeployment, profileSet, dbProp, em);
                        setDB_value("system.adminDeployment", newDeployment, profileSet, dbProp, em);

                        boolean internalLanConfigured = false;
                        if (!sInternalLan.equals("")) {
                            // check first if valid value has been passed as parameter
                            String[] sIpParts = sInternalLan.split("\\.");
                            String sBaseNet = "";
                            if (sIpParts.length == 4) {
                                sBaseNet = sIpParts[0] + "." + sIpParts[1] + "." + sIpParts[2] + ".";
                                setDB_value("internal-lan.listen-ip-address", sBaseNet + "1", profileSet, dbProp, em);
                                setDB_value("internal-lan.start-ip-address", sBaseNet + "130", profileSet, dbProp, em);
                                setDB_value("internal-lan.end-ip-address", sBaseNet + "131", profileSet, dbProp, em);
                                setDB_value("internal-lan.netmask", "255.255.255.0", profileSet, dbProp, em);
                                internalLanConfigured = true;
                            } else {
                                writeErrorLineToFile("Invalid value for parameter: internal-lan.subnet", "/var/log/firstinst-portal.log");
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("Internal Lan configuration faulty, found parameter value: " + sInternalLan);
                                }
                            }
                        }
                        // This covers both a missing and a rejected internal LAN value. The
                        // defaults are then used and these keys are taken out of the mandatory
                        // check.
                        if (!internalLanConfigured) {
                            //set all internal lan params to "not needed for mandatory check"
                            notMandatory("internal-lan.listen-ip-address", profileSet);
                            notMandatory("internal-lan.start-ip-address", profileSet);
                            notMandatory("internal-lan.end-ip-address", profileSet);
                            notMandatory("internal-lan.netmask", profileSet);
                            notMandatory("internal-lan.management-port-enable", profileSet);
                            LOG.debug("Internal Lan configuration: default settings used");
                        }
                        if (!ipdaLanConfigured) {
                            notMandatory("ipda-lan.ethernet-interface-node1", profileSet);
                            notMandatory("ipda-lan.ethernet-interface-node2", profileSet);
                            notMandatory("ipda-lan.netmask", profileSet);
                            notMandatory("ipda-lan.cca-ip-address", profileSet);
                            notMandatory("ipda-lan.ccb-ip-address", profileSet);
                            notMandatory("ipda-lan.default-router-ipda", profileSet);
                            LOG.debug("IPDA Lan not configured!");
                        }
                        // The quorum hardware type stays mandatory only on the host named as
                        // quorum in deployment "62". A separated duplex on standard servers is
                        // "10" and never needs it.
                        if (!newDeployment.equals("62") || (!sHostNameNodeQ.equals(hostname))) {  //the quorum hw type is only mandatory on the quorum node of a separated duplex
                            notMandatory("system.hw_type.nodeQ", profileSet);
                        }

                        // scan the profile parameter list in order to identify which values are not provided in the xml file
                        Enumeration<String> en = profileSet.keys();

                        while (en.hasMoreElements()) {
                            String next = en.nextElement();

                            if (profileSet.get(next).getMandatory().equals("true")) {
                                String param = profileSet.get(next).getKey();

                                // A mandatory parameter counts as missing only when this host is
                                // not "primary". Keys containing "customer-lan.", "ipda-lan." or
                                // "atlantic-lan." are never counted. On a primary host this loop
                                // leaves allMandatoryParamsOK true.
                                if (!sNode.equals("primary") && !param.contains("customer-lan.") && !param.contains("ipda-lan.") && !param.contains("atlantic-lan.")) {
                                    allMandatoryParamsOK = false;
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Mandatory parameter: " + param + " -- not found ");
                                    }
                                    writeErrorLineToFile("Mandatory parameter: " + param + " -- not found ", "/var/log/firstinst-portal.log");
                                }
                            }
                        }

                        // the HPA type is required for an integrated SoftGate on HPA
                        if (integratedSG && (isHPA == 1) && sHpaHW.equals("")) {
                            LOG.debug("Mandatory parameter:  system-hpa.type (HPA500 Hardware_Type) -- not found ");
                            writeErrorLineToFile("Mandatory parameter:  system-hpa.type (HPA500 Hardware_Type) -- not found ", "/var/log/firstinst-portal.log");
                        }

                        // The flag can become true even when the caller passed false. It is used
                        // only when this host is primary.
                        if (!allMandatoryParamsOK || newDeployment.equals("21")) { //trigger the first install flag also for standalone SG
                            setHiddenFirstInstall = true;
                        }
                        // Without the final HA write (storeHAipsetup false), the SG flag and the
                        // deployment go straight to the database and the HA file is written now.
                        // The queued dbProp values reach the database only further down, and the
                        // SG insserv script needs these two values. With the final HA write, the
                        // flag simply joins the queue.
                        if (integratedSG) {
                            if (!storeHAipsetup) {
                                // store the SoftGate flag and the deployment now, they are needed by the SG insserv script
                                DBTools.createOrUpdateProperty("system-hidden.softGate", "1", em);
                                DBTools.createOrUpdateProperty("system.multiNodeSystem", newDeployment, em);
                                storeHaIpPropertiesToFile(em, false, false, false);
                                writeInfoLineToFile("HA configuration file was updated with 2 params - necessary for SG insserv script ", "/var/log/firstinst-portal.log");
                            } else {
                                setDB_HIDDENvalue("system-hidden.softGate", "1", profileSet, dbProp, em);
                            }
                        } else {
                            //clear the flag
                            setDB_HIDDENvalue("system-hidden.softGate", "0", profileSet, dbProp, em);
                        }

                        // in any case write params to database - (also in case of partial success)
                        writeInfoLineToFile("Portal parameters taken over: ", "/var/log/firstinst-portal.log");
                        String key = "";
                        String value = "";
                        // Queued values are written in list order, so for a key queued twice the
                        // later value is written last. They are written on an incomplete import as
                        // well. Empty values, such as the reset Atlantic keys, are written but not
                        // logged.
                        for (int i = 0; i < dbProp.size(); i++) {
                            Property prop = dbProp.get(i);
                            key = prop.getKey();
                            value = prop.getValue();
                            DBTools.createOrUpdateProperty(key, value, em);
                            //only non-empty values are logged
                            if (!value.equals("")) {
                                writeInfoLineToFile(" --- " + key + " = " + value, "/var/log/firstinst-portal.log");
                            }
                        }
                        // This logs the XML text, for example "hpa500i", not the stored code "2".
                        if (!sHpaHW.equals("")) {
                            writeInfoLineToFile(" --- system-hpa.type = " + sHpaHwXml, "/var/log/firstinst-portal.log");
                        }

                        // only the primary node sets the first install flag
                        if (sNode.equals("primary")) {
                            if (setHiddenFirstInstall) { //defines first install mode to be set or cleared
                                DBTools.createOrUpdateProperty("system-hidden.first-install", "1", em);
                             } else {
                             DBTools.createOrUpdateProperty("system-hidden.first-install", "0", em);
                            }
                            //other nodes in FI mode get deployment 99
                        } else if (dBDeployment.equals("100") && firstInstallTriggerFile.exists()) {
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Set deployment to 99 in case of FI mode! ");
                            }
                            DBTools.createOrUpdateProperty("system.multiNodeSystem", "99", em);
                        }

                        //in case of first install store the local hw type
                        if (dBDeployment.equals("100") && firstInstallTriggerFile.exists()) {
                            String mCmdInput = "/opt/webservice/scripts/set_local_hw_type.sh " + sHwType;
                            String mCmdOutput = "";
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("cmdInput: " + mCmdInput);
                            }
                            try {
                                mCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                Thread.sleep(250);
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("cmdOutput: " + mCmdOutput);
                                }
                            } catch (Exception e3) {
                                LOG.error("Command could not be executed: " + mCmdInput);
                            }
                        }
                        // store data in the HA configuration file
                        if (storeHAipsetup) {
                            // The full HA file is written after the dbProp loop, so it includes
                            // every value queued during this import.
                            storeHaIpPropertiesToFile(em, true);
                            writeInfoLineToFile("HA configuration file was updated. ", "/var/log/firstinst-portal.log");
                        }
                        // commit the transaction before the SoftGate calls
                        DBTools.closeTransactionalEntityManager(em);
                        LOG.debug("getParamsFromInitialInstallXMLFile() : close EntityManager - write now all Params to Portal DB");
                        em = null;
                        if (!noMandatoryCheck) {
                            // inserveSG is false only on a separated-duplex host that is not the
                            // named quorum node. Such a host runs the insserv script with -r even
                            // when the SG is integrated.
                            if (integratedSG && inserveSG) {
                                if (fSGXmlFile.exists()) {
                                    if (isHPA == 1) {
                                        if (sHpaHW.equals("")) {
                                            writeErrorLineToFile("SoftGate configuration could not be completed - HPA500 Hardware_Type is missing! ", "/var/log/firstinst-portal.log");
                                            writeInfoLineToFile("Please finish the SoftGate configuration under Portal: System-->LAN Configuration-->SoftGate ", "/var/log/firstinst-portal.log");
                                        } else {
                                            SGUtils.loadFromXml(fSGXmlFile.toString());
                                            if (!SGUtils.changeAndSaveToXml(fSGXmlFile.toString(), "hardwareType", sHpaHW)) {
                                                if (LOG.isDebugEnabled()) {
                                                    LOG.debug(" error writing back file:" + fSGXmlFile.toString());
                                                }
                                            }
                                        }
                                    }
                                    // The copy runs on HPA even when the HPA type is missing. In
                                    // that case only the hardwareType update of the file is
                                    // skipped.
                                    String mCmdInput = "/bin/cp /var/opt/firstinstall/initialcfg-portal.xml /var/opt/soco/config/initialcfg.xml";
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmdInput);
                                    }
                                    // overwrite here the old SoftGate configuration file
                                    new ExecCmd(mCmdInput).runRetVal();

                                    // rename used file
                                    File temp = new File("/var/opt/firstinstall/initialcfg-portal.xml.copy");
                                    // Delete temp file if it already exists
                                    if (temp.exists() ) {
                                        boolean delete = temp.delete();
                                        if(!delete)
                                            LOG.warn("Not possible to delete existing file " + temp.getAbsolutePath());
                                    }
                                    // The portal SG file is moved to ".copy" after use. A later
                                    // import with an integrated SG therefore logs the "no
                                    // initialcfg.xml found" error unless a new portal file has
                                    // been placed there.
                                    fSGXmlFile.renameTo(temp);
                                } else {
                                    LOG.debug("SoftGate configuration file expected, but no initialcfg.xml found!");
                                    writeErrorLineToFile("SoftGate configuration file expected, but no initialcfg.xml found!", "/var/log/firstinst-portal.log");
                                    writeErrorLineToFile("The preparations for the automatic start of the SoftGate could not be completed!", "/var/log/firstinst-portal.log");
                                }

                                // The -s call runs whether or not the SG portal file was found
                                // above.
                                String mCmdInput = "/opt/soco/native/os/linux/insserv_SG.sh -s";
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("Command : " + mCmdInput);
                                }
                                try {
                                    new ExecCmd(mCmdInput).runRetVal();
                                } catch (Exception ec) {
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmdInput + " failed !!");
                                    }
                                    LOG.error("getParamsFromInitialInstallXMLFile() : ", ec);
                                    writeErrorLineToFile("The preparations for the automatic start of the SoftGate could not be completed!", "/var/log/firstinst-portal.log");
                                }

                                // configure the iSoftGate if its configuration file exists
                                if (fSG2XmlFile.exists()) {
                                    String mCmd2Input = "sg2d configure " + sSG2XmlFileSource;
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmd2Input);
                                    }
                                    new ExecCmd(mCmd2Input).runRetVal();
                                    // rename used file
                                    File temp2 = new File("/var/opt/firstinstall/initialcfg-isg-portal.xml.copy");
                                    // Delete temp file if it already exists
                                    if (temp2.exists() ) {
                                        boolean delete = temp2.delete();
                                        if(!delete)
                                            LOG.warn("Not possible to delete existing file " + temp2.getAbsolutePath());
                                    }
                                    fSG2XmlFile.renameTo(temp2);
                                        String mCmd3Input = "sg2d enable";
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("Command : " + mCmd3Input);
                                        }
                                        try {
                                            new ExecCmd(mCmd3Input).runRetVal();
                                        } catch (Exception ec) {
                                            if (LOG.isDebugEnabled()) {
                                                LOG.debug("Command : " + mCmd3Input + " failed !!");
                                            }
                                            LOG.error("getParamsFromInitialInstallXMLFile() : ", ec);
                                        }
                                    LOG.debug("iSoftGate configuration done.");
                                } else {
                                    // If not there, disable it anyway to make sure it is disabled
                                    LOG.debug("iSoftGate configuration file not found. However will call disable to make sure iSoftGate is properly disabled in all reconfiguration cases.");
                                    String mCmd3Input = "sg2d disable";
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmd3Input);
                                    }
                                    try {
                                        new ExecCmd(mCmd3Input).runRetVal();
                                    } catch (Exception ec) {
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("Command : " + mCmd3Input + " failed !!");
                                        }
                                        LOG.error("getParamsFromInitialInstallXMLFile() : ", ec);
                                    }
                                }
                            } else {
                                //no integrated SoftGate on this node: run the SG insserv script with -r
                                String mCmdInput = "/opt/soco/native/os/linux/insserv_SG.sh -r";
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("Command : " + mCmdInput);
                                }
                                try {
                                    new ExecCmd(mCmdInput).runRetVal();
                                } catch (Exception ec) {
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmdInput + " failed !!");
                                    }
                                    LOG.error("getParamsFromInitialInstallXMLFile() : ", ec);
                                }
                            }
                        }

                        // An incomplete import has already written its values. It leaves the
                        // failed marker, returns "incomplete", keeps the source XML in place and
                        // writes no AMO trigger.
                        if (!allMandatoryParamsOK && !noMandatoryCheck) {
                            //touch file
                            String mCmdInput = "/usr/bin/touch " + firstInstallFailedTriggerFile;
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Command : " + mCmdInput);
                            }
                            new ExecCmd(mCmdInput).runRetVal();
                            //return incomplete and avoid execution of AMO script
                            LOG.debug("Not all mandatory parameters found. Please check your installation xml file!");
                            writeErrorLineToFile("Import of mandatory parameters not completed!", "/var/log/firstinst-portal.log");
                            writeInfoLineToFile("Please finish the configuration from Portal under  System-->LAN Configuration-->LAN Wizard ", "/var/log/firstinst-portal.log");
                            retVal = "incomplete";
                        } else {
                            if(allNodeDataAvailable && !singleNode){
                                writeInfoLineToFile("Complete Configuration (for all nodes) was found!", "/var/log/firstinst-portal.log");
                            }
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Stored HW-Strings: <" + dBHwTypeN1 + ">, <" + dBHwTypeN2 + ">, <" + dBHwTypeNQ + ">");
                            }
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Status : " + sNode + " , " + allConfigDataAvailable + " , " + allNodeDataAvailable + " , " + allHwDataAvailable);
                            }
                            // on a non-primary node with incomplete data start the FI monitor
                            if (!sNode.equals("primary")) {
                                // A secondary or quorum host with a missing MAC, missing node
                                // entries or missing hardware strings starts monitor_FI.sh.
                                if (!allConfigDataAvailable || !allNodeDataAvailable || !allHwDataAvailable) {
                                    String mCmdInput = "/opt/webservice/scripts/monitor_FI.sh";
                                    if (LOG.isDebugEnabled()) {
                                        LOG.debug("Command : " + mCmdInput);
                                    }
                                    try {
                                        String sCmdOutput = new ExecCmd(mCmdInput).runStdOut();
                                        Thread.sleep(250);
                                        if (LOG.isDebugEnabled()) {
                                            LOG.debug("cmdOutput: " + sCmdOutput);
                                        }
                                    } catch (Exception ec) {
                                        LOG.error("Command could not be executed: " + mCmdInput);
                                    }
                                }
                            }
                            // With noMandatoryCheck, the exported copy becomes the central file.
                            String mCmdInput = "cp " + fXmlFile + " " + sXmlFileCentral;
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("Command : " + mCmdInput);
                            }
                            try { // copy the file to /var/opt/ha/conf/
                                new ExecCmd(mCmdInput).runRetVal();
                            } catch (Exception ec) {
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("Command : " + mCmdInput + " failed !!");
                                }
                                LOG.error("getParamsFromInitialInstallXMLFile() : ", ec);
                            }
                            LOG.debug("stored data to firstinst-central.xml");
                            writeInfoLineToFile("Import of mandatory Portal parameters complete - Portal configuration is ok!", "/var/log/firstinst-portal.log");

                            // The return format is "<role> 1 <deployment> <nodeType> 1". Node2 of
                            // a separated duplex with isDSCXL 1 gives "secondary 1 62 1 1", and a
                            // single simplex node gives "primary 1 50 0 1".
                            retVal = sNode + " 1 " + newDeployment + " " + iNodeType + " 1";

                            // The source is moved to ".copy" so that the next run does not import
                            // it again. An old copy is removed first because renameTo may fail
                            // when the target exists. The exported file is never moved.
                            if (!noMandatoryCheck) { //only when executed from original file source
                                //file was parsed successfully --> now we rename the file
                                File ftemp = new File(sXmlFileSource + ".copy");
                                // Delete temp file if it already exists
                                if (ftemp.exists()) {
                                    ftemp.delete();
                                }
                                fXmlFile.renameTo(ftemp);
                            }
                        }
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Prepare return string : " + retVal);
                        }
                    } else {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Deployment " + sDeployment + " not allowed for this Hardware: " + sHW + sHW_AddOn);
                        }
                        writeErrorLineToFile("Import of Portal parameters not done. Deployment " + sDeployment + " not allowed for this Hardware: " + sHW + sHW_AddOn, "/var/log/firstinst-portal.log");
                    }
                } else {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Portal already configured (deployment: " + dBDeployment + " found). Import only in First Install Mode allowed!");
                    }
                    //write to CLI log
                    writeErrorLineToFile("Portal already configured. Import only in First Install Mode allowed!", "/var/log/firstinst-portal.log");
                }
            } else {
                LOG.debug("Import of Portal parameters not possible. Please check your installation xml file!");
                writeErrorLineToFile("Import of Portal parameters not possible. Please check your installation xml file!",
                        "/var/log/firstinst-portal.log");
            }
            // em is still open here only when nothing was imported, that is, when the deployment
            // was rejected or <common> had no entries.
            if (em != null) {
                DBTools.closeTransactionalEntityManager(em);
                LOG.debug("getParamsFromInitialInstallXMLFile() : close EntityManager - write now the current Params to Portal DB");
            }
            writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
            writeInfoLineToFile("*** Action: import from " + sXmlFileSource + " -- finished", "/var/log/firstinst-portal.log");
        } catch (Exception e) {
            // Any exception leaves retVal as it was, normally "error", and closes the entity
            // manager if it is still open.
            LOG.fatal("getParamsFromInitialInstallXMLFile()", e);
            if (em != null) {
                DBTools.closeTransactionalEntityManager(em);
                LOG.debug("getParamsFromInitialInstallXMLFile() : close EntityManager - write now the current Params to Portal DB");
            }
            writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
            writeInfoLineToFile("!!! Action: import from " + sXmlFileSource + " -- finished with Exception(s)", "/var/log/firstinst-portal.log");
        }
        writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
        // the AMO trigger is only written after a complete import from the original file
        if (!retVal.equals("error") && !retVal.equals("incomplete") && !noMandatoryCheck) {
            // remove the first-install trigger here
            if (firstInstallTriggerFile.exists() && !newDeployment.equals("21")  && !newDeployment.equals("100")) {
                firstInstallTriggerFile.delete();
            }
            // The AMO trigger is written only when replacementNode is false and bAMOsAllowed is
            // still true. Secondary and quorum hosts set replacementNode, and an import trigger
            // found at the start outside recovery mode clears bAMOsAllowed. Any other case falls
            // through to the import trigger branch below.
            if(!replacementNode && bAMOsAllowed ) {
                int forceAMO = 1;
                int changeAMO = 0;
                boolean callInitAmoScript = true;
                // In recovery mode the trigger is written only for a change. A CCAP change writes
                // " 0 2" and an RTM change writes " 0 1"; the CCAP change wins if both flags are
                // set. With neither change, callInitAmoScript is cleared and no trigger file is
                // written.
                if (recoveryMode) {
                    if (callAmoChangeApesm) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Call AMO script for changing CCAP-Nr. -  old: " + sOldApeNr + ", new: " + sApeNr);
                        }
                        forceAMO = 0;
                        changeAMO = 2;
                    } else if (callAmoChangeRTM) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Call AMO script for changing RTM-Configuration");
                        }
                        forceAMO = 0;
                        changeAMO = 1;
                    } else {
                        callInitAmoScript = false;
                    }
                }
                // create the AMO trigger file
                if (callInitAmoScript) {
                    //This shall also cover the Single node recovery case with change of CCAP APE Nr.
                    if (callAmoChangeApesm) {
                        // Outside recovery mode the trigger is always written. It holds " 1 0", or
                        // " 1 2" when the CCAP number changed, so a single-node recovery that
                        // changes the number is covered as well.
                        changeAMO = 2;
                    }
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Command : touch AMO Trigger File with params (" + forceAMO + "," + changeAMO + ")");
                    }
                    // The old trigger is deleted before the writer opens in append mode, so the
                    // file holds exactly the one record written below. Without the delete,
                    // repeated imports would stack records in the same file.
                    File fAmoTriggerFile = new File("/opt/dscxl/share/AMO_install_requested");
                    if (fAmoTriggerFile.exists()) {
                        fAmoTriggerFile.delete();
                    }
                    BufferedWriter bw = null;
                    try {

                        // A write failure is only logged. The method still returns the success
                        // string it built above.
                        bw = new BufferedWriter(new FileWriter(fAmoTriggerFile, true));
                        //Schreiben der gewaehlten Einstellungsnummer in die Datei
                        bw.write(" " + forceAMO + " " + changeAMO);
                    } catch (IOException e) {
                        LOG.error("IOException occurs when creating /  accessing  " + fAmoTriggerFile.getAbsolutePath(), e);
                    } finally {
                        if (bw != null) {

                            Util.closeStream(bw);
                        }
                    }
                }
            } else if(recoveryMode || !allNodeDataAvailable) {
                // create the import trigger file on the SWU nodes
                createFileOnSWUNodes(sTriggerFileImport);
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("getParamsFromInitialInstallXMLFile() : exit with return string - " + retVal);
        }
        return retVal;
    }

    /**
     * The interface is passed to the MAC script as a separate argument, so no shell parses it.
     * Stderr goes to this process's stderr, so only stdout needs draining. The exit code is
     * ignored, and each output line ends with a newline, which callers trim.
     */
    private static String runGetMacFromInterface(String sInterface) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("/opt/webservice/scripts/get_mac_from_if.sh", sInterface);
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        Process process = pb.start();
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        // waitFor is called only after stdout has been read to the end. Waiting first could block
        // the script on a full output pipe.
        process.waitFor();
        return sb.toString();
    }

}
