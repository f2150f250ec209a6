/*
 * Drives node replacement from the web portal: reads the replacement progress XML into a
 * Replacement object, renders a status fragment through DWR, exports the install XML for display,
 * and starts or stops the replacement service through shell commands. The mutable statusOfService
 * field carries state from init across successive getReplacementInfoFromXML calls on the same
 * instance. getConfigFileContent fills xmlConfigFile, which getConfigFilePath then reads.
 */
package com.fennora.soco.portal.maintenance;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.maintenance.node_replacement.Replacement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

public class ReplaceNode implements ReplaceNode_Interface
{
	private final String LOCAL_REPLACE_XML = "/var/opt/sysinfo/input/replacement_info.xml";	
	private static Logger log = Logger.getLogger (ReplaceNode.class);
	
	private static boolean alreadyLoggedReplacementInfo = false;
	
	// variables for remembering the state of the replacement service
	public int statusOfService = 4;
		
	public ArrayList<String> xmlConfigFile;
	
	/**
	 * Sets 7 when the node1 corosync LAN interface name starts with "v", skipping the file check;
	 * otherwise sets 6 when the current step is below max_steps, e.g. step 3 of 10 gives 6, while
	 * step 10 of 10 or a missing or unreadable file leaves the value as it was.
	 */
	@Override
	public void init() 
	{
		String coroLanIf =  DBUtils.getProperty("corosync-lan.ethernet-interface-node1");
		if (coroLanIf.startsWith("v"))
		{
			statusOfService = 7;
			if(log.isDebugEnabled()) log.debug("init(), new internal value of statusOfService is " + statusOfService);
			
			return;
		}
		
		// check current step number
		Replacement result = getReplaceInfo();		
		if (log.isDebugEnabled()) log.debug("ReplaceNode:init(): result = " + result);
		
		if (result==null)
		{
			return;
		}
		
		// A parse failure yields an empty Replacement whose maxSteps is null, so it also ends here
		// with the state unchanged.
		if (result.getMaxSteps()==null)
		{
			return;
		}
		
		// BigInteger.compareTo returns -1, 0 or 1, so -1 means the current step number is strictly
		// below max_steps.
		if (result.getCurrentStep().getNumber().compareTo(result.getMaxSteps()) == -1)
		{
			statusOfService = 6;
			if(log.isDebugEnabled()) log.debug("init(), new internal value of statusOfService is " + statusOfService);
		}
		
		return;
	}
	
	/**
	 * Read in replacement_info.xml and return the information to the web page.
	 * Method changes statusOfService, which saves the internal state of the replacement
	 * service.
	 * @return	the information read in
	 */
	public ReplaceNode_StatusHTML getReplacementInfoFromXML()
	{
		String command = "service replacement status";
		int retVal = 0;
		
		ReplaceNode_StatusHTML res = new ReplaceNode_StatusHTML();
		
		try 
		{
			WebContext webContext = WebContextFactory.get ();
			HttpServletRequest request = webContext.getHttpServletRequest ();
			// From 4 the first call publishes 4 and moves to 5, the next moves silently to 6, and
			// only the third runs the status command; 7 is published on every call and never
			// changes here, and every other value takes the last branch.
			if (statusOfService == 4)
			{
				// set value only once
				request.setAttribute("statusOfService", statusOfService);
				if(log.isDebugEnabled()) log.debug("getReplacementInfoFromXML(), set attribute statusOfService to " + statusOfService);
				
				statusOfService = 5;
				if(log.isDebugEnabled()) log.debug("getReplacementInfoFromXML(), new internal value of statusOfService is " + statusOfService);
			}
			else if (statusOfService == 5)
			{
				statusOfService = 6;
				if(log.isDebugEnabled()) log.debug("getReplacementInfoFromXML(), new internal value of statusOfService is " + statusOfService);
			}
			else if (statusOfService == 7)
			{
				request.setAttribute("statusOfService", statusOfService);
				if(log.isDebugEnabled()) log.debug("getReplacementInfoFromXML(), set attribute statusOfService to " + statusOfService);
			}
			else
			{	
				String locale = Tools.getCookie(request, "GUEST_LANGUAGE_ID");
				request.setAttribute("req_locale", locale);
				
				// On this path the exit code of the status command, not the internal state,
				// becomes the statusOfService attribute.
				retVal = new ExecCmd(command).runRetVal();				
				request.setAttribute("statusOfService", retVal);	
				
				Replacement result = getReplaceInfo();				
				request.setAttribute("replacement", result);
			}

			// Renders the JSP to a string with the attributes set above; on an exception the
			// result keeps a null HTML.
			res.setHtml(webContext.forwardToString("/WEB-INF/jsp/replace-node-dwr.jsp"));
		}
		catch (Exception e)
		{	
			// Exceptions whose message is exactly "injected dwr" are dropped without logging.
			if (!"injected dwr".equals(e.getMessage()))
			{
				log.error ("getReplacementInfoFromXML: ", e);
			}
		}		
		return res;
	}
	
	/**
	 * Read in the content of <code>replacement_info.xml</code> into an object and return it.
	 * If the file does not exist, is not a file or cannot be read, the method returns null.
	 * If the file cannot be parsed, the method returns a new replacement object.
	 * @return	values of the replacement
	 */
	@Override
	public Replacement getReplaceInfo()
	{
		// Starts as an empty object so that a parse failure returns it rather than null.
		Replacement replaceInfo = new Replacement();
		
		try
		{			
			File replaceInfoFile = new File(LOCAL_REPLACE_XML);
			
			if ( !replaceInfoFile.exists())
			{			
				if (!alreadyLoggedReplacementInfo && log.isInfoEnabled()) log.info("getReplaceInfo: " + LOCAL_REPLACE_XML + " does not exist!");			
				return null;
			}
			
			if ( !replaceInfoFile.isFile())
			{			
				if (!alreadyLoggedReplacementInfo) log.error("getReplaceInfo: " + LOCAL_REPLACE_XML + " is not a file!");			
				return null;
			}   
			
			if (!replaceInfoFile.canRead())
			{
				if (!alreadyLoggedReplacementInfo) log.error("getReplaceInfo: cannot read " + LOCAL_REPLACE_XML + "!");			
				return null;
			}	
			
			// Read in replacement_info.xml
	        JAXBContext jc = JAXBContext.newInstance( Replacement.class );
	        // The root element must be the replacement element bound to Replacement; anything else
	        // fails unmarshalling and is logged by the catch below.
	        Unmarshaller u = jc.createUnmarshaller();
	        replaceInfo = (Replacement)u.unmarshal( replaceInfoFile );
		}
		catch (Exception e)
		{
			log.error("getReplaceInfo(): Couldn't read in replacement_info.xml, ", e);
		}
			
		return replaceInfo;
	}
	
	/**
	 * Reads index 0 of the list cached by getConfigFileContent, so that method must have run on
	 * this instance first; until then xmlConfigFile is null.
	 */
	@Override
	public String getConfigFilePath()
	{
		
		log.info("Called getConfigFilePath ()"); 
		
		if (log.isDebugEnabled()) log.debug("getConfigFilePath: path of XML file = " + xmlConfigFile.get (0));
		return xmlConfigFile.get (0);
	}
	
	@Override
	public String getConfigFileContent()
	{
		
		log.info("Called getConfigFileContent ()"); 
		
		WebContext webContext = WebContextFactory.get();
	    HttpServletRequest request = webContext.getHttpServletRequest();
	    
		try 
		{
			// Index 0 is used as the file path and index 1 as its content; the list stays in
			// xmlConfigFile for getConfigFilePath.
			xmlConfigFile = DBUtils.exportGlobalInstallXMLFile();
		
			// A short list is only logged here; a get call below then throws, and the catch makes
			// the method return an empty string.
			if (xmlConfigFile.size() < 2)
			{
				log.error("getReplacementInfoFromXML: DBUtils.exportGlobalInstallXMLFile() only delivered " + xmlConfigFile.size() + " elements.");
			}
			
			if (log.isDebugEnabled()) log.debug("getReplacementInfoFromXML: path of XML file = " + xmlConfigFile.get(0));
			request.setAttribute("xmlFilePath", xmlConfigFile.get(0));
			request.setAttribute("xmlFileContent", xmlConfigFile.get(1));
			
			return xmlConfigFile.get(1);
		}
		catch (Exception e)
		{
			if (!"injected dwr".equals(e.getMessage()))
			{
				log.error("getReplacementInfoFromXML: ", e);
			}
		}
		
		return "";
	}
	
	/**
	 * @see com.fennora.soco.portal.maintenance.ReplaceNode_Interface#startService(String)
	 */
	@Override
	public int startService(String xmlFilePath)
	{
		
		log.info("Called startService ()");	
		
		if (log.isInfoEnabled()) log.info("Called ReplaceNode.startService: path of XML file = " + (xmlFilePath));
		int retVal = 0;
		
		// Script and path go to runProcess as separate arguments, so no shell parses the path;
		// command only serves the log line.
		String script = "/opt/replacement/set_repl_xml.sh";
		String command = script + " " + xmlFilePath;
		
		try
		{	
			retVal = runProcess(script, xmlFilePath);
			
			if ( log.isInfoEnabled() ) log.info("Called " + command + ", retVal = " + retVal );
		}
		catch (IOException e)
		{
			log.error(e.getMessage(), e);
			return -1;
		} catch (InterruptedException e) 
		{
			Thread.currentThread().interrupt();
		}		

		// A non-zero exit from set_repl_xml.sh is returned as is and the remote start is skipped.
		if (retVal != 0)
		{
			return retVal;
		}

		// after running set_repl_xml.sh, start replacement on the remote node
	    try
		{
			String hostname = new ExecCmd("/bin/hostname").runStdOut().trim();
			
			String remoteNodeTag; 
			
			// Picks the other node: if this host's name equals system.name-node1 the remote tag is
			// node2, otherwise node1, e.g. on node1 the command becomes "service replacement start
			// node2".
			if ( hostname.equals ( DBUtils.getProperty ( "system.name-node1" ) ) )
			{
				remoteNodeTag = "node2";
			}
			else
			{
				
				remoteNodeTag = "node1";
			}
			
		    {
		    	command = "service replacement start " + remoteNodeTag;
				
				retVal = new ExecCmd(command).runRetVal();
							
				if ( log.isInfoEnabled() ) log.info("Called " + command + ", retVal = " + retVal );
		    }
		}
		catch (IOException | InterruptedException e)
		{
			log.error (e, e);
		}
		
		// Returns the remote start's exit code, or the script's 0 if that command could not be
		// run.
		return retVal;
	}
	
	/**
	 * Merges stderr into stdout and reads the output to its end before waiting, so the child
	 * cannot block on a full pipe; returns its exit code.
	 */
	private static int runProcess(String... args) throws IOException, InterruptedException
	{
		ProcessBuilder pb = new ProcessBuilder(args);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		try (InputStream in = p.getInputStream())
		{
			byte[] buf = new byte[4096];
			while (in.read(buf) != -1)
			{
				// output is not used
			}
		}
		return p.waitFor();
	}
	
	@Override
	public int stopService()
	{
		String command = "service replacement stop";
		
		int retVal = 0;
		
		try
		{	
			retVal = new ExecCmd(command).runRetVal();
			
			if ( log.isInfoEnabled() ) log.info("Called " + command + ", retVal = " + retVal );
			
		}
		catch (IOException | InterruptedException e) 
		{
			log.error (e, e);
		}	
		
		return retVal;
	}
}
