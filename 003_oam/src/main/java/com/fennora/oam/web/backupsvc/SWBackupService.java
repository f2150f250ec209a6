package com.fennora.oam.web.backupsvc;

import com.fennora.ngs.service.DBUtils;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.FieldVString;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Backup service (subsystem 74): the settings of the HiPath Assistant that checks the WBM logins
 * and keeps the configuration backups (HBR), and the version counters of the configuration and
 * security configuration exports. The counters are kept in conf_ver.properties in the config path
 * and written into the version file (conf_ver.xml) that goes with an export.
 */
public class SWBackupService extends AdminComponentAdapter
{
	private static final Logger LOG = Logger.getLogger(SWBackupService.class);

	private static final String ASSISTANT_IP_PROPERTY = "customer-lan.assistant-ip-address";
	private static final int HBR_SERVER_PORT = 443;
	private static final String HBR_SERVER_PATH = "/USSW/hbr/";
	private static final String COUNTER_FILE = GWGlobal.getConfigPath() + "conf_ver.properties";

	private static String hbrServerIP = null;
	private static long confVerCounter = 0;
	private static long secConfVerCounter = 0;

	public SWBackupService()
	{
	}

	/**
	 * Loads the Assistant address from the DB and the version counters from their file.
	 */
	public static synchronized void initAssistantProps()
	{
		hbrServerIP = DBUtils.getProperty(ASSISTANT_IP_PROPERTY);
		if (hbrServerIP == null)
		{
			hbrServerIP = "";
		}
		Properties counters = new Properties();
		try (InputStream in = new FileInputStream(COUNTER_FILE))
		{
			counters.load(in);
		}
		catch (IOException e)
		{
			LOG.info("initAssistantProps() no counters yet in " + COUNTER_FILE);
		}
		confVerCounter = Long.parseLong(counters.getProperty("confVerCounter", "0").trim());
		secConfVerCounter = Long.parseLong(counters.getProperty("secConfVerCounter", "0").trim());
		if (LOG.isInfoEnabled())
		{
			LOG.info("initAssistantProps() Assistant " + hbrServerIP + ":" + HBR_SERVER_PORT + ", counters " + confVerCounter + "/" + secConfVerCounter);
		}
	}

	private static synchronized void init()
	{
		if (hbrServerIP == null)
		{
			initAssistantProps();
		}
	}

	public static String getHBRServerIP()
	{
		init();
		return hbrServerIP;
	}

	public static int getHBRServerPort()
	{
		return HBR_SERVER_PORT;
	}

	public static String getHBRServerPath()
	{
		return HBR_SERVER_PATH;
	}

	/**
	 * @return the name of the file on the Assistant, e.g. "10.1.1.1_conf_ver.xml".
	 */
	public static String getConfigFileName(FileType type)
	{
		String name = null;

		switch (type)
		{
		case VERSION_FILE:
			name = "conf_ver.xml";
			break;
		case CONFIG_FILE:
			name = "conf_export.zip";
			break;
		case SECURE_CONFIG_FILE:
			name = "sec_export.zip";
			break;
		default:
			return null;
		}
		return GWGlobal.getIPAddress() + "_" + name;
	}

	/**
	 * Reads the counters of the partner's version file and returns the file that is newer there
	 * than here (the configuration first), or NONE_FILE. With force the configuration is returned
	 * whenever the version file has counters.
	 */
	public static synchronized FileType analyseConfVersionFile(String versionFile, boolean force)
	{
		FileType retVal = FileType.NONE_FILE;
		long conf = readCounter(versionFile, "confVerCounter");
		long sec = readCounter(versionFile, "secConfVerCounter");

		init();
		if (conf >= 0 && (force || conf > confVerCounter))
		{
			retVal = FileType.CONFIG_FILE;
		}
		else if (sec >= 0 && sec > secConfVerCounter)
		{
			retVal = FileType.SECURE_CONFIG_FILE;
		}
		retVal.setCounters(conf, sec);
		if (LOG.isInfoEnabled())
		{
			LOG.info("analyseConfVersionFile() partner " + conf + "/" + sec + ", local " + confVerCounter + "/" + secConfVerCounter + ": " + retVal);
		}
		return retVal;
	}

	private static long readCounter(String xml, String tag)
	{
		Matcher m = Pattern.compile("<" + tag + ">\\s*(\\d+)\\s*</" + tag + ">").matcher(xml == null ? "" : xml);
		return m.find() ? Long.parseLong(m.group(1)) : -1;
	}

	public static synchronized void setConfVersionCounter(long counter)
	{
		init();
		confVerCounter = counter;
		storeCounters();
	}

	public static synchronized void setSecConfVerCounter(long counter)
	{
		init();
		secConfVerCounter = counter;
		storeCounters();
	}

	public static synchronized void incConfVerCounter()
	{
		init();
		setConfVersionCounter(confVerCounter + 1);
	}

	public static synchronized void incSecConfVerCounter()
	{
		init();
		setSecConfVerCounter(secConfVerCounter + 1);
	}

	private static void storeCounters()
	{
		Properties counters = new Properties();
		counters.setProperty("confVerCounter", Long.toString(confVerCounter));
		counters.setProperty("secConfVerCounter", Long.toString(secConfVerCounter));
		try (OutputStream out = new FileOutputStream(COUNTER_FILE))
		{
			counters.store(out, "configuration version counters");
		}
		catch (IOException e)
		{
			LOG.fatal("storeCounters() " + COUNTER_FILE, e);
		}
	}

	/**
	 * Writes the version file of this gateway: its address, the date and both counters.
	 */
	public static synchronized void createConfVersionFile(String path)
	{
		init();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8))
		{
			out.write("<?xml version=\"1.0\"?>\n<confVersion>\n");
			out.write("<ipAddress>" + GWGlobal.getIPAddress() + "</ipAddress>\n");
			out.write("<macAddress>" + GWGlobal.getMACAddress() + "</macAddress>\n");
			out.write("<date>" + GWGlobal.getDateAndTime() + "</date>\n");
			out.write("<confVerCounter>" + confVerCounter + "</confVerCounter>\n");
			out.write("<secConfVerCounter>" + secConfVerCounter + "</secConfVerCounter>\n");
			out.write("</confVersion>\n");
		}
		catch (IOException e)
		{
			LOG.fatal("createConfVersionFile() " + path, e);
		}
	}

	/**
	 * GET: the Assistant address and port and both version counters.
	 */
	@Override
	public String processGetRequest(AdminMessage msg)
	{
		AdminMessage entry = new AdminMessage();

		init();
		entry.setParameter(4849666, new FieldVString(hbrServerIP));
		entry.setParameter(4849667, new FieldLong(HBR_SERVER_PORT));
		entry.setParameter(4849668, new FieldLong(confVerCounter));
		entry.setParameter(4849669, new FieldLong(secConfVerCounter));
		msg.setResult(0);
		return XMLUtil.getXmlFromMessage(entry);
	}
}
