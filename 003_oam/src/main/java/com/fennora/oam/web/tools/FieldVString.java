/*
 * Holds a string exactly as given, null included, as a Field reporting TYPE_STRING.
 */
package com.fennora.oam.web.tools;

/**
 * A string value (type 1).
 */
public class FieldVString extends Field
{
	private final String mValue;

	public FieldVString(String value)
	{
		mValue = value;
	}

	@Override
	public final int getType()
	{
		return TYPE_STRING;
	}

	@Override
	public final Object getObject()
	{
		return mValue;
	}
}
