/*
 * Bean describing one disk of the RAID set for display: its device, serial number, bad-block text,
 * whether it is linked into the array, and four strings for action buttons.
 */
package com.fennora.soco.portal.soco2host;

/**
 * 
 * This class holds the status of a hard disk in the Raid setup.
 */
public class RaidHD {
	/**
	 * Strings default to empty rather than null and isLinked to false, so an entry filled with
	 * only a device still renders without null checks.
	 */
	private String device = "";
	private String serialNumber = "";
	private String badBlocks = "";
	private boolean isLinked = false;
	private String addHD_Button = "";
	private String removeHD_Button = "";
	private String makeRecoveryHD_Button = "";
	private String repairHD_Button = "";

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getBadBlocks() {
		return badBlocks;
	}

	public void setBadBlocks(String badBlocks) {
		this.badBlocks = badBlocks;
	}

	/**
	 * The getter is named getIsLinked, so bean-style access by name uses the property isLinked.
	 */
	public boolean getIsLinked() {
		return isLinked;
	}

	public void setIsLinked(boolean isLinked) {
		this.isLinked = isLinked;
	}

	public String getAddHD_Button() {
		return addHD_Button;
	}

	public void setAddHD_Button(String inAddHdButton) {
		addHD_Button = inAddHdButton;
	}

	public String getRemoveHD_Button() {
		return removeHD_Button;
	}

	public void setRemoveHD_Button(String removeHD_Button) {
		this.removeHD_Button = removeHD_Button;
	}

	public String getMakeRecoveryHD_Button() {
		return makeRecoveryHD_Button;
	}

	public void setMakeRecoveryHD_Button(String inMakeRecoveryHdButton) {
		makeRecoveryHD_Button = inMakeRecoveryHdButton;
	}
	public String getRepairHD_Button() {
		return repairHD_Button;
	}

	public void setRepairHD_Button(String value) {
		repairHD_Button = value;
	}
}
