/*
 * Bridges command-line and portal requests to the configuration database, the platform shell
 * scripts and the installation XML files. Most methods open a transactional EntityManager from
 * DBTools, do one piece of work and close it, which the code's own comments treat as the commit;
 * where two steps must follow each other, each gets its own manager, so the first is committed
 * before the second starts. The first-install import parses the common, node1, node2 and node3
 * sections of an XML file into Property pairs and checks them against a deployment profile. It
 * then writes them to the database and drives the SG and AMO scripts; the export runs the reverse
 * path, collecting sections from the local node, peer nodes or the database into one combined XML
 * file. mayAccessMenu filters portal menus by the stored deployment code and the user group, and
 * the only mutable static state is the startup error counter.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SgInitialCfg;
import com.fennora.ngs.domain.SnmpConfig;
import com.fennora.ngs.domain.SoftGateConfigEntry;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.persistence.EntityManager;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import com.fennora.ngs.domain.Deployment;
import com.fennora.ngs.domain.DeploymentProperties;
import com.fennora.ngs.domain.IPEntries4XML;
import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntry4XML;
import com.fennora.ngs.domain.IPEntryTools;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.ImportIPV6LineResult;
import com.fennora.ngs.domain.ImportIPV6Result;
import java.io.FileInputStream;
import java.util.Arrays;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;
import java.io.InputStreamReader;
import java.util.Enumeration;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import java.net.InetAddress;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;



/*
 * Static helpers that read and write configuration entries, SNMP settings, users and
 * HA-IP properties through database transactions.
 */
@SuppressWarnings("nls")
public final class DBUtils  {
    private static final Logger LOG = Logger.getLogger(DBUtils.class);
    /**
     * Marker value in the server defaults; initData writes a default over any stored value when
     * the default equals this text, though it compares with the literal rather than with this
     * constant.
     */
    public static final String DEPRECATED = "deprecated";
    /**
     * Key prefix for stored password digests: saveUser stores the MD5 digest of the password under
     * this prefix plus the user name, e.g. user admin becomes key assistant-user-password.admin.
     */
    public static final String USER_PASSWORD_PREFIX = "assistant-user-password.";
    /**
     * Key prefix for the role saved next to the password digest; checkUser returns the value under
     * this prefix only after the digest matches.
     */
    public static final String USER_ROLE_PREFIX = "assistant-user-role.";
    /**
     * Same path that isLanCongifRunning reads as a literal; a content starting with
     * HA_STATUS_RUNNING means a LAN configuration run is in progress, and the live restores then
     * do nothing.
     */
    public static final String HA_STATUS_FILE_NAME = "/var/opt/ha/conf/haexec.on";
    /**
     * Compared case-insensitively with the first 14 characters of the trimmed status file, 14
     * being the length of this text.
     */
    public static final String HA_STATUS_RUNNING = "started_config";
    /**
     * Number of checkWebserviceStartUp calls since the class was loaded; it is incremented before
     * use and never reset in this class, so the script sees 1, 2, 3 and so on.
     */
    private static int webserviceStartupErrorCount = 0;
    /**
     * Log file of the first-install import, which writes to the same literal path; the import
     * deletes it at its start, so it holds the lines of one run only.
     */
    public static final String sLogFileName = "/var/log/firstinst-portal.log";
    public static final String ASSISTANT_NOTIFY_SCRIPT = "/opt/rcon/bin/db_changed_notification";
    /**
     * These command paths are built once at class load by plain concatenation, so
     * WEBSERVICE_INSTALL_DIR must end with a path separator; a missing property makes
     * Properties.getProperty return null and the path start with the text null.
     */
    public static final String DTB_BEER_RESTORE = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "dtb_restore.sh";
    /**
     * Run first by restoreDataCheckHW; if running it throws, the restore goes on as if there were
     * no packed backup to unpack.
     */
    public static final String BEFORE_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngsdb-restore-before.sh";
    /**
     * Exit code 0 from this script makes the first-install restore check the backup deployment
     * against the Hp4K list of getDeploymentProperties, any other code against the Os4K list.
     */
    public static final String CHECK_HW_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "check-hw.sh";
    /**
     * Run at the end of restoreDataCheckHW whether or not the hardware check passed, and at the
     * end of every restoreBEERdb run; its exit code is ignored.
     */
    public static final String AFTER_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngsdb-restore-after.sh";
    public static final String BACKUP_RESCUE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngs-db-backup-rescue.sh";
    // hard disk layout variants, by disk size
    private static final int HD_LAYOUT_over_250_GB = 0;
    /**
     * getDeploymentProperties uses the raw values 0, 1 and 2, set from the marker files
     * hd_layout_A, hd_layout_B and hd_layout_C; they equal these constants.
     */
    private static final int HD_LAYOUT_75_to_250_GB = 1;
    private static final int HD_LAYOUT_30_to_75_GB = 2;

    /**
     * No instances: every member is static, so callers go through DBUtils directly.
     */
    private DBUtils() {}

    /**
     * Runs the test-export script and two echo commands through ExecCmd, ignores every exit code
     * and returns an empty string; the argument is not read.
     */
    public static synchronized String testExport(String[] strings) throws Exception {
        ExecCmd ex = new ExecCmd("/opt/webservice/install/test-export.sh");
        ex.runRetVal() ; 

        ExecCmd cmd1 = new ExecCmd("/bin/echo testtest > /tmp/testexport4.log");
        cmd1.runRetVal();

        ExecCmd cmd = new ExecCmd("/bin/echo $TEST_EXPORT > /tmp/testexport2.log");
        cmd.runRetVal();
        return "";
    }
    public static synchronized String testHaCluster(String[] strings) throws Exception {

    	// Starts three threads that each write one tunnel-broker timer property in an endless loop
    	// with a 20 ms sleep; the method returns without waiting for them, and an interrupt is
    	// caught and the loop goes on.
    	Thread t1 = new Thread()
          {
              public void run(){
              while (true) {
                DBUtils.setProperty("tunnel-broker-hidden.poll-timer-min-period", "30000");
                try
                {
                    this.sleep(20);
                }
                catch (InterruptedException e)
                {

                }

              }
            }
        };
        t1.start();
    	Thread t2 = new Thread()
        {
            public void run(){
                while (true) {
                DBUtils.setProperty("tunnel-broker.poll-timer-period", "300000");
                try
                {
                    this.sleep(20);
                }
                catch (InterruptedException e)
                {

                }

              }
            }
      };
      t2.start();

      Thread t3 = new Thread()
      {
          public void run(){
             while (true) {
               DBUtils.setProperty("tunnel-broker-hidden.poll-timer-min-period", "30000");
              try
              {
                  this.sleep(20);
              }
              catch (InterruptedException e)
              {

              }

            }
          }
    };
    t3.start();
        return "";
    }
    /**
     * Seeds default properties in one transaction and then runs the HA file step in a second; the
     * first manager is closed, and so committed, before the second opens. The argument is not
     * read.
     */
    public static synchronized String initData(String[] strings) throws Exception {
        EntityManager em = DBTools.createTransactionalEntityManager();
        initData(em);
        DBTools.closeTransactionalEntityManager(em);

        em = DBTools.createTransactionalEntityManager();
        storeHaIpPropertiesToFile(em, false);
        DBTools.closeTransactionalEntityManager(em);

        return "";
    }

    /**
     * Runs ngs-db-backup.sh from the install directory and ignores its exit code; unlike
     * restoreData it is not synchronized, so it does not wait for a restore that holds the class
     * lock.
     */
    public static String backupData(String[] strings) throws Exception {
        String cmd = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "ngs-db-backup.sh";
        ExecCmd c = new ExecCmd(cmd);
        c.runRetVal();
        return "";
    }


    /**
     * Loads the backup without the hardware check; if anything in that restore throws, the warning
     * is logged and initData runs in a fresh transaction instead, so the database at least gets
     * its default properties.
     */
    public static synchronized String restoreData(String[] strings) throws Exception {
        EntityManager em = null;
        try {
            em = DBTools.createTransactionalEntityManager();
            // Without the hardware check restoreDataCheckHW reloads unconditionally and its
            // boolean is dropped by restoreData, so only an exception triggers the fallback below.
            restoreData(em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.warn("restoreData()", e);
            em = DBTools.createTransactionalEntityManager();
            initData(em);
            DBTools.closeTransactionalEntityManager(em);
        }

        em = DBTools.createTransactionalEntityManager();
        storeHaIpPropertiesToFile(em, false);
        DBTools.closeTransactionalEntityManager(em);

        return "";
    }

    /**
     * Turns arguments of the form key=value into Property objects and stores them through
     * setHaIpPropertiesExt, which runs the HA file step with portal true. Only the first '='
     * splits, so a.b=x=y gives key a.b and value x=y; an argument with no '=' (index -1) or an
     * empty key (index 0) is logged and skipped.
     */
    public static String setHaIpProperties(String[] strings) {
        ArrayList<Property> properties = new ArrayList<Property>();
        for (int i=0; i<strings.length; i++) {
            int pos = strings[i].indexOf("=");
            if (pos < 1) {
                LOG.error("setHaIpProperties() wrong property : " + strings[i]);
                continue;
            }
            String key;
            String value;
            key = strings[i].substring(0, pos);
            // Text after the first '=' is kept as it is, so key= stores an empty string rather
            // than being skipped.
            value =strings[i].substring(pos+1);
            properties.add(new Property(key, value));
        }

        Property[] props = new Property[properties.size()];
        props = properties.toArray(props);
        if (!setHaIpPropertiesExt(props)) {
            // Failure reaches the command-line caller as an unchecked exception without a message;
            // skipped arguments alone do not cause it.
            throw new RuntimeException();
        }
        return "";

    }

    /**
     * Same parsing as setHaIpProperties(String[]), but the Property overload it calls only writes
     * the database and skips the HA file step; its error log text reuses the setHaIpProperties
     * name.
     */
    public static String setHaIpPropertiesWithoutXML(String[] strings) {
        ArrayList<Property> properties = new ArrayList<Property>();
        for (int i=0; i<strings.length; i++) {
            int pos = strings[i].indexOf("=");
            if (pos < 1) {
                LOG.error("setHaIpProperties() wrong property : " + strings[i]);
                continue;
            }
            String key;
            String value;
            key = strings[i].substring(0, pos);
            value =strings[i].substring(pos+1);
            properties.add(new Property(key, value));
        }

        Property[] props = new Property[properties.size()];
        props = properties.toArray(props);
        if (!setHaIpPropertiesWithoutXML(props)) {
            throw new RuntimeException();
        }
        return "";

    }

    /**
     * Builds one SoftGateConfigEntry from key=value arguments and saves it. All double quotes are
     * removed from both sides, so "ltu"="3" is mapped as key ltu and value 3;
     * SoftGateConfigEntry.mapValue decides what each key sets.
     */
    public static String setSGConfigEntry(String[] strings) {
        SoftGateConfigEntry sgConfig = new SoftGateConfigEntry();

        for (int i=0; i<strings.length; i++) {
            int pos = strings[i].indexOf("=");
            if (pos < 1) {
                LOG.error("setSGConfigEntry() wrong property : " + strings[i]);
                continue;
            }
            String key;
            String value;
            key = strings[i].substring(0, pos);
            key = key.replaceAll("\"", "");
            value =strings[i].substring(pos+1);
            value = value.replaceAll("\"", "");

            sgConfig.mapValue(key, value);
        }

        if (!setSGConfigEntry(sgConfig)) {
            // A failed save ends the whole JVM with exit status 2; System.exit does not return
            // normally, so the throw after it only runs if exit itself throws, for example with a
            // SecurityException.
            System.exit(2);
            throw new RuntimeException();
        }
        return "";
    }


    /**
     * Saves the entry through DBTools.notifySGConfigEntry in one transaction; any exception is
     * logged as fatal and reported as false, so callers see one boolean for both a refused and a
     * failed save.
     */
    public static synchronized boolean setSGConfigEntry(SoftGateConfigEntry sgConfig) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.notifySGConfigEntry(sgConfig, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setSGConfigEntry()", e);
            res = false;
        }
        return res;
    }


    /**
     * Returns null, not an empty array, when the read throws, so callers must check for null
     * before iterating.
     */
    public static SoftGateConfigEntry[] retrieveAllSGConfigEntries() {
        SoftGateConfigEntry[] softgateEntries = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            softgateEntries = DBTools.retrieveAllSGConfigEntries(em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("retrieveAllSGConfigEntries()", e);
        }
        return softgateEntries;
    }
    
    /**
     * Looks up one SG entry by its ltu number; a database failure returns null.
     */
    public static SoftGateConfigEntry retrieveSGConfigEntryByLtu(String ltu) {
    	SoftGateConfigEntry sgConfigEntry = null;
    	// Parsed before the try block: a non-numeric number throws NumberFormatException to the
    	// caller instead of returning null, and surrounding spaces are accepted, e.g. ' 3 ' gives
    	// 3.
    	int ltuNumber = Integer.parseInt(ltu.trim());
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            sgConfigEntry = DBTools.retrieveSGConfigEntryByLtu(ltuNumber , em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("retrieveSGConfigEntryByLtu()", e);
        }
        return sgConfigEntry;
    }

    /**
     * Deletes the SG entry for an ltu number; the number is parsed outside the try block, so bad
     * input throws NumberFormatException while a database failure only yields false.
     */
    public static boolean deleteSGConfigEntryByLtu(String ltu) {
    	boolean res = false;
    	int ltuNumber = Integer.parseInt(ltu.trim());
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.deleteSGConfigEntryByLtu(ltuNumber, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("deleteSGConfigEntryBySetupIP()", e);
        }
        return res;
    }

    public static synchronized boolean setSgInitialCfg(String[] strings) {
        boolean res = false;
        SgInitialCfg sgInitialCfg = new SgInitialCfg(false,"0.0.0.0");

        Map<String, String> sgProperties = new HashMap<String, String>();
        for (int i=0; i<strings.length; i++) {

            int pos = strings[i].indexOf("=");
            if (pos < 1) {
                LOG.error("setSgInitialCfg() wrong property : " + strings[i]);
                continue;
            }
            String key;
            String value;
            key = strings[i].substring(0, pos);
            key = key.replaceAll("\"", "");
            value =strings[i].substring(pos+1);
            value = value.replaceAll("\"", "");
            LOG.debug("add property: " + key + "   " + value);
            if (key.equalsIgnoreCase("setupipaddress") && !value.equals("0.0.0.0")){
            	sgInitialCfg.setSetupIPAddress(value);
            	sgInitialCfg.setZlc(true);
            }
            sgProperties.put(key, value);
        }
        
        // The map keeps every argument, setupipaddress included, next to the address and flag set
        // above.
        sgInitialCfg.setInitialCfgProperties(sgProperties);
        
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.notifySgInitialCfg(sgInitialCfg, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setSgInitialCfg()", e);
            res = false;
        }
        return res;
    }
    
    /**
     * Stores the content of the SNMP configuration file named by the first argument; an empty
     * argument array throws ArrayIndexOutOfBoundsException. If the file cannot be read the error
     * is logged and the SnmpConfig is still passed on without that content.
     */
    public static synchronized boolean setSnmpConfigEntry(String[] in) {
        String filename = in[0].toString();
        SnmpConfig snmpConfig = new SnmpConfig();
        boolean res = false;
        
       	// Removes one quote at the start and one at the end, so "/etc/snmp.conf" becomes
       	// /etc/snmp.conf; quotes inside the name stay.
       	filename = filename.replaceFirst("^\"", "");
       	filename = filename.replaceFirst("\"$", "");
       	
        LOG.info("Store SNMP configuration into postgres DB from file: " + filename);
        
        File file = new File(filename);  
        try {
			// FileUtils.readFileToByteArray reads the whole file into memory as raw bytes, so the
			// stored content is the file byte for byte.
			snmpConfig.setSnmpConfig(FileUtils.readFileToByteArray(file));
		} catch (IOException e1) {
			LOG.fatal("setSnmpConfigEntry()", e1);
		}
        
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.notifySnmpConfig(snmpConfig, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setSnmpConfigEntry()", e);
            res = false;
        }
        
        return res;
    }

    /**
     * Returns null when the read throws.
     */
    public static SnmpConfig retrieveSnmpConfig() {
        SnmpConfig softgateEntries = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            softgateEntries = DBTools.retrieveSnmpConfiguration(em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("retrieveAllSnmpConfig()", e);
        }
        return softgateEntries;
    }

    /**
     * Reads the value through gethaipsetupentry.sh, not through the database, and returns the
     * command's standard output as ExecCmd.runStdOut gives it; if running the command throws, the
     * result is null.
     */
    public static String getProperty(String key) {
        String res = null;

        try {
            // The key is single-quoted by shellQuote before it is appended to the command text.
            ExecCmd ex = new ExecCmd("/opt/webservice/scripts/gethaipsetupentry.sh " + shellQuote(key));
            res = ex.runStdOut() ; 

        } catch (Exception e) {
            LOG.fatal("getProperty() using haipsetup failed with", e);
        }

        return res;
    }

    /**
     * Wraps the argument in single quotes and replaces each embedded quote with the four
     * characters quote, backslash, quote, quote, which end the quoting, add a literal quote and
     * reopen it; e.g. it's becomes 'it'\''s'. A null argument becomes the text null through
     * String.valueOf.
     */
    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Returns the stored Property entity for the key, or null when the lookup throws.
     */
    public static Property getPropertyBean(String key) {
        Property res = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.getPropertyBean(key, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("getPropertyBean()", e);
        }
        return res;
    }

    /**
     * Writes one property in its own transaction; the result is DBTools.setProperty's, and any
     * exception becomes false.
     */
    public static boolean setProperty(String key, String value) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.setProperty(key, value, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setProperty()", e);
            res = false;
        }
        return res;
    }
    
    /**
     * Stores the digest that DBTools.getMD5 produces for the value, not the value itself;
     * equalsPropertyMD5 is the matching check.
     */
    public static boolean setPropertyMD5 (String key, String value) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String valueMD5 = DBTools.getMD5(value);
            res = DBTools.createOrUpdateProperty(key, valueMD5, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setProperty()", e);
            res = false;
        }
        return res;
    }
    
    /**
     * Digests the candidate and compares it with the stored text; a mismatch or any exception
     * gives false.
     */
    public static boolean equalsPropertyMD5 (String key, String value) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String dbValue = DBTools.getProperty(key, em);
            // Plain text equality, so the stored value must be in the form getMD5 produces, as
            // setPropertyMD5 writes it.
            res = DBTools.getMD5(value).equals(dbValue);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setProperty()", e);
            res = false;
        }
        return res;
    }

    
    /**
     * Saves a user as two properties, the password digest and the role, in one transaction. The
     * returned flag is the result of the role write, the later of the two.
     */
    public static boolean saveUser(String user, String pass, String role)
    {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String passMD5 = DBTools.getMD5(pass);
            // Both writes share the transaction and are committed together when the manager is
            // closed.
            res = DBTools.createOrUpdateProperty(USER_PASSWORD_PREFIX+user, passMD5, em);
            res = DBTools.createOrUpdateProperty(USER_ROLE_PREFIX+user, role, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("saveUser()", e);
            res = false;
        }
        return res;
    }
    
    /**
     * Returns the user's role only when the digest of the given password equals the stored one; a
     * wrong password, an unknown user and a database error all give null.
     */
    public static String checkUser (String user, String pass) {
        String res = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String dbPass = DBTools.getProperty(USER_PASSWORD_PREFIX+user, em);
            // The role is read only after the digest matches, inside the same transaction.
            if (DBTools.getMD5(pass).equals(dbPass)) {
                res = DBTools.getProperty(USER_ROLE_PREFIX+user, em);
            }
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("checkUser()", e);
            res = null;
        }
        return res;
    }
    
    /**
     * Reads the role property without any password check; an exception gives null.
     */
    public static String getUserRole(String user) {
        String res = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.getProperty(USER_ROLE_PREFIX+user, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("getUserRole()", e);
            res = null;
        }
        return res;
    }

    /**
     * Writes all given properties in one transaction, so they are committed together when the
     * manager is closed.
     */
    public static boolean setProperties(Property[] properties) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.setProperties(properties, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setProperties()", e);
            res = false;
        }
        return res;
    }

    /**
     * Writes the properties, commits, then runs the HA file step with portal false in a second
     * transaction. The result comes from the write, but an exception in either step turns it into
     * false.
     */
    public static synchronized boolean setHaIpProperties(Property[] properties) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.setProperties(properties, em);
            DBTools.closeTransactionalEntityManager(em);

            em = DBTools.createTransactionalEntityManager();
            storeHaIpPropertiesToFile(em, false);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setHaIpProperties()", e);
            res = false;
        }
        return res;
    }

    /**
     * Same two steps as setHaIpProperties, but the file step runs with portal true.
     */
    public static synchronized boolean setHaIpPropertiesExt(Property[] properties) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.setProperties(properties, em);
            DBTools.closeTransactionalEntityManager(em);

            em = DBTools.createTransactionalEntityManager();
            storeHaIpPropertiesToFile(em, true);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setHaIpProperties()", e);
            res = false;
        }
        return res;
    }

    /**
     * Only the database write; no HA file step follows.
     */
    public static synchronized boolean setHaIpPropertiesWithoutXML(Property[] properties) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            res = DBTools.setProperties(properties, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setHaIpProperties()", e);
            res = false;
        }
        return res;
    }

    public static synchronized boolean storeHaIpPropertiesToFile(boolean initApache) {
        // no longer writes anything, only reports that it was skipped
        boolean res = true;
            LOG.error("lineno 811 - skipping storeHaIpPropertiesToFile as we have now YAPP");
        return res;
    }

    /**
     * Uses the default profile named by HA_IP_CONFIG_DEFAULT_XML_FILE.
     */
    public static HAIPConfigProperties getHAIPConfigProperties(){
        return getHAIPConfigProperties(Resources.getDbProperties().getProperty("HA_IP_CONFIG_DEFAULT_XML_FILE"));
    }



	/**
	 * Collects the stored properties of nine categories, each limited to the keys of the given
	 * profile and sorted, into one HAIPConfigProperties. The profile file is loaded first; then
	 * each category is read from the database by a key pattern ending in %, filtered through
	 * DBTools.doFilter against the profile and sorted by IPSetupPropertySortByNumber. Any
	 * exception, a missing profile file included, returns null rather than a partly filled result.
	 */
	public static HAIPConfigProperties getHAIPConfigProperties(String profile) {
		HAIPConfigProperties res = new HAIPConfigProperties();
		Property[] properties = null;
		IPSetupProperty[] ipSetupProperties = null;
		try {
			// get setup macrotype values from xml-file
			IPSetupProperties subSet = new IPSetupProperties();
			// The profile loaded here decides which keys of each category are returned.
			subSet.loadFromXML(new FileInputStream(new File(profile)));
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// Atlantic-LAN
			properties = DBTools.getPropertiesByCategory("atlantic-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setAtlanticLanProperties(ipSetupProperties);
			// CSTA
			properties = DBTools.getPropertiesByCategory(
					"private-circuit%", em);
			// The CSTA pattern private-circuit% has no dot before the percent sign, so it matches
			// private-circuit-to-csta-subnet and private-circuit-to-csta-subnet.netmask, the keys
			// the import writes.
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCstaProperties(ipSetupProperties);
			// Customer-LAN
			properties = DBTools.getPropertiesByCategory("customer-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCustomerLanProperties(ipSetupProperties);
			// Internal-LAN
			properties = DBTools.getPropertiesByCategory("internal-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setInternalLanProperties(ipSetupProperties);
			// IPDA-LAN
			properties = DBTools.getPropertiesByCategory("ipda-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setIpdaLanProperties(ipSetupProperties);
			// Corosync-LAN
			properties = DBTools.getPropertiesByCategory("corosync-lan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setCorosyncLanProperties(ipSetupProperties);
			// SBC-WAN
			properties = DBTools.getPropertiesByCategory("sbc-wan.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSBCWanProperties(ipSetupProperties);
			// System
			properties = DBTools.getPropertiesByCategory("system.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSystemProperties(ipSetupProperties);
			// SNS
			properties = DBTools.getPropertiesByCategory("sns.%", em);
			ipSetupProperties = DBTools.doFilter(properties, subSet);
			Arrays.sort(ipSetupProperties, new IPSetupPropertySortByNumber());
			res.setSnsProperties(ipSetupProperties);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.fatal("getHAIPConfigProperties()", e);
			return null;
		}
		return res;
	}

	/**
	 * Stores the configuration with the file step in full mode (onlyCopy false); the
	 * three-argument overload already catches its own exceptions, so this catch only adds a second
	 * guard.
	 */
	public static synchronized boolean setHAIPConfigProperties(
			HAIPConfigProperties properties, Property[] extra) {
		boolean res = false;
		try {
			res = setHAIPConfigProperties(properties, extra, true);
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	/**
	 * Writes the nine category arrays and then the extra properties in one transaction, commits
	 * them together, and only then runs the HA file step in a second transaction, with
	 * storeHaIpSetupXml passed inverted as onlyCopy. True is returned only when both transactions
	 * finish without an exception; the results of the single setProperties calls are not looked
	 * at.
	 */
	public static synchronized boolean setHAIPConfigProperties(
			HAIPConfigProperties properties, Property[] extra,
			boolean storeHaIpSetupXml) {
		boolean res = false;
		try {
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// prepare properties
			DBTools.setProperties(properties.getAtlanticLanProperties(), em);
			DBTools.setProperties(properties.getCustomerLanProperties(), em);
			DBTools.setProperties(properties.getInternalLanProperties(), em);
			DBTools.setProperties(properties.getIpdaLanProperties(), em);
			DBTools.setProperties(properties.getCorosyncLanProperties(), em);
			DBTools.setProperties(properties.getSBCWanProperties(), em);
			DBTools.setProperties(properties.getSystemProperties(), em);
			DBTools.setProperties(properties.getSnsProperties(), em);
			DBTools.setProperties(properties.getCstaProperties(), em);
			// The extra properties are written after all category arrays.
			DBTools.setProperties(extra, em);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
			// get persistence manager
			em = DBTools.createTransactionalEntityManager();
			storeHaIpPropertiesToFile(em, true, true, !storeHaIpSetupXml);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
			res = true;
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	/**
	 * Looks the key up in the HA IP profile held by Resources; an unknown key gives an empty
	 * string, not null. The two methods below follow the same pattern for the mandatory and hidden
	 * flags.
	 */
	public static String getIPSetupPropertyTypeByKey(String key) {
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getType();
	}

	public static String getIPSetupPropertyMandatoryByKey(String key) {
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getMandatory();
	}

	public static String getIPSetupPropertyHiddenByKey(String key) {
		IPSetupProperty p = Resources.getHaIpConfigProperties().get(key);
		return p == null ? "" : p.getHidden();
	}

	/**
	 * Builds the lists of deployment codes offered for the Hp4K and Os4K sides from detected
	 * hardware and the disk layout. Each of four detection scripts must run; a single exception
	 * returns null.
	 */
	public static DeploymentProperties getDeploymentProperties() {
		DeploymentProperties res = new DeploymentProperties();
		Property[] properties = null;
		Property[] properties_os = null;
		int hdLayout = 0;
		int isHPA = 0;
		int isEcoServer = 0; 
		int isBranch = 0; 
		int isDSCXL = 0;

		try {
			// Each is_* result is the script's exit code; the comparisons below treat 1 as yes.
			isDSCXL = (new ExecCmd("/opt/webservice/scripts/is_dscxl"))
					.runRetVal();
		} catch (Exception ex) {
			LOG.fatal("/opt/webservice/scripts/is_dscxl could not be executed:",
					ex);
			return null;
		}

		try {
			isEcoServer = (new ExecCmd("/opt/webservice/scripts/is_ecoserver"))
					.runRetVal();
		} catch (Exception ex) {
			LOG.fatal("/opt/webservice/scripts/is_ecoserver could not be executed:",
					ex);
			return null;
		}

		try {
			isHPA = (new ExecCmd("/opt/webservice/scripts/is_hpa"))
					.runRetVal();
		} catch (Exception e) {
			LOG.fatal("/opt/webservice/scripts/is_hpa could not be executed:",
					e);
			return null;
		}
		
		try {
			isBranch = (new ExecCmd("/opt/webservice/scripts/is_branch"))
					.runRetVal();
		} catch (Exception e) {
			LOG.fatal("/opt/webservice/scripts/is_branch could not be executed:",
					e);
			return null;
		}
		
		// Marker files are checked from C to A, so C wins when several exist; with none, hdLayout
		// keeps its initial 0 and the full lists below are built.
		if (((new File("/var/opt/soco2/hd_layout_C"))).exists()) {
			hdLayout = 2;
			LOG.debug("hd_layout_C exists -> hdLayout = " + hdLayout);
		} else if ((new File("/var/opt/soco2/hd_layout_B")).exists()) {
			hdLayout = 1;
			LOG.debug("hd_layout_B exists -> hdLayout = " + hdLayout);
		} else if ((new File("/var/opt/soco2/hd_layout_A")).exists()) {
			hdLayout = 0;
			LOG.debug("hd_layout_A exists -> hdLayout = " + hdLayout);
		} else {
			LOG.debug("no hd_layout_X exists -> hdLayout = " + hdLayout);
		}
		
		// Example for layout 0: on a non-branch system with is_dscxl 1 and is_ecoserver 1 the Hp4K
		// list gets 62, 50, 97, 20, 21, 60, 40, 70 and 71; on a branch system 60 and 40 are left
		// out. The Os4K list is 10, 0, 20, 21 and 97 in every layout-0 case.
		if(hdLayout == 0) {
			ArrayList<Property> propertiesList = new ArrayList<Property>();

			// Codes 62, 50, 97, 20 and 21 are in the Hp4K list of every layout-0 system.
			propertiesList.add(Deployment.createProperty("62"));
			propertiesList.add(Deployment.createProperty("50"));
			propertiesList.add(Deployment.createProperty("97"));
			propertiesList.add(Deployment.createProperty("20"));
			propertiesList.add(Deployment.createProperty("21"));
			// not on branch systems
			if(isBranch != 1) {
				propertiesList.add(Deployment.createProperty("60"));
				// DSCXL only
				if (isDSCXL == 1)
					propertiesList.add(Deployment.createProperty("40"));
			}
			if(isEcoServer == 1) {
				propertiesList.add(Deployment.createProperty("70"));
				propertiesList.add(Deployment.createProperty("71"));
			}
			properties = propertiesList.toArray(new Property[propertiesList.size()]);
			
			ArrayList<Property> propertiesOsList = new ArrayList<Property>();
			propertiesOsList.add(Deployment.createProperty("10"));
			propertiesOsList.add(Deployment.createProperty("0"));
			propertiesOsList.add(Deployment.createProperty("20"));
			propertiesOsList.add(Deployment.createProperty("21"));
			propertiesOsList.add(Deployment.createProperty("97"));
			properties_os = propertiesOsList.toArray(new Property[propertiesOsList.size()]);
			
		} else if(hdLayout == 1){
			// Layout 1 offers two codes per side, and any other layout value one per side.
			properties = new Property[2];
			properties[0] = Deployment.createProperty("62");
			properties[1] = Deployment.createProperty("21");
			properties_os = new Property[2];
			properties_os[0] = Deployment.createProperty("10");
			properties_os[1] = Deployment.createProperty("21");
		} else {
			properties = new Property[1];
			properties[0] = Deployment.createProperty("62");
			properties_os = new Property[1];
			properties_os[0] = Deployment.createProperty("10");
		}

		// Neither list can be null here, because each branch fills both.
		LOG.debug("size of properties = "+properties.length);
		LOG.debug("size of properties_os = "+properties_os.length);	
		

		// Both arrays are ordered by DeploymentPropertySortByKey before they are stored, so the
		// order of the adds above does not reach the caller.
		Arrays.sort(properties, new DeploymentPropertySortByKey());
		res.setHp4K(properties);
		for (Property prop:properties) {
			LOG.debug("HP4K properties = "+prop.getKey());
		}
		Arrays.sort(properties_os, new DeploymentPropertySortByKey());
		res.setOs4K(properties_os);
		for (Property prop:properties_os) {
			LOG.debug("OS4K properties = "+prop.getKey());
		}
		return res;
	}

	/**
	 * Restores the SQL dump at a fixed path while the system runs, but only when no LAN
	 * configuration is running; in that case, or on any exception, false is returned.
	 */
	public static boolean restoreDBDataLive_BEER() {
		boolean res = false;
		EntityManager em = null;
		try {
			// The check reads the HA status file; while a configuration runs nothing is restored.
			if (!isLanCongifRunning()) {
				em = DBTools.createTransactionalEntityManager();
				res = restoreBEERdb(em);
				DBTools.closeTransactionalEntityManager(em);
			}
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}
	
	/**
	 * Restores the backup with the hardware check on a running system and keeps the live
	 * system.epoch value. The steps run in separate transactions, each committed before the next:
	 * read the epoch, restore, write the saved epoch back, then, on success, the HA file step and
	 * initAMO.
	 */
	public static boolean restoreDataLive() {
		boolean res = false;
		EntityManager em = null;
		try {
			if (!isLanCongifRunning()) {
				em = DBTools.createTransactionalEntityManager();
				// The epoch is read and committed before the restore starts.
				String systemEpoch = DBTools.getProperty("system.epoch", em);
				DBTools.closeTransactionalEntityManager(em);

				em = DBTools.createTransactionalEntityManager();
				res = restoreDataCheckHW(true, em);
				DBTools.closeTransactionalEntityManager(em);

				// The saved value is written back even when the hardware check failed; then no
				// tables were cleaned and the write puts back the same value.
				if (systemEpoch != null) {
					em = DBTools.createTransactionalEntityManager();
					DBTools.setProperty("system.epoch", systemEpoch, em);
					DBTools.closeTransactionalEntityManager(em);
				}

				if (res) {
					em = DBTools.createTransactionalEntityManager();
					storeHaIpPropertiesToFile(em, true);
					DBTools.closeTransactionalEntityManager(em);
					
					// getProperty here runs the HA setup script, not a database read. initAMO gets
					// 1 as first argument only when first-install is 1 and hp4k-base.installed
					// exists, otherwise 0; its second argument is 0 in both cases.
					if (getProperty("system-hidden.first-install").equals("1")
							&& (new File(
									"/var/opt/soco2/tmp/hp4k-base.installed"))
									.exists()) {
						initAMO(1, 0);
					} else {
						initAMO(0, 0);
					}
					res = true;
					
				}
			}
		} catch (Exception e) {
			LOG.fatal("setHaIpProperties()", e);
		}
		return res;
	}

	/**
	 * Writes all IP entries, fetched with -1 for all three filter arguments of
	 * retrieveAllIPEntriesByPBX and sorted by IPEntrySortBySlot, as formatted XML to the given
	 * file. The database work ends before marshalling starts; any exception gives false.
	 */
	public static boolean exportIPv6Config(String filename) {
		boolean res = false;
		try {
			// get persistence manager
			EntityManager em = DBTools.createTransactionalEntityManager();
			// retrieve ipEntries from db
			IPEntry[] ipEntries = DBTools.retrieveAllIPEntriesByPBX(-1, -1, -1,
					em);
			Arrays.sort(ipEntries, new IPEntrySortBySlot());

			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);

			// create ipentries object
			IPEntries4XML ipXML = new IPEntries4XML();
			for (int i = 0; i < ipEntries.length; i++) {
				ipXML.getIpEntry().add(
						IPEntryTools.getIPEntry4XMLFromIPEntry(ipEntries[i]));
			}

			JAXBContext context = JAXBContext
					.newInstance(IPEntries4XML.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			m.marshal(ipXML, new File(filename));
			res = true;
		} catch (Exception e) {
			LOG.fatal("exportIPv6Config()", e);
		}
		return res;
	}

	/**
	 * Reads entries from the XML file and applies each to the database in one shared transaction.
	 * Lines that do not end in Success are collected with their line id; one Error makes the
	 * overall result Error, otherwise no collected lines means Success and any collected line,
	 * which can then only be a Warning, means Warning.
	 */
	public static ImportIPV6Result importtIPv6Config(String filename) {
		ImportIPV6Result res = new ImportIPV6Result();
		try {
			JAXBContext context = JAXBContext
					.newInstance(IPEntries4XML.class);
			Unmarshaller u = context.createUnmarshaller();
			IPEntries4XML all = (IPEntries4XML) u
					.unmarshal(new File(filename));

			// get persistence manager
			EntityManager em = DBTools
					.createTransactionalEntityManager();

			for (IPEntry4XML ipEXML : all.getIpEntry()) {
				ImportIPV6LineResult lineRes = importIPEntry(ipEXML, em);
				// Only lines without Success are recorded; e.g. three entries with one unknown to
				// the database give one recorded IPEntryNotFound line and an overall Warning.
				if (!lineRes.getResult().equals("Success")) {
					// add information about line in import file to result
					lineRes.setLineID(IPEntryTools.getLineID(ipEXML));
					res.getLines().add(lineRes);

					// set overall result
					if (lineRes.getResult().equals("Error")) {
						res.setResult("Error");
					}
				}
			}
			// set overall result
			if (res.getResult().equals("Error")) {
				res.setMessage("ImportIPV6Error");
			} else {
				if (res.getLines().size() == 0) {
					res.setResult("Success");
					res.setMessage("ImportIPV6Success");
				} else {
					res.setResult("Warning");
					res.setMessage("ImportIPV6Warning");
				}
				// close transactional entity manager
				DBTools.closeTransactionalEntityManager(em);
			}
		} catch (Exception e) {
			LOG.fatal("importtIPv6Config()", e);
			res.setResult("Error");
			res.setMessage("ImportIPV6Error");
		}
		return res;
	}

	/**
	 * Applies one imported entry to the stored entry with the same key. The steps stop at the
	 * first problem: an unknown entry is a Warning, a failed validation or an address already in
	 * use is an Error, and a failed save is an Error. On success the result keeps the Success set
	 * by validateIPV6Config.
	 */
	private static ImportIPV6LineResult importIPEntry(
			IPEntry4XML ipEXML, EntityManager em) {
		ImportIPV6LineResult res = new ImportIPV6LineResult();

		// create IPEntry from XML
		IPEntry ip = IPEntryTools.getIPEntryFromIPEntry4XML(ipEXML);

		// check does ipentry exist
		IPEntry ipDB = DBTools.retrieveIPEntryById(
				IPEntryTools.getIPEntryPK(ip), em);
		// An entry unknown to the database is skipped with a Warning, not an Error, so it cannot
		// turn the whole import into Error.
		if (ipDB == null) {
			res.setResult("Warning");
			res.setMessage("IPEntryNotFound");
			return res;
		}

		// do all ip validation
		validateIPV6Config(ip, res);
		// Validation reports through the line result; any outcome other than Success ends this
		// line here.
		if (!res.getResult().equals("Success")) {
			return res;
		}

		// check is ipv6 address not used
		if (DBTools.isIPv6Duplicate(ip, em)) {
			// An address already used elsewhere is reported with the same message as a malformed
			// address.
			res.setResult("Error");
			res.setMessage("IPV6AddressInvalidValue");
			return res;
		}

		// store ipv6 address
		DBTools.setIpv6StatusNotify(ip, em);

		// ipv6 address must be stored
		ipDB.setDnsName(ip.getDnsName());
		// The stored entity takes six fields from the imported one, DNS name and IPv6 status with
		// its timestamp included, after setIpv6StatusNotify has run on the imported entry.
		ipDB.setIpv6Address(ip.getIpv6Address());
		ipDB.setIpv6IfName(ip.getIpv6IfName());
		ipDB.setIpv6PrefixLength(ip.getIpv6PrefixLength());
		ipDB.setIpv6Status(ip.getIpv6Status());
		ipDB.setIpv6StatusTimeStamp(ip.getIpv6StatusTimeStamp());
		// || short-circuits: when notifyIPEntry fails the change counter is not incremented.
		if (!DBTools.notifyIPEntry(ipDB, em)
				|| !DBTools.incChangeCounter(em)) {
			res.setResult("Error");
			res.setMessage("IPEntryDBError");
			return res;
		}
		return res;
	}

	/**
	 * Accepts either a cleared address (prefix 0 and no address) or a full one (non-zero prefix
	 * and an address IPEntryTools accepts). E.g. prefix 64 with 2001:db8::1 goes on to the syntax
	 * check, prefix 64 with an empty address or prefix 0 with an address gives IPV6NotComplete,
	 * and prefix 129 gives IPV6PrefixLengthInvalidValue.
	 */
	private static void validateIPV6Config(IPEntry ip,
			ImportIPV6LineResult lineRes) {
		String address = ip.getIpv6Address();
		int prefixLength = ip.getIpv6PrefixLength();

		// validate prefix length
		if (prefixLength < 0 || prefixLength > 128) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6PrefixLengthInvalidValue");
			return;
		}

		// check inputs
		boolean emptyAddressOk = prefixLength == 0
				&& (address == null || address.isEmpty());
		// Prefix 0 with a null or empty address passes as a cleared entry; a non-zero prefix needs
		// a non-empty address.
		boolean addressGiven = prefixLength != 0 && address != null
				&& !address.isEmpty();
		if (!(emptyAddressOk || addressGiven)) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6NotComplete");
			return;
		}

		// validate address
		if (addressGiven && !IPEntryTools.isValidIPV6Address(address)) {
			lineRes.setResult("Error");
			lineRes.setMessage("IPV6AddressInvalidValue");
			return;
		}

		// after all checks passed
		lineRes.setResult("Success");
	}

	/**
	 * Reports true, meaning duplicate, when the check throws, so a failed check blocks the address
	 * instead of letting it through.
	 */
	public static boolean isIPv6Duplicate(IPEntry ip) {
		boolean res = true;
		EntityManager em = null;
		try {
			em = DBTools.createTransactionalEntityManager();
			res = DBTools.isIPv6Duplicate(ip, em);
			// close transactional entity manager
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			res = true;
			LOG.error("isIPv6Duplicate()", e);
		}
		return res;
	}

	/**
	 * Reads the HA status file, trims it and compares its first 14 characters, the length of
	 * started_config, case-insensitively; e.g. Started_Config_xyz gives true, a shorter text such
	 * as stopped gives false. A missing or unreadable file is logged as a warning and counts as
	 * not running.
	 */
	public static boolean isLanCongifRunning() {
		boolean res = false;
		try {
			// readTextFile loads the whole file; trim removes surrounding whitespace and line ends
			// before the comparison.
			String haStatus = DBTools.readTextFile(new File(
					"/var/opt/ha/conf/haexec.on")).trim();
			if (haStatus.length() >= "started_config".length()) {
				haStatus = haStatus.substring(0,
						"started_config".length());
				res = ((haStatus != null) && (haStatus
						.equalsIgnoreCase("started_config")));
			}
		} catch (Exception e) {
			LOG.warn("isLanCongifRunning() : " + e.getMessage());
			res = false;
		}
		if (res) {
			LOG.info("isLanCongifRunning() : IP Configuration is running. Please wait ... ");
		}
		return res;
	}

	/**
	 * Runs the os4k_initAMO script with both numbers as arguments, waits 250 ms after it returns
	 * and only logs its output or failure; nothing is reported to the caller.
	 */
	public static void initAMO(int firstArg, int secondArg) {

		String mCmdInput = "/opt/webservice/scripts/os4k_initAMO.sh"
				+ " " + firstArg + " " + secondArg;
		String mCmdOutput = "";
		if (LOG.isDebugEnabled()) {
			LOG.debug("cmdInput: " + mCmdInput);
		}
		try {
			mCmdOutput = (new ExecCmd(mCmdInput)).runStdOut();
			Thread.sleep(250L);

			if (LOG.isDebugEnabled()) {
				LOG.debug("cmdOutput: " + mCmdOutput);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
	}
	
	


	/*
	 * Runs the webservice startup check script with the current error count.
	 */
	public static void checkWebserviceStartUp() {
		// Incremented before the command is built, so the first call passes 1.
		webserviceStartupErrorCount++;
		String mCmdInput = "/opt/webservice/scripts/checkWebserviceStartUp.sh " + webserviceStartupErrorCount;
		String mCmdOutput = "";
		if (LOG.isDebugEnabled())
			LOG.debug("cmdInput: " + mCmdInput);
		
	
		try {		
			mCmdOutput = new ExecCmd(mCmdInput).runStdOut();
			Thread.sleep(250);
			if (LOG.isDebugEnabled())
				LOG.debug("cmdOutput: " + mCmdOutput);
			
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
		
		return;
	}

	public static boolean checkRemoteConnectivity(String sNode) {
		
		// Returns true when the connectivity command exits with 0 or its output contains is
		// reachable via ping. The node name is checked first because it is appended to a command
		// string.
		boolean bHostIsReachable = false;
		if (!isValidNodeName(sNode)) {
			LOG.error("Invalid node name: " + sNode);
			return bHostIsReachable;
		}
		String mCmdInput = "/opt/webservice/scripts/swupdated check_node_connectivity " + sNode;
		// Stays {"",""} if the command throws, so that case ends in false.
		String[] ret_str = {"",""};
		if (LOG.isDebugEnabled())
			LOG.debug("cmdInput: " + mCmdInput);
		
	
		try {		
			// getCommandExitAndOutputValue gives the exit value text first and the output second,
			// as the debug lines below label them.
			ret_str = DBTools.getCommandExitAndOutputValue(mCmdInput);
			Thread.sleep(250);
			if (LOG.isDebugEnabled()) {
				LOG.debug("return  value: " + ret_str[0]);
				LOG.debug("return  output: " + ret_str[1]);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
		
		// Either signal is enough: exit 0, or the ping text in the output even with a non-zero
		// exit.
		if (ret_str[0].equals("0") || ret_str[1].contains("is reachable via ping")) {
			bHostIsReachable = true;
		}
		
		return bHostIsReachable;
	
	} 

	/*
	 * A node is given as a host name, an IPv4 or an IPv6 address.
	 */
	private static boolean isValidNodeName(String sNode) {
		return sNode != null && sNode.matches("[A-Za-z0-9_.:][A-Za-z0-9_.:-]*");
	}

	/*
	 * Fetches new (local, remote or quorum) initial installation XML files.
	 * For the local node only create_local_installation_xml.sh is used
	 */
	public static int getNewNodeSpecificXmlFile(String sNode) {
		
		// Returns 0 for success; for local, 1 means the XML creation script could not be run, and
		// any other node name is passed to getNewXmlFileFromRemoteNode. The local branch then
		// makes sure hw_type_local exists, copying it from the hardware log if the script did not
		// create it; that copy's failure is only logged.
		int ret_val = 0;

		// local or remote?
		if (sNode.equals("local")) {
			String mCmdInput = "";
			String mCmdOutput = "";
			String mCheckFile = "/var/opt/soco2/tmp/hw_type_local";
			
			
			mCmdInput = "/opt/webservice/scripts/create_local_installation_xml.sh";
			if (LOG.isDebugEnabled())
				LOG.debug("cmdInput: " + mCmdInput);
			
		
			try {		
				mCmdOutput = new ExecCmd(mCmdInput).runStdOut();
				Thread.sleep(250);
				if (LOG.isDebugEnabled())
					LOG.debug("cmdOutput: " + mCmdOutput);
				
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmdInput);
				return 1;
			}
			
			// check if local file can be found. If not fetch it manually
			File checkFile = new File(mCheckFile);
			// Checked after the script has run: the script's own output file is the normal source,
			// the log copy a fallback.
			if (!checkFile.exists()) {
				mCmdInput = "cp /var/log/webservice/local_hw_type.log " + mCheckFile;
				if (LOG.isDebugEnabled())
					LOG.debug("cmdInput: " + mCmdInput);
				
			
				try {		
					mCmdOutput = new ExecCmd(mCmdInput).runStdOut();
					Thread.sleep(250);
					if (LOG.isDebugEnabled())
						LOG.debug("cmdOutput: " + mCmdOutput);
					
				} catch (Exception e) {
					LOG.error("Command could not be executed: " + mCmdInput);
				}
			}
		} 
		else {  // remote or quorum ?
			ret_val = getNewXmlFileFromRemoteNode(sNode);			
		}

		return ret_val;
	}

	/*
	 * Fetches new (remote or quorum) initial installation XML files
	 */
	public static int getNewXmlFileFromRemoteNode(String sNode) {
		
		// Creates the node's installation XML on the peer through the sshq or sshx wrapper and
		// copies the results back with getq or getx. Return codes: 2 when running the remote
		// creation throws, 3 when the first copy throws, otherwise the exit code of copying the
		// firstinst XML.
		int ret_val = 0;
		int ret2_val = 0;
		int ret3_val = 0;
		int ret4_val = 0;
		
		String mCmdInput = "";
		String mCmd2Input = "";
		String mCmd3Input = "";
		String mCmd4Input = "";
		
		String mCmdOutput = "";
		String mCheckFile = "";
		// Argument array for the ssh wrapper: element 0, the wrapper, is set per node kind below,
		// while -p and the script path are the same for both.
		String [] cmdArray = new String[3];
		
		
		cmdArray[1] = "-p";
		cmdArray[2] ="/opt/webservice/scripts/create_local_installation_xml.sh";
		
		// quorum or remote?
		if (sNode.equals("quorum")) {
			// The quorum path fetches four files, initialcfg.xml and the hd_layout marker
			// included; the remote path fetches only the first two.
			cmdArray[0] = "/opt/webservice/scripts/sshq";
			mCmdInput = "/opt/webservice/scripts/getq /var/opt/soco2/tmp/firstinst-local.xml /var/opt/soco2/tmp/firstinst-quorum.xml ";
			mCmd2Input = "/opt/webservice/scripts/getq /var/log/webservice/local_hw_type.log /var/opt/soco2/tmp/hw_type_quorum ";
			mCmd3Input = "/opt/webservice/scripts/getq /var/opt/soco/config/initialcfg.xml /var/opt/soco2/tmp/initialcfg.xml ";
			mCmd4Input = "/opt/webservice/scripts/getq /var/opt/soco2/hd_layout /var/opt/soco2/tmp/hd_layout_quorum ";
			mCheckFile = "/var/opt/soco2/tmp/hw_type_quorum";
		} else {
			cmdArray[0] = "/opt/webservice/scripts/sshx";
			mCmdInput = "/opt/webservice/scripts/getx /var/opt/soco2/tmp/firstinst-local.xml /var/opt/soco2/tmp/firstinst-remote.xml ";
			mCmd2Input = "/opt/webservice/scripts/getx /var/log/webservice/local_hw_type.log /var/opt/soco2/tmp/hw_type_remote ";
			mCheckFile = "/var/opt/soco2/tmp/hw_type_remote";
		}
		
		// The XML is created on the other node first; the copies below fetch its results.
		if (!executeCommandArray(cmdArray))
			return 2;		
	
		
		if (LOG.isDebugEnabled())
			LOG.debug("cmdInput: " + mCmdInput);
		
	
		try {		
			// This exit code becomes the method's return value.
			ret_val = new ExecCmd(mCmdInput).runRetVal();
			Thread.sleep(250);
			if (LOG.isDebugEnabled()) 
				LOG.debug("ret_val: " + ret_val);
			
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
			return 3;
		}
		
		// check if quorum or remote file can be found. If not fetch it manually
		File checkFile = new File(mCheckFile);
		// The hardware type copy runs when the local check file is missing and, for the quorum, on
		// every call, so the quorum copy is refreshed each time.
		if (!checkFile.exists() || sNode.equals("quorum")) {
					
			if (LOG.isDebugEnabled())
				LOG.debug("cmdInput: " + mCmd2Input);
		
	
			try {		
				ret2_val = new ExecCmd(mCmd2Input).runRetVal();
				Thread.sleep(250);
				if (LOG.isDebugEnabled())
					LOG.debug("ret_val: " +  ret2_val);
	
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmd2Input);
			}
		}

		// initialcfg.xml and hd_layout are only collected from the quorum node
		if (!mCmd3Input.equals("")) {
			if (LOG.isDebugEnabled())
				LOG.debug("cmdInput: " + mCmd3Input);

	
			try {		
				ret3_val = new ExecCmd(mCmd3Input).runRetVal();
				Thread.sleep(250);
				if (LOG.isDebugEnabled())
					LOG.debug("ret_val: " +  ret3_val);
	
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmd3Input);
			}
		}
		
		// Like the third copy, this command text stays empty for a remote node, so it runs for the
		// quorum only.
		if (!mCmd4Input.equals("")) {
			if (LOG.isDebugEnabled())
				LOG.debug("cmdInput: " + mCmd4Input);

	
			try {		
				ret4_val = new ExecCmd(mCmd4Input).runRetVal();
				Thread.sleep(250);
				if (LOG.isDebugEnabled())
					LOG.debug("ret_val: " +  ret4_val);
	
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + mCmd4Input);
			}
		}
		
		
		// The results of the hardware type, initialcfg and hd_layout copies do not change the
		// return value.
		return ret_val;
	}
	
	/**
	 * Fills the database with defaults from three property sources in the given transaction; it is
	 * also the last step of a successful restore, so keys missing from an older backup get their
	 * defaults.
	 */
	private static void initData(EntityManager em) throws IOException {
		// init properties, but do not overwrite old ones unless deprecated
		for (String key : Resources.getNgsServerProperties().stringPropertyNames()) {
			String dbValue = DBTools.getProperty(key, em);
			String newValue = Resources.getNgsServerProperties().getProperty(key);
			if (dbValue ==null || dbValue.isEmpty() || newValue.equals("deprecated"))
				DBTools.createOrUpdateProperty(key, newValue, em);
		}
		
		for (String key : Resources.getNgsServerHiddenProperties().stringPropertyNames()) {
			String newValue = Resources.getNgsServerHiddenProperties().getProperty(key);
			DBTools.createOrUpdateProperty(key, newValue, em);
		}
		
		for (String key : Resources.getHaIpConfigProperties().stringPropertyNames()) {
			String dbValue = DBTools.getProperty(key, em);
			if ((dbValue==null || dbValue.isEmpty())) {
				String newValue = Resources.getHaIpConfigProperties().getProperty(key).getValue();
				DBTools.createOrUpdateProperty(key, newValue, em);
			}
		}
		
	}

	private static synchronized void storeHaIpPropertiesToFile(EntityManager em, boolean initApache, boolean portal, boolean onlyCopy) throws Exception {
    
        LOG.error("lineno 1667 - skipping storeHaIpPropertiesToFile as we have now YAPP");
        
    }
	
	private static synchronized void storeHaIpPropertiesToFile(EntityManager em, boolean portal) throws Exception {
    	
    	LOG.error("lineno 1816 - skipping storeHaIpPropertiesToFile as we have now YAPP");

	}
	
	
	private static void updateDBVersion(EntityManager em) {
		// read the schema versions of the db and of the backup
		Integer dbVer = Integer.valueOf(Resources.getNgsBackupProperties().getProperty("NGS_DB_SCHEMA_VERSION"));
		if (LOG.isDebugEnabled())
			LOG.debug("updateDBVersion() : db schema version : "+dbVer);
		
		Integer backupVer = Integer.valueOf(Resources.getPropertyFromFile(Resources.getDbProperties().getProperty("NGS_BACKUP_PROPERTIES_FILE"), "NGS_DB_SCHEMA_VERSION"));
		if (LOG.isDebugEnabled())
			LOG.debug("updateDBVersion() : backup schema version : "+backupVer);
	}

	private static void restoreData(EntityManager em) throws Exception {
		restoreDataCheckHW(false,em);
	}
	private static synchronized boolean restoreBEERdb(EntityManager em) throws Exception {
		String dbFIle = "/var/opt/webservice/ngsdb-backup.sql";
		
		if (checkIfSqlBackupContainsUser(dbFIle)) {
			DBTools.cleanAllTablesExceptProperty(em);			
		} else {
			DBTools.cleanAllTablesExceptPropertyAndUser(em);
		}
		try
		{
			if (checkSqlFile(dbFIle))
				handleOldVersionSqlFile(dbFIle);
		}
		catch (Exception e)
		{
			LOG.error("restoreBEERdb : Error handling old sql file."+e);
		}
		
		DBTools.runNativeQueryFromFile(dbFIle, em);
		new ExecCmd(AFTER_RESTORE_CMD).runRetVal();
		return true;
	}
	private static boolean checkSqlFile(String sqlFile) throws FileNotFoundException, IOException {
		File inputFile = new File(sqlFile);
		if (inputFile.exists()) {			
		 
		    BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		    String currentLine;
		     	    
		    String lineToRemove = "INSERT INTO property";
		    while((currentLine = reader.readLine()) != null) {
		        if(currentLine.contains(lineToRemove))
		        {
		        	reader.close();	
		        	return true;
		        } 
		    }
		    reader.close();	
		}
		return false;
	}
	private static void handleOldVersionSqlFile(String sqlFile) throws FileNotFoundException, IOException {
		LOG.info("restoreBEERdb -> handleOldVersionSqlFile : Handling old version of "+sqlFile);
		File inputFile = new File(sqlFile);
		File tempFile = new File(sqlFile+".tmp");
		 
		if (inputFile.exists())	{		 
		    BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		    BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
		    String currentLine;
		     	    
		    String lineToRemove = "INSERT INTO property";
		    while((currentLine = reader.readLine()) != null) {
		        if(currentLine.contains(lineToRemove))
		        	continue;
		        
		        writer.write(currentLine + System.getProperty("line.separator"));
		    }
		    writer.close(); 
		    reader.close(); 
		    boolean result = inputFile.delete();
		    LOG.info("restoreBEERdb -> handleOldVersionSqlFile : "+inputFile.getName()+ "Delete file result : "+ result);
		    result = tempFile.renameTo(inputFile);
		    LOG.info("restoreBEERdb -> handleOldVersionSqlFile : Rename file result : "+  result);
		}
	}
	private static boolean checkIfSqlBackupContainsUser(String sqlFile) throws FileNotFoundException, IOException {
		
		LOG.info("restoreBEERdb -> checkIfSqlBackupContainsUser : Checking "+ sqlFile);
		File inputFile = new File(sqlFile);
		boolean containsUser = false;
	    BufferedReader reader = new BufferedReader(new FileReader(inputFile));
	    String currentLine;
	           
	    String lineToRemove = "INSERT INTO users";
	    while((currentLine = reader.readLine()) != null) {
	        if(currentLine.contains(lineToRemove))
	        {
	        	containsUser=true;	        	
	        	break;
	        } 
	    }
	    
	    reader.close();
	    LOG.info("SQL backup contains user record : "+String.valueOf(containsUser));
	    return containsUser;
	}
	
	private static synchronized boolean restoreDataCheckHW(boolean checkHW, EntityManager em) throws Exception {
		
		LOG.debug("restoreData() : unzip backup file");
		try {
			new ExecCmd(BEFORE_RESTORE_CMD).runRetVal();
		} catch (Exception e) {
			LOG.info("no database backup file to unzip");
		}
		boolean hwOk = false;

		if (checkHW) {
			String firstInstallFlag = "";
			String backupDeployment = "";
			
			try {
				firstInstallFlag = DBTools.getProperty("system-hidden.first-install", em);
				backupDeployment = Resources.getPropertyFromXMLFile(Resources.getDbProperties().getProperty("NGS_BACKUP_HA_IP_CONFIG_FILE"), "system.multiNodeSystem");
			} catch (Exception e) {
				LOG.warn("restoreData() : " + e.getMessage());
				// if the values cannot be read, the check is skipped
				hwOk = true;
			}
			
			// check HW only if the values could be read
			if (!hwOk) {
				// on first install the backup deployment has to be one of the deployments for the detected hardware
				if (firstInstallFlag.equals("1")) {
					int hw = new ExecCmd(CHECK_HW_CMD).runRetVal();
					DeploymentProperties dp = getDeploymentProperties();

					if (hw == 0) {
						for (Property pr:dp.getHp4K()) {
							if (pr.getKey().equals(backupDeployment)) {hwOk=true;break;}
						}	
					} else {
						for (Property pr:dp.getOs4K()) {
							if (pr.getKey().equals(backupDeployment)) {hwOk=true;break;}
						}	
					}
				
				} else {
					hwOk=(backupDeployment.equals(DBTools.getProperty("system.multiNodeSystem", em)));
				}
			}
		} else { 		
			hwOk=true;
		}
		
		if (hwOk) {
			// delete all tables from DB
			DBTools.cleanAllTables(em);
			
			// import the backup sql file
			DBTools.runNativeQueryFromFile(Resources.getDbProperties().getProperty("NGS_BACKUP_SQL_FILE"),em);
			// update DHCP IPs
			changeDHCPData(em);
			updateDBVersion(em);			

			File systemRestoreRecoveryFile = new File("/var/opt/soco2/tmp/recovery.restore");
			File systemRestoreTriggerFile = new File("/var/opt/soco2/tmp/systembackup.installed");
			// a recovery restore removes both marker files; a system backup restore starts in first-install mode
			if (systemRestoreRecoveryFile.exists()) {
				LOG.debug("restoreData() : prepare starting in configured restore mode");
				if (!systemRestoreRecoveryFile.delete())
					LOG.warn("Not possible to delete existing file " + systemRestoreRecoveryFile.getAbsolutePath());
				if (systemRestoreTriggerFile.exists() && !systemRestoreTriggerFile.delete()) {
					LOG.warn("Not possible to delete existing file " + systemRestoreTriggerFile.getAbsolutePath());
				}
			} 

			else if (systemRestoreTriggerFile.exists()) {
				DBTools.setProperty("system-hidden.first-install", "1", em);
				LOG.debug("restoreData() : prepare starting in minicib mode");
			}

			// if the first interface is a bond, clear the default second interface
			String atlanticInterface1 = "";
			String atlanticInterface2 = "";
			
			atlanticInterface1 = DBTools.getProperty("atlantic-lan.ethernet-interface-node1", em);
			atlanticInterface2 = DBTools.getProperty("atlantic-lan.ethernet-interface2-node1", em);
			if (atlanticInterface1 != null && atlanticInterface2 != null) {
				if (atlanticInterface1.contains("bond") && atlanticInterface2.contains("eth")) {
					DBTools.setProperty("atlantic-lan.ethernet-interface2-node1", "", em);
					if (LOG.isDebugEnabled())
						LOG.debug("restoreData() :  atlantic.interface1 (node1)= "+atlanticInterface1+" , removed default value "+atlanticInterface2+" for atlantic.interface2");
				}
			}
			
			atlanticInterface1 = DBTools.getProperty("atlantic-lan.ethernet-interface-node2", em);
			atlanticInterface2 = DBTools.getProperty("atlantic-lan.ethernet-interface2-node2", em);
			if (atlanticInterface1 != null && atlanticInterface2 != null) {
				if (atlanticInterface1.contains("bond") && atlanticInterface2.contains("eth")) {
					DBTools.setProperty("atlantic-lan.ethernet-interface2-node2", "", em);
					if (LOG.isDebugEnabled())
						LOG.debug("restoreData() :  atlantic.interface1 (node2)= "+atlanticInterface1+" , removed default value "+atlanticInterface2+" for atlantic.interface2");
				}
			}
			// apply after restore: handling initial values and deprecated parameters
			initData(em);

		} else {
			LOG.error("restoreData() : Deployment/HardWare check ERROR! ");
		}

		LOG.debug("restoreData() : delete backup file");

		new ExecCmd(AFTER_RESTORE_CMD).runRetVal();

		return hwOk;
	}
	
	public static void changeDHCPData(EntityManager em)
	{
		LOG.info("Changing DHCP IPs");
		String internalLANAddress = DBTools.getProperty("internal-lan.listen-ip-address", em);
		String internalStart = null;
		String internalEnd = null;
		if (internalLANAddress != null) {
			StringBuilder b = new StringBuilder(internalLANAddress);
			b.replace(internalLANAddress.lastIndexOf(".") + 1, internalLANAddress.length(), "130");
			internalStart = b.toString();
			DBTools.setProperty("internal-lan.start-ip-address", internalStart, em);
			b = new StringBuilder(internalLANAddress);
			b.replace(internalLANAddress.lastIndexOf(".") + 1, internalLANAddress.length(), "131");
			internalEnd = b.toString();
			DBTools.setProperty("internal-lan.end-ip-address", internalEnd, em);
		}

	}

	



	public static boolean mayAccessMenu(String group, String menu) {

		final String method = "mayAccessMenu()";
		if (LOG.isDebugEnabled()) {
			LOG.debug(method + " : menu = " + menu);
		}
		Integer multiNodeSystem = new Integer(
				DBUtils.getProperty("system.multiNodeSystem"));
		if ((multiNodeSystem.intValue() == 20)
				|| (multiNodeSystem.intValue() == 21)
				|| (multiNodeSystem.intValue() == 40)
				|| (multiNodeSystem.intValue() == 70)
				|| (multiNodeSystem.intValue() == 71)) {
			if (menu.contentEquals("ipentries_title")) {
				LOG.info(method
						+ " : Don't offer IPV6 Addresses for APE, Surv SG, Surv EntGw, Standalone SG and Standalone EntGW");
				return false;
			}
		}

		if (multiNodeSystem.intValue() == 70) {
			if (menu.contentEquals("s2h.menu.VPN")
					|| menu.contentEquals("s2h.menu.DTB_Configuration")
					|| menu.contentEquals("s2h.menu.DSCXL")
					|| menu.contentEquals("s2h.menu.standAlone")
					|| menu.contentEquals("status.menu.drbdStatus")
					|| menu.contentEquals("s2h.menu.ReplaceNode")
					|| menu.contentEquals("s2h.menu.BootDevices")
					|| menu.contentEquals("s2h.menu.AssiReinstall") // For AssistantInstallation
					|| menu.contentEquals("statusmenu.AssistantInstallation.label") // For AssistantInstallation
					) {
				LOG.debug(method
						+ " : Don't offer for Enterprise GW deployment");
				return false;
			}
		} else if (multiNodeSystem.intValue() == 71) {
			if (menu.contentEquals("status.menu.drbdStatus")) {
				LOG.debug(method
						+ " : Don't offer for Survivable Enterprise GW deployment");
				return false;
			}
		} else {
			// EcoAP sub item of CustomerLAN is only for Enterprise GW
			if (menu.contentEquals("s2h.menu.CustomerLAN.EcoAP")) {
				LOG.debug(method
						+ " : Don't offer for any deployment except Enterprise GW");
				return false;
			}
		}

		// Standalone mode is offered only for MNS 10, 62 and for MNS 60 on an ECO server
		if (multiNodeSystem.intValue() == 62 || multiNodeSystem.intValue() == 60 || multiNodeSystem.intValue() == 10) {
			int is_eco = 10;
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver").runRetVal();
			} catch (IOException | InterruptedException ex) {
				LOG.error(ex);
			}
			LOG.debug(method + " is eco server returned " + is_eco);
			if ((multiNodeSystem.intValue() == 10) || (multiNodeSystem.intValue() == 62) ||
				(multiNodeSystem.intValue() == 60 && is_eco == 1)) {
				LOG.info(method + " : Offer standalone mode");
			} else if (menu.contentEquals("s2h.menu.standAlone")) {
				LOG.info(method + " : Don't offer standalone mode");
				return false;
			}
		} else if (menu.contentEquals("s2h.menu.standAlone")) {
			LOG.debug(method + " : Don't offer standalone mode");
			return false;
		}

		// Do NOT show Integrated SoftGate in Enterprise GW Deployment Mode if
		// iSoftGate is disabled
		if (menu.contentEquals("s2h.menu.CustomerLAN.softgate")
				&& (multiNodeSystem.intValue() == 70 || multiNodeSystem.intValue() == 71)) {
			int is_isg_enabled = 10;
			try {
				is_isg_enabled = new ExecCmd("/opt/webservice/scripts/is_isg_enabled").runRetVal();
			} catch (IOException | InterruptedException ex) {
				LOG.error(ex);
			}

			LOG.debug(method + " is eco server returned : " + is_isg_enabled);

			// Return False right away if iSG is disabled!
			if (is_isg_enabled != 1) {
				LOG.debug(method + " will not show integrated Softgate menu because iSoftGate is disabled");
				return false;
			}
		}

		if ((!getProperty("system-hidden.first-install").equals("1")) &&
			(multiNodeSystem.intValue() != 21)) {
			if ((getProperty("system-hidden.softGate").equals("0"))
					&& menu.contentEquals("s2h.menu.CustomerLAN.softgate")) {
				LOG.debug(method + " : Don't offer softgate only");
				return false;
			}
			if (menu.contentEquals("s2h.menu.CustomerLAN.wizard")) {
				LOG.debug(method + " : Don't offer LAN Assistant");
				return false;
			}
		} else {
			if ((menu.contentEquals("s2h.menu.CustomerLAN.system"))
					|| (menu.contentEquals("s2h.menu.CustomerLAN.softgate"))) {
				LOG.debug(method + " : Don't offer system only or softgate only");
				return false;
			}
		}

		if ((multiNodeSystem.intValue() == 20) || (multiNodeSystem.intValue() == 40)
				|| (multiNodeSystem.intValue() == 71)) {
			if (menu.contentEquals("s2h.menu.TunnelBroker")) {
				LOG.debug(method + " : Don't offer NGS Configuration for APE / SG ");
				return false;
			}
		}

		// APE branch/adapter does not have sg configuration
		if (multiNodeSystem.intValue() == 40
				&& menu.contentEquals("SG_entries_title")) {
			LOG.debug(method + " : Don't offer SG for APE deployment");
			return false;
		}

		// No SoftGate menu for Geo Duplex Deployment if SoftGate is NOT configured on Quorum for GSD
		int is_duplex = 10;
		String sginitial_cfg_here = "";
		try {
			is_duplex = new ExecCmd("/opt/webservice/scripts/is_duplex").runRetVal();
		} catch (IOException | InterruptedException ex) {
			LOG.error(ex);
		}
		try {
			sginitial_cfg_here = new ExecCmd("grep softGateInitialConfiguration /var/opt/ha/conf/firstinst-central.xml").runStdOut();
		} catch (IOException | InterruptedException ex) {
			LOG.error(ex);
		}

		if ((getProperty("system-hidden.softGate").equals("1")) && ("".equals(sginitial_cfg_here))
			&& (is_duplex == 1) && (menu.contentEquals("s2h.menu.CustomerLAN.softgate"))) {
			LOG.debug(method + " : Don't offer SoftGate submenu for GSD without SG on Quorum");
			return false;
		}

		if (((multiNodeSystem.intValue() == 0) || (multiNodeSystem.intValue() >= 20) && (multiNodeSystem.intValue() < 60))
				&& menu.contentEquals("status.menu.drbdStatus")) {
			LOG.info(method + " : Don't offer DRBD Status in single mode");
			return false;
		}

		// MEK
		if ((multiNodeSystem.intValue() != 21)
				&& (multiNodeSystem.intValue() != 20)
				&& (multiNodeSystem.intValue() != 71)
				&& menu.contentEquals("s2h.menu.MEK")) {
			LOG
					.info(method
							+ " : Don't offer MEK for all deployments except SG deployments");
			return false;
		}

		// No VPN for survivable deployments
		if (((multiNodeSystem.intValue() == 20) || (multiNodeSystem.intValue() == 71))
				&& menu.contentEquals("s2h.menu.VPN")) {
			LOG.info(method
					+ " : Don't offer VPN for survivable deployment.");
			return false;
		}

		if ((multiNodeSystem.intValue() != 21)
				&& (multiNodeSystem.intValue() != 70)) {
			if (menu.contentEquals("s2h.menu.changePassword")) {
				LOG
						.info(method
								+ " : Don't offer Change Password when not in Standalone SG or Enterprise GW deployment.");
				return false;
			}
		} else {
			if (menu.contentEquals("s2h.menu.VPN")) {
				LOG.info(method
						+ " : Don't offer VPN for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.DSCXL")) {
				LOG.info(method
						+ " : Don't offer DSCXL frontpanel for softgate only mode");
				return false;
			}
			if (menu.contentEquals("ipentries_title")) {
				LOG.info(method
						+ " : Don't offer IPV6 Addresses for softgate only mode");
				return false;
			}
			if (menu.contentEquals("SG_entries_title")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.TunnelBroker")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.BootDevices")) {
				LOG.info(method
						+ " : Don't offer SoftGates for softgate only mode");
				return false;
			}
			if (menu.contentEquals("statusmenu.AssistantInstallation.label")) {
				LOG.info(method
						+ " : Don't offer Assistant Installation Status for softgate only mode");
				return false;
			}
			if (menu.contentEquals("status.menu.drbdStatus")) {
				LOG.info(method
						+ " : Don't offer DRBD status for softgate only mode");
				return false;
			}
			if (menu.contentEquals("s2h.menu.AssiReinstall")) {
				LOG.info(method
						+ " : Don't offer Assistant Reinstallation for softgate only mode");
				return false;
			}
		}

		// If UPS is not connected, do not show the UPS state
		if (menu.contentEquals("status.menu.upsStatus")) {

			String hostname = "";
			String myNode = "";
			try {
				ExecCmd queryNtp = new ExecCmd("/bin/hostname");
				hostname = queryNtp.runStdOut();
			} catch (Exception e) {
				LOG.error("mayAccessMenu: ",e);
			}
			String node1name = getProperty("system.name-node1");
			if (hostname.contains(node1name))
				myNode = "node1";
			else {
				String node2name = getProperty("system.name-node2");
				if (hostname.contains(node2name))
					myNode = "node2";
			}

			String apcModePattern = "system.ups." + myNode
					+ ".mode";
			String upsMode = getProperty(apcModePattern);
			if (upsMode == null) {
				return false;
			}
			if (!upsMode.contentEquals("master")
					&& !upsMode.contentEquals("slave")) {
				LOG.info(method + " : Not connected to UPS");
				return false;
			}
		}

		// Recovery HD only on DSCXL, ECO or Branch HW
		if (menu
				.contentEquals("s2h.menu.RecoveryHD")) {
			int is_dscxl = 0;
			int is_eco = 0;
			int is_branch = 0;
			try {
				is_dscxl = new ExecCmd("/opt/webservice/scripts/is_dscxl")
						.runRetVal();
				if (is_dscxl == 0) {
					is_eco = new ExecCmd(
							"/opt/webservice/scripts/is_ecoserver").runRetVal();
					if (is_eco == 0) {
						is_branch = new ExecCmd(
								"/opt/webservice/scripts/is_branch")
								.runRetVal();
					}
				}
			} catch (Exception ex) {
				LOG.error(method + " : " + ex.getMessage());
				return false;
			}
			if (is_dscxl == 0 && is_eco == 0 && is_branch == 0) {
				LOG
						.info(method
								+ " : Don't offer Recovery HD HW other than DSCXL, ECO, BRANCH");
				return false;
			}
			if (is_dscxl == 1
					&& multiNodeSystem.intValue() == 40) {
				LOG.info(method
						+ " : Don't offer Recovery HD HW for APE on DSCXL");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.DTB_Configuration")
				&& (multiNodeSystem.intValue() == 20
						|| multiNodeSystem.intValue() == 21
						|| multiNodeSystem.intValue() == 40
						|| multiNodeSystem.intValue() == 71 ))
		{
			LOG
					.info(method
							+ " : Don't offer DTB Configuration for SG, APE");
			return false;
		}

		if (menu.contentEquals("s2h.menu.DTB_Sync")
				&& multiNodeSystem.intValue() != 20
				&& multiNodeSystem.intValue() != 21
				&& multiNodeSystem.intValue() != 40
				&& multiNodeSystem.intValue() != 71)
		{
			// if DTB is OFF, don't offer Sync submenu
			if(getProperty("system.dtb-configured").equals("0"))
			{
				LOG.info("DTB if OFF, do not offer Sync submenu.");
				return false;
			}
			// if DTB is ON, but DTB Sync is OFF, don't offer Sync Status
			else if (getProperty("system.dtb-sync").equals("0"))
			{
				LOG.info("DTB is ON, but SYNC is OFF, do not offer Sync submenu.");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.DTB_settings")
				&& multiNodeSystem.intValue() != 20
				&& multiNodeSystem.intValue() != 21
				&& multiNodeSystem.intValue() != 40
				&& multiNodeSystem.intValue() != 71
				)
		{
			// if DTB is OFF, don't offer Device List
			if(getProperty("system.dtb-configured").equals("0"))
			{
				LOG.info("DTB if OFF, do not offer Device List submenu.");
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.ReplaceNode")
				&& (multiNodeSystem.intValue() != 60)) {
			LOG
					.info(method
							+ " : Don't offer Replace Node for non - Duplex DSCXL");
			return false;
		}

		if (menu.contentEquals("s2h.menu.RTMxTrace")) {
			int is_eco = 0;
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver")
						.runRetVal();
			} catch (Exception e) {
				LOG
						.error(method
								+ " : cannot execute command /opt/webservice/scripts/is_ecoserver");
			}
			if (is_eco == 0) {
				return false;
			}
		}

		if (menu.contentEquals("s2h.menu.sbc.config")) {
			int is_eco = 0, is_branch = 0;
			try {
				is_eco = new ExecCmd("/opt/webservice/scripts/is_ecoserver")
						.runRetVal();
				is_branch = new ExecCmd("/opt/webservice/scripts/is_branch")
						.runRetVal();
			} catch (Exception e) {
				LOG
						.error(method
								+ " : (s2h.menu.sbc.config) cannot execute command /opt/webservice/scripts/is_ecoserver or is_branch");
				return false;
			}

			if (is_eco == 0) {
				if (is_branch == 1)
					if (((multiNodeSystem.intValue() == 50) && getProperty("system-hidden.softGate").equals("1"))
							|| multiNodeSystem.intValue() == 20) {
						LOG.info(method + " : Deployment "
								+ multiNodeSystem
								+ " HW Branch - offer SBC Software Management");
						return true;
					} else {
						LOG
								.info(method
										+ " : Deployment "
										+ multiNodeSystem
										+ " HW Branch - do not offer SBC Software Management");
						return false;
					}
				else {
					LOG
							.info(method
									+ " : HW not ECO, nor Branch - do not offer SBC Software Management.");
					return false;
				}
			} else {
				if (multiNodeSystem.intValue() == 50 || multiNodeSystem.intValue() == 20
						|| multiNodeSystem.intValue() == 70 || multiNodeSystem.intValue() == 71) {
					LOG.info(method + " : Deployment "
							+ multiNodeSystem
							+ " HW ECO - offer SBC Software Management");
					return true;
				} else {
					LOG.info(method + " : Deployment "
							+ multiNodeSystem
							+ " HW ECO - do not offer SBC Software Management");
					return false;
				}
			}
		}

		if (group.contentEquals("admin")
				|| group.contentEquals("engr")
				|| group
						.contentEquals("rsta")) {
			return true;
		}

		if (menu.contentEquals("s2h.menu.LAN_Settings")) {
			if (group.contentEquals("softgate_only")) {
				return true;
			}

			if (LOG.isInfoEnabled()) {
				LOG
						.info(method
								+ " : Usergroup "
								+ group
								+ " may not access the Host LAN Settings menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.Settings.CustomerLAN")) {
			if (group.contentEquals("softgate_only")) {
				return true;
			}

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the System menu");
			}
			return false;
		}

		if (group.contentEquals("softgate_only")) {
			return false;
		}

		if (menu.contentEquals("ipentries_title")) {
			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {
					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the IPentries menu");
				}
			}
			return false;

		}

		if (menu.contentEquals("s2h.menu.ups")) {

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the UPS menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.TunnelBroker")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the TunnelBroker menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.DSCXL")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the DSCXL menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.BootDevices")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the BootDevices menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.SystemBackup")) {

			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the SystemBackup menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.DataBackup")) {

			if (group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG
							.info(method
									+ " : Usergroup "
									+ group
									+ " may not access the DataBackup menu");
				}
			}
			return false;
		}


		if (menu.contentEquals("s2h.menu.AssiReinstall")) {

			if (LOG.isInfoEnabled()) {
				LOG
						.info(method
								+ " : Usergroup "
								+ group
								+ " may not access the Assistant Reinstallation menu");
			}
			return false;
		}


		if (menu.contentEquals("s2h.menu.RecoveryHD")) {

			if (LOG.isInfoEnabled()) {
				LOG.info(method + " : Usergroup " + group
						+ " may not access the RecoveryHD menu");
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.Logs.Delete")) {

			if (group.contentEquals("cusa")
					|| group.contentEquals("cust")) {
				if (LOG.isInfoEnabled()) {

					LOG.info(method + " : Usergroup " + group
							+ " may not access the LogsDelete menu");
				}
			}
			return false;
		}

		if (menu.contentEquals("s2h.menu.ShutdownSystem")) {

			if (LOG.isInfoEnabled()) {

				LOG.info(method + " : Usergroup " + group
						+ " may not access the ShutdownSystem menu");
			}
			return false;
		}

		return true;
	}




    /**
     * Map the user-group information to a sub-portlet action
     *
     * @param group Contains the group name read from the user role
     * @param portlet Contains the name of the portet   
     * @return Returns the name of the action to be performed
     */
    public static String userGroup2defaultAction(String group, String portlet) {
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
        InputStream in = new FileInputStream(Resources.getDbProperties().getProperty("HA_IP_CONFIG_OUTPUT_XML_FILE"));
        LOG.debug("checkYastConfigChanges() : check deployment");
        try {
            prop.loadFromXML(in);
        } catch (IOException ioEx) {
            LOG.error("IOException thrown when accessing HA_IP_CONFIG_OUTPUT_XML_FILE",ioEx);
            return;
        } finally {
            if (in != null) {
                Util.closeStream(in);
            }
        }
        String sFoundDeployment = prop.getProperty("system.multiNodeSystem");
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
            xmlOutputData = exportGlobalInstallXMLFile(false,true);
            if (LOG.isDebugEnabled()) {
                LOG.debug("exportGlobalInstallXMLFile() returns an Array list length of " + xmlOutputData.size());
            }
            LOG.debug("checkYastConfigChanges() : import from global xml file ");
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

        if (strings.length > 0) {
            if (strings[0].equals("true")) storeHAipsetup = true;
            if (strings[1].equals("true")) setHiddenFirstInstall = true;
            if (strings[2].equals("true")) recoveryMode = true;
            if (strings[3].equals("true")) noMandatoryCheck = true;
        }
        String lRetVal = getParamsFromInitialInstallXMLFile(storeHAipsetup,setHiddenFirstInstall,recoveryMode,noMandatoryCheck);

        File fDeliveryFile = new File(sDeliveryFileName);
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

        String retVal = "error";
        String retStr = "";
        EntityManager em = null;

        // input variables
        boolean replacementNode = false;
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
        if (noMandatoryCheck) { //in this case an exported copy of the file is used
            sXmlFileSource = "/var/opt/soco2/tmp/firstinst-netw-portal-export.xml";
        }
        File fTriggerFile = new File(sTriggerFileImport);
        if (fTriggerFile.exists()) {
            //outside recovery mode the import trigger file disables the AMO trigger
            if(!recoveryMode)
                    bAMOsAllowed = false;
            fTriggerFile.delete();
        }

        File fLogFile = new File("/var/log/firstinst-portal.log");
        if (fLogFile.exists()) {
            boolean delete = fLogFile.delete();
            if(!delete)
                LOG.warn("Not possible to delete existing file " + fLogFile.getAbsolutePath());
        }
        writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
        writeInfoLineToFile("*** Start import from " + sXmlFileSource, "/var/log/firstinst-portal.log");
        writeInfoLineToFile("*", "/var/log/firstinst-portal.log");

        File firstInstallFailedTriggerFile = new File("/var/opt/soco2/tmp/firstinst-portal-config.failed");
        if (firstInstallFailedTriggerFile.exists()) {
            firstInstallFailedTriggerFile.delete();
        }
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
            Document doc = dBuilder.parse(fXmlFile);

            doc.getDocumentElement().normalize();

            em = DBTools.createTransactionalEntityManager();

            // Extract first the general parameters
            LOG.debug("getParamsFromInitialInstallXMLFile() : searching for common part");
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
                        hostname = new ExecCmd("/bin/hostname").runStdOut();
                        hostname = hostname.trim();
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("configuring host: " + hostname);
                        }
                        // detect the hardware by the platform scripts, it cannot be changed by the user
                        isDSCXL = new ExecCmd("/opt/webservice/scripts/is_dscxl").runRetVal();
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

                    if (!newDeployment.equals("100")) {
                        writeInfoLineToFile("Configuring host: " + hostname + " as - " + sDeployment, "/var/log/firstinst-portal.log");

                        //####### parse profile ############
                        String profileFile = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "profile_" + newDeployment + ".xml";

                        //load properties from xml file
                        profileSet.loadFromXML(new FileInputStream(new File(profileFile)));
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
                        setDB_IPandNMvalue("customer-lan.ip-address", sPortalIpNm, profileSet, dbProp, em);

                        // get the customer default gateway and set the parameters to the table
                        sCustDefaultGw = readTagValue("customer-def.gw", eElement);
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
                                    //AMO anpassen, falls RTM-Konfiguration geaendert
                                    if (((!(sOldRtmTag.equals("")))) && (!(sOldRtmTag.equals(sRtmTag)))) {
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
                                    if (sValue.equals("1") || ((!(sValue.equals("0"))) && dBIntegratedSG.equals("1"))) { //in case new tag is missing check if the old one was 1
                                        setDB_HIDDENvalue("system-hidden.softGate", "1", profileSet, dbProp, em);
                                        integratedSG = true;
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
                            NodeList nList1 = ((Element) nNode1).getElementsByTagName("entry");
                            if (nList1.getLength() > 0) {
                                if (nList1.getLength() < 2) { //a valid node must have at least two parameters
                                    allNodeDataAvailable = false;
                                }
                                Element eN1Element = (Element) nNode1;
                                sValue = readTagValue("system-root.password", eN1Element); // password keys for node1
                                if (!sValue.equals("")) {
                                    setDB_value("system.pw-hash.node1", sValue, profileSet, dbProp, em);

                                }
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
                                if (sListDnsServersN1.size() > 0) {
                                    sListDnsServers = sListDnsServersN1;
                                }
                                for (int i = 0; i < sListDnsServers.size(); i++) {
                                    sValue = sListDnsServers.get(i);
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
                                if (((Element) nlList.item(0)).getElementsByTagName("entry").getLength() < 2) { //a valid node must have at least two parameters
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
                                    if (((Element) nlList.item(0)).getElementsByTagName("entry").getLength() < 2) { //a valid node must have at least two parameters
                                        allNodeDataAvailable = false;
                                    }
                                    Node nNode3 = nlList.item(0);

                                    if (nNode3.getNodeType() == Node.ELEMENT_NODE) {
                                        Element eN3Element = (Element) nNode3;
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
                                            NodeList nList3 = eN3Element.getElementsByTagName("entry");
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
                                        NodeList nList3 = ((Element) nNode3).getElementsByTagName("entry");
                                        if (nList3.getLength() > 0) {
                                            writeWarnLineToFile("Unused parameters in <node3> part found - Please check the original configuration xml file!", "/var/log/firstinst-portal.log");
                                        }
                                    }
                                }
                            }

                            if (!replacementNode || noMandatoryCheck) {
                                // ###############################################################################################
                                // check if both hw type identifiers are found in permanent db
                                // ###############################################################################################
                                String dBHwType = "";
                                String sCheckFile = "";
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
                                File checkFile = new File(sCheckFile);
                                String mCmdInput = "";
                                String mCmdOutput = "";
                                boolean storeHwString = false;
                                if (checkFile.exists()) {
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
                                    NodeList nList2 = ((Element) nNode2).getElementsByTagName("entry");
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
                                    NodeList nList3 = ((Element) nNode3).getElementsByTagName("entry");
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
                        if (!newDeployment.equals("62") || (!sHostNameNodeQ.equals(hostname))) {  //the quorum hw type is only mandatory on the quorum node of a separated duplex
                            notMandatory("system.hw_type.nodeQ", profileSet);
                        }

                        // scan the profile parameter list in order to identify which values are not provided in the xml file
                        Enumeration<String> en = profileSet.keys();

                        while (en.hasMoreElements()) {
                            String next = en.nextElement();

                            if (profileSet.get(next).getMandatory().equals("true")) {
                                String param = profileSet.get(next).getKey();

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

                        if (!allMandatoryParamsOK || newDeployment.equals("21")) { //trigger the first install flag also for standalone SG
                            setHiddenFirstInstall = true;
                        }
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
                            storeHaIpPropertiesToFile(em, true);
                            writeInfoLineToFile("HA configuration file was updated. ", "/var/log/firstinst-portal.log");
                        }
                        // commit the transaction before the SoftGate calls
                        DBTools.closeTransactionalEntityManager(em);
                        LOG.debug("getParamsFromInitialInstallXMLFile() : close EntityManager - write now all Params to Portal DB");
                        em = null;
                        if (!noMandatoryCheck) {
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
                                    fSGXmlFile.renameTo(temp);
                                } else {
                                    LOG.debug("SoftGate configuration file expected, but no initialcfg.xml found!");
                                    writeErrorLineToFile("SoftGate configuration file expected, but no initialcfg.xml found!", "/var/log/firstinst-portal.log");
                                    writeErrorLineToFile("The preparations for the automatic start of the SoftGate could not be completed!", "/var/log/firstinst-portal.log");
                                }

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

                            retVal = sNode + " 1 " + newDeployment + " " + iNodeType + " 1";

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
            if (em != null) {
                DBTools.closeTransactionalEntityManager(em);
                LOG.debug("getParamsFromInitialInstallXMLFile() : close EntityManager - write now the current Params to Portal DB");
            }
            writeInfoLineToFile("*", "/var/log/firstinst-portal.log");
            writeInfoLineToFile("*** Action: import from " + sXmlFileSource + " -- finished", "/var/log/firstinst-portal.log");
        } catch (Exception e) {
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
            if(!replacementNode && bAMOsAllowed ) {
                int forceAMO = 1;
                int changeAMO = 0;
                boolean callInitAmoScript = true;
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
                        changeAMO = 2;
                    }
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Command : touch AMO Trigger File with params (" + forceAMO + "," + changeAMO + ")");
                    }
                    File fAmoTriggerFile = new File("/opt/dscxl/share/AMO_install_requested");
                    if (fAmoTriggerFile.exists()) {
                        fAmoTriggerFile.delete();
                    }
                    BufferedWriter bw = null;
                    try {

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
        process.waitFor();
        return sb.toString();
    }



	// log4j logger

	private static void createFileOnSWUNodes(String fileName) {

		String nodeA = getProperty("system.name-node1");
		String nodeB = getProperty("system.name-node2");
		String hostname = "";
		ExecCmd cmdExec;
		try {

			cmdExec = new ExecCmd("/bin/hostname");
			hostname = cmdExec.runStdOut();
			hostname = hostname.trim();

		} catch (Exception ex) {
			LOG.error("Error getting hostname.", ex);
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Hostname: '" + hostname + "' NodeA: '" + nodeA + "' NodeB: '" + nodeB + "'");
		}

		// swupdated ssh <remote node> /usr/bin/touch <file>
		String[] cmdRemote = { "/opt/webservice/scripts/swupdated", "ssh", "", "/usr/bin/touch " + fileName };
		String cmdLocal = "/usr/bin/touch " + fileName;

		if (hostname.equals(nodeA) || hostname.equals(nodeB)) {

			cmdRemote[2] = hostname.equals(nodeA) ? nodeB : nodeA;
			executeCommandArray(cmdRemote);

			if (LOG.isDebugEnabled()) {
				LOG.debug("Command : " + cmdLocal);
			}
			try {
				ExecCmd command = new ExecCmd(cmdLocal);
				command.runRetVal();
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + cmdLocal);
			}
		} else {
			cmdRemote[2] = nodeA;
			executeCommandArray(cmdRemote);

			cmdRemote[2] = nodeB;
			executeCommandArray(cmdRemote);
		}
	}

	private static boolean executeCommandArray(String[] cmdRemote) {
		String command = "";

		for (int i = 0; i < cmdRemote.length; i++) {
			command = command + cmdRemote[i] + " ";
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("cmdInput: " + command);
		}

		try {
			ExecCmd cmdExec = new ExecCmd(cmdRemote);
			String sCmdOutput = cmdExec.runStdOut();
			// short pause after each command
			Thread.sleep(250);
			if (LOG.isDebugEnabled()) {
				LOG.debug("cmdOutput: " + sCmdOutput);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + command);
			return false;
		}
		return true;
	}

	private static void notMandatory(String sTag, IPSetupProperties profileSet) throws Exception {
		IPSetupProperty prop = profileSet.get(sTag);
		if (prop != null) {
			prop.setMandatory("false");
			profileSet.put(sTag, prop);
		}
	}

	private static void setDB_value(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {
			sbProp.add(new Property(sTag, sValue));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(sValue);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_HIDDENvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {
			sbProp.add(new Property(sTag, sValue));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(sValue);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_EMPTYvalue(String sTag, IPSetupProperties profileSet, ArrayList<Property> sbProp,
			EntityManager em) throws Exception {

		sbProp.add(new Property(sTag, ""));
		IPSetupProperty prop = profileSet.get(sTag);
		if (prop != null) {
			prop.setMandatory("false");
			prop.setType("1");
			prop.setNumber("");
			profileSet.put(sTag, prop);
		}
	}

	private static void setDB_IPvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {

			String[] ipParts = sValue.split("/");

			sbProp.add(new Property(sTag, ipParts[0]));
			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(ipParts[0]);
				profileSet.put(sTag, prop);
			}
		}
	}

	private static void setDB_IPandNMvalue(String sTag, String sValue, IPSetupProperties profileSet,
			ArrayList<Property> sbProp, EntityManager em) throws Exception {

		if (!sValue.equals("")) {

			String[] ipParts = sValue.split("/");
			String[] keyPartsArr = sTag.split("\\.");
			String keyNm = keyPartsArr[0] + ".netmask";

			sbProp.add(new Property(sTag, ipParts[0]));
			sbProp.add(new Property(keyNm, getNetMask(sValue)));

			IPSetupProperty prop = profileSet.get(sTag);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(ipParts[0]);
				profileSet.put(sTag, prop);
			}

			prop = profileSet.get(keyNm);
			if (prop != null) {
				prop.setMandatory("false");
				prop.setType("1");
				prop.setNumber(getNetMask(sValue));
				profileSet.put(keyNm, prop);

			}

		}
	}

	private static String setInterfaceDevice_values(String sTag, String sLanName, String sNode, Element eElement,
			IPSetupProperties profileSet, ArrayList<Property> dbProp, EntityManager em) throws Exception {

		String sValue = "";
		String sAddOn = "";

		String sHostName = "";
		String sWarning = "";
		String sDevice = sTag;
		String sLanDevice = sTag;

		if (sLanName.contains("atlantic-lan")) {
			String[] ifParts = sLanName.split("\\.");
			if (ifParts.length == 2) {
				sAddOn = "-" + ifParts[1];
			}
		}

		// Hostname
		sHostName = readTagValue(sTag + ".hostname.0", eElement);
		setDB_value(sLanName + ".hostname" + sAddOn + "-node" + sNode, sHostName, profileSet, dbProp, em);

		// domainname only if set and different from hostname
		sValue = readTagValue(sTag + ".domainname.0", eElement);
		if (!sValue.equals("")) {
			if (!sValue.equals(sHostName)) {

				setDB_value(sLanName + ".domainname" + sAddOn + "-node" + sNode, sValue, profileSet, dbProp, em);

			} else
				sWarning = sTag + ": domainname is identical with hostname" + " (" + sHostName
						+ "), domainname will be ignored!";
		}

		if (sTag.contains("vlan")) {
			// VLAN ID
			sValue = readTagValue(sTag + ".id", eElement);
			setDB_value(sLanName + ".vlan-node" + sNode + ".id", sValue, profileSet, dbProp, em);
			// VLAN used device
			sDevice = readTagValue(sTag + ".dev", eElement);
			setDB_value(sLanName + ".vlan-node" + sNode + ".device", sDevice, profileSet, dbProp, em);

			if (!sDevice.contains("bond")) {
				for (int i = 1; i <= 8; i++)
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + i, profileSet, dbProp, em);

			}
		} else {
			setDB_EMPTYvalue(sLanName + ".vlan-node" + sNode + ".id", profileSet, dbProp, em);
			setDB_EMPTYvalue(sLanName + ".vlan-node" + sNode + ".device", profileSet, dbProp, em);

			if (!sTag.contains("bond")) {
				for (int i = 1; i <= 8; i++)
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + i, profileSet, dbProp, em);
			}
		}

		if (sDevice.contains("bond")) {

			// Bond devices
			for (int i = 0; i < 8; i++) {
				int index = (i + 1);
				sValue = readTagValue(sDevice + ".dev." + i, eElement);
				if (!sValue.equals(""))
					setDB_value(sLanName + ".bond-node" + sNode + ".device-" + index, sValue, profileSet, dbProp, em);
				else
					setDB_EMPTYvalue(sLanName + ".bond-node" + sNode + ".device-" + index, profileSet, dbProp, em);
			}
		}

		// Speed, Duplex Mode
		sValue = readTagValue(sDevice + ".speed-duplex", eElement);
		if (!sValue.equals("")) {
			String[] speedParts = sValue.split("-");
			setDB_value(sLanName + ".speed-node" + sNode, speedParts[0], profileSet, dbProp, em);
			setDB_value(sLanName + ".duplex-mode-node" + sNode, speedParts[1], profileSet, dbProp, em);

		}

		return sWarning;
	}

	private static String readTagValue(String sTag, Element eElement) throws Exception {

		String sValue = "";
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");

		for (int i = 0; i < nlList.getLength(); i++) {
			Element eElem = (Element) nlList.item(i);

			if (eElem.getAttribute("key").equals(sTag)) {
				nValue = eElem.getFirstChild();
				if (nValue != null) {
					sValue = nValue.getNodeValue();
				} else
					sValue = "";
				break;
			}
		}
		return sValue;
	}

	private static ArrayList<String> readAllTagValues(String sTag, Element eElement, int iCount) throws Exception {

		ArrayList<String> sListValues = new ArrayList<String>();

		String sVal;
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");
		int n = 0;

		for (int i = 0; i < nlList.getLength(); i++) {
			Element eElem = (Element) nlList.item(i);

			if (eElem.getAttribute("key").equals(sTag) && (n < iCount)) {

				nValue = eElem.getFirstChild();
				sVal = "";
				if (nValue != null) {
					sVal = nValue.getNodeValue();
				}
				sListValues.add(sVal);
				n++;
			}
		}
		return sListValues;
	}

	private static ArrayList<String> readAllIndexedTagValues(String sTag, Element eElement, int iCount)
			throws Exception {

		ArrayList<String> sListValues = new ArrayList<String>();

		String sVal;
		Node nValue;
		NodeList nlList = eElement.getElementsByTagName("entry");
		for (int n = 0; n < iCount; n++) {
			sVal = "";
			for (int i = 0; i < nlList.getLength(); i++) {

				Element eElem = (Element) nlList.item(i);

				if (eElem.getAttribute("key").equals(sTag + "." + n)) {

					nValue = eElem.getFirstChild();
					sVal = "";
					if (nValue != null) {
						sVal = nValue.getNodeValue();
					}
					sListValues.add(sVal);
				}
			}
		}
		return sListValues;
	}

	private static String getNetMask(final String ipNm) throws Exception {

		String[] ipParts = ipNm.split("/");
		final int prefix;
		if (ipParts.length < 2) {
			prefix = 32;
		} else {
			prefix = Integer.parseInt(ipParts[1]);
		}
		final int mask = prefix == 0 ? 0 : 0xffffffff << 32 - prefix;
		final byte[] bytes = new byte[] { (byte) (mask >>> 24), (byte) (mask >> 16 & 0xff),
				(byte) (mask >> 8 & 0xff), (byte) (mask & 0xff) };
		final InetAddress netAddr = InetAddress.getByAddress(bytes);

		return netAddr.getHostAddress();
	}

	/**
	 * write info line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeInfoLineToFile(String text, String fName) {

		writeLineToFile("[INFO ] ", text, fName);
	}

	/**
	 * write error line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeErrorLineToFile(String text, String fName) {
		writeLineToFile("[ERROR] ", text, fName);
	}

	/**
	 * write warn line into file
	 *
	 * @param text
	 * @param fName
	 */
	public static void writeWarnLineToFile(String text, String fName) {

		writeLineToFile("[WARN ] ", text, fName);
	}

	/**
	 * write line with given spaced text and log level indicator
	 *
	 * @param level
	 * @param text
	 * @param fName
	 */
	public static void writeLineToFile(String level, String text, String fName) {
		BufferedWriter bw = null;
		try {
			Date date = new Date();
			Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
			String sDate = formatter.format(date);
			bw = new BufferedWriter(new FileWriter(new File(fName), true));
			bw.write(sDate + level + text);
			bw.newLine();
			bw.close();

		} catch (IOException e) {
		} finally {
			if (bw != null)
				Util.closeStream(bw);
		}
	}

	/**
	 * @return dscxlv2 HW type
	 */
	public static String getDscxl2Type() {
		String hwType = "";
		String hwVariant = "";

		try {

			File fXmlFile = new File("/var/run/dscxlv2/hwinfo.xml");
			if (fXmlFile.exists()) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// no external entities
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(fXmlFile);
				doc.getDocumentElement().normalize();

				NodeList nlList = doc.getElementsByTagName("hwinfo");
				Node nNode = nlList.item(0);
				Node nValue;
				Element eElement = null;
				NodeList nList = null;
				Element eElem1 = null;

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					LOG.debug("getDscxl2Type() : entering hwinfo part");
					eElement = (Element) nNode;

					// hwtype
					nList = eElement.getElementsByTagName("HwVariant");
					eElem1 = (Element) nList.item(0);
					nValue = eElem1.getFirstChild();
					if (nValue != null) {
						hwVariant = nValue.getNodeValue();
						if (hwVariant.contains("APA1"))
							hwType = "+";
					}
				}
			} else {
				LOG.debug("hwinfo file expected, but no /var/run/dscxlv2/hwinfo.xml found!");
			}
		} catch (Exception e) {
		}
		return hwType;
	}

	/**
	 * @param fName
	 *            original location of xml file
	 * @param xmlSection
	 *            extracted xml tag
	 * @return extracted XML part properties
	 */
	public static ArrayList<Property> getParamsPartFromLocalInstallXMLFile(String fName, String xmlSection)
			throws Exception {
		ArrayList<Property> xmlProp = new ArrayList<Property>();
		try {

			if (LOG.isDebugEnabled())
				LOG.debug("getParamsPartFromLocalInstallXMLFile() : start parsing " + fName + "  section: "
						+ xmlSection);

			// origin of the xml file, stored in the originator-node value
			String sLocation = "- ";
			String sXmlNode = "";

			if (fName.contains("local"))
				sLocation = "local ";
			else if (fName.contains("remote"))
				sLocation = "remote ";

			File fXmlFile = new File(fName);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// no external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			if (LOG.isDebugEnabled())
				LOG.debug("getParamsPartFromLocalInstallXMLFile() : searching for " + xmlSection + " part");
			NodeList nlList = doc.getElementsByTagName(xmlSection);
			Node nNode = nlList.item(0);
			sXmlNode = nNode.getNodeName();
			if (LOG.isDebugEnabled()) {
				LOG.debug("getParamsPartFromLocalInstallXMLFile() :  " + xmlSection + " found : " + nlList.getLength());
				LOG.debug("getParamsPartFromLocalInstallXMLFile() :  Node name : " + sXmlNode + ", type: "
						+ nNode.getNodeType());
			}

			int paramCntPart = 0;
			Node nValue;
			Element eElement = null;
			NodeList nList = null;
			Element eElem = null;

			if (nNode.getNodeType() == Node.ELEMENT_NODE) {

				if (LOG.isDebugEnabled())
					LOG.debug("getParamsFromInitialInstallXMLFile() : entering " + xmlSection + " part");
				eElement = (Element) nNode;

				// entries of the section
				nList = eElement.getElementsByTagName("entry");
				paramCntPart = nList.getLength();

				if (LOG.isDebugEnabled())
					LOG.debug("getParamsPartFromLocalInstallXMLFile() : List : " + nList.getLength());

			}

			if (paramCntPart > 0) {
				xmlProp.add(new Property("originator-node", sLocation + sXmlNode));
				for (int i = 0; i < paramCntPart; i++) {
					eElem = (Element) nList.item(i);
					nValue = eElem.getFirstChild();
					xmlProp.add(new Property(eElem.getAttribute("key"), (nValue != null ? nValue.getNodeValue() : "")));
				}
			}

		} catch (Exception e) {
		}
		return xmlProp;

	}

	/**
	 * @param xmlPropCommon
	 * @param xmlPropNode1
	 * @param xmlPropNode2
	 * @param xmlPropNode3
	 */
	public static void getParamsFromPortal(ArrayList<Property> xmlPropCommon, ArrayList<Property> xmlPropNode1,
			ArrayList<Property> xmlPropNode2, ArrayList<Property> xmlPropNode3) throws Exception {

		// keys are returned in sorted order
		Properties mapProperties = new Properties() {
			private static final long serialVersionUID = 6438058735637500280L;

			@Override
			public Set<Object> keySet() {
				return Collections.<Object> unmodifiableSet(new TreeSet<Object>(super.keySet()));
			}
		};

		EntityManager em;
		try {

			DBUtils.LOG.debug("getParamsFromPortal() : read Portal-DB data for XML file preparation ");
			em = DBTools.createTransactionalEntityManager();

			// Get the DB properties into MAP

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("atlantic-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("customer-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("internal-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("corosync-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("ipda-lan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("sbc-wan.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("system.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("sns.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("dns.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("ntp.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("system-hidden.%", em));

			mapProperties.putAll(DBTools.getPropertiesByCategoryAsMap("private-circuit%", em));

			DBTools.closeTransactionalEntityManager(em);

			// Build the install XML data from the DB properties
			createGlobalInstallXMLData(mapProperties, xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);

		} catch (Exception e) {
			DBUtils.LOG.error("getParamsFromPortal() throws exception", e);
		}
	}

	public static ArrayList<String> exportGlobalInstallXMLFile() throws Exception {
		ArrayList<String> xmlOutputData = new ArrayList<String>();
		try {
			xmlOutputData = exportGlobalInstallXMLFile(true, true);

		} catch (Exception e) {
		}
		return xmlOutputData;
	}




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
                bGetPortalData = true;
            }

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
                sHostname = (new ExecCmd("/bin/hostname")).runStdOut();
                sHostname = sHostname.trim();
                if (sDuplexNode1.equals(sHostname)) {
                    if (bGetPortalData) {
                        xmlPropNode1 = xmlPropDbNode1;
                    } else {
                        xmlPropNode1 = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "node1"); // own node confiured on this node
                    }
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
                if (sDeployment.equals("separated_duplex")) {
                    LOG.debug("exportGlobalInstallXMLFile() : create new installation-xml file on quorum node. ");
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
                if (ret_val == 0) {
                    xmlPropNode1 = getParamsPartFromLocalInstallXMLFile(fXmlFileLocal, "node1"); // read node1 part from local xml file
                } else {
                    xmlPropNode1 = xmlPropDbNode1;
                }
            }
            // store global xml file
            sXmlData = storeGlobalInstallXMLFile(xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);
        } catch (Exception e) {
            return xmlOutputData;
        }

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
                sXmlData += "<comment>" + (new Date()).toString() + "  Portal Export </comment>\n\n";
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
            return "";
        }

        if (bXmlFileComplete) {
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
                LOG.error("storeGlobalInstallXMLFile() : ", ec);
            }
            LOG.debug("stored data to firstinst-central.xml");
        }
        return sXmlData;

    }


    private static void setFiXmlInterfaceDevice_values (Properties mapProperties, ArrayList<Property> xmlProp, String sLanDevice, String sNode)
    throws Exception
    {
        String sValue="",sAddOn ="", sAddOn_ ="", sIfIndex="", sIfDevName="", sNetMask="";
        String sLanName = sLanDevice;

        if(sLanName.contains("atlantic-lan"))
        {
            // get interface number from tag: atlantic-lan.[interface]
            String[] ifParts = sLanName.split("\\.");
            if(ifParts.length==2)
            {
                int iIfIndex = Integer.parseInt (ifParts[1]);
                iIfIndex++;     //in XML: .interface1 - .interface4
                sAddOn ="."+"interface"+iIfIndex;
                sAddOn_ ="-"+"interface"+iIfIndex;
                if(iIfIndex!=1) sIfIndex=Integer.toString(iIfIndex);    //DB tag: atlantic-lan.ethernet-interface2 - 4
                sLanName=ifParts[0];
            }
        }

        // get interface alias [oam-mgmt|maint|si0..3] from DB
        if (LOG.isDebugEnabled()) LOG.debug("setFiXmlInterfaceDevice_values : "+sLanName+".ethernet-interface"+sIfIndex+"-node"+sNode);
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
                if (sSpeed != null && !sSpeed.equals("") && sMode != null && !sMode.equals (""))
                    xmlProp.add (new Property(sIfDevName+".speed-duplex", sSpeed+"-"+sMode));
            }
        }
    }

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

    private static void addFiXmlIpProperty (Properties mapProperties, ArrayList<Property> xmlProp, String sDBtag, String sXMLtag)
    {
        String sIp = "", sNetmask ="";
        sIp = mapProperties.getProperty(sDBtag);
        if (sIp != null && !sIp.equals(""))
        {
            String[] tagParts = sDBtag.split("\\.");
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
            String sXmlDeployment = deplProperties.getProperty(sDeployment);
            //exec shell command to check for HPA configuration
            int isHPA = new ExecCmd("/opt/webservice/scripts/is_hpa").runRetVal();
            //common system properties
            xmlPropCommon.add (new Property ("originator-node","Portal-DB"));
            xmlPropCommon.add (new Property ("system-deployment", sXmlDeployment));
            addFiXmlProperty (mapProperties, xmlPropCommon, "system.sbc-enabled", "system.sbc-enabled");
            String sValue = mapProperties.getProperty("system-hidden.softGate");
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
                xmlProp.add (new Property ("originator-node","Portal-DB"));

                // root password hash for node
                addFiXmlProperty (mapProperties, xmlProp, "system.pw-hash.node"+sNodeId, "system-root.password");
                // mac-address for this node
                addFiXmlProperty (mapProperties, xmlProp, "system.mac-address.node"+sNodeId, "mac-address");
                // DNS-servers for this node
                int index;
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
                    if(!sValue.equals(sIpdaInterface))
                        setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "ipda-lan", sNodeId);
                    //atlantic-lan0..3
                    sValue = mapProperties.getProperty("atlantic-lan.ethernet-interface"+"-node"+n);
                    if(!sValue.equals(""))
                        setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "atlantic-lan.0", sNodeId);
                    for(int i=1; i<4; i++)
                    {
                        index=i+1;
                        sValue = mapProperties.getProperty("atlantic-lan.ethernet-interface"+index+"-node1");
                        if(!sValue.equals(""))
                            setFiXmlInterfaceDevice_values (mapProperties, xmlProp, "atlantic-lan."+i, sNodeId);
                    }
                }
            }
        } catch (Exception e)
        {
            LOG.error ("createGlobalInstallXMLData(): Exception thrown",e);
            return;
        }
        finally
        {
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

        createGlobalInstallXMLData (mapProperties, xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3);
        storeGlobalInstallXMLFile (xmlPropCommon, xmlPropNode1, xmlPropNode2, xmlPropNode3, true);
    }
}
