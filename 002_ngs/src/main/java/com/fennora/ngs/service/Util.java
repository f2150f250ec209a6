package com.fennora.ngs.service;

import java.io.Closeable;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 *
 * This class is a Utility class with useful methods
 */
public class Util {

    private static final Logger LOG = Logger.getLogger(Util.class);

    private Util() {
        // nothing to instantiate here
    }

    /**
     * Closes pStream (if not null) and logs possible IOExceptions.
     * @param pStream the Stream to be closed (may be null)
     * @return true if pStream was closed w/o problems, false otherwise
     */
    public static boolean closeStream(Closeable pStream) {
        // A null stream is accepted so callers can close in finally without checking.
        if (pStream != null) {
            try {
                pStream.close();
                return true;
            }
            catch (IOException ioe) {
                LOG.error("Not possible to close stream " + pStream.toString(), ioe);
                return false;
            }
        }
        // A null stream also returns false, so false alone does not tell a null stream from a
        // failed close.
        return false;
    }
}
