/*
 * Packs configuration, DTB configuration, DTB database folders and PEDIT files into zip archives,
 * and restores them by unpacking archives and moving each file to its destination path.
 * generateBackup runs two SWConfigJob exports and then zips their output files. restoreBackup
 * reverses this and then activates the plain and the security configuration in that order. The DTB
 * import methods call the system unzip into GWGlobal.getConfigPath(), then walk the archive
 * entries to decide which extracted files to move with /bin/mv. Static state is shared between
 * calls: importDTB_DBFiles slots 1 to 3 are rewritten by importDTBFiles, importDTBConfig sets the
 * three restored flags, and generateLogs keeps the running export thread for
 * getGenerateLogsStatus.
 */
package com.fennora.oam.ext;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Util;
import com.fennora.oam.web.backupsvc.SWBackupService;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.swupdate.SWConfigJob;
import com.fennora.oam.web.swupdate.SWConfigJobService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Has only static members; the private constructor keeps it from being instantiated.
 */
public final class SWConfigServiceManager {
	private static final Logger LOG = Logger.getLogger(SWConfigServiceManager.class);

	/**
	 * Files zipped by generateBackup. Index i pairs with restoreFiles[i] in restoreBackup, so both
	 * arrays must keep the same length and order.
	 */
	private static String[] backupFiles = { SWConfigJob.EXPORT_FILE,
			SWConfigJob.SEC_EXPORT_FILE };
	/**
	 * Destination of the extracted entry that matches backupFiles[i] at the same index.
	 */
	private static String[] restoreFiles = { SWConfigJob.IMPORT_FILE,
			SWConfigJob.SEC_IMPORT_FILE };

	/**
	 * Entries ending in *.cfg, *.req or *.pfx are wildcard patterns expanded over their directory.
	 * The other entries are single files. exportDTBConfig stores every file under its bare name,
	 * so the archive is flat.
	 */
	private static String[]  exportDTBFiles = { "/var/pgsql/dtb/DTBServer/config/DTBServer.ini",
	        "/var/pgsql/dtb/DTBMaster/config/dtbmaster.ini",
			"/var/tmp/dtb/ldapserver",
			"/var/tmp/dtb/sftpserver",
			"/var/tmp/dtb/manager",
			"/var/tmp/dtb/properties",
	        "/var/pgsql/dtb/DTBMaster/winedir/*.cfg",
	        "/var/pgsql/dtb/DTBMaster/winedir/*.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/*.pfx" };
	/**
	 * Directories that exportDTBFiles packs whole through addFolderToZip.
	 */
	private static String[] exportDTB_DBFiles = { "/var/pgsql/dtb/DTBMaster/export",
			"/var/pgsql/dtb/DTBServer/export"};
	private static String[] exportPEDITFiles = { "/opt/dtb/PEDIT"
	};
	static String path = "/var/pgsql/dtb/DTBServer/import/";
	/**
	 * Destinations for importDTBFiles, matched by endsWith against the renamed entry. Slots 1 to 3
	 * are overwritten on each importDTBFiles call with values read from the ini, and the new
	 * values persist for later calls because the array is static.
	 */
	private static String[] importDTB_DBFiles = {
		"/var/pgsql/dtb/DTBServer/import/config.dtb",
		SWConfigJob.DTBServer_DB_filter_liste_i,
		SWConfigJob.DTBServer_DB_firmen_liste_i,
		SWConfigJob.DTBServer_DB_vnr_liste_i,
		"/var/pgsql/dtb/DTBServer/import/privdt.dtb",
		"/var/pgsql/dtb/DTBServer/import/rjk.dtb",
		"/var/pgsql/dtb/DTBServer/import/rjc.dtb",
		"/var/pgsql/dtb/DTBServer/import/rjg.dtb",
		"/var/pgsql/dtb/DTBServer/import/kunde.nam",
		"/var/pgsql/dtb/DTBServer/import/kunde.nax",
		"/var/pgsql/dtb/DTBServer/import/kunde.rnr",
		"/var/pgsql/dtb/DTBServer/import/kunde.rnx",
		"/var/pgsql/dtb/DTBServer/import/kunde.t9i" };
	/**
	 * Destinations for importDTBConfig, matched by endsWith against the bare entry name. Export
	 * collects winedir files by wildcard, but only the winedir names listed here are moved on
	 * import. The manager, sftpserver and ldapserver entries are staged in temp_restore instead of
	 * going to these paths.
	 */
	private static String[] importDTBFiles = { "/var/pgsql/dtb/DTBServer/config/DTBServer.ini",
	        "/var/pgsql/dtb/DTBMaster/config/dtbmaster.ini",
			"/var/tmp/dtb/ldapserver",
			"/var/tmp/dtb/sftpserver",
			"/var/tmp/dtb/manager",
			"/var/tmp/dtb/properties",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv.cfg",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_ext.cfg",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_int.cfg",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBChese.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBExt.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBExtRNR.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBIntGeheim.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBIntGeheimRNR.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/DTBPortdata.req",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv.pfx",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_ext.pfx",
	        "/var/pgsql/dtb/DTBMaster/winedir/hdms_conv_int.pfx" };

	/**
	 * Thread started by the latest generateLogs call; each call replaces it. getGenerateLogsStatus
	 * reads its toString as the progress text.
	 */
	private static ExportLogsThread exportLogsThread = null;
	private SWConfigServiceManager() {

	}

	/**
	 * Runs three steps, each only if the one before succeeded: export the configuration, export
	 * the security settings, then zip both output files to the given path. Returns true only if
	 * all three succeed. The temporary jobs are cleared at the end in every case.
	 */
	public static boolean generateBackup(String backupStoragePathAndName) {
		boolean retVal = true;
		int lBUFSIZE = 1024;
		int read = 0;
		FileInputStream in = null;
		byte[] data = new byte[lBUFSIZE];
		SWConfigJob job1 = null;
		SWConfigJob job2 = null;

		// backup configuration without security settings first
		if (retVal) {
			LOG.info("generateBackup() called");
			LOG.info("generateBackup() export configuration started");

			// initialize job
			job1 = new SWConfigJob(SWConfigJobService.nextJobId(),
					2031619L);
			job1.setStatus(1L);
			job1.setShortTermJobStatus(true);

			// delete & add
			SWConfigJobService.getInstance().deleteJobsWithType(
					2031619);
			SWConfigJobService.getInstance().addJob(job1);

			// increment configuration version counter
			SWBackupService.incConfVerCounter();

			// prepare export
			job1.setStatus(((job1.prepareExport()) ? 3L
					: 2L));

			// flag: backup successful
			retVal = (job1.getStatus() == 3L);

			if (LOG.isInfoEnabled()) {
				LOG.info("generateBackup() export configuration finished "
						+ retVal);
			}
		}

		// then backup security settings
		if (retVal) {
			LOG.info("generateBackup() export security configuration started");

			// initialize job
			job2 = new SWConfigJob(SWConfigJobService.nextJobId(),
					112197873L);
			job2.setStatus(1L);
			job2.setShortTermJobStatus(true);

			// delete & add
			SWConfigJobService.getInstance().deleteJobsWithType(
					112197873);
			SWConfigJobService.getInstance().addJob(job2);

			// increment security configuration version counter
			SWBackupService.incSecConfVerCounter();

			// prepare export
			job2.setStatus(((job2.prepareSecurityExport()) ? 3L
					: 2L));

			// flag: backup successful
			retVal = (job2.getStatus() == 3L);

			if (LOG.isInfoEnabled()) {
				LOG.info("generateBackup() export security configuration finished "
						+ retVal);
			}
		}

		// compress backup files
		if (retVal) {
			LOG.info("generateBackup() compressing backup files started");

			retVal = false;
			ZipOutputStream out = null;
			// delete an existing backup file and create a new one
			File backupTmp = new File(backupStoragePathAndName);
			if (backupTmp.exists()) {
			    if (!backupTmp.delete()) {
			        LOG.warn("Failed to delete existing file " +
			                   backupTmp.getAbsolutePath());
			    }
			}

			try {
				ZipEntry entry = null;
				out = new ZipOutputStream(new FileOutputStream(
						backupStoragePathAndName));
				out.setMethod(ZipOutputStream.DEFLATED);

				for (int i = 0; i < backupFiles.length; i++) {

					File ftest = new File(backupFiles[i]);

					// A missing export file is skipped silently, so the archive can hold fewer
					// entries while the result is still true.
					if (ftest.exists() && ftest.isFile()) {
						if (LOG.isDebugEnabled()) {
							LOG.debug("generateBackup() compressing "
									+ backupFiles[i]);
						}

						// remove preceding configuration path
						entry = new ZipEntry(backupFiles[i].replaceFirst(
								GWGlobal.getConfigPath(), ""));

						in = new FileInputStream(backupFiles[i]);

						// add zip entry to output stream
						out.putNextEntry(entry);
						while ((read = in.read(data, 0, lBUFSIZE)) != -1)
							out.write(data, 0, read);

						out.closeEntry();
						in.close();
					}
				}
				// Reached only when every existing file was written without an IOException.
				retVal = true;
			} catch (IOException e) {
				LOG.fatal("generateBackup() compress files", e);
			} finally {
				Util.closeStream(in);
				Util.closeStream(out);
			}

			if (LOG.isInfoEnabled()) {
				LOG.info("generateBackup() compressing backup files finished "
						+ retVal);
			}
		}

		// delete tmp jobs
		SWConfigJobService.getInstance().clearJob(job1.getId());
		if (job2 != null) {
			SWConfigJobService.getInstance().clearJob(job2.getId());
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("generateBackup() finished " + retVal);
		}

		return retVal;
	}

	/**
	 * Extracts each archive entry into the process working directory under its entry name. Each
	 * extracted entry is moved to the matching restoreFiles path with mv. If that works,
	 * activateConfig(true) and then activateSecurityConfig run. Stops at the first step that
	 * fails.
	 */
	public static boolean restoreBackup(String backupStoragePathAndName) {
		boolean retVal = true;
		int read = 0;
		byte[] data = new byte[1024];

		ZipEntry entry = null;
		ZipInputStream in = null;
		FileOutputStream out = null;

		// extract backup files
		if (retVal) {
			LOG.info("restoreBackup() called");
			LOG.info("restoreBackup() extracting backup files started");
			try {
				in = new ZipInputStream(
						new FileInputStream(backupStoragePathAndName));
				while ((entry = in.getNextEntry()) != null) {
					// Skips entries that resolve outside the working directory or to the directory
					// itself. For example, an entry named ../x is never written.
					if (!isInsideWorkingDir(entry.getName())) {
						LOG.warn("restoreBackup() skipping entry outside of working directory "
								+ entry.getName());
						continue;
					}
					try {
						// FileOutputStream does not create parent folders, so an entry in a
						// missing subfolder throws here. The error is logged, and extraction goes
						// on with the next entry.
						out = new FileOutputStream(entry.getName());
						// ZipInputStream.read returns -1 at the end of the current entry, not at
						// the end of the archive.
						while ((read = in.read(data, 0, 1024)) != -1) {
							out.write(data, 0, read);
						}

					} catch (IOException ioExcWr) {
						LOG.error(
								"IOException thrown when writing to file "
										+ entry.getName(), ioExcWr);
					} finally {
						if (out != null) {
							Util.closeStream(out);
						}
					}

					// copy extracted file to desired location

					for (int i = 0; retVal && i < backupFiles.length; i++) {
						if (!backupFiles[i].equals(entry.getName())) {
							if (backupFiles[i].endsWith(entry.getName())) {
								String cmd = "/bin/mv --force "
										+ entry.getName() + " " + restoreFiles[i];
								int res = new ExecCmd(cmd).runRetVal();
								retVal = (res == 0);
							}
						}
					}
				}
			} catch (InterruptedException | IOException e) {
				LOG.fatal("restoreBackup()", e);
				retVal = false;
			} finally {
				if (in != null) {
					Util.closeStream(in);
				}
			}
			if (LOG.isInfoEnabled()) {
				LOG.info("restoreBackup() extracting backup files finished "
						+ retVal);
			}
		}

		// import configuration
		if (retVal) {
			LOG.info("restoreBackup() import configuration started");

			// The plain configuration is activated before the security settings. The security step
			// runs only if this one succeeds.
			retVal = SWConfigJob.activateConfig(true);

			if (LOG.isInfoEnabled()) {
				LOG.info("restoreBackup() import configuration finished "
						+ retVal);
			}
		}

		// import security settings
		if (retVal) {
			LOG.info("restoreBackup() import configuration started");

			retVal = SWConfigJob.activateSecurityConfig();

			if (LOG.isInfoEnabled()) {
				LOG.info("restoreBackup() import configuration finished "
						+ retVal);
			}
		}

		return retVal;
	}

	/**
	 * Canonical paths resolve .. and symbolic links before comparing. Path.startsWith compares
	 * whole name elements, so with base /work, the path /work/a/b is inside while /work2/a is not.
	 */
	private static boolean isInsideWorkingDir(String name) throws IOException {
		File base = new File(".").getCanonicalFile();
		File target = new File(name).getCanonicalFile();
		return !target.equals(base) && target.toPath().startsWith(base.toPath());
	}

	/**
	 * Generates the software update jobs before the actual activation runs.
	 */
	public static boolean activateSoftware() {
		boolean retVal = false;

		LOG.debug("activateSoftware() called");
		SWConfigJobService.generateSoftwareUpdateJobs(true);

		// the actual activation
		retVal = SWConfigJob.activateSoftware();

		if (LOG.isDebugEnabled()) {
			LOG.debug("activateSoftware() finished " + retVal);
		}

		return retVal;
	}

	/**
	 * Returns true as soon as the export thread starts. The outcome is tracked through the job of
	 * this type, which getGenerateLogsStatus reads, not through this return value.
	 */
	public static boolean generateLogs(boolean[] components,
			String logStoragePathAndName,
			String includeArchivedFiles, int daysOld) {
		boolean retVal = false;
		SWConfigJob job = null;

		LOG.debug("generateLogs() called");
		// initialize job
		job = new SWConfigJob(SWConfigJobService.nextJobId(),
				2031696L);
		job.setStatus(1L);
		job.setShortTermJobStatus(true);

		// delete & add
		SWConfigJobService.getInstance().deleteJobsWithType(
				2031696);
		SWConfigJobService.getInstance().addJob(job);

		exportLogsThread = new ExportLogsThread(components, logStoragePathAndName,
				includeArchivedFiles, job, daysOld
				);

		exportLogsThread.start();

		retVal = true;

		return retVal;
	}

	/**
	 * Returns {} when no job of this type exists. Any exception from put or toString is swallowed,
	 * so the result can hold only status, for example when exportLogsThread is still null.
	 */
	public static String getGenerateLogsStatus() {
		SWConfigJob job = SWConfigJobService.getInstance().getJobWithType(
				2031696);
		JSONObject obj = new JSONObject();
		if (job != null)
			try {
				obj.put("status", job.getStatus());
				obj.put("progress", exportLogsThread.toString());
			} catch (Exception e) {

			}
		return obj.toString();
	}

	/**
	 * SWConfigJob.deleteAllLogs returns 0 on success, and only that result gives true.
	 */
	public static boolean clearLogs(boolean[] components, boolean deleteLog4jLogs, String regexp) {
		boolean retVal = false;

		LOG.debug("clearLogs() called");

		if (SWConfigJob.deleteAllLogs(components, deleteLog4jLogs, regexp) == 0){
			retVal = true;
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("clearLogs() finished " + retVal);
		}


		return retVal;
	}



	/**
	 * strings is read in step with the configured log path list, so it needs at least that many
	 * elements. Only the exact, case-sensitive text "true" selects a component. log4j logs are
	 * always deleted and no regular expression is given. Returns 0 for success and 1 otherwise.
	 * synchronized keeps concurrent remote calls from running at the same time.
	 */
	public static synchronized int clearLogsRemote(String[] strings) throws Exception {
		boolean comp_del[] = new boolean[GWGlobal.logsConfig.getLogPath().size()];
		boolean retVal = false;

		for (int i = 0; i < GWGlobal.logsConfig.getLogPath().size(); i++) {
			if(strings[i].equals("true")) {
				comp_del[i] = true;
			}else {
				comp_del[i] = false;
			}
		}

		retVal = clearLogs(comp_del, true,"");
		if (retVal == true) {
			return 0;
		} else
			return 1;	
	}

	/**
	 * Zips the DTB configuration files and the winedir wildcard matches into one flat archive at
	 * the given path. Returns true only if no IOException occurs. Files that do not exist are
	 * skipped.
	 */
	public static boolean exportDTBConfig(String backupStoragePathAndName) {
		boolean retVal = true;
		int lBUFSIZE = 1024;
		int read = 0;
		FileInputStream in = null;
		byte[] data = new byte[lBUFSIZE];
		LOG.debug("exportDTBConfig() called");
		if (retVal) {
			// create zip of all backup files
			LOG.info("exportDTBConfig() compressing ini files started");

			retVal = false;

			File backupTmp = new File(backupStoragePathAndName);
			if (backupTmp.exists()) {
			    if (!backupTmp.delete()) {
			        LOG.warn("Failed to delete existing file " +
			                   backupTmp.getAbsolutePath());
			    }
			}

			ZipOutputStream out = null;
			try {
				ZipEntry entry = null;
				out = new ZipOutputStream(new FileOutputStream(
						backupStoragePathAndName));
				out.setMethod(ZipOutputStream.DEFLATED);

				for (int i = 0; i < exportDTBFiles.length; i++) {

						// Takes plain file paths here and wildcard patterns in the else branch.
						if(!exportDTBFiles[i].contains("*.cfg")
							&& !exportDTBFiles[i].contains("*.req")
							&& !exportDTBFiles[i].contains("*.pfx")) {
							File ftest = new File(exportDTBFiles[i]);
							if (ftest.exists() && ftest.isFile()) {
								if (LOG.isDebugEnabled()) {
									LOG.debug("exportDTBConfig() compressing "+exportDTBFiles[i]);
								}

								// Strips the directory prefix, for example /var/tmp/dtb/ldapserver
								// becomes ldapserver. A new plain path must start with one of
								// these four prefixes, or the entry from the previous file would
								// be reused.
								if(exportDTBFiles[i].contains("/var/pgsql/dtb/DTBMaster/winedir/"))
									entry = new ZipEntry(exportDTBFiles[i].replaceFirst("/var/pgsql/dtb/DTBMaster/winedir/",""));
								if(exportDTBFiles[i].contains("/var/pgsql/dtb/DTBMaster/config/"))
									entry = new ZipEntry(exportDTBFiles[i].replaceFirst("/var/pgsql/dtb/DTBMaster/config/",""));
								if(exportDTBFiles[i].contains("/var/pgsql/dtb/DTBServer/config/"))
									entry = new ZipEntry(exportDTBFiles[i].replaceFirst("/var/pgsql/dtb/DTBServer/config/",""));
								if(exportDTBFiles[i].contains("/var/tmp/dtb/"))
									entry = new ZipEntry(exportDTBFiles[i].replaceFirst("/var/tmp/dtb/",""));

								in = new FileInputStream(exportDTBFiles[i]);
								// add zip entry to output stream
								out.putNextEntry(entry);
								while ((read = in.read(data, 0, lBUFSIZE)) != -1)
									out.write(data, 0, read);

								out.closeEntry();
								in.close();
							}
						}
						else{
							String dirPath = exportDTBFiles[i].substring(0, exportDTBFiles[i].lastIndexOf("/"));
							LOG.info("exportDTBConfig Obtaining config files from directory " + dirPath);
							// create object of File
							File dir = new File(dirPath);

							WildcardFileFilter filter = null;
							if (exportDTBFiles[i].contains("*.cfg")) {
								filter = new WildcardFileFilter("*.cfg");
							}

							if (exportDTBFiles[i].contains("*.req")) {
								filter = new WildcardFileFilter("*.req");
							}

							if (exportDTBFiles[i].contains("*.pfx")) {
								filter = new WildcardFileFilter("*.pfx");
							}

							// listFiles returns null when the directory is missing or cannot be
							// read. The empty array then adds nothing for this pattern.
							File[] cfgFiles = dir.listFiles((FileFilter) filter);
							if (cfgFiles == null) {
								cfgFiles = new File[0];
							}
							// compress the matching files

							for(File cfgFile : cfgFiles){
								// remove preceding configuration path
								String cfgFilePath = cfgFile.getAbsolutePath();
								if (LOG.isDebugEnabled()) {
									LOG.debug("exportDTBConfig() compressing " + cfgFilePath);
								}

								// Stores a winedir file under its bare name, for example
								// hdms_conv.cfg. importDTBConfig matches that bare name by suffix.
								if (cfgFilePath.contains("/var/pgsql/dtb/DTBMaster/winedir/"))
									entry = new ZipEntry(cfgFilePath.replaceFirst("/var/pgsql/dtb/DTBMaster/winedir/", ""));

								in = new FileInputStream(cfgFilePath);

								// add zip entry to output stream
								out.putNextEntry(entry);
								while ((read = in.read(data, 0, lBUFSIZE)) != -1)
									out.write(data, 0, read);

								out.closeEntry();
								in.close();
							}
						}
				}
				retVal = true;
			} catch (IOException e) {
				LOG.fatal("exportDTBConfig() compress files", e);
			} finally {
				Util.closeStream(in);
				Util.closeStream(out);
			}
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("exportDTBConfig() finished " + retVal);
		}

		return retVal;
	}

	/**
	 * Packs each existing DB export directory into the archive through addFolderToZip.
	 * addFileToZip stores files under bare names, so the same file name in both directories makes
	 * ZipOutputStream throw a duplicate-entry exception. That exception makes this method return
	 * false.
	 */
	public static boolean exportDTBFiles(String backupStoragePathAndName) {
		boolean retVal = true;
		FileInputStream in = null;
		LOG.debug("exportDTBConfig() called");
		if (retVal) {
			// create zip of all backup files
			LOG.info("exportDTBFiles() compressing DB files started");

			retVal = false;

			File backupTmp = new File(backupStoragePathAndName);
			if (backupTmp.exists()) {
			    if (!backupTmp.delete()) {
			        LOG.warn("Failed to delete existing file " +
			                   backupTmp.getAbsolutePath());
			    }
			}

			ZipOutputStream out = null;
			try {
				out = new ZipOutputStream(new FileOutputStream(backupStoragePathAndName));
				out.setMethod(ZipOutputStream.DEFLATED);

				for (int i = 0; i < exportDTB_DBFiles.length; i++) {

					File ftest = new File(exportDTB_DBFiles[i]);

					if (ftest.exists()){
						if (LOG.isDebugEnabled()) {
							LOG.debug("exportDTBFiles() compressing "
									+ exportDTB_DBFiles[i]);
						}
						try {

							addFolderToZip(exportDTB_DBFiles[i], out);

						} catch (Exception ex) {
							LOG.error(ex);
							// a folder that is not packed whole leaves the export incomplete
							return false;
						}
					}
				}
				retVal = true;
			} catch (IOException e) {
				LOG.fatal("exportDTBFiles() compress files", e);
			} finally {
				Util.closeStream(in);
				Util.closeStream(out);
			}

		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("exportDTBFiles() finished " + retVal);
		}

		return retVal;
	}

	/**
	 * Works like exportDTBFiles, but packs the PEDIT directory into a flat archive.
	 */
	public static boolean exportPEDIT(String backupStoragePathAndName) {
		boolean retVal = true;
		FileInputStream in = null;
		LOG.debug("exportPEDIT() called");

		if (retVal) {
			// create zip of all backup files
			LOG.info("exportPEDIT() compressing PEDIT files started");

			retVal = false;

			File backupTmp = new File(backupStoragePathAndName);
			if (backupTmp.exists()) {
			    if (!backupTmp.delete()) {
			        LOG.warn("Failed to delete existing file " +
			                   backupTmp.getAbsolutePath());
			    }
			}

			ZipOutputStream out = null;
			try {
				out = new ZipOutputStream(new FileOutputStream(
						backupStoragePathAndName));

				out.setMethod(ZipOutputStream.DEFLATED);

				for (int i = 0; i < exportPEDITFiles.length; i++) {

					File ftest = new File(exportPEDITFiles[i]);

					if (ftest.exists()){
						if (LOG.isDebugEnabled()) {
							LOG.debug("exportPEDIT() compressing "
									+ exportPEDITFiles[i]);
						}
						try {

							addFolderToZip(exportPEDITFiles[i], out);

						} catch (Exception ex) {
							LOG.error(ex);
							// a folder that is not packed whole leaves the export incomplete
							return false;
						}
					}
				}
				retVal = true;
			} catch (IOException e) {
				LOG.fatal("exportPEDIT() compress files", e);
			} finally {
				Util.closeStream(in);
				Util.closeStream(out);
			}
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("exportPEDIT() finished " + retVal);
		}

		return retVal;
	}

	/**
	 * Recurses into subdirectories and stores each plain file under its base name only. Nested
	 * files therefore land at the top of the archive.
	 */
	private static void addFileToZip(String path, String srcFile, ZipOutputStream zip)
			throws Exception {

		File folder = new File(srcFile);
		if (folder.isDirectory()) {
			addFolderToZip(srcFile, zip);
		} else {
			byte[] buf = new byte[1024];
			int len;
			FileInputStream in = new FileInputStream(srcFile);
			try {
				zip.putNextEntry(new ZipEntry(folder.getName()));
				while ((len = in.read(buf)) > 0) {
					zip.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
		}
	}

	/**
	 * If srcFolder is a plain file, list() returns null and the loop throws. The callers' catch of
	 * Exception turns that into a false result.
	 */
	private static void addFolderToZip(String srcFolder, ZipOutputStream zip)
			throws Exception {
			File folder = new File(srcFolder);

		for (String fileName : folder.list()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("addFolderToZip() : adding " + fileName);
			}
			addFileToZip(srcFolder,srcFolder + "/" + fileName , zip);
		}
	}

	/**
	 * Unzips the archive into the configuration path, then checks its entries. Any entry name
	 * containing a slash fails the check. The result is true when the archive has none of the nam,
	 * rnr and t9i files, or has all three, and false for any mix.
	 */
	public static boolean checkDTB_DB(String backupStoragePathAndName) {
		boolean retVal = true;

		ZipEntry entry = null;
		ZipInputStream in = null;
		String cmd = "";

		// flags for the expected database files
		boolean nam = false;
		boolean rnr = false;
		boolean t9i = false;
		String suffix;
		// extract db files
		try {
			// unzip -o overwrites files without asking. Extraction happens before the check, so
			// the files are already in place even when the check fails.
			cmd = "unzip -o " + backupStoragePathAndName + " -d "
					+ GWGlobal.getConfigPath();
			int result = new ExecCmd(cmd).runRetVal();
			retVal = (result == 0);
			in = new ZipInputStream(new FileInputStream(
					backupStoragePathAndName));
				if (retVal) {
					// check for the data validity

					while ((entry = in.getNextEntry()) != null) {
						suffix = entry.getName();
						if (LOG.isDebugEnabled()) {
							LOG.debug("checkDTB_DB() entry : "+suffix);
						}

						//If file pattern is folder return false -- invalid
                        if(suffix.contains("/")) {
                            if (LOG.isDebugEnabled()) {
                                LOG.debug("checkDTB_DB() entry : "+entry.getName()+" is a directory returning FALSE");
                            }
                            return false;
                        }

						if (suffix.endsWith("nam")) {
						nam = true;
						} else if (suffix.endsWith("rnr")) {
							// rnr files of the filter, company and vnr lists do not count
							if(!entry.getName().contains(SWConfigJob.DTBServer_DB_firmen_liste_i.substring(
									SWConfigJob.DTBServer_DB_firmen_liste_i.lastIndexOf("/") + 1,
									SWConfigJob.DTBServer_DB_firmen_liste_i.lastIndexOf(".")))
							&& !entry.getName().contains(SWConfigJob.DTBServer_DB_vnr_liste_i.substring(
									SWConfigJob.DTBServer_DB_vnr_liste_i.lastIndexOf("/") + 1,
									SWConfigJob.DTBServer_DB_vnr_liste_i.lastIndexOf(".")))
							&& !entry.getName().contains(SWConfigJob.DTBServer_DB_filter_liste_i.substring(
									SWConfigJob.DTBServer_DB_filter_liste_i.lastIndexOf("/") + 1,
									SWConfigJob.DTBServer_DB_filter_liste_i.lastIndexOf("."))))
							{
								rnr = true;
							}
						} else if (suffix.endsWith("t9i")) {
							t9i = true;
						}
						}
					}

				} catch (InterruptedException | IOException e) {
				LOG.fatal("restoreBackup()", e);
				retVal = false;
			} finally {
				if (in != null) {
					Util.closeStream(in);
				}
			}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Files in zip file : nam " + nam + " rnr " +rnr+ " t9i " +t9i);
		}
		if (!retVal) {
			return false;
		}
		// if none of the files are found return true
		if(!nam && !rnr && !t9i){
			return true;
		}
		return (nam && rnr && t9i) ? true : false;
	}

	/**
	 * Unzips DB files into the configuration path and renames files that share the t9i base name
	 * to kunde. The three list files keep their names. config.dtb is rewritten with the line
	 * conversion below. Matching files are then moved to their importDTB_DBFiles destinations.
	 */
	public static boolean importDTBFiles(String backupStoragePathAndName)   {
		boolean retVal = true;
		ZipEntry entry = null;
		ZipEntry srcht9i = null;
		ZipInputStream in = null;
		ZipInputStream srch = null;

		String cmd = "";
		String rename = "";
		// extract db files
		try {

			cmd = "unzip -o " + backupStoragePathAndName + " -d "
					+ GWGlobal.getConfigPath();
			int result = new ExecCmd(cmd).runRetVal();
			retVal = (result == 0);
			in = new ZipInputStream(new FileInputStream(
					backupStoragePathAndName));
			// A second stream over the same archive finds the t9i name first, because a
			// ZipInputStream can be read forward only once.
			srch = new ZipInputStream(new FileInputStream(
					backupStoragePathAndName));

			// restore all the files from the backup file to the configuration
			// path
			String t9iFilename = "";
			int index = 0;
			File config_dtb_file = null;
			File tmp_config_dtb_file = null;
			// Get t9i name from the exported files
			while ((srcht9i = srch.getNextEntry()) != null) {
				String entryName = srcht9i.getName();
				if (entryName.endsWith("t9i")) {
					// Drops the folder and the 4-character extension, for example abc.t9i gives
					// abc. The name stays empty when the archive has no t9i entry.
					t9iFilename = entryName.substring(entryName.lastIndexOf("/") + 1, entryName.length() - 4);
					break;
				}
			}
			LOG.debug("The t9i filename is "+ t9iFilename);
			// The second argument is the default when the ini has no value, for example
			// filtlist.rnr for filter_liste.
			importDTB_DBFiles[1] = SWConfigJob
					.getParameterFromIni("filter_liste", "filtlist.rnr");
			importDTB_DBFiles[2] = SWConfigJob
					.getParameterFromIni("firmen_liste", "firmlist.rnr");
			importDTB_DBFiles[3] = SWConfigJob
					.getParameterFromIni("vnr_liste", "vnrlist.rnr");
			LOG.debug("The dtbserver files are "
					+ SWConfigJob.DTBServer_DB_vnr_liste_i.substring(
							SWConfigJob.DTBServer_DB_vnr_liste_i.lastIndexOf("/") + 1,
							SWConfigJob.DTBServer_DB_vnr_liste_i.lastIndexOf(".")) + " "
					+SWConfigJob.DTBServer_DB_filter_liste_i.substring(
							SWConfigJob.DTBServer_DB_filter_liste_i.lastIndexOf("/") + 1,
							SWConfigJob.DTBServer_DB_filter_liste_i.lastIndexOf(".")) + " "
					+ SWConfigJob.DTBServer_DB_firmen_liste_i.substring(
							SWConfigJob.DTBServer_DB_firmen_liste_i.lastIndexOf("/") + 1,
							SWConfigJob.DTBServer_DB_firmen_liste_i.lastIndexOf(".")));
			while ((entry = in.getNextEntry()) != null) {
				rename = "";
				String entryName = entry.getName();
				if (entryName.endsWith("nam") || entryName.endsWith("nax")
						|| entryName.endsWith("rnr")
						|| entryName.endsWith("rnx")
						|| entryName.endsWith("t9i")
						|| entryName.endsWith("dtb")) {
					// Works for any 3-letter extension with its dot, for example abc.nam gives
					// abc.
					String actualName = entryName.substring(0,
							entryName.length() - 4);
					if (actualName.equals(t9iFilename)) {
						// Files sharing the t9i base name become kunde files, for example abc.rnr
						// becomes kunde.rnr, which matches the kunde destinations. String.replace
						// changes every occurrence of the base name.
						rename = entryName.replace(actualName, "kunde");
					} // Renaming the incompatible rnr files
					else if ((actualName.equals(importDTB_DBFiles[1].substring(importDTB_DBFiles[1].lastIndexOf("/") + 1,
								importDTB_DBFiles[1].lastIndexOf("."))))
							|| (actualName.equals(importDTB_DBFiles[2].substring(importDTB_DBFiles[2].lastIndexOf("/") + 1,
									importDTB_DBFiles[2].lastIndexOf("."))))
							|| (actualName.equals(importDTB_DBFiles[3].substring(importDTB_DBFiles[3].lastIndexOf("/") + 1,
										importDTB_DBFiles[3].lastIndexOf(".")))))
						{
							// List files keep their bare entry name, which must match the end of
							// the updated slot 1, 2 or 3.
							rename = entryName.substring(entryName.lastIndexOf("/") + 1);
					}
				}
				if (LOG.isDebugEnabled()) {
					LOG.debug("Renamed file name : " + rename
							+ " original File name " + entryName);
				}
				// Moves the extracted config.dtb to tmp_config.dtb, then writes it back line by
				// line with CRLF endings. Lines with index 2, 8, 14 and so on (2 plus a multiple
				// of 6) get a trailing D unless they are exactly 5 characters long. For example,
				// 1234 becomes 1234D, while 12345 stays as it is. index is declared outside the
				// entry loop, so it keeps counting across entries.
				if (entryName.contains("config.dtb")) {
					try {
						config_dtb_file = new File(GWGlobal.getConfigPath()
								+ entryName);
						tmp_config_dtb_file = new File(GWGlobal.getConfigPath()
								+ "tmp_" + entryName);
						// First move the original file to tmp_config_dtb_file
						config_dtb_file.renameTo(tmp_config_dtb_file);
						try (BufferedReader br = new BufferedReader(new FileReader(
								tmp_config_dtb_file));
						Writer modify_dtb = new BufferedWriter(
								new OutputStreamWriter(new FileOutputStream(
										GWGlobal.getConfigPath() + entryName)))) {

						String dtb_config_line;
						while ((dtb_config_line = br.readLine()) != null) {
							if (index == 2 || (index - 2) % 6 == 0) {
								if (dtb_config_line.length() != 5) {
									modify_dtb.write(dtb_config_line + "D"
											+ "\r\n");
								} else {
									modify_dtb.write(dtb_config_line + "\r\n");
								}
							} else {
								modify_dtb.write(dtb_config_line + "\r\n");
							}
							index++;
						}
						modify_dtb.close();
						br.close();
						}
					} catch (Exception e) {
						LOG.fatal("importDTBFiles() - config.dtb file could not be converted for new input style configuration files.", e);
						retVal = false;
					}

					// The temporary copy is deleted only after a successful conversion. If the
					// conversion fails, the copy is left in place.
					if (retVal) {
					// Deleting the tmp_ files
						if (tmp_config_dtb_file.delete()) {
							LOG.info("File deleted successfully");
						} else {
							LOG.fatal("importDTBFiles() - the old config.dtb file could not be deleted.");
							retVal = false;
						}
					}
				}

				// Moves the file to the destination whose path ends with the new name. After an mv
				// fails, retVal is false and no further moves run.
				if (!rename.equals("")) {
					for (int i = 0; retVal && i < importDTB_DBFiles.length; i++) {
						if (importDTB_DBFiles[i].endsWith(rename)) {
							cmd = "/bin/mv --force " + GWGlobal.getConfigPath()
									+ entry.getName() + " "
									+ importDTB_DBFiles[i];
							int res = new ExecCmd(cmd).runRetVal();
							retVal = (res == 0);

						}
					}
				}
			}

		} catch (InterruptedException | IOException e) {
			LOG.fatal("restoreBackup()", e);
			retVal = false;
		} finally {
			if (in != null) {
				Util.closeStream(in);
			}
			if (srch != null) {
				Util.closeStream(srch);
			}
		}
		if (LOG.isInfoEnabled()) {
			LOG.info("importDTBFiles() extracting ini files finished "
					+ retVal);
		}
		return retVal;

	}

	/**
	 * importDTBConfig only ever sets these flags to true. The setters are the way other code can
	 * clear them.
	 */
	private static boolean isSftpFileRestored = false;
	private static boolean isLDAPFileRestored = false;
//this function is created to set the isSftpFileRestored variable
	public static void setIsSftpFileRestored(boolean isSftpFileRestored) {
		SWConfigServiceManager.isSftpFileRestored = isSftpFileRestored;
	}

	//this function is created to set the isLDAPFileRestored variable
	public static void setIsLDAPFileRestored(boolean isLDAPFileRestored) {
		SWConfigServiceManager.isLDAPFileRestored = isLDAPFileRestored;
	}

	//this function is created to set the isManagerFileRestored variable
	public static void setIsManagerFileRestored(boolean isManagerFileRestored) {
		SWConfigServiceManager.isManagerFileRestored = isManagerFileRestored;
	}

	//this is getter function of isSftpFileRestored variable
	public static boolean isIsSftpFileRestored(){
		return isSftpFileRestored;
	}

	//this is getter function of isLDAPFileRestored variable
	public static boolean isIsLDAPFileRestored(){
		return isLDAPFileRestored;
	}

	//this is getter function of isManagerFileRestored variable
	public static boolean isIsManagerFileRestored(){
		return isManagerFileRestored;
	}

	private static boolean isManagerFileRestored = false;

	/**
	 * Unzips the DTB configuration archive into the configuration path, then moves each entry that
	 * matches an importDTBFiles path. The manager, sftpserver and ldapserver files are staged in
	 * temp_restore instead, and their restored flags are set on success. Stops moving after the
	 * first mv that fails.
	 */
	public static boolean importDTBConfig(String backupStoragePathAndName) {
		boolean retVal = true;
		int read = 0;
		byte[] data = new byte[1024];

		ZipEntry entry = null;
		ZipInputStream in = null;
		FileOutputStream out = null;
		String cmd = "";
		// temporary directory for the restored manager, sftp and ldap files
		File temporaryImport = new File("/var/tmp/dtb/temp_restore");
		if (!temporaryImport.exists() || !temporaryImport.isDirectory()) {
			if (temporaryImport.mkdir()) {
				LOG.info("importDTBFiles temp directory for properties import has been created...");
			} else {
				LOG.warn("importDTBFiles temp directory for properties import NOT CRATED!");
			}
		}
		// extract backup files
		if (retVal) {
			LOG.info("importDTBConfig() called");
			LOG.info("importDTBConfig() extracting config files started");
			try {
				cmd = "unzip -o " + backupStoragePathAndName + " -d "
						+ GWGlobal.getConfigPath();
				int result = new ExecCmd(cmd).runRetVal();
				retVal = (result == 0);
				in = new ZipInputStream(new FileInputStream(
						backupStoragePathAndName));
				while ((entry = in.getNextEntry()) != null) {
					// copy extracted file to desired location
					for (int i = 0; retVal && i < importDTBFiles.length; i++) {
						// Matches by suffix, for example the entry DTBServer.ini matches
						// /var/pgsql/dtb/DTBServer/config/DTBServer.ini.
						if (importDTBFiles[i].endsWith(entry.getName())) {
							if (importDTBFiles[i].equals("/var/tmp/dtb/manager")) {
								cmd = "/bin/mv --force " + GWGlobal.getConfigPath()
										+ entry.getName() + " " + "/var/tmp/dtb/temp_restore";
								if (temporaryImport.exists()) {
									int res = new ExecCmd(cmd).runRetVal();
									retVal = (res == 0);
									if (retVal == true) {
										isManagerFileRestored = true;
									}
								}
							} else if (importDTBFiles[i].equals("/var/tmp/dtb/sftpserver")) {
								cmd = "/bin/mv --force " + GWGlobal.getConfigPath()
										+ entry.getName() + " " + "/var/tmp/dtb/temp_restore";
								if (temporaryImport.exists()) {
									int res = new ExecCmd(cmd).runRetVal();
									retVal = (res == 0);
									if (retVal == true) {
										isSftpFileRestored = true;
									}
								}
							} else if (importDTBFiles[i].equals("/var/tmp/dtb/ldapserver")) {
								cmd = "/bin/mv --force " + GWGlobal.getConfigPath()
										+ entry.getName() + " " + "/var/tmp/dtb/temp_restore";
								if (temporaryImport.exists()) {
									int res = new ExecCmd(cmd).runRetVal();
									retVal = (res == 0);
									if (retVal == true) {
										isLDAPFileRestored = true;
									}
								}
							} else {
								File f = new File(GWGlobal.getConfigPath()
										+ entry.getName());
								// Moves the file only if unzip actually produced it. Otherwise the
								// entry is skipped and retVal is left unchanged.
								if (f.exists()) {
									cmd = "/bin/mv --force "
											+ GWGlobal.getConfigPath()
											+ entry.getName() + " "
											+ importDTBFiles[i];
									int res = new ExecCmd(cmd).runRetVal();
									retVal = (res == 0);
								}
							}
						}
					}
				}
			} catch (InterruptedException | IOException e) {
				LOG.fatal("restoreBackup()", e);
				retVal = false;
			} finally {
				if (in != null) {
					Util.closeStream(in);
				}
				if (out != null) {
					try {
						out.flush();
					} catch (IOException ex) {
						LOG.error(ex);
					}

					Util.closeStream(out);
				}
			}

			if (LOG.isInfoEnabled()) {
				LOG.info("importDTBConfig() extracting ini files finished "
						+ retVal);
			}
		}

		return retVal;
	}
}
