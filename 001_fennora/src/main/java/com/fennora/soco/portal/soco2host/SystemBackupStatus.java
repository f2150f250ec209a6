/*
 * Carries one status snapshot from SystemBackupManager to the JSP and DWR client. It holds the
 * listed backup sets, the progress of a running job, and the restore selection with node choices
 * and names. It also holds the show or hide class names for the buttons and warning. The manager
 * fills a fresh instance on every poll, and the class only stores values.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.soco.portal.common.LogView;

import java.util.ArrayList;

public class SystemBackupStatus {

    /**
     * Live list: the manager appends to the list returned by getBackupFiles rather than replacing
     * it.
     */
    private ArrayList<BackupFile> backupFiles = new ArrayList<BackupFile>();

    /**
     * Node selections by index, 0 for node A, 1 for B and 2 for Q, mirroring selectedNodeA,
     * selectedNodeB and selectedNodeQ.
     */
    private int[] selectedNode = {0, 0, 0};

    /**
     * Active-node flags by index, starting with node A marked. The manager overwrites indices 0
     * and 1 only in restore mode, so a backup-mode snapshot keeps this default.
     */
    private int[] selectedNodeStatus = {1, 0, 0};

    private int selectedNodeA = 0;

    private int selectedNodeB = 0;

    private int selectedNodeQ = 0;

    /**
     * Same flags as selectedNodeStatus indices 0 and 1, but both start at 0.
     */
    private int selectedStatusNodeA = 0;

    private int selectedStatusNodeB = 0;

    private int successBackups;

    /**
     * Exit value of the status script; the manager presets 1 and treats 0 as a job in progress,
     * with percent, current and total filled.
     */
    private int exitValue;

    /**
     * Copy of the manager's last stop exit value; it is 1 after any successful start.
     */
    private int canceled;

    /**
     * Whole percent, truncated from the script's decimal value.
     */
    private int percent;

    private int current;

    private int total;

    private String component;

    private String nameNodeA = "";

    private String nameNodeB = "";

    private String nameNodeQ = "";

    private String actualDeployment = "";

    private String selectedSBDeployment = "";

    /**
     * 1 when the restore view uses node names from the backup set, 0 otherwise; empty until a
     * restore-mode poll.
     */
    private String startSBConfig = "";

    /**
     * Restore choice, or the text nothing selected when none; null in backup-mode snapshots.
     */
    private String selectedBackupFile;

    /**
     * show or hide as set by the manager; stopButtonClass stays null in restore-mode snapshots.
     */
    private String startButtonClass;

    private String stopButtonClass;

    private String warningTextClass;

    /**
     * Starts as an empty LogView, so getLogView is not null unless a caller sets null.
     */
    private LogView logView = new LogView();


    public int getSuccessBackups() {
        return successBackups;
    }

    public void setSuccessBackups(int successBackups) {
        this.successBackups = successBackups;
    }

    public String getNameNodeA() {
        return nameNodeA;
    }

    public void setNameNodeA(String name) {
        this.nameNodeA = name;
    }

    public String getNameNodeB() {
        return nameNodeB;
    }

    public void setNameNodeB(String name) {
        this.nameNodeB = name;
    }

    public String getNameNodeQ() {
        return nameNodeQ;
    }

    public void setNameNodeQ(String name) {
        this.nameNodeQ = name;
    }

    public int getSelectedNodeA() {
        return selectedNodeA;
    }

    public void setSelectedNodeA(int checkedStatus) {
        this.selectedNodeA = checkedStatus;
    }

    public int getSelectedNodeB() {
        return selectedNodeB;
    }

    public void setSelectedNodeB(int checkedStatus) {
        this.selectedNodeB = checkedStatus;
    }

    public int getSelectedNodeQ() {
        return selectedNodeQ;
    }

    public void setSelectedNodeQ(int checkedStatus) {
        this.selectedNodeQ = checkedStatus;
    }

    public int getSelectedStatusNodeB() {
        return selectedStatusNodeB;
    }

    public void setSelectedStatusNodeB(int selectStatus) {
        this.selectedStatusNodeB = selectStatus;
    }

    public int getSelectedStatusNodeA() {
        return selectedStatusNodeA;
    }

    public void setSelectedStatusNodeA(int selectStatus) {
        this.selectedStatusNodeA = selectStatus;
    }

    /**
     * index must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
     */
    public int getSelectedNode(int index) {
        return selectedNode[index];
    }

    public void setSelectedNode(int index, int selectStatus) {
        this.selectedNode[index] = selectStatus;
    }

    public int getSelectedNodeStatus(int index) {
        return selectedNodeStatus[index];
    }

    /**
     * Same index range as setSelectedNode, 0 to 2, with the same exception outside it.
     */
    public void setSelectedNodeStatus(int index, int selectStatus) {
        this.selectedNodeStatus[index] = selectStatus;
    }

    public ArrayList<BackupFile> getBackupFiles() {
        return backupFiles;
    }

    /**
     * Replaces the list object itself, so later additions through getBackupFiles go to the new
     * list.
     */
    public void setBackupFiles(ArrayList<BackupFile> backupFiles) {
        this.backupFiles = backupFiles;
    }

    public String getWarningTextClass() {
        return warningTextClass;
    }

    public void setWarningTextClass(String warningTextClass) {
        this.warningTextClass = warningTextClass;
    }

    public String getStartButtonClass() {
        return startButtonClass;
    }

    public void setStartButtonClass(String startButtonClass) {
        this.startButtonClass = startButtonClass;
    }

    public String getStopButtonClass() {
        return stopButtonClass;
    }

    public void setStopButtonClass(String stopButtonClass) {
        this.stopButtonClass = stopButtonClass;
    }

    public int getExitValue() {
        return exitValue;
    }

    public void setExitValue(int exitValue) {
        this.exitValue = exitValue;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getSelectedBackupFile() {
        return selectedBackupFile;
    }

    public void setSelectedBackupFile(String selectedBackupFile) {
        this.selectedBackupFile = selectedBackupFile;
    }

    public int getCanceled() {
        return canceled;
    }

    public void setCanceled(int canceled) {
        this.canceled = canceled;
    }

    public LogView getLogView() {
        return logView;
    }

    public void setLogView(LogView logView) {
        this.logView = logView;
    }

    public String getActualDeployment() {
        return actualDeployment;
    }

    public void setActualDeployment(String actualDeployment) {
        this.actualDeployment = actualDeployment;
    }

    public String getSelectedSBDeployment() {
        return selectedSBDeployment;
    }

    public void setSelectedSBDeployment(String selectedSBDeployment) {
        this.selectedSBDeployment = selectedSBDeployment;
    }

    public String getStartSBConfig() {
        return startSBConfig;
    }

    public void setStartSBConfig(String startSBConfig) {
        this.startSBConfig = startSBConfig;
    }
}
