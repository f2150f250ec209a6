/*
 * Operations the backup page needs from its manager: status in backup or restore mode, starting
 * and stopping a backup, deleting a set, starting a restore, and recording the restore selection.
 */
package com.fennora.soco.portal.soco2host;

public interface SystemBackupManagerInterface {


    SystemBackupStatus getSystemBackupStatus(boolean inBackupMode);


    boolean startSystemBackup();


    boolean stopSystemBackup();


    boolean deleteFile(String fileName);


    boolean startSystemRestore(String fileName,
                               String useSBconf,
                               String inActiveNode,
                               String nodeCCA,
                               String nodeCCB,
                               String nodeQ);


    void setSelectedBackupFileForRestore(String inSelectedBackupFileForRestore,
                                         String inActDeployment,
                                         String inSelectedDeployment);


}
