/*
 * Narrows NGS IPEntry arrays down to the entries that describe this gateway, keeps a second saved
 * list, and round-trips the working list through an XML file. setHomeGateway rebuilds
 * homeGatewayData from ConfigData's static state, so ConfigData has to be initialised first.
 * saveToXML writes the working list, and getFromXML reads it back through the same filter, copies
 * it into the saved list and deletes the file.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;
import com.fennora.ngs.service.IPEntryXMLUlil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class HomeGateway {
	private static final Logger log = Logger.getLogger(HomeGateway.class);
	/**
	 * Working list; every setHomeGateway call clears and refills it.
	 */
	protected ArrayList<IPEntry> homeGatewayData = new ArrayList<IPEntry>();
	/**
	 * Separate list holding the same entry objects, copied in by setHomeGatewayDataSave, so
	 * clearing homeGatewayData leaves it intact.
	 */
	protected ArrayList<IPEntry> homeGatewayDataSave;
	protected ArrayList<IPEntryWithChangedIPv6Addr> homeEntriesWithChangedIpv6;
	
	/*
	 * Contains Home Gateway data
	 */
	public HomeGateway(){
		homeGatewayData.clear();
		
		homeGatewayDataSave = new ArrayList<IPEntry>();
		homeGatewayDataSave.clear();
		
		homeEntriesWithChangedIpv6 = new ArrayList<IPEntryWithChangedIPv6Addr>();
		homeEntriesWithChangedIpv6.clear();
	}
	
	/**
	 * ngsData must not be null. Each entry needs a non-empty IPv6 address to be kept. For soco2, a
	 * CC A, B or C entry must also carry the IPv4 address of the CC running the tunnelbroker;
	 * otherwise, an NCUI payload or signalling entry must be on the configured LTU.
	 */
	public void setHomeGateway(IPEntry[] ngsData){
		log.debug("setHomeGateway(): started");

		homeGatewayData.clear();
		
		for( int i=0; i<ngsData.length; i++){
			/*
			 * get all entries from NGS with an IPv6 address
			 *  - soco2: address of the own CC
			 *  - otherwise: matching LTU and NCUI addresses
			 */
			if( ConfigData.isSoco2() ) {
                switch( ngsData[i].getTypeOfAddress() ) {
                case ConfigData.CC_A_ADDR:
                case ConfigData.CC_B_ADDR: // if a system CC-B got an IPv6 address
                case ConfigData.CC_C_ADDR: // if a system CC-C got an IPv6 address
                    /*
                	 * provides home gateway and home IPv6 addresses
                     * - suppress all CCs without an IPv6 address
                     * - only the CC running the Tunnelbroker is used
                     */
                	if( ngsData[i].getIpv4Address().equals( ConfigData.getIpAddrCCRunningTB()) ) {
                    	if( log.isDebugEnabled() ) {
                            log.debug( "IPEntry own CC"+ " found (Ipv4/netmask/ltu): "+ngsData[i].getIpv4Address()+" " +ngsData[i].getIpv4NetMask() + " "+ngsData[i].getLtuNumber());
                    	}

                    	if (ngsData[i].getIpv6Address() != null && !ngsData[i].getIpv6Address().isEmpty()) {
                    		this.homeGatewayData.add(ngsData[i]);
                            
                    		if( log.isDebugEnabled() ) {
                            	log.debug("Add following entry to homeGatewayData:");
                            	log.debug("IPv4 Address/NetMask     : " + ngsData[i].getIpv4Address()+"/" + ngsData[i].getIpv4NetMask());
                                log.debug("IPv6 Address/PrefixLength: " + ngsData[i].getIpv6Address()  + "/" + ngsData[i].getIpv6PrefixLength());
                                log.debug("LTU                      : " + ngsData[i].getLtuNumber());
                                log.debug("Type of address          : " + ngsData[i].getTypeOfAddress());
                        	}
                    	}
                	}
                    break;
                    
                default:
                }
            } else if( ngsData[i].getLtuNumber() == ConfigData.getLtu() ) {
                switch( ngsData[i].getTypeOfAddress() ) {
                case ConfigData.NCUI_PAY_ADDR:
                case ConfigData.NCUI_SIG_ADDR:
                	if (ngsData[i].getIpv6Address() != null && !ngsData[i].getIpv6Address().isEmpty()) {
                		this.homeGatewayData.add(ngsData[i]);
                		if( log.isDebugEnabled() ) {
                        	log.debug("Add following entry to homeGatewayData:");
                        	log.debug("IPv4 Address/NetMask     : " + ngsData[i].getIpv4Address()+"/" + ngsData[i].getIpv4NetMask());
                            log.debug("IPv6 Address/PrefixLength: " + ngsData[i].getIpv6Address()  + "/" + ngsData[i].getIpv6PrefixLength());
                            log.debug("LTU                      : " + ngsData[i].getLtuNumber());
                            log.debug("Type of address          : " + ngsData[i].getTypeOfAddress());
                    	}

                	}
                    break;
                    
                default:
                }
            }
		}
	}
	
	public ArrayList<IPEntry> getHomeGatewayDataSave(){
		
		log.debug("getHomeGatewaySave()");
		
		if( homeGatewayDataSave == null) {
			log.debug("getHomeGatewayDataSave(): homeGatewayDataSave not available");
		}
		return homeGatewayDataSave;
	}
	
	public void setHomeGatewayDataSave( ArrayList<IPEntry> homeGatewayNew) {
		log.debug("setHomeGatewayDataSave()");
		
		// The list is cleared and then filled element by element, so the saved list becomes an
		// independent list sharing the same IPEntry objects.
		homeGatewayDataSave.clear();
		Iterator<IPEntry> liter = homeGatewayNew.iterator();
		
		while(liter.hasNext()) {
			homeGatewayDataSave.add(liter.next());
		}
	}
	
	public void clearHomeGatewayDataSave() {
		log.debug( ("clearHomeGatewayDataSave()"));
		
		homeGatewayDataSave.clear();
	}
	
	public boolean saveToXML() {
		// The array is sized to the list so that toArray fills and returns this same array.
		IPEntry[] arrayForXml = new IPEntry[homeGatewayData.size()];
		arrayForXml = homeGatewayData.toArray(arrayForXml);
		try {
			// Returns the result of storeToXML; any exception is logged and gives false.
			return IPEntryXMLUlil.storeToXML( arrayForXml, ConfigData.FileHomeGateway);
		}
		catch( Exception e1) {
			log.error("Tunnelbroker could not write xml file "+ConfigData.FileHomeGateway);
			return false;
		}
	}
	
	/**
	 * Loaded entries pass through setHomeGateway again, so they are re-filtered against the
	 * current ConfigData before being copied into the saved list. Returns true only when
	 * loadFromXML gave a non-null array.
	 */
	public boolean getFromXML() {
		boolean retCode=false;
		IPEntry[] arrayForXml = null;
		try {
			arrayForXml = IPEntryXMLUlil.loadFromXML( ConfigData.FileHomeGateway);
			if( arrayForXml!=null) {
				setHomeGateway(arrayForXml);
				setHomeGatewayDataSave(homeGatewayData);
				retCode=true;
			}
		}
		catch( Exception e1) {
			log.error("Tunnelbroker could not read xml file "+ConfigData.FileHomeGateway);
		}
		// The file is deleted whether or not the read succeeded, so a second call finds nothing to
		// restore.
		File f = new File( ConfigData.FileHomeGateway);
		if( f.exists()) {
			if( !f.delete()) {
				log.warn( ("Not possible to delete existing file "+ConfigData.FileHomeGateway));
			}
		}
		return retCode;
	}
}
