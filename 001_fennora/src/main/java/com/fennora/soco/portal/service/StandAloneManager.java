package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Implementation of stand-alone mode settings.
 *
 */
public final class StandAloneManager {

    /** Logger object for this class. */
    private static final Logger LOG = Logger.getLogger(StandAloneManager.class);

    /**
     * Wrapper for calling the stand-alone mode status command.
     * @return true if stand-alone mode is enabled
     */
    public static boolean checkStatus() {
        String status = "";

        try {
            ExecCmd c = new ExecCmd("standalone_operation status");
            int exitValue = c.runRetVal();
            // Exit codes 0 and 2 both count as a valid status answer. Any other code throws a
            // RuntimeException carrying the output, and that exception is not caught here, so it
            // reaches the caller.
            if (exitValue == 0 || exitValue == 2) {
                status = c.getStdOutput();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("StandAlone Mode Status " + status);
                }
            } else {
                throw new RuntimeException(c.getStdOutput());
            }
        } catch (IOException | InterruptedException ex) {
            LOG.error(ex);
        }

        if (status.contains("enabled")) {
            return true;
        } else if (status.contains("disabled")) {
            return false;
        }
        // Any other output, including the empty string left after an I/O failure, reads as not
        // enabled.
        return false;
    }

    /**
     * Wrapper for calling the stand-alone mode enabling command.
     * @return string content
     */
    public static String enableSam() {
        String output = "";

        try {
            // Returns the command's standard output, or "" if the command failed.
            output = new ExecCmd("standalone_operation enable").runStdOut();
        } catch (Exception ex) {
            LOG.error(ex);
        }

        return output;
    }

    /**
     * Wrapper for calling the stand-alone mode disabling command.
     * @return string content
     */
    public static String disableSam() {
        String output = "";

        try {
            output = new ExecCmd("standalone_operation disable").runStdOut();
        } catch (Exception ex) {
            LOG.error(ex);
        }
        return output;
    }
}
