/*
 * Keeps the remote gateway entries this node works with, chosen from an IPEntry array by the node
 * role that ConfigData reports, and saves or restores them through one XML file. setRemoteData
 * rebuilds remoteGateways. Entries passed to addRemoteGatewaywithRoutingError build up until
 * setRemoteGatewaysSave removes them from the list it is given, copies the rest into
 * remoteGatewaysSave and empties the error list. saveToXML writes remoteGateways to the file.
 * getFromXML reads the file, runs setRemoteData and then setRemoteGatewaysSave, and deletes the
 * file, so a stored set is restored once.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;
import com.fennora.ngs.service.IPEntryXMLUlil;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class RemoteGateway {

	private final static Logger LOG = Logger.getLogger(RemoteGateway.class);

	/**
	 * Working list; setRemoteData clears and refills it on each call, so earlier entries never
	 * survive a new call.
	 */
	protected ArrayList<IPEntry> remoteGateways = new ArrayList<IPEntry>();
	/**
	 * Snapshot built only by setRemoteGatewaysSave; clearRemoteGatewaysSave empties it.
	 */
	protected ArrayList<IPEntry> remoteGatewaysSave;
	/**
	 * Entries collected by addRemoteGatewaywithRoutingError; setRemoteGatewaysSave consumes them
	 * and clears the list.
	 */
	protected ArrayList<IPEntry> remoteGatewaysWithRoutingErrors;

	// An entry contains IPv6 address details
	protected ArrayList<IPEntryWithChangedIPv6Addr> remoteEntriesWithChangedIpv6;

	/**
	 * Every filter in setRemoteData drops entries whose IPv6 status equals NO_IPV6 or FAILED.
	 */
	final private static int NO_IPV6 = 0;
	final private static int FAILED =  40;

	/**
	 * All four lists start empty.
	 */
	public RemoteGateway() {
		remoteGateways.clear();
		remoteGatewaysSave = new ArrayList<IPEntry>();
		remoteGatewaysSave.clear();
		remoteGatewaysWithRoutingErrors = new ArrayList<IPEntry>();
		remoteGatewaysWithRoutingErrors.clear();
		remoteEntriesWithChangedIpv6 = new ArrayList<IPEntryWithChangedIPv6Addr>();
		remoteEntriesWithChangedIpv6.clear();
	}

	/*
	 * Fills the remote gateway list with the entries relevant for this node
	 * that have an IPv6 address and an IPv6 status other than NO_IPV6 and FAILED.
	 * 
	 * Softgate: LTU number != own LTU number, type of address 0, 4 or 5,
	 * or type of address 6 with the IPv4 address of the CCC
	 * Soco2: type of address 1
	 * APE: LTU number != own LTU number, type of address 1
	 */
	public void setRemoteData(IPEntry[] ngsData) {

		// clear list befor adding new entries
		remoteGateways.clear();

		// ngsData must be non-null. The role is checked once for Softgate; in the other branch
		// isSoco2 is checked again for each entry.
		if (ConfigData.isSoftgate()) {
			LOG.debug("setRemoteData(): for Softgate");
			for (int i = 0; i < ngsData.length; i++) {
				if (ngsData[i].getLtuNumber() != ConfigData.getLtu()) {
					// Example: own LTU 3, entry LTU 5, type 4, non-null IPv6 address, status
					// neither 0 nor 40, so it is added. The same entry with LTU 3 is skipped.
					switch (ngsData[i].getTypeOfAddress()) {
					case 0:
					case 4:
					case 5:
						if ((ngsData[i].getIpv6Address() != null)
								&& (ngsData[i].getIpv6Status() != NO_IPV6)
								&& (ngsData[i].getIpv6Status() != FAILED)) {
							remoteGateways.add(ngsData[i]);
							if(LOG.isDebugEnabled()){
								LOG.debug("setRemoteData(): new entry added to remoteData "+
											ngsData[i].getLtuNumber()+" "+ngsData[i].getIpv4Address());
							}
						}
						break;
					case 6:
						// Type 6 needs a match with the CCC IPv4 address as well as the IPv6
						// checks; equals is called on the entry's address, so that address must be
						// non-null here.
						if (ngsData[i].getIpv4Address().equals(ConfigData.getIpAddrCCC())) {
							if ((ngsData[i].getIpv6Address() != null)
									&& (ngsData[i].getIpv6Status() != NO_IPV6)
									&& (ngsData[i].getIpv6Status() != FAILED)) {
								remoteGateways.add(ngsData[i]);
								if(LOG.isDebugEnabled()){
									LOG.debug("setRemoteData(): new entry added to remoteData "+
												ngsData[i].getLtuNumber()+" "+ngsData[i].getIpv4Address());
								}
							}
						}
						break;
					default:
						break;

					}
				}
			}
		} else {
			LOG.debug("setRemoteData(): for Soco2 or APE");
			for (int i = 0; i < ngsData.length; i++) {
				// Soco2 takes every type-1 entry, its own LTU included.
				if (ConfigData.isSoco2()) {
					if (ngsData[i].getTypeOfAddress() == 1) {
						if ((ngsData[i].getIpv6Address() != null)
								&& (ngsData[i].getIpv6Status() != NO_IPV6)
								&& (ngsData[i].getIpv6Status() != FAILED)) {
							remoteGateways.add(ngsData[i]);
							if (LOG.isDebugEnabled()) {
								LOG.debug("Add following entry to remoteGateways:");
								LOG.debug("IPv4 Address/NetMask     : " + ngsData[i].getIpv4Address() + "/" + ngsData[i].getIpv4NetMask());
								LOG.debug("IPv6 Address/PrefixLength: " + ngsData[i].getIpv6Address() + "/"+ ngsData[i].getIpv6PrefixLength());
								LOG.debug("LTU                      : " + ngsData[i].getLtuNumber());
								LOG.debug("Type of address          : " + ngsData[i].getTypeOfAddress());
							}
						}
					}
				} else if (ngsData[i].getLtuNumber() != ConfigData.getLtu() && (ngsData[i].getTypeOfAddress() == 1)) {
					if ((ngsData[i].getIpv6Address() != null)
							&& (ngsData[i].getIpv6Status() != NO_IPV6)
							&& (ngsData[i].getIpv6Status() != FAILED)) {
						remoteGateways.add(ngsData[i]);
						if (LOG.isDebugEnabled()) {
							LOG.debug("Add following entry to remoteGateways:");
							LOG.debug("IPv4 Address/NetMask     : " + ngsData[i].getIpv4Address() + "/" + ngsData[i].getIpv4NetMask());
							LOG.debug("IPv6 Address/PrefixLength: " + ngsData[i].getIpv6Address() + "/"+ ngsData[i].getIpv6PrefixLength());
							LOG.debug("LTU                      : " + ngsData[i].getLtuNumber());
							LOG.debug("Type of address          : " + ngsData[i].getTypeOfAddress());
						}
					}
				}
			}
		}
	}

	/*
	 * removes the entries with routing errors from remoteData, clears the
	 * routing error list and copies the remaining entries to remoteGatewaysSave
	 */
	public void setRemoteGatewaysSave(ArrayList<IPEntry> remoteData) {
		LOG.debug("setRemoteGatewaysSave()");

		// Clearing first makes each call replace the snapshot instead of adding to it.
		remoteGatewaysSave.clear();

		if (!remoteGatewaysWithRoutingErrors.isEmpty()) {
			for (IPEntry r: remoteGatewaysWithRoutingErrors) {
				// ArrayList.remove(Object) removes the first element equal to r from the caller's
				// list itself. getFromXML passes remoteGateways, so flagged entries also leave the
				// working list.
				remoteData.remove(r);
			}
		}
		remoteGatewaysWithRoutingErrors.clear();

		for (IPEntry c : remoteData) {
				remoteGatewaysSave.add(c);
			}

			// now print RemoteGatewaysSave
		if (LOG.isDebugEnabled()) {
			LOG.debug("size of RemoteGatewaysSave: " + remoteGatewaysSave.size());
			LOG.debug("show all entries of RemoteGatewaysSave:");
		}
		for (IPEntry c : remoteGatewaysSave) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("IPv4-Address/NetMask:     " + c.getIpv4Address() + "/" + c.getIpv4NetMask());
				LOG.debug("IPv6Address/PrefixLength: " + c.getIpv6Address() + "/" + c.getIpv6PrefixLength());
				LOG.debug("LTU:                      " + c.getLtuNumber());
			}
		}
	}

	public void clearRemoteGatewaysSave() {
		remoteGatewaysSave.clear();
	}

	public void addRemoteGatewaywithRoutingError(IPEntry remEntry) {
		remoteGatewaysWithRoutingErrors.add(remEntry);
	}

	public boolean saveToXML() {

		// The array is sized to the list, so toArray fills it and the file holds exactly the
		// current working entries.
		IPEntry arrayForXml[] = new IPEntry[remoteGateways.size()];
		arrayForXml = remoteGateways.toArray(arrayForXml);

		try {
			// Returns storeToXML's result; any exception is logged and turned into false.
			return IPEntryXMLUlil.storeToXML(arrayForXml,
					"/var/opt/webservice/tb_remotegateway_data.xml");
		} catch (Exception e) {
			LOG
					.error("Tunnelbroker could not write xml file /var/opt/webservice/tb_remotegateway_data.xml");
		}
		return false;
	}

	public boolean getFromXML() {

		boolean retCode = false;
		IPEntry arrayForXml[] = null;

		try {
			arrayForXml = IPEntryXMLUlil
					.loadFromXML("/var/opt/webservice/tb_remotegateway_data.xml");
			// A null load leaves the lists unchanged and the result false.
			if (arrayForXml != null) {
				setRemoteData(arrayForXml);
				// Runs after setRemoteData so the snapshot is built from the freshly filtered
				// list.
				setRemoteGatewaysSave(remoteGateways);
				retCode = true;
			}
		} catch (Exception e) {
			LOG
					.error("Tunnelbroker could not read xml file /var/opt/webservice/tb_remotegateway_data.xml");
		}

		// The file is deleted whether or not loading succeeded, so a stored set is read at most
		// once.
		File f = new File(
				"/var/opt/webservice/tb_remotegateway_data.xml");
		if (f.exists()) {
			if (!f.delete()) {
				LOG.warn("Not possible to delete existing file /var/opt/webservice/tb_remotegateway_data.xml");
			}
		}

		return retCode;
	}

}
