package com.fennora.ngs.service;
import com.fennora.ngs.domain.DeploymentProperties;
import com.fennora.ngs.domain.Property;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.persistence.EntityManager;
import org.apache.log4j.Logger;

/**
 * Static helpers that run the webservice shell scripts, fetch installation files from other nodes
 * and restore the database from a backup.
 */
public final class DBUtils {
	private static final Logger LOG = Logger.getLogger(DBUtils.class);
	private static int webserviceStartupErrorCount=0;
	/**
	 * The install directory value is joined to the script name with no separator, so it has to end
	 * with "/". All three paths are fixed once, when the class is loaded.
	 */
	public static final String BEFORE_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "ngsdb-restore-before.sh";
	public static final String CHECK_HW_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "check-hw.sh";
	public static final String AFTER_RESTORE_CMD = Resources.getDbProperties().getProperty("WEBSERVICE_INSTALL_DIR") + "ngsdb-restore-after.sh";

	/*
	 * Runs the webservice startup check script with the current error count.
	 */
	public static void checkWebserviceStartUp() {
		// The count is raised before the script runs and is never reset, so the first call passes
		// 1, the second 2, and so on.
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
		
		boolean bHostIsReachable = false;
		// The node name is appended to a command string, so only names matching the pattern are
		// passed on. Otherwise false is returned at once.
		if (!isValidNodeName(sNode)) {
			LOG.error("Invalid node name: " + sNode);
			return bHostIsReachable;
		}
		String mCmdInput = "/opt/webservice/scripts/swupdated check_node_connectivity " + sNode;
		// If the command throws, these empty values stay in place and the check below yields
		// false.
		String[] ret_str = {"",""};
		if (LOG.isDebugEnabled())
			LOG.debug("cmdInput: " + mCmdInput);
		
	
		try {		
			ret_str = DBTools.getCommandExitAndOutputValue(mCmdInput);
			Thread.sleep(250);
			if (LOG.isDebugEnabled()) {
				LOG.debug("return  value: " + ret_str[0]);
				LOG.debug("return  output: " + ret_str[1]);
			}
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
		
		// Either an exit value of "0" or the ping text in the output is enough to count the node
		// as reachable.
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
			// A failed copy is only logged and does not change the return value of 0.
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
		String [] cmdArray = new String[3];
		
		
		cmdArray[1] = "-p";
		cmdArray[2] ="/opt/webservice/scripts/create_local_installation_xml.sh";
		
		// quorum or remote?
		if (sNode.equals("quorum")) {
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
		
		// This runs before any fetch; if it returns false, nothing is fetched.
		if (!executeCommandArray(cmdArray))
			return 2;		
	
		
		if (LOG.isDebugEnabled())
			LOG.debug("cmdInput: " + mCmdInput);
		
	
		try {		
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
		// For the quorum node the hardware type file is always fetched again; for the remote node,
		// only when it is missing.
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
		
		
		return ret_val;
	}
	
	/**
	 * Server properties are written only where the database value is null or empty, or where the
	 * new value is "deprecated". Hidden properties are always overwritten. HA IP properties are
	 * only filled in where they are empty.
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
	
	
	/**
	 * Both values go through Integer.valueOf, so a missing or non-numeric entry throws
	 * NumberFormatException. During a restore this leaves restoreDataCheckHW after the import,
	 * before the marker files and initData are handled.
	 */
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
	/**
	 * If the backup holds user rows, the user table is cleared too; otherwise existing users are
	 * kept. Property rows are always kept, and "INSERT INTO property" lines are removed from the
	 * file, so the current properties win. A failure while removing them is only logged, and the
	 * import still runs.
	 */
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
	/**
	 * Returns true if any line contains "INSERT INTO property". Returns false if the file does not
	 * exist.
	 */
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
	/**
	 * Copies every other line to a ".tmp" file, then deletes the original and renames the copy
	 * into its place. The delete and rename results are only logged.
	 */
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
	/**
	 * A missing file throws FileNotFoundException here, before any table is cleaned.
	 */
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
	
	/**
	 * With checkHW false the restore always runs. A failing BEFORE_RESTORE_CMD is tolerated.
	 */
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
					// An exit value of 0 selects the HP4K deployment list; any other value selects
					// the OS4K list.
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
					// When it is not a first install, the backup deployment must equal the current
					// system.multiNodeSystem exactly.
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
				// This is set after the import, because the import would replace any value written
				// before it.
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

		// This runs whether or not the check passed, but not if an exception was thrown earlier.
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

	
}
