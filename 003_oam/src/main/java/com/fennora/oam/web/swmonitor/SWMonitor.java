package com.fennora.oam.web.swmonitor;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Tool for administration of installed packages.
 */

public class SWMonitor
        extends AdminComponentAdapter {
        private static final Logger  LOG = Logger.getLogger( SWMonitor.class );
	/**
	 * File name of the rpm database. Its modification time shows whether
	 * the installed packages have changed.
	 */
	private static final String RPM_DB_FILE = "/var/lib/rpm/Packages";

	
	/**
	 * Cached software package information
	 */
	
	private static Vector<PackageInfo> mPackages;

	/** We need to remember the modification date of the database */
	private static long mDBTimeStamp;
   
   /** software version of the web service */
   private static String swVersion; 

        private static boolean swVersionAlreadyInitialized;
    
	static {
		// The cache is static, so all SWMonitor instances and the static getters share one list
		// and one database timestamp.
		mPackages = new Vector<PackageInfo>();
		// Starting at 0 makes the first check on Linux treat the rpm database as changed and
		// rebuild the cache.
		mDBTimeStamp = 0;
        swVersion = "";
        swVersionAlreadyInitialized = false;
	} // end of static

	/**
	 * Constructs an <I>SWMonitor</I> Object.
	 */
	public SWMonitor() {
		// use methods from parent class
	} // end of SWMonitor()

	/**
	 * Processes GET request messages from the admin bus.
	 *
	 * @param msg the message to be processed.
	 * @return the message in XML-String format containing the answer to the
	 *         request.
	 */
	@Override
	public String processGetRequest( final AdminMessage msg ) {
		String retVal = null;
		int    result = 8;
		PackageInfo pi = null;
		// Parameter 18 selects a package index; -1 asks for all packages.
		long   index = msg.getLongParameter( 18 );
		final Vector<AdminMessage> entries = new Vector<AdminMessage>();

		if (!isPackageInfoCacheValid())
		{
			result = updatePackageInfoCache();
		}
		else
		{
			result = 0;
		} // end of if

		// If the rebuild failed, the reply carries its error code and no entries.
		if( result == 0 )
		{
			if( index == -1 )
			{
				index = 0;
				// Get the list of all packages
				final Iterator<PackageInfo> it = mPackages.iterator();
				while( it.hasNext() )
				{
					pi = it.next();
					entries.add( pi.getAsMessage());
				} // end of while

				// The request was executed successfully
				result = 101;
			}
			else
			{
				// Get data of a single package
				final Iterator<PackageInfo> it = mPackages.iterator();
				// A single index leaves result 0 whether or not it matches; no match yields an
				// empty list.
				boolean found = false;
				while( it.hasNext() && ! found ) {
					pi = it.next();

					if( pi.getIndex() == index ) {
						found = true;
						entries.add( pi.getAsMessage());
					} // end of if
				} // end of while
			} // end of if
		} // end of if

		msg.setResult( result );
		retVal = XMLUtil.getXmlFromMessage( entries );
		return( retVal );
	} // end of processGetRequest()


	/**
	 * Returns a list of PackageInfo objects with updated cache values.
	 * 
	 * @return Updated package info cache
	 */
	public static Vector<PackageInfo> getUpdatedPackageInfo()
	{
		// Make sure our cache is synchronized with the system
		if( ! isPackageInfoCacheValid())
		{
			updatePackageInfoCache();
		} // end of if

		return mPackages;
	} // end of getUpdatedPackageInfo()

	/**
	 * Checks if the package info cache is still valid.
	 * 
	 * @return true, if the package info cache is still valid
	 */
	private static boolean isPackageInfoCacheValid()
	{
		boolean retVal = true;
		boolean rpmDBUptodate = true;
		long lastModifiedInCache = 0;
		long lastModifiedInFS = 0;
		long countInCacheAndFS = 0;
		long countInCache = 0;
		long countInFS = 0;
		File file = null;
		// list() returns null for a missing or unreadable directory, which then counts as zero
		// files.
		final String [] files = new File( GWGlobal.getSWRepoPath()).list();
		PackageInfo pi = null;

		// check for modifications in cache

		Iterator<PackageInfo> it = mPackages.iterator();
		while( it.hasNext())
		{
			pi = it.next();
			// Database-only entries keep timestamp 0 and never raise the newest cached time.
			if( pi.lastModified() > lastModifiedInCache ) {
				lastModifiedInCache = pi.lastModified();
			} // end of if
			countInCacheAndFS += 1L;
			if (pi.isInDatabase() == true && pi.isInFilesystem() == false) {
				countInCache += 1L;
			} // end of if
		} // end of while
      if (LOG.isDebugEnabled())
      {
         LOG.debug( "isPackageInfoCacheValid() files in cache and FS " + countInCacheAndFS + ", cache only " + countInCache + ", last modified " + lastModifiedInCache );
      } /* end of if */
      
		// check for modifications in FS
		for( int i = 0; files != null && i < files.length; i++ ) {
			// The repository path is concatenated directly, so it must end with a separator.
			file = new File( GWGlobal.getSWRepoPath() + files[i] );
			if (file.isFile()) {
				if (file.lastModified() > lastModifiedInFS) {
					lastModifiedInFS = file.lastModified();
				} // end of if
				countInFS += 1L;
			} // end of if
		} // end of for
      if (LOG.isDebugEnabled())
      {
         LOG.debug( "isPackageInfoCacheValid() files in FS " + countInFS + ", last modified " + lastModifiedInFS );
      } // end of if

		// check for modifications of the rpm DB
		if( GWGlobal.isLinux())
		{
			final File dbFile = new File( RPM_DB_FILE );
			if( dbFile.lastModified() > mDBTimeStamp ) {
				rpmDBUptodate = false;
            LOG.debug( "isPackageInfoCacheValid() rpm DB not up-to-date" );
			} // end of if
		} // end of if

		if( rpmDBUptodate == false ) {
			retVal = false;
		} // end of if
		// All cached entries must equal database-only entries plus regular files in the
		// repository. With 5 cached, 2 of them database-only, and 3 files, the cache is valid; a
		// fourth file gives 5 != 6 and forces a rebuild.
		if( countInCacheAndFS != ( countInCache + countInFS ))
		{
			retVal = false;
		} // end of if
		// A file newer than every cached timestamp means a package was changed or added.
		if( lastModifiedInCache < lastModifiedInFS ) {
			retVal = false;
		} // end of if
		if( LOG.isInfoEnabled() )
		{
			LOG.info("isPackageInfoCacheValid() " + retVal );
		}// end of if
		return retVal;
	} // end of isPackageInfoCacheValid()

	/**
	 * Creates the package info cache.
	 * 
	 * @return result
	 */
	private static int updatePackageInfoCache()
	{
		int result = 0;
   		long cacheIndex = 0;
		File file = null;
		final String swRepoPath = GWGlobal.getSWRepoPath();
		final String [] files = new File( swRepoPath ).list();
		PackageInfo pi = null;

		// Create the cache from the file system
		mPackages.clear();
		// The cache is cleared first. The first package file that fails stops the scan, so later
		// files stay uncached and its error code is returned.
		for( int i = 0; result == 0 && files != null && i < files.length; i++ )
		{
			file = new File( swRepoPath + files[i] );
			boolean specialFile = false;
			if( file.getName().equals( "upgrade.info" ))
			{
				if( LOG.isDebugEnabled())
				{
					LOG.debug("updatePackageInfoCache() found accepted special file" + file.getName());
				} /* end of if */
				/* the upgrade.info file is accepted but not treated as a package */
				specialFile = true;
			}
			if( file.getName().matches( "jre.*bin" ))
			{
				if( LOG.isDebugEnabled())
				{
					LOG.debug("updatePackageInfoCache() found accepted special file" + file.getName());
				} /* end of if */
				/* accept the java runtime installer */
				specialFile = true;
			}
			if( file.isDirectory() )
			{
				if( LOG.isDebugEnabled())
				{
					LOG.debug("updatePackageInfoCache() found accepted directory" + file.getName());
				} /* end of if */
				/* accept the directories */
				specialFile = true;
			} // end of if
			if( specialFile == false )
			{
				/* get information from the package */
				pi = new PackageInfo();
				result = pi.getInfoFromFile( file );
				if( result == 0 )
				{
					// Indices run from 0 in list order across file and database entries and are
					// reassigned on each rebuild, so an index from an earlier reply may now point
					// at another package.
					pi.setIndex( cacheIndex++ );
					mPackages.add( pi );
				} // end of if
			} // end of if
		} // end of for

		// Files are read before the database so that a package present in both keeps its file
		// entry, which already holds the installed data.
		if( GWGlobal.isLinux())
		{
			// read the installed software packages from the database
			String packages = null;
			
   		Integer rc = null;
   		// The shell is needed for the pipe. grep keeps lines whose name or packager contains SEN,
   		// and cut leaves the name. grep exits non-zero when nothing matches, so having no such
   		// packages gives result 8.
   		String [] cmd = { "/bin/sh", "-c", "/bin/rpm -qa --queryformat '%{NAME} %{PACKAGER}\\n' | /usr/bin/grep SEN | /usr/bin/cut -d' ' -f1" };                    
			final ExecCmd c = new ExecCmd( cmd );
         try{
   			rc = Integer.valueOf( c.runRetVal());
			} catch( IOException | InterruptedException ex ) {
            LOG.error( ex );
         }
			if( rc != null && rc.intValue() == 0 )
			{
				packages = c.getStdOutput();
            if (LOG.isDebugEnabled())
            {
               LOG.debug( "updatePackageInfoCache() SEN packages: " + packages );
            } /* end of if */				
			}
			else
			{
				result = 8;
			} // end of if

			// add the installed packages from the rpm database
			if( packages != null
			&&  packages.length() > 0 )
			{
				final String [] pa = packages.split( "\n" );
				// A failing package stops the loop; entries added so far stay in the cache.
				for( int i = 0; result == 0 && pa != null && i < pa.length; i++ )
				{
					pi = new PackageInfo();
					result = pi.getInfoFromDB( pa[i] );
					if( result == 0 && /* do not add duplicates */ isPackageInCache( pi.getPackageName()) == false )
					{
						pi.setIndex( cacheIndex++ );
						mPackages.add( pi );
                  if (LOG.isDebugEnabled())
                  {
                     LOG.debug("updatePackageInfoCache() put package " + pi.getPackageName() + " into cache" );
                  }					
					} // end of if
				} // end of for
			} // end of if
		} // end of if

		// remember the modification date of the rpm database
		if( GWGlobal.isLinux())
		{
			final File dbFile = new File( RPM_DB_FILE );
			// Recorded even when the rebuild failed, so the database alone does not trigger
			// another rebuild until it changes again.
			mDBTimeStamp = dbFile.lastModified();
		} // end of if
      
		return result;
	} // end of updatePackageInfoCache()

	/**
	 * Checks if a software package already exists in the package info cache.
	 * 
	 * @param packageName Software package name.
	 * @return true, if the package is already in the cache.
	 */
	private static boolean isPackageInCache( final String packageName )
	{
		boolean retVal = false;
		PackageInfo pi = null;
		final Iterator<PackageInfo> it = mPackages.iterator();

		while( retVal == false && it.hasNext())
		{
			pi = it.next();
			if( pi.getPackageName().equals( packageName ))
			{
				retVal = true;
			} // end of if
		} // end of while
		return retVal;
	} // end of isPackageInCache()


	/**
	 * Gets the software version of the web service.
	 * @return software version of the web service.
	 */   
	public static String getSWVersion()
    {
		// Once found, the version is never refreshed, even if the cache is rebuilt later.
		if ( swVersionAlreadyInitialized == true ) {
			if( LOG.isDebugEnabled())
			{
				LOG.debug("getSWVersion(): avoid expensive rpm query and answer version request out of the cache, webservice version:" + swVersion );
				}
			return swVersion;
		}

		int result = 8;
		PackageInfo pi = null;
      
		if( ! isPackageInfoCacheValid()) {
			result = updatePackageInfoCache();
		} else {
			result = 0;
		} // end of if

		if( result == 0 ) {
			// Lookup package webservice
			final Iterator<PackageInfo> it = mPackages.iterator();
			boolean found = false;
			while( it.hasNext() && ! found ) {
				pi = it.next();
				if( pi.getPackageName().equals( "webservice" )) {
					found = true;
					swVersion = pi.getInstVersion();
					swVersionAlreadyInitialized = true;
				} // end of if
			} // end of while
		} // end of if
      
		// If no webservice package is cached, this is still "", and the next call repeats the
		// cache check.
		return swVersion;
    }

} // end of SWMonitor.java
