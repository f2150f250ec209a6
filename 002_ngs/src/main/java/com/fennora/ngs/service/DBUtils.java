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

/*
 * Static helpers that read and write configuration entries, SNMP settings, users and
 * HA-IP properties through database transactions.
 */
public final class DBUtils  {
    private static final Logger LOG = Logger.getLogger(DBUtils.class);
    public static final String DEPRECATED = "deprecated";
    public static final String USER_PASSWORD_PREFIX = "assistant-user-password.";
    public static final String USER_ROLE_PREFIX = "assistant-user-role.";
    public static final String HA_STATUS_FILE_NAME = "/var/opt/ha/conf/haexec.on";
    public static final String HA_STATUS_RUNNING = "started_config";
    private static int webserviceStartupErrorCount = 0;
    public static final String sLogFileName = "/var/log/firstinst-portal.log";
    public static final String ASSISTANT_NOTIFY_SCRIPT = "/opt/rcon/bin/db_changed_notification";
    public static final String DTB_BEER_RESTORE = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "dtb_restore.sh";
    public static final String BEFORE_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngsdb-restore-before.sh";
    public static final String CHECK_HW_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "check-hw.sh";
    public static final String AFTER_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngsdb-restore-after.sh";
    public static final String BACKUP_RESCUE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR")
            + "ngs-db-backup-rescue.sh";
    // hard disk layout variants, by disk size
    private static final int HD_LAYOUT_over_250_GB = 0;
    private static final int HD_LAYOUT_75_to_250_GB = 1;
    private static final int HD_LAYOUT_30_to_75_GB = 2;

    private DBUtils() {}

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
    public static synchronized String initData(String[] strings) throws Exception {
        EntityManager em = DBTools.createTransactionalEntityManager();
        initData(em);
        DBTools.closeTransactionalEntityManager(em);

        em = DBTools.createTransactionalEntityManager();
        storeHaIpPropertiesToFile(em, false);
        DBTools.closeTransactionalEntityManager(em);

        return "";
    }

    public static String backupData(String[] strings) throws Exception {
        String cmd = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "ngs-db-backup.sh";
        ExecCmd c = new ExecCmd(cmd);
        c.runRetVal();
        return "";
    }


    public static synchronized String restoreData(String[] strings) throws Exception {
        EntityManager em = null;
        try {
            em = DBTools.createTransactionalEntityManager();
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
            value =strings[i].substring(pos+1);
            properties.add(new Property(key, value));
        }

        Property[] props = new Property[properties.size()];
        props = properties.toArray(props);
        if (!setHaIpPropertiesExt(props)) {
            throw new RuntimeException();
        }
        return "";

    }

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
            System.exit(2);
            throw new RuntimeException();
        }
        return "";
    }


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
    
    public static SoftGateConfigEntry retrieveSGConfigEntryByLtu(String ltu) {
    	SoftGateConfigEntry sgConfigEntry = null;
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
    
    public static synchronized boolean setSnmpConfigEntry(String[] in) {
        String filename = in[0].toString();
        SnmpConfig snmpConfig = new SnmpConfig();
        boolean res = false;
        
       	filename = filename.replaceFirst("^\"", "");
       	filename = filename.replaceFirst("\"$", "");
       	
        LOG.info("Store SNMP configuration into postgres DB from file: " + filename);
        
        File file = new File(filename);  
        try {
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

    public static String getProperty(String key) {
        String res = null;

        try {
            ExecCmd ex = new ExecCmd("/opt/webservice/scripts/gethaipsetupentry.sh " + shellQuote(key));
            res = ex.runStdOut() ; 

        } catch (Exception e) {
            LOG.fatal("getProperty() using haipsetup failed with", e);
        }

        return res;
    }

    private static String shellQuote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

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
    
    public static boolean equalsPropertyMD5 (String key, String value) {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String dbValue = DBTools.getProperty(key, em);
            res = DBTools.getMD5(value).equals(dbValue);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("setProperty()", e);
            res = false;
        }
        return res;
    }

    
    public static boolean saveUser(String user, String pass, String role)
    {
        boolean res = false;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String passMD5 = DBTools.getMD5(pass);
            res = DBTools.createOrUpdateProperty(USER_PASSWORD_PREFIX+user, passMD5, em);
            res = DBTools.createOrUpdateProperty(USER_ROLE_PREFIX+user, role, em);
            DBTools.closeTransactionalEntityManager(em);
        } catch (Exception e) {
            LOG.fatal("saveUser()", e);
            res = false;
        }
        return res;
    }
    
    public static String checkUser (String user, String pass) {
        String res = null;
        try {
            EntityManager em = DBTools.createTransactionalEntityManager();
            String dbPass = DBTools.getProperty(USER_PASSWORD_PREFIX+user, em);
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

    public static HAIPConfigProperties getHAIPConfigProperties(){
        return getHAIPConfigProperties(Resources.getDbProperties().getProperty("HA_IP_CONFIG_DEFAULT_XML_FILE"));
    }
}
