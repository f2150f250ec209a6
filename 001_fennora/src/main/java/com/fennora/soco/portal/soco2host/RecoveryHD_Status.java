/*
 * Mutable bean carrying the state of a RAID operation to the page. It holds status text, the disks
 * and partitions, exit and cancel values, and progress percent and time. It also holds the disk
 * count, a component name, class strings for the add, remove, repair and recovery actions, and a
 * log view.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.soco.portal.common.LogView;
import com.fennora.soco.portal.sysinfo.RaidPartition;

import java.util.ArrayList;

/**
 * 
 *  This class gets the status of the Raid Creation/Modification,
 *  Soft raid IN or raid Recovery.
 */
public class RecoveryHD_Status {

	/**
	 * Status and time start empty, percent at zero, and the lists and log view as empty objects.
	 * The remaining fields start as null or 0.
	 */
	private String status = "";
	private ArrayList<RaidHD> raidHDs = new ArrayList<RaidHD>();
	private ArrayList<RaidPartition> raidPartitions = new ArrayList<RaidPartition>();
	private int exitValue;
	private int canceled;
	/**
	 * Boxed Float, so calling the setter with null makes getPercent return null.
	 */
	private Float percent = new Float(0.0);
	private String time = "";
	/**
	 * A byte, so the disk count is limited to -128 through 127.
	 */
	private byte numberOfHDs;
	private String component;
	private String addHD_Class;
	private String removeHD_Class;
	private String repairHD_Class;
	private String makeRecoveryHD_Class;

	private LogView logView = new LogView();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the list itself, so callers that add to it change this bean. setRaidHDs replaces the
	 * reference rather than copying the list.
	 */
	public ArrayList<RaidHD> getRaidHDs() {
		return raidHDs;
	}

	public void setRaidHDs(ArrayList<RaidHD> raidHDs) {
		this.raidHDs = raidHDs;
	}

	public ArrayList<RaidPartition> getRaidPartitions() {
		return raidPartitions;
	}

	public void setRaidPartitions(ArrayList<RaidPartition> raidPartitions) {
		this.raidPartitions = raidPartitions;
	}

	public String getAddHD_Class() {
		return addHD_Class;
	}

	public void setAddHD_Class(String inAddHdClass) {
		addHD_Class = inAddHdClass;
	}

	public String getRemoveHD_Class() {
		return removeHD_Class;
	}

	public void setRemoveHD_Class(String inRemoveHdClass) {
		removeHD_Class = inRemoveHdClass;
	}

	public String getRepairHD_Class() {
		return repairHD_Class;
	}

	public void setRepairHD_Class(String inRepairHdClass) {
		repairHD_Class = inRepairHdClass;
	}

	public String getMakeRecoveryHD_Class() {
		return makeRecoveryHD_Class;
	}

	public void setMakeRecoveryHD_Class(String inMakeRecoveryHdClass) {
		makeRecoveryHD_Class = inMakeRecoveryHdClass;
	}

	public int getExitValue() {
		return exitValue;
	}

	public void setExitValue(int exitValue) {
		this.exitValue = exitValue;
	}

	public Float getPercent() {
		return percent;
	}

	public void setPercent(Float percent) {
		this.percent = percent;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public byte getNumberOfHDs() {
		return numberOfHDs;
	}

	public void setNumberOfHDs(byte numberOfHDs) {
		this.numberOfHDs = numberOfHDs;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public int getCanceled() {
		return canceled;
	}

	public void setCanceled(int canceled) {
		this.canceled = canceled;
	}

	public LogView getLogView() {
		return logView;
	}

	public void setLogView(LogView logView) {
		this.logView = logView;
	}
}
