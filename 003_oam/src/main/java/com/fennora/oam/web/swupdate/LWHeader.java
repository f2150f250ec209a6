package com.fennora.oam.web.swupdate;

import java.io.File;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * The LWHeader class encapsulates the header of a lightweight update package file.
 * </p>
 * 
 */
public class LWHeader {
    /**
     * Logger.
     */
    private static final Logger LOG = Logger.getLogger(LWHeader.class);

    /**
     * Length of the lightweight update header in the file.
     */
    public static final int LENGTH = 112;

    /**
     * Value in the header to check if it is a lightweight update package.
     */
    private static final byte[] HEADER_CHECK = { (byte) 0xb2, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    /**
     * Board type that is checked in the header.
     */
    private static final String BOARD_TYPE = "pzksgw50";

    /**
     * One checksum byte follows the code block; it counts toward the expected file length.
     */
    private static final int CHECKSUM_LENGTH = 1;

    private byte[] header;

    /**
     * Constructor.
     * 
     * @param lwHeader
     *        lightweight update package file header.
     */
    public LWHeader(byte[] lwHeader) {
        header = lwHeader;
    }

    /**
     * Performs some checks for a valid lightweight update header.
     * 
     * @return true, if it is a valid lightweight update header, false otherwise.
     */
    public boolean isValidHeader() {
        boolean retVal = false;
        byte[] buffer = new byte[HEADER_CHECK.length];

        System.arraycopy(header, 0, buffer, 0, buffer.length);

        // The header must start with HEADER_CHECK, and the 8-byte field at offset 54 must equal
        // BOARD_TYPE.
        if (Arrays.equals(buffer, HEADER_CHECK) && BOARD_TYPE.equals(getVersion())) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Checks the length of the file and the length entry in the header.
     * 
     * @param fileName
     *        file name to check
     * @return true, if file length is consistent with the length entry in the header, false otherwise.
     */
    public boolean isValidFile(String fileName) {
        boolean retVal = false;
        File f = new File(fileName);
        // The expected size is header plus code plus checksum byte. For example, a code length of
        // 1000 gives 112 + 1000 + 1 = 1113 bytes.
        long calcFileLen = LENGTH + getCodeLength() + CHECKSUM_LENGTH;

        if (f.length() == calcFileLen) {
            retVal = true;
            if (LOG.isInfoEnabled()) {
                LOG.info("isValidFile() fileLen=" + f.length() + ", calcFileLen=" + calcFileLen);
            }
        } else {
            LOG.error("isValidFile() fileLen (" + f.length() + ") != calcFileLen (" + calcFileLen + ")");
        }

        return retVal;
    }

    /**
     * Gets the date entry in the header.
     * 
     * @return date line in the header.
     */
    public String getDate() {
        return bytesToString(header, 0x05, 8);
    }

    /**
     * Gets the time entry in the header.
     * 
     * @return time line in the header.
     */
    public String getTime() {
        return bytesToString(header, 0x0d, 8);
    }

    /**
     * Gets the label name entry in the header.
     * 
     * @return label name line in the header.
     */
    public String getLabelname() {
        // Byte 21 holds the label length plus 8. A value below 8, or a byte above 127 (Java bytes
        // are signed), gives a negative length and throws.
        int length = header[21] - 8;
        return bytesToString(header, 30, length);
    }

    /**
     * Gets the check sum entry in the header.
     * 
     * @return ckecksum entry in the header.
     */
    public short getChecksum() {
        return bytesToShort(header, 52);
    }

    /**
     * Gets the version entry in the header.
     * 
     * @return version entry in the header.
     */
    public String getVersion() {
        return bytesToString(header, 54, 8);
    }

    /**
     * Gets the last entry in the header.
     * 
     * @return last entry in the header.
     */
    public long getLastEntry() {
        return bytesToLong(header, 84);
    }

    /**
     * Gets the code length entry in the header.
     * 
     * @return code length entry in the header.
     */
    public long getCodeLength() {
        // Offsets 108 to 111 are the last four bytes of the 112-byte header, so the header array
        // must be at least LENGTH long.
        return bytesToLong(header, 108);
    }

    /**
     * Reads four bytes, least significant first, as an unsigned value from 0 to 2^32-1. For
     * example, bytes 10 27 00 00 (hex) give 10000.
     */
    private long bytesToLong(byte[] b, int start) {
        long accum = 0;
        for (int i = 0, shiftBy = 0; shiftBy < 32; i++, shiftBy += 8) {
            accum |= (long) (b[start + i] & 0xff) << shiftBy;
        }
        return accum;
    }

    /**
     * Two bytes, low byte first. Values above 0x7fff come back negative as a short.
     */
    private short bytesToShort(byte[] b, int start) {
        int low = b[start] & 0xff;
        int high = b[start + 1] & 0xff;
        return (short) (high << 8 | low);
    }

    /**
     * Decodes with the platform default charset and keeps any padding bytes in the result.
     */
    private String bytesToString(byte[] b, int start, int length) {
        byte[] buffer = new byte[length];

        System.arraycopy(b, start, buffer, 0, buffer.length);

        return new String(buffer);
    }
}
