/*
 * Holds the settings of one log source: path, directory and regex strings for local, remote and
 * compressed files, deletion rules, and its GUI number, group and visibility. Instances come from
 * the full constructor or, under JAXB, from the no-arg constructor and the setters. A list of them
 * sorts by guiNumber through compareTo.
 */
package com.fennora.oam.web.common;

// Pojo class
public class LogPath implements Comparable<LogPath> {
	private String componet;
	private String cmd;
	private String conf;
	private String original;
	private String other;
	/**
	 * Neither this field nor cmd is set by the full constructor, so both stay null unless their
	 * setters run.
	 */
	private String delRegexOther;
	/**
	 * Several accessors use underscore names, such as getDel_regex for delRegex; under JAXB's
	 * default binding those accessor names, not the field names, become the XML element names.
	 */
	private String delRegex;
	private String delDir;
	private String regex;
	private String regexCompressed;
	private String regexRemote;
	private String regexRemoteCompressed;
	private String dir;
	private String dirRemote;
	private String dirRemoteCompressed;
	/**
	 * Sort key for compareTo; it must be non-null on both sides, because Integer.compareTo is
	 * called on it and is given the other value.
	 */
	private Integer guiNumber;
    private String guiGroup;
    /**
     * Both flags default to false when an instance comes from the no-arg constructor.
     */
    private boolean guiHidden;
	private boolean includeAll;    

	/**
	 * JAXB needs this constructor to create instances while unmarshalling a LogPaths document.
	 */
	public LogPath() {
	}

	/**
	 * The arguments map by position onto the fields in declaration order, skipping cmd and
	 * delRegexOther, so two swapped String arguments still compile.
	 */
	public LogPath(String componet,String conf
			, String original, String other, String pDelRegex
			, String pDelDir, String regex
			, String pRegexCompressed, String pRegexRemote            
			, String pRegexRemoteCompressed
			, String dir, String pDirRemote
			, String pDirRemoteCompressed
			, Integer guiNumber, String guiGroup
			, boolean guiHidden, boolean includeAll) {
		super();
		this.componet = componet;
		this.conf = conf;
		this.original = original;
		this.other = other;
		this.delRegex = pDelRegex;
		this.delDir = pDelDir;
		this.regex = regex;
		this.regexCompressed = pRegexCompressed;
		this.regexRemote = pRegexRemote;
		this.regexRemoteCompressed = pRegexRemoteCompressed;
		this.dir = dir;
		this.dirRemote = pDirRemote;
		this.dirRemoteCompressed = pDirRemoteCompressed;
		this.guiNumber = guiNumber;
		this.guiGroup = guiGroup;
		this.guiHidden = guiHidden;
		this.includeAll = includeAll;
	}

	/**
	 * Orders ascending by guiNumber: guiNumber 3 against 7 gives a negative result, so the entry
	 * with 3 sorts first. Equal numbers compare as 0 even when other fields differ.
	 */
	@Override
	public final int compareTo(final LogPath another) {
		return this.getGuiNumber().compareTo(another.guiNumber);
	}

	public final String getComponet() {
		return componet;
	}

	public final void setComponet(final String componet) {
		this.componet = componet;
	}

	public final String getCmd() {
		return cmd;
	}

	public final void setCmd(final String cmd) {
		this.cmd = cmd;
	}

	public final String getConf() {
		return conf;
	}

	public final void setConf(final String conf) {
		this.conf = conf;
	}

	public final String getOriginal() {
		return original;
	}

	public final void setOriginal(final String original) {
		this.original = original;
	}

	public final String getOther() {
		return other;
	}

	public final void setOther(final String other) {
		this.other = other;
	}

	public final String getDel_regex_other() {
		return delRegexOther;
	}

	public final void setDel_regex_other(final String pDelRegexOther) {
		this.delRegexOther = pDelRegexOther;
	}

	public final String getDel_regex() {
		return delRegex;
	}

	public final void setDel_regex(final String pDelRegex) {
		this.delRegex = pDelRegex;
	}

	public final String getDel_dir() {
		return delDir;
	}

	public final void setDel_dir(final String pDelDir) {
		this.delDir = pDelDir;
	}

	public final String getRegex() {
		return regex;
	}

	public final void setRegex(final String regex) {
		this.regex = regex;
	}

	public final String getRegex_compressed() {
		return regexCompressed;
	}

	public final void setRegex_compressed(final String pRegexCompressed) {
		this.regexCompressed = pRegexCompressed;
	}

	public final String getRegex_remote() {
		return regexRemote;
	}

	public final void setRegex_remote(final String pRegexRemote) {
		this.regexRemote = pRegexRemote;
	}

	public final String getRegex_remote_compressed() {
		return regexRemoteCompressed;
	}

	public final void setRegex_remote_compressed(final String pRegexRemoteCompressed) {
		this.regexRemoteCompressed = pRegexRemoteCompressed;
	}

	public final String getDir() {
		return dir;
	}

	public final void setDir(final String dir) {
		this.dir = dir;
	}

	public final String getDir_remote() {
		return dirRemote;
	}

	public final void setDir_remote(final String pDirRemote) {
		this.dirRemote = pDirRemote;
	}

	public final String getDir_remote_compressed() {
		return dirRemoteCompressed;
	}

	public final void setDir_remote_compressed(final String pDirRemoteCompressed) {
		this.dirRemoteCompressed = pDirRemoteCompressed;
	}

	public final Integer getGuiNumber() {
		return guiNumber;
	}

	public final void setGuiNumber(final Integer guiNumber) {
		this.guiNumber = guiNumber;
	}

	public final String getGuiGroup() {
		return guiGroup;
	}

	public final void setGuiGroup(final String guiGroup) {
		this.guiGroup = guiGroup;
	}

	/**
	 * The boolean getters use the get prefix rather than is, and JAXB still pairs them with their
	 * setters.
	 */
	public final boolean getGuiHidden() {
		return guiHidden;
	}

	public final void setGuiHidden(final boolean guiHidden) {
		this.guiHidden = guiHidden;
	}

	public final boolean getIncludeAll() {
		return includeAll;
	}

	public final void setIncludeAll(final boolean includeAll) {
		this.includeAll = includeAll;
	}
}
