package com.fennora.soco.portal.service;

import com.fennora.soco.portal.common.SbcResponseObject;

/**
 *  Runs the SBC script and reports its output.
 */
public interface SBCMonitorInterface {

    /**
     * Run the SBC Script.
     * @param isRevert boolean
     */
    void runSbcScript(final boolean isRevert);

    /**
     * Get the SBC Script thread status.
     * @return SbcResponseObject
     */
    SbcResponseObject getSbcScriptOutput();

}
