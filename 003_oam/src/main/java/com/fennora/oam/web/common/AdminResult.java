package com.fennora.oam.web.common;

/**
 * Holds the result code and text id. Both start at 0, which equals OK, so a fresh instance reads
 * as success.
 */
public class AdminResult 
{
    public final int getResult()
    {
        return mResult;
    }
    
    public final void setResult(int result)
    {
        mResult = result;
    }
    
    public final int getResultTextId()
    {
        return mResultTextId;
    }
    
    public final void setResultTextId(int resultTextId)
    {
        mResultTextId = resultTextId;
    }
    
    
    private int mResult = 0;
    private int mResultTextId = 0;

    /**
     * setResult(int, int) on AdminMessage treats OK, NO_MORE_ENTRIES and NO_PERS_DATA as success.
     * SYSTEM_ERROR (8) is the preset failure in AdminComponentAdapter. It is a separate field from
     * the web status failure code, which is also 8.
     */
    public static final int   OK                              = 0; // Successful termination
    public static final int   READ_ONLY                      = 1; // Object is read only
    public static final int   NO_MORE_ELEMENTS               = 2; // End of table reached
    public static final int   OUT_OF_RANGE                   = 3; // Parameter value is out of range
    public static final int   BAD_VALUE                      = 4; // General incorrect value
    public static final int   NO_SUCH_FIELD                  = 5; // Invalid field-id parameter requested
    public static final int   PERS_ERROR                     = 6; // Generic persistence error
    public static final int   NO_PERS_DATA                   = 7; // No persistent data
    public static final int   SYSTEM_ERROR                   = 8; // Generic system error
    public static final int   NO_LICENSE                    = 9;  // No license for object
    public static final int   GETNEXT_NOT_POSSIBLE           = 100; // GetNext not possible
    public static final int   NO_MORE_ENTRIES                = 101; // No more entries here, end table reached
    public static final int   DELETEALL_NOT_POSSIBLE         = 103; // Deleting of all instances not supported
    public static final int   DELETE_NOT_ALLOWED             = 104; // Specific delete operation not allowed
    public static final int   MAX_SESSIONS_EXCEEDED          = 105; // Maximum number of sessions exceeded
    public static final int   GETALL_NOT_POSSIBLE            = 106; // GetAll not possible
    public static final int   ACCESS_NOT_ALLOWED             = 107; // User access level is not allowed to access this operation
    public static final int   NOT_ENOUGH_MEMORY              = 108; // Not enough memory to perform required action.
    public static final int   EXPORT_NOT_POSSIBLE            = 109; // Error occurred during export
    public static final int   IMPORT_NOT_POSSIBLE            = 110; // Error occurred during import
    public static final int   IP_ACCESS_NOT_ALLOWED          = 111; // User access from this ip is not allowed
    public static final int   INCONSISTENT_HWCFGDATA         = 200; // Inconsistent HW-related data
    public static final int   WRONG_HWCFGDATA                = 201; // Error in HW-related data
}
