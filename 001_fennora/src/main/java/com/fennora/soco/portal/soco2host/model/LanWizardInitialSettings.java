/*
 * Plain mutable bean holding the LAN wizard's starting values. Each getter and setter only reads
 * or writes one field, with no checks or copies. The strings therefore stay null, and the flags
 * false, until a caller sets them.
 */
package com.fennora.soco.portal.soco2host.model;

public class LanWizardInitialSettings {
    /**
     * Have the lan wizard settings been filled before?
     */
    private boolean filled;

    /**
     * Deployment type of the system.
     */
    private String deployment;

    /**
     * Left false when a caller never sets it, as the bean does not distinguish an unset flag.
     */
    private boolean integratedSoftgate;

    /**
     * Kept as a raw string; no format is checked here.
     */
    private String duplexInitAdd;

    private String selectedNode;

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public String getDeployment() {
        return deployment;
    }

    public void setDeployment(String deployment) {
        this.deployment = deployment;
    }

    public boolean isIntegratedSoftgate() {
        return integratedSoftgate;
    }

    public void setIntegratedSoftgate(boolean integratedSoftgate) {
        this.integratedSoftgate = integratedSoftgate;
    }

    public String getDuplexInitAdd() {
        return duplexInitAdd;
    }

    public void setDuplexInitAdd(String duplexInitAdd) {
        this.duplexInitAdd = duplexInitAdd;
    }

    public String getSelectedNode() {
        return selectedNode;
    }

    public void setSelectedNode(String selectedNode) {
        this.selectedNode = selectedNode;
    }
}
