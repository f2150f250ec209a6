package com.fennora.oam.web.actionlist;

import com.fennora.oam.ext.SWConfigServiceManager;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Action list (subsystem 39): a software activation planned for a later time (ms since the epoch).
 * The time is kept in activation_time in the config path, so that the timer is set again when the
 * servlet starts; when it fires, the software is activated and the plan removed.
 */
public class OAMActionList extends AdminComponentAdapter
{
	private static final Logger LOG = Logger.getLogger(OAMActionList.class);

	private static final String ACTIVATION_FILE = GWGlobal.getConfigPath() + "activation_time";

	private static Timer timer = null;

	public OAMActionList()
	{
	}

	/**
	 * Sets the timer for the activation time stored earlier, if there is one.
	 */
	public static synchronized void setActivationTimer()
	{
		long time = getActivationTime();

		if (time > 0)
		{
			schedule(time);
		}
	}

	/**
	 * Plans the software activation at that time and stores it. A time of 0 or one not in
	 * the future removes the plan.
	 *
	 * @return 0, or 8 if the time could not be stored.
	 */
	public static synchronized int setActionCurrentTime(long activationTime)
	{
		try
		{
			if (activationTime <= System.currentTimeMillis())
			{
				if (timer != null)
				{
					timer.cancel();
					timer = null;
				}
				Files.deleteIfExists(new File(ACTIVATION_FILE).toPath());
				return 0;
			}
			Files.write(new File(ACTIVATION_FILE).toPath(), Long.toString(activationTime).getBytes(StandardCharsets.US_ASCII));
		}
		catch (IOException e)
		{
			LOG.fatal("setActionCurrentTime() " + ACTIVATION_FILE, e);
			return 8;
		}
		schedule(activationTime);
		return 0;
	}

	/**
	 * @return the planned activation time, 0 if none is planned.
	 */
	public static long getActivationTime()
	{
		long time = 0;
		File file = new File(ACTIVATION_FILE);

		try
		{
			if (file.exists())
			{
				time = Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
			}
		}
		catch (IOException | NumberFormatException e)
		{
			LOG.error("getActivationTime() " + ACTIVATION_FILE, e);
		}
		return time;
	}

	private static void schedule(long activationTime)
	{
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer("OAMActionList", true);
		if (LOG.isInfoEnabled())
		{
			LOG.info("software activation planned at " + new Date(activationTime));
		}
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				LOG.info("planned software activation started");
				if (!new File(ACTIVATION_FILE).delete())
				{
					LOG.warn("could not delete " + ACTIVATION_FILE);
				}
				SWConfigServiceManager.activateSoftware();
			}
		}, new Date(activationTime));
	}

	/**
	 * GET: the planned activation time (0 if none).
	 */
	@Override
	public String processGetRequest(AdminMessage msg)
	{
		AdminMessage entry = new AdminMessage();

		entry.setParameter(2555913, new FieldLong(getActivationTime()));
		msg.setResult(0);
		return XMLUtil.getXmlFromMessage(entry);
	}

	/**
	 * SET: plans the activation at the time given in activationTime.
	 */
	@Override
	public String processSetRequest(AdminMessage msg)
	{
		msg.setResult(setActionCurrentTime(msg.getLongParameter(2555913)));
		return null;
	}
}
