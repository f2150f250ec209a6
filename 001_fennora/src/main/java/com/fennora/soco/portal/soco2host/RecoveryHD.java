/*
 * Reads system information and runs RAID disk scripts on either node of a two-node system. A
 * target node number, stored by setTargetNodeNumber in an instance field, steers later calls.
 * getSysinfo and callSystemCommand compare that target with the local node number parsed from the
 * local sysinfo XML. They then act locally or reach the other node: by fetching its sysinfo over
 * HTTPS with curl, or by running the command through the inventory tool's sshx mode. The disk
 * actions validate a device name and pass a softraid script to that dispatcher, returning its exit
 * value.
 */
package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.Tools;
import com.fennora.soco.portal.sysinfo.Sysinfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RecoveryHD implements RecoveryHD_Interface {

	private final String LOCAL_SYSINFO_XML = "/var/opt/sysinfo/sysinfo.xml";
	/**
	 * The remote fetch commands are built from the node name properties when the instance is
	 * created, so later property changes are not seen by it.
	 */
	private final String REMOTE_SYSINFO_XML1 = "curl -k https://" + DBUtils.getProperty("system.name-node1") + "/sysinfo/sysinfo.xml";
	private final String REMOTE_SYSINFO_XML2 = "curl -k https://" + DBUtils.getProperty("system.name-node2") + "/sysinfo/sysinfo.xml";
	private final String SSHX_COMMAND = "/opt/inventory/inventory";
	private final String WRAPPER_FOR_AT = "/opt/webservice/scripts/initiateRaidScript.sh";

	private static Logger LOG = Logger.getLogger(RecoveryHD.class);

	/**
	 * This method handle fetching status from sysinfo XML file and to format
	 * the file into HTML.
	 * @return RecoveryHD_StatusHTML - Html code for Raid In.
	 */
	public RecoveryHD_StatusHTML getRaidStatusFromXML() {

		// Returned even on failure, with its HTML left unset and the error only logged.
		RecoveryHD_StatusHTML res = new RecoveryHD_StatusHTML();
		try {
			// Needs a DWR call context. The language cookie and the sysinfo are placed on the
			// request so the JSP rendered below can read them.
			WebContext webContext = WebContextFactory.get();
			HttpServletRequest request = webContext.getHttpServletRequest();
			String locale = Tools.getCookie(request, "GUEST_LANGUAGE_ID");
			request.setAttribute("req_locale", locale);
			Sysinfo result = getSysinfo();
			request.setAttribute("sysinfo", result);

			res.setHtml(webContext.forwardToString(
					"/WEB-INF/jsp/soco2host-recovery-hd-dwr.jsp"));

		} catch (Exception e) {
			LOG.error("getRaidStatusFromXML: ",e);
		}
		return res;
	}

	/**
	 * Zero means no target was set and is treated as node 1. The value applies to every later call
	 * on this instance until it is changed.
	 */
	private Integer targetNodeNumber = 0;

	@Override
	public Sysinfo getSysinfo() {
		Sysinfo sysinfo = new Sysinfo();

		try {
			JAXBContext jc = JAXBContext.newInstance(Sysinfo.class);
			Unmarshaller u = jc.createUnmarshaller();
			Integer tn = targetNodeNumber;  
			if (tn == 0) { 
				tn = 1;
			}
			else {
				LOG.info("getSysinfo() called when targetNodeNumber = " + targetNodeNumber); 
			}
			// Both numbers are compared as wrapped text, so a local node 2 and a target of 2 give
			// "x2y" twice and the local file is read.
			String cmp1 = "x" + getNodeNumber() + "y";  
			String cmp2 = "x" + tn + "y";
			if (cmp1.equals(cmp2)) {
				LOG.info("getSysinfo(): return sysinfo from local node");
				sysinfo = (Sysinfo) u.unmarshal( new File(LOCAL_SYSINFO_XML) );
			}
			else {
				String REMOTE_SYSINFO_XML = REMOTE_SYSINFO_XML1;
				// Any target other than 2 is fetched from node1's address.
				if (tn == 2) {
					REMOTE_SYSINFO_XML = REMOTE_SYSINFO_XML2;
				}
				LOG.info("getSysinfo(): return sysinfo from remote node : " + REMOTE_SYSINFO_XML);
				ExecCmd c = new ExecCmd(REMOTE_SYSINFO_XML);
				int exitValue = c.runRetVal();
				if (exitValue != 0) {
					LOG.error("getSysinfo(): exec(" + REMOTE_SYSINFO_XML + ") returned " + exitValue);
				}
				else {
					InputStream is = c.getInputStream();
					// remote content is parsed without resolving external entities
					XMLInputFactory xif = XMLInputFactory.newFactory();
					xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
					sysinfo = (Sysinfo) u.unmarshal(xif.createXMLStreamReader(is));
				}
			}			
		} catch (IOException | InterruptedException | JAXBException | XMLStreamException e) {
			// Any fetch or parse failure is only logged; the caller gets the empty Sysinfo created
			// at the top.
			LOG.warn("getSysinfo(): Couldn't get sysinfo.xml", e);
		}
		return sysinfo;
	}
	
	@Override
	public void setTargetNodeNumber(Integer nodeNr) {
		LOG.info("setTargetNodeNumber(): nodeNr = " + nodeNr);
		targetNodeNumber = nodeNr;
	}
		
	@Override
	public Integer getNodeNumber() {

		// Defaults to 1 when the file is missing, unreadable or lacks the expected elements. The
		// file is parsed again on every call.
		Integer nodeNumber = 1;
		try {
			File file = new File(LOCAL_SYSINFO_XML);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			doc.getDocumentElement().normalize();
			Node hostSystem = doc.getElementsByTagName("host_system").item(0);
			Element hostSystemElement = (Element) hostSystem;
			Node systemNode = hostSystemElement.getElementsByTagName(
					"systemNode" ).item(0);
			// Uses the text of the first systemNode under the first host_system element, so
			// <systemNode>2</systemNode> gives 2.
			nodeNumber = new Integer(systemNode.getChildNodes().item(0).
					getNodeValue());
			LOG.info("getNodeNumber(): nodeNumber = " + nodeNumber);
		} catch (Exception e) {
			LOG.fatal("getNodeNumber() ",e);
		}
		return nodeNumber;
	}

	/**
	 * This Method adds a hard disk entry for the given sub device to hdList,
	 * unless the disk is already listed or the list already holds two disks.
	 * @param hdList HD List
	 * @param subDevice Sub Device
	 * @param serialNumber Serial Number
	 * @param status Status
	 */
	private void setHdParameter(ArrayList<RaidHD> hdList, String subDevice,
			String serialNumber, String status) {

		// Strips the partition number, so "sda1" and "sda2" both become "sda" and count as one
		// disk.
		String[] device = subDevice.split("[0-9]+");
		Iterator<RaidHD> itr = hdList.iterator();
		while (itr.hasNext()) {
			if (itr.next().getDevice().equals(device[0])) {
				return;
			}
		}

		// Caps the list at two disks; a third distinct device is ignored.
		if (hdList.size() == 2) {
			return;
		}
		RaidHD raidHD = new RaidHD();
		raidHD.setDevice(device[0]);
		raidHD.setSerialNumber(serialNumber);
		// Only the exact status text activesync marks a disk as linked.
		if (status.equals("activesync")) {
			raidHD.setIsLinked(true);
		} else {
			raidHD.setIsLinked(false);
		}
		hdList.add(raidHD);
	}

	/**
	 * This Method executes system commands.
	 * @param command - command need to be executed
	 * @return int - Return value of the command related to execution
	 */
	public int callSystemCommand(String command) {
		int retVal = 0;
		Integer tn = targetNodeNumber;  
		if (tn == 0) { 
			tn = 1;
		}
		else {
			LOG.info("callSystemCommand() called when targetNodeNumber = " + targetNodeNumber); 
		}
		try {
			String cmp1 = "x" + getNodeNumber() + "y";  
			String cmp2 = "x" + tn + "y";  
			if (cmp1.equals(cmp2)) { 
				ExecCmd c = new ExecCmd(command);
				retVal = c.runRetVal();
				if (LOG.isInfoEnabled()) {
					LOG.info("On Node : " + tn + " Called " + command + ", retVal = " + retVal);
				}
			}
			else {
				Integer getnn = getNodeNumber(); 
				LOG.info("On Node : " + getnn + " for target node " + tn + " calling " + command);
				LOG.info("cmp1 : [" + cmp1 + "] cmp2 : [" + cmp2 + "]");
				// For the other node, the command goes as one argument to the inventory tool in
				// sshx mode; commands under /opt/softraid are prefixed with the wrapper script.
				String[] cmdArray = new String[3];
				cmdArray[0] = SSHX_COMMAND;
				cmdArray[1] = "sshx";
				// softraid scripts on the remote node are started through the wrapper script
				if (command.startsWith("/opt/softraid")) {
					cmdArray[2] = WRAPPER_FOR_AT + " " + command;
				}
				else {
				    cmdArray[2] = command;
				}
				ExecCmd c = new ExecCmd(cmdArray);
				retVal = c.runRetVal();
				if (LOG.isInfoEnabled()) {
					LOG.info("Called " + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] +
					", retVal = " + retVal); 
				}
				String output = c.getNextOut();
				if (LOG.isInfoEnabled()) {
					LOG.info("output = " + output);
				}
				String[] outputPiece = output.split(" ");
				// The remote exit value is taken from the third space-separated word of the first
				// output line, so "a b 3" gives 3. With no output, the null line is caught below
				// and the tool's own exit value is kept.
				retVal = Integer.parseInt(outputPiece[2]);	
			}
		} catch (IOException e) {
			LOG.error(e.getMessage(),e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (NullPointerException e) {
			LOG.error(e.getMessage(),e);
		}
		return retVal;
	}

	public int callSoftraidCommand(String command) {
		// Every softraid call goes through the same local-or-remote dispatch, so on the other node
		// it runs via the wrapper script.
		return(callSystemCommand("/opt/softraid/" + command));
	}
	
	/**
	 * Removes the first "/dev/" and accepts only letters, digits and _ . / : -, so "/dev/sdb"
	 * gives "sdb". A name containing a space or ';' throws IllegalArgumentException before any
	 * command runs.
	 */
	private static String deviceArgument(String device) {
		String name = device.replaceFirst("/dev/","");
		if (!name.matches("[A-Za-z0-9_./:-]+")) {
			throw new IllegalArgumentException("Invalid device name: " + device);
		}
		return name;
	}

	@Override
	public int addHD(String device) {
		return (callSoftraidCommand("add2raid.sh " + deviceArgument(device)));
	}

	@Override
	public int createRecoveryHD() {
		return callSoftraidCommand("cdhd.sh ");
	}

	@Override
	public int removeHD(String device) {
		return callSoftraidCommand("rmfraid.sh " + deviceArgument(device));
	}

	@Override
	public int repairHD(String device) {
		return callSoftraidCommand("repairHD.sh " + deviceArgument(device));
	}

	@Override
	public int showDetails(String device) {
		return callSystemCommand("/opt/webservice/scripts/showHdDetails.sh " + deviceArgument(device));
	}

	@Override
	public int showHpDetails(String fileName) {
		// Only the chmod exit value is returned; a failed copy is not reported.
		callSystemCommand("cp /opt/softraid/hpinfo.txt /var/opt/sysinfo");
		return (callSystemCommand("chmod go+r /var/opt/sysinfo/hpinfo.txt"));
	}
	
	@Override
	public int showActionHistory() {
		callSystemCommand("cp /var/log/softraid/raid.history /var/opt/sysinfo");
		return (callSystemCommand("chmod go+r /var/opt/sysinfo/raid.history"));
	}

}
