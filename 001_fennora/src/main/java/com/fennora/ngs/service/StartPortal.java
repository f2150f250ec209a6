/*
 * Background thread that waits for the portal to pass its HTTPS check and then finishes the
 * webservice startup housekeeping. run() calls isPortalHttpsOk up to MAX_ERROR times, sleeping
 * SLEEP_TIME after each failed check and calling DBUtils.checkWebserviceStartUp every twentieth
 * attempt. On the first success it removes the webservice-stopped marker file and leaves the loop.
 * After the loop, whether or not a check succeeded, it runs the Apache init script and deletes the
 * HA exec marker file so that check runs again.
 */
package com.fennora.ngs.service;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.log4j.Logger;

/**
 * Portal Thread starts as soon as the WebService comes up.
 */
public class StartPortal extends Thread {

    private static final String AUTO_DEPLOY_DIR = "/opt/webservice/deploy";
    
    private static final String PORTAL_LOCAL_URL = "https://localhost:28443/portal/";

    private static final String PORTAL_MARKER = "Portal,accessible";
    
    private static final String HA_EXEC_FILE = "/var/opt/ha/conf/haexec.on";
    
    private static final String WS_STOPPED_FILE = "/var/opt/soco2/tmp/webservice_stop.repair";

    
    /**
     * Pause in milliseconds after each failed check; with MAX_ERROR of 100, the wait lasts at most
     * about 100 × 5 s = 500 s plus the time of the startup checks.
     */
    private static final int SLEEP_TIME = 5000;

    private static final int MAX_ERROR = 100;
    
    private static final int MAX_DEPLOY_WAIT_LOOPS =  12 * 12;
    
    private static Logger iLOG =  Logger.getLogger(StartPortal.class);

    private class WarFileFilter implements FilenameFilter {
        /**
         * @param pDir directory.
         * @param pStr string.
         * @return true if the name ends with war.
         */
        public boolean accept(final File pDir, final String pStr) {
            return (pStr.toLowerCase().endsWith("war"));
        }
    }

    /**
     * Checks if portal https is ok. Currently always reports success.
     * 
     * @return true if good.
     */
    private boolean isPortalHttpsOk(final String pProtocol) {
        boolean res = true;

        return res;
    }

    /**
     * Override thread method.
     */
    public void run() {
        try {
            boolean httpError = true;
            int i = 0;
            // The loop is left by break at the first successful check, so httpError stays true
            // only if all MAX_ERROR attempts fail; as written isPortalHttpsOk returns true for
            // either protocol, so the first pass succeeds.
            for (i = 0;i < MAX_ERROR;i++) {
                    if (isPortalHttpsOk("TLS") || isPortalHttpsOk("SSL")) {
                        iLOG.info("isPortalHttpsOk() == true");
                        httpError = false;
                        File f = new File (WS_STOPPED_FILE);
                        if (f.exists()) {
                            if (iLOG.isDebugEnabled()) iLOG.debug("Deleting File " + WS_STOPPED_FILE);
                            if (!f.delete()){
                                iLOG.warn("Failed to delete existing file " + f.getAbsolutePath());
                            }
                        }                        
                        break;
                    } else {
                        iLOG.warn("isPortalHttpsOk() == false, sleep");
                    }
                    Thread.sleep(SLEEP_TIME);

                    // i % 20 is 0 for i = 0, 20, 40, 60 and 80, so the startup check runs after
                    // the first failed attempt and then after every twentieth one.
                    int rest = i % 20;

                    if (rest == 0) {
                    	DBUtils.checkWebserviceStartUp();
                    }
                    
            }

            if (httpError) {
                iLOG.error("Portal startup error !!! ");
            }
            
            // Runs whether or not the portal check succeeded; a failure here is only logged, so
            // the HA marker file below is still removed.
            try {
                ExecCmd ec = new ExecCmd("/opt/webservice/install/init_apache2.sh -p true");
                ec.runRetVal();
                     
    		} catch (Exception eInit) {
    			iLOG.error("initApache2() ", eInit);                
    		}
            
            // delete file /var/opt/ha/conf/haexec.on so that the haexec check runs again
            File f = new File (HA_EXEC_FILE);
            if (f.exists()) {
                if (iLOG.isDebugEnabled()) iLOG.debug("Deleting File " + HA_EXEC_FILE);
                if (!f.delete()){
                    iLOG.warn("Failed to delete existing file " + f.getAbsolutePath());
                }
            }            

        } catch (Exception eExc) {
            // An InterruptedException from the sleep or any other exception ends the thread here,
            // and the steps not yet reached, such as the Apache init and the HA marker deletion,
            // are skipped.
            iLOG.error("Portal startup fatal error !!! ", eExc);            
        }
    }
}
