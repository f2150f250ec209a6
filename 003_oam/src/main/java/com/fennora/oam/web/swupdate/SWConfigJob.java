/*
 * Tracks one software or configuration transfer job and carries out the file operations that such
 * jobs trigger on the host. An instance holds the job id, type, status, sizes and start time,
 * which getAsMessage reports as an AdminMessage; compressFiles and prepareConfVersionFile also
 * write the job's file size and compressed flag. The activate and deactivate methods start the
 * update daemon from a prepared copy, swupdated.old, which prepareUpgradeDaemon creates and
 * restoreUpgradeDaemon renames back when the start fails. Configuration and certificate archives
 * are built by compressFiles and unpacked by activateConfig, while prepareLogExport and
 * deleteAllLogs gather or remove component log files through a shared set of directory and regex
 * helpers. The static sets logFiles, deleteFiles and errorFiles are shared by every caller and are
 * filled only during deleteAllLogs.
 */
package com.fennora.oam.web.swupdate;

import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Util;
import com.fennora.oam.web.RequestHandler;
import com.fennora.oam.web.backupsvc.SWBackupService;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.common.LogPath;
import com.fennora.oam.web.tools.FieldBool;
import com.fennora.oam.web.tools.FieldLong;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Appender;
import org.apache.log4j.AsyncAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

public class SWConfigJob {
  private static final Logger LOG = Logger.getLogger(SWConfigJob.class);
  
  public static final String UNKNOWNRPM_FILE = GWGlobal.getSWRepoPath()+"unknown.rpm";
  /**
   * Paths built from GWGlobal are fixed once, when the class is loaded. EXPORT_FILE and
   * SEC_EXPORT_FILE are written by prepareExport and prepareSecurityExport. NGS_BACKUP_FILE is
   * deleted after any export that includes the database, whether or not that export succeeded.
   */
  public static final String EXPORT_FILE = GWGlobal.getConfigPath()+"conf_export.zip";
  public static final String SEC_EXPORT_FILE = GWGlobal.getConfigPath()+"sec_export.zip";
  public static final String NGS_BACKUP_FILE = GWGlobal.getConfigPath()+"ngsdb-backup.zip";
  
  /**
   * prepareImport moves an upload to IMPORT_FILE or SEC_IMPORT_FILE, and the public activate
   * methods read from there. clearResources deletes these, CONF_VER_FILE or LOG_EXPORT_FILE,
   * depending on the job type.
   */
  public static final String IMPORT_FILE = GWGlobal.getConfigPath()+"conf_import.zip";
  public static final String SEC_IMPORT_FILE = GWGlobal.getConfigPath()+"sec_import.zip";
  public static final String CONF_VER_FILE = GWGlobal.getConfigPath()+"conf_ver.xml";
  public static final String LOG_EXPORT_FILE = GWGlobal.getConfigPath()+"log_export.zip";
  public static final String UPD_STATUS_FILE = GWGlobal.getLogPath()+
                                               GWGlobal.getWebAppName()+"/"+"update-status.log";
  /**
   * Log export stages remote logs below TMP_LOG_DIR, and compressFiles strips this prefix from
   * entry names. A file TMP_LOG_DIR plus remote_CCA_Logs/x.log is therefore stored as
   * remote_CCA_Logs/x.log, and HOST_INFO_FILE is stored as system_info.
   */
  public static final String TMP_LOG_DIR = "/var/opt/webservice/tmp/";
  public static final String HOST_INFO_FILE = "/var/opt/webservice/tmp/system_info";
  /**
   * Quorum node logs are downloaded as remote.tar and remote.tar.gz into this directory and
   * unpacked there. The directory is removed with rm -rf at the end of prepareLogExport.
   */
  public static final String REMOTE_QUORUM_LOG_DIR = "/var/opt/webservice/tmp/remoteQuorumlogs/";
  public static final String REMOTE_QUORUM_LOG_FILE_2 = REMOTE_QUORUM_LOG_DIR+"remote.tar.gz";
  public static final String REMOTE_QUORUM_LOG_FILE = REMOTE_QUORUM_LOG_DIR+"remote.tar";
  public static final String REMOTE_QUORUM_LOG_LOG_FILE = REMOTE_QUORUM_LOG_DIR+"remote_quorum_logs.log";
  
  
  // certificates
  public static final String CERTIFICATES_DIR = GWGlobal.getConfigPath()+"certificates/";
  public static final String CERTIFICATES_INCOMING_DIR = GWGlobal.getConfigPath()+"certificates_incoming/";
  /**
   * Both entries start with CERTIFICATES_DIR. prepareSecurityExport therefore stores them as
   * server.cert and server.key, and on import activateConfig moves them to
   * CERTIFICATES_INCOMING_DIR instead of their listed path, after which distributeCertificate.sh
   * is run.
   */
  private static final String[] SEC_BACKUP_FILES = {
      CERTIFICATES_DIR+"server.cert",
      CERTIFICATES_DIR+"server.key"
  };
  
      
  //PATHS for Wizard
  public static final String DTBServer_ini_FILE="/var/pgsql/dtb/DTBServer/config/DTBServer.ini";
  public static final String DTBMaster_ini_FILE="/var/pgsql/dtb/DTBMaster/config/dtbmaster.ini";
  public static final String DTB_SFTP_SYNC_FILE="/var/tmp/dtb/sftpserver";
  public static final String DTB_LDAP_SYNC_FILE="/var/tmp/dtb/ldapserver";
  public static final String DTB_MANAGER_SYNC_FILE="/var/tmp/dtb/manager";
  public static final String DTB_PROPERTIES_FILE="/var/tmp/dtb/properties";
  public static final String DTB_TEMP_RESTORE_DIR="/var/tmp/dtb/temp_restore";
  
  //PATH for export/import
  
 public static final String DTB_CONFIG_FILES="/var/pgsql/dtb/DTBMaster/winedir/*.cfg";
 public static final String DTB_REQUEST_FILES="/var/pgsql/dtb/DTBMaster/winedir/*.req";
 public static final String DTB_PREFIX_FILES="/var/pgsql/dtb/DTBMaster/winedir/*.pfx";

  public static final String DTBServer_ini_IMPORT_FILE="/var/pgsql/dtb/DTBServer/config/DTBServer.ini";
 public static final String DTBMaster_ini_IMPORT_FILE="/var/pgsql/dtb/DTBMaster/config/dtbmaster.ini";
  public static final String DTB_CONFIG_HDMS_CONV="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv.cfg";
  public static final String DTB_CONFIG_HDMS_CONV_EXT="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_ext.cfg";
  public static final String DTB_CONFIG_HDMS_CONV_INT="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_int.cfg";
  public static final String DTB_CHESE_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBChese.req";
  public static final String DTB_EXT_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBExt.req";
  public static final String DTB_EXTRNR_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBExtRNR.req";
  public static final String DTB_INTGEHEIM_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBIntGeheim.req";
  public static final String DTB_INTGEHEIMRNR_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBIntGeheimRNR.req";
  public static final String DTB_PORTDATA_REQ="/var/pgsql/dtb/DTBMaster/winedir/DTBPortdata.req";
  public static final String HDMS_CONV_PFX="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv.pfx";
  public static final String HDMS_CONV_EXT_PFX="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_ext.pfx";
  public static final String HDMS_CONV_INT_PFX="/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_int.pfx";

 public static final String EXPORT_DTB_MASTER="/var/pgsql/dtb/DTBMaster/export";
 public static final String EXPORT_DTB_SERVER="/var/pgsql/dtb/DTBServer/export";
 public static final String EXPORT_PEDIT="/opt/dtb/PEDIT";
 
 
 
 public static final String DTBServer_DB_public_file_i="/var/pgsql/dtb/DTBServer/import/kunde.nam";
 public static final String DTBServer_DB_public_file_idx_i="/var/pgsql/dtb/DTBServer/import/kunde.nax";
 public static final String DTBServer_DB_rufnum_file_i="/var/pgsql/dtb/DTBServer/import/kunde.rnr";
 public static final String DTBServer_DB_rufnum_file_idx_i="/var/pgsql/dtb/DTBServer/import/kunde.rnx";
 public static final String DTBServer_DB_t9i_file_i="/var/pgsql/dtb/DTBServer/import/kunde.t9i";
 
 public static final String DTBServer_DB_config_file_i="/var/pgsql/dtb/DTBServer/import/config.dtb";
 public static final String DTBServer_DB_private_file_i="/var/pgsql/dtb/DTBServer/import/privdt.dtb";
 public static final String DTBServer_DB_rjk_file_i="/var/pgsql/dtb/DTBServer/import/rjk.dtb";
 public static final String DTBServer_DB_rjc_file_i="/var/pgsql/dtb/DTBServer/import/rjc.dtb";
 public static final String DTBServer_DB_rjg_file_i="/var/pgsql/dtb/DTBServer/import/rjg.dtb";

// external import lists e.g., vnr, firmen, filter
public static final String DTBServer_DB_vnr_liste_i=getParameterFromIni("vnr_liste","vnrlist.rnr");
/**
 * These three values are computed during class initialization in declaration order, after LOG is
 * set at the top of the class, so getParameterFromIni can already log. They reflect DTBServer.ini
 * as it was when the class was first loaded, and fall back to the given file names when the file
 * or key is absent.
 */
public static final String DTBServer_DB_firmen_liste_i=getParameterFromIni("firmen_liste","firmlist.rnr");
public static final String DTBServer_DB_filter_liste_i=getParameterFromIni("filter_liste","filtlist.rnr");

   
   
 /**
  * Shell glob that is appended, unexpanded, to the remote file list when the LOGBOOK component is
  * exported with archived files.
  */
 public static final String ASSISTANT_ARCHIVED_LOG_FILES="/var/opt/Assistant/data/BACKUP/logbk/logBook.*";
 public static final String LGBK_DIR="/var/opt/Assistant/data/BACKUP/logbk";

  
  
  public static final String LOGBOOK_PATTERN = "/var/opt/Assistant/data/BACKUP/logbk/logBook.*.gz";

  /**
   * Status codes for mStatus. A new job starts as NotStarted, and the class changes the value only
   * through setStatus; getAsMessage reports it as it is.
   */
  public static final int NotStarted = 0;
  public static final int Running = 1;
  public static final int Failed = 2;
  public static final int Successful = 3;
  public static final int UnknownJob = 4;
  public static final int Continue = 5;
  
  /**
   * mId stays -1 until the constructor or setId assigns it.
   */
  private long   mId = -1;
  private long   mType = 0;
  private long   mTransferredSize = 0;
  private long   mTotalSize = 0;
  private long   mStatus = NotStarted;
  /**
   * Captured when the instance is created, so getDuration counts from construction unless
   * setStartTime replaces it with another millisecond timestamp.
   */
  private long   mStartTime = new Date().getTime();
  private boolean mIsCompressed = false;
  /**
   * mFileSize and mIsCompressed describe the last file produced for this job. compressFiles stores
   * the zip size with true, and prepareConfVersionFile stores the version file size with false.
   */
  private long   mFileSize = 0;
  /**
   * Holds only the base name; getFileName re-attaches the software repository path.
   */
  private String mFileName = null;
  private boolean mIsShortTermJob = false;
  /**
   * These sets are static, so all instances share them, and deleteAllLogs replaces them with new
   * sets on each call. The appender recursion fills them: logFiles prevents one rolling file from
   * being handled twice, deleteFiles records removed backups, and errorFiles records files that
   * could not be handled.
   */
  private static HashSet<String> logFiles = null;
  private static HashSet<String> deleteFiles = null;
  private static HashSet<String> errorFiles = null;
  
  
  

// reads a file name parameter from DTBServer.ini and returns it with the import directory prepended
  public static String getParameterFromIni(String tobeupdated, String defaultValue){
      
    
      // The first line of DTBServer.ini that contains the key anywhere, not only at its start,
      // supplies the value, and reading stops there. For the line vnr_liste=myvnr.rnr and default
      // vnrlist.rnr, the result is /var/pgsql/dtb/DTBServer/import/myvnr.rnr. For vnr_liste= it is
      // the import directory plus vnrlist.rnr, and the default is also used when the file cannot
      // be opened or read.
      String lookingFor = tobeupdated;
      String theValue = "";
      String location = "/var/pgsql/dtb/DTBServer/import/";
      String implicitValue = defaultValue;
      try{
          BufferedReader reader = new BufferedReader(new FileReader("/var/pgsql/dtb/DTBServer/config/DTBServer.ini"));
          for(String line=reader.readLine();line != null;line=reader.readLine())
          {
            if(line.indexOf(tobeupdated)>-1)
            {
                // Everything after the first '=' is taken untrimmed, so a trailing space stays in
                // the returned path. For a matching line without '=', indexOf returns -1 and the
                // whole line becomes the value.
                theValue=line.substring(line.indexOf("=")+1,line.length());
                LOG.debug("getParameterFromIni() found "+theValue+" for "+lookingFor);                
                break;
            }
          }
          
           LOG.debug("getParameterFromIni() returning "+location+theValue);
           if(theValue.isEmpty())
            theValue = implicitValue;
          reader.close();
      }catch(IOException e){
          LOG.warn("Could not open DTBServer.ini, returning default value");
          return location+implicitValue;
      }
      return location+theValue;
      
  }



  
  //
  // C T O R
  //
  public SWConfigJob()
  {}
  /**
   * Only id and type are set here; every other field keeps its default, including a start time of
   * the moment of construction.
   */
  public SWConfigJob(long id, long type)
  {
    mId = id;
    mType = type;
  }

  //
  // g e t
  // s e t
  // 
  public long getId() { return mId; }
  public void setId(long id) { mId = id; }
  public long getType() { return mType; }
  public void setType(long type) { mType = type; }
  public long getTransferredSize() { return mTransferredSize; }
  public void setTransferredSize(long size) { mTransferredSize = size; }
  public long getTotalSize() { return mTotalSize; }
  public void setTotalSize(long size) { mTotalSize = size; }
  public long getStatus() { return mStatus; }
  public void setStatus(long status) { mStatus = status; }
  public long getStartTime() { return mStartTime; }
  public void setStartTime(long msec) { mStartTime = msec; }
  public boolean isCompressed() { return mIsCompressed; }
  public void setCompressed(boolean flag) { mIsCompressed = flag; }
  public long getFileSize() { return mFileSize; }
  public void setFileSize(long size) { mFileSize = size; }
  public String getFileName() {return (mFileName != null) ? GWGlobal.getSWRepoPath()+mFileName : null;}
  public void setFileName(String name) 
  {
    // Any directory part is dropped. setFileName("/tmp/up/pkg.rpm") stores pkg.rpm, and
    // getFileName then returns the repository path plus pkg.rpm. Null clears the name, which makes
    // getFileName return null.
    if (name != null)
    {
      mFileName = new File(name).getName();
    }
    else
    {
      mFileName = null;
    }
  }
  /**
   * Milliseconds elapsed since mStartTime, computed anew at each call.
   */
  public long getDuration()
  {
    return new Date().getTime() - mStartTime;
  }
  public boolean isShortTermJob() {return mIsShortTermJob;}
  public void setShortTermJobStatus(boolean status) {mIsShortTermJob = status;}

  //
  // task management
  //
  public AdminMessage getAsMessage()
  {
    // The parameter keys are fixed numeric identifiers. The job id is sent under two keys, and the
    // duration is converted to whole seconds by integer division, so 2500 ms becomes 2. Two
    // further keys always carry the constants -1 and 0.
    AdminMessage entryMsg = new AdminMessage();
    entryMsg.setParameter(2031617, new FieldLong(mId));
    entryMsg.setParameter(2031777, new FieldLong(mType));
    entryMsg.setParameter(2031780, new FieldLong(mStatus));
    entryMsg.setParameter(2031784, new FieldLong(mTransferredSize));
    entryMsg.setParameter(2031785, new FieldLong(mTotalSize));
    entryMsg.setParameter(2031871, new FieldLong(mStartTime));
    entryMsg.setParameter(2031779, new FieldLong(getDuration() / 1000));
    
    entryMsg.setParameter(2031813, new FieldBool(mIsCompressed));
    entryMsg.setParameter(2031809, new FieldLong(mFileSize));
    entryMsg.setParameter(2031783, new FieldLong(-1));
    entryMsg.setParameter(2031778, new FieldLong(0));
    entryMsg.setParameter(2031808, new FieldLong(mId));

    return entryMsg;
  }

  //co this function executes preparations in order to upgrade, must be executed before
  //co update daemon is started
  private static int prepareUpgradeDaemon()
  {
    // First swupdated is overwritten with swupdated.save, then it is renamed to swupdated.old,
    // which is the path that every activate and deactivate command runs. Each step catches and
    // logs its own exception, so a failed copy still lets the rename try the existing swupdated.
    // The return value is always 0. The only check of the outcome is whether swupdated.old exists
    // afterwards, and when it does it is made executable.
    int rc = 0;
    String updateDaemon     = GWGlobal.getInstPath()+"scripts/swupdated";
    String updateDaemonSave = updateDaemon+".save";
    String updateDaemonOld  = updateDaemon+".old";
    
    // copy the swupdate daemon

    try {
    	File daemon     = new File(updateDaemon);
    	File daemonSave = new File(updateDaemonSave);
        FileUtils.copyFile(daemonSave, daemon);
        if (LOG.isInfoEnabled())
        {
          LOG.info("prepareUpgradeDaemon(): copy update daemon from "+updateDaemonSave+" to "+updateDaemon);
        }
    } catch (Exception e) {
      LOG.fatal("prepareUpgradeDaemon()", e);
    }
    
    // rename the swupdated daemon
    try {
	    File daemon = new File(updateDaemon);
	    boolean renameRc = daemon.renameTo(new File(updateDaemonOld));
	    if (LOG.isInfoEnabled())
	    {
	      LOG.info("prepareUpgradeDaemon(): rename update daemon from "+updateDaemon+" to "+updateDaemonOld + " status=" + renameRc);
	    }
    } catch (Exception e) {
      LOG.fatal("prepareUpgradeDaemon()", e);
    }
    
    File daemonOld = new File(updateDaemonOld);
    if (!daemonOld.exists())
    {
      LOG.fatal("prepareUpgradeDaemon(): update daemon old not available. Emergency !!!!! ");
    }
    else
    {
      if (LOG.isInfoEnabled())
      {
        LOG.info("prepareUpgradeDaemon(): make sure the daemon has execution rights "+updateDaemon);
        LOG.info("Is Execute allow : " + daemonOld.canExecute());
      }
      // The boolean result of setExecutable is ignored; the log line just before it records the
      // state that was found.
      daemonOld.setExecutable(true);
    }
    return rc;
  }

  //co this function executes the cleanup jobs that must be executed after the daemon has done his jobs
  private static int restoreUpgradeDaemon()
  {
    // Undoes the rename done by prepareUpgradeDaemon by moving swupdated.old back to swupdated.
    // The activate and deactivate methods call it only when the daemon command fails or throws, so
    // after a successful start swupdated.old stays in place. The method always returns 0, and a
    // failed rename is only logged.
    int rc = 0;
    String updateDaemon     = GWGlobal.getInstPath()+"scripts/swupdated";
    String updateDaemonOld  = updateDaemon+".old";
    
    if (LOG.isInfoEnabled())
    {
      LOG.info("restoreUpgradeDaemon(): rename update daemon from "+updateDaemonOld+" to "+updateDaemon);
    }
    try {
    	File daemon = new File(updateDaemonOld);
    	if (!daemon.renameTo(new File(updateDaemon))) {
    		LOG.warn("Not possible to rename existing file "+daemon.getAbsolutePath()+" to "+updateDaemon);
    	}
    } catch (Exception e) {
      LOG.fatal("restoreUpgradeDaemon()", e);
    }
    
    return rc;
  }

  //
  // a c t i v a t e  S o f t w a r e
  //
  public static boolean activateSoftware()
  {
    // Equivalent to passing no backup set and no BIOS upgrade, so the command is just
    // swupdated.old --extract.
    return activateSoftware(null, false);
  }

  //co call for update daemon which activate new Software
  public static boolean activateSoftware(String autoRestoreBackupSet, boolean doDSCXLBiosUpgrade)
  {
      Integer retVal = 0;
      String swDaemon = GWGlobal.getInstPath()+"scripts/swupdated";
      // The command is built as a single string with the backup set always last. For example, with
      // a BIOS upgrade and the backup set /data/set1 it becomes the install path plus
      // scripts/swupdated.old --extract --biosupdate /data/set1.
      String updateDaemonCmd = swDaemon + ".old --extract";
      if (doDSCXLBiosUpgrade)
      {
          updateDaemonCmd += " --biosupdate";
      }
      if ((autoRestoreBackupSet != null) && (autoRestoreBackupSet.length() > 0)) {
           if(LOG.isInfoEnabled())
           {
               LOG.info("activateSoftware() automatic restore backup set supplied: " + autoRestoreBackupSet);
           }
           File dir = new File(autoRestoreBackupSet);
           // A backup set that does not exist or is not a directory sets retVal to -1. The daemon
           // is then neither prepared nor started, and false is returned.
           if ((dir.exists() == true) && (dir.isDirectory() == true)) {
                updateDaemonCmd += (" " + autoRestoreBackupSet);           
           }
           else {
               LOG.info("activateSoftware() supplied backup set is invalid");
               retVal = -1;
           }
      }
      if (retVal == 0) {
        // Must run before the command, because the command calls swupdated.old, which this step
        // creates.
        prepareUpgradeDaemon();
        try {
            // An exception is treated like a non-zero exit code: retVal becomes -1 and the daemon
            // rename is undone.
            retVal = new ExecCmd(updateDaemonCmd).runRetVal();
        } catch (IOException | InterruptedException ex) {
            LOG.error(ex);
            retVal = -1;
        }
        if (retVal == 0)
        {
          LOG.info("activateSoftware(): update daemon started");
        }
        else
        {
          LOG.fatal("activateSoftware(): could not start update daemon");
          restoreUpgradeDaemon();
        }
      }
      return (retVal == 0) ? true : false;
  }

  //
  // a c t i v a t e  H o t f i x
  //
  public boolean activateHotfix(boolean autoDeactivatOnFailure, boolean doDSCXLBiosUpgrade)
  {
    // retVal starts at -1, so when running the command throws, the result counts as a failure and
    // restoreUpgradeDaemon runs. The command is swupdated.old --extract hfactivate, followed by
    // the optional --autodeact and --biosupdate, in that order.
    Integer retVal = -1;
    String updateDaemon = GWGlobal.getInstPath()+"scripts/swupdated";
    String updateDaemonCmd = updateDaemon + ".old --extract hfactivate";
    if (autoDeactivatOnFailure)
    {
      updateDaemonCmd += " --autodeact";
    }
    if (doDSCXLBiosUpgrade)
    {
        updateDaemonCmd += " --biosupdate";
    }
    prepareUpgradeDaemon();
    try {
        retVal = new ExecCmd(updateDaemonCmd).runRetVal();
    } catch (IOException | InterruptedException ex) {
        LOG.error(ex);
    }
    if (retVal == 0)
    {
      LOG.info("activateHotfix(): update daemon started");
    }
    else
    {
      LOG.fatal("activateHotfix(): could not start update daemon");
      restoreUpgradeDaemon();
    }
    return (retVal == 0) ? true : false;
  }

  //
  // d e a c t i v a t e  H o t f i x
  //
  public boolean deactivateHotfix()
  {
    // Follows the same flow as activateHotfix, but with the fixed argument hfdeactivate and no
    // options. The start value of -1 makes a thrown exception count as a failure.
    Integer retVal = -1;
    String updateDaemon = GWGlobal.getInstPath()+"scripts/swupdated";
    String updateDaemonCmd = updateDaemon + ".old --extract hfdeactivate";
    
    prepareUpgradeDaemon();
    // update daemon
    try {
        retVal = new ExecCmd(updateDaemonCmd).runRetVal();
    } catch (IOException | InterruptedException ex) {
        LOG.error(ex);
    }
    if (retVal == 0)
    {
      LOG.info("deactivateHotfix(): update daemon started");
    }
    else
    {
      LOG.fatal("deactivateHotfix(): could not start update daemon");
      restoreUpgradeDaemon();
    }
    return (retVal == 0) ? true : false;
  }

  //
  // a c t i v a t e                     C o n f i g uration
  // a c t i v a t e  Security Configuration
  //
  public static boolean activateConfig(boolean includeDB)
  {
    // Restores the general configuration from IMPORT_FILE onto the paths returned by
    // GWGlobal.getBackupFiles, optionally followed by the database restore. When IMPORT_FILE is
    // missing, opening it fails and false is returned, although certificate distribution still
    // runs if the incoming directory holds files.
    return activateConfig(IMPORT_FILE, GWGlobal.getBackupFiles(), includeDB);
  }
  public static boolean activateSecurityConfig()
  {
    // Restores certificates only: there is no database restore, and every match with
    // SEC_BACKUP_FILES ends up in CERTIFICATES_INCOMING_DIR.
    return activateConfig(SEC_IMPORT_FILE, SEC_BACKUP_FILES, false);
  }

  
  // checks that a zip entry name resolves to a file below the working directory
  private static boolean isWithinWorkingDir(String name) throws IOException
  {
    // Both paths are made canonical against the JVM's working directory, which resolves ..
    // segments and symbolic links. With working directory /opt/w, the name conf/a.xml gives
    // /opt/w/conf/a.xml and passes, while ../x gives /opt/x and fails. The name . equals the base
    // and fails, and an absolute name such as /etc/x fails unless it lies under /opt/w.
    File base = new File(".").getCanonicalFile();
    File target = new File(name).getCanonicalFile();
    return !target.equals(base) && target.toPath().startsWith(base.toPath());
  }

  //co function that uncompress the zipped config files and stores them correctly on disk
  private static boolean activateConfig(String zipFile, String[] configFiles, boolean includeDB)
  {
    // Each zip entry is first written to the working directory under its entry name. It is then
    // moved with /bin/mv --force to every listed config path that ends with that name; for
    // example, entry conf/db.xml goes onto the config path plus conf/db.xml. An entry that matches
    // no listed path stays in the working directory. retVal becomes false on any failed move or
    // I/O error, and an I/O error also stops processing of the remaining entries.
    boolean retVal = true;
    int read = 0;
    byte[] buffer = new byte[1024];
    FileOutputStream out = null;
    FileInputStream fis= null;
    Integer res = null;
    ZipInputStream in = null;

    try
    {
      fis = new FileInputStream(zipFile);
      in = new ZipInputStream(fis);
      ZipEntry entry;
      while ((entry = in.getNextEntry()) != null)
      {
    	// temporary unzip the config file 
        if (!isWithinWorkingDir(entry.getName()))
        {
          LOG.warn("activateConfig(): skipping entry "+entry.getName());
          continue;
        }
        // Parent directories of the entry name are not created here, so an entry in a subdirectory
        // needs that directory to exist in the working directory. Otherwise the open throws and
        // the loop ends with retVal false.
        out = new FileOutputStream(entry.getName());
        String[] cmd = null;
        
        // process the config file
        while ((read = in.read(buffer, 0, 1024)) != -1)
        {
          // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
          // exactly one entry.
          out.write(buffer, 0, read);
        }
        out.close();out=null;

        // move config file to corresponding place on disk
        for (int i=0; i<configFiles.length; i++)
        {
          // A path equal to the entry name is skipped, so only a longer path ending with the name
          // counts. The suffix test is purely textual, so entry b.xml would also match /x/ab.xml.
          if (!configFiles[i].equals(entry.getName()) &&
          configFiles[i].endsWith(entry.getName()))
          {
            if (configFiles[i].startsWith(CERTIFICATES_DIR))
            {
              // certificate files go to the incoming directory
              cmd = new String[] {"/bin/mv", "--force", entry.getName(), CERTIFICATES_INCOMING_DIR};
              LOG.info("moved "+entry.getName()+" "+CERTIFICATES_INCOMING_DIR);
            }
            else
            {
            	cmd = new String[] {"/bin/mv", "--force", entry.getName(), configFiles[i]};
            	LOG.info("moved "+entry.getName()+" "+configFiles[i]);
            }

            res = new ExecCmd(cmd).runRetVal() ;
            // Failures accumulate: one failed move marks the whole import as failed, but the
            // remaining entries are still processed.
            retVal = retVal && (res == 0);
          }
        }
      }
      in.close();
    }
    catch (InterruptedException | IOException e) {
      retVal = false;
      LOG.fatal("activateConfig()", e);
    }
    finally
    {
    	Util.closeStream(in);
    	Util.closeStream(fis);
    	Util.closeStream(out);
    }

    // distribute and activate certificates if any imported
    File certDir = new File(CERTIFICATES_INCOMING_DIR);
    // Runs whenever the incoming directory holds any file, whether or not extraction succeeded and
    // whether or not the files came from this import. The script's exit code is only logged and
    // does not change the result.
    if (certDir.list() != null && certDir.list().length > 0)
    {
      if (LOG.isDebugEnabled())
      {
        LOG.debug("distributing and activating "+certDir.list().length+" certificate file(s)");
      }
      try {
          res = new ExecCmd("/opt/webservice/scripts/distributeCertificate.sh").runRetVal();
      } catch (IOException | InterruptedException ex) {
          LOG.error(ex);
          res = -1;
      }
      if (res != 0)
      {
        LOG.error("Error while trying to distribute certificate files!");
      }
    }
    
    // restore the DTB database if it is included
    if (retVal)   {       
        // include db restore if necessary
        if (includeDB)   
        {


        
            // controlOutput starts at 1 so that a thrown exception counts as a failure. Both
            // commands run in order, unpacking first and restoring second. A non-zero result from
            // either returns false at once, which also leaves the import zip on disk, because the
            // deletion further down is skipped.
            int controlOutput=1; 
            
             try {
           controlOutput = new ExecCmd(DBUtils.BEFORE_RESTORE_CMD).runRetVal();
           
       } catch (Exception e) {
           LOG.info("no  backup file to unzip " + e);
       }
           
      if (controlOutput != 0)
              return false;
            else
             LOG.info("Backup file was unzipped...");
              retVal = true ;
              controlOutput = 1; 

             try
           {
               controlOutput = new ExecCmd(DBUtils.DTB_BEER_RESTORE).runRetVal();
          }catch(Exception ex){
               LOG.error("error while executing a BEER Restore ");
                           
           }

              
          if (controlOutput != 0)
              return false;
           else
             LOG.info("DTB was restored...");
           
      }
    }
    
    
    
    // delete config ZIP file (not needed anymore)
    fDeleteFile(zipFile);

    try
    {
      if (out != null) out.close();
    }
    catch (Exception e)
    {
      LOG.warn(e);
    }

    //co now the buffered input stream can be closed

    try
    {
      if (fis != null) fis.close();
    }
    catch (Exception e)
    {
      LOG.warn(e);
    }
    
    return retVal;
  }

      /**
       * Repeats the extraction, move and certificate distribution of activateConfig, but without
       * any database restore and without logging each move. The import zip is deleted in every
       * case, including failure.
       */
      private static boolean activateDTBConfig(String zipFile, String[] configFiles)
      {
        boolean retVal = true;
        int read = 0;
        byte[] buffer = new byte[1024];
        FileOutputStream out = null;
        FileInputStream fis = null;
        Integer res = null;
        ZipInputStream in = null;

                  try
                  {
                    fis = new FileInputStream(zipFile);
                    in = new ZipInputStream(fis);
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null)
                    {
                          // temporary unzip the config file 
                        if (!isWithinWorkingDir(entry.getName()))
                        {
                          LOG.warn("activateConfig(): skipping entry "+entry.getName());
                          continue;
                        }
                        out = new FileOutputStream(entry.getName());
                        String[] cmd = null;

                        // process the config file
                        while ((read = in.read(buffer, 0, 1024)) != -1)
                        {
                          out.write(buffer, 0, read);
                        }
                        out.close();out=null;

                        // move config file to corresponding place on disk
                        for (int i=0; i<configFiles.length; i++)
                        {
                          if (!configFiles[i].equals(entry.getName()) &&
                          configFiles[i].endsWith(entry.getName()))
                          {
                            if (configFiles[i].startsWith(CERTIFICATES_DIR))
                            {
                              // certificate files go to the incoming directory
                              cmd = new String[] {"/bin/mv", "--force", entry.getName(), CERTIFICATES_INCOMING_DIR};
                            }
                            else
                            {
                                    cmd = new String[] {"/bin/mv", "--force", entry.getName(), configFiles[i]};
                            }

                            res = new ExecCmd(cmd).runRetVal() ;
                            retVal = retVal && (res == 0);
                          }
                        }
                    }
                    in.close();
                  }
                  catch (InterruptedException | IOException e) {
                    retVal = false;
                    LOG.fatal("activateConfig()", e);
                  }
                  finally
                  {
                          Util.closeStream(in);
                          Util.closeStream(fis);
                          Util.closeStream(out);
                  }

                  // distribute and activate certificates if any imported
                  File certDir = new File(CERTIFICATES_INCOMING_DIR);
                  if (certDir.list() != null && certDir.list().length > 0) {
                      if (LOG.isDebugEnabled()) {
                          LOG.debug("distributing and activating " + certDir.list().length + " certificate file(s)");
                      }

                        try {
                            res = new ExecCmd("/opt/webservice/scripts/distributeCertificate.sh").runRetVal();

                        } catch (IOException | InterruptedException ex) {
                            LOG.error(ex);
                            res = -1;
                        }

                        if (res != 0) {
                            LOG.error("Error while trying to distribute certificate files!");
                        }
                    }
                  // delete config ZIP file (not needed anymore)      
                  fDeleteFile (zipFile);

                  try
                  {
                    if (out != null) out.close();
                  }
                  catch (Exception e)
                  {
                    LOG.warn(e);
                  }

                  //co now the buffered input stream can be closed

                  try
                  {
                     if (fis != null) fis.close();
                  } 
  		  catch (Exception e)
                  {
                    LOG.warn(e);
                  }
                   
                 return retVal;
  }

  //
  // p r e p a r e    I m p o r t
  // p r e p a r e    S e c u r i t y    I m p o r t
  //
  public boolean prepareImport()
  {
    return prepareImport(RequestHandler.UPLOAD_FILE_NAME, IMPORT_FILE);
  }
  public boolean prepareSecurityImport()
  {
    return prepareImport(RequestHandler.UPLOAD_FILE_NAME, SEC_IMPORT_FILE);
  }
  /**
   * Moves the upload with mv -f, overwriting any earlier import file. The result is true only for
   * exit code 0; an exception while running the command also yields false.
   */
  private boolean prepareImport(String uploadFileName, String importFileName)
  {
    // rename the file to corresponding configuration import file name
    String cmd = "/bin/mv -fv "+uploadFileName+" "+importFileName;
    int retVal = -1;
    try {
        retVal = new ExecCmd(cmd).runRetVal();
    } catch (IOException | InterruptedException ex) {
        LOG.error(ex);
    }
    return retVal == 0;
  }

  //
  // p r e p a r e    E x p o r t
  // p r e p a r e    S e c u r i t y   E x p o r t
  //
  public boolean prepareExport()
  {
	  // Exports the general configuration including the database backup, with entry names relative
	  // to the config path.
	  return prepareExport(EXPORT_FILE, GWGlobal.getBackupFiles(), true);
  }
  public void prepareLogExport(boolean[] components)
  {
	  // Passing null for includeOnlyCurrentFiles means archived and compressed logs are collected
	  // too, with no age filter.
	  prepareLogExport(components, null, 0);
  }
  
  /**
   * Age is measured from the last-modified time, and toDays truncates. A file changed 36 hours ago
   * counts as 1 day and is kept for days = 1, while one changed 50 hours ago counts as 2 and is
   * dropped. One unreadable path throws and aborts the whole filter, in which case
   * prepareLogExport keeps the unfiltered list.
   */
  private List<String> filterLogsAccordingToACreationDate(int days, List<String> filesPath) throws IOException {
      Date date = new Date();
      long currentTimeInMillis = date.getTime();

      List<String> filteredFiles = new ArrayList<>();

      for(String path:filesPath) {
          BasicFileAttributes attr = Files.readAttributes(Paths.get(path), BasicFileAttributes.class);

          long fileCreationTimeInMillis = attr.lastModifiedTime().toMillis();

          long calculatedDays = TimeUnit.MILLISECONDS.toDays(currentTimeInMillis - fileCreationTimeInMillis);

          if(calculatedDays <= days) {
              filteredFiles.add(path);
          }
      }

      return filteredFiles;
  }
  
  /**
   * components is indexed like GWGlobal.logsConfig.getLogPath(), so it needs at least that many
   * elements. Selected components contribute space-separated regexes and directories. The files
   * found locally, and on multi-node systems those fetched from the peer and quorum nodes, are
   * zipped into LOG_EXPORT_FILE. Problems are only logged, and compressFiles stores the zip size
   * in this job.
   */
  public void prepareLogExport(boolean[] components, String includeOnlyCurrentFiles, int daysOld)
  {
    String log_dir = "";
    boolean LOGBOOK_include = false;
    boolean includeArchivedFiles = false;
    String regexs = "";
    String regexs_remote = "";
    String regexs_remote_compressed = "";
    String regexs_other = "";
    String dirs = "";
    String dirs_remote = "";
    String dirs_remote_compressed = "";
    
    File logDirectory = new File(GWGlobal.getConfigPath());
    File[] iLogFiles = logDirectory.listFiles(new FileFilter() {
        public boolean accept(File d) {
            return d.getName().startsWith("logs-");
        }
    });
    
    // Archived files are included when includeOnlyCurrentFiles is null or an age limit is given.
    // So (null, 0) and ("x", 7) include them, while ("x", 0) does not; only null is tested, so the
    // string's content has no effect.
    if (includeOnlyCurrentFiles == null || daysOld > 0)
    	includeArchivedFiles = true;

    //delete old logs-filter files
    for (int j = 0; j < iLogFiles.length; j++) {
    	// Files in the config path whose names start with logs- are removed before any collection
    	// starts.
    	if (LOG.isDebugEnabled()) LOG.debug("delete logFile: " + iLogFiles[j].getName());
    	fDeleteFile(GWGlobal.getConfigPath() + iLogFiles[j].getName());
    }


    
    // collect patterns and directories of the selected components
    for (int i = 0; i < GWGlobal.logsConfig.getLogPath().size(); i++) {
      if (components[i])
      {
        LOG.info("*****************************component: "+i+components[i]);
        LOG.info("***************************** component name "+GWGlobal.logsConfig.getLogPath().get(i).getComponet());
        // The logbook is added only when its component is selected and archived files are
        // included.
        if ((GWGlobal.logsConfig.getLogPath().get(i).getComponet()).contains("LOGBOOK") && includeArchivedFiles)
        {          
            LOGBOOK_include = true;
        }
        
          String comp_regex = GWGlobal.logsConfig.getLogPath().get(i).getRegex();
          // A component regex containing the placeholder yyyy-mm-dd is narrowed to today's file by
          // substituting the current date in yyyy-MM-dd form. The compressed regex added below is
          // used as configured.
          if (comp_regex.contains("yyyy-mm-dd"))
          {
              Date dNow = new Date( );
              SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
              String date_replace = comp_regex.replace("yyyy-mm-dd", ft.format(dNow));
              regexs += " " + date_replace;
          }
          else            
          {             
              regexs += " " + comp_regex;
          }
        if (includeArchivedFiles)
            regexs += " " + GWGlobal.logsConfig.getLogPath().get(i).getRegex_compressed();
        // regexs_remote, regexs_other and regexs_remote_compressed are joined without a leading
        // space. regexs and dirs always gain one, so splitting either of them later yields an
        // empty first token.
        if (!regexs_remote.isEmpty())
          regexs_remote += " " + GWGlobal.logsConfig.getLogPath().get(i).getRegex_remote();
        else
          regexs_remote += GWGlobal.logsConfig.getLogPath().get(i).getRegex_remote();
        if (!regexs_other.isEmpty())
          regexs_other += " " + GWGlobal.logsConfig.getLogPath().get(i).getOther();
        else
          regexs_other += GWGlobal.logsConfig.getLogPath().get(i).getOther();
        if (includeArchivedFiles)
          if (!regexs_remote_compressed.isEmpty())
              regexs_remote_compressed += " " + GWGlobal.logsConfig.getLogPath().get(i).getRegex_remote_compressed();
          else
              regexs_remote_compressed += GWGlobal.logsConfig.getLogPath().get(i).getRegex_remote_compressed();
        
        // Without archived files, the olddisk and newdisk parts are removed from any directory
        // that contains /olddisk/, so /var/olddisk/log/app becomes /var/log/app. With archived
        // files, the configured directory is kept as it is.
        if (includeArchivedFiles)
          dirs += " " + GWGlobal.logsConfig.getLogPath().get(i).getDir();
        else {
            String comp_dir = GWGlobal.logsConfig.getLogPath().get(i).getDir();
            if (comp_dir.contains("/olddisk/")) { // do not change dir name here
                String tmp_dir = comp_dir.replace("/olddisk","");
                dirs += " " + tmp_dir.replace("/newdisk","");
            }
            else
                dirs += " " + comp_dir;
        }
        // With archived files, a remote directory under /var/ is listed three times, for example
        // /var/log/app, /var/olddisk/log/app and /var/newdisk/log/app. When both the accumulated
        // string and this component's remote directory are empty, the else branch appends nothing.
        if (!dirs_remote.isEmpty() || !GWGlobal.logsConfig.getLogPath().get(i).getDir_remote().isEmpty()) {
            String comp_dir = GWGlobal.logsConfig.getLogPath().get(i).getDir_remote();
            if (includeArchivedFiles) {
              dirs_remote += " " + comp_dir;
              if (comp_dir.contains("/var/")) {
                  String old_log_dir = comp_dir.replace("/var/","/var/olddisk/");
                  String new_log_dir = comp_dir.replace("/var/","/var/newdisk/");
                  dirs_remote += " " + old_log_dir + " " + new_log_dir;
                  if (LOG.isDebugEnabled()) LOG.debug("****** comp_remote_dirs : " + comp_dir + ", + " + old_log_dir + ", + " + new_log_dir); 
              }
            }
            else { // do not change dir name here
                if (comp_dir.contains("/olddisk/")) {
                    String tmp_dir = comp_dir.replace("/olddisk","");
                    dirs_remote  += " " + tmp_dir.replace("/newdisk","");
                }
                else
                    dirs_remote  += " " + comp_dir;
            }
        }
        else
          dirs_remote += GWGlobal.logsConfig.getLogPath().get(i).getDir_remote();
        
        if (includeArchivedFiles)
          if (!dirs_remote_compressed.isEmpty() || !GWGlobal.logsConfig.getLogPath().get(i).getDir_remote_compressed().isEmpty())
          {
            String comp_dir = GWGlobal.logsConfig.getLogPath().get(i).getDir_remote_compressed();
            dirs_remote_compressed += " " + comp_dir;
            if (comp_dir.contains("/var/")) {
                String old_log_dir = comp_dir.replace("/var/","/var/olddisk/");
                String new_log_dir = comp_dir.replace("/var/","/var/newdisk/");
                dirs_remote_compressed += " " + old_log_dir + " " + new_log_dir;
                if (LOG.isDebugEnabled()) LOG.debug("****** comp_remote_compressed_dirs : " + comp_dir + ", + " + old_log_dir + ", + " + new_log_dir); 
            }
          }
          else
              dirs_remote_compressed += GWGlobal.logsConfig.getLogPath().get(i).getDir_remote_compressed();
        
      // A component command runs locally and then, through sshx or sshq, on each remote node that
      // checkIfRemoteReachable reports as reachable for "b" or "q". Exit codes are ignored, and an
      // exception only logs its message, so collection continues with the next component.
      String cmd = GWGlobal.logsConfig.getLogPath().get(i).getCmd();

         try {
                if (!cmd.equals("")) {
                    new ExecCmd(cmd).runRetVal();
                    if ( (DBTools.checkIfRemoteReachable("b")) == true)
                    {             
                        String[] cmdArray = new String[2];
                        cmdArray[0] = "/opt/webservice/scripts/sshx";
                        cmdArray[1] = cmd;
                        new ExecCmd( cmdArray ).runRetVal();
                    }
                    if ( (DBTools.checkIfRemoteReachable("q")) == true)
                    {             
                        String[] cmdArray = new String[2];
                        cmdArray[0] = "/opt/webservice/scripts/sshq";
                        cmdArray[1] = cmd;
                        new ExecCmd( cmdArray ).runRetVal();
                    }
                }
            } catch (Exception e) {
                LOG.error(e.getMessage());
            }
      }
    }
    
    // add files based on name and path (regex)
    ArrayList<String> filteredFileList = new ArrayList();
        ArrayList<String> filteredFileListOld = new ArrayList();
        ArrayList<String> filteredFileListNew = new ArrayList();
    ArrayList<String> filteredFileListOther = new ArrayList();
    // Local regex matches are taken from the whole tree under the log path. With archived files,
    // the olddisk log tree is also searched when /var/olddisk is a directory; otherwise the
    // newdisk tree is searched when /var/newdisk is one. The two are never both searched.
    if (!regexs.equals("")) {
      log_dir = GWGlobal.getLogPath();


      ArrayList<String> fileList = new ArrayList<String>();
      addDir(fileList, new File(log_dir));
      filteredFileList = findFilesByPattern(fileList, regexs, GWGlobal.getLogPath());
        
                                     
      if (includeArchivedFiles)
      {
          ArrayList<String> fileListOtherWorld = new ArrayList<String>();
          File old_d = new File("/var/olddisk");
          if (old_d.exists() && old_d.isDirectory()) {
              addDir(fileListOtherWorld, new File(GWGlobal.getLogPathOlddisk()));
                filteredFileListOld = findFilesByPattern(fileListOtherWorld, regexs, GWGlobal.getLogPathOlddisk());
                if (filteredFileListOld != null) {
                    filteredFileList.addAll(filteredFileListOld);
                }
          }
          else {
              File new_d = new File("/var/newdisk");
                if (new_d.exists() && new_d.isDirectory()) {
                    addDir(fileListOtherWorld, new File(GWGlobal.getLogPathNewdisk()));
                  filteredFileListNew = findFilesByPattern(fileListOtherWorld, regexs, GWGlobal.getLogPathNewdisk());
                  if (filteredFileListNew != null) {
                      filteredFileList.addAll(filteredFileListNew);
                  }
                }
            }
      }
    }

    if (!regexs_other.equals("")) {
      ArrayList<String> fileListOther = new ArrayList<String>();
      // Each token of regexs_other may be a file, a directory, or a pattern with '*' that is
      // resolved against its parent directory.
      fileListOther = findFilesByPatternFromDirs(regexs_other);
                
      if (fileListOther != null) {
        filteredFileList.addAll(fileListOther);
      }
    }
    
    // Directories are listed recursively. The olddisk or newdisk variants are derived by textually
    // replacing every /var/ in the whole dirs string, with the same either-or choice as for the
    // regex files.
    if (!dirs.equals("")) {
      filteredFileListOther = findFilesFromDirs(dirs);
        if (includeArchivedFiles && dirs.contains("/var/")) {
            File old_d = new File("/var/olddisk");
          if (old_d.exists() && old_d.isDirectory()) {
              ArrayList<String> filteredOldFileList = new ArrayList();
                String old_log_dir = dirs.replace("/var/","/var/olddisk/");
                filteredOldFileList = findFilesFromDirs(old_log_dir);
                if (LOG.isDebugEnabled()) LOG.debug("****** dirs - file list (old): " + old_log_dir); 
                if (filteredOldFileList != null) {
                  filteredFileListOther.addAll(filteredOldFileList);
                }
          }
          else {
              File new_d = new File("/var/newdisk");
                if (new_d.exists() && new_d.isDirectory()) {
                    ArrayList<String> filteredNewFileList = new ArrayList();
                    String new_log_dir = dirs.replace("/var/","/var/newdisk/");
                    filteredNewFileList = findFilesFromDirs(new_log_dir);
                    if (LOG.isDebugEnabled()) LOG.debug("****** dirs - file list (new): " + new_log_dir); 
                    if (filteredNewFileList != null) {
                        filteredFileListOther.addAll(filteredNewFileList);
                    }
                }
            }
        }
    }
    
    
    
    // collecting logBook files
    
    ArrayList<String> lGBKFiles = null;
    
    // The local logbook directory contributes its .gz files whose names contain logBook. A
    // non-null lGBKFiles also causes the logbook glob to be added to the remote file list later.
    if (LOGBOOK_include)
    {
        File logbkdir = new File(LGBK_DIR);
        if(logbkdir.exists())
        {
            lGBKFiles = new ArrayList<String>();
            
            
            File[] logbkFiles = logbkdir.listFiles(new FilenameFilter() {
				
				@Override
				public boolean accept(File dir, String name) {
					 return name.endsWith(".gz");
				}
			});
            for (File file : logbkFiles) {
            	
                if (file.getName().contains("logBook")) {
                     lGBKFiles.add(file.getPath());
                }
            }
            filteredFileList.addAll(lGBKFiles);
        }
    }
    
    
   
    // The age filter covers local files only and runs before remote files are added. For remote
    // files, the age limit is passed to the remote script as its -a argument.
    filteredFileList.addAll(filteredFileListOther);
    if (daysOld > 0) {
        try {
            filteredFileList = new ArrayList<String>(filterLogsAccordingToACreationDate(daysOld, filteredFileList));
        } catch (IOException ex) {
            LOG.error(ex);
        }
    }
    // get remote logs (HD / CCX)
    ArrayList<String> filteredFileListRemote = null;
    String REMOTE_LOG_DIR = "";
    String system = DBUtils.getProperty("system.multiNodeSystem"); 
    // Remote collection happens only for the multiNodeSystem values 10, 60 and 62; of these, 10
    // and 62 also have a quorum node.
    if (system != null && (system.equals("10") || system.equals("60") || system.equals("62")))
    {
      String nameNode1 = DBUtils.getProperty("system.name-node1");
      String nameNode2 = DBUtils.getProperty("system.name-node2");
      String myName = "";
      try {
          myName = (new ExecCmd("/bin/hostname")).runStdOut();
          myName = myName.trim();
      } catch (Exception e) {
          LOG.error("Command could not be executed: /bin/hostname");
      }
      
      String dir = "", quorumNode = "";
      boolean hasQuorumNode = false;
      
      // The staging directory is named after the other node: when the host name equals node 1, the
      // peer's logs go to remote_CCB_Logs, and in every other case to remote_CCA_Logs.
      if (myName.equals(nameNode1))
      {
          REMOTE_LOG_DIR = "/var/opt/webservice/tmp/remote_CCB_Logs/";
      } else {
          REMOTE_LOG_DIR = "/var/opt/webservice/tmp/remote_CCA_Logs/";
      }
      
      String REMOTE_LOG_FILE_2 = REMOTE_LOG_DIR+"remote.tar.gz";
      String REMOTE_LOG_FILE = REMOTE_LOG_DIR+"remote.tar";
      String REMOTE_LOG_LOG_FILE = REMOTE_LOG_DIR+"remote_logs.log";
      
      if (system.equals("10") || system.equals("62"))
      {
          hasQuorumNode = true;
          quorumNode = DBUtils.getProperty("system.nameQuorumNode");
      }
      
      // mkdir exit codes are ignored, so an already existing directory does not stop the export.
      try {
        dir = REMOTE_LOG_DIR;
        new ExecCmd("/bin/mkdir "+dir).runRetVal();
        if (hasQuorumNode)
        {
            if (LOG.isDebugEnabled()) LOG.debug("quorumNode: "+quorumNode);
            if (LOG.isDebugEnabled()) LOG.debug("dir: "+dir);
            dir = REMOTE_QUORUM_LOG_DIR;
            new ExecCmd("/bin/mkdir "+dir).runRetVal();
        }
      } catch (Exception e) {
          LOG.error("Command could not be executed: mkdir "+dir);
      }
      
      // system_info
      FileWriter fw = null;
      try
      {
        // system_info is recreated on each export with the two node names and, on quorum systems,
        // the quorum node name. It is appended to the zip later and deleted afterwards.
        File infoFile = new File(HOST_INFO_FILE);
		if (infoFile.exists() && !infoFile.delete()) {
			LOG.warn("Failed to delete existing file " + infoFile.getAbsolutePath());
		}

		if (!infoFile.createNewFile()) {
			LOG.warn("Not possible to create empty file " + infoFile.getAbsolutePath() + " - file already exists");
		}
        fw = new FileWriter(infoFile);
        fw.write("Name Node 1 / CCA: \t"+nameNode1+"\n");
        fw.write("Name Node 2 / CCB: \t"+nameNode2+"\n");
        if (hasQuorumNode)
        {
          fw.write("Name Node Q: \t\t"+quorumNode+"\n");
        }
      }
      catch (IOException io){
        LOG.error("IOException at file system_info! - "+io.getMessage(), io);
      } finally {
		Util.closeStream(fw);
	  }
        
      LOG.debug("fetch remote log files");
      
      // PREPARE NODE STRINGS
      // remote logs | not compressed | compressed
      
      String[] stringsRemote = regexs_remote.split(" ");
      String regexsRemoteFinal = "";
      // Each remote regex is turned into absolute paths below /var/log. For example, messages.*
      // becomes /var/log/messages.*, and with archived files also /var/olddisk/log/messages.* and
      // /var/newdisk/log/messages.*. Empty tokens are joined unchanged, which can leave extra
      // spaces in the list.
      for (int i = 0; i < stringsRemote.length; i++)
      {
        if ( stringsRemote[i].length() > 0)
        {
            if (includeArchivedFiles) {
              stringsRemote[i] = "/var/log/"+stringsRemote[i] + " /var/olddisk/log/"+stringsRemote[i] + " /var/newdisk/log/"+stringsRemote[i];
            }
            else {
                stringsRemote[i] = "/var/log/"+stringsRemote[i];
            }
        }
        if (regexsRemoteFinal.equals(""))
          regexsRemoteFinal += stringsRemote[i];
        else
          regexsRemoteFinal += " "+stringsRemote[i];
      }

      if (includeArchivedFiles)
          if (LOGBOOK_include)
          {
              if (regexsRemoteFinal.isEmpty())
                regexsRemoteFinal += ASSISTANT_ARCHIVED_LOG_FILES;
              else
                regexsRemoteFinal += " "+ASSISTANT_ARCHIVED_LOG_FILES;
          }
      
      // filesRemoteToCompress combines the uncompressed remote patterns with the remote
      // directories and is passed to the script as -c. filesRemote holds the compressed patterns,
      // the compressed directories and possibly the logbook glob, and is passed as -d.
      String filesRemoteToCompress = "";
      if (!regexsRemoteFinal.isEmpty() || !dirs_remote.isEmpty())
        filesRemoteToCompress = regexsRemoteFinal + " " + dirs_remote;
      
      String[] stringsRemoteCompressed = regexs_remote_compressed.split(" ");
      String regexsRemoteCompressedFinal = "";
      for (int i = 0; i < stringsRemoteCompressed.length; i++)
      {
        if ( stringsRemoteCompressed[i].length() > 0)
        {
            if (includeArchivedFiles)
              stringsRemoteCompressed[i] = "/var/log/"+stringsRemoteCompressed[i] +
                                           " /var/olddisk/log/"+stringsRemoteCompressed[i] +
                                           " /var/newdisk/log/"+stringsRemoteCompressed[i];
            else
              stringsRemoteCompressed[i] = "/var/log/"+stringsRemoteCompressed[i];
        }
        if (regexsRemoteCompressedFinal.equals(""))
          regexsRemoteCompressedFinal = stringsRemoteCompressed[i];
        else
          regexsRemoteCompressedFinal += " "+stringsRemoteCompressed[i];
      }
      
      String filesRemote = "";
      if (lGBKFiles != null)
      {
        filesRemote = filesRemote + "/var/opt/Assistant/data/BACKUP/logbk/logBook.*.gz ";
      }
      if (!regexsRemoteCompressedFinal.isEmpty() || !dirs_remote_compressed.isEmpty())
        filesRemote = filesRemote + regexsRemoteCompressedFinal + " " + dirs_remote_compressed;
      
      if (LOG.isDebugEnabled()) LOG.debug("filesRemote: "+filesRemote);
      if (LOG.isDebugEnabled()) LOG.debug("filesRemoteToCompress: "+filesRemoteToCompress);
      
      String wgetCommand1 = "";
      String wgetCommand2 = "";
      String[] cmdArray = new String[2];
      
      // CHECK IF NODE REACHABLE
      if ((DBTools.checkIfRemoteReachable("b")) == true)
      {
            // The remote script runs with the two lists and the age limit, and its results are
            // then fetched from the other node over HTTP. remote_zipped.tar is fetched only when
            // filesRemote is non-empty, and remote.tar.gz only when filesRemoteToCompress is. Both
            // downloads write their wget log to the same file, and the remote copies are removed
            // afterwards with rm -f through sshx.
            try {
                cmdArray[0] = "/opt/webservice/scripts/sshx";
                cmdArray[1] = "/opt/webservice/install/get_logs_from_remote.sh -d \""+filesRemote+"\" -c \""+filesRemoteToCompress+"\" -a \""+daysOld+"\"";
                ExecCmd e = new ExecCmd(cmdArray);
                LOG.debug("stdout:"+e.runStdOut());
                LOG.debug("stderr:"+e.getStdErr());
            } catch (Exception e) {
                LOG.error("Command could not be executed: "+cmdArray[0]+" "+cmdArray[1]);
            }
        
        // get files from CCA/CCB
        if (myName.equals(nameNode1))
        {
          // Downloads come from the other node: node 2 when this host is node 1, otherwise node 1.
          wgetCommand1 = "wget --no-proxy --output-document "+REMOTE_LOG_FILE+" --output-file "+REMOTE_LOG_LOG_FILE+" http://"+nameNode2+"/tars/remote_zipped.tar";
          wgetCommand2 = "wget --no-proxy --output-document "+REMOTE_LOG_FILE_2+" --output-file "+REMOTE_LOG_LOG_FILE+" http://"+nameNode2+"/tars/remote.tar.gz";
        } else {
          wgetCommand1 = "wget --no-proxy --output-document "+REMOTE_LOG_FILE+" --output-file "+REMOTE_LOG_LOG_FILE+" http://"+nameNode1+"/tars/remote_zipped.tar";
          wgetCommand2 = "wget --no-proxy --output-document "+REMOTE_LOG_FILE_2+" --output-file "+REMOTE_LOG_LOG_FILE+" http://"+nameNode1+"/tars/remote.tar.gz";
        }
        if (!filesRemote.isEmpty())
          try {
            new ExecCmd(wgetCommand1).runRetVal();
          } catch (Exception e) {
            LOG.error("Command could not be executed: "+wgetCommand1);
          }
        if (!filesRemoteToCompress.isEmpty())
          try {
            new ExecCmd(wgetCommand2).runRetVal();
          } catch (Exception e) {
              LOG.error("Command could not be executed: "+wgetCommand2);
          }
        
        cmdArray[0] = "/opt/webservice/scripts/sshx";
        cmdArray[1] = "/bin/rm -f /var/opt/webservice/tmp/remote_zipped.tar /var/opt/webservice/tmp/remote.tar.gz";
		try {
			new ExecCmd(cmdArray).runRetVal();
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + cmdArray[0] + " " + cmdArray[1]);
		}
      }
      
      if (hasQuorumNode)
      {
        // CHECK IF NODE REACHABLE
        if ((DBTools.checkIfRemoteReachable("q")) == true)
        {
            // The quorum node goes through the same run, fetch and remove steps, using sshq, and
            // its tars are stored in REMOTE_QUORUM_LOG_DIR.
            try {
                cmdArray[0] = "/opt/webservice/scripts/sshq";
                cmdArray[1] = "/opt/webservice/install/get_logs_from_remote.sh -d \""+filesRemote+"\" -c \""+filesRemoteToCompress+"\" -a \""+daysOld+"\"";
                ExecCmd e = new ExecCmd(cmdArray);
                LOG.debug("stdout:"+e.runStdOut());
                LOG.debug("stderr:"+e.getStdErr());
            } catch (Exception e) {
                LOG.error("Command could not be executed: "+cmdArray[0]+" "+cmdArray[1]);
            }
        
          // get Quorumfiles from Q
          wgetCommand1 = "wget --no-proxy --output-document "+REMOTE_QUORUM_LOG_FILE+" --output-file "+REMOTE_QUORUM_LOG_LOG_FILE+" http://"+quorumNode+"/tars/remote_zipped.tar";
          wgetCommand2 = "wget --no-proxy --output-document "+REMOTE_QUORUM_LOG_FILE_2+" --output-file "+REMOTE_QUORUM_LOG_LOG_FILE+" http://"+quorumNode+"/tars/remote.tar.gz";
          if (!filesRemote.isEmpty())
            try {
              new ExecCmd(wgetCommand1).runRetVal();
            } catch (Exception e) {
              LOG.error("Command could not be executed: "+wgetCommand1);
            }
          if (!filesRemoteToCompress.isEmpty())
            try {
              new ExecCmd(wgetCommand2).runRetVal();
            } catch (Exception e) {
                LOG.error("Command could not be executed: "+wgetCommand2);
            }

          cmdArray[0] = "/opt/webservice/scripts/sshq";
          cmdArray[1] = "/bin/rm -f /var/opt/webservice/tmp/remote_zipped.tar /var/opt/webservice/tmp/remote.tar.gz";
			try {
				new ExecCmd(cmdArray).runRetVal();
			} catch (Exception e) {
				LOG.error("Command could not be executed: " + cmdArray[0] + " " + cmdArray[1]);
			}
        }
      }
      
      // extract files
      File remoteLogFile = new File(REMOTE_LOG_FILE);
      // Each tar that was downloaded is unpacked into its own directory and then deleted, so only
      // the extracted files are collected. A tar that is missing is skipped.
      File remoteLogFile2 = new File(REMOTE_LOG_FILE_2);
      File remoteQuorumLogFile = new File(REMOTE_QUORUM_LOG_FILE);
      File remoteQuorumLogFile2 = new File(REMOTE_QUORUM_LOG_FILE_2);
      try
      {      
        if (remoteLogFile.exists())
          new ExecCmd("/bin/tar -C "+REMOTE_LOG_DIR+" -xf "+REMOTE_LOG_FILE).runRetVal();
      } catch (Exception e) {
          LOG.error("Command could not be executed: /bin/tar -C REMOTE_LOG_DIR -xf REMOTE_LOG_FILE");
      }
      try
      {      
        if (remoteLogFile2.exists())
          new ExecCmd("/bin/tar -C "+REMOTE_LOG_DIR+" -xf "+REMOTE_LOG_FILE_2).runRetVal();
      } catch (Exception e) {
          LOG.error("Command could not be executed: /bin/tar -C REMOTE_LOG_DIR -xf REMOTE_LOG_FILE2");
      }
      try
      {      
        if (remoteQuorumLogFile.exists())
          new ExecCmd("/bin/tar -C /var/opt/webservice/tmp/remoteQuorumlogs -xf "+REMOTE_QUORUM_LOG_FILE).runRetVal();
      } catch (Exception e) {
          LOG.error("Command could not be executed: /bin/tar -C /var/opt/webservice/tmp/remoteQuorumlogs -xf REMOTE_QUORUM_LOG_FILE");
      }
      try
      {      
        if (remoteQuorumLogFile2.exists())
          new ExecCmd("/bin/tar -C /var/opt/webservice/tmp/remoteQuorumlogs -xf "+REMOTE_QUORUM_LOG_FILE_2).runRetVal();
      } catch (Exception e) {
          LOG.error("Command could not be executed: /bin/tar -C /var/opt/webservice/tmp/remoteQuorumlogs -xf REMOTE_LOG_FILE2");
      }
      
      // delete tarfiles
      fDeleteFile(REMOTE_LOG_FILE);
      fDeleteFile(REMOTE_LOG_FILE_2);
      if (hasQuorumNode)
      {
        fDeleteFile(REMOTE_QUORUM_LOG_FILE);
        fDeleteFile(REMOTE_QUORUM_LOG_FILE_2);
      }
      
      // add files to filteredFileList
      File remoteLogDir = new File(REMOTE_LOG_DIR);
      File remoteQuorumLogDir = new File(REMOTE_QUORUM_LOG_DIR);
      // Everything under the two remote directories is added to the export, independent of the
      // local age filter applied earlier.
      if (remoteLogDir.isDirectory())
      {
        filteredFileListRemote = findFilesFromDirs(remoteLogDir.getPath());
        filteredFileList.addAll(filteredFileListRemote);
      }
      if (remoteQuorumLogDir.isDirectory())
      {
        filteredFileListRemote = findFilesFromDirs(remoteQuorumLogDir.getPath());
        filteredFileList.addAll(filteredFileListRemote);
      }

    }
    
    // add files based on HD/CCX 
    if (system != null && (system.equals("10") || system.equals("60") || system.equals("62")))
    {
      // The array is one element longer than the list, so toArray fills it in place and sets the
      // element after the last file to null. That slot is then overwritten with HOST_INFO_FILE.
      String[] files = new String[filteredFileList.size()+1];
      files = filteredFileList.toArray(files);
      files[filteredFileList.size()] = HOST_INFO_FILE;
      compressFiles(LOG_EXPORT_FILE, files, TMP_LOG_DIR);
      fDeleteFile(HOST_INFO_FILE);
      
    } else {
      String[] files = new String[filteredFileList.size()];
      files = filteredFileList.toArray(files);
      compressFiles(LOG_EXPORT_FILE, files, TMP_LOG_DIR);
    }
    

    
    
    // delete remote log directories
    try { 
         // The remote staging directories are removed only after the zip has been written, because
         // compressFiles reads the extracted files from them.
         new ExecCmd("/bin/rm -rf "+REMOTE_LOG_DIR).runRetVal();
         new ExecCmd("/bin/rm -rf "+REMOTE_QUORUM_LOG_DIR).runRetVal();
    } catch (Exception e) {
    LOG.error("Command could not be executed: /bin/rm -f ");
  }
  }
  
  // returns file name list according to regex pattern
  private static ArrayList<String> findFilesByPattern(ArrayList<String> fileList, String patterns, String patternDir) {
    // Each space-separated pattern is prefixed with patternDir, plus a slash if needed, and used
    // as a full-match Java regex, so dots in the directory act as regex wildcards. With patternDir
    // /var/log/ and pattern app.*\.log, the regex matches /var/log/app1.log and also
    // /var/log/app/x.log, because .* crosses slashes. The break adds each file at most once.
    ArrayList<String> res = new ArrayList<String>();

    ArrayList<String> patternList = new ArrayList<String>();
    String[] patternsAlsArray = patterns.split(" ");
    for (String patern : patternsAlsArray) {
        patternList.add(patternDir + (patternDir.endsWith("/") ? "" : "/") + patern);
    }

    for (String file : fileList) {
        for (String pattern : patternList) {
            if (Pattern.matches(pattern, file)) {
                res.add(file);
            break;
            }
        }
    }
   
    return res;
  }

  // returns file name list according to all files from this directory list
  private static ArrayList<String> findFilesFromDirs(String patternsOther) {
    // Each token is taken as a path. A directory adds all files below it, a regular file adds
    // itself, and anything else, including an empty token, is skipped. Returned paths use forward
    // slashes.
    ArrayList<String> res = new ArrayList<String>();
    String[] patternsAlsArray = patternsOther.split(" ");
    
    for (String dir : patternsAlsArray) {
      File d = new File(dir);
      if (d.exists() && d.isDirectory()) 
          addDir(res, d);
      if (d.exists() && d.isFile()) 
          res.add(d.getPath().replace(File.separatorChar, '/')); 
    }

    return res;
  }
  
  // returns file name list for the given space separated files, directories and patterns
  // a pattern containing '*' is matched as regex against the files of its parent directory
  private static ArrayList<String> findFilesByPatternFromDirs(String patternsOther) {
    // For a token such as /var/log/app.*, the parent /var/log is listed recursively and app.* is
    // matched as a regex through findFilesByPattern. A token without '*' is handled only as an
    // existing file or directory.
    ArrayList<String> res = new ArrayList<String>();
    String[] patternsAlsArray = patternsOther.split(" ");
    
    for (String sDir : patternsAlsArray) { 
      File df = new File(sDir);
      if (df.exists() && df.isDirectory()) {
        addDir(res, df);
      }
      if (df.exists() && df.isFile()) {
        res.add(df.getPath().replace(File.separatorChar, '/'));
      }
      if (sDir.contains("*")) {
            String dir = df.getParent(); // f. e. /var/log
            File d = new File(dir);
            if (d.exists() && d.isDirectory()) {
                ArrayList<String> filteredPatternFileList = new ArrayList();
                ArrayList<String> fileList = new ArrayList<String>();
                addDir(fileList, d);
                filteredPatternFileList = findFilesByPattern(fileList, df.getName(), dir); 
                res.addAll(filteredPatternFileList);
            }
        }
    }
    
    return res;
  }

  // recursively create file name list
  private static void addDir(ArrayList<String> fileList, File dirObj) 
  { 
    // Works depth-first: subdirectories are descended into, and only non-directory entries are
    // added, with separators turned into '/'. listFiles returns null when the path is not a
    // directory or cannot be read; in that case nothing is added and the event is only logged.
    File[] files = dirObj.listFiles(); 

    if ( files != null ) {
        for (int i = 0; i < files.length; i++) 
        { 
            if (files[i].isDirectory())  addDir(fileList,files[i]); 
            else
            {
                String s=files[i].getPath().replace(File.separatorChar, '/'); 
                fileList.add(s);
            } 
        }
    } else {
        LOG.info("addDir() file list is empty!");
    }
  } 
  
  //
  // p r e p a r e                   S e c u r i t y   D a t a    E x p o r t
  //
  public boolean prepareSecurityExport()
  {
    // Entry names are relative to CERTIFICATES_DIR, so the archive holds server.cert and
    // server.key. The zip size and compressed flag of this job are updated.
    return compressFiles(SEC_EXPORT_FILE, SEC_BACKUP_FILES, CERTIFICATES_DIR);
  }

  //co function that creates the zipfile holding the config to export
  private boolean prepareExport(String zipFile, String[] exportFiles, boolean includeDB) {
    // When requested, the database backup script runs first. A non-zero exit or an exception
    // leaves retVal false, and the zip is then not built. NGS_BACKUP_FILE is deleted in either
    // case.
    boolean retVal = true;
    if (includeDB)
      {
      String cmd ="/opt/webservice/install/beer_db_backup.sh dtb";
        int res = -1;
        try {
            res = new ExecCmd(cmd).runRetVal();
        } catch (IOException | InterruptedException ex) {
            LOG.error(ex);
        }
        retVal = (res == 0);
      }
    if (retVal)
      {
      // Entries are named relative to the config path, so activateConfig can unpack them in the
      // working directory and move them to their place.
      retVal = compressFiles(zipFile, exportFiles, GWGlobal.getConfigPath());
      }

    // if db added to the export, delete temporary file ngsdb-backup.zip
    if (includeDB)
      fDeleteFile(NGS_BACKUP_FILE);

    return retVal;
  }
    public boolean prepareDTBExport(String zipFile) {
    return true;
  }    
  //co compress files in zip archive
  private boolean compressFiles(String zipFile, String[] inFiles, String removePath) {
    // An existing zip is deleted before writing. Each listed path that is an existing regular file
    // is added once, keyed on its path string. Missing paths are logged and skipped without
    // affecting the result; only an I/O error makes the result false.
    boolean retVal = true;

    int read = 0;
    int bufSize = 1024;
    HashSet<String> set = new HashSet<String>();
   
    FileInputStream in=null;
    ZipOutputStream out=null;
    FileOutputStream fos=null;
    byte[] buffer = new byte[1024];
    File tmpFile = new File(zipFile);
   	if (tmpFile.exists() && !tmpFile.delete()) {
   		LOG.warn("Failed to delete existing file " + tmpFile.getAbsolutePath());
   	}

    try
    {
      fos = new FileOutputStream(zipFile);
      out = new ZipOutputStream(fos);
      //zip it
      out.setMethod(ZipOutputStream.DEFLATED);

      //add files to zipFile

      for(int i=0; i<inFiles.length; i++)
      {
          File ftest = new File(inFiles[i]);
          
        //do only add files, so only existing files
        if (ftest.exists() && ftest.isFile())
        {
          if (set.add(inFiles[i]))
          {
            if (LOG.isDebugEnabled()) LOG.debug("compress "+inFiles[i]);
            ZipEntry entry = null;
            // removePath is removed at its first occurrence by replaceFirst, which reads it as a
            // regex; otherwise only the leading slash is dropped. With removePath /opt/conf/, the
            // file /opt/conf/a/b.xml becomes a/b.xml and /var/log/x becomes var/log/x.
            if (inFiles[i].contains(removePath))
            {
              entry = new ZipEntry(inFiles[i].replaceFirst(removePath,""));
            }
            else
            {
              entry = new ZipEntry(inFiles[i].replaceFirst("/",""));
            }	
			// keep the modification date
				File cFile     = new File(inFiles[i]);
				long longLastMod = cFile.lastModified();
				// Entries carry the file's last-modified time rather than the time of zipping.
				entry.setTime(longLastMod);
			
            in = new FileInputStream(inFiles[i]);

            out.putNextEntry(entry);

            while ((read = in.read(buffer, 0, bufSize)) != -1)
            {
              out.write(buffer, 0, read);
            }
            out.closeEntry();
            in.close();in=null;
          }
          else
          {
            if (LOG.isDebugEnabled()) LOG.debug("could not add "+inFiles[i]+" - duplicate file?");
          }
        }
        else
        {
          LOG.error("not a file!!!!!!!!!!!! "+inFiles[i]);
        }
      }
      out.finish();
      LOG.debug("close ZipOutputStream after finish() ");
      out.close();out=null;
    }
    catch (IOException e)
    {
      retVal = false;
      LOG.fatal("compressFiles()",e);
    }

    // Size and flag are stored in this job even after an error. The size is then that of the
    // partial file, or 0 if no file exists.
    setFileSize(fGetFileSize(zipFile));
    setCompressed(true);

    //co cleanup

    try
    {
      if (fos != null) fos.close();
    }
    catch (Exception e)
    {
      LOG.warn(e);
    }

    try
    {
      if (out != null) {out.finish();out.close();}
    }
    catch (Exception e)
    {
      LOG.warn(e);
    }

    try
    {
      if (in != null) in.close();
    }
    catch (Exception e)
    {
      LOG.warn(e);
    }

    return retVal;
  }

  //
  // p r e p a r e    V e r s i o n    F i l e
  //
  public void prepareConfVersionFile()
  {
    // Writes the version file and records its size, with compressed set to false.
    SWBackupService.createConfVersionFile(CONF_VER_FILE);
    setFileSize(fGetFileSize(CONF_VER_FILE));
    setCompressed(false);
  }

  //
  // c l e a r   R e s o u r s c e s
  //
  public void clearResources()
  {
    if (LOG.isDebugEnabled()) LOG.debug("clearResources(): type "+mType);
    // The type is cast to int and matched against fixed identifiers. Each known type deletes the
    // one file it produced or received, and any other type deletes nothing.
    switch((int)mType)
    {
      case 2031617:
        fDeleteFile(IMPORT_FILE);
        break;

      case 2031619:
        fDeleteFile(EXPORT_FILE);
        break;
        
      case 2031653:
        fDeleteFile(CONF_VER_FILE);
        break;
      case 2031696:
          //delete zip 
          fDeleteFile(LOG_EXPORT_FILE);
          break;
      case 112197872:
        fDeleteFile(SEC_IMPORT_FILE);
        break;

      case 112197873:
        fDeleteFile(SEC_EXPORT_FILE);
        break;
        
    }
  }

  public static void fDeleteFile(String fileName)
  {
    // A missing file is ignored, and a failed delete is only logged.
    File f = new File(fileName);
    if (LOG.isDebugEnabled()) LOG.debug("fDeleteFile() "+fileName);
    if (f.exists() && !f.delete()) {
    	LOG.warn("Failed to delete existing file " + f.getAbsolutePath());
    }
  }

  public static long fGetFileSize(String fileName)
  {
    // Returns 0 for a missing file, so callers cannot tell a missing file from an empty one.
    long retVal = 0;
    File f = new File(fileName);

    if (f.exists())
    {
      retVal = f.length();
    }

    return retVal;
  }

  // special function to move the uploaded file to install dir
  public int handleRPMFile()
  {
    // Moves the uploaded file to the name set by setFileName, which already carries the repository
    // path. On Linux, when that name is null or does not end in rpm, the name is taken from rpm -q
    // on the upload instead, for example the repository path plus pkg-1.0-2.x86_64. If the query
    // fails, the earlier name is kept. The result is always 0, and a failed rename is only logged.
    int retVal = 0;
    File f = new File(RequestHandler.UPLOAD_FILE_NAME);
    String fileName = getFileName(); 
    Integer rc =null;
    // check if same file is recognized
    if(GWGlobal.isLinux())
    {
    if (fileName == null || !fileName.endsWith("rpm"))
    {
      ExecCmd c = new ExecCmd("/bin/rpm -q --queryformat %{NAME}-%{VERSION}-%{RELEASE}.%{ARCH} -p "+f.getAbsolutePath());
      try {
          rc = c.runRetVal();
      } catch (IOException | InterruptedException ex) {
          LOG.error(ex);
          rc = -1;
      }
      if (rc == 0)
      {
        fileName = GWGlobal.getSWRepoPath()+c.getStdOutput();
      }
    }
    }
    if(LOG.isInfoEnabled())
    {
      LOG.info("handleRPMFile() moving file from "+f.getAbsolutePath()+" to "+fileName);
    }
    
    if (!f.renameTo(new File(fileName))) {
        LOG.warn("Not possible to rename existing file " + f.getAbsolutePath() + " to " + fileName);
    }
    return retVal;
  }
/*
 * delete the log files of the selected components
 */
  public static int deleteAllLogs(boolean[] components, boolean deleteLog4jLogs, String logsForDelete)
  {
    // Returns 0, or 8 when an exception occurs or a log4j file could not be removed. Selected
    // components add delete regexes, configured directories and original-file patterns, and the
    // files found through them are deleted one by one.
    int result = 0;
    String del_regex_other = "";
    String del_regex = "";
    String del_dir = "";
    String log_dir = "";
    String comp_dir = "";
    String comp_name = "";
    String conf_file = "";
    String rem_file = "";
    ArrayList<String> confFileList = new ArrayList<String>();
    
    // The shared static sets are reset on each call, so entries from an earlier call are not
    // counted.
    logFiles = new HashSet<String>();
    deleteFiles = new HashSet<String>();
    errorFiles = new HashSet<String>();
    
    try
    {
        for (int i = 0; i < GWGlobal.logsConfig.getLogPath().size(); i++)
        {         
            if (components[i])
            {
                if (LOG.isDebugEnabled()) LOG.debug("*****************************component: "+i+components[i]);
                // add files based on name and path (regex)
                del_regex_other += " " + GWGlobal.logsConfig.getLogPath().get(i).getDel_regex_other();
                del_regex       += " " + GWGlobal.logsConfig.getLogPath().get(i).getDel_regex();          
                conf_file        = GWGlobal.logsConfig.getLogPath().get(i).getConf();
                if (!conf_file.equals(""))
                    confFileList.add(conf_file);
                comp_dir         = GWGlobal.logsConfig.getLogPath().get(i).getDel_dir();
                if (!comp_dir.equals("")) {
                    del_dir         += " " + comp_dir;
                    rem_file        += " " + GWGlobal.logsConfig.getLogPath().get(i).getOriginal();
                }

                comp_name        = GWGlobal.logsConfig.getLogPath().get(i).getComponet();
                // For the WEBSERVICE component with deleteLog4jLogs set, every current logger and
                // its parents are walked. The summary logged afterwards covers all files collected
                // so far, and any entry in errorFiles sets the result to 8.
                if (comp_name.contains("WEBSERVICE")  && deleteLog4jLogs)
                {
                    Enumeration<?> loggers = LogManager.getCurrentLoggers();
                    while (loggers.hasMoreElements())
                    {
                        Logger logger = (Logger)loggers.nextElement();  
                        deleteAllAppenders(logger);
                    }
                    LOG.info("deleteAllLogs(), delete log4j logs ");
                    Iterator<String> iterator = logFiles.iterator();
                    String name = "";
                    while (iterator.hasNext()) {
                        name = iterator.next();
                        if (LOG.isInfoEnabled()) LOG.info("deleteAllLogs(), log file : "+name);
                    }
                    Iterator<String> iterator1 = deleteFiles.iterator();
                    while (iterator1.hasNext()) {
                        name = iterator1.next();
                        if (LOG.isInfoEnabled()) LOG.info("deleteAllLogs(), delete : "+name);
                    }
                    Iterator<String> iterator2 = errorFiles.iterator();
                    while (iterator2.hasNext()) {
                        name = iterator2.next();
                        LOG.fatal("deleteAllLogs(), delete error : "+name);
                        result = 8;
                    }
                }
            }
        }

        ArrayList<String> filteredFileList = new ArrayList();
        ArrayList<String> filteredPatternFileList = null;
        
        // Files below the delete directories are collected first. Those matching any rem_file
        // regex, built from each component's original value, are then taken out of the list so
        // they survive. The olddisk variants added afterwards are not filtered by these patterns.
        if (!del_dir.equals("")) {
            if (LOG.isDebugEnabled()) LOG.debug("****** del_dir list: <" + del_dir+">");                
            filteredFileList = findFilesFromDirs(del_dir);
            //remove original and logrotate files from filteredFileList
            ArrayList<String> patternList = new ArrayList<String>();
            ArrayList<String> patternMatchList = new ArrayList<String>();
            String[] origFileArray = rem_file.split(" ");
            for (String patern : origFileArray) {
                patternList.add(patern);
            }
            for (String o_file : filteredFileList) {
                for (String pattern : patternList) {
                    if (Pattern.matches(pattern, o_file)) {
                        patternMatchList.add(o_file);
                        break;
                    }
                }
            }
            if (patternMatchList != null)
            {
                LOG.debug("*** remove original and logrotate files from delete list:");
                for(String p_file : patternMatchList)
                {
                    filteredFileList.remove(p_file);
                    if (LOG.isDebugEnabled()) LOG.debug("***** removed file: "+p_file);
                }
            }
            
            if (del_dir.contains("/var/")) { // do not change dir name here
                ArrayList<String> filteredOldFileList = new ArrayList();
                String old_log_dir = del_dir.replace("/var/","/var/olddisk/");
                filteredOldFileList = findFilesFromDirs(old_log_dir);
                if (LOG.isDebugEnabled()) LOG.debug("****** del_dir list (old): " + old_log_dir); 
                if (filteredOldFileList != null) {
                    filteredFileList.addAll(filteredOldFileList);
                }
            }
        }

        // Regex deletions search the log tree and, when the log path starts with /var/, the
        // corresponding olddisk tree as well.
        if (!del_regex.equals("")) {
            log_dir = GWGlobal.getLogPath();
            LOG.info("deleteAllLogs(), delete logs with regex");
            ArrayList<String> fileList = new ArrayList<String>();
            addDir(fileList, new File(log_dir));
            filteredPatternFileList = findFilesByPattern(fileList, del_regex, log_dir);
            if (log_dir.startsWith("/var/")) {
                String old_log_dir = log_dir.replace("/var/","/var/olddisk/");
                ArrayList<String> filteredPatternOldFileList = null;
                ArrayList<String> fileOldList = new ArrayList<String>();
                addDir(fileOldList, new File(old_log_dir));
                filteredPatternOldFileList = findFilesByPattern(fileOldList, del_regex, old_log_dir);
                if (filteredPatternOldFileList != null) {
                    filteredPatternFileList.addAll(filteredPatternOldFileList);
                }
            }
        }
        
        if (!del_regex_other.equals("")) {
            ArrayList<String> fileListOther = new ArrayList<String>();
            fileListOther = findFilesByPatternFromDirs(del_regex_other);
            if (fileListOther != null) {
                filteredPatternFileList.addAll(fileListOther);
            }
        }
        
        if (filteredPatternFileList != null)
            filteredFileList.addAll(filteredPatternFileList);
        
        // logsForDelete must not be null. Its patterns are applied to the log path tree; for
        // example, app.*\.old matches files such as the log path plus app1.old.
        if (!logsForDelete.equals("")) { 
            LOG.info("deleteAllLogs(), delete other logs");
            ArrayList<String> fileList = new ArrayList<String>();
            addDir(fileList, new File(GWGlobal.getLogPath()));
            filteredPatternFileList = findFilesByPattern(fileList, logsForDelete, GWGlobal.getLogPath());
        }
        if (filteredPatternFileList != null)
            filteredFileList.addAll(filteredPatternFileList);
        
        // Missing files are skipped, and a failed delete only logs a warning; neither case changes
        // the result.
        for(String fname : filteredFileList)
        {
            File f = new File(fname);
            if (f.exists()) {
               if (f.delete()) {
                   if(LOG.isInfoEnabled()) {
                       LOG.info("deleteAllLogs(), delete : "+fname);
                   }
               }
               else {
                   LOG.warn("deleteAllLogs(), delete error : "+fname);
               }
           } 
        }
    }
    catch (Exception e)
    {
        LOG.fatal("deleteAllLogs()",e);
        result = 8;
    }

    return result;
  }
 /*
  * Recursively find the appenders in this logger and delete them
  */
  private static void deleteAllAppenders(Logger logger)
  {   
    // Handles every appender of the logger, then repeats for the parent chain up to the root
    // logger, whose parent is null. A rolling file reached through several loggers is processed
    // only once, because logFiles records it.
    Enumeration<?> appenders = logger.getAllAppenders();
    while (appenders.hasMoreElements())
    {
        Appender  appender = (Appender)appenders.nextElement();
        deleteAllAppenders(appender);
    }
    Logger parent = (Logger) logger.getParent();
    if (parent!=null)
    {
        deleteAllAppenders(parent);
    }   
  }

  private static void deleteAllAppenders(Appender appender)
  { 
    // An AsyncAppender forwards to attached appenders, so each of them is handled recursively.
    if(AsyncAppender.class.isAssignableFrom(appender.getClass()))
    {
        Enumeration<?> appenders = ((AsyncAppender)appender).getAllAppenders();
        while (appenders.hasMoreElements())
        {
            Appender  child = (Appender)appenders.nextElement();
            deleteAllAppenders(child);
        }
    }
    if(FileAppender.class.isAssignableFrom(appender.getClass())) 
    {
        // rollOver moves the current file to name.1 and opens a fresh file. The loop then deletes
        // the backups name.1 up to name.<maxBackupIndex>; with a maximum of 3, these are name.1,
        // name.2 and name.3. A plain FileAppender is not rolled, and its file goes to errorFiles,
        // which makes deleteAllLogs return 8.
        if (RollingFileAppender.class.isAssignableFrom(appender.getClass()))
        {
            RollingFileAppender rfAppender = (RollingFileAppender)appender;
            String fn = rfAppender.getFile();
            if (logFiles.add(fn))
            {
                rfAppender.rollOver(); // rollover to get the file closed
                for (int i = 1; i <= rfAppender.getMaxBackupIndex(); i++) 
                {
                    String dfn = fn+"."+Integer.toString(i);
                    File f = new File(dfn);
                    if (f.exists()) 
                    {
                        if (f.delete()) 
                            deleteFiles.add(dfn);
                        else
                            errorFiles.add(dfn);
                    }
                }
            }
        }
        else
            errorFiles.add(((FileAppender)appender).getFile());
    }
  }

  

  

}
