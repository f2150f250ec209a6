package com.fennora.oam.web.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The table of known parameters: id, name and type. The name is both the request parameter name
 * and the XML tag that XMLUtil writes; ids are (subsystem << 16) | n. The entries oamEntryN and
 * IndexN (N = 1..4095) of concatenated requests get the ids 0x1000 + N and 0x2000 + N.
 */
public final class ParameterId
{
	private static final int CONCAT_SUSY_BASE = 0x1000;
	private static final int CONCAT_INDEX_BASE = 0x2000;
	private static final int CONCAT_MAX = 0xFFF;

	private static final Map<String, Parameter> BY_NAME = new HashMap<String, Parameter>();
	private static final Map<Integer, Parameter> BY_ID = new HashMap<Integer, Parameter>();

	static
	{
		// request control (subsystem 0)
		add(17, "oamEntry", Field.TYPE_LONG);
		add(18, "Index", Field.TYPE_LONG);
		add(19, "Cmd", Field.TYPE_LONG);
		add(20, "xsl", Field.TYPE_STRING);
		add(21, "concatCount", Field.TYPE_LONG);
		add(160, "language", Field.TYPE_STRING);
		add(161, "userRole", Field.TYPE_LONG);

		// gateway data (subsystem 3)
		add(196610, "gwName", Field.TYPE_STRING);
		add(196611, "gwLocation", Field.TYPE_STRING);
		add(196614, "gwDateTime", Field.TYPE_STRING);
		add(196616, "gwTimeOffset", Field.TYPE_LONG);
		add(196617, "pbxType", Field.TYPE_STRING);
		add(196653, "userName", Field.TYPE_STRING);
		add(196654, "accessProtocol", Field.TYPE_STRING);
		add(196724, "pen", Field.TYPE_STRING);
		add(196849, "gwOperMode", Field.TYPE_STRING);
		add(196850, "hwType", Field.TYPE_STRING);
		add(196851, "shelfType", Field.TYPE_STRING);
		add(196852, "deployment", Field.TYPE_LONG);
		add(196853, "realHwType", Field.TYPE_STRING);

		// software monitor (subsystem 27)
		add(1769473, "pkgIndex", Field.TYPE_LONG);
		add(1769474, "instVersion", Field.TYPE_STRING);
		add(1769475, "fileVersion", Field.TYPE_STRING);
		add(1769476, "pkgFileSize", Field.TYPE_LONG);
		add(1769477, "instFileSize", Field.TYPE_LONG);
		add(1769504, "stepCount", Field.TYPE_LONG);
		add(1769505, "stepCounter", Field.TYPE_LONG);
		add(1769506, "stepSize", Field.TYPE_LONG);
		add(1769507, "progress", Field.TYPE_LONG);
		add(1769712, "md5Sum", Field.TYPE_STRING);

		// software and configuration jobs (subsystem 31)
		add(2031617, "jobId", Field.TYPE_LONG);
		add(2031777, "jobType", Field.TYPE_LONG);
		add(2031778, "jobSubType", Field.TYPE_LONG);
		add(2031779, "jobDuration", Field.TYPE_LONG);
		add(2031780, "jobStatus", Field.TYPE_LONG);
		add(2031783, "jobProgress", Field.TYPE_LONG);
		add(2031784, "transferredSize", Field.TYPE_LONG);
		add(2031785, "totalSize", Field.TYPE_LONG);
		add(2031808, "jobIndex", Field.TYPE_LONG);
		add(2031809, "fileSize", Field.TYPE_LONG);
		add(2031813, "compressed", Field.TYPE_BOOL);
		add(2031828, "logRegex", Field.TYPE_STRING);
		add(2031829, "deleteLog4jLogs", Field.TYPE_BOOL);
		add(2031857, "autoDeactivate", Field.TYPE_BOOL);
		add(2031858, "backupSet", Field.TYPE_STRING);
		add(2031859, "biosUpdate", Field.TYPE_BOOL);
		add(2031871, "startTime", Field.TYPE_LONG);

		// action list (subsystem 39)
		add(2555913, "activationTime", Field.TYPE_LONG);

		// backup service (subsystem 74)
		add(4849666, "hbrServerIP", Field.TYPE_STRING);
		add(4849667, "hbrServerPort", Field.TYPE_LONG);
		add(4849668, "confVerCounter", Field.TYPE_LONG);
		add(4849669, "secConfVerCounter", Field.TYPE_LONG);

		// status (subsystem 34)
		add(2228225, "admResult", Field.TYPE_LONG);
		add(2228226, "wbmResult", Field.TYPE_LONG);
		add(2228227, "admResultTextId", Field.TYPE_LONG);
		add(2228228, "doReboot", Field.TYPE_BOOL);
		add(2228230, "rebootNecessary", Field.TYPE_LONG);
		add(2228231, "saveNecessary", Field.TYPE_LONG);

		// security (subsystem 1733)
		add(113573989, "passphrase", Field.TYPE_STRING);
	}

	private ParameterId()
	{
	}

	private static void add(int id, String name, int type)
	{
		Parameter p = new Parameter(id, name, type);
		BY_NAME.put(name, p);
		BY_ID.put(id, p);
	}

	/**
	 * @return the parameter of that name, or null if the name is unknown.
	 */
	public static Parameter getParameter(String name)
	{
		Parameter p = BY_NAME.get(name);

		if (p == null && name != null)
		{
			int n = concatNumber(name, "oamEntry");
			if (n > 0)
			{
				p = new Parameter(CONCAT_SUSY_BASE + n, name, Field.TYPE_LONG);
			}
			n = concatNumber(name, "Index");
			if (n > 0)
			{
				p = new Parameter(CONCAT_INDEX_BASE + n, name, Field.TYPE_LONG);
			}
		}
		return p;
	}

	/**
	 * @return the id of the parameter of that name, or -1 if the name is unknown.
	 */
	public static int getParameterId(String name)
	{
		Parameter p = getParameter(name);
		return (p == null) ? -1 : p.getId();
	}

	/**
	 * @return the name of the parameter with that id, or null if the id is unknown.
	 */
	public static String getStringFromId(int id)
	{
		String retVal = null;
		Parameter p = BY_ID.get(id);

		if (p != null)
		{
			retVal = p.getName();
		}
		else if (id > CONCAT_SUSY_BASE && id <= CONCAT_SUSY_BASE + CONCAT_MAX)
		{
			retVal = "oamEntry" + (id - CONCAT_SUSY_BASE);
		}
		else if (id > CONCAT_INDEX_BASE && id <= CONCAT_INDEX_BASE + CONCAT_MAX)
		{
			retVal = "Index" + (id - CONCAT_INDEX_BASE);
		}
		return retVal;
	}

	// N of "<prefix>N" for N = 1..4095, else 0
	private static int concatNumber(String name, String prefix)
	{
		int n = 0;
		String rest = name.startsWith(prefix) ? name.substring(prefix.length()) : "";

		if (rest.matches("[1-9][0-9]{0,3}"))
		{
			n = Integer.parseInt(rest);
		}
		return (n <= CONCAT_MAX) ? n : 0;
	}
}
