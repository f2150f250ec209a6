package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Implementation of SNMP manager.
 *
 */
public final class SnmpManager {

    /** Logger object for this class. */
    private static final Logger LOG = Logger.getLogger(SnmpManager.class);

    /**
     * Wrapper class for calling snmp script to get SnmpSetting object for displaying.
     * @return snmp settings object
     */
    public static SnmpSetting getSnmpObject() {

        // If the script fails, content stays empty. The empty file then fails to unmarshal, which
        // is logged, and null is returned.
        String content = "";

        // Get command output for extracting snmpConfig file.
        try {
            content = new ExecCmd("/opt/subagents/snmp-syslog-agent/getSnmpSetting.sh").runStdOut();
        } catch (Exception ex) {
            LOG.error(ex);
        }

        // Create new temp file for storing raw data.
        File file = createTempFile(content);
        SnmpSetting snmpSetting = null;

        if (LOG.isDebugEnabled()) {
            LOG.debug("SnmpManager getSnmpObject() : performing JAXB callon temp xml file " + file.getName());
        }

        // Bind object to xml corresponding schema.
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(SnmpSetting.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            snmpSetting = (SnmpSetting) jaxbUnmarshaller.unmarshal(file);
        } catch (JAXBException e) {
            LOG.error(e);
        } finally {
            // The temp file is deleted whether or not the unmarshal succeeds.
            file.delete();
        }
        // May be null.
        return snmpSetting;
    }

    /**
     * Method for saving string into temp xml file.
     * @param content - string to be written into the file
     * @return file created file
     */
    public static File createTempFile(final String content) {

        // Create temp file.
        File file = new File("snmpConfig-" + UUID.randomUUID() + ".xml");

        if (LOG.isDebugEnabled()) {
            LOG.debug("SnmpManager createTempFile() :creating new temp xml file " + file.getName());
        }


        // Write content into the file.
        try {
            // The file name is relative and resolved against the process working directory,
            // and every call uses its own file.
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter truncates existing content and writes in the platform default charset.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile()))) {
                bw.write(content);
            }

        } catch (IOException e) {
            LOG.error(e);
        }

        return file;
    }
}
