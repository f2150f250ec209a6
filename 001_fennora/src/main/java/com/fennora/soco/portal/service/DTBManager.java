/*
 * Writes, edits and reads the line-oriented files under /var/tmp/dtb that configure and report
 * directory synchronization with a manager, an SFTP server or an LDAP server. Each sync file
 * stores the password as the output of an external encryption script, not as given. The SFTP and
 * LDAP files may hold an optional sync-time line, which is found by counting lines. Those two
 * files can be copied to .bak siblings and copied back. The three sync-related database properties
 * can be saved to /var/tmp/dtb/properties and re-applied later, but only when
 * SWConfigServiceManager flags the sync file that the saved mode needs as restored.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.oam.ext.SWConfigServiceManager;
import com.fennora.soco.portal.soco2host.ExtraProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReversedLinesFileReader;
import org.apache.log4j.Logger;

/**
 * Holds no instance state: everything it works on lives in files under /var/tmp/dtb, in database
 * properties read through DBUtils, or in the static restore flags of SWConfigServiceManager.
 */
public class DTBManager implements DTBManager_Interface {

    /**
     * Returned by getSyncTimeFromFile when the SFTP sync file has no time line.
     */
    public static final String DEFAULT_SYNC_VAL = "02:00";
    /**
     * Path of cmd file to check the last status of synchronization process.
     */
    public static final String SYNC_STATUS_CMD = "/opt/dtb/bin/dtb-syncstatus";
    /**
     * Path of DTB Sync Result File
     */
    public static final String SYNC_STATUS_FILE = "/var/tmp/dtb/syncstatus";
    public static final String DTB_SFTP_SYNC_TEST_CMD = "/opt/dtb/bin/test-sftp";
    public static final String DTB_LDAP_SYNC_TEST_CMD = "/opt/dtb/bin/test-ldap";
    public static final String DTB_MANAGER_SYNC_TEST_CMD = "/opt/dtb/bin/test-sftp manager";
    /**
     * Sync files written by the createXxxSyncFile methods; the .bak paths below are the copies
     * made by the backup methods and consumed, then deleted, by the restore methods.
     */
    public static final String DTB_SFTP_SYNC_FILE = "/var/tmp/dtb/sftpserver";
    public static final String DTB_LDAP_SYNC_FILE = "/var/tmp/dtb/ldapserver";
    public static final String DTB_SFTP_SYNC_FILE_BAK = "/var/tmp/dtb/sftpserver.bak";
    public static final String DTB_LDAP_SYNC_FILE_BAK = "/var/tmp/dtb/ldapserver.bak";
    public static final String DTB_MANAGER_SYNC_FILE = "/var/tmp/dtb/manager";
    private static final Logger LOG  =  Logger.getLogger (DTBManager.class);
    /**
     * Prefixes of the three lines in /var/tmp/dtb/properties: createBackupPropertyFile writes
     * label plus value, and restoreDTBProperties matches a line by containment and takes the text
     * after its last '='.
     */
    public static final String DTB_PROPERTY_SYNC_LABEL = "synchronization_property=";
    public static final String DTB_PROPERTY_LANG_LABEL = "language_property=";
    public static final String DTB_PROPERTY_TIME_LABEL = "time_property=";
    public static final String DTB_TEST_SFTP_RESULT_FILE = "/var/tmp/dtb/sftptestresult";
    public static final String DTB_TEST_LDAP_RESULT_FILE = "/var/tmp/dtb/ldapresult";
    /**
     * Sync-mode codes compared in checkIfRequiredFilesResored: 1 and 4, together with the literal
     * "0", need no restored file; 2 and 5 need the manager file; 3 needs the SFTP file; 6 needs
     * the LDAP file.
     */
    public static final String SYNC_ASSISTANT_PERSDAT="1";
    public static final String SYNC_ASSISTANT_DISP_NAME = "4";
    public static final String SYNC_MANAGER_PERSDAT="2";
    public static final String SYNC_MANAGER_DISP_NAME = "5";
    public static final String SYNC_SFTP="3";
    public static final String SYNC_LDAP = "6";


    /* Creating the Manager sync file */
    @Override
    public boolean createManagerSyncFile(String manIp, String manUname, String manPwd) throws Exception {
        // The result is false only when the folder check fails or an existing file cannot be
        // deleted or re-created; write and encryption failures inside createSyncFile surface as
        // IllegalStateException instead.
        boolean res = true;
        LOG.info ("setDTBConfig : SYNC with MANAGER.");
        try {
            // A failing folder check is recorded in res, not rethrown, so the method still returns
            // normally.
            checkParentTmpDtbFolder();
        }   catch (Exception ex) {
            res = false;
            LOG.error("createManagerSyncFile: Error checking parent dtb Folder. " + ex.getMessage());
        }
        File file = new File (DTB_MANAGER_SYNC_FILE);
        // An existing file is replaced, not appended to; when the folder check failed, control
        // goes to the else branch instead.
        if (file.exists() && (res == true)) {
            if (file.delete()) {
                if (file.createNewFile()) {
                    // With dbPath and time null, createSyncFile writes exactly three lines: IP,
                    // user name and encrypted password.
                    createSyncFile (file, manIp, manUname, manPwd, null, null);
                } else {
                    LOG.error ("FILE " + file + " WAS NOT CREATED!!!");
                    res = false;
                }
            } else {
                LOG.error ("FILE " + file + " WAS NOT DELETED!!!");
                res = false;
            }
        } else {
            createSyncFile (file, manIp, manUname, manPwd, null, null);
        }
        return res;
    }


    /* Checking if parent directory exists */
    @Override
    public void checkParentTmpDtbFolder() throws Exception {
         // Makes sure /var/tmp/dtb is a directory before any sync file is written into it.
         File dirDtb =  new File ("/var/tmp/dtb");
        if (!dirDtb.exists()) {
            LOG.info("setDTBConfig "+dirDtb.getAbsolutePath() + " does not exist. Creating new one.");
            dirDtb.mkdir();
            // The mode is set through an external chmod, so the directory ends up 755 whatever
            // umask mkdir ran under.
            new ExecCmd ("/bin/chmod 755 " + dirDtb.getAbsolutePath()).runRetVal();
        } else {
            if (!dirDtb.isDirectory()) {
                LOG.info("setDTBConfig : found "+dirDtb.getAbsolutePath() + " but it's not a directory. Moving and creating a new dir.");
                // Something that is not a directory is moved aside to /var/tmp/dtb_moved so that a
                // directory can be created at this path.
                dirDtb.renameTo(new File("/var/tmp/dtb_moved"));
                dirDtb.mkdir();
                new ExecCmd ("/bin/chmod 755 " + dirDtb.getAbsolutePath()).runRetVal();
            }
            // Logged for an existing directory and after replacing a non-directory alike.
            LOG.info("setDTBConfig " + dirDtb.getAbsolutePath() + " exists.");
        }
    }

    /* Creating the SFTP sync file */
    @Override
    public boolean createSftpSyncFile(String sftpIp, String sftpUname, String sftpPwd, String sftpDBPath, String time) throws Exception {
        
        boolean res=true;
        LOG.info ("createSftpSyncFile : SYNC with SFTP.");
        try {
            checkParentTmpDtbFolder();
        }   catch (Exception ex) {
            res = false;
            LOG.error("createSftpSyncFile: Error checking parent dtb Folder. " + ex.getMessage());
        }
        File file = new File (DTB_SFTP_SYNC_FILE);
        if (file.exists() && (res == true)) {
            if (file.delete()) {
                if (file.createNewFile()) {
                        // Writes IP, user name and encrypted password, then dbPath and time each
                        // only when non-null; with both given the file has five lines, which is
                        // the count addSFTPSyncTimeToFile and getSyncTimeFromFile rely on to
                        // detect a stored time.
                        createSyncFile (file, sftpIp, sftpUname, sftpPwd, sftpDBPath, time);
                } else {
                    LOG.error ("FILE " + file + " WAS NOT CREATED!!!");
                    res=false;
                }
            } else {
                LOG.error ("FILE " + file + " WAS NOT DELETED!!!");
                res=false;
            }
        } else {
            createSyncFile (file, sftpIp, sftpUname, sftpPwd, sftpDBPath, time);
        }
        return res;
    }



    /* Creating the LDAP sync file */
    @Override
    public boolean createLDAPSyncFile(String ldapIP, String ldapPORT, String ldapUN, String ldapPW, 
                               String ldapBDN, String ldapOBJc, String ldapNAME, String ldapEXT, String time,
                               String wSIname, String wSIsurname,	String wSImoPhone,	String wSIhomePhone, String wSIorg,	String wSIfacsimileTelephoneNumber, String wSIcity,String wSIemail,	String wSIgroup, String wSIphoto, String wSIthumb) throws Exception {
    
        boolean res=true;
        LOG.info ("createLDAPSyncFile : SYNC with LDAP.");
        try {
            checkParentTmpDtbFolder();
        }   catch (Exception ex) {
            res = false;
            LOG.error("createLDAPSyncFile: Error checking parent dtb Folder. " + ex.getMessage());        
        }
        File file = new File (DTB_LDAP_SYNC_FILE);
        if (file.exists() && (res == true)) {
            if (file.delete()) {
                if (file.createNewFile()) {
                        createSyncFile (file, ldapIP, ldapPORT, ldapUN, ldapPW, ldapBDN, ldapOBJc, ldapNAME, ldapEXT, time, wSIname, wSIsurname, wSImoPhone, wSIhomePhone, wSIorg, wSIfacsimileTelephoneNumber, 
                                              wSIcity, wSIemail, wSIgroup, wSIphoto, wSIthumb);
                } else {
                    LOG.error ("FILE " + file + " WAS NOT CREATED!!!");
                    res=false;
                }
            } else {
                LOG.error ("FILE " + file + " WAS NOT DELETED!!!");
                res=false;
            }
        } else {
            createSyncFile (file, ldapIP, ldapPORT, ldapUN, ldapPW, ldapBDN, ldapOBJc, ldapNAME, ldapEXT, time,
                                  wSIname, wSIsurname, wSImoPhone, wSIhomePhone, wSIorg, wSIfacsimileTelephoneNumber, 
                                  wSIcity, wSIemail, wSIgroup, wSIphoto, wSIthumb);
        }
        return res;
    }

    /* Backup the sync file */
    @Override
    public boolean backupSftpSyncFile() {
        // A missing source counts as success, since there is nothing to save; an existing backup
        // is overwritten by copyFile.
        final File file = new File(DTB_SFTP_SYNC_FILE);
        final File backup = new File(DTB_SFTP_SYNC_FILE_BAK);
        if (!file.exists()) {
            LOG.trace("SFTP sync file does not exist, backup skipped.");
            return true;
        }
        try {
            // The copy stays in place until restoreSftpSyncFile consumes it.
            FileUtils.copyFile(file, backup);
            LOG.trace("SFTP sync file backed up.");
            return true;
        } catch (IOException e) {
            LOG.error("Could not backup SFTP sync file.", e);
            return false;
        }
    }

    /* Backup the sync file */
    @Override
    public boolean backupLDAPSyncFile() {
        // Same contract as backupSftpSyncFile, applied to the LDAP sync file and its .bak copy.
        final File file = new File(DTB_LDAP_SYNC_FILE);
        final File backup = new File(DTB_LDAP_SYNC_FILE_BAK);
        if (!file.exists()) {
            LOG.trace("LDAP sync file does not exist, backup skipped.");
            return true;
        }
        try {
            FileUtils.copyFile(file, backup);
            LOG.trace("LDAP sync file backed up.");
            return true;
        } catch (IOException e) {
            LOG.error("Could not backup LDAP sync file.", e);
            return false;
        }
    }

    /* Remove the sync file */
    @Override
    public void removeSftpSyncFile() {
        // A missing file is a no-op, and a failed delete is only logged, so callers learn nothing
        // about either outcome.
        final File file = new File(DTB_SFTP_SYNC_FILE);
        if (file.exists()) {
            if (!file.delete()) {
                LOG.debug("Could not delete SFTP Sync file: " + DTB_SFTP_SYNC_FILE);
            } else {
                LOG.trace("SFTP Sync file removed.");
            }
        }
    }

    /* Remove the sync file */
    @Override
    public void removeLDAPSyncFile() {
        final File file = new File(DTB_LDAP_SYNC_FILE);
        if (file.exists()) {
            if (!file.delete()) {
                LOG.debug("Could not delete LDAP Sync file: " + DTB_LDAP_SYNC_FILE);
            } else {
                LOG.trace("LDAP Sync file removed.");
            }
        }
    }
    

    /* Restore the sync file if backup exists */
    @Override
    public void restoreSftpSyncFile() {
        // Does nothing when no backup exists; otherwise the backup replaces the current sync file.
        final File file = new File(DTB_SFTP_SYNC_FILE);
        final File backup = new File(DTB_SFTP_SYNC_FILE_BAK);
        if (!backup.exists()) {
            LOG.trace("SFTP sync file backup does not exist, restore skipped.");
            return;
        }
        try {
            // The backup is deleted only after a successful copy, so a failed restore keeps it for
            // another try and a second restore without a fresh backup is skipped.
            FileUtils.copyFile(backup, file);
            LOG.trace("SFTP sync file restored.");
            if (!backup.delete()) {
                LOG.debug("Could not delete SFTP Sync file backup: " + DTB_SFTP_SYNC_FILE_BAK);
            }
        } catch (IOException e) {
            LOG.error("Could not restore SFTP sync file.", e);
        }
    }

    /* Restore the sync file if backup exists */
    @Override
    public void restoreLDAPSyncFile() {
        final File file = new File(DTB_LDAP_SYNC_FILE);
        final File backup = new File(DTB_LDAP_SYNC_FILE_BAK);
        if (!backup.exists()) {
            LOG.trace("LDAP sync file backup does not exist, restore skipped.");
            return;
        }
        try {
            FileUtils.copyFile(backup, file);
            LOG.trace("LDAP sync file restored.");
            if (!backup.delete()) {
                LOG.debug("Could not delete LDAP Sync file backup: " + DTB_LDAP_SYNC_FILE_BAK);
            }
        } catch (IOException e) {
            LOG.error("Could not restore LDAP sync file.", e);
        }
    }

    /* Adding time to the file */
    @Override
    public void addSFTPSyncTimeToFile(String time) throws FileNotFoundException, IOException  {
        File f = new File(DTB_SFTP_SYNC_FILE);
        if (!f.exists()) {
            // A missing sync file is an error even when time is null.
            throw new FileNotFoundException ();
        } else {
            // A null time leaves the file unchanged.
            if (time == null) return;
            if (countFileLines (f) > 4) {
                LOG.info("addSFTPSyncTimeToFile() for file " + f.getAbsolutePath() + " sync time is stored in the file");
                // eraseLastLine depends on the file ending with a line break, which createSyncFile
                // and addSyncTime both guarantee.
                eraseLastLine(f);
                addSyncTime(f, time);
            } else {
                LOG.info("addSFTPSyncTimeToFile() for file " + f.getAbsolutePath() + " sync time is NOT stored in the file");
                addSyncTime(f, time);
            }
        }    
    }
    
    @Override
    public void addLDAPSyncTimeToFile(String time) throws FileNotFoundException, IOException  {
        File f = new File(DTB_LDAP_SYNC_FILE);
        if (!f.exists()) {
            throw new FileNotFoundException ();
        } else {
            // A null time leaves the file unchanged.
            if (time == null) return;
            // The time is line 9, after the eight server lines and before the 11 attribute lines.
            List<String> lines = FileUtils.readLines(f, (String) null);
            // Example: 19 lines means no time yet, so the time is inserted at index 8 and the
            // attribute lines shift down to 10–20; 20 lines means index 8 already holds a time,
            // which is overwritten.
            if (lines.size() > 19) {
                LOG.info("addldapSyncTimeToFile() for file " + f.getAbsolutePath() + " sync time is stored in the file");
                lines.set(8, time);
            } else {
                LOG.info("addSFTPSyncTimeToFile() for file " + f.getAbsolutePath() + " sync time is NOT stored in the file");
                lines.add(8, time);
            }
            // Rewrites the whole file, ending each line with the platform line separator.
            FileUtils.writeLines(f, lines);
        }    
        
    }
    
    @Override
    public List<String> getInformationFromSyncFile(String FilePath) throws IOException {
        // Returns null for a missing file and an empty list for an empty one, so callers must tell
        // those two cases apart; lines are decoded with the platform default charset.
        File f = new File (FilePath);
        List<String> lines = new ArrayList <String> ();
        if (!f.exists()) {
            return null; 
        } else {
            InputStream fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr); 
            String line;
            while ((line = br.readLine()) != null ) {
               lines.add(line);
            }
            br.close();
        }
        return lines;
    }



    
    /**
     * Get the last status of synchronization process from DTB.
     * Runs the given command and reads the first line of the result file.
     * @return first line of the result file, or an empty string if the file does not exist.
     * @throws FileNotFoundException
     */
    @Override
    public String getSyncStatus(String filePath, String command) throws FileNotFoundException  {
        // filePath and command are independent: the command is expected to leave its result in
        // filePath, but nothing here checks that.
        if (LOG.isDebugEnabled()) {
            LOG.debug("getSyncStatus with parameters: result file " + filePath + " command " + command);
        }        
        try {
            // A failing command is only logged and the file is still read, so the returned line
            // may be left from an earlier run.
            new ExecCmd (command).runRetVal();
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
        } 
        File file = new File (filePath);
        if (file.exists()) { 
            /* Getting first line of the file */
            String line = "";
            InputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                // readLine returns null for an empty file, so the method can return null as well
                // as the empty string used for a missing file.
                line = br.readLine();
            } catch (IOException ex) {
                LOG.error(ex.getMessage());
            } finally {
                // Each reader is closed separately so that a failure closing one still lets the
                // others be closed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex) {
                        LOG.error(ex.getMessage());
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException ex) {
                        LOG.error(ex.getMessage());
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        LOG.error(ex.getMessage());
                    }
                }
            }
            return line;
        } else {
            return ""; // Sync status can't be retrieved; returning an empty string
        }
    }

    


    
    @Override
    public String getSyncTimeFromFile() throws IOException  {
        // Returns null when the SFTP sync file is missing and DEFAULT_SYNC_VAL when it has no time
        // line.
        File f = new File(DTB_SFTP_SYNC_FILE);
        if (!f.exists()) {
            return null; 
        } else {
            /* If the time is stored in the file */
            if (countFileLines (f) > 4) {
                 ReversedLinesFileReader rw = new ReversedLinesFileReader (f);
                 String lastLine = rw.readLine();
                 rw.close();
                 return lastLine;
            } else {
                /* If the time is NOT stored in the file */
                return DEFAULT_SYNC_VAL;
            }
        }
    }
    
  
    /* Truncates the file right after the line break that precedes its last line */
    private void eraseLastLine(File file) throws IOException {
        LOG.info("eraseLastLine() for file " + file.getAbsolutePath());
        // Walks backward from the second-to-last byte, skipping the final line break, to the line
        // break before the last line, and truncates just after it. Example: "a\nb\n" has length 4;
        // the scan checks index 2 ('b'), then index 1 ('\n'), and setLength(2) leaves "a\n". The
        // file needs at least two lines: with none earlier, the seek offset turns negative and
        // RandomAccessFile throws an IOException.
        RandomAccessFile f = new RandomAccessFile (file, "rw");
        long length = f.length() - 1;
        byte b;
        do {
          length -= 1;
          f.seek(length);
          b = f.readByte();
        } while( b != 0xA );
        f.setLength (length + 1);
        f.close();
    }

    

    private int countFileLines(File file) throws FileNotFoundException {
        // Scanner does not count a trailing line break as an extra empty line: "a\nb\n" gives 2,
        // and an empty file gives 0.
        Scanner f = new Scanner (file);
        int count = 0;
        while(f.hasNextLine()) {
            count++;
            f.nextLine();
        }
        f.close();
        LOG.info("countFileLines() number of lines for file " + file.getAbsolutePath() + " = " + count);
        return count;
    }
    
    
    
    private String encryptPassword (String rawPassword) throws Exception {
        LOG.info("Encrypting password for dtb sync file");        
        // The raw password is passed as a single argument to the script, and the script's standard
        // output is taken as the encrypted form.
        Process process = new ProcessBuilder("/opt/webservice/scripts/encrypt-dtb-pwd.sh", rawPassword).start();
        InputStream out = process.getInputStream();
        try {
            // Standard output is read to the end before waitFor, so the script cannot block on a
            // full output pipe while this thread waits for it to exit.
            String output = IOUtils.toString(out);
            // A non-zero exit code counts as failure even if some output was produced.
            if (process.waitFor() != 0) {
                throw new IOException("Password encryption script failed");
            }
            // trim drops the line break the script's output ends with, so the encrypted value fits
            // on a single line of the sync file.
            return output.trim();
        } finally {
            out.close();
        }
    }
    

    
     private void addSyncTime(File file, String time) throws IOException {
         LOG.info("addSyncTime() appending time: " + time + " to file " + file.getAbsolutePath());
         // Appends with the platform line separator, so the file again ends with a line break and
         // the next eraseLastLine call can find the boundary.
         String timeWithNewLine = time + System.getProperty("line.separator");
         FileUtils.writeStringToFile(file, timeWithNewLine, true);
    }
    
    



    /**
     * Writes the manager or SFTP sync file: IP, user name and encrypted password, then optional DB
     * path and time, one value per line, with a trailing line break.
     */
    private void createSyncFile(File file, String ip, String userName, String password, String dbPath, String time) {
        BufferedWriter bw = null;
        LOG.info("createSyncFile() : writing to file " + ip + " " + userName + " " + time + " " + dbPath);
        // Only a placeholder; it is always replaced by encryptPassword or left behind by the
        // exception.
        String encryptedPwd = new String();
        try {
            // Encryption runs before the file is opened, so a failing script stops the method
            // before this call writes anything.
            encryptedPwd = encryptPassword(password);
        } catch (Exception e) {
        	LOG.error(e);
        	throw new IllegalStateException("Could not encrypt password for sync file", e);
        }
        try {
            // FileWriter truncates any existing content, so the file holds only what follows.
            bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile()));
            bw.write(ip);
            bw.newLine();
            bw.write(userName);
            bw.newLine();
            bw.write(encryptedPwd);
            // The line break comes before each optional value, so a skipped value leaves no empty
            // line and later lines keep their order.
            if (dbPath!=null) {
                bw.newLine();
                bw.write(dbPath);
            }
            if (time!=null) {
                bw.newLine();
                bw.write(time);
            }
            // A single trailing line break ends the last value, which is what the line counting
            // and eraseLastLine expect.
            bw.newLine();
            bw.flush();
            // Any failure of the chmod is caught by the generic handler below and only logged.
            new ExecCmd ("/bin/chmod 0755 " + file.getAbsolutePath()).runRetVal();

        } catch (IOException ex) {
            LOG.error(ex.getMessage());
            throw new IllegalStateException("Could not write sync file", ex);
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException ex) {
                LOG.error(ex.getMessage());
            }
        }
    }
    
    
    
    
    /**
     * Writes the LDAP sync file in a fixed order: IP, port, user, encrypted password, base DN,
     * object class, LDAP name, extension, optional time, then the eleven attribute values. Every
     * value except time must be non-null, and when time is absent the attribute lines move up by
     * one.
     */
    private void createSyncFile(File file, String ip, String port, String user, String password, String baseDN, String objectClass, String ldapname, String extension, String time,  
                                          String wSIname, String wSIsurname,	String wSImoPhone,	String wSIhomePhone, String wSIorg,	String wSIfacsimileTelephoneNumber, String wSIcity,String wSIemail,	String wSIgroup, String wSIphoto, String wSIthumb) {
        BufferedWriter bw = null;
        LOG.info("createSyncFile() : writing to file " + ip + " " + port +" " + user +" " + baseDN +" " + objectClass +" " + ldapname +" " + extension +" " + time + 
                " " + wSIname + " " + wSIsurname + " " + wSImoPhone + " " + wSIhomePhone + " " + wSIorg + " " + wSIfacsimileTelephoneNumber + " " + 
                wSIcity + " " + wSIemail + " " + wSIgroup + " " + wSIphoto + " " + wSIthumb);
        String encryptedPwd = new String();
        try {
            encryptedPwd = encryptPassword(password);
        } catch (Exception e) {
            LOG.error(e);
            throw new IllegalStateException("Could not encrypt password for sync file", e);
        }
        try {
            bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile()));
            bw.write(ip);
            bw.newLine();
            bw.write(port);
            bw.newLine();
            bw.write(user);
            bw.newLine();
            bw.write(encryptedPwd);
            bw.newLine();
            bw.write(baseDN);
            bw.newLine();
            bw.write(objectClass);
            bw.newLine();
            bw.write(ldapname);
            bw.newLine();
            bw.write(extension);
            if (time!=null) {
            bw.newLine();   
            bw.write(time);
            }
            // This line break ends either the extension or the time line, so the attribute block
            // always starts on its own line.
            bw.newLine();
            bw.write(wSIname);
            bw.newLine();
            bw.write(wSIsurname);
            bw.newLine();
            bw.write(wSImoPhone);
            bw.newLine();
            bw.write(wSIhomePhone);
            bw.newLine();
            bw.write(wSIorg);
            bw.newLine();
            bw.write(wSIfacsimileTelephoneNumber);
            bw.newLine();
            bw.write(wSIcity);
            bw.newLine();
            bw.write(wSIemail);
            bw.newLine();
            bw.write(wSIgroup);
            bw.newLine();
            bw.write(wSIphoto);
            bw.newLine();
            bw.write(wSIthumb);
            bw.newLine();
            bw.flush();
            // As in the other writer, a chmod failure is only logged through the generic handler.
            new ExecCmd ("/bin/chmod 0755 " + file.getAbsolutePath()).runRetVal();
        } catch (IOException ex) {
            LOG.error(ex.getMessage());
            throw new IllegalStateException("Could not write sync file", ex);
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException ex) {
                LOG.error(ex.getMessage());
            }
        } 
    }


    @Override
    public void createBackupPropertyFile() {
        // Saves the three sync-related database properties so that restoreDTBProperties can
        // re-apply them later.
        BufferedWriter bw = null;
        File backupFile = new File ("/var/tmp/dtb/properties");
        LOG.info("createBackupPropertyFile creating new DTB backup property file /var/tmp/dtb/properties");
        if (backupFile.exists()) {
            LOG.info("createBackupPropertyFile removing previous version.");
            // The old file is removed first, so if a required property is null no stale backup is
            // left for a later restore.
            backupFile.delete();
        }
        
        final String dtbSyncProperty = DBUtils.getProperty("system.dtb-sync");
        final String dtbLanguageProperty = DBUtils.getProperty("system.dtb-lang");
        final String dtbTimeProperty = DBUtils.getProperty("system.dtb-syncTime");

        // Sync mode and language are required; the sync time is optional.
        if (dtbLanguageProperty != null && dtbSyncProperty != null) {
            LOG.info("createBackupPropertyFile() : system.dtb-sync= " + dtbSyncProperty + " system.dtb-lang= " + dtbLanguageProperty +
                               "dtbTimeProperty= " +dtbTimeProperty);
            try {
                backupFile.createNewFile();
                LOG.info("createBackupPropertyFile() Creating the backup file " + backupFile.getAbsolutePath());
                bw = new BufferedWriter(new FileWriter(backupFile.getAbsoluteFile()));
                bw.write(DTBManager.DTB_PROPERTY_SYNC_LABEL + dtbSyncProperty);
                bw.newLine();
                bw.write(DTBManager.DTB_PROPERTY_LANG_LABEL + dtbLanguageProperty);
                bw.newLine();
                // A null sync time is written as an empty value. Example: sync "3" with no time
                // gives the lines "synchronization_property=3", the language line and
                // "time_property=".
                bw.write(DTBManager.DTB_PROPERTY_TIME_LABEL + (dtbTimeProperty != null ? dtbTimeProperty : ""));
                bw.newLine();
            } catch (IOException ex) {
                LOG.error(ex.getMessage());
            } catch (Exception ex) {
                LOG.error(ex.getMessage());
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException ex) {
                    LOG.error(ex.getMessage());
                }
            }
        } else {
            LOG.error("createBackupPropertyFile() : system.dtb-sync || system.dtb-lang is null, cannot create the backup file.");
        }
    }


    @Override
    public boolean restoreDTBProperties(ExtraProperties extraProps) throws FileNotFoundException {
        
        // Reading the backup also deletes it, so after a successful read a second call returns
        // false.
        List<String> properties = readPropertiesFromBackupFile();
        if (properties != null && ! properties.isEmpty()) {
            LOG.info("restoreDTBProperties got saved properties from /var/tmp/dtb/properties");
            // The properties are applied only when the sync file the saved mode depends on has
            // been flagged as restored.
            if (!checkIfRequiredFilesResored(properties)) {
                return false;
            }
            // One slot per backup line: line i fills extra[i], so the array matches the three
            // lines createBackupPropertyFile writes, and a line that matches no label leaves its
            // slot null.
            final Property[] extra = new Property [3];
            int index = 0;
            for(String property : properties) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("restoreDTBProperties property " + property);
                }
                if (property.contains(DTB_PROPERTY_SYNC_LABEL)) {
                    // The value is the text after the last '=': "time_property=02:00" gives
                    // "02:00", "time_property=" gives "", and a value that itself contains '='
                    // keeps only what follows its last '='.
                    LOG.info("restoreDTBProperties restoring system.dtb-sync with value " + property.substring(property.lastIndexOf("=")+1, property.length()));
                    extra [index] = extraProps.getDtbSync();
                    extra [index].setValue(property.substring(property.lastIndexOf("=")+1, property.length()));
                } if (property.contains(DTB_PROPERTY_LANG_LABEL)) {
                    LOG.info("restoreDTBProperties restoring system.dtb-lang with value " + property.substring(property.lastIndexOf("=")+1, property.length()));
                    extra [index] = extraProps.getDtbLang();
                    extra [index].setValue(property.substring(property.lastIndexOf("=")+1, property.length()));
                } if (property.contains(DTB_PROPERTY_TIME_LABEL)) {
                    LOG.info("restoreDTBProperties restoring system.dtb-syncTime with value " + property.substring(property.lastIndexOf("=")+1, property.length()));
                    extra [index] = extraProps.getDtbSyncTime();
                    // When no sync-time property exists yet, a new one is created under its
                    // database key so the saved value can still be applied.
                    if (extra [index] == null) {
                        extra [index] = new Property ("system.dtb-syncTime","");
                    }
                    extra [index].setValue(property.substring(property.lastIndexOf("=")+1, property.length()));
                }
                // index advances for every line, matched or not, keeping slot and line number
                // aligned.
                index ++;
            }
            // All collected properties are handed over together in one call.
            DBUtils.setHaIpPropertiesExt(extra);
            return true;
        } else
            return false;
    }

    /**
     * Checks if Sync did not fail because of missing Sync file and if there is a Sync file, checks if SFTP or LDAP file is restored
     */
    private boolean checkIfRequiredFilesResored(List<String> propertiesList) {
        // Looks for the sync-mode line and decides, from its code and the static restore flags,
        // whether the needed sync file is back. On success it also clears the flags of the files
        // that mode does not use. Example: mode "3" with the SFTP flag unset matches no branch,
        // the loop moves on to lines without the sync label, and the result is false.
        LOG.info("checkIfRequiredFilesResored Checking if necessary files are restored.");
        for (String property : propertiesList) {
            LOG.info("checking " + property);
            if (property.contains(DTB_PROPERTY_SYNC_LABEL)) {
                String propertyValue = property.substring(property.lastIndexOf("=")+1, property.length());
                // These modes need no sync file; the SFTP and manager flags are cleared and the
                // check passes.
                if (propertyValue.equals(DTBManager.SYNC_ASSISTANT_PERSDAT) || propertyValue.equals("0") || propertyValue.equals(DTBManager.SYNC_ASSISTANT_DISP_NAME)) {
                    SWConfigServiceManager.setIsSftpFileRestored(false);
                    SWConfigServiceManager.setIsManagerFileRestored(false);
                    LOG.info("No Sync, or Assistan Sync - no files to be checked.");
                    return true;
                } else {
                    LOG.info("HIT - got " + DTB_PROPERTY_SYNC_LABEL + " with value " + propertyValue);
                    // Each mode that needs a file passes only if its flag is set, and then the
                    // other two flags are cleared.
                    if ((propertyValue.equals(DTBManager.SYNC_MANAGER_PERSDAT) || propertyValue.equals(DTBManager.SYNC_MANAGER_DISP_NAME)) && SWConfigServiceManager.isIsManagerFileRestored()) {
                        LOG.info("Manager sync file restored. OK");
                        SWConfigServiceManager.setIsSftpFileRestored(false);
                        SWConfigServiceManager.setIsLDAPFileRestored(false);
                        return true;
                    } else if (propertyValue.equals(DTBManager.SYNC_SFTP) && SWConfigServiceManager.isIsSftpFileRestored()) {
                        LOG.info("SFTP sync file restored. OK");
                        SWConfigServiceManager.setIsManagerFileRestored(false);
                        SWConfigServiceManager.setIsLDAPFileRestored(false);
                        return true;
                    } else if (propertyValue.equals(DTBManager.SYNC_LDAP) && SWConfigServiceManager.isIsLDAPFileRestored()) {
                        LOG.info("LDAP sync file restored. OK");
                        SWConfigServiceManager.setIsManagerFileRestored(false);
                        SWConfigServiceManager.setIsSftpFileRestored(false);
                        return true;
                    }
                }
            }
        }
        // Reached when there is no sync-mode line, or the mode's file is not flagged as restored,
        // or the code is not one of the known values.
        LOG.warn("Required file was not restored NOK");
        return false;
    }

    /**
     * Re-loading the backup property file into a list and removing the file
     * @throws FileNotFoundException
     */
    private List<String> readPropertiesFromBackupFile() throws FileNotFoundException {
        // Returns null when there is no backup, otherwise the lines read in order.
        File backupFile = new File ("/var/tmp/dtb/properties");
        LOG.info("readPropertiesFromBackupFile getting info from the backup file. /var/tmp/dtb/properties");
        if (!backupFile.exists()) {
            LOG.info("readPropertiesFromBackupFile backup file doesn't exist - EXITING.");
            return null;
        }
        List<String> properties = new ArrayList<String> ();

        InputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(backupFile);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("backup file -" + line);
                }
                properties.add(line);
            }
            LOG.info("readPropertiesFromBackupFile removing backup file.");
            // The backup is deleted only after every line has been read; on an IOException it is
            // kept, and the lines read so far are returned.
            backupFile.delete();
        } catch (IOException ex) {
            LOG.error(ex.getMessage());
        } finally {
            if (fis != null) {
               try {
                   fis.close();
               } catch (IOException ex) {
                   LOG.error(ex.getMessage());
               }
            }
            if (isr != null) {
               try {
                   isr.close();
               } catch (IOException ex) {
                   LOG.error(ex.getMessage());
               }
            }
            if (br != null) {
               try {
                   br.close();
               } catch (IOException ex) {
                   LOG.error(ex.getMessage());
               }
            }
        }
        return properties;
    }
   
    @Override
    public void removeDTBtmpRestoreFiles() {
         LOG.info("Removing temporary restore directory /var/tmp/dtb/temp_restore");
         // Removes the saved properties file first, so a later restoreDTBProperties finds nothing
         // to apply.
         File backupFile = new File ("/var/tmp/dtb/properties");
         if (backupFile.exists()) {
             backupFile.delete();
             LOG.info("/var/tmp/dtb/properties deleted.");
         }
         File dir = new File("/var/tmp/dtb/temp_restore");
         if (dir.exists() && dir.isDirectory()) {
             // Only direct children are deleted; File.delete fails on a non-empty subdirectory,
             // and then the directory removal below fails too, which is only logged as a warning.
             if (dir.list().length > 0) {
                 File[] files = dir.listFiles();
                 for (File file :files) {
                     file.delete();
                 }
             }
             // File.delete removes only an empty directory, which is why the children are deleted
             // first.
             if (dir.delete()) {
                 LOG.info("/var/tmp/dtb/temp_restore deleted.");
             } else {
                 LOG.warn("/var/tmp/dtb/temp_restore can not be deleted." );
             }
         }
     }
}
