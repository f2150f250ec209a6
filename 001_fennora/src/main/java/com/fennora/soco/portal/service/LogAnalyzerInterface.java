package com.fennora.soco.portal.service;

import com.fennora.soco.portal.common.LogView;

/**
 * Positions are byte offsets returned in a previous LogView, so a client polls getLogNew with the
 * last position to receive only lines appended since then.
 */
public interface LogAnalyzerInterface {

    /**
     * @return LogView
     */
    LogView getLogView();

    /**
     * @param logName String
     * @return LogView
     */
    LogView getLogView(final String logName);

    /**
     * @param logFilePosition long
     * @return LogView
     */
    LogView getLogNew(final long logFilePosition);

    /**
     * @param categoryName String
     * @param logFilePosition long
     * @return LogView
     */
    LogView getLogNew(final String categoryName, final long logFilePosition);

    /**
     * @param categoryName String
     * @param logFilePosition long
     * @return LogView
     */
    LogView getLogNewExt(final String categoryName, final long logFilePosition);

    /**
     * Get the KV Soft version.
     * @return String
     */
    String getKvSoftVersion();
}
