/*
 * Answers administration get requests with gateway global data and action requests with a result
 * code. processGetRequest reads the deployment number from a database property, derives hardware,
 * mode and shelf strings from it, probes the real hardware through getHardwareType, fills the
 * message with numbered parameters and turns it into XML. Any exception gives result 8, and the
 * message keeps whatever parameters were already set.
 */
package com.fennora.oam.web.common;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.FieldVString;
import com.fennora.oam.web.tools.XMLUtil;

import java.io.IOException;

import org.apache.log4j.Logger;

public class GWGlobalData extends AdminComponentAdapter {

	private static Logger LOG = Logger.getLogger(GWGlobalData.class);
	
	@Override
	public final String processGetRequest(final AdminMessage msg) {
		
		String retVal = null;
		int result = 0;
		
		try {
			// A missing or non-numeric property throws here, before the hardware probe runs, and
			// the request ends with result 8.
			int deployment = Integer.parseInt(DBUtils.getProperty("system.multiNodeSystem"));
			
			String operMode = "";
			String hwType = "";
			String realHardwareType = getHardwareType();			
			String shelfType = "";
			
			// The range check sets defaults and the switch then overrides two exact values: 10
			// gives PC with empty mode and shelf, 20 gives PC and APE, 40 gives DSCXL with APE for
			// both, and 50 gives DSCXL with CPCI.
			if (deployment < 40) {
				hwType = "PC";
				operMode = "";
				shelfType = "";
			} else {
				hwType = "DSCXL";
				operMode = "";
				shelfType = "CPCI";
			}
			
			switch (deployment) {
			case 20:
				hwType = "PC";
				operMode = "APE";
				shelfType = "";
				break;
			case 40:
				hwType = "DSCXL";
				operMode = "APE";
				shelfType = "APE";
				break;
			default:
				// no changes						  
			}			
			
			msg.setParameter(196610, new FieldVString(""));
			
			msg.setParameter(196611, new FieldVString(""));
			
			msg.setParameter(196654, new FieldVString("SSL"));
			
			msg.setParameter(196614, new FieldVString(GWGlobal.getDateAndTime()));
			msg.setParameter(196616, new FieldLong(0));			
			
			msg.setParameter(196617, new FieldVString("HiPath 4000"));
			msg.setParameter(196724, new FieldVString(GWGlobal.getPEN()));
						
			msg.setParameter(196849, new FieldVString(operMode));
			msg.setParameter(196850, new FieldVString(hwType));
			// This value comes from the USB probe and does not depend on the deployment number.
			msg.setParameter(196853, new FieldVString(realHardwareType));
			msg.setParameter(196851, new FieldVString(shelfType));
			msg.setParameter(196852, new FieldLong(deployment));
			
		} catch (Exception e) {
			LOG.fatal("processGetRequest()", e);
			result = 8; // internal error
		}
		
		msg.setResult(result);
		
		retVal = XMLUtil.getXmlFromMessage(msg);
		
		return retVal;
	}
	
	@Override
	public final String processActionRequest(final AdminMessage msg) {
		
		String retVal = null;
		int result = 0;
		int resultTextId = 0;
		
		int cmd = (int) msg.getLongParameter(19);
		
		// Unknown command codes fall to the default branch and report result 8.
		switch(cmd) {
		case 917512: // reboot
			
			// not implemented
			
			LOG.info("processActionRequest() reboot");
						
			break;
			
		case 917513: // save configuration
			
			// nothing to be done
			
			LOG.info("processActionRequest() save configuration");
			
			break;
			
		default:
			result = 8; // internal error
		}
		
		msg.setResult(result, resultTextId);
		
		return retVal;
	}
	
	private static String getHardwareType() {
		
		String type = "PC";
		int retVal  = -1;
		
		try {
			// Runs lsusb filtered to one vendor:product id; an exit status of 0 selects DSCXL,
			// while a nonzero status or a failed start leaves PC.
			ExecCmd lsusb = new ExecCmd("/usr/bin/lsusb -d 045b:2014");
			retVal = lsusb.runRetVal();
		} catch (IOException | InterruptedException ex) {
			LOG.error(ex);
		}
		
		if (retVal == 0) {
			type = "DSCXL";
		}
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("getHardwareType() " + type);
		}
		
		return type;
		
	}
	
}
