/*
 * Runs one log export in the background, serialised by the shared prepareLogExport lock. Once the
 * lock is held, the job builds the export at SWConfigJob.LOG_EXPORT_FILE and the file is moved to
 * the requested path. The job then gets status 5 and, five seconds later, is cleared from
 * SWConfigJobService; any failure sets status 2 instead. The lock is released on both outcomes,
 * and toString reports progress from the size of the file still at the export location.
 */
package com.fennora.oam.ext;

import com.fennora.oam.web.common.GlobalLocks;
import com.fennora.oam.web.swupdate.SWConfigJob;
import com.fennora.oam.web.swupdate.SWConfigJobService;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ExportLogsThread extends java.lang.Thread
{
	private static final Logger LOG = Logger.getLogger(ExportLogsThread.class);

	private boolean[] components;

	/**
	 * Target path including the file name; the prepared export file is renamed to it.
	 */
	private String logStoragePathAndName;

	private String includeArchivedFiles;

	private SWConfigJob job;

	private int daysOld;

	ExportLogsThread(final boolean[] components, final String logStoragePathAndName, final String includeArchivedFiles,
	                 final SWConfigJob job, final int daysOld)
	{
		this.components = components;
		this.logStoragePathAndName = logStoragePathAndName;
		this.includeArchivedFiles = includeArchivedFiles;
		this.job = job;
		this.daysOld = daysOld;
	}

	@Override
	public void run()
	{
		boolean lock_acquired = false;

		if (LOG.isDebugEnabled()) LOG.debug("generateLogs() trying to acquire lock");
		try
		{
			// A false result, or an interrupt (which leaves this false), skips the export entirely
			// and leaves the job status unchanged.
			lock_acquired = GlobalLocks.prepareLogExport.acquire();
		}
		catch (final InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}

		if (lock_acquired)
		{
			if (LOG.isDebugEnabled()) LOG.debug("generateLogs() lock acquired");
			try
			{
				job.prepareLogExport(components, includeArchivedFiles, daysOld);

				final File log = new File(SWConfigJob.LOG_EXPORT_FILE);

				if (LOG.isDebugEnabled())
				{
					LOG.debug(
					    "generateLogs() moving file from " + SWConfigJob.LOG_EXPORT_FILE + " to " + logStoragePathAndName);
				}

				// renameTo signals failure only by returning false, so that result is turned into
				// an exception to reach the status-2 branch.
				if (!log.renameTo(new File(logStoragePathAndName)))
				{
					throw new IOException("Not possible to rename existing file " + log.getAbsolutePath() + " to " + logStoragePathAndName);
				}

				job.setStatus(5L);

				if (LOG.isDebugEnabled()) LOG.debug("generateLogs() finished");

				// wait a while before the finished job is removed
				Thread.sleep(5 * 1000);

				SWConfigJobService.getInstance().clearJob(job.getId());
			}
			catch (final Exception e)
			{
				job.setStatus(2L);
				LOG.error("run() ", e);
			}

			// always release lock (if acquired)
			try
			{
				GlobalLocks.prepareLogExport.release();
				if (LOG.isDebugEnabled()) LOG.debug("generateLogs() lock released");
			}
			catch (final InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}
		}
		else
		{
			LOG.warn("generateLogs() couldn't acquire lock - too many log exports queued!");
		}
	}

	@Override
	public String toString()
	{
		final File log = new File(SWConfigJob.LOG_EXPORT_FILE);
		if (log.exists())
		{
			// Converts bytes to mebibytes, e.g. 3,670,016 bytes gives 3.5 MBs.
			final double dMB = log.length() / 1024.0 / 1024.0;
			return log.getAbsolutePath() + " ...... " + String.format("%.1f", dMB) + " MBs";
		}

		return "Preparation phase ...";
	}
}
