package com.fennora.ngs.service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import org.apache.log4j.Logger;

public final class DBUtils {

    private static final Logger LOG = Logger.getLogger(DBUtils.class);

    /**
     * Map the user-group information to a sub-portlet action
     *
     * @param group Contains the group name read from the user role
     * @param portlet Contains the name of the portet   
     * @return Returns the name of the action to be performed
     */
    public static String userGroup2defaultAction(String group, String portlet) {
        // Stays empty when the group is null or no branch matches.
        String defaultAction = "";
        if (group != null) {
            if  (portlet.equals("menu-system-config.xml")) {
                if (group.equals("engr") || group.equals("rsta") || group.equals("admin")) {
                    defaultAction = "showSettingsLanAllInit";
                } else if (group.equals("rsca") || group.equals("cusa") || group.equals("cust")) {
                    defaultAction = "listStaticRoutes";
                }
            } else if (portlet.equals("menu-maintenance-config.xml")) {
                defaultAction = "showSoftwareVersion";
            } else if (portlet.equals("menu-status-config.xml")) {
                // While this trigger file exists, the status menu opens on the install status.
                File firstInstallFailedTriggerFile = new File("/var/opt/soco2/tmp/firstinst-portal-config.failed");
                if (firstInstallFailedTriggerFile.exists()) {
                    defaultAction = "showInstallStatus";
                } else {
                    defaultAction = "showHAConfigurarion";
                }
            }
        }

        return defaultAction;
    }

    /**
     * Checks for changes in the Yast configuration within the HA-IP
     * configuration file.
     *
     * @throws Exception
     */
    public static void checkYastConfigChanges(String sDeployment) throws Exception {
        Properties prop = new Properties();
        // The stream is opened outside the try, so a missing file reaches the caller as an
        // exception instead of being logged.
        InputStream in = new FileInputStream(Resources.getDbProperties().getProperty("HA_IP_CONFIG_OUTPUT_XML_FILE"));
        LOG.debug("checkYastConfigChanges() : check deployment");
        try {
            prop.loadFromXML(in);
        } catch (IOException ioEx) {
            LOG.error("IOException thrown when accessing HA_IP_CONFIG_OUTPUT_XML_FILE",ioEx);
            // A read failure ends the call without changing the deployment or running the import.
            return;
        } finally {
            if (in != null) {
                Util.closeStream(in);
            }
        }
        String sFoundDeployment = prop.getProperty("system.multiNodeSystem");
        // The file is rewritten only when the stored deployment differs, but the import below runs
        // in both cases.
        if (!sFoundDeployment.equals(sDeployment)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("checkYastConfigChanges() : found deployment: " + sFoundDeployment +
                        ", change deployment to " + sDeployment);
            }
            prop.setProperty("system.multiNodeSystem", sDeployment);
            OutputStream out = new FileOutputStream(Resources.getDbProperties().getProperty("HA_IP_CONFIG_OUTPUT_XML_FILE"));
            try {
                prop.storeToXML(out,new Date().toString());
            } catch (IOException ioExOut) {
                LOG.error("IOException thrown when writing to HA_IP_CONFIG_OUTPUT_XML_FILE",ioExOut);
                return;
            } finally {
                if (out != null) {
                    Util.closeStream(out);
                }
            }
        }
        //Errors of the import are ignored here, as this only checks for changes.
        try {
            // Re-imports with the first install kept hidden. Any failure is dropped, so this
            // method never reports import errors.
            boolean setHiddenFirstInstall = true;
            checkYastConfigChanges(setHiddenFirstInstall);
        } catch (Exception e) {};
    }

    /**
     * Checks for changes in the Yast configuration.
     *
     * @throws Exception
     */
    public static void checkYastConfigChanges() throws Exception {
        // Same as the boolean variant with the first install hidden, but every exception is
        // dropped.
        boolean setHiddenFirstInstall = true;
        try {
            checkYastConfigChanges(setHiddenFirstInstall);
        } catch (Exception e) {};
    }

    /**
     * Checks for changes in the Yast configuration
     *
     * @throws Exception
     */
    public static void checkYastConfigChanges(boolean setHiddenFI) throws Exception {
        boolean storeHAipsetup = false;
        boolean setHiddenFirstInstall = setHiddenFI;
        boolean recoveryMode = false;
        boolean noMandatoryCheck = true;
        ArrayList<String> xmlOutputData = null;
        LOG.debug("checkYastConfigChanges() : check for latest Yast configuration changes");
        try {
            LOG.debug("checkYastConfigChanges() : create global xml file ");
            // The global file is exported first so the import reads the latest Yast values.
            xmlOutputData = exportGlobalInstallXMLFile(false,true);
            if (LOG.isDebugEnabled()) {
                LOG.debug("exportGlobalInstallXMLFile() returns an Array list length of " + xmlOutputData.size());
            }
            LOG.debug("checkYastConfigChanges() : import from global xml file ");
            // The HA IP setup is not stored and recovery mode is off. The returned text is only
            // logged.
            String sRetVal = getParamsFromInitialInstallXMLFile(storeHAipsetup, setHiddenFirstInstall, recoveryMode, noMandatoryCheck);
            if (LOG.isDebugEnabled()) {
                LOG.debug("checkYastConfigChanges() : import function returned - " + sRetVal);
            }
        } catch (Exception e) { if (LOG.isDebugEnabled()) LOG.debug("checkYastConfigChanges() : import function returned - ");};
    }

    /**
     * Exports the portal parameters
     *
     * @throws Exception
     */
    public static synchronized String exportPortalInitialInstallParams(String[] strings)throws Exception {
        // The argument is ignored, and the method always returns an empty string.
        boolean nodeReplacement = false;
        boolean internalCall = false;
        exportGlobalInstallXMLFile(nodeReplacement,internalCall);
        return "";
    }

    /**
     * Imports the portal parameters from the initial installation
     * @return Returns an empty string.
     * @throws Exception
     */
    public static synchronized String importPortalInitialInstallParams(String[] strings) throws Exception{

        boolean storeHAipsetup = false;
        boolean setHiddenFirstInstall = false;
        boolean recoveryMode = false;
        boolean noMandatoryCheck = false;
        String sDeliveryFileName = "/var/log/webservice/install_string.log";

        // A non-empty array is read as four flags in fixed order (storeHAipsetup,
        // setHiddenFirstInstall, recoveryMode, noMandatoryCheck), and only the exact text "true"
        // sets one. An empty array leaves all four false.
        if (strings.length > 0) {
            if (strings[0].equals("true")) storeHAipsetup = true;
            if (strings[1].equals("true")) setHiddenFirstInstall = true;
            if (strings[2].equals("true")) recoveryMode = true;
            if (strings[3].equals("true")) noMandatoryCheck = true;
        }
        String lRetVal = getParamsFromInitialInstallXMLFile(storeHAipsetup,setHiddenFirstInstall,recoveryMode,noMandatoryCheck);

        File fDeliveryFile = new File(sDeliveryFileName);
        // The writer below appends, so the old file is removed first to leave only this run's
        // result. If the delete fails, the result is appended to the old contents.
        if (fDeliveryFile.exists()) {
            if (!fDeliveryFile.delete()) {
                LOG.warn("Not possible to delete existing file " + fDeliveryFile.getAbsolutePath());
            }
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fDeliveryFile,true));
            bw.write(lRetVal);
        } catch (IOException e){
            LOG.error("IOException thrown when accessing file " + sDeliveryFileName,e);
        } finally{
            if (bw != null) {
                Util.closeStream(bw);
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("importPortalInitialInstallParams(): lRetVal = " + lRetVal);
        }
        return "";
    }

}
