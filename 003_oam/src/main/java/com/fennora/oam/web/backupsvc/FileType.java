package com.fennora.oam.web.backupsvc;

/**
 * The files of a configuration backup on the Assistant. analyseConfVersionFile records the
 * partner's version counters in the constant it returns.
 */
public enum FileType
{
	NONE_FILE,
	VERSION_FILE,
	CONFIG_FILE,
	SECURE_CONFIG_FILE;

	private long mConfVerCounter = 0;
	private long mSecConfVerCounter = 0;

	public long getConfVerCounter()
	{
		return mConfVerCounter;
	}

	public long getSecConfVerCounter()
	{
		return mSecConfVerCounter;
	}

	void setCounters(long confVerCounter, long secConfVerCounter)
	{
		mConfVerCounter = confVerCounter;
		mSecConfVerCounter = secConfVerCounter;
	}
}
