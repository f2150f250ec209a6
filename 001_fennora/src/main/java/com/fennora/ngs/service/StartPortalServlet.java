/*
 * Servlet whose init bootstraps the webservice and whose destroy shuts it down. init queries the
 * installed package with rpm and logs its details, consumes the avoid-haipsetup marker file,
 * starts a StartPortal thread, then schedules a task on the shared static timer that polls trigger
 * files every 30 seconds. Each trigger file requests one action (set the system-hidden.softGate
 * property, import Yast parameters, or copy the replacement log or the RTMx profile to the other
 * node with putx) and is deleted after handling under the rules given at each block. destroy
 * cancels the timer and then closes persistency.
 */
package com.fennora.ngs.service;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Servlet to start up the portal application.
 */
public class StartPortalServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    /**
     * Log 4 java Destination.
     */
    private static Logger iLOG = null;

    private static Timer timer = null;
    
    static {
        DOMConfigurator.configure("/opt/webservice/tomcat/webapps/ROOT/WEB-INF/classes/log4j.xml");
        iLOG =  Logger.getLogger(StartPortalServlet.class);
        timer = new Timer();    
    }

    /**
     * Servlet constructor.
     */
    public StartPortalServlet() {

    }

    /**
     * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig).
     * @param pConfig Servlet Config.
     * @throws ServletException if Exception in Servlet.
     */
    public void init (final ServletConfig pConfig) throws ServletException {
        try {
        	iLOG.info("StartUp webservice.");
	        String cmd = "/bin/rpm -qi webservice";
	        ExecCmd c = new ExecCmd(cmd);
	        int res = c.runRetVal();
	        if (iLOG.isDebugEnabled()) iLOG.debug("call : " + cmd + ", exit value : " + res);
	        // A non-zero rpm exit throws a RuntimeException carrying the command's standard
	        // output; the handlers below do not catch it, so it leaves init and the portal thread
	        // and timer never start.
	        if (res != 0) {
	            String er = c.getStdOutput();
	            throw new RuntimeException(er);
	        }
	
	        String info = c.getStdOutput();
	        if (iLOG.isInfoEnabled()) iLOG.info("\n" + info);


            File triggerFile = new File("/var/opt/soco2/tmp/avoid-haipsetup.writing");
            // The marker is consumed by the first startup that sees it; if deletion fails it
            // stays, and the next startup takes the same branch again.
            if (triggerFile.exists()) {
                if (triggerFile.delete()) {
                    iLOG.info("Do not save haipsetup.xml, removed avoid-haipsetup.writing");
                } else {
                    iLOG.error("Do not save haipsetup.xml, avoid-haipsetup.writing could not be removed!");
                }
            } else {
                iLOG.info("Save xml file : haipsetup.xml");
            }

            // The portal thread runs on its own, so init returns without waiting for the portal
            // check.
            StartPortal startPortal = new StartPortal();
            startPortal.start();
            
            // The task runs on the timer's single background thread with a 30000 ms initial delay
            // and period; each trigger block catches its own exceptions, since an exception
            // escaping run would stop the Timer and end all later checks.
            timer.scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    File triggerSGonQuorum = new File("/var/opt/soco2/tmp/SG_integrated.quorum");
                    
                    if(triggerSGonQuorum.exists()){
                    	iLOG.info("PortalServlet: Trigger SG_integrated.quorum detected, set hidden SG flag");
                    	
						try {
		            		DBUtils.setProperty("system-hidden.softGate", "1");
		                    DBUtils.storeHaIpPropertiesToFile(false);
						} catch (Exception e) {
							iLOG.error("Exception: ",e);
						}
                    	
                    	// The trigger is removed even when setting the flag or storing the file
                    	// failed, so a failed attempt is not retried.
                    	if (!triggerSGonQuorum.delete()) {
                    		iLOG.warn("Not possible to delete existing file " + triggerSGonQuorum.getAbsolutePath());
                    	}
                    }

                    File triggerFIparamRequestFile = new File("/var/opt/soco2/tmp/FI_param.request");
                    if(triggerFIparamRequestFile.exists()){
                    	iLOG.info("PortalServlet: Trigger FI_param.request detected, start import of Yast params!");
                    	
						try {
							DBUtils.checkYastConfigChanges(false);
						} catch (Exception e) {
							iLOG.error("Exception: ",e);
						}
                    	
                    	// As above, a failed import is not retried because the trigger is deleted
                    	// anyway.
                    	if (!triggerFIparamRequestFile.delete()) {
                    		iLOG.warn("Not possible to delete existing file " + triggerFIparamRequestFile.getAbsolutePath());
                    	}
                    }

                    // If duplex node replacement server has finished, then copy the log file to the other side
                    File triggerFileNRstarted = new File("/var/opt/soco2/tmp/NR_server.started");
                    if(triggerFileNRstarted.exists()){
                        try {
                            int res2 = new ExecCmd("service replacement status").runRetVal();
                            // A zero status means the replacement service is still running, so the
                            // trigger is kept and checked again 30 s later; once it stops, the log
                            // is copied and the trigger deleted whatever the copy's exit value.
                            if (res2 != 0) {
                                iLOG.info("Duplex replacement server stopped (" + res2 + ") - copy replacement log to the other node");
                                String cmd3 = "/opt/webservice/scripts/putx -p /var/log/node-replacement-central.log /var/log/node-replacement-central.log";                   
                                ExecCmd c3 = new ExecCmd(cmd3);
                                int res3 = c3.runRetVal();
                                if (iLOG.isDebugEnabled()) iLOG.debug("call : " + cmd3 + ", exit value : " + res3);
                                
                                if (!triggerFileNRstarted.delete()) {
                                    iLOG.warn("Not possible to delete existing file " + triggerFileNRstarted.getAbsolutePath());
                                }                           
                            }
                        } catch (Exception ex) {
                            iLOG.error("Exception: ",ex);
                        }                        
                    }
                        
                    // If the selected RTMx profile is to be copied, copy it to the other node; keep the trigger until the copy succeeded
                    File triggerFileRTMxProfile = new File("/var/opt/soco2/tmp/rtmxProfSelected.copy");
                    if(triggerFileRTMxProfile.exists()){
                        try {
                            int res2 = new ExecCmd("service replacement status").runRetVal();
                            if (res2 != 0) {
                                iLOG.info("Duplex replacement server stopped (" + res2 + ") - copy replacement log to the other node");

                                String cmd4 = "/opt/webservice/scripts/putx -p /var/opt/rtmx/data/logprofiles/rtmxProfile.selected /var/opt/rtmx/data/logprofiles/rtmxProfile.selected";                   
                                ExecCmd c4 = new ExecCmd(cmd4);
                                int res4 = c4.runRetVal();
                                if (iLOG.isDebugEnabled()) iLOG.debug("call : " + cmd4 + ", exit value : " + res4);
                                
                                // Unlike the log copy, the trigger is deleted only after putx
                                // succeeds, so a failed copy is retried on each tick while the
                                // replacement service stays stopped.
                                if (res4 == 0) {
                                    if (!triggerFileRTMxProfile.delete()) {
                                        iLOG.warn("Not possible to delete existing file " + triggerFileRTMxProfile.getAbsolutePath());
                                    }                           
                                }
                            }
                        } catch (Exception ex) {
                            iLOG.error("Exception: ",ex);
                        }                        
                    }
                }        
            }, 30000, 30000); // Execute every 30 seconds, starting after 30 seconds
        } catch (InterruptedException eInterrupted) {
            // Only these checked exceptions are caught. They are logged and rethrown, so init()
            // fails and the servlet is not put in service.
            iLOG.error("init() throws InterruptedException", eInterrupted);
            // Restores the interrupt status that catching the exception cleared, so code further
            // up the stack can still see it.
            Thread.currentThread().interrupt();
            throw new ServletException(eInterrupted);
        } catch (IOException eIo) {
            iLOG.error("init() throws IOException", eIo);
            throw new ServletException(eIo);
        }
    }

    public void destroy () {
        iLOG.info("Stop the TimerTask");
        // Cancelling before closing persistency keeps new trigger checks from starting afterwards,
        // though a task already running may finish; a cancelled Timer accepts no new tasks, so
        // init cannot schedule again in the same class loader.
        timer.cancel();
        timer.purge();

    	
        iLOG.info("Closing the Persistency Unit");
        DBTools.closePersistency();
    	iLOG.info("Shutdown webservice.");
        
    }

}
