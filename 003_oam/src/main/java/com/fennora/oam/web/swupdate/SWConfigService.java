/*
 * Handles admin requests for software, configuration, hotfix, log and certificate jobs kept in the
 * SWConfigJobService singleton registry. Get requests return job state as XML, set and file
 * requests both go through processActionRequest, which switches on a command parameter, and delete
 * requests remove one job by index. Upload code reports progress through the static startUploadJob
 * and updateProgressValues, which create and then update the registry's file-transfer job.
 * Certificate import runs openssl twice through Apache Commons Exec, passing the passphrase on
 * stdin, and keeps its outcome in a static field read by isSecImportPSEok. Each request ends by
 * setting a numeric result on the message, and most failure paths here set 8.
 */
package com.fennora.oam.web.swupdate;

import com.fennora.oam.security.cert.PKCS12Reader;
import com.fennora.oam.web.RequestHandler;
import com.fennora.oam.web.actionlist.OAMActionList;
import com.fennora.oam.web.backupsvc.SWBackupService;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.log4j.Logger;

/**
 * Stateless apart from the static PSE import result, so all shared job state lives in the registry
 * reached through SWConfigJobService.getInstance().
 */
public class SWConfigService extends AdminComponentAdapter {
	private static final Logger LOG = Logger.getLogger(SWConfigService.class);
	
	/**
	 * Static, so transfer code can report progress without an instance; if no file-transfer job
	 * exists yet, the values are only logged. A total of -1 is stored on the job like any other
	 * total.
	 */
	public static void updateProgressValues(long current, long total){
		if(LOG.isInfoEnabled()) LOG.info("Progress: " + current + "/" + total);
		// a total of -1 marks the end of the transfer
		if(total == -1L) 
			LOG.info("Transfer finished!");
		// Null when startUploadJob has not run yet or its job was deleted, so early or late
		// progress calls change nothing.
		SWConfigJob job = SWConfigJobService.getInstance().getFileTransferJob(); 
		if(job != null){
			job.setTransferredSize(current);
			job.setTotalSize(total);
		}
	}
	
	/**
	 * Earlier file-transfer jobs are deleted before the new one is added, so a restarted upload
	 * replaces them instead of adding to them.
	 */
	public static void startUploadJob(long current, long total){
		long jobId = SWConfigJobService.nextJobId();
		if(LOG.isInfoEnabled()) LOG.info("Starting job " + jobId + " progress: " + current + "/" + total);
		SWConfigJobService.getInstance().deleteFileTransferJobs();
		// Starts at status 1, the same starting status the export commands below give a job before
		// its work runs.
		SWConfigJob job = new SWConfigJob(jobId, 2031871L);
		job.setTransferredSize(current);
		job.setTotalSize(total);
		job.setStatus(1L);
		SWConfigJobService.getInstance().addJob(job);
	}

	@Override
	public String processGetRequest(AdminMessage msg) {
		String retVal = null;
		int result = 0;
		
		// Parameter 18 is the job index here and in the action and delete handlers; -1 selects
		// every job.
		long index = msg.getLongParameter(18);
		Vector<AdminMessage> entries = new Vector<AdminMessage>();
		SWConfigJob job = null;
		// Refreshes the registry's software update jobs before reading, so the reply includes
		// them.
		SWConfigJobService.generateSoftwareUpdateJobs(false);
		
		// index -1 requests all jobs
		if(index == -1L){
			Map.Entry<Long, SWConfigJob> entry = null;
			for (Iterator<Map.Entry<Long, SWConfigJob>> it = SWConfigJobService.getInstance().iterator(); it.hasNext();) {
				entry = it.next();
				job = entry.getValue();
				entries.add(job.getAsMessage());
				
			}
			result = 101;
		}else{
			job = SWConfigJobService.getInstance().getJob(index);
			if(job != null){
				entries.add(job.getAsMessage());
			}
		}
		
		// Also reached when a single index is not found, or when index is -1 and the registry is
		// empty; the reply then holds one placeholder with status 4. In the not-found case result
		// stays 0, so the caller can tell only from that status.
		if(job == null){
			job = new SWConfigJob(index, 0L);
			job.setStatus(4L);
			entries.add(job.getAsMessage());
		}
		
		msg.setResult(result);
		// Every collected entry goes into one XML document.
		retVal = XMLUtil.getXmlFromMessage(entries);
		return retVal;
	}

	@Override
	public String processSetRequest(AdminMessage msg) {
		// Set requests share the action path, so the command parameter alone decides what happens.
		return processActionRequest(msg);
	}
	
	@Override
	public String processFileRequest (AdminMessage msg) {
		
		LOG.debug("processFileRequest() called");
		// File requests also share the action path; the upload itself must already have been
		// received and registered as a job.
		return processActionRequest(msg);
		
	}
	
	/**
	 * [SWCMD_SEC_IMPORT_PSE]
	 */
	
	private static int secImportPSEresult = 3; 
	/**
	 * True only after a secImportPSE call has finished with both openssl steps succeeding; the
	 * static result starts at 3, so this is false until the first import, and it is shared by
	 * every caller.
	 */
	public static boolean isSecImportPSEok(){
		return secImportPSEresult == 0;
	}
	
	/**
	 * The trailing newline ends the line that openssl reads when given -passin stdin.
	 */
	private static ByteArrayInputStream passphraseInput(String passphr) {
		return new ByteArrayInputStream((passphr + "\n").getBytes());
	}
	
	/**
	 * Checks the file as a PKCS#12 key store first, then extracts the certificate and then the
	 * private key; each step runs only if every earlier one succeeded. The returned XML fragment
	 * reports the outcome, and the static result keeps it for isSecImportPSEok.
	 */
	public static String secImportPSE(String filename, String passphr) {
		
		// Reset first so a failure from an earlier import cannot block this one.
		secImportPSEresult = 0;
		String retVal = null;

		KeyStore ks = PKCS12Reader.loadKeyStore(filename, passphr);
		if (ks == null) {
			LOG.error("secImportPSE KeyStore is null");
			secImportPSEresult = 8;
		} else {
			LOG.info("secImportPSE KeyStore is ok");
		}

		// extract the certificate
		if (secImportPSEresult == 0) {
			int exitValue = -1;
			CommandLine command = new CommandLine("openssl");
			command.addArgument("pkcs12");
			command.addArgument("-in");
			command.addArgument(filename);
			command.addArgument("-out");
			command.addArgument("/var/opt/webservice/certificates_incoming/server.cert");
			command.addArgument("-nokeys");
			// Logged before -passin is added, with the option text appended by hand; the
			// passphrase itself never appears on the command line because it is sent on stdin.
			if (LOG.isInfoEnabled()) 
				LOG.info("command=" + command + " -passin stdin");
			command.addArgument("-passin");
			command.addArgument("stdin");
			DefaultExecutor executor = new DefaultExecutor();
			
			ByteArrayOutputStream stdout = new ByteArrayOutputStream();
			ByteArrayOutputStream stderr = new ByteArrayOutputStream();
			// Captures stdout and stderr in memory for the log lines below and feeds the
			// passphrase to the process.
			PumpStreamHandler psh = new PumpStreamHandler(stdout, stderr, passphraseInput(passphr));
			executor.setStreamHandler(psh);
			
			try {
				// If execute throws, exitValue stays -1, so the nonzero check below still marks
				// the step as failed.
				exitValue = executor.execute(command);
			} catch (ExecuteException e) {
				LOG.error("execute " + command + " failed", e);
				LOG.error(command + " fail reason: " + stderr.toString());
			} catch (IOException e) {
				LOG.error("execute " + command + " failed", e);
				LOG.error(command + " fail reason: " + stderr.toString());
			}
			// Any nonzero exit, including the -1 left after an exception, stops the key extraction
			// from running.
			if (exitValue != 0) {
				LOG.warn("exitValue=" + exitValue);
				secImportPSEresult = 8;
				LOG.warn(command + " fail reason: " + stderr.toString());
			}else {
				LOG.info(command + " output: " + stdout.toString());
			}
			
			try {
				stderr.close();
			} catch (IOException ex) {
				LOG.error(ex);
			}
			try {
				stdout.close();
			} catch (IOException ex) {
				LOG.error(ex);
			}
		}

		// extract the private key
		if (secImportPSEresult == 0) {
			// Same pattern as the certificate step, but writes the private key; -nodes leaves the
			// key file unencrypted.
			int exitValue = -1;
			CommandLine command = new CommandLine("openssl");
			command.addArgument("pkcs12");
			command.addArgument("-in");
			command.addArgument(filename);
			command.addArgument("-out");
			command.addArgument("/var/opt/webservice/certificates_incoming/server.key");
			command.addArgument("-nocerts");
			command.addArgument("-nodes");
			if (LOG.isInfoEnabled()) 
				LOG.info("command=" + command + " -passin stdin");
			command.addArgument("-passin");
			command.addArgument("stdin");
			DefaultExecutor executor = new DefaultExecutor();
			
			ByteArrayOutputStream stdout = new ByteArrayOutputStream();
			ByteArrayOutputStream stderr = new ByteArrayOutputStream();
			PumpStreamHandler psh = new PumpStreamHandler(stdout, stderr, passphraseInput(passphr));
			executor.setStreamHandler(psh);
			
			try {
				exitValue = executor.execute(command);
			} catch (ExecuteException e) {
				LOG.error("execute " + command + " failed", e);
				LOG.error(command + " fail reason: " + stderr.toString());
			} catch (IOException e) {
				LOG.error("execute " + command + " failed", e);
				LOG.error(command + " fail reason: " + stderr.toString());
			}
			if (exitValue != 0) {
				LOG.warn("exitValue=" + exitValue);
				secImportPSEresult = 8;
				LOG.warn(command + " fail reason: " + stderr.toString());
			}else {
				LOG.info(command + " output: " + stdout.toString());
			}
			
			try {
				stderr.close();
			} catch (IOException ex) {
				LOG.error(ex);
			}
			try {
				stdout.close();
			} catch (IOException ex) {
				LOG.error(ex);
			}
		}
		LOG.info("secImportPSE PKCS#12 extract finished");
		
		// On success the entry holds a call with the result 0; on any failure it holds only the
		// word alert.
		retVal = "<entry>\n";
		retVal += "<ResultForHP4KAssistant>";
		retVal += (secImportPSEresult == 0?"top.application.wizard.reportSuccess(" + secImportPSEresult + ")":"alert");
		retVal += "</ResultForHP4KAssistant>\n";
		retVal += "</entry>\n";
	
		return retVal; 
	}
	
	/**
	 * Runs the script with no arguments and returns 0 on exit value 0, otherwise 8, including when
	 * execute throws and exitValue stays -1.
	 */
	public static int activateSslCert(){
		int result = 0;
		LOG.info("Activate Portal Cert action: start without sleep (sleep done in distributeCertificate.sh script)");
	 	int exitValue=-1;		  	
		CommandLine command = new CommandLine("/opt/webservice/scripts/distributeCertificate.sh");
		if(LOG.isInfoEnabled()) LOG.info("command=" + command);
		DefaultExecutor executor = new DefaultExecutor ();
		try {
			exitValue = executor.execute(command);
		} catch (ExecuteException e) {
			LOG.error("execute " + command + " failed", e);
		} catch (IOException e) {
			LOG.error("execute " + command + " failed", e);
		}
		if(exitValue != 0){
			LOG.warn("exitValue=" + exitValue);
			result = 8;
		}
		if(LOG.isInfoEnabled()) LOG.info("Activate Portal Cert action: ends with exitValue="+exitValue);
		
		return result;
	}
	
	@Override
	public String processActionRequest(AdminMessage msg) {
		String retVal = null;
		int result = 0;
		int resultTextId = 0;
		// Selects the case below; an unknown value falls to default and gives result 8.
		int cmd = (int) msg.getLongParameter(19);
		long index = msg.getLongParameter(18);
		String autoRestoreBackupSet = msg.getStringParameter(2031858);
		
		SWConfigJob job = null;
		SWConfigJob activeJob = null;
		
		long activationTime = msg.getLongParameter(2555913);
		// An activation time of 0 means act now; only the software activation case looks at this.
		boolean startImmediately = (activationTime == 0L);

		switch(cmd){
		/***
		 * [SWCMD_IMPORT_CONFIG]
		 */
		case 2031617:
			LOG.info("IMPORT_CONFIG");
			LOG.info("processActionRequest() import config action");
			// Needs a job of this type already in the registry from an earlier upload; without
			// one, result is 8 and no XML is returned.
			job = SWConfigJobService.getInstance().getJobWithType(cmd);
			if(job != null){
				job.setShortTermJobStatus(true);
				// Setting the transferred size to the total shows the upload as complete.
				job.setTransferredSize(job.getTotalSize());
				job.setType(cmd);
				job.setStatus(job.prepareImport() ? 
						5L : 2L);
				retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
				if(job.getStatus() == 2L)
					result = 8;
			}else{
				result = 8;
			}
			break;
		
		/***
		 * [SWCMD_EXPORT_CONFIG]
		 */
		case 2031619:
			LOG.info("EXPORT_CONFIG");
			LOG.info("processActionRequest() export config action");
			// Each export gets a fresh id, and older jobs of the same type are deleted before the
			// new one is added, so only the newest export stays listed.
			job = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			job.setStatus(1L);
			job.setShortTermJobStatus(true);
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			SWConfigJobService.getInstance().addJob(job);
			// The counter goes up before prepareExport runs, so it also goes up when the export
			// fails.
			SWBackupService.incConfVerCounter();
			job.setStatus(job.prepareExport() ? 
					5L : 2L);
			retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			if(job.getStatus() == 2L)
				result = 8;
			break;
			
		/***
		 * [SWCMD_ACTIVATE_CONFIG]
		 */
		case 2031621:
			LOG.info("ACTIVATE_CONFIG");
			LOG.info("processActionRequest() activate config action");
			// The job chosen by index must exist, but activateConfig is static and is not given
			// it; the reply describes the new activeJob, which copies the job's final status.
			job = SWConfigJobService.getInstance().getJob(index);
			if(job != null)
				job.setShortTermJobStatus(true);
			// Created even when no job is found, so the reply always has an entry; it is added to
			// the registry only when the job exists.
			activeJob = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			activeJob.setShortTermJobStatus(true);
			if(job != null){
				SWConfigJobService.getInstance().addJob(activeJob);
				job.setStatus(SWConfigJob.activateConfig(true) ? 
						3L : 2L);

				activeJob.setStatus(job.getStatus());
				if(job.getStatus() == 2L)
					result = 8;
			}else{
				activeJob.setStatus(2L);
				result = 8;
			}
			retVal = XMLUtil.getXmlFromMessage(activeJob.getAsMessage());
			break;
  
				
		/***
		 * [SWCMD_IMPORT_SOFTWARE]
		 */
        case 2031630:
        	LOG.info("processActionRequest() import software action");
            // Here result comes straight from handleRPMFile, and any nonzero value also sets a
            // text id. Without a matching job, result stays 0 and no XML is returned.
            job = SWConfigJobService.getInstance().getJobWithType(cmd);
            if(job != null){
                job.setShortTermJobStatus(false);
                job.setTransferredSize(job.getTotalSize());
                job.setStatus(5L);
                result = job.handleRPMFile();
                if(result != 0)
    				resultTextId = 2031617;
                retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
            }
            break;
		
		/***
		 * [SWCMD_ACTIVATE SW] 
		 */
		case 2031633:
			boolean doDSCXLBiosUpgrade = msg.getBooleanParameter(2031859);
			if(LOG.isInfoEnabled()){
				LOG.info("processActionRequest() activate software action");
				LOG.info("processActionRequest() do DSCXL Bios Upgrade " + doDSCXLBiosUpgrade);
			}
			if(startImmediately){
				job = SWConfigJobService.getInstance().getJob(index);
				// Example: index -1 goes here even when a job is found; the service builds an
				// update job and the import-software job is used. If none exists, a placeholder
				// with status 2 and result 8 is returned.
				if (job == null || index == -1L ) {
					SWConfigJobService.generateSoftwareUpdateJob();
					job = SWConfigJobService.getInstance().getJobWithType(2031630);
					if (job == null){
						job = new SWConfigJob(index, cmd);
						job.setStatus(2L);
    				    resultTextId = 2031617;
						result = 8;
					}		
				}

				if (job != null) {
					// A job already at status 2, including the placeholder above, skips activation
					// and is returned as it is.
					if (job.getStatus() != 2L) {
						job.setShortTermJobStatus(true);
						boolean status = SWConfigJob.activateSoftware(autoRestoreBackupSet, doDSCXLBiosUpgrade);
						if (status)
							job.setStatus(3L);
						else {
							job.setStatus(2L);
							result = 8;
							resultTextId = 2031618;
						}
					}
				} else {
					job = new SWConfigJob(index, cmd);
					job.setStatus(4L);
					result = 8;
				}
				retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			} else {
				// activation scheduled for a later time
				result = OAMActionList.setActionCurrentTime(activationTime);
			}
			break;
	
		/***
		 * [SWCMD_ACTIVATE_HOTFIX]
		 */
        case 2031642:
        	boolean autoDeactivateHotfix  = msg.getBooleanParameter(2031857);
        	boolean doDSCXLBiosHFUpgrade = msg.getBooleanParameter(2031859);
			if(LOG.isInfoEnabled()){
				LOG.info("processActionRequest() activate hotfix action");
				LOG.info("processActionRequest() auto deactivate hotfix on failure " + autoDeactivateHotfix);
				LOG.info("processActionRequest() do DSCXL Bios Upgrade " + doDSCXLBiosHFUpgrade);
			}
        	// The false flag gives a job for activation; the deactivate case passes true.
        	job = SWConfigJobService.generateHotfixJob(false);
            if(job != null){
            	job.setShortTermJobStatus(true);
                // On failure the status becomes 2 and result 8, but the text id stays 0, unlike
                // the software cases.
                if(job.activateHotfix(autoDeactivateHotfix, doDSCXLBiosHFUpgrade))
                    job.setStatus(3L);
                else {
                	job.setStatus(2L);
                	result = 8;
                }
            }else {
                job = new SWConfigJob(index, cmd);
                job.setStatus(2L);
                result = 8;
            }
            retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
            break;
            
		/***
		 * [SWCMD_DEACTIVATE_HOTFIX]
		 */
        case 2031645:
			LOG.info("processActionRequest() deactivate hotfix action");
        	job = SWConfigJobService.generateHotfixJob(true);
            if(job != null){
            	job.setShortTermJobStatus(true);
                if(job.deactivateHotfix())
                    job.setStatus(3L);
                else {
                	job.setStatus(2L);
                	result = 8;
                }
            }else {
                job = new SWConfigJob(index, cmd);
                job.setStatus(2L);
                result = 8;
            }
            retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
            break;
            
		/***
		 * [SWCMD_EXPORT_CONFIG_VER]
		 */
		case 2031653:
			LOG.info("EXPORT_CONFIG_VER");
			LOG.info("processActionRequest() export configuration version file");
			job = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			job.setStatus(1L);
			job.setShortTermJobStatus(true);
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			SWConfigJobService.getInstance().addJob(job);
			// Status 5 is set after this call whatever it did, so this case never reports failure.
			job.prepareConfVersionFile();
			
			job.setStatus(5L);
			retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			break;

			
		/***
		 * [SWCMD_CLEAR_JOB]
		 */
		case 2031634:
			LOG.info("processActionRequest() clear job received");
			// Returns no XML, and result stays 0 whatever clearJob does.
			SWConfigJobService.getInstance().clearJob(index);
			break;
			
		/***
		 * [SWCMD_CLEAR_DIAG_LOGS]
		 */
		case 2031685:
			LOG.info("processActionRequest() clear diag logs action");
			job = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			job.setStatus(1L);
			job.setShortTermJobStatus(true);
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			SWConfigJobService.getInstance().addJob(job);
			// One flag per configured log path, all true, so every log component is selected.
			boolean del_components[] = new boolean[GWGlobal.logsConfig.getLogPath().size()];
			Arrays.fill(del_components, true);
			
			String regexp = msg.getStringParameter(2031828);
			if (result == 0)
				result = SWConfigJob.deleteAllLogs(del_components, msg.getBooleanParameter(2031829), regexp);
			else
				SWConfigJob.deleteAllLogs(del_components, msg.getBooleanParameter(2031829), regexp);
			// Status 3 when deleteAllLogs returned 0, otherwise 2.
			job.setStatus(result == 0 ?
					3L : 2L);
			retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			// The job is removed once its XML is built, so it does not stay in the registry after
			// the reply.
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			break;
			
		/***
		 * [SWCMD_EXPORT_LOGS]
		 */
		case 2031696:
			LOG.info("processActionRequest() export logs action");
			job = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			job.setStatus(1L);
			job.setShortTermJobStatus(true);
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			SWConfigJobService.getInstance().addJob(job);
			// Every component is selected, as in the clear-logs case; status 5 is set
			// unconditionally after the export is prepared.
			boolean components[] = new boolean[GWGlobal.logsConfig.getLogPath().size()];
			Arrays.fill(components, true);
			job.prepareLogExport(components);
			
			job.setStatus(5L);
			retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			break;

				
		/***
		 * [SWCMD_LAST_UPDATE_STATUS]
		 */
        case 2031870:
        	LOG.info("processActionRequest() last update status requested");
            // The service already builds the reply text; result stays 0.
            retVal = SWConfigJobService.getLastUpdateStatus();
            break;
            
		/***
		 * [SWCMD_SEC_IMPORT_PSE]
		 */
		case 112197697:
			if (LOG.isInfoEnabled()) 
				LOG.info("SEC_IMPORT_PSE action received");
			String passphr = msg.getStringParameter(113573989);
			// Uses the file saved by the last upload. Result stays 0 even when the import fails;
			// failure shows only in the returned XML and through isSecImportPSEok.
			retVal = secImportPSE(RequestHandler.UPLOAD_FILE_NAME, passphr);			
			break;

		/***
		 * [SWCMD_SEC_IMPORT_CONFIG]
		 */
		case 112197872:
			LOG.info("SEC_IMPORT_CONFIG");
			LOG.info("processActionRequest() security import config action");
			job = SWConfigJobService.getInstance().getJobWithType(cmd);
			if(job != null){
				job.setShortTermJobStatus(true);
				job.setTransferredSize(job.getTotalSize());
				// Status 5 is set before prepareSecurityImport runs, and that call's outcome is
				// not checked.
				job.setStatus(5L);
				job.setType(cmd);
				job.prepareSecurityImport();
				retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			}else{
				result = 8;
			}
			break;
			
			
		/***
		 * [SWCMD_SEC_EXPORT_CONFIG]
		 */
		case 112197873:
			LOG.info("SEC_EXPORT_CONFIG");
			LOG.info("processActionRequest() security export config action");
			job = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			job.setStatus(1L);
			job.setShortTermJobStatus(true);
			SWConfigJobService.getInstance().deleteJobsWithType(cmd);
			SWConfigJobService.getInstance().addJob(job);
			// Like the plain export, this counter goes up before prepareSecurityExport runs,
			// whatever its outcome.
			SWBackupService.incSecConfVerCounter();
			job.setStatus(job.prepareSecurityExport() ?
					5L : 2L);
			retVal = XMLUtil.getXmlFromMessage(job.getAsMessage());
			if(job.getStatus() == 2L)
				result = 8;
		   break;
			
			
		/***
		 * [SWCMD_SEC_ACTIVATE_CONFIG]
		 */
		case 112197874:
			LOG.info("SEC_ACTIVATE_CONFIG");
			LOG.info("processActionRequest() security activate config action");
			// Same pattern as the plain config activation: the chosen job must exist, the static
			// activation call does not get it, and activeJob carries the reported status.
			job = SWConfigJobService.getInstance().getJob(index);
			if(job != null)
				job.setShortTermJobStatus(true);
			activeJob = new SWConfigJob(SWConfigJobService.nextJobId(), cmd);
			activeJob.setShortTermJobStatus(true);
			if(job != null){
				SWConfigJobService.getInstance().addJob(activeJob);
				job.setStatus(SWConfigJob.activateSecurityConfig() ? 
						3L : 2L);
				activeJob.setStatus(job.getStatus());
				if(job.getStatus() == 2L)
					result = 8;
			}else{
				activeJob.setStatus(2L);
				result = 8;
			}
			retVal = XMLUtil.getXmlFromMessage(activeJob.getAsMessage());
			break;	
			
			
			/***
			 * [SWCMD_SSL_CMCONFIG_ACTIVATE_CERT]
			 */
		    case 112328784:
				if (LOG.isInfoEnabled()) 
					LOG.info("SSL_CMCONFIG_ACTIVATE_CERT action received");
				// Returns no XML; the script's outcome reaches the caller only as 0 or 8.
				result = activateSslCert();
				if (LOG.isInfoEnabled()) 
					LOG.info("SSL_CMCONFIG_ACTIVATE_CERT finished");
		    break;
			
			
		/***
		 *  unknown command: return error 
		 */
		default:
			result = 8;
		}
		// The text id is nonzero only when software import or activation fails.
		msg.setResult(result, resultTextId);	
		return retVal;
	}

	@Override
	public String processDeleteRequest(AdminMessage msg) {
		int result = 0;
		long index = msg.getLongParameter(18);
		
		if(LOG.isInfoEnabled()) LOG.info("delete request for index " + index);
		if(!SWConfigJobService.getInstance().deleteJob(index))
			result = 8;
		
		msg.setResult(result);
		return "";
	}

}
