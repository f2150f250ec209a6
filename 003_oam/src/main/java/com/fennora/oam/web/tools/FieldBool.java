/*
 * Wraps a boolean, boxed once at construction, as a Field reporting TYPE_BOOL and returning the
 * Boolean from getObject.
 */
package com.fennora.oam.web.tools;

/**
 * A boolean value (type 3).
 */
public class FieldBool extends Field
{
	private final Boolean mValue;

	public FieldBool(boolean value)
	{
		mValue = Boolean.valueOf(value);
	}

	@Override
	public final int getType()
	{
		return TYPE_BOOL;
	}

	@Override
	public final Object getObject()
	{
		return mValue;
	}
}
