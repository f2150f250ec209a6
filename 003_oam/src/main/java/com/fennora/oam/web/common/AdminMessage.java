/*
 * Holds one admin request as Field objects keyed by numeric parameter id, filled from HTTP
 * parameters or created with only a few defaults. Typed getters check the field's type code before
 * casting and otherwise return 0, false or null after a warning, so callers cannot tell a missing
 * value from a stored zero. setResult records the outcome in an AdminResult and as status fields
 * in the same map.
 */
package com.fennora.oam.web.common;

import com.fennora.oam.web.tools.Field;
import com.fennora.oam.web.tools.FieldAdapter;
import com.fennora.oam.web.tools.FieldBool;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.ParameterId;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AdminMessage 
{
	/**
	 * log4j 
	 */
	private static Logger iLOG = Logger.getLogger(AdminMessage.class);
	
	
	// keep a list of parameters for which, if not found in this msg, warnings shouldn't
	// appear in the log
	private static final HashSet<Integer> SPECIAL_PARAMETERS = new HashSet<Integer>();
	/**
	 * Reads of these ids fail silently. processRequest reads 21 on every request, and messages
	 * without concatenated entries need not carry it.
	 */
	static
	{
		// concatenation count
		SPECIAL_PARAMETERS.add(21);
	}

	
	/**
	 * Presets 17, 18 and 19 so that getters on these ids return values without warnings;
	 * processRequest builds concatenated-entry messages this way.
	 */
	public AdminMessage()
	{
		mAdminResult = new AdminResult();
		mMessage = new Hashtable<Long, Field>();
		
		// add some necessary parameters that OAM expects to be there in any case
		// (17: subsystem id, 18: index, 19: skip)
		mMessage.put(17L, new FieldLong(0));
		mMessage.put(18L, new FieldLong(-1));
		mMessage.put(19L, new FieldLong(0));
	}
	
	
	/**
	 * FieldAdapter.parseEntry decides each parameter's id and type, and names it returns null for
	 * are dropped. getParameter gives only the first value of a repeated name. Two names that map
	 * to one id keep whichever comes later in iteration. Ids 17, 18 and 19 are not preset here.
	 */
	public AdminMessage(HttpServletRequest request)
	{
		mAdminResult = new AdminResult();
		mMessage = new Hashtable<Long,Field>();
		Map.Entry<?, ?> entry = null;
		String key = null;
		String value = null;
		Field field = null;

		for (Iterator<?> it = request.getParameterMap().entrySet().iterator(); it.hasNext();)
		{
			entry = (Map.Entry<?, ?>) it.next();
			key = (String) entry.getKey();
			value = request.getParameter(key);
			
			field = FieldAdapter.parseEntry(key, value);
			
			if (field != null)
			{
				mMessage.put((long)field.getParameterId(), field);
			}
		}
	}
	
		
	public final Iterator<Map.Entry<Long, Field>> iterator()
	{
		return mMessage.entrySet().iterator();
	}

	
	/**
	 * Stamps the id on the field so the map key and getParameterId agree. The Field object itself
	 * is stored, so a field shared between messages, as processRequest does, is one object in
	 * both.
	 */
	public final void setParameter(int parameterId, Field field)
	{
		field.setParameterId(parameterId);
		
		mMessage.put((long)parameterId, field);
	}
	
	public final void setParameter(String key, String value)
	{
		Field field = FieldAdapter.parseEntry(key, value);
		
		if (field != null)
		{
			mMessage.put((long)field.getParameterId(), field);
		}
	}
		
	public final Field getParameter(int parameterId)
	{
		return mMessage.get((long)parameterId);
	}
	
	public final void deleteParameter(int parameterId)
	{
		mMessage.remove((long)parameterId);
	}

	/**
	 * Requires type code 7; a present field of another type is treated like a missing one and
	 * returns 0 with a warning.
	 */
	public final long getLongParameter(int parameterId)
	{
		long retVal = 0;
		Field field = getParameter(parameterId);
		
		if (field != null && field.getType() == 7)
		{
			retVal = ((Long)field.getObject()).longValue();
		}
		else
		{
			warnParameterNotFound(parameterId);
		}
		
		return retVal;
	}			

	/**
	 * Same contract as getLongParameter, but for type code 8.
	 */
	public final long getULongParameter(int parameterId)
	{
		long retVal = 0;
		Field field = getParameter(parameterId);
		
		if (field != null && field.getType() == 8)
		{
			retVal = ((Long)field.getObject()).longValue();
		}
		else
		{
			warnParameterNotFound(parameterId);
		}
		
		return retVal;
	}

	
	public final String getStringParameter(int parameterId)
	{
		String retVal = null;
	    Field field = getParameter(parameterId);
		
		if (field != null && field.getType() == 1)
		{
	      retVal = (String)field.getObject();
		}
		else
		{
	      warnParameterNotFound(parameterId);
		}
		
		return retVal;
	}

	public final boolean getBooleanParameter(int parameterId)
	{
		boolean retVal = false;
		Field field = getParameter(parameterId);
		
		if (field != null && field.getType() == 3)
		{
			retVal = ((Boolean)field.getObject()).booleanValue();
		}
		else
		{
			warnParameterNotFound(parameterId);
		}
		
		return retVal;
	}
	
	public final void setResult(int admResult)
	{
		setResult(admResult, 0);
	}
	
	/**
	 * Example: NO_MORE_ENTRIES gives status 0 while NO_MORE_ELEMENTS gives 8. Only OK,
	 * NO_MORE_ENTRIES and NO_PERS_DATA count as success, and all flags are false.
	 */
	public final void setResult(int admResult, int resultTextId)
	{
		// WBM status: 8 = failure, 0 = ok
		int wbmResult = 8;
		
		if (admResult == AdminResult.OK || admResult == AdminResult.NO_MORE_ENTRIES || admResult == AdminResult.NO_PERS_DATA)
		{
			wbmResult = 0;
		}
		
		setResult(admResult, wbmResult, false, false, false, resultTextId);
	}

	/**
	 * Each call overwrites all six status fields, so the last call wins. The reboot and save flags
	 * become 1 or 0 longs, while doReboot becomes a FieldBool.
	 */
	public final void setResult(int admResult, int wbmResult, boolean rebootNecessary, boolean saveNecessary, boolean doReboot, int resultTextId)
	{
		mAdminResult.setResult(admResult);
		mAdminResult.setResultTextId(resultTextId);
		
        setParameter(2228225, new FieldLong(admResult));
        setParameter(2228226, new FieldLong(wbmResult));
        setParameter(2228228, new FieldBool(doReboot));
        setParameter(2228227, new FieldLong(resultTextId));
        setParameter(2228230, new FieldLong(rebootNecessary ? 1 : 0));
        setParameter(2228231, new FieldLong(saveNecessary ? 1 : 0));     
	}
	
	/**
	 * Hashtable order is unspecified, so lines have no fixed order. For type codes 7, 8, 10 and 11
	 * the value is reparsed as decimal and repeated in hex, e.g. the default index -1 prints as
	 * "-1(0xffffffffffffffff)".
	 */
	@Override
  public final String toString() 
	{
		String retVal = "";
		Iterator<Map.Entry<Long, Field>> it = iterator();
		Map.Entry<Long, Field> entry = null;
		Field field = null;
		int id = 0;	
		String tag = null; 
		
		while(it.hasNext())
		{
			entry = it.next();
			field = entry.getValue();
			id = field.getParameterId();
			tag = ParameterId.getStringFromId(id);
			
			retVal += tag + ": " + field.getObject().toString();

			// append HEX values for selected Field types
			switch(field.getType())
			{
			case 7:
			case 8:
			case 10:
			case 11:
				
				long value = Long.parseLong(field.getObject().toString());
				retVal += "(0x" + Long.toHexString(value)+ ") \n";
				break;
		
			default:
				retVal += "\n";
			}
		}
		
		return retVal;
	}

	
	private void warnParameterNotFound(int parameterId)
	{
		// The level check avoids building the message when WARN is disabled.
		if (iLOG.isEnabledFor(Level.WARN) && SPECIAL_PARAMETERS.contains((Integer)parameterId) == false)
		{
			iLOG.warn("getParameter(): parameter not found, parameterId: " + parameterId);
		}
	}

	
	private AdminResult mAdminResult = null;
	
	private Hashtable<Long, Field> mMessage = null;
}
