package com.fennora.oam.web.tools;

import com.fennora.oam.web.susy.SubSystem;

import org.apache.log4j.Logger;

/**
 * Turns a request parameter (name and text value) into a Field of the parameter's type.
 */
public final class FieldAdapter
{
	private static final Logger LOG = Logger.getLogger(FieldAdapter.class);

	private FieldAdapter()
	{
	}

	/**
	 * oamEntry and oamEntryN take an oam id such as "h0x30001" and give its subsystem id (3);
	 * other long parameters take a decimal value or a "0x" (or "h0x") hex value; booleans take
	 * "true", "1" or "on"; strings are kept as they are.
	 *
	 * @return the Field with its parameter id set, or null for an unknown name or an unreadable
	 *         value.
	 */
	public static Field parseEntry(String key, String value)
	{
		Field field = null;
		Parameter p = ParameterId.getParameter(key);

		if (p != null && value != null)
		{
			try
			{
				if (key.startsWith("oamEntry"))
				{
					field = new FieldLong(SubSystem.getId(value));
				}
				else if (p.getType() == Field.TYPE_LONG)
				{
					field = new FieldLong(parseLong(value.trim()));
				}
				else if (p.getType() == Field.TYPE_BOOL)
				{
					String v = value.trim();
					field = new FieldBool(v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("on"));
				}
				else
				{
					field = new FieldVString(value);
				}
				field.setParameterId(p.getId());
			}
			catch (NumberFormatException e)
			{
				LOG.warn("parseEntry() " + key + ": not a number: " + value);
				field = null;
			}
		}
		else if (LOG.isDebugEnabled())
		{
			LOG.debug("parseEntry() unknown parameter " + key);
		}
		return field;
	}

	private static long parseLong(String value)
	{
		String v = value.toLowerCase();

		if (v.startsWith("h"))
		{
			v = v.substring(1);
		}
		if (v.startsWith("0x"))
		{
			return Long.parseLong(v.substring(2), 16);
		}
		return Long.parseLong(value);
	}
}
