package com.fennora.ngs.service;
import com.fennora.ngs.domain.Property;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import org.apache.log4j.Logger;

/**
 * Builds the installation XML that merges a common part with node1, node2 and quorum (node3)
 * parts. Each part comes from a per-node file when that node answers, otherwise from the portal.
 * The result is written to a temp file and copied to the central file.
 */
public final class DBUtils {

    private static final Logger LOG = Logger.getLogger(DBUtils.class);

    /**
     * create a xml file containing the actual installation parameters
     *
     * @param nodeReplacement - Node replacement running (true)
     * @param internalCall - start when internal (calling from other
     * service; no trigger of FI import)
     * @return ArrayList xmlOutputData - xml file location and xml code
     * @throws Exception
     *
     * check local node xml parameter file for existence: - not existing:
     * read db parameters from portal and get local copy - existing: read local
     * parameters from local copy if node is duplex and remote node is active:
     * read remote copy / if remote copy not existing read db parameters from
     * portal and get remote copy / if remote installation of split duplex con
     * not be done: read the remote parameters from db write temp file
     */
    public static ArrayList<String> exportGlobalInstallXMLFile(boolean nodeReplacement, boolean internalCall) throws Exception {

        int ret_val = 0;
        String sDeployment = "";
        String sDuplexNode1 = "";
        String sDuplexNode2 = "";
        String sDuplexNodeQ = "";
        String sHostname = "";
        String sXmlData = "";

        final String fXmlFileCentral = "/var/opt/ha/conf/firstinst-central.xml";
        final String fXmlFileTmp = "/var/opt/soco2/tmp/firstinst-netw-portal-export.xml";
        final String fXmlFileLocal = "/var/opt/soco2/tmp/firstinst-local.xml";
        final String fXmlFileRemote = "/var/opt/soco2/tmp/firstinst-remote.xml";
        final String fXmlFileQuorum = "/var/opt/soco2/tmp/firstinst-quorum.xml";

        boolean bGetPortalData = false;
        boolean importTrigger = false;

        ArrayList<Property> xmlPropDbCommon = new ArrayList<Property>();
        ArrayList<Property> xmlPropDbNode1 = new ArrayList<Property>();
        ArrayList<Property> xmlPropDbNode2 = new ArrayList<Property>();
        ArrayList<Property> xmlPropDbNode3 = new ArrayList<Property>();
        ArrayList<Property> xmlPropCommon = new ArrayList<Property>();
        ArrayList<Property> xmlPropNode1 = new ArrayList<Property>();
        ArrayList<Property> xmlPropNode2 = new ArrayList<Property>();
        ArrayList<Property> xmlPropNode3 = new ArrayList<Property>();

        ArrayList<String> xmlOutputData = new ArrayList<String>();

        try {
            LOG.debug("exportGlobalInstallXMLFile() : create new installation-xml file on local node. ");
            ret_val = getNewNodeSpecificXmlFile("local"); // create new installation-xml file on local node
            LOG.debug("exportGlobalInstallXMLFile() : read common part ");
            if (ret_val == 0) {
                xmlPropCommon = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "common");  // read common part from local xml file
            } else {
                // error getting new node part from local node --> read complete data from normal database
                getParamsFromPortal(xmlPropCommon, xmlPropDbNode1, xmlPropDbNode2, xmlPropDbNode3);
                // On this path xmlPropCommon and xmlPropDbNode1..3 are all filled from the portal.
                // The later branches reuse them instead of reading node files.
                bGetPortalData = true;
            }

            // Keys missing from the common part leave their values at "", and an empty deployment
            // takes the non-duplex path. A repeated key keeps its last value.
            for (int i = 0; i < xmlPropCommon.size(); i++) {
                Property prop = xmlPropCommon.get(i);
                if (prop.getKey().equals("system-deployment")) {
                    sDeployment = prop.getValue();
                } else if (prop.getKey().equals("corosync-name.node1")) {
                    sDuplexNode1 = prop.getValue();
                } else if (prop.getKey().equals("corosync-name.node2")) {
                    sDuplexNode2 = prop.getValue();
                } else if (prop.getKey().equals("corosync-name.quorum")) {
                    sDuplexNodeQ = prop.getValue();
                }
            }
            if (sDeployment.contains("duplex")) {
                LOG.debug("exportGlobalInstallXMLFile() : create new installation-xml file on remote node. ");
                // Trimmed so trailing whitespace in the command output cannot stop the match
                // against the corosync names.
                sHostname = (new ExecCmd("/bin/hostname")).runStdOut();
                sHostname = sHostname.trim();
                // If the hostname matches neither corosync node name, node1 and node2 stay empty.
                // The store step then fails on get(0) and returns "".
                if (sDuplexNode1.equals(sHostname)) {
                    if (bGetPortalData) {
                        xmlPropNode1 = xmlPropDbNode1;
                    } else {
                        xmlPropNode1 = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "node1"); // own node confiured on this node
                    }
                    // During node replacement the remote node is never asked. Its part always
                    // comes from the portal, and the import trigger is set.
                    if (!nodeReplacement && checkRemoteConnectivity(sDuplexNode2)) {
                        ret_val = getNewNodeSpecificXmlFile("remote"); // create new installation-xml file on remote node
                    } else {
                        ret_val = -1;
                        importTrigger = true;
                    }

                    if (ret_val == 0) {
                        xmlPropNode2 = getParamsPartFromLocalInstallXMLFile(fXmlFileRemote, "node2"); // remote node configuration have been found
                    } else {
                        if (!bGetPortalData) {
                            // The fallback fills xmlPropDbCommon, not xmlPropCommon, so the common
                            // part written out still comes from the local file. bGetPortalData
                            // ensures the portal is read at most once per call.
                            getParamsFromPortal(xmlPropDbCommon, xmlPropDbNode1, xmlPropDbNode2, xmlPropDbNode3);
                            bGetPortalData = true;
                        }
                        xmlPropNode2 = xmlPropDbNode2;
                    }
                } else if (sDuplexNode2.equals(sHostname)) {
                    if (bGetPortalData) {
                        xmlPropNode2 = xmlPropDbNode2;
                    } else {
                        xmlPropNode2 = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "node2"); // own node confiured on this node
                    }
                    if (!nodeReplacement && checkRemoteConnectivity(sDuplexNode1)) {
                        ret_val = getNewNodeSpecificXmlFile("remote"); // create new installation-xml file on remote node
                    } else {
                        ret_val = -1;
                        importTrigger = true;
                    }
                    if (ret_val == 0) {
                        xmlPropNode1 = getParamsPartFromLocalInstallXMLFile(fXmlFileRemote, "node1"); // remote node configuration have been found
                    } else {
                        if (!bGetPortalData) {
                            getParamsFromPortal(xmlPropDbCommon, xmlPropDbNode1, xmlPropDbNode2, xmlPropDbNode3);
                            bGetPortalData = true;
                        }
                        xmlPropNode1 = xmlPropDbNode1;
                    }
                }
                // "separated_duplex" also contains "duplex", so the quorum part is handled only
                // inside the duplex branch.
                if (sDeployment.equals("separated_duplex")) {
                    LOG.debug("exportGlobalInstallXMLFile() : create new installation-xml file on quorum node. ");
                    // The quorum node is asked even during node replacement; only its reachability
                    // decides.
                    if (checkRemoteConnectivity(sDuplexNodeQ)) {
                        ret_val = getNewNodeSpecificXmlFile("quorum"); // create new installation-xml file on quorum node
                    } else {
                        ret_val = -1;
                        importTrigger = true;
                    }
                    if (ret_val == 0) {
                        xmlPropNode3 = getParamsPartFromLocalInstallXMLFile(fXmlFileQuorum, "node3"); // quorum configuration have been found
                    } else {
                        if (!bGetPortalData) {
                            getParamsFromPortal(xmlPropDbCommon, xmlPropDbNode1, xmlPropDbNode2, xmlPropDbNode3);
                            bGetPortalData = true;
                        }
                        xmlPropNode3 = xmlPropDbNode3;
                    }
                }

                // create trigger for import when error to deployment on remote node or to deployment of quorum node (splitted duplex)
                if (importTrigger && !internalCall) {
                    String sCmdInput = "/usr/bin/touch /var/opt/webservice/FI_import.needed";
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Command : " + sCmdInput);
                    }
                    try {
                        new ExecCmd(sCmdInput).runRetVal();
                    } catch (Exception e) {
                        LOG.error("Command could not be executed: " + sCmdInput);
                    }
                }
            } else { // sDeployment.contains("duplex")
                // Only the local call above has set ret_val here. When it failed, node1 comes from
                // the portal read done at that point.
                if (ret_val == 0) {
                    xmlPropNode1 = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "node1"); // read node1 part from local xml file
                } else {
                    xmlPropNode1 = xmlPropDbNode1;
                }
            }
            // store global xml file
            sXmlData = storeGlobalInstallXMLFile(xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);
        } catch (Exception e) {
            // Any exception in the collection or store step ends here with an empty list, so
            // callers must treat an empty result as failure. No central copy is made in that case.
            return xmlOutputData;
        }

        // The central copy is made here only when every part came from node files.
        if (!bGetPortalData) {
            // copy temp file to central file
            String mCmdInput = "cp " + fXmlFileTmp + " " + fXmlFileCentral;
            if (LOG.isDebugEnabled()) {
                LOG.debug("Command : " + mCmdInput);
            }
            try {
                new ExecCmd(mCmdInput).runRetVal();
            } catch (Exception ec) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Command : " + mCmdInput + " failed !!");
                }
                LOG.error("exportGlobalInstallXMLFile() : ", ec);
            }
            LOG.debug("stored data to firstinst-central.xml");
        }

        // The result is always [temp file path, XML text]. The text is "" when the store step
        // failed on I/O or on an empty part list.
        xmlOutputData.add(fXmlFileTmp);
        xmlOutputData.add(sXmlData);
        return xmlOutputData;
    }

    /**
     * store the actual installation parameters from portal to temp file and to
     * central file
     *
     * @param xmlPropCommon - common configuration
     * @param xmlPropNode1 - node1 specific configuration
     * @param xmlPropNode2 - node2 specific configuration
     * @param xmlPropNode3 - quorum (node3) specific configuration
     * @return String sXmlData - xml file output
     * @throws Exception
     */
    public static String storeGlobalInstallXMLFile(ArrayList<Property> xmlPropCommon,
            ArrayList<Property> xmlPropNode1, ArrayList<Property> xmlPropNode2, ArrayList<Property> xmlPropNode3) throws Exception {
        // The short form always includes the softGate initial configuration when its file exists.
        boolean includeInitialCfg = true;
        return storeGlobalInstallXMLFile(xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3, includeInitialCfg);
    }

    /**
     * store the actual installation parameters from portal to temp file and to
     * central file
     *
     * @param xmlPropCommon - common configuration
     * @param xmlPropNode1 - node1 specific configuration
     * @param xmlPropNode2 - node2 specific configuration
     * @param xmlPropNode3 - quorum (node3) specific configuration
     * @param includeInitialCfg - include softGate initial configuration
     * @return String sXmlData - xml file output
     * @throws Exception
     */
    public static String storeGlobalInstallXMLFile(ArrayList<Property> xmlPropCommon,
            ArrayList<Property> xmlPropNode1, ArrayList<Property> xmlPropNode2, ArrayList<Property> xmlPropNode3, boolean includeInitialCfg) throws Exception {

        // write to local xml file
        String sDeployment = "";
        String sXmlData = "";
        final String fXmlFileCentral = "/var/opt/ha/conf/firstinst-central.xml";
        final String fXmlFileTmp = "/var/opt/soco2/tmp/firstinst-netw-portal-export.xml";
        final String fInitialCfg = "/var/opt/soco2/tmp/initialcfg.xml";
        // This flag is never changed, so the copy runs whenever the method gets past writing the
        // temp file.
        boolean bXmlFileComplete = true;

        try {
            LOG.debug("storeGlobalInstallXMLFile() : store new installation-xml file on local node. ");
            for (int i = 0; i < xmlPropCommon.size(); i++) {
                Property prop = xmlPropCommon.get(i);
                if (prop.getKey().equals("system-deployment")) {
                    sDeployment = prop.getValue();
                }
            }


            BufferedWriter out = null;
            try {

                out = new BufferedWriter(new FileWriter(fXmlFileTmp));

                sXmlData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n";
                sXmlData += "<properties>\n";
                // The current date goes into the comment, so two exports of the same data never
                // produce identical text.
                sXmlData += "<comment>" + (new Date()).toString() + "  Portal Export </comment>\n\n";
                // Element 0 of every part list is not written as an entry. Its value names the
                // source and goes into the XML comment, and entries start at index 1. An empty
                // list makes get(0) throw, which is caught below.
                Property prop = xmlPropCommon.get(0);
                sXmlData += "<!-- common part taken over from " + prop.getValue() + "  -->\n";
                sXmlData += "<common>\n";
                if (LOG.isDebugEnabled()) {
                    LOG.debug("xmlPropCommon.size() :" + xmlPropCommon.size());
                }
                for (int i = 1; i < xmlPropCommon.size(); i++) {
                    prop = xmlPropCommon.get(i);
                    sXmlData += "<entry key=\"" + prop.getKey() + "\">" + prop.getValue() + "</entry>\n";
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("key: " + prop.getKey() + " Value: " + prop.getValue());
                    }
                }
                sXmlData += "</common>\n";
                prop = xmlPropNode1.get(0);
                sXmlData += "<!-- node1 part taken over from " + prop.getValue() + "  -->\n";
                sXmlData += "<node1>\n";
                if (LOG.isDebugEnabled()) {
                    LOG.debug("xmlPropNode1.size() :" + xmlPropNode1.size());
                }
                for (int i = 1; i < xmlPropNode1.size(); i++) {
                    prop = xmlPropNode1.get(i);
                    sXmlData += "<entry key=\"" + prop.getKey() + "\">" + prop.getValue() + "</entry>\n";
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("key: " + prop.getKey() + " Value: " + prop.getValue());
                    }
                }
                sXmlData += "</node1>\n";

                // The node2 part is written for any deployment containing "duplex". Node3 and the
                // initial configuration are written only for exactly "separated_duplex".
                if (sDeployment.contains("duplex")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("xmlPropNode2.size() :" + xmlPropNode2.size());
                    }
                    prop = xmlPropNode2.get(0);
                    sXmlData += "<!-- node2 part taken over from " + prop.getValue() + "  -->\n";

                    sXmlData += "<node2>\n";
                    for (int i = 1; i < xmlPropNode2.size(); i++) {
                        prop = xmlPropNode2.get(i);
                        sXmlData += "<entry key=\"" + prop.getKey() + "\">" + prop.getValue() + "</entry>\n";
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("key: " + prop.getKey() + " Value: " + prop.getValue());
                        }

                    }
                    sXmlData += "</node2>\n";
                }

                if (sDeployment.equals("separated_duplex")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("xmlPropNode3.size() :" + xmlPropNode3.size());
                    }
                    prop = xmlPropNode3.get(0);
                    sXmlData += "<!-- node3 part taken over from " + prop.getValue() + "  -->\n";
                    sXmlData += "<node3>\n";
                    for (int i = 1; i < xmlPropNode3.size(); i++) {
                        prop = xmlPropNode3.get(i);
                        sXmlData += "<entry key=\"" + prop.getKey() + "\">" + prop.getValue() + "</entry>\n";
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("key: " + prop.getKey() + " Value: " + prop.getValue());
                        }

                    }
                    sXmlData += "</node3>\n";

                    File checkInitialCfgFile = new File(fInitialCfg);
                    // Only lines containing "Property name" are copied, verbatim. A missing or
                    // unreadable file is logged and the export still goes on.
                    if (includeInitialCfg && checkInitialCfgFile.exists()) { // import actual initial Config
                        BufferedReader bufferedReader = null;
                        try {
                            bufferedReader = new BufferedReader(new FileReader(fInitialCfg));
                            String sLine = "";
                            sXmlData += "<softGateInitialConfiguration>\n";
                            while ((sLine = bufferedReader.readLine()) != null) {
                                if (sLine.contains("Property name")) {
                                    sXmlData += sLine + "\n";
                                }
                            }
                            sXmlData += "</softGateInitialConfiguration>\n";
                        } catch (FileNotFoundException e) {
                            LOG.error("storeGlobalInstallXMLFile", e);
                        } catch (IOException e) {
                            LOG.error("storeGlobalInstallXMLFile", e);
                        } finally {
                            if (bufferedReader != null) {
                                Util.closeStream(bufferedReader);
                            }
                        }

                    }
                }
                sXmlData += "</properties>\n";

                // The whole document is built in memory first, so the temp file is written only
                // after every part list passed its get(0).
                out.write(sXmlData);
                out.flush();

            } catch (IOException e) {
                LOG.error("storeGlobalInstallXMLFile() IOException thrown", e);
                return "";

            } finally {
                if (out != null) {
                    Util.closeStream(out);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // The FileWriter above has already truncated the temp file and nothing was written
            // yet, so the temp file is left empty. The central copy is skipped.
            return "";
        }

        if (bXmlFileComplete) {
            // copy temp file to central file
            String mCmdInput = "cp " + fXmlFileTmp + " " + fXmlFileCentral;
            if (LOG.isDebugEnabled()) {
                LOG.debug("Command : " + mCmdInput);
            }
            try {
                // A failed copy is only logged. The XML text is still returned, and the central
                // file keeps its old content.
                new ExecCmd(mCmdInput).runRetVal();
            } catch (Exception ec) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Command : " + mCmdInput + " failed !!");
                }
                LOG.error("storeGlobalInstallXMLFile() : ", ec);
            }
            LOG.debug("stored data to firstinst-central.xml");
        }
        return sXmlData;

    }
}
