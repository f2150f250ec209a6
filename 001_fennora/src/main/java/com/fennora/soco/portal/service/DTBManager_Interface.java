/*
 * Declares the operations for writing the SFTP, LDAP and manager sync files, adding sync times to
 * them, reading their contents and status, and backing up, restoring and removing those files and
 * the DTB properties. The interface states no call order; that is left to implementations.
 */
package com.fennora.soco.portal.service;

import com.fennora.soco.portal.soco2host.ExtraProperties;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public interface DTBManager_Interface {

	boolean createSftpSyncFile(String syncFile, String sftpHost, String sftpChecksum, String sftpDestDir,
			String sftpWarnTimer) throws Exception;

	/**
	 * All twenty inputs are strings, including the port, time and size limits, retry settings and
	 * SSL flags. Callers pass textual values, and any parsing or validation happens in the
	 * implementation.
	 */
	boolean createLDAPSyncFile(String ldapHost, String ldapPort, String ldapBindDN, String ldapPW, String ldapBaseDN,
			String ldapFilter, String userAttr, String scope, String timeLimit, String sizeLimit, String sslUse,
			String cert, String key, String ca, String retries, String retryDelay, String ldapPwBase64,
			String initdName, String includeNonDomainCerts, String syncFile) throws Exception;

	boolean createManagerSyncFile(String managerHost, String managerRoot, String managerPW) throws Exception;

	void addSFTPSyncTimeToFile(String sftpSyncFile) throws FileNotFoundException, IOException;

	void addLDAPSyncTimeToFile(String ldapSyncFile) throws FileNotFoundException, IOException;

	String getSyncTimeFromFile() throws IOException;

	void checkParentTmpDtbFolder() throws Exception;

	List<String> getInformationFromSyncFile(String fileName) throws IOException;

	String getSyncStatus(String fileName, String syncType) throws FileNotFoundException;

	void createBackupPropertyFile();

	/**
	 * Takes a previously saved ExtraProperties snapshot and reports through its boolean return
	 * whether the restore succeeded.
	 */
	boolean restoreDTBProperties(ExtraProperties backupConfig) throws FileNotFoundException;

	void removeDTBtmpRestoreFiles();

	boolean backupSftpSyncFile();

	boolean backupLDAPSyncFile();

	void restoreSftpSyncFile();

	void restoreLDAPSyncFile();

	void removeSftpSyncFile();

	void removeLDAPSyncFile();

}
