/*
 * Runs the system backup and restore page: it lists backup sets under the backup directory, polls
 * the backup script for progress, and starts, stops, deletes and restores sets by running shell
 * scripts. The two AsHTML methods wrap getSystemBackupStatus for DWR calls, rendering a JSP with
 * the status and attaching new log lines. State that must survive between browser calls sits in
 * static fields, so every instance and request shares it: the restore selection, node choices,
 * names read from a backup and the last stop result. A backup-mode status call clears the restore
 * selection. startSystemRestore stores its choices so that the next restore-mode status call can
 * read them back.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Resources;
import com.fennora.ngs.service.Util;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.service.LogAnalyzerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

public class SystemBackupManager implements SystemBackupManagerInterface {

    private static final Logger LOG = Logger.getLogger(SystemBackupManager.class);

    /**
     * Prefixed to each status read from a set's status.xml, giving values such as
     * s2h.SystemBackup.Status.successful that the status code compares against.
     */
    private static final String SYSTEM_BACKUP_PREFIX = "s2h.SystemBackup.Status.";
    /**
     * Used when status.xml is missing or has no status entry, so such a set is listed as failed.
     */
    private static final String SYSTEM_BACKUP_STATUS_DEFAULT = "failed";
    private static final String SYSTEM_BACKUP_DIR = "/var/opt/sysbackup";
    /**
     * Name prefix of backup set directories; FileFilter checks it against the lowercased entry
     * name.
     */
    private static final String SYSTEM_BACKUP_FILES = "sysbackup_";
      /**
       * Properties XML inside each set, holding its status and, for unfinished sets, the
       * component.
       */
      private static final String STATUS_FILE = "status.xml";
    
    //Version info
    private static final String INFO_FILE = "versioninfo.txt";
    
     //Shell scripts
    public static final String SYSTEM_BACKUP_SCRIPT = "/opt/webservice/scripts/sysbackup";
    /**
     * Takes its inputs as positional arguments, built as an array in startSystemRestore.
     */
    public static final String SYSTEM_RESTORE_SCRIPT = "/opt/webservice/scripts/restoreSystemBackup.sh";
    /**
     * Subcommands appended to SYSTEM_BACKUP_SCRIPT; for status, the script's output is read as
     * progress XML only when its exit value is 0.
     */
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String STATUS = "status";
    /**
     * Sentinel for no restore selection; restore-mode status compares against it to hide the start
     * button.
     */
    public static final String NO_RESTORE_BF = "nothing selected";
    /**
     * Set by setSelectedBackupFileForRestore and put back to the sentinel by every backup-mode
     * status call.
     */
    private static String selectedBackupFileForRestore = NO_RESTORE_BF;
    
    /**
     * Passed in with the selection; selectedDeployment goes into the restore view and is cleared
     * along with the selection.
     */
    private static String actDeployment = "";
    private static String selectedDeployment = "";
    
     /**
      * Exit value of the last stop call; starting a backup or restore resets it to 1. After a stop
      * that exits 0, the stop button stays hidden on later polls until a new job starts.
      */
     private static int canceled = 1;
    
    /**
     * Restore choices as strings from startSystemRestore, stored before its deployment check, with
     * empty node selections stored as 0. A backup-mode status call puts these five back to the
     * defaults shown.
     */
    private static String useSystemBackupConfiguration = "0";
    private static String selectNodeCCAforRestore = "0";
    private static String selectNodeCCBforRestore = "0";
    private static String selectNodeQforRestore = "0";
    /**
     * In the restore view, 1 marks node A as active, 2 marks node B, and any other value marks
     * neither.
     */
    private static String activeNode = "1";
    /**
     * Node names read from the chosen set's haipsetup.xml; shown instead of the database names
     * when useSystemBackupConfiguration is 1.
     */
    private static String nameNodeCCA = "";
    private static String nameNodeCCB = "";
    private static String nameNodeQ = "";

    /**
     * Supplies the new log lines for both AsHTML methods. If it is not set, those calls throw
     * after html is filled and return without log view or class names.
     */
    private LogAnalyzerInterface logAnalyzer;
    
    public LogAnalyzerInterface getLogAnalyzer() {
        return logAnalyzer;
    }

    public void setLogAnalyzer(LogAnalyzerInterface inLogAnalyzer) {
        logAnalyzer = inLogAnalyzer;
    }

    //Selected backup file getter/setter
     public String getSelectedBackupFileForRestore() {
        return selectedBackupFileForRestore;
    }
     @Override
    public void setSelectedBackupFileForRestore(String inSelectedBackupFileForRestore, String inActDeployment, String inSelectedDeployment) {
        selectedBackupFileForRestore = inSelectedBackupFileForRestore;
        actDeployment = inActDeployment;
        selectedDeployment = inSelectedDeployment;
    }
 
    /**
     * Lists only backup set entries when passed to File.list.
     */
    private class FileFilter implements FilenameFilter 
    {
      @Override
      public boolean accept(File f,String s)
      {
        // Locale.ENGLISH keeps lowercasing independent of the server locale; names pass whatever
        // their case, e.g. SysBackup_1 matches.
        return s.toLowerCase(Locale.ENGLISH).startsWith(SYSTEM_BACKUP_FILES);
      }
    }

    /**
     * True only if the name equals, case-sensitively, an entry of the backup directory that passes
     * FileFilter. Null, an unreadable directory, or a name with a path part gives false, since
     * list returns bare names. Called before a name reaches a script.
     */
    private boolean isBackupSet(String fileName) {
        if (fileName == null) {
            return false;
        }
        String[] backupFileNames = new File(SYSTEM_BACKUP_DIR).list(new FileFilter());
        return backupFileNames != null && Arrays.asList(backupFileNames).contains(fileName);
    }

    /**
     * Null gives false and empty gives true; otherwise the value must parse as an int, e.g. 12 and
     * -3 pass, 1a and 9999999999 fail.
     */
    private static boolean isNumberOrEmpty(String value) {
        if (value == null) {
            return false;
        }
        if (value.isEmpty()) {
            return true;
        }
        try {
            Integer.parseInt(value);
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }
    
    /**
    * @param logFilePosition Last visible position
    * @return DWR friendly serialized SystemBackupStatus object as HTML part
    */
    public SystemBackupStatusHTML getSystemBackupStatusAsHTML(long logFilePosition) {
      SystemBackupStatusHTML res = new SystemBackupStatusHTML();
        try {
            WebContext webContext = WebContextFactory.get();
            HttpServletRequest request = webContext.getHttpServletRequest();
            
            // The JSP reads req_locale and sb_status from the request, so both must be set before
            // forwardToString renders it.
            String locale = Tools.getCookie(request, "GUEST_LANGUAGE_ID");
            request.setAttribute("req_locale", locale);
            
            // Backup mode also clears any restore selection as a side effect.
            SystemBackupStatus sbs = getSystemBackupStatus(true);
            request.setAttribute("sb_status", sbs);
            res.setHtml(webContext.forwardToString("/WEB-INF/jsp/soco2host-systembackup-status-dwr.jsp"));
            
            // Reads the system-backup log from the client's last position, so only new lines come
            // back.
            res.setLogView(logAnalyzer.getLogNew("system-backup", logFilePosition));
            
            res.setStartButtonClass(sbs.getStartButtonClass());
            res.setStopButtonClass(sbs.getStopButtonClass());
            res.setWarningTextClass(sbs.getWarningTextClass());
            
        }
        catch (Exception e) {
            LOG.error("getSystemBackupStatusAsHTML()", e);
        }
        return res;
    }
    
    /**
    * @param logFilePosition Last visible position
    * @return DWR friendly serialized SystemBackupStatus object as HTML part
    */
    public SystemBackupStatusHTML getSystemRestoreStatusAsHTML(long logFilePosition) {
      SystemBackupStatusHTML res = new SystemBackupStatusHTML();
        try {
            WebContext webContext = WebContextFactory.get();
            HttpServletRequest request = webContext.getHttpServletRequest();
            
            String locale = Tools.getCookie(request, "GUEST_LANGUAGE_ID");
            request.setAttribute("req_locale", locale);
            
            SystemBackupStatus sbs = getSystemBackupStatus(false);
            request.setAttribute("sr_status", sbs);
            res.setHtml(webContext.forwardToString("/WEB-INF/jsp/soco2host-systemrestore-status-dwr.jsp"));
            
            res.setLogView(logAnalyzer.getLogNew("system-restore", logFilePosition));
            
            res.setStartButtonClass(sbs.getStartButtonClass());
            res.setStopButtonClass(sbs.getStopButtonClass());
            res.setWarningTextClass(sbs.getWarningTextClass());
        }
        catch (Exception e) {
            LOG.error("getSystemRestoreStatusAsHTML()", e);
        }
        return res;
    }
    
    @Override
    public SystemBackupStatus getSystemBackupStatus(boolean inBackupMode) {
        SystemBackupStatus sbs = new SystemBackupStatus();
        try {
            int exitValue;
            // Preset to 1 so the snapshot reports no running job if an exception hits before the
            // status script runs.
            sbs.setExitValue(1);
            File sbdir = new File(SYSTEM_BACKUP_DIR);
            int successfulBackups = 0;
            String[] backupFileNames = sbdir.list( new FileFilter() );
            if (backupFileNames != null && backupFileNames.length != 0) {
                // Sorted by name so the list has a stable order on every poll.
                Arrays.sort(backupFileNames);
                for (String backupFileName : backupFileNames) {
                    String backupFileFullName = SYSTEM_BACKUP_DIR + File.separator + backupFileName;
                    // Plain files with the prefix are skipped; only directories count as sets.
                    if (new File(backupFileFullName).isDirectory() == true) {
                        
                        //Backup status
                        Properties backupStatus = new Properties();
                        try {
                            String statusFileFullName = backupFileFullName + File.separator + STATUS_FILE;
                            // A missing or unreadable status.xml leaves the properties empty, so
                            // the set falls back to the failed status below.
                            backupStatus.loadFromXML(new FileInputStream(statusFileFullName));
                        }
                        catch (Exception e) {
                            LOG.warn("getSystemBackupStatus() : " + STATUS_FILE + " not found, retrying... ");
                        }
                        
                        //Backup version
                        byte[] buffer = new byte[400];//up to 400 bytes
                        FileInputStream in = null;
                        int len = 0;
                        try {
                          String versioninfoFileFullName = backupFileFullName + File.separator + INFO_FILE;
                          in = new FileInputStream(versioninfoFileFullName);
                          len = in.read(buffer, 0, buffer.length);
                        }
                        catch (IOException e) {
                          LOG.warn("getSystemBackupStatus() : " + INFO_FILE + " not found, retrying... ", e);
                        }
                        finally {
                           Util.closeStream(in);
                        } 
  
                        BackupFile bf = new BackupFile();
                        bf.setName(backupFileName);
                        // E.g. status running gives s2h.SystemBackup.Status.running; no status
                        // entry gives s2h.SystemBackup.Status.failed.
                        bf.setStatus(SYSTEM_BACKUP_PREFIX + backupStatus.getProperty("status", SYSTEM_BACKUP_STATUS_DEFAULT));
                        // Unfinished sets get only a component suffix, e.g. component db gives "
                        // (db)". They are listed in backup mode only, so the restore view offers
                        // just successful sets.
                        if (!bf.getStatus().equals(SYSTEM_BACKUP_PREFIX + "successful")) {
                            String comp = backupStatus.getProperty("component", "");
                            if (!comp.equals("")) {
                                bf.setComponent(" (" + comp + ")");
                            }
                            if(inBackupMode){
                                sbs.getBackupFiles().add(bf);
                            }
                        }
                        else {
                          // Successful sets carry their deployment from haipsetup.xml and their
                          // version text, and each is counted for the two-set check below.
                          String backupHAFileFullName = backupFileFullName + File.separator + "haipsetup.xml";
                          String backupDeployment = Resources.getPropertyFromXMLFile(backupHAFileFullName, "system.multiNodeSystem");
                          
                          // Decoded with the platform default charset.
                          String infotext = new String(buffer, 0, Math.max(len, 0));
                          
                          bf.setSystembackupDeployment(backupDeployment);
                          bf.setDetails(infotext);
                          successfulBackups++;
                          sbs.getBackupFiles().add(bf);
                        }
                        
                        // Rows of a running set get the hide class; all other rows get show.
                        if (bf.getStatus().equals(SYSTEM_BACKUP_PREFIX + "running")){
                          bf.setButtonClass("hide");
                        }else{
                          bf.setButtonClass("show");
                        }
                    }
                }
            }
            
            
            //Backup status
            String cmd = SYSTEM_BACKUP_SCRIPT + " " + STATUS;
            // On exit 0, the script output is read as properties XML with progress; the button
            // logic below treats 0 as a job in progress. Any other value leaves percent, current,
            // total and component at their defaults.
            ExecCmd c = new ExecCmd(cmd);
            exitValue = c.runRetVal();
            sbs.setExitValue(exitValue);
            LOG.debug("call : " + cmd + ", exit value : " + sbs.getExitValue());
            if(sbs.getExitValue() == 0){
              Properties pro = new Properties();
              pro.loadFromXML(c.getInputStream());
              // A fractional percent is truncated, e.g. 42.7 becomes 42. A missing key throws into
              // the outer catch, leaving the remaining fields unset.
              sbs.setPercent((int) Double.parseDouble(pro.getProperty("percent")));
              sbs.setCurrent(Integer.parseInt(pro.getProperty("current")));
              sbs.setTotal(Integer.parseInt(pro.getProperty("total")));
              sbs.setComponent(pro.getProperty("component"));
            }

            sbs.setSuccessBackups(successfulBackups);
            sbs.setCanceled(canceled);
            
            
            if(inBackupMode){
            
                // reset var at status call
                selectedDeployment = "";
                selectedBackupFileForRestore = NO_RESTORE_BF;
                
                useSystemBackupConfiguration = "0";
                selectNodeCCAforRestore = "0";
                selectNodeCCBforRestore = "0";
                selectNodeQforRestore  = "0";
                activeNode = "1";

                // With fewer than two successful sets, start shows when no job runs, and stop
                // shows when a job runs and the last stop did not exit 0; e.g. exit 0 with
                // canceled 1 shows stop only. With two or more sets, both buttons hide and the
                // warning shows, whatever the job state.
                if (successfulBackups < 2) {
                    sbs.setStartButtonClass(exitValue != 0 ? "show" : "hide");
                    sbs.setStopButtonClass(exitValue == 0 && sbs.getCanceled() != 0 ? "show" : "hide");
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("successfulBackups < 2: setting  WarningTextClass: " + successfulBackups);
                    }
                    sbs.setWarningTextClass("hide");
                }
                else {

                    sbs.setStartButtonClass("hide");
                    sbs.setStopButtonClass("hide");
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("successfulBackups >= 2: setting  WarningTextClass: " + successfulBackups);
                    }
                    sbs.setWarningTextClass("show");
                }
                
            }else{
        
                String actualDeployment = DBUtils.getProperty("system.multiNodeSystem");
                sbs.setActualDeployment(actualDeployment);
              
                sbs.setSelectedSBDeployment(selectedDeployment);
              
                sbs.setSelectedBackupFile(selectedBackupFileForRestore);
                  
                // Stored values are digit strings or 0, since startSystemRestore validates them
                // and maps empty to 0. Indices 0, 1 and 2 are nodes A, B and Q, and the same
                // values also go to the single-node properties.
                sbs.setSelectedNode(0, Integer.valueOf(selectNodeCCAforRestore));
                sbs.setSelectedNode(1, Integer.valueOf(selectNodeCCBforRestore));
                sbs.setSelectedNode(2, Integer.valueOf(selectNodeQforRestore));
                                 
                sbs.setSelectedNodeA(Integer.valueOf(selectNodeCCAforRestore));
                sbs.setSelectedNodeB(Integer.valueOf(selectNodeCCBforRestore));
                sbs.setSelectedNodeQ(Integer.valueOf(selectNodeQforRestore));
                
                // Active node 1 marks A and 2 marks B; anything else, including 0 from an empty
                // input, marks neither. Index 2 of the status array keeps its initial value.
                switch (Integer.valueOf(activeNode)) {
                    case 1: 
                          sbs.setSelectedNodeStatus(0, 1);
                          sbs.setSelectedNodeStatus(1, 0);
                          sbs.setSelectedStatusNodeA(1);
                          sbs.setSelectedStatusNodeB(0);
                          break;
                    case 2:
                          sbs.setSelectedNodeStatus(0, 0);
                          sbs.setSelectedNodeStatus(1, 1);
                          sbs.setSelectedStatusNodeA(0);
                          sbs.setSelectedStatusNodeB(1);
                          break;
                    default: 
                          sbs.setSelectedNodeStatus(0, 0);
                          sbs.setSelectedNodeStatus(1, 0);
                          sbs.setSelectedStatusNodeA(0);
                          sbs.setSelectedStatusNodeB(0);
                          break;
                }
              
                // With 1, node names come from the chosen set's haipsetup.xml as read by the last
                // startSystemRestore; otherwise they come from the current database.
                if(useSystemBackupConfiguration.equals("1")){
                      sbs.setStartSBConfig("1");
                      
                      sbs.setNameNodeA(nameNodeCCA);
                      sbs.setNameNodeB(nameNodeCCB);
                      sbs.setNameNodeQ(nameNodeQ);
                    
                }else{
                      sbs.setStartSBConfig("0");

                      sbs.setNameNodeA(DBUtils.getProperty("system.name-node1"));
                      sbs.setNameNodeB(DBUtils.getProperty("system.name-node2"));
                      sbs.setNameNodeQ(DBUtils.getProperty("system.nameQuorumNode"));
                }
              

                // Restore start hides while nothing is selected; otherwise it shows only when the
                // status script reported no job (exit value other than 0).
                if (selectedBackupFileForRestore.equals(NO_RESTORE_BF)) {
                    sbs.setStartButtonClass("hide");
                } else {
                    sbs.setStartButtonClass(exitValue != 0 ? "show" : "hide");
                }

                sbs.setWarningTextClass("hide");
                
            }
            
        }
        catch (Exception e) {
            // Failures are logged, and the partly filled snapshot is still returned.
            LOG.fatal("getSystemBackupStatus() ", e);
        }
        return sbs;
    }



    @Override
    public boolean startSystemBackup() {
        boolean res = false;
        try {
            String cmd = SYSTEM_BACKUP_SCRIPT + " " + START;
            int exitValue = new ExecCmd(cmd).runRetVal();
            if (LOG.isDebugEnabled()) {
                LOG.debug("call : " + cmd + ", exit value : " + exitValue);
            }
            if (exitValue == 0) {
                res = true;
                canceled = 1;
            }
        }
        catch (Exception e) {
            LOG.fatal("startSystemBackup() ", e);
            res = false;
        }
        return res;
    }


    @Override
    public boolean stopSystemBackup() {
        boolean res = false;
        try {
            String cmd = SYSTEM_BACKUP_SCRIPT + " " + STOP;
            canceled = new ExecCmd(cmd).runRetVal();
            if (LOG.isDebugEnabled()) {
                LOG.debug("call : " + cmd + ", exit value : " + canceled);
            }
            if (canceled == 0){
              res = true;
            }
        }
        catch (Exception e) {
            LOG.fatal("startSystemBackup() ", e);
            res = false;
        }
        return res;
    }


    @Override
    public boolean deleteFile(String fileName) {
        boolean res = false;
        try {
            if (!isBackupSet(fileName)) {
                LOG.warn("deleteFile() : unknown backup set " + fileName);
                return false;
            }
            File dir = new File(SYSTEM_BACKUP_DIR + File.separator + fileName);
            if (LOG.isDebugEnabled()) {
                LOG.debug("deleteFile() : delete backup set " + dir);
            }

            int exitValue = new ExecCmd(SYSTEM_BACKUP_SCRIPT + " delete " + fileName).runRetVal();
            
            res = exitValue == 0;
        }
        catch (Exception e) {
            LOG.fatal("deleteFile() ", e);
            res = false;
        }
        return res;
    }


    @Override
    public boolean startSystemRestore(String fileName, String useSBconf, String inActiveNode, String nodeCCA, String nodeCCB, String nodeQ) {
        boolean res = false;
        // Each number argument must be empty or parse as an int, and a null one fails here; e.g.
        // inActiveNode "" passes, "a" fails.
        if (!isBackupSet(fileName) || !isNumberOrEmpty(useSBconf) || !isNumberOrEmpty(inActiveNode)
                || !isNumberOrEmpty(nodeCCA) || !isNumberOrEmpty(nodeCCB) || !isNumberOrEmpty(nodeQ)) {
            LOG.warn("startSystemRestore(): invalid restore parameters for backup set " + fileName);
            return false;
        }
        String backupFileFullName = SYSTEM_BACKUP_DIR + File.separator + fileName;
        String backupHAFileFullName = backupFileFullName + File.separator + "haipsetup.xml";
        
        // These assignments happen before the deployment check, so they stay in effect even when
        // the restore is refused.
        useSystemBackupConfiguration = useSBconf;
        // An empty active node is stored as 0 (neither node), while the script still receives the
        // raw input.
        activeNode = inActiveNode.equals("") ? "0" : inActiveNode;
        
        if(nodeCCA.equals("")){
            selectNodeCCAforRestore = "0";
        }else{
            selectNodeCCAforRestore = nodeCCA;
        }
        if(nodeCCB.equals("")){
            selectNodeCCBforRestore = "0";
        }else{
            selectNodeCCBforRestore = nodeCCB;
        }
        if(nodeQ.equals("")){
            selectNodeQforRestore  = "0";
        }else{
            selectNodeQforRestore = nodeQ;
        }
        

        try {
            String actualDeployment = DBUtils.getProperty("system.multiNodeSystem");
            String backupDeployment = Resources.getPropertyFromXMLFile(backupHAFileFullName, "system.multiNodeSystem");
          
            // Kept for the restore view, which shows them when the set's own configuration is
            // chosen.
            nameNodeCCA = Resources.getPropertyFromXMLFile(backupHAFileFullName, "system.name-node1");
            nameNodeCCB = Resources.getPropertyFromXMLFile(backupHAFileFullName, "system.name-node2");
            nameNodeQ = Resources.getPropertyFromXMLFile(backupHAFileFullName, "system.nameQuorumNode");

            if (LOG.isDebugEnabled()) {
                LOG.debug("startSystemRestore():  actualDeployment=" + actualDeployment + " ,  backupDeployment=" + backupDeployment);
            }

            // Allowed when the two deployment values are equal, or regardless of them when
            // first-install is 1; differing values with first-install 0 give false.
            if (!actualDeployment.equals(backupDeployment)&&!DBUtils.getProperty("system-hidden.first-install").equals("1")) {
                LOG.debug("startSystemRestore(): restore not allowed, wrong deployment ");
                res = false;
            }else{
                // Arguments in fixed order: set directory, useSBconf, active node, then selection
                // and name for nodes A, B and Q; the script reads them by position, so each is
                // passed as one argument, blank or with spaces as it is.
                String[] cmd = { SYSTEM_RESTORE_SCRIPT, backupFileFullName,
                          useSBconf,
                          inActiveNode,
                          nodeCCA, String.valueOf(nameNodeCCA),
                          nodeCCB, String.valueOf(nameNodeCCB),
                          nodeQ, String.valueOf(nameNodeQ) };
                
                // If a name lookup returned null, String.valueOf in the array passes it as the
                // text null.
                int exitValue = new ExecCmd(cmd).runRetVal();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("call : " + Arrays.toString(cmd) + ", exit value : " + exitValue);
                } 
                // canceled goes back to 1, as after a backup start.
                if (exitValue == 0) {
                    res = true;
                    canceled = 1;
                }
            }
        }
        catch (Exception e) {
            LOG.fatal("startSystemRestore() ", e);
            res = false;
        }
        return res;
    }


}
