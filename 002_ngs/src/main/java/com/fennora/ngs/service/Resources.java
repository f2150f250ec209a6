/*
 * Loads configuration once, when the class is first initialized: database properties come from a
 * fixed path, and that file names the backup, server and hidden server properties files and the
 * XML HA IP setup file. Each set is held in a static field and the getters hand out those same
 * objects, so every caller shares them. A file that fails to load is logged and its set stays
 * empty. The two lookup helpers instead reread a file on each call and return one value.
 */
package com.fennora.ngs.service;

import com.fennora.ngs.domain.IPSetupProperties;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public final class Resources {

	private static final Logger	LOG						= Logger.getLogger(Resources.class);

	public final static String	DB_PROPERTIES_FILE		= "/opt/webservice/install/db.properties";
	public final static String	LOG4J_CONFIG_FILE		= "/opt/webservice/tomcat/webapps/ROOT/WEB-INF/classes/log4j.xml";

	public final static String	UTILS_CLAZZ				= "com.fennora.ngs.service.DBUtils";

	private static Properties	dbProperties			= new Properties();

	private static Properties	ngsBackupProperties		= new Properties();

	private static Properties	ngsServerProperties		= new Properties();

	private static Properties	ngsServerHiddenProperties	= new Properties();

	private static IPSetupProperties haIpConfigProperties;
	
	private Resources() {

	}
	static {
		// Created before any loading so the getter returns an object even when the XML file cannot
		// be read.
		haIpConfigProperties = new IPSetupProperties();
		FileInputStream in = null;
		// Must load first, because every later block reads its file path from these properties.
		try {
			in = new FileInputStream(DB_PROPERTIES_FILE);
			dbProperties.load(in);
		} catch (Exception e) {
			LOG.error("load db properties file", e);
		} finally {
			// Clean
			try {
				// Setting in to null after closing keeps a later finally from closing this stream
				// again if the next open throws before in is reassigned.
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("static()", e);
			}
		}

		/**
		 * load setup properties files
		 */
		try {
			in = new FileInputStream(getDbProperties().getProperty("NGS_BACKUP_PROPERTIES_SOURCEFILE"));
			// If the key is missing the path is null and opening the stream throws, so the catch
			// logs it and this set stays empty.
			ngsBackupProperties.load(in);
		} catch (Exception e) {
			LOG.error("load ngs-backup properties file", e);
		} finally {
			// Clean
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("static()", e);
			}
		}
		try {
			in = new FileInputStream(getDbProperties().getProperty("NGS_SERVER_PROPERTIES_FILE"));
			ngsServerProperties.load(in);
		} catch (Exception e) {
			LOG.error("load ngs-server properties file", e);
		} finally {
			// Clean
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("static()", e);
			}
		}
		try {
			in = new FileInputStream(getDbProperties().getProperty("NGS_SERVER_HIDDEN_PROPERTIES_FILE"));
			ngsServerHiddenProperties.load(in);
		} catch (Exception e) {
			LOG.error("load ngs-server hidden properties file", e);
		} finally {
			// Clean
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("static()", e);
			}
		}
		
		try {
			in = new FileInputStream(getDbProperties().getProperty("HA_IP_CONFIG_DEFAULT_XML_FILE"));
			// This file is read in XML form rather than as key=value lines.
			haIpConfigProperties.loadFromXML(in);
		} catch (Exception e) {
			LOG.error("load haipsetup.xml file", e);
		} finally {
			// Clean
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("static()", e);
			}
		}

	}

	public static Properties getDbProperties() {
		return dbProperties;
	}

	public static Properties getNgsBackupProperties() {
		return ngsBackupProperties;
	}

	public static Properties getNgsServerProperties() {
		return ngsServerProperties;
	}

	public static Properties getNgsServerHiddenProperties() {
		return ngsServerHiddenProperties;
	}

	public static IPSetupProperties getHaIpConfigProperties() {
		return haIpConfigProperties;
	}
	
	/**
	 * Get property from any file by Key
	 */
	public static String getPropertyFromFile(final String fileName, final String propertyKey) {
		// Returns null when the file cannot be read or the key is absent; failures are logged, not
		// thrown.
		String res = null;
		Properties properties = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(fileName);
			properties.load(in);
			res = properties.getProperty(propertyKey);
		} catch (Exception e) {
			LOG.error("error load file " + fileName, e);
		} finally {
			// Clean
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch (Exception e) {
				LOG.error("getPropertyFromFile()", e);
			}
		}
		return res;
	}

	/**
	 * Get property from an XML properties file by Key
	 */
	public static String getPropertyFromXMLFile(final String fileName, final String propertyKey) throws Exception {
		FileInputStream in = null;
		Properties properties = new Properties();
		// Load failures are caught and logged here, so they do not reach the caller.
		try {
			in = new FileInputStream(fileName);
			properties.loadFromXML(in);
		} catch (Exception exc) {
			LOG.error("Exception thrown when trying to access file " + fileName, exc);
		} finally {
			if (in != null)
				Util.closeStream(in);
		}
		// After a failed load the set is empty, so this yields null.
		return properties.getProperty(propertyKey);
	}
	

}
