/*
 * Wraps a long, boxed once at construction, as a Field reporting TYPE_LONG and returning the Long
 * from getObject.
 */
package com.fennora.oam.web.tools;

/**
 * A signed long value (type 7).
 */
public class FieldLong extends Field
{
	private final Long mValue;

	public FieldLong(long value)
	{
		mValue = Long.valueOf(value);
	}

	@Override
	public final int getType()
	{
		return TYPE_LONG;
	}

	@Override
	public final Object getObject()
	{
		return mValue;
	}
}
