/*
 * Operations for reading per-node system information and running RAID disk actions, each action
 * returning an integer exit value.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.soco.portal.sysinfo.Sysinfo;

public interface RecoveryHD_Interface {

	public Sysinfo getSysinfo();
	public Integer getNodeNumber(); 
	public void setTargetNodeNumber(Integer nodeNr);
	public int addHD(String device);
	public int removeHD(String device);
	public int repairHD(String device);
	public int showDetails(String device);
	public int showHpDetails(String fileName);
	public int showActionHistory();
	public int createRecoveryHD();

}
