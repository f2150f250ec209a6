/*
 * Runs one LAN wizard worker at a time on a single background thread and lets callers poll it. run
 * submits a job only when none is pending, and schedules a canceller for ten minutes later. The
 * canceller either records a finished result or interrupts the job and records CANCELLED.
 * getStatus reports IDLE, RUNNING or the worker's result string; on a finished job it clears the
 * slot and cancels the pending canceller. Every public method and the canceller lock the manager,
 * so the job, its canceller and lastResult change together.
 */
package com.fennora.soco.portal.soco2host.service;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class LanWizardManager {
    private final static Logger LOG = Logger.getLogger(LanWizardManager.class);

    /**
     * 600 seconds, counted from submission.
     */
    private final static int THREAD_TIMEOUT = 10 * 60; // in seconds

    private ScheduledFuture<?> schedulerFuture;

    private Future<String> future = null;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final ScheduledExecutorService canceller = Executors.newSingleThreadScheduledExecutor();

    private String lastResult;

    /**
     * A call made while a job is still pending is ignored without notice.
     */
    public synchronized void run(LanWizardWorkerParams params, Integer sgType) {
        if (future == null) {
            debug("Lan wizard settings processing started");
            future = executor.submit(new LanWizardWorker(params, sgType));
            // The canceller compares against this reference. If getStatus has cleared the job and
            // a new run has started, an old canceller firing late leaves the new job alone.
            final Future<String> submitted = future;

            schedulerFuture = canceller.schedule(new Callable<Void>() {
                @Override
                public Void call() {
                    LOG.debug("Canceller thread called.");
                    synchronized (LanWizardManager.this) {
                    if (future == submitted) {
                        if (future.isDone()) {
                            debug("Lan wizard settings processing: DONE when CANCELLED");
                            try {
                                lastResult = future.get();
                            } catch (Exception e) {
                                LOG.error("Could not obtain lan wizard processing result.", e);
                                lastResult = "ERROR";
                            }
                        } else {
                            debug("Lan wizard settings processing: CANCELLED");
                            future.cancel(true);
                            lastResult = "CANCELLED";
                        }
                        // Clearing the slot lets the next run submit a job.
                        future = null;
                    }
                    }

                    return null;
                }
            }, THREAD_TIMEOUT, TimeUnit.SECONDS);
        }
    }

    public synchronized String getStatus() {
        String result;

        if (future == null) {
            debug("Query lan wizard settings processing: IDLE");
            result = "IDLE";
        } else if (future.isDone()) {
            debug("Query lan wizard settings processing: FINISHED");
            try {
                // This does not block, since isDone was checked. A worker exception lands in the
                // catch, and lastResult is only updated on success.
                result = future.get();
                lastResult = result;
            } catch (Exception e) {
                LOG.error("Could not obtain lan wizard processing result.", e);
                result = "ERROR";
            }

            future = null;
            // The canceller is stopped without interrupting it.
            schedulerFuture.cancel(false);
        } else {
            debug("Query lan wizard settings processing: RUNNING");
            result = "RUNNING";
        }

        return result;
    }

    public synchronized String getLastResult() {
        return lastResult;
    }

    private void debug(String msg) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(msg);
        }
    }
}
