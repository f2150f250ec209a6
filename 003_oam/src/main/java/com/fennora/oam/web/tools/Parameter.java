package com.fennora.oam.web.tools;

/**
 * A known parameter: its id ((subsystem << 16) | n), its name (the request parameter and XML tag)
 * and the type code of its Field.
 */
public class Parameter
{
	private final int mId;
	private final String mName;
	private final int mType;

	public Parameter(int id, String name, int type)
	{
		mId = id;
		mName = name;
		mType = type;
	}

	public final int getId()
	{
		return mId;
	}

	public final String getName()
	{
		return mName;
	}

	public final int getType()
	{
		return mType;
	}
}
