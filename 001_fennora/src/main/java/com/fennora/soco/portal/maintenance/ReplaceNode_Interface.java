package com.fennora.soco.portal.maintenance;

import com.fennora.soco.portal.maintenance.node_replacement.Replacement;

public interface ReplaceNode_Interface
{
	/**
	 * Initialize the internal values
	 */
	void init ();

	/**
	 * Read in replacement_info.xml and return the information
	 * @return	the information read in
	 */
	public Replacement getReplaceInfo();
	
	/**
	 * Get path to XML file
	 * @return path to XML file
	 */
	String getConfigFilePath();
	/**
	 * Get content of XML file
	 * @return content of XML file
	 */
	String getConfigFileContent();
	
	/**
	 * Run the replacement service
	 * @param xmlFilePath path to the XML file passed to set_repl_xml.sh
	 * @return	exit code of the last command run
	 */
	int startService(String xmlFilePath);
	
	/**
	 * Stop replacement process
	 * @return	exit code of the stop command, 0 if it could not be run
	 */
	int stopService();
}
