package com.fennora.oam.web.swupdate;

import com.fennora.ngs.service.Util;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.swmonitor.PackageInfo;
import com.fennora.oam.web.swmonitor.SWMonitor;
import com.fennora.oam.web.tools.Field;
import com.fennora.oam.web.tools.FieldAdapter;
import com.fennora.oam.web.tools.Parameter;
import com.fennora.oam.web.tools.ParameterId;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Administration of all software update jobs is managed in this class.
 */
public final class SWConfigJobService {
    /**
     * Logger.
     */
    private static final Logger LOG = Logger.getLogger(SWConfigJobService.class);

    /**
     * Created on the first getInstance() call and kept for the life of the class.
     */
    private static SWConfigJobService self = null;

    private static final String FILE_NAME = GWGlobal.getConfigPath() + "jobs.xml";

    /**
     * Maps job id to job. It is static, so constructing the service replaces the whole table.
     */
    private static Hashtable<Long, SWConfigJob> mJobs = null;

    /**
     * 7 days in milliseconds: 7 * 24 * 3600 * 1000.
     */
    private static final long MAX_JOB_DURATION = 604800000L;

    /**
     * 15 minutes in milliseconds: 15 * 60 * 1000.
     */
    private static final long MAX_SHORT_JOB_DURATION = 900000L;

    /**
     * The next id to hand out. readFromFile() raises it above every id it loads.
     */
    public static long jobId = 0L;

    /**
     * Default Constructor
     */
    private SWConfigJobService() {
        mJobs = new Hashtable<Long, SWConfigJob>();
        self = this;
    }

    /**
     * @return SWConfigJobService.
     */

    public static SWConfigJobService getInstance() {
        if (self == null) {
            self = new SWConfigJobService();
            // Jobs are loaded first and then purged. Each purged job rewrites the file through
            // deleteJob().
            self.readFromFile();
            self.deleteZombieJobs();
        }

        return self;
    }

    /**
     * The saved jobs are loaded first, so the id is above every stored one. Post-increment: the
     * job takes the current value and the counter moves on.
     *
     * @return the id of a new job.
     */
    public static long nextJobId() {
        getInstance();
        return jobId++;
    }

    /**
     * write the all software update jobs to a file.
     */
    @Override
    protected void finalize() {
        // Runs only if the garbage collector finalizes the instance, so it gives no guarantee the
        // file is written.
        writeToFile();
    }

    /**
     * @return Iterator.
     */
    public Iterator<Map.Entry<Long, SWConfigJob>> iterator() {
        // The iterator is over the live table. Removing through it does not rewrite the file.
        return mJobs.entrySet().iterator();
    }

    /**
     * Add a job to the table of jobs.
     * 
     * @param job
     *        SWConfigJob object to add to the table of SWConfigJobs.
     */
    public void addJob(SWConfigJob job) {
        addJob(job, true);
    }

    /**
     * Passing false skips the file write. readFromFile() uses this so it does not rewrite the file
     * it is reading.
     */
    private void addJob(SWConfigJob job, boolean doSync) {
        if (job != null) {
            mJobs.put(job.getId(), job);
            if (doSync) {
                writeToFile();
            }
        }
    }

    public void setFileTransferJobType(String cmd) {
        SWConfigJob job = getFileTransferJob();
        Field field = FieldAdapter.parseEntry("Cmd", cmd);
        // Only a field of type 7 is used, and its object is cast to Long. Other input leaves the
        // job unchanged.
        if (job != null && field != null && field.getType() == 7) {
            job.setType(((Long) field.getObject()).longValue());
            if (LOG.isDebugEnabled()) {
                LOG.debug("setFileTransferJobType(): " + job.getType());
            }
        }
    }

    public void setFileTransferFileName(String name) {
        SWConfigJob job = getFileTransferJob();
        if (job != null) {
            job.setFileName(name);
            if (LOG.isDebugEnabled()) {
                LOG.debug("setFileTransferFileName(): " + job.getFileName());
            }
        }
    }

    /**
     * Return a job for a given job id.
     * 
     * @param pJobId
     *        job id for the job to get from the table of jobs.
     * @return SWConfigJob.
     */
    public SWConfigJob getJob(long pJobId) {
        return mJobs.get(pJobId);
    }

    /**
     * Return the first job with one of the file transfer job types.
     * 
     * @return SWConfigJob, or null if there is none.
     */
    public SWConfigJob getFileTransferJob() {
        SWConfigJob job = null;

        // Types are tried in this fixed order, and the first one found wins.
        job = getJobWithType(2031871);

        if (job == null) {
            job = getJobWithType(2031630);
        }

        if (job == null) {
            job = getJobWithType(2031617);
        }

        return job;
    }

    /**
     * Return first job for a given type of Jobs.
     * 
     * @param type
     *        type of the job to get from the table of jobs.
     * @return SWConfigJob.
     */
    public SWConfigJob getJobWithType(int type) {
        SWConfigJob job = null;
        Map.Entry<Long, SWConfigJob> entry = null;
        Iterator<Map.Entry<Long, SWConfigJob>> it = mJobs.entrySet().iterator();

        while (it.hasNext()) {
            entry = it.next();
            job = entry.getValue();
            // Returns the first match in Hashtable iteration order, which is unspecified when
            // several jobs share a type.
            if (job.getType() == type) {
                break;
            } else {
                job = null;
            }
        }

        return job;
    }

    /**
     * Clear all resources for a given job.
     * 
     * @param pJobId
     *        job id of the job to be deleted.
     * @return true, if job was deleted successfully, false otherwise.
     */
    public boolean clearJob(long pJobId) {
        // Returns true when no job with that id exists. It returns false only if the removal
        // itself finds nothing.
        boolean retVal = true;
        SWConfigJob job = getJob(pJobId);

        if (LOG.isDebugEnabled()) {
            LOG.debug("clearJob(): " + pJobId);
        }
        if (job != null) {
            job.clearResources();
            retVal = deleteJob(pJobId);
        }

        return retVal;
    }

    /**
     * Delete a job from the table of SWConfigJobs.
     * 
     * @param pJobId
     *        job id of the job to be deleted from the table of jobs.
     * @return true, if job was deleted successfully, false otherwise.
     */
    public boolean deleteJob(long pJobId) {
        boolean isRemoveSucessful = true;

        if (LOG.isDebugEnabled()) {
            LOG.debug("deleteJob(): " + pJobId);
        }

        if (mJobs.remove(Long.valueOf(pJobId)) == null) {
            isRemoveSucessful = false;
        }

        // The file is rewritten even when no job was removed.
        writeToFile();
        return isRemoveSucessful;
    }

    /**
     * Delete all jobs with one of the file transfer job types.
     */
    public void deleteFileTransferJobs() {
        deleteJobsWithType(2031630);
        deleteJobsWithType(2031617);
        deleteJobsWithType(2031871);
    }

    /**
     * Delete all jobs of a given type.
     * 
     * @param type
     *        type of the jobs to delete.
     */
    public void deleteJobsWithType(int type) {
        SWConfigJob job = getJobWithType(type);
        // Searches again after every delete because each call removes one job. Each delete also
        // writes the file once.
        while (job != null) {
            deleteJob(job.getId());
            job = getJobWithType(type);
        }
    }

    /**
     * Delete jobs that are older than 7 days, and short term jobs older than 15 minutes, from the table of
     * SWConfigJobs.
     */
    public void deleteZombieJobs() {
        SWConfigJob job = null;
        Map.Entry<Long, SWConfigJob> entry = null;
        // Ids are collected first and removed after the loop, so the table is not changed while it
        // is being iterated.
        Stack<Long> zombieJobs = new Stack<Long>();
        Iterator<Map.Entry<Long, SWConfigJob>> it = mJobs.entrySet().iterator();

        while (it.hasNext()) {
            entry = it.next();
            job = entry.getValue();
            // Any job runs for at most 7 days. A short-term job is also removed once it reaches 15
            // minutes.
            if (job.getDuration() >= MAX_JOB_DURATION || (job.isShortTermJob() && (job.getDuration() >= MAX_SHORT_JOB_DURATION))) {
                zombieJobs.push(job.getId());
            }
        }

        while (!zombieJobs.isEmpty()) {
            deleteJob(zombieJobs.pop().longValue());
        }
    }

    /**
     * @param pJobId
     *        job id of the export job.
     * @return file name for export.
     */
    public String getFileNameForExport(long pJobId) {
        String retVal = "undefined";
        SWConfigJob job = getJob(pJobId);
        if (job != null) {
            // The type is narrowed to int. Unknown types, or a missing job, give "undefined".
            switch ((int) job.getType()) {
            case 2031619:
                retVal = SWConfigJob.EXPORT_FILE;
                break;

            case 2031653:
                retVal = SWConfigJob.CONF_VER_FILE;
                break;

            case 112197873:
                retVal = SWConfigJob.SEC_EXPORT_FILE;
                break;

            case 2031696:
                retVal = SWConfigJob.LOG_EXPORT_FILE;
                break;

            default:
                break;
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("getFileNameForExport: " + retVal);
        }

        return retVal;
    }

    /**
     * @param pJobId
     *        job id of the export job.
     * @return formated export file name.
     */
    public String getFormatedExportFileName(long pJobId) {
        String retVal = "";
        SWConfigJob job = getJob(pJobId);

        // A missing job is switched on as 0, so it gets a date-based name.
        switch (job != null ? (int) job.getType() : 0) {
        case 2031653:
            retVal = retVal + SWConfigJob.CONF_VER_FILE;
            break;

        default:
            // The name is <ip>-gw-YYYY-MM-DD, optionally with -sec or -log, ending in .zip.
            // Calendar.MONTH counts from 0, hence the +1, and month and day are zero-padded to two
            // digits.
            Calendar calendar = GregorianCalendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            retVal = retVal + GWGlobal.getIPAddress();
            retVal = retVal + "-gw-";
            retVal = retVal + calendar.get(Calendar.YEAR);
            retVal = retVal + "-";
            retVal = retVal + ((month < 10) ? ("0" + month) : month);
            retVal = retVal + "-";
            retVal = retVal + ((day < 10) ? ("0" + day) : day);
            if (job != null && job.getType() == 112197873L) {
                retVal = retVal + "-sec";
            }
            if (job != null && job.getType() == 2031696L) {
                retVal = retVal + "-log";
            }

            retVal = retVal + ".zip";
            break;
        }

        return retVal;
    }

    /**
     * write file.
     */
    public void writeToFile() {
        RandomAccessFile raFile = null;

        if (LOG.isDebugEnabled()) {
            LOG.debug("writeToFile(): Write XML data to file " + FILE_NAME);
        }

        // deleteZombieJobs() calls deleteJob(), which calls back into this method. The nesting
        // ends once no expired job is left.
        deleteZombieJobs();

        Map.Entry<Long, SWConfigJob> entry = null;
        SWConfigJob job = null;
        String xml = null;
        Vector<AdminMessage> jobs = new Vector<AdminMessage>();
        Iterator<Map.Entry<Long, SWConfigJob>> it = mJobs.entrySet().iterator();

        while (it.hasNext()) {
            entry = it.next();
            job = entry.getValue();
            jobs.add(job.getAsMessage());
        }
        xml = XMLUtil.getXmlFromMessage(jobs);

        try {
            File file = new File(FILE_NAME);

            // The old file is deleted first because opening with "rw" does not truncate, so
            // shorter XML would otherwise leave stale bytes at the end.
            if (file.exists()) {
                if (!file.delete()) {
                    LOG.error("writeToFile(): delete failed! " + FILE_NAME);
                }
            }
        } catch (Exception e) {
            LOG.fatal("writeToFile()", e);
        }

        // With no jobs or no XML, nothing is written and the file stays deleted, so the next load
        // finds no jobs.
        if (xml != null && xml.length() > 0) {
            try {
                raFile = new RandomAccessFile(FILE_NAME, "rw");
                if (raFile != null) {
                    // writeBytes keeps only the low byte of each character.
                    raFile.writeBytes(xml);
                }
            } catch (Exception e) {
                LOG.fatal("writeToFile()", e);
            }
        }

        try {
            if (raFile != null) {
                raFile.close();
            }
        } catch (Exception e) {
            LOG.warn(e);
        }
    }

    /**
     * Read from XML file.
     */
    private void readFromFile() {
        boolean isEntry = false;
        SWConfigJob job = null;
        RandomAccessFile raFile = null;

        if (LOG.isDebugEnabled()) {
            LOG.debug("readFromFile(): Read XML data from file " + FILE_NAME);
        }

        try {
            raFile = new RandomAccessFile(FILE_NAME, "r");
            String line = null;

            // The expected layout is a line of exactly "<entry>", one "<key>value</key>" per line,
            // then a line of exactly "</entry>". Lines with surrounding whitespace do not match.
            while ((line = raFile.readLine()) != null) {
                if (line.equals("<entry>")) {
                    isEntry = true;
                    job = new SWConfigJob();
                } else if (line.equals("</entry>")) {
                    isEntry = false;
                    addJob(job, false);
                    job = null;
                } else if (isEntry) {
                    int start = line.indexOf("<");
                    int mid = line.indexOf(">");
                    int end = line.indexOf("</");
                    String key = line.substring(start + 1, mid);
                    String value = line.substring(mid + 1, end);

                    // Tag names are resolved through ParameterId. Only the ids listed below set a
                    // job field, and all others are ignored.
                    Parameter p = ParameterId.getParameter(key);

                    switch (p.getId()) {
                    case 2031777:
                        job.setType(Long.parseLong(value));
                        break;
                    case 2031780:
                        job.setStatus(Long.parseLong(value));
                        break;
                    case 2031784:
                        job.setTransferredSize(Long.parseLong(value));
                        break;
                    case 2031785:
                        job.setTotalSize(Long.parseLong(value));
                        break;
                    case 2031617:
                        job.setId(Long.parseLong(value));
                        // Keeps the counter above every loaded id. For example, loaded ids 3 and 7
                        // leave jobId at 8.
                        if (jobId <= job.getId()) {
                            jobId = job.getId() + 1;
                        }
                        break;
                    case 2031871:
                        job.setStartTime(Long.parseLong(value));
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (FileNotFoundException fnfe) {
            if (LOG.isInfoEnabled()) {
                LOG.info(FILE_NAME + " does not exist, no jobs running.");
            }

        } catch (IOException ioe) {
            LOG.fatal("readFromFile()", ioe);
        } finally {
            if (raFile != null) {
                Util.closeStream(raFile);
            }
        }
    }

    /**
     * generate software update jobs.
     * 
     * @param deleteTransferJobs
     *        true, if the file transfer jobs are deleted first.
     */
    public static void generateSoftwareUpdateJobs(boolean deleteTransferJobs) {
        long lJobId = 0L;
        SWConfigJob job = null;
        PackageInfo pi = null;
        Vector<PackageInfo> packageInfo = SWMonitor.getUpdatedPackageInfo();
        Iterator<PackageInfo> it = packageInfo.iterator();

        LOG.debug("generateSoftwareUpdateJobs() generate software update jobs");

        if (deleteTransferJobs) {
            SWConfigJobService.getInstance().deleteFileTransferJobs();
        }
        while (it.hasNext()) {
            pi = it.next();
            if (pi.isInFilesystem()) {
                lJobId = nextJobId();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("generateSoftwareUpdateJobs() generating job=" + lJobId + ", package=" + pi.getPackageName());
                }
                job = new SWConfigJob(lJobId,
                        new File(GWGlobal.getSWRepoPath() + "hf.info").exists() ? 2031642L : 2031630L);
                job.setTransferredSize(pi.getFileSize());
                job.setTotalSize(pi.getFileSize());
                job.setStatus(1L);
                job.setFileName(pi.getFileName());
                SWConfigJobService.getInstance().addJob(job);
            }
        }
    }

    /**
     * generate software update job.
     */
    public static void generateSoftwareUpdateJob() {
        long lJobId = 0L;
        SWConfigJob job = null;

        LOG.debug("generateSoftwareUpdateJobs() generate RLC activation job");

        lJobId = nextJobId();
        job = new SWConfigJob(lJobId, 2031630L);

        job.setStatus(1L);
        SWConfigJobService.getInstance().addJob(job);
    }

    /**
     * generate hotfix job for the first file in the hotfix directory.
     * 
     * @param deactivation
     *        true for a hotfix deactivation job, false for an activation job.
     * @return the generated job, or null if there is no hotfix file.
     */
    public static SWConfigJob generateHotfixJob(boolean deactivation) {
        long lJobId = 0L;
        SWConfigJob job = null;
        String[] files = new File(GWGlobal.getHotfixPath()).list();
        File file = null;
        String hotfixFile = null;

        LOG.debug("generateHotfixJob() generate hotfix activation job");

        // Stops at the first regular file. The order returned by File.list() is unspecified, and
        // it returns null when the directory cannot be listed.
        for (int i = 0; hotfixFile == null && files != null && i < files.length; i++) {
            file = new File(GWGlobal.getHotfixPath() + files[i]);
            if (file.isFile()) {
                hotfixFile = files[i];
            }
        }

        if (hotfixFile != null) {
            file = new File(GWGlobal.getHotfixPath() + hotfixFile);
            lJobId = nextJobId();
            if (LOG.isDebugEnabled()) {
                LOG.debug("generateHotfixJob() generating job=" + lJobId + ", hotfix=" + file.getAbsolutePath());
            }
            job = new SWConfigJob(lJobId, deactivation ? 2031645L : 2031642L);
            job.setTransferredSize(file.length());
            job.setTotalSize(file.length());
            job.setStatus(1L);
            job.setFileName(hotfixFile);
            SWConfigJobService.getInstance().addJob(job);
        } else {
            LOG.fatal("No hotfix file supplied or wrong format of hotfix file");
        }
        return job;
    }

    /**
     * Reads the status of the last update from the update status file.
     * 
     * @return content of the update status file, or a default status if there is none.
     */
    public static String getLastUpdateStatus() {
        // This default is returned when the status file is missing, unreadable or empty.
        String retVal = "<date>0000-00-00 00:00:00</date>\n" + "<errortext>no update performed</errortext>\n" + "<rc>1</rc>\n";
        StringBuffer fileBuffer = new StringBuffer();
        String line = null;
        RandomAccessFile raFile = null;

        try {
            raFile = new RandomAccessFile(SWConfigJob.UPD_STATUS_FILE, "r");

            while ((line = raFile.readLine()) != null) {
                // readLine() drops line terminators, so the lines are joined without the newlines
                // the default text has.
                fileBuffer.append(line);
            }
        } catch (FileNotFoundException fnfe) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("getLastUpdateStatus() file not found " + SWConfigJob.UPD_STATUS_FILE);
            }
        } catch (IOException ioe) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("getLastUpdateStatus() file i/o error " + SWConfigJob.UPD_STATUS_FILE);
            }
        } finally {
            if (raFile != null) {
                Util.closeStream(raFile);
            }
        }

        if (fileBuffer.length() > 0) {
            retVal = fileBuffer.toString();
        }
        return retVal;
    }
}
