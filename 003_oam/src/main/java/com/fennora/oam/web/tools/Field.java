package com.fennora.oam.web.tools;

/**
 * One value of an AdminMessage: its parameter id, its type code and the value object.
 * Type codes: 1 = String, 3 = Boolean, 7 = Long.
 */
public abstract class Field
{
	public static final int TYPE_STRING = 1;
	public static final int TYPE_BOOL = 3;
	public static final int TYPE_LONG = 7;

	private int mParameterId = 0;

	public final int getParameterId()
	{
		return mParameterId;
	}

	public final void setParameterId(int parameterId)
	{
		mParameterId = parameterId;
	}

	public abstract int getType();

	public abstract Object getObject();
}
