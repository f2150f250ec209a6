package com.fennora.soco.portal.service;

import com.fennora.soco.portal.common.SbcResponseObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *  Runs the SBC image import script and tracks its output.
 */
public class SBCMonitor implements SBCMonitorInterface {

    /** Logger object for this class. */
    private static final Logger LOG = Logger.getLogger(SBCMonitor.class);

    /** Define SBC Upload folder path. */
    public static final String SBC_UPLOAD_FOLDER = "/var/vm_import/hp4k-SBC/incoming/";
    /** Define SBC Script full path. */
    public static final String SBC_IMPORT_SCRIPT = "/var/vm_import/hp4k-SBC/image_import.sh";
    /** Define SBC Script revert option. */
    public static final String SBC_SCRIPT_REVERT_ARG = "--revert";
    /** Define SBC Script cleanup option. */
    public static final String SBC_SCRIPT_CLEANUP_ARG = "--cleanup";
    /** Common bean for Rest and UI. */
    private final SbcResponseObject response = SbcResponseObject.getInstance();
    /** This thread allows the execution of the SBC Shell script. */
    private Thread scriptJob;

    /**
     * Default constructor.
     */
    public SBCMonitor() {
    }

    /**
     * Starts the import script on a new thread and returns at once. Each call replaces the thread
     * stored in the shared response, and output from every run accumulates in that one response
     * object.
     */
    @Override
    public void runSbcScript(final boolean revert) {

        // Create an array list with components.
        final List<String> scriptToRun = new ArrayList<>();
        scriptToRun.add(SBC_IMPORT_SCRIPT);
        // --cleanup is always passed, and --revert is appended after it only when requested.
        scriptToRun.add(SBC_SCRIPT_CLEANUP_ARG);

        if (revert) {
            scriptToRun.add(SBC_SCRIPT_REVERT_ARG);
        }

        scriptJob = new Thread() {
            @Override
            public void run() {
                ProcessBuilder builder = null;
                Process proc = null;
                builder = new ProcessBuilder(scriptToRun);
                // Check std out and error in the same stream.
                builder.redirectErrorStream(true);

                try {
                    proc = builder.start();
                }
                catch (IOException ex) {
                    LOG.error(ex);
                }

                String localOutput = "";

                // If the process could not start, this thread ends with the exception and the
                // response is left unchanged.
                if (proc == null) {
                    throw new RuntimeException("runSbcScript null Process!!");
                }

                try (InputStream is = proc.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is)) ) {

                    String line;
                    while ((line = br.readLine()) != null) {
                        // The running flag turns true only when the first output line arrives, so
                        // a script that prints nothing never shows as running.
                        response.setIsJobRunning(true);
                        // message always holds the whole output so far, not just the newest line.
                        localOutput = localOutput + line + System.lineSeparator();
                        response.setMessage(localOutput);
                        LOG.info(line);
                    }

                }
                catch (IOException ex) {
                    LOG.error(ex);
                }

            }
        };

        // Set the thread in the common bean
        response.setSbcScriptThread(scriptJob);
        scriptJob.start();
    }

    @Override
    public SbcResponseObject getSbcScriptOutput() {
        Thread actualJob = response.getSbcScriptThread();
        // The running flag is cleared once the thread has finished, but the last message is kept
        // for the caller.
        if (actualJob == null || !actualJob.isAlive()) {
            response.setSbcScriptThread(null);
            response.setIsJobRunning(false);
        }
        return response;
    }
}
