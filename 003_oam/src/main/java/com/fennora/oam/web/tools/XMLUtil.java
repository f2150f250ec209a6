package com.fennora.oam.web.tools;

import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.ResultText;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Writes AdminMessages as the XML the WBM reads: one "<entry>" block per message with one
 * "<name>value</name>" line per field, in id order. The request control fields (subsystem 0) and
 * the status fields (subsystem 34) are left out of entries; the status goes through
 * getXMLStatusFromMessage.
 */
public final class XMLUtil
{
	private static final int STATUS_SUSY = 34;

	private XMLUtil()
	{
	}

	public static String getXmlFromMessage(AdminMessage msg)
	{
		StringBuilder sb = new StringBuilder("<entry>\n");

		for (Field field : sorted(msg).values())
		{
			int susy = field.getParameterId() >>> 16;
			if (susy != 0 && susy != STATUS_SUSY)
			{
				appendField(sb, field);
			}
		}
		sb.append("</entry>\n");
		return sb.toString();
	}

	public static String getXmlFromMessage(Vector<AdminMessage> msgs)
	{
		StringBuilder sb = new StringBuilder();

		for (AdminMessage msg : msgs)
		{
			sb.append(getXmlFromMessage(msg));
		}
		return sb.toString();
	}

	/**
	 * @return the status fields of the message (admResult, wbmResult, ...) and the result text.
	 */
	public static String getXMLStatusFromMessage(AdminMessage msg)
	{
		StringBuilder sb = new StringBuilder();

		for (Field field : sorted(msg).values())
		{
			if ((field.getParameterId() >>> 16) == STATUS_SUSY)
			{
				appendField(sb, field);
			}
		}
		Field textId = msg.getParameter(2228227);
		sb.append(ResultText.getXMLResultText(textId != null ? ((Long) textId.getObject()).longValue() : 0));
		return sb.toString();
	}

	private static TreeMap<Integer, Field> sorted(AdminMessage msg)
	{
		TreeMap<Integer, Field> fields = new TreeMap<Integer, Field>();

		for (Iterator<Map.Entry<Long, Field>> it = msg.iterator(); it.hasNext();)
		{
			Field field = it.next().getValue();
			fields.put(field.getParameterId(), field);
		}
		return fields;
	}

	private static void appendField(StringBuilder sb, Field field)
	{
		String tag = ParameterId.getStringFromId(field.getParameterId());

		if (tag != null)
		{
			sb.append('<').append(tag).append('>');
			sb.append(escape(String.valueOf(field.getObject())));
			sb.append("</").append(tag).append(">\n");
		}
	}

	private static String escape(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
