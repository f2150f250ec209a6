/*
 * Names the integer action codes as constants and converts an action id sent as text back into
 * such a code. The constants are compile-time ints, so callers can compare or switch on them
 * directly.
 */
package com.fennora.oam.web.common;

public final class Action
{
    public static final int NO_ACTION                       = 0x00000000;
    public static final int REBOOT                          = 0x000E0008;
    
    public static final int SAVE_CONFIGURATION              = 0x000E0009;
    
    public static final int IMPORT_CONFIG                   = 0x001F0001;
    public static final int EXPORT_CONFIG                   = 0x001F0003;
    public static final int ACTIVATE_CONFIG                 = 0x001F0005;
    public static final int IMPORT_SOFTWARE                 = 0x001F000E;
    public static final int ACTIVATE_SOFTWARE               = 0x001F0011;
    public static final int CLEAR_JOB                       = 0x001F0012;
    public static final int HOTFIX_ACTIVATE                 = 0x001F001A;
    public static final int HOTFIX_DEACTIVATE               = 0x001F001D;
    public static final int EXPORT_CONFIG_VER               = 0x001F0025;
    public static final int CLEAR_DIAG_LOGS                 = 0x001F0045;
    public static final int CLEAR_ALL_LOGS                  = 0x001F0046;
    public static final int EXPORT_LOGS                     = 0x001F0050;
    public static final int LAST_UPDATE_STATUS              = 0x001F00FE;
    public static final int DOWNLOAD_FILE                   = 0x001F00FF;
    
    public static final int OAM_ACTIONLIST_ACTIVATED        = 0x00270001;
    
    public static final int SEC_VIEW_CERT                   = 0x06B0003D;
    public static final int SEC_IMPORT_CONFIG               = 0x06B000F0;
    public static final int SEC_EXPORT_CONFIG               = 0x06B000F1;
    public static final int SEC_ACTIVATE_CONFIG             = 0x06B000F2;
    public static final int SEC_IMPORT_PSE                  = 0x06B00041;
    
    public static final int SSL_CMCONFIG_ACTIVATE_CERT      = 0x06B20050;
    
    public static final int RETRY_RESTORE_HBR               = 0x004A0001;
    
    
    /**
     * Private, so the class serves only as a holder of the constants and the static parser.
     */
    private Action() 
    {
    }
    
    // converts an action id given as decimal or "0x"-prefixed hex string to an integer
    public static int getActionFromString(String action) 
    {
        int retVal = 0;
        
        String value = action;
        // Only a lowercase "0x" prefix selects base 16. "0X1A" falls to the decimal branch, where
        // Integer.parseInt throws NumberFormatException, as it does for any non-numeric text. A
        // null argument throws NullPointerException here.
        if (value.startsWith("0x"))
        {
            // Example: "0x1A" becomes "1A" and parses to 26, the same as the decimal string "26".
            // "0x" alone leaves an empty string, and hex above 7FFFFFFF such as "0xFFFFFFFF" is
            // out of int range; both throw NumberFormatException.
            value = value.substring(2, value.length());
            retVal = Integer.parseInt(value, 16);
        }
        else
        {
            retVal = Integer.parseInt(value);
        }
        
        return retVal;
    }
}
