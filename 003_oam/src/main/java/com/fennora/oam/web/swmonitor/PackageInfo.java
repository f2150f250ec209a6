package com.fennora.oam.web.swmonitor;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.FieldVString;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Container object to store software package information.<BR>
 * <BR>
 * Software package information is gleaned from package files in the
 * file system or from the rpm database of installed packages.
 */
public class PackageInfo
{
        private final static Logger  LOG = Logger.getLogger( PackageInfo.class );

	/** internal index of the associated package (repository) */
	private long mIndex;

	/** modification timestamp of the package file */
	private long mTimeStamp;

	/** package name of the installation package */
	private String mPackageName;

	/** file name of the package */
	private String mFileName;

	/** version of the installed package */
	private String mInstVersion;

	/** version of the package file */
	private String mVersion;

	/** file size of the installed package */
	private long mInstFileSize;

	/** file size of the package */
	private long mFileSize;

	/** checksum within the file system */
	private String mMd5Sum;

	/** flag for packages found in the rpm database */
	private boolean mIsInDatabase;

	/** flag for packages found in the file system */
	private boolean mIsInFileSystem;

	/**
	 * Constructs a <I>PackageInfo</I> Object.
	 */
	public PackageInfo()
	{
		// Strings start empty rather than null, so getters and getAsMessage have values before any
		// fill method runs.
		mIndex = 0;
		mTimeStamp = 0;
		mPackageName = "";
		mFileName = "";
		mInstVersion = "";
		mVersion = "";
		mInstFileSize = 0;
		mFileSize = 0;
		mMd5Sum = "";

		mIsInDatabase = false;
		mIsInFileSystem = false;
	}

	/**
	 * Returns the index of this package within the package repository.
	 * 
	 * @return index of the package
	 */
	public long getIndex()
	{
		return( mIndex );
	}

	/**
	 * Sets the index of this package.
	 * 
	 * @param index new index
	 */
	public void setIndex( final long index )
	{
		mIndex = index;
	}

	/**
	 * Returns the timestamp of the object.
	 *
	 * @return timestamp of the object
	 */
	public long lastModified() {
		return( mTimeStamp );
	}

	/**
	 * Returns installation package's name.
	 * 
	 * @return package name
	 */
	public String getPackageName()
	{
		return( mPackageName );
	}

	/**
	 * Returns the file name of the package.
	 * 
	 * @return file name of the package
	 */
	public String getFileName()
	{
		return( mFileName );
	}

	/**
	 * Returns the installed package's version.
	 * 
	 * @return installed version
	 */
	public String getInstVersion()
	{
		return( mInstVersion );
	}

	/**
	 * Returns the file size of the package.
	 * 
	 * @return file size
	 */
	public long getFileSize()
	{
		return( mFileSize );
	}

        /**
	 * Check whether the file information are uptodate.
	 * 
	 * @param file The given file 
	 * @return true if uptodate, false otherwise
	 */        
        public boolean isFileInfoUptodate( final File file )
        {
           boolean retVal = false;
           if( file != null && true == file.isFile() )
           {
              // Up to date only when the stored timestamp is not older than the file. A fresh
              // instance holds 0 and so reports stale for any file with a later timestamp. Null or
              // non-regular files give false.
              retVal = ( mTimeStamp >= file.lastModified()? true: false );
           } /* end of if */
           
           return( retVal );
        }


	/**
	 * Checks, if this package was found in the database.
	 * 
	 * @return true, if the package was found in the database
	 */
	public boolean isInDatabase()
	{
		return mIsInDatabase;
	}

	/**
	 * Checks, if this package was found in the file system.
	 * 
	 * @return true, if the package was found in the file system
	 */
	public boolean isInFilesystem()
	{
		return mIsInFileSystem;
	}

	/**
	 * Fills the PackageInfo with the information about a file.
	 * 
	 * This method uses the rpm tool to extract information from the file.
	 * 
	 * @param file File descriptor
	 * @return result 0 for success, else error code
	 */
	public int getInfoFromFile( final File file )
	{
		// Each step runs only while result is still 0, so the first failure skips the remaining
		// steps and returns 8. Fields set by earlier steps keep their values.
		int result = 0;
		Integer rc = null;

		if( file != null
		&&  file.isFile() )
		{
			// find out timestamp
			if( result == 0 )
			{
				mTimeStamp = file.lastModified();
             if (LOG.isDebugEnabled())
             {
                LOG.debug( "getInfoFromFile() physical file time stamp: " + mTimeStamp );
             }  
			} // end of if

			// find out package name
			if( result == 0 )
			{
				final ExecCmd c = new ExecCmd(
					"/bin/rpm -q --qf %{NAME} -p " + file.getAbsolutePath());
            try{
   				rc = Integer.valueOf( c.runRetVal());            
            } catch( IOException | InterruptedException ex ) {
               LOG.error( ex );
            }

				if( rc != null && rc.intValue() == 0 )
				{
					mPackageName = c.getStdOutput();
					// Null or empty output counts as failure, and mPackageName keeps that output.
					if( mPackageName == null
					||  mPackageName.length() <= 0 )
					{
						result = 8;
					} // end of if
               if (LOG.isDebugEnabled())
               {
                  LOG.debug("getInfoFromFile() package name: " + mPackageName );
               } /* end of if */
				}
				else
				{
					result = 8;
				} // end of if
			} // end of if

			// find out filename
			if( result == 0 )
			{
				mFileName = file.getName();
            if (LOG.isDebugEnabled())
            {
               LOG.debug( "getInfoFromFile() physical file name: " + mFileName );
            }
			} // end of if

			// find out version
			if( result == 0 )
			{
				// Same query format as getInfoFromDB, so mVersion and mInstVersion are
				// NAME-VERSION-RELEASE.ARCH strings that can be compared directly.
				final ExecCmd c = new ExecCmd(
					"/bin/rpm -q --qf %{NAME}-%{VERSION}-%{RELEASE}.%{ARCH} -p "
						+ file.getAbsolutePath());
				rc = null;
            try {
   				rc = Integer.valueOf( c.runRetVal());
            } catch( IOException | InterruptedException ex ) {
               LOG.error( ex );
            }
				if( rc != null && rc.intValue() == 0 )
				{
					mVersion = c.getStdOutput();
               if (LOG.isDebugEnabled())
               {
                  LOG.debug("getInfoFromFile() physical file version: " + mVersion );
               } /* end of if */                  
				}
				else
				{
					result = 8;
				} // end of if
			} // end of if

			// find out file size
			if( result == 0 )
			{
				mFileSize = file.length();
            if (LOG.isDebugEnabled())
            {
               LOG.debug("getInfoFromFile() physical file size: " + mFileSize );
            } /* end of if */                  
			} // end of if

			// find out MD5 sum
			if( result == 0 )
			{
				final ExecCmd c = new ExecCmd( "/usr/bin/md5sum " + // md5sum
						file.getAbsolutePath());
				rc = null;
				try {
            	rc = Integer.valueOf( c.runRetVal());			
				} catch( IOException | InterruptedException ex ) {
               LOG.error( ex );
            }
				if( rc != null && rc.intValue() == 0 )
				{
					// md5sum prints the digest followed by the path; only the digest is kept.
					mMd5Sum = c.getStdOutput().split( " " )[0];      
               if (LOG.isDebugEnabled())
               {
                  LOG.debug("getInfoFromFile() MD5 sum: " + mMd5Sum );
               } /* end of if */                  
				}
				else
				{
					result = 8;
				} // end of if
			} // end of if

			// The package need not be installed yet, so an error from
			// getInfoFromDB is only logged and does not change the result
			if( getInfoFromDB( mPackageName ) != 0 )
			{
            LOG.debug( "getInfoFromFile() rpm package is not installed" );
			}

			// The file flag depends only on the file steps; the database flag is set by
			// getInfoFromDB on its own.
			if( result == 0 )
			{
				mIsInFileSystem = true;
			} // end of if
		}
		else
		{
         LOG.info("getInfoFromFile() invalid file supplied!" );
		} // end of if

		return( result );
	}

	/**
	 * Retrieves information from the install database.
	 * 
	 * @param packageName Package name
	 * @return result 0 for success, else error code
	 */
	public int getInfoFromDB( final String packageName )
	{
		int result = 0;
		Integer rc = null;

		// A null or empty name is only logged: it returns 0 without querying, and mIsInDatabase
		// stays false.
		if( packageName != null
		&&  packageName.length() > 0 )
		{
			// The name is replaced even if a later query fails.
			mPackageName = packageName;
			
			// find out installed version
			if( result == 0 )
			{
				// Without -p, rpm reads the installed package from its database rather than a
				// package file.
				final ExecCmd c = new ExecCmd(
					"/bin/rpm -q --qf %{NAME}-%{VERSION}-%{RELEASE}.%{ARCH} "
						+ mPackageName );
            try {
   				rc = Integer.valueOf( c.runRetVal());
            } catch( IOException | InterruptedException ex ) {
               LOG.error( ex );
            }
				if( rc != null && rc.intValue() == 0 )
				{
					mInstVersion = c.getStdOutput();
               if (LOG.isDebugEnabled())
               {
                  LOG.debug("getInfoFromDB() installed package version: " + mInstVersion );
               } /* end of if */                   
				}
				else
				{
					result = 8;
				} // end of if
			} // end of if

			// find out installation file size
			if( result == 0 )
			{
				final ExecCmd c = new ExecCmd(
					"/bin/rpm -q --qf %{SIZE} " + mPackageName );
				rc = null;
            try{
   				rc = Integer.valueOf( c.runRetVal());
            } catch( IOException | InterruptedException ex ) {
               LOG.error( ex );
            }
				if( rc != null && rc.intValue() == 0 )
				{
					// Long.parseLong throws NumberFormatException, which is not caught here, if
					// the output is not a plain decimal number.
					mInstFileSize = Long.parseLong( c.getStdOutput());
               if (LOG.isDebugEnabled())
               {
                  LOG.debug("getInfoFromDB() file size of installed package: " + mInstFileSize );
               } /* end of if */                   
				}
				else
				{
					result = 8;
				} // end of if
			} // end of if

			if( result == 0 )
			{
				// Set only when both the version query and the size query succeed.
				mIsInDatabase = true;
			} // end of if
		}
		else
		{
         LOG.info("getInfoFromDB() invalid package name supplied!" );
		} // end of if

		return( result );
	}

	/**
	 * Returns an <I>AdminMessage</I> with the package information.<BR>
	 *
	 * The message contains the index, the installed version, the file
	 * version, the file size, the installed size and the MD5 sum of the package, followed by
	 * the step count, the current step, the step size and the progress.
	 *
	 * @return an <I>AdminMessage</I> wrapper object with the
	 *         above mentioned information.
	 */
	public AdminMessage getAsMessage()
	{
		final AdminMessage msg = new AdminMessage();

		// Only the index, both versions, both sizes and the digest come from this object; the
		// step and progress fields below are always the same constants.
		msg.setParameter( 1769473, new FieldLong( mIndex ));
		msg.setParameter( 1769474, new FieldVString( mInstVersion ));
		msg.setParameter( 1769475, new FieldVString( mVersion ));
		msg.setParameter( 1769476, new FieldLong( mFileSize ));
		msg.setParameter( 1769477, new FieldLong( mInstFileSize ));
		msg.setParameter( 1769712, new FieldVString( mMd5Sum ));

		// The count of steps of the installation process
		msg.setParameter( 1769504, new FieldLong( 6 ));

		// The step counter shows the number of steps processed within this task
		msg.setParameter( 1769505, new FieldLong( 0 ));

		// The step size shows the influence a task has on the overall progress
		msg.setParameter( 1769506, new FieldLong( 0 ));

		// The progress represents the overall progress of the installation process
		msg.setParameter( 1769507, new FieldLong( 0 ));

		return( msg );
	}

} // end of PackageInfo.java
