package com.fennora.oam.web.susy;

/**
 * Represents the subsystem of an oam_id.<BR>
 * <I>SubSystem</I> is part of the <I>Susy</I> object that will be shown on the
 * WebInterface to the user.<BR>
 * <BR>
 * The known subsystems are kept in a table that is searched by id.
 */

public final class SubSystem
{

	// ** constants ** //
	public static final int NO_SUSY = 0x00000000;

	public static final int GWGLOBAL_DATA = 3;

	public static final int DISPATCH = 8;
	public static final int OAM = 14;
	public static final int SWMONITOR = 27;
	public static final int SWCONF = 31;
	public static final int ADMIN = 34;
	public static final int OAM_ACTIONLIST = 39;

	public static final int BACKUP_SVC = 74;
	public static final int GENERAL_SERVICES = 116;
	public static final int SECURITY_SVC = 1712;
	public static final int SSL_CMCONFIG_KEYCERT = 1714;
	public static final int IPSEC_LWCA = 1733;

	public static final int SYSBACKUP = 61441;
	/**
	 * The known subsystems; the first entry is the NO_SUSY fallback.
	 */
	private static final Susy [] M_SUBSYSTEMS = {
		new Susy( NO_SUSY, "NO_SUSY", "NoSusy" ),
		new Susy( GWGLOBAL_DATA, "GWGLOBAL_DATA", "com.fennora.oam.web.common.GWGlobalData" ),
		
		new Susy( DISPATCH, "DISPATCH", "DISPATCH" ),
		new Susy( OAM, "OAM", "OAM" ),
		
		new Susy( SWMONITOR, "SWMONITOR", "com.fennora.oam.web.swmonitor.SWMonitor" ),
		new Susy( SWCONF, "SWCONF", "com.fennora.oam.web.swupdate.SWConfigService" ),
		new Susy( ADMIN, "ADMIN", "Admin" ),
		new Susy( OAM_ACTIONLIST, "OAM_ACTIONLIST", "com.fennora.oam.web.actionlist.OAMActionList" ),
		
		new Susy( BACKUP_SVC, "BACKUP_SVC", "com.fennora.oam.web.backupsvc.SWBackupService" ),
		new Susy( GENERAL_SERVICES, "GENERAL_SERVICES", "com.fennora.oam.web.common.GWGlobalData" ),
		new Susy( SECURITY_SVC, "SECURITY_SVC", "com.fennora.oam.web.swupdate.SWConfigService" ),
		new Susy( SSL_CMCONFIG_KEYCERT, "SSL_CMCONFIG_KEYCERT", "com.fennora.oam.web.swupdate.SWConfigService" ),
		new Susy( IPSEC_LWCA, "IPSEC_LWCA", "com.fennora.oam.web.swupdate.SWConfigService" ),
		
		new Susy( SYSBACKUP, "SYSBACKUP", "com.fennora.oam.web.backupsvc.SWSystemBackupService" )
	};


	// ** methods ** //

	/**
	 * Prevents creating instances from this class.
	 */
	private SubSystem(){
	}

	/**
	 * Returns the ID of the SUSY that is requested.
	 * @param oamEntry oam_id, in hexa decimal format
	 * @return the SUSY id.
	 */
	public static int getId( final String oamEntry ){
		// The id is the upper half of the oam_id: "h0x00030001" loses its "h" and "0x", parses to
		// 0x30001 and shifts right 16 bits to 3, GWGLOBAL_DATA. A null entry gives 0, NO_SUSY.
		long returnValue = 0;
		String value;

		if( oamEntry != null ){
			value = oamEntry.toLowerCase();
			// The "h" is stripped before "0x", so "h0x…" and "0x…" both parse but "0xh…" does not.
			if( value.startsWith( "h" )){
				value = value.substring( 1, value.length());
			}
			if( value.startsWith( "0x" )){
				value = value.substring( 2, value.length());
			}
			// Parsed as long because upper halves from 0x8000 up exceed int: "f0010000" is
			// 0xF0010000, which shifts to 61441, SYSBACKUP. An empty or non-hex rest, or a value
			// above Long.MAX_VALUE, throws NumberFormatException.
			returnValue = Long.parseLong( value, 16 );
			returnValue = returnValue >> 16;
		}
		// The cast keeps only the low 32 bits of the shifted value, so oam_ids longer than 12 hex
		// digits lose their top digits.
		return( (int) returnValue );
	}

	/**
	 * Returns the name of the SUSY that is requested.
	 * @param oamEntry oam_id, in hexa decimal format
	 * @return the SUSY name.
	 */
	public static String getName( final String oamEntry ){
		String susyName = null;
		final Susy susy = getSubSystem( oamEntry );

		if( susy != null ){
			susyName = susy.getName();
		}
		return( susyName );
	}

	/**
	 * Returns the class name of the SUSY that is requested.
	 * @param oamEntry oam_id, in hexa decimal format
	 * @return the SUSY class name.
	 */
	public static String getClassName( final String oamEntry ){
		String susyClassName = null;
		final Susy susy = getSubSystem( oamEntry );

		if( susy != null ){
			susyClassName = susy.getClassName();
		}
		return( susyClassName );
	}

	/**
	 * Returns the class name for a Subsystem id.
	 * @param id SubSystem id
	 * @return class name for a Subsystem id
	 */
	public static String getClassName( final int id )
	{
		// The int lookup always returns an entry, so this never dereferences null.
		return( getSubSystem( id ).getClassName());
	}

	/**
	 * Returns the proper SUSY instance.
	 * @param id SUSY id to check against.
	 * @return the appropriate SUSY instance or <BR>
	 *         NO_SUSY if no SUSY instance with the given id could be found.
	 */
	public static Susy getSubSystem( final int id )
	{
		Susy susy = null;

		// The first match wins. An unknown id falls back to entry 0, so NO_SUSY must stay first in
		// the table and this overload never returns null.
		for( int i = 0; i < M_SUBSYSTEMS.length; i++ ){
			if( id == M_SUBSYSTEMS[ i ].getId() ){
				susy = M_SUBSYSTEMS[ i ];
				break;
			}
		}
		if( susy == null ){
			susy = M_SUBSYSTEMS[ 0 ]; // NO_SUSY
		}
		return( susy );
	}

	/**
	 * Returns the proper SUSY instance.
	 * @param oamEntry oam_id, in hexa decimal format
	 * @return the appropriate SUSY instance or <BR>
	 *         null if no SUSY instance with the given oam_id could be found.
	 */
	public static Susy getSubSystem( final String oamEntry ){
		Susy susy = null;
		final int id = getId( oamEntry );

		// Unlike the int overload, an unknown id gives null here, so getName and getClassName
		// return null for it.
		for( int i = 0; i < M_SUBSYSTEMS.length; i++ ){
			if( id == M_SUBSYSTEMS[ i ].getId() ){
				susy = M_SUBSYSTEMS[ i ];
				break;
			}
		}
		return( susy );
	}

} // end of SubSystem.java
