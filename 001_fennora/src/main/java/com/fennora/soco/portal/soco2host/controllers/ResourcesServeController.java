/*
 * Serves downloads under /admin/files/{file_name}. The path segment selects a branch, which builds
 * a download name from a prefix, the gateway IP address and today's date, places it under the
 * config path, and asks a service to produce the file there; res records whether that worked. When
 * res is true, the file is streamed back as an attachment and then deleted, except for VPN keys.
 * When res is false, the response is reset and an error JSP named after file_name is included
 * instead. The logsexport branch first removes stripped HA logs and collected DTB logs locally and
 * on any remote nodes that can be reached.
 */
package com.fennora.soco.portal.soco2host.controllers;

import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Util;
import com.fennora.oam.ext.SWConfigServiceManager;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.service.DTBManager;
import com.fennora.soco.portal.service.DTBManager_Interface;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/admin")
public class ResourcesServeController extends HttpServlet {

	/**
	 * The *_LOADFILE values, DTB_DB_FILENAME, PEDIT_FILENAME and VPNKEY are matched against the
	 * {file_name} segment, and the *_FILENAME values serve as prefixes of the download names.
	 */
	public static final String BACKUP_LOADFILE = "backup";
	public static final String BACKUP_FILENAME = "data";
	public static final String LOGSEXPORT_LOADFILE = "logsexport";
	public static final String LOGSEXPORT_FILENAME = "logs";
	public static final String IPV6_LOADFILE = "ipv6";
	public static final String IPV6_FILENAME = "ipv6";
	public static final String DTB_LOADFILE = "dtb";
	public static final String DTB_FILENAME = "dtb";
	public static final String DTB_DB_FILENAME = "dtb_DB";
	public static final String PEDIT_FILENAME = "dtb_PEDIT";
	public static final String VPNKEY = "vpnKey";  
	public static final String SFTP_TEST = "test-sftp";
	public static final String SFTP_STATUS = "dtb-status";
	
	public static final String STRIPPED_LOG_FILE = "/var/log/ha/ha-stripped.log.0";
	public static final String DTB_COLLECTED_LOGS_DIR = "/var/log/dtb_log";
        
	private static final Logger LOG = Logger.getLogger(ResourcesServeController.class);

	private static final long serialVersionUID = 1L;

	@RequestMapping(value = "/files/{file_name}", method = RequestMethod.GET)
	public void getFile(@PathVariable("file_name") String fileName, HttpServletRequest request, HttpServletResponse response) {
		// Only a matching branch sets res. An unknown name leaves it false, which leads to the
		// error page whose JSP path contains that name.
		boolean res = false;
		String includeArchivedFiles = request.getParameter("includeArchivedFiles");
		if (LOG.isInfoEnabled()) {
			LOG.info("serveResource() : " + fileName);
			LOG.info("***********************includeArchivedFiles : "+includeArchivedFiles);
		}
		String filename = null, localFilename = null;
		Date now = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		// The date part uses year.month.day separated by dots, so names for the same kind of file
		// generated on the same day collide.
		String sd = formatter.format(now.getTime());
		DataInputStream in = null;
		ServletOutputStream stream = null;
		try {
			if (fileName.equals(BACKUP_LOADFILE)) {
				// For "backup" the name becomes data-<IP>-<date>.zip. The config path is
				// concatenated without a separator, so it must already end with one.
				filename = BACKUP_FILENAME + "-" + GWGlobal.getIPAddress() + "-" + sd + ".zip";
				localFilename = GWGlobal.getConfigPath() + filename;
				res = SWConfigServiceManager.generateBackup(localFilename);
				if (LOG.isInfoEnabled()) {
					LOG.info("SWConfigServiceManager.generateBackup : " + res);
				}
			}
			if (fileName.equals(IPV6_LOADFILE)) {
				filename = IPV6_FILENAME + "-" + GWGlobal.getIPAddress() + "-" + sd + ".xml";
				localFilename = GWGlobal.getConfigPath() + filename;
				res = DBUtils.exportIPv6Config(localFilename);
				if (LOG.isInfoEnabled()) {
					LOG.info("DBUtils.exportIPv6Config : " + res);
				}
			}
			if (fileName.equals(DTB_LOADFILE)) {
				DTBManager_Interface dtbMan = new DTBManager();
				// The backup property file is created before the export, and
				// /var/tmp/dtb/properties is deleted afterwards whatever the export returned.
				dtbMan.createBackupPropertyFile();
				filename = DTB_FILENAME + "-" + GWGlobal.getIPAddress() + "-" + sd + ".zip";
				localFilename = GWGlobal.getConfigPath() + filename;
				res = SWConfigServiceManager.exportDTBConfig(localFilename);
				if (LOG.isDebugEnabled()) {
					LOG.debug("SWConfigServiceManager.exportDTBConfig : " + res);
				}

				File backupFile = new File("/var/tmp/dtb/properties");
				if (backupFile.exists()){
					LOG.info("Removing /var/tmp/dtb/properties");
					backupFile.delete();
				}
			}
			if (fileName.equals(VPNKEY)){
	            String clientName = request.getParameter("clientNameDownload");
	            // strip any path components so only files inside the VPN directory can be served
	            filename = (clientName == null ? null : new File(clientName).getName())+".zip";
	            // res is forced to true without checking the file. If the zip is absent, opening
	            // it throws FileNotFoundException, and because the response is not yet committed
	            // the catch below turns this into the error page; a null clientName gives
	            // null.zip.
	            localFilename = "/var/pgsql/internal_vpn/"+filename;
	            res = true;
			}
			if (fileName.equals(LOGSEXPORT_LOADFILE)) {
				String hostName = "";
				try{
					hostName = Tools.getSystemHostName();
				}catch(Exception ex){
					LOG.error("Could not get hostname. \n"+ex.getMessage());
				}
				String currentOnly = request.getParameter("currentOnly");
				if (currentOnly != null) {
					// keep only the last path component and drop quotes so the name stays in the config directory
					currentOnly = new File(currentOnly).getName().replace("\"", "");
				}
				// currentOnly is inserted without path parts or quotes, so an absent parameter yields "logsnull". A
				// failed host lookup leaves the name starting with "-".
				filename =  hostName + "-" + LOGSEXPORT_FILENAME  + currentOnly + "-" +
						GWGlobal.getIPAddress() + "-" + sd + ".zip";
				localFilename = GWGlobal.getConfigPath() + filename;
				// res is set without producing the file here, so streaming expects the zip to
				// exist already at localFilename. If it does not, the open fails and the error
				// page is shown.
				res = true;

				LOG.info("removing stripped logs flag "
						+ request.getParameter("HAStrippedCheck"));

				// Cleanup only runs when the checkbox value is exactly "on".
				if ("on".equals(request.getParameter("HAStrippedCheck"))){
					LOG.info("serveResource() : cleaning HA Stripped logs from active node.");
					File f = new File(STRIPPED_LOG_FILE);
					if (f.exists()){
						f.delete();
					}

					try {
                                            // The same two-slot array is reused: each remote call
                                            // overwrites both entries with its ssh wrapper script
                                            // and rm command. An exception during the standby step
                                            // skips the quorum step, because both are in the same
                                            // try.
                                            String[] cmdArray = new String[2];
                                            if (DBTools.checkIfRemoteReachable("b")) {
                                                LOG.info("serveResource() : stripped ha logs - standby is reachable");
                                                LOG.info("serveResource() : cleaning HA Stripped logs from remote standby node.");
                                                cmdArray[0] = "/opt/webservice/scripts/sshx";
                                                cmdArray[1] = "rm -f " + STRIPPED_LOG_FILE;
                                                new ExecCmd(cmdArray).runRetVal();
                                            }
                                            if (DBTools.checkIfRemoteReachable("q")) {
                                                LOG.info("serveResource() : stripped ha logs - quorum is reachable");
                                                LOG.info("serveResource() : cleaning HA Stripped logs from remote quorum node.");
                                                cmdArray[0] = "/opt/webservice/scripts/sshq";
                                                cmdArray[1] = "rm -f " + STRIPPED_LOG_FILE;
                                                new ExecCmd(cmdArray).runRetVal();
                                            }
					} catch (Exception e) {
                                            LOG.error(e.getMessage());
					}
				}
				File dtbLogsCollectDir = new File(DTB_COLLECTED_LOGS_DIR);
				if (dtbLogsCollectDir.exists() && dtbLogsCollectDir.isDirectory()){
					// An IOException from deleteDirectory is not caught here. It reaches the outer
					// handler, which shows the error page while the response is still uncommitted.
					FileUtils.deleteDirectory(dtbLogsCollectDir);
                                        String[] cmdArray = new String[2];
					try {
                                            if (DBTools.checkIfRemoteReachable("b")) {
                                                LOG.info("serveResource() : dtb logs - standby is reachable");
                                                LOG.info("serveResource() : cleaning collected dtb logs from remote standby node.");
                                                cmdArray[0] = "/opt/webservice/scripts/sshx";
                                                cmdArray[1] = "rm -rf " + DTB_COLLECTED_LOGS_DIR;
                                                new ExecCmd(cmdArray).runRetVal();
                                            }
					} catch (Exception e) {
                                            LOG.error(e.getMessage());
					}

				}
			}

			if (fileName.equals(DTB_DB_FILENAME)) {

				// The export command runs before the files are packaged, and its return value is
				// ignored.
				new ExecCmd("/opt/dtb/bin/dtb-export").runRetVal();
				filename = DTB_DB_FILENAME + "-" + GWGlobal.getIPAddress() + "-" + sd + ".zip";
				localFilename = GWGlobal.getConfigPath() + filename;
				res = SWConfigServiceManager.exportDTBFiles(localFilename);
			}

			if (fileName.equals(PEDIT_FILENAME)) {

				filename = PEDIT_FILENAME + "-" + GWGlobal.getIPAddress() + "-" + sd + ".zip";
				localFilename = GWGlobal.getConfigPath() + filename;
				res = SWConfigServiceManager.exportPEDIT(localFilename);
			}
			if (res) {
				
				// The file is copied to the response in 512000-byte chunks, and the content length
				// is taken from the file size cast to int.
				int bufSize = 512000;
				File f = new File(localFilename);
				in = new DataInputStream(new FileInputStream(f));
				response.setContentType("application/octet-stream");
				response.setContentLength((int) f.length());
				response.setHeader("Content-disposition", "attachment; filename=\"" + filename + "\"");
				stream = response.getOutputStream();
				byte[] buf = new byte[bufSize];
				int length = 0;
				while (in != null && (length = in.read(buf)) != -1) {
					stream.write(buf, 0, length);
				}
				stream.flush();
				in.close();
				stream.close();

				// After a successful transfer the generated file is removed, but a VPN key stays
				// in its directory for later downloads.
				if (!fileName.equals(VPNKEY) && f.exists()) {

					if (!f.delete()) {
						LOG.warn("Failed to delete existing file " + f.getAbsolutePath());
					}
				}
			}
		} catch (IOException e) {
			LOG.error(e.getMessage());
			// Once bytes have reached the client, the partial file is deleted (except for VPN
			// keys) and res stays as it was, because an error page can no longer replace the
			// download.
			if (response.isCommitted()) {
				if (!fileName.equals(VPNKEY) && localFilename != null && !new File(localFilename).delete()) {
					LOG.warn("Failed to delete existing file " + localFilename);
				}
			} else {
				res = false;
			}
		} catch (Exception ex){
			// Any other exception is logged only at debug level and leaves res unchanged, so the
			// error page appears only if res was still false.
			LOG.debug(ex);
		} finally{
			// Closes the streams that were left open when an exception interrupted the copy.
			if (in != null){
				Util.closeStream(in);
			}
			if (stream != null){
				Util.closeStream((Closeable) stream);
			}
		}
		// reset clears the headers set for the download. A download that fails after the response was
		// committed keeps res, so reset runs only on an uncommitted response.
		if (!res) {
			response.reset();
			response.setContentType("text/html");
			// For example, a failed "backup" includes
			// /WEB-INF/jsp/soco2host-backup-error-redirect.jsp.
			RequestDispatcher dispatcher = request.getRequestDispatcher("/WEB-INF/jsp/soco2host-" + fileName + "-error-redirect.jsp");
			try {
				dispatcher.include(request, response);
			} catch (ServletException ex) {
				java.util.logging.Logger.getLogger(ResourcesServeController.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
				java.util.logging.Logger.getLogger(ResourcesServeController.class.getName()).log(Level.SEVERE, null, ex);
			}

		}
	}
}
