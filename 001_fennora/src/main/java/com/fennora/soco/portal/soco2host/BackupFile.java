package com.fennora.soco.portal.soco2host;

/**
 * One system backup set /var/opt/sysbackup/sysbackup_* as listed by SystemBackupManager for the
 * backup and restore views.
 */
public class BackupFile {

    private String name;
    /**
     * Message key "s2h.SystemBackup.Status." followed by the status of the set's status.xml.
     */
    private String status;
    /**
     * " (component)" of an unsuccessful set, empty otherwise.
     */
    private String component = "";
    /**
     * system.multiNodeSystem of the set's haipsetup.xml.
     */
    private String systembackupDeployment = "";
    /**
     * The start of the set's versioninfo.txt.
     */
    private String details = "";
    /**
     * CSS class name of the set's button, "show" or "hide".
     */
    private String buttonClass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getSystembackupDeployment() {
        return systembackupDeployment;
    }

    public void setSystembackupDeployment(String systembackupDeployment) {
        this.systembackupDeployment = systembackupDeployment;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getButtonClass() {
        return buttonClass;
    }

    public void setButtonClass(String buttonClass) {
        this.buttonClass = buttonClass;
    }
}
