/*
 * Builds the HTML status view for a web remoting call by gathering one Sysinfo per cluster node
 * and rendering them through a JSP. getSmartStatusFromXML reads the local node first, then uses
 * its duplex and quorum flags to decide whether to fetch the peer and quorum nodes through
 * getSysinfo. getSysinfo unmarshals the local XML file, or the output of a curl call for the other
 * nodes; on failure it logs and returns an empty Sysinfo.
 */
package com.fennora.soco.portal.status;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

public class SmartManager implements SmartManagerInterface{

	private final String LOCAL_SYSINFO_XML = "/var/opt/sysinfo/sysinfo.xml";

	private static Logger log = Logger.getLogger(SmartManager.class);
	
	public SmartManager_StatusHTML getSmartStatusFromXML(){

		SmartManager_StatusHTML res = new SmartManager_StatusHTML();
		try{
			/* Content for the JSP page is rendered into a String object
			 * that is returned to the client
			 */
			
			WebContext webContext = WebContextFactory.get();
			HttpServletRequest request = webContext.getHttpServletRequest();
			String locale = Tools.getCookie(request, "GUEST_LANGUAGE_ID");
			request.setAttribute("req_locale", locale);
		
			// Slot 0 holds node "1", slot 1 the other node and slot 2 the quorum node; slots that
			// are not fetched stay null.
			Sysinfo[] nodeArr = new Sysinfo[3];							// NodeA, NodeB and quorum node
			Sysinfo actNode = getSysinfo("local",0);						// we start with local node
				
			int remoteInd, quoInd;
			// Any system node value other than "1" is treated as the second node.
			if(actNode.getHostSystem().getSystemNode().toString().equals("1")){	// local node is NodeA
				nodeArr[0] = actNode;
				remoteInd = 1;
				quoInd = 2;
			}else{ // local node is NodeB
				nodeArr[1] = actNode;
				remoteInd = 0;
				quoInd = 2;
			}

			if(actNode.getHostSystem().isIsDuplex()){
				
				// remoteInd+1 forms the property suffix: on node "1", remoteInd is 1, so
				// "system.name-node2" is looked up.
				nodeArr[remoteInd] = getSysinfo("remote", remoteInd+1);
				
				if(actNode.getHostSystem().isHasQuorum()){
					nodeArr[2] = getSysinfo("quorum", quoInd+1);
				}
			}

			// Attributes must be set before forwardToString, because the JSP reads them while
			// rendering.
			request.setAttribute("node", nodeArr);
			
			res.setHtml(webContext.forwardToString("/WEB-INF/jsp/smart-status-dwr.jsp"));
			
		}catch(Exception e){
			// On any exception, res is returned without HTML set.
			log.error("getSmartStatusFromXML: ", e);
		}
		
		return res;
	}
	
	public Sysinfo getSysinfo(String nodeName, Integer remIndex){
		
		Sysinfo sysinfo = new Sysinfo();
		try{
		
			JAXBContext jc = JAXBContext.newInstance(Sysinfo.class);
			Unmarshaller u = jc.createUnmarshaller();
	
			if(nodeName.equalsIgnoreCase("local")){
				sysinfo  = (Sysinfo)u.unmarshal(new File(LOCAL_SYSINFO_XML));
		    }else if(nodeName.equalsIgnoreCase("remote")){
		    	
		    	String remoteNode = "system.name-node"+remIndex.toString();
		    	String remoteCmd = "curl -k https://" + DBUtils.getProperty(remoteNode) + "/sysinfo/sysinfo.xml";
		    	ExecCmd com1 = new ExecCmd(remoteCmd);
		    	int exitValue = com1.runRetVal();
		    	// A nonzero curl exit leaves the empty default Sysinfo in place.
		    	if (exitValue != 0) {
		    		log.error("getSysinfo(): exec("+remoteCmd+")"+" returned "+exitValue);
		    	} else {
		    		sysinfo  = (Sysinfo)u.unmarshal(com1.getInputStream());
		    	}
		    }else if(nodeName.equalsIgnoreCase("quorum")){
		    	String quorumCmd = "curl -k https://" + DBUtils.getProperty("system.nameQuorumNode") + "/sysinfo/sysinfo.xml";
		    	ExecCmd com1 = new ExecCmd(quorumCmd);
		    	int exitValue = com1.runRetVal();
		    	if (exitValue != 0) {
		    		log.error("getSysinfo(): exec("+quorumCmd+")"+" returned "+exitValue);
		    	} else {
		    		sysinfo  = (Sysinfo)u.unmarshal(com1.getInputStream());
		    	}
		    }else{
				// An unknown nodeName is only logged at debug level and yields the empty Sysinfo.
				if(log.isDebugEnabled()) log.debug("getSysinfo(): parameter nodeName may not be"+nodeName);
		    }	
		}catch(Exception e){
			log.warn("getSysinfo(): Couldn't read sysinfo.xml for node " + nodeName, e);
		}

	    return sysinfo;
	}
}
