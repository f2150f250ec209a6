/*
 * Root JAXB element that wraps a list of LogPath entries, exposed through its getter and setter
 * pair.
 */
package com.fennora.oam.web.common;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LogPaths {  
	private ArrayList<LogPath> logPath = new ArrayList<LogPath> ();

	public final ArrayList<LogPath> getLogPath() {
		return logPath;
	}

	public final void setLogPath(final ArrayList<LogPath> logPath) {
		this.logPath = logPath;
	}
}
