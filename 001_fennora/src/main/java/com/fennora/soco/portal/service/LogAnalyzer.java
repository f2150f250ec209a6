/*
 * Serves filtered views of a fixed set of log files, each looked up by category name in a static
 * map of LogFilter settings built once at class load. A full view reads only the last maxLogLength
 * bytes of a file. An incremental view resumes from a byte position returned by an earlier call.
 * Both go through readLogFile, which keeps the lines isToSend accepts and records the end offset
 * for the next poll.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Util;
import com.fennora.soco.portal.common.LogFilter;
import com.fennora.soco.portal.common.LogView;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 *  Reads and filters the portal log files.
 */
public class LogAnalyzer implements LogAnalyzerInterface {

    /** Logger object for this class. */
    private static final Logger LOG = Logger.getLogger(LogAnalyzer.class);
    private static final String GET_KV_VERSION_CMD = "/bin/getydata -v";

    /**
     * Lines are split at every single space, so two spaces in a row yield an empty token and shift
     * the date, time, level and component positions that isToSend reads.
     */
    private static final String SEPARATOR = " ";

    // <log category, log filter>
    private static HashMap<String,LogFilter> logFiles = new HashMap<>();

    // init-adp, node-replacement, system backup/restore log filters
    static {

        LogFilter initADP    = new LogFilter();
        initADP.setFileName("/var/log/webservice/initADP_RMXdb.log");
        initADP.setMaxLogLength(50 * 1024);
        initADP.setTimeFormat("yyyy-MM-dd HH:mm:ss");
        // 365 * 24 * 3600 is computed as an int (31,536,000) before * 1000L widens it, giving
        // 31,536,000,000 ms; the backup and restore filters use 172,800,000 ms.
        initADP.setMaxLogTime(365 * 24 * 3600 * 1000L);
        logFiles.put("init-adp", initADP);

        LogFilter nodeReplacement    = new LogFilter();
        nodeReplacement.setFileName("/var/log/node-replacement-central.log");
        nodeReplacement.setMaxLogLength(200 * 1024);
        nodeReplacement.setTimeFormat("yyyy-MM-dd HH:mm:ss");
        nodeReplacement.setMaxLogTime(365 * 24 * 3600 * 1000L);
        logFiles.put("node-replacement", nodeReplacement);

        LogFilter sysBackup    = new LogFilter();
        sysBackup.setFileName("/var/opt/sysbackup/sysbackup.log");
        sysBackup.setMaxLogLength(1024 * 1024);
        sysBackup.setTimeFormat("yyyy-MM-dd HH:mm:ss");
        sysBackup.setMaxLogTime(2 * 24 * 3600 * 1000L);
        // Only this filter restricts levels; an empty level list is treated by isToSend as
        // accepting any level.
        sysBackup.getLevels().add("INFO");
        logFiles.put("system-backup", sysBackup);

        LogFilter sysRestore    = new LogFilter();
        sysRestore.setFileName("/var/log/sys_restore_online.log");
        sysRestore.setMaxLogLength(1024 * 1024);
        sysRestore.setTimeFormat("yyyy-MM-dd HH:mm:ss");
        sysRestore.setMaxLogTime(2 * 24 * 3600 * 1000L);
        logFiles.put("system-restore", sysRestore);

    }

    /**
     * Default constructor.
     */
    public LogAnalyzer() {
    }

    @Override
    public LogView getLogView(final String logFile) {
        LogView res = new LogView();
        RandomAccessFile file = null;
        try {
            LogFilter filter = logFiles.get(logFile);
            file = new RandomAccessFile(filter.getFileName(), "r");
            long fileLength = file.length();
            // Set the filePointer from where to read the file
            long filePointer = fileLength > filter.getMaxLogLength() ? fileLength - filter.getMaxLogLength() : 0;
            readLogFile(file, filePointer, filter, res);
            file.close();
        }
        catch(IOException e) {
            LOG.warn("getLogView() " + e.getMessage());
            return res;
        }
        finally {
            if (file != null) {
                Util.closeStream(file);
            }
        }
        return res;
    }


    @Override
    public LogView getLogView() {
        return this.getLogView("init-adp");
    }

    @Override
    public LogView getLogNew(final String logFile, final long filePosition) {
        LogView res = new LogView();
        RandomAccessFile file = null;
        try {
            LogFilter filter = logFiles.get(logFile);
            file = new RandomAccessFile(filter.getFileName(), "r");
            long fileLength = file.length();
            // A stored position beyond the current length means the file got shorter since the
            // last poll, so the view is rebuilt from the tail instead of seeking past the end.
            if (fileLength < filePosition) {
                res = this.getLogView(logFile);
            } else {
                // Nothing new: only the position is echoed back and no log text is set.
                if (fileLength == filePosition) {
                    res.setFilePosition(filePosition);
                }
                if (fileLength > filePosition) {
                    readLogFile(file, filePosition, filter, res);
                }
            }
        }
        catch(IOException e) {
            LOG.warn("getLogNew() " + e.getMessage());
            return res;
        }
        finally{
            if (file != null) {
                Util.closeStream(file);
            }
        }
        return res;
    }

    @Override
    public LogView getLogNew(final long filePosition) {
        return this.getLogNew("init-adp", filePosition);
    }

    @Override
    public LogView getLogNewExt(final String logName, final long filePosition) {
        return this.getLogNew(logName, filePosition);
    }


    /**
     *
     * @param file RandomAccessFile
     * @param filePointer long
     * @param filter LogFilter
     * @param res LogView
     * @throws IOException
     */
    private void readLogFile(final RandomAccessFile file, final long filePointer, final LogFilter filter, final LogView res) throws IOException {
        file.seek(filePointer);
        // We need to store the new read text starting from the position filePointer.
        StringBuilder text = new StringBuilder("");
        String nextLine = null;
        // send starts false, so a cut-off first line after a mid-file seek that fails to parse is
        // dropped rather than kept.
        boolean send = false;
        while ((nextLine = file.readLine()) != null) {
            send = isToSend(nextLine, filter, send);
            // Empty lines still pass through isToSend, where they fail to parse and keep the
            // previous decision, but they are never appended.
            if (send && !nextLine.equals("")) {
                text.append(nextLine + "\n");
            }
        }

        // Latest position in the RandomAccessFile
        long newFilePointer = file.getFilePointer();
        file.close();

        res.setLogText(text.substring(0));
        res.setFilePosition(newFilePointer);
    }

    private boolean isToSend(final String line, final LogFilter filter, final boolean send) {

        boolean res = false;
        // A line that does not parse takes the decision made for the line before it, so lines
        // without their own timestamp are kept or dropped together with the entry they follow.
        try {

        String[] elems = line.split(SEPARATOR);
        String time = elems[0] + " " + elems[1];
        DateFormat formatter = new SimpleDateFormat(filter.getTimeFormat());
        Date date = formatter.parse(time);

        // Check Max Log Time
        res =  (new Date().getTime() - date.getTime()) < filter.getMaxLogTime();

        // Check level
        if (res && filter.getLevels().size() > 0) {
            res = filter.getLevels().contains(elems[2]);
        }

        // Check component
        if (res && filter.getComponents().size() > 0) {
            res = filter.getComponents().contains(elems[3]);
        }
        }
        catch (Exception e) {
            // We are unable to parse the log string. If send is true we return true otherwise false.
            res = send;
        }
        return res;
    }

    @Override
    public String getKvSoftVersion() {

        String res = ""; // Empty string
        try {
            res = new ExecCmd(GET_KV_VERSION_CMD).runStdOut();
            // Underscores become spaces; if the command fails, the error is logged and the empty
            // string is returned.
            res = res.replace("_", " ");
        }
        catch (Exception e) {
            LOG.error("getKvSoftVersion() ", e);
        }
        return res;
    }
}
