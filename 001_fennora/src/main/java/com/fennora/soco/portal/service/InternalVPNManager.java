package com.fennora.soco.portal.service;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.service.InternalVpn.Clients.Client;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * Holds only constants, so any instance behaves the same as another.
 */
public final class InternalVPNManager implements InternalVPNManager_interface{
	
	
	
	public final static String GET_CLIENTS_XML_COMMAND = "/opt/webservice/scripts/getVpnStatusToFile.sh";
	
	public final static String CLIENTS_XML = "/tmp/vpnClients.xml";
	
	public final static String SG_CLINET_NAME = "softgate";

	
	private static final Logger LOG = Logger.getLogger(InternalVPNManager.class);

	
	/** Runs the VPN status script and returns the InternalVpn object
	 *  parsed from the XML file it writes, or null if no file exists. */
	public InternalVpn getVpnObject(){
		
		LOG.info("getVpnObject(): Preparing for JABX parse...");

		ExecCmd exec;  
		
		try {

		exec = new  ExecCmd (GET_CLIENTS_XML_COMMAND);
			
		// The exit code is ignored and any failure is only logged. A file left by an earlier run
		// is removed first, so parsing only reads a file written by this run.
		new File(InternalVPNManager.CLIENTS_XML).delete();
		exec.runRetVal();
		
		} catch (Exception ex) {
	        LOG.error(ex);    
		}
		
		
		// connect the temp xml file to get the data
		File file = new File (InternalVPNManager.CLIENTS_XML);
		// Returns null rather than throwing when no file exists, so callers must check for null.
		if (file.exists() == false) {
					return null;
		}

		InternalVpn vpnStatus = null;

		if (LOG.isDebugEnabled())
			LOG.debug(" getVpnObject() : performing JAXB callon temp xml file ");

		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(InternalVpn.class);
			LOG.info("getVpnObject(): Starting JAXB parsing...");
		
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// parse without DTDs and external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (FileInputStream in = new FileInputStream(file)) {
			XMLStreamReader reader = inputFactory.createXMLStreamReader(new StreamSource(in));
			// Unmarshalling from this reader, not from the file directly, is what makes the two
			// settings above apply. A parse error leaves the result null.
			vpnStatus = (InternalVpn) jaxbUnmarshaller.unmarshal(reader);
			reader.close();
			}

		} catch (JAXBException | XMLStreamException | IOException e) {
			LOG.error(e);
		}

		return vpnStatus;

	}

	public File createTempFile(String content){
		 
		  // create an empty solid file
		  File file = new File("vpnConfig.xml");
		  
    	  if (LOG.isDebugEnabled())
    	    LOG.debug("getVpnObject createTempFile() :creating new temp xml file "+file.getName());

		  BufferedWriter bw = null;
		try {
			
		  if (!file.exists())
					file.createNewFile();
			
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			bw = new BufferedWriter(fw);
			
			bw.write(content);
			bw.close();
			
		} catch (IOException e) {
			  // The file is returned even after a write error, and may then be empty or hold older
			  // content.
			  LOG.error(e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					LOG.error(e);
				}
			}
		}
		
		return file; 
	}
	
	public List<Client> sortClients (List<Client> original){
		
		/** Sorts the given list in place by client name, ignoring case */
		List<Client> clientsSortedByName = original; 
		
		Collections.sort(clientsSortedByName, new Comparator<Client>() {
			    
			@Override
			public int compare(Client p1, Client p2) {
			
			// A client with a null name makes the sort throw NullPointerException.
			// Collections.sort is stable, so names that are equal ignoring case keep their input
			// order.
			return p1.getName().compareToIgnoreCase(p2.getName());
			  
		
			}
			
		});

    	return clientsSortedByName;
	}
	
	public List<Client> sortClientList(List<Client> original){

		 /** Getting the separated list with clientNames with specific name.*/
		 
	    List<Client> softgates = new ArrayList<Client>();
	    List<Client> others = new ArrayList<Client>();
	    
	         if (LOG.isDebugEnabled())
				 LOG.debug("sortClientList() : getting and sorting ONLY softgate Clients");
   
		// The match is a lower-case substring test, so a name such as "MySoftGate2" counts as a
		// softgate client.
		for (Client client: original) {
	    	if (client.getName().toLowerCase().contains(SG_CLINET_NAME)) {
	    		softgates.add(client);
	    	}
	    	else {
	    		others.add(client);
	    	}
	    }
	     
       	    if (LOG.isDebugEnabled())
 		    LOG.debug("sortClientList() : Sorting all clients left.");
	     
	    List<Client> result = new ArrayList<>();
	    
	    // Other clients come first, then softgate clients, each group alphabetical. For example,
	    // [SoftGate-2, alpha, softgate-1, Beta] becomes [alpha, Beta, softgate-1, SoftGate-2]. The
	    // original list keeps its order, because only the two new lists are sorted.
	    result.addAll(sortClients(others));
	    result.addAll(sortClients(softgates));

		return result; 

	}


}
