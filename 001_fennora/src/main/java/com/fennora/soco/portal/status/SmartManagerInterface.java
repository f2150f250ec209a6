package com.fennora.soco.portal.status;

import com.fennora.soco.portal.sysinfo.Sysinfo;

/**
 * Definition of methods for obtaining storage resources data.
 */
public interface SmartManagerInterface {
	 
	/**
	 * retrieve storage resouce data rendered as HTML
	 * @return storage resouce data rendered as HTML
	 */
	public SmartManager_StatusHTML getSmartStatusFromXML();
	
	/**
	 * retrieve storage resouce data as XML object
	 * @param nodeName - "local", "remote" or "quorum"
	 * @param remIndex - not null; used value if nodeName = "remote"
	 * @return storage resouce data as XML object
	 */
	public Sysinfo getSysinfo(String nodeName, Integer remIndex);
}
