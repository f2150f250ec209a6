/*
 * Keeps a list of IPv4-in-IPv6 tunnels, and the IPv4 routes inside them, in step with the home and
 * remote gateway entries fetched from the NGS service. The caller loads the current entries with
 * setHomeGateway and setRemoteData, then calls checkTunnelInstallation, which compares them with
 * the saved copies of the last poll. It builds tunnels for new pairs, tears down those of vanished
 * entries and records entries whose IPv6 data changed. A changed IPv6 address is then handled in
 * later calls steered by PollTimer's counter: new tunnels first (counter 2), then
 * rerouteToNewTunnelsWithChangedIpv6Addr moves the IPv4 routes (counter 3), and
 * deleteOldTunnelsWithChangedIpv6Addr removes the unused old tunnels and resets the flags. After
 * these steps a shell script that removes every tunnel is rewritten, and the tunnel list can be
 * saved to and reloaded from an XML file.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.IPEntryManagerClient;
import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntry;
import com.fennora.ngs.service.IPEntryManagerServerStub.IPEntryPK;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * No method takes a lock, so concurrent calls would interleave their changes to ipTunnel and to
 * the gateway lists; calls are expected one at a time from the polling code.
 */
public class TunnelBrokerTopology {
	private static final Logger log = Logger.getLogger(TunnelBrokerTopology.class);

	//all NGS data entries for HomeGateway 
	private HomeGateway homeGateway;
	//all NGS data entries for RemoteGateway 
	private RemoteGateway remoteGateway;

	
	/**
	 * Live tunnels known to this object. A tunnel is added only after createIpTunnel succeeded,
	 * and it is removed by index only after deleteIpTunnel was called. Lookups match on local IPv6
	 * address, interface name and remote IPv6 address.
	 */
	private LinkedList<IpTunnel> ipTunnel;
	/**
	 * Set to true on any failed tunnel creation or route addition. Only the constructors and
	 * setRoutingError put it back to false, so it stays set across polls until the caller resets
	 * it.
	 */
	private boolean routingError;
	/**
	 * Latched in checkTunnelInstallation when a saved home HSR entry (type 1, 4, 5 or 6) got a new
	 * IPv6 address. Together with homePaylAddrChanged it makes the later steps follow the local
	 * path instead of the remote one.
	 */
	private boolean homeHsrAddrChanged;
	/**
	 * Latched like homeHsrAddrChanged, but for a home payload entry (type 0).
	 */
	private boolean homePaylAddrChanged;
	/**
	 * Set only when a remote entry changed its IPv6 address while a home entry of the same kind
	 * also changed. It tells the local reroute and delete steps to look for tunnels between the
	 * old local and the old remote address as well.
	 */
	private boolean remoteIPv6Addrchanged;
	/**
	 * Null until checkTunnelInstallation stores the client. getIpv4AddressFromNGS uses it through
	 * ipv6HostRoute, which is reached only from tunnel creation inside that method.
	 */
	private IPEntryManagerClient ngsClient = null;
	
	/**
	 * Leaves the script path in ConfigData as it is, unlike the String constructor.
	 */
	public TunnelBrokerTopology() {
		homeGateway = new HomeGateway();
		remoteGateway = new RemoteGateway();
		ipTunnel = new LinkedList<IpTunnel>();
		ipTunnel.clear();
		routingError = false;
		homeHsrAddrChanged = false;
		homePaylAddrChanged = false;
		remoteIPv6Addrchanged = false;
	}

	public TunnelBrokerTopology(String scriptPath) {
		// Sets the static script path used by deleteIpIp6Tunnels and writeScriptDeleteAllTunnels,
		// so it affects every instance; for example "/opt/tb" gives "/opt/tb/deleteAllTunnels.sh".
		ConfigData.setTunnelbrokerScriptPath(scriptPath + "/" + "deleteAllTunnels.sh");
		//just create objects
		homeGateway = new HomeGateway();
		remoteGateway = new RemoteGateway();
		ipTunnel = new LinkedList<IpTunnel>();
		ipTunnel.clear();
		routingError = false;
		homeHsrAddrChanged = false;
		homePaylAddrChanged = false;
		remoteIPv6Addrchanged = false;
	}
	public boolean isRoutingError() {
		return routingError;
	}
	public void setRoutingError(boolean routeErr) {
		routingError = routeErr;
	}
	
	/**
	 * The given entries become the current home data, which the next checkTunnelInstallation
	 * compares against homeGatewayDataSave.
	 */
	public void setHomeGateway(IPEntry[] ngsData) {
		homeGateway.setHomeGateway(ngsData);
	}

	/**
	 * Returns the field's own list, so changes made by the caller change what the next comparison
	 * sees.
	 */
	public ArrayList<IPEntry> getHomeGatewayData() {
		return homeGateway.homeGatewayData;
	}
	
	public ArrayList<IPEntry> getHomeGatewayDataSave() {
		return homeGateway.homeGatewayDataSave;
	}

	public boolean homeGatewayDataIsEmpty() {
		return homeGateway.homeGatewayData.isEmpty();
	}

	public boolean homeGatewayDataSaveIsEmpty() {
		return homeGateway.homeGatewayDataSave.isEmpty();
	}

	/**
	 * The given entries become the current remote data, which is compared against
	 * remoteGatewaysSave on the next check.
	 */
	public void setRemoteData(IPEntry[] ngsData) {
		remoteGateway.setRemoteData(ngsData);
	}
	
	public ArrayList<IPEntry> getRemoteGateways() {
		return remoteGateway.remoteGateways;
	}
	
	/**
	 * Replaces the saved home snapshot; checkTunnelInstallation looks for added, removed and
	 * changed entries against this snapshot.
	 */
	public void setHomeGatewayDataSave(ArrayList<IPEntry> homeGatewayNew) {
		homeGateway.setHomeGatewayDataSave(homeGatewayNew);
	}
	
	public void clearHomeGatewayDataSave() {
		homeGateway.clearHomeGatewayDataSave();
	}
	
	public void setRemoteGatewaysSave(ArrayList<IPEntry> remoteData) {
		remoteGateway.setRemoteGatewaysSave(remoteData);
	}

	/**
	 * Adds the IPv4 route for a tunnel that was just created. If the route cannot be added, the
	 * tunnel is deleted again (true is the same flag the other callers pass for removing the IPv6
	 * route) and false tells the caller not to store the tunnel in ipTunnel.
	 */
	private boolean addIpv4RoutetoNewTunnel(IpTunnel tun, String remoteIpv4Addr, String remoteIpv4NetMask,
			String homeIpv4Address, String homeIpv4NetMask) {
		
		if (!tun.addIPv4Route(remoteIpv4Addr, remoteIpv4NetMask, homeIpv4Address, homeIpv4NetMask)) {
			log.error("addIpTunnels(): Could not add route for IP tunnel " + tun.getTunnelName());
			routingError = true;
			//delete tunnel because no better usage
			tun.deleteIpTunnel(true);
			log.error("addIpTunnel(): Tunnel " + tun.getTunnelName() + " is deleted");
			return false;
		}
		return true;
	}

	/**
	 * Looks up one NGS entry by its full key (three pbx levels, LTU, PBC, type of address), first
	 * live and then from the client's cache, and returns that entry's IPv4 address. Returns null
	 * if neither lookup finds it. Callers pass type 0 to get the payload entry of the same device.
	 */
	private String getIpv4AddressFromNGS(int pbxL0, int pbxL1, int pbxL2, int ltu, int pbc, int typeOfAddr) {
		String ipv4Addr = null;
		
		//request ncui entries of same direct linked softgate
		IPEntryPK ipePK = new IPEntryPK();
		ipePK.setPbxNumberLevel0(pbxL0);
		ipePK.setPbxNumberLevel1(pbxL1);
		ipePK.setPbxNumberLevel2(pbxL2);
		ipePK.setLtuNumber(ltu);
		ipePK.setPbcNumber(pbc);
		ipePK.setTypeOfAddress(typeOfAddr); 
		IPEntry ipe = ngsClient.retrieveIPEntryById(ipePK);
		// A null live result is not final; the cached copy is tried before giving up.
		if (ipe == null){
			//look in cache if available for entries
			ipe = ngsClient.retrieveIPEntryByIdFromCache(ipePK);
		}
		// The cache file is only checked to tell, in the log, whether a miss means the NGS cannot
		// be reached at all.
		File f = new File(ConfigData.getNgsDataCacheFileName());
		if (ipe == null) {
			if (!f.exists()) {
				log.error("NGS is not reachable! NGS Cache file does not exist!");
			}
			log.debug("no Entry for NCUI Payload found");
		} else {
			ipv4Addr = ipe.getIpv4Address();
			
		}
		
		return ipv4Addr;
	}
	
	/**
	 * Decides whether a tunnel needs an IPv6 host route. A home address with prefix length 128
	 * always does. Otherwise a host route is needed only when the home or the remote entry is type
	 * 1 and a payload entry with the same key has a different IPv4 address, and the home and
	 * remote IPv6 addresses also differ within the home prefix. Example: home /64 whose leading 64
	 * bits differ from the remote's gives true; equal leading bits give false.
	 */
	private boolean ipv6HostRoute(IPEntry home, IPEntry remote) {
		boolean res = false;
		if (home.getIpv6PrefixLength() == 128) {
			log.debug("local address is a IPv6 host address");
			res = true;
		} else {
			//check if home or remote entry is a NCUI signalling of a direct linked softgate
			boolean directLinkedSG = false;
			//check for NCUI direct linked SG home
			String ncuiPayIpv4 = null;
			if (home.getTypeOfAddress() == 1) {
				ncuiPayIpv4 = getIpv4AddressFromNGS(home.getPbxNumberLevel0(), home.getPbxNumberLevel1(),
						home.getPbxNumberLevel2(), home.getLtuNumber(), home.getPbcNumber(), 0);
				// A missing payload entry (null) or one with the same IPv4 address, compared
				// ignoring case, means this is not the direct-linked softgate case.
				if ((ncuiPayIpv4 != null) && !(ncuiPayIpv4.equalsIgnoreCase(home.getIpv4Address()))) {
					directLinkedSG = true;
					log.debug("home entry is a ncui signalling of a direct linked softgate");
				}
			}
			//check for NCUI direct linked SG remote
			if (remote.getTypeOfAddress() == 1) {
				// Only checked as a second chance: once the home check has set directLinkedSG, it
				// stays true whatever this lookup returns.
				ncuiPayIpv4 = getIpv4AddressFromNGS(remote.getPbxNumberLevel0(), remote.getPbxNumberLevel1(),
						remote.getPbxNumberLevel2(), remote.getLtuNumber(), remote.getPbcNumber(), 0);
				if ((ncuiPayIpv4 != null) && !(ncuiPayIpv4.equalsIgnoreCase(remote.getIpv4Address()))) {
					directLinkedSG = true;
					log.debug("remote entry is a ncui signalling of a direct linked softgate");
				}
			}
			
			//check if home and remote IPv6 address have different Prefix
			if (directLinkedSG) {
				// The home prefix length is used to cut both bit strings, so both addresses are
				// compared over the same number of leading characters of
				// Ipv6AddressTools.ipv6ToBinary's output.
				int prefL = home.getIpv6PrefixLength();
				String homeIpv6Binary = Ipv6AddressTools.ipv6ToBinary(home.getIpv6Address());
				String remIpv6Binary = Ipv6AddressTools.ipv6ToBinary(remote.getIpv6Address());
				String compHome = homeIpv6Binary.substring(0, prefL);
				String compRem = remIpv6Binary.substring(0, prefL);
				if (!compHome.equalsIgnoreCase(compRem)) {
					log.debug("IPv6 host route neccessary, because of different net prefix");
					res = true;
				}
			}
		}
		
		return res;
	}

	/**
	 * Builds the full home × remote set with IPv4 routes; used only by the first installation.
	 */
	private void addIpTunnels() {
		//now all NGS data are available, create tunnels
		addIpTunnels(homeGateway.homeGatewayData, remoteGateway.remoteGateways, true); //true = add route
	}
		
	/**
	 * Goes through each home × remote pair with compatible types (payload with payload, any of HSR
	 * types 1, 4, 5, 6 with each other). If ipTunnel has no tunnel for the same local IPv6
	 * address, interface and remote IPv6 address, it creates one. Otherwise it only adds a missing
	 * IPv4 route to the existing tunnel. addIpv4Route is false on the changed-address paths, where
	 * the routes are moved later by the reroute step.
	 */
	private void addIpTunnels(ArrayList<IPEntry> home, ArrayList<IPEntry> remote, boolean addIpv4Route) {
		log.debug("addIpTunnels()");
		
		//Creates HomeGateway x remoteGateways many tunnels (every HomeGatewayEntry needs a tunnel to every remoteGateway 
		//if tunnel exists where homeGateway-IPv6 = LocalIPv6 & remoteGateways IPv6 = remoteIPv6 => add ipv4 route
		for (IPEntry h : home) {

			if(log.isDebugEnabled()) log.debug("addIPTunnels(): Size of ipTunnel " + ipTunnel.size());
			for (IPEntry r : remote) {

				// The prefix contains PollTimer's IPv6-change count, so tunnels created under
				// another count get different names. Example: count 2, remote LTU 7 of type 4
				// gives "tun2_7A".
				String tunnelPref = "tun" + Integer.toString(PollTimer.getIpv6AddrChangeCnt()) + "_"; 

				boolean createTunnel = false;
				// The same pairing rule as checkTypeOfAddress; all other home types never get a
				// tunnel.
				switch(h.getTypeOfAddress()) {
				case 0: //payload
					if (r.getTypeOfAddress() == 0) {
						createTunnel = true;
					}
					// Payload tunnels get "tunp" whatever the remote type is. The delete code in
					// checkTunnelInstallation tells payload tunnels ("tunp") from HSR tunnels
					// ("tun" plus a digit) by the first four characters of the name, so the two
					// prefixes must stay apart. Example: count 2, LTU 7 gives "tunp2_7".
					tunnelPref = "tunp" + Integer.toString(PollTimer.getIpv6AddrChangeCnt()) + "_"; 
					break;
				case 1: //HSR
				case 4: //HSR
				case 5: //HSR
				case 6: //HSR
					if ((r.getTypeOfAddress() == 1) || (r.getTypeOfAddress() == 4) 
							|| (r.getTypeOfAddress() == 5) || (r.getTypeOfAddress() == 6)) {
						createTunnel = true;
					}
					break;
				default:
					break;
				}
				
				if (createTunnel) {

					// With an empty list there is nothing to search, so the tunnel is created
					// directly; this branch builds the same tunnel as the tunIdx == -1 branch
					// below.
					if (ipTunnel.size() == 0) {
						String tunnelName = tunnelPref + r.getLtuNumber();
						if (r.getTypeOfAddress() == 4)
							tunnelName = tunnelName + "A"; //not an official IPv6 Type Of Address
						if (r.getTypeOfAddress() == 5)
							tunnelName = tunnelName + "B"; //not an official IPv6 Type Of Address
						
						IpTunnel newtun = new IpTunnel(tunnelName, r.getIpv6Address(), r.getIpv6PrefixLength(), 
								h.getIpv6Address(), h.getIpv6PrefixLength(), h.getIpv6IfName(), ipv6HostRoute(h, r));
						if(log.isInfoEnabled()) log.info("addIpTunnels(): Create IPIP6-tunnel " + newtun.getTunnelName());
						// A tunnel that could not be created is left out of ipTunnel, and the loop
						// goes on with the next remote entry.
						if (!newtun.createIpTunnel()) {
							log.error("addIpTunnels(): Tunnel to LTU " + r.getLtuNumber() + " could not be set up");
							routingError = true;
						} else {
							// With addIpv4Route false the new tunnel is stored without any route.
							if (addIpv4Route && !addIpv4RoutetoNewTunnel(newtun, r.getIpv4Address(), r.getIpv4NetMask(),
									h.getIpv4Address(), h.getIpv4NetMask())) {
								//mark as routing error
								remoteGateway.addRemoteGatewaywithRoutingError(r);
								// Leaves the remote loop for this home entry, so the remaining
								// remote entries of this call are not handled for it. The failing
								// remote entry has been recorded with
								// addRemoteGatewaywithRoutingError, and the tunnel was already
								// deleted by addIpv4RoutetoNewTunnel.
								break;
							}
							ipTunnel.add(newtun);							
						}
					} else {
						// The search ignores the type of address and compares ignoring case, so
						// entries that share local address, interface and remote address reuse one
						// tunnel and only add their own IPv4 route.
						int tunIdx = -1;
						//search tunnel for local node in list of tunnels
						for (int i=0; i<ipTunnel.size(); i++) {
							if ((ipTunnel.get(i).getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address())) 
									&& (ipTunnel.get(i).getInterfaceName().equalsIgnoreCase(h.getIpv6IfName()))
									&& (ipTunnel.get(i).getRemoteIPv6Addr().equalsIgnoreCase(r.getIpv6Address()))) {
								tunIdx = i;
								break;
							}
						}
						
						if (tunIdx == -1) {
							//create new tunnel
							String tunnelName = tunnelPref + r.getLtuNumber();
							if (r.getTypeOfAddress() == 4)
								tunnelName = tunnelName + "A";//not an official IPv6 Type Of Address
							if (r.getTypeOfAddress() == 5)
								tunnelName = tunnelName + "B";//not an official IPv6 Type Of Address
							IpTunnel newtun = new IpTunnel(tunnelName, r.getIpv6Address(), r.getIpv6PrefixLength(), 
									h.getIpv6Address(), h.getIpv6PrefixLength(), h.getIpv6IfName(), ipv6HostRoute(h, r));
							if(log.isInfoEnabled()) log.info("addIpTunnels(): Create IPIP6-tunnel " + newtun.getTunnelName());
							if (!newtun.createIpTunnel()) {
								log.error("addIpTunnels(): Tunnel to LTU " + r.getLtuNumber() + " could not be set up");
								routingError = true;
								
							} else {
								if (addIpv4Route && !addIpv4RoutetoNewTunnel(newtun, r.getIpv4Address(), r.getIpv4NetMask(),
										h.getIpv4Address(), h.getIpv4NetMask())) {
									//mark as routing error
									remoteGateway.addRemoteGatewaywithRoutingError(r);
									break;
								}
								ipTunnel.add(newtun);							
							}
						} else {
							//check if ipv4 route does not exist
							if (!(ipTunnel.get(tunIdx).findRoutingIpv4DestIP(r.getIpv4Address(), r.getIpv4NetMask()))) {
								//add IPv4 Routing Entry in routing table
								if (!(ipTunnel.get(tunIdx).addIPv4Route(r.getIpv4Address(), r.getIpv4NetMask(), h.getIpv4Address(), h.getIpv4NetMask()))) {
									// A failed route on an existing tunnel only sets routingError;
									// the tunnel stays in the list.
									log.error("addIpTunnels(): Could not add route for IP tunnel " + ipTunnel.get(tunIdx).getTunnelName());
									routingError = true;
								}
							}
						}			
					}
				} //if (createTunnel)
			}
		}
		log.debug("addIpTunnels(): end of function");
	}
	
	//delete all tunnels if receiving NGS data are deleted, because homeGateway list is empty
	public void deleteAllTunnels() {
		log.debug("deleteAllTunnels()");
		// Does nothing when no tunnels are known. Otherwise it runs the delete script, which lists
		// the tunnels from its last rewrite, then empties the tunnel list and the saved remote
		// list.
		if (!ipTunnel.isEmpty()) {
			deleteIpIp6Tunnels();
			ipTunnel.clear();
			remoteGateway.clearRemoteGatewaysSave();			
		}
	}
	
	/**
	 * Runs the script with "sh" and returns true when its exit value is 0. A missing script also
	 * gives true, because exitValue stays 0. If the thread's interrupt flag is set, it does not
	 * wait, and the result is true as well. An exception while starting or waiting gives false.
	 */
	public static boolean deleteIpIp6Tunnels() {
		int exitValue = 0;
		File f = new File(ConfigData.getTunnelbrokerScriptPath());
		if (f.exists()) {
			try{
				ExecCmd cmd = new ExecCmd("sh " + ConfigData.getTunnelbrokerScriptPath());
				cmd.run();
				// Checks the flag without clearing it, so the caller's interrupt is kept.
				if(!Thread.currentThread().isInterrupted()) {
					cmd.waitFor();
					exitValue = cmd.exitValue();							
				} else {
					log.debug("cannot wait for exitValue of deleteIpIp6Tunnels, because interrupt flag is set");
				}
			} catch (Exception e) {
				log.warn("deleteIpIp6Tunnels(): caught exception ", e);
				return false;
			}		
			if(log.isDebugEnabled()) log.debug("deleteIpIp6Tunnels(): exit value = " + exitValue);
		}
		
		return (exitValue == 0);
	}

	/**
	 * Builds every tunnel and route, then stores the current lists as the saved snapshots. The
	 * snapshots are taken after creation, so the next poll compares against exactly the data these
	 * tunnels were built from.
	 */
	private void firstTunnelInstallation() {
		log.debug("firstTunnelInstallation()");
		
		addIpTunnels();
		remoteGateway.setRemoteGatewaysSave(remoteGateway.remoteGateways);
		homeGateway.setHomeGatewayDataSave(homeGateway.homeGatewayData);
	}
	
	/**
	 * Two entries count as the same node when IPv4 address, netmask, type of address and LTU are
	 * equal. IPv6 fields are not part of this test, so a new IPv6 address shows up as a change of
	 * a known entry, not as a deletion plus an addition. The string fields of newData must not be
	 * null, because equals is called on them.
	 */
	private boolean check_ipv4_parameters(IPEntry newData, IPEntry oldData) {
		//same entry is found, check if data changed
		if ((newData.getIpv4Address().equals(oldData.getIpv4Address())) &&
			(newData.getIpv4NetMask().equals(oldData.getIpv4NetMask())) &&
			(newData.getTypeOfAddress() == oldData.getTypeOfAddress()) &&
			(newData.getLtuNumber() == oldData.getLtuNumber())) {		
			return true;
		}
		return false;
	}

	/**
	 * True when IPv6 address, interface name and prefix length are unchanged. The strings are
	 * compared exactly, with case, unlike the tunnel lookups, which ignore case.
	 */
	private boolean check_ipv6_parameters(IPEntry newData, IPEntry oldData) {
		//check entries for ipv6 changes
		if ((newData.getIpv6Address().equals(oldData.getIpv6Address())) &&
			(newData.getIpv6IfName().equals(oldData.getIpv6IfName())) &&
			(newData.getIpv6PrefixLength() == oldData.getIpv6PrefixLength())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Main step of each poll. It compares current and saved home data, then, when needed, current
	 * and saved remote data. It creates tunnels for new entries, removes tunnels of vanished
	 * entries and records entries with changed IPv6 data for the later reroute and delete steps.
	 * It returns the saved home entries that disappeared, or an empty list.
	 */
	public ArrayList<IPEntry> checkTunnelInstallation(IPEntryManagerClient ngsclient) {
		ngsClient = ngsclient;
		ArrayList<IPEntry> tunnelsToDel = new ArrayList<IPEntry>();
		tunnelsToDel.clear();
		ArrayList<IPEntry>homeIPv6AddrToDel = new ArrayList<IPEntry>();
		homeIPv6AddrToDel.clear();
		boolean homeGatewayNewOrDeletedEntry = false;
		boolean checkRemoteData = false;
		
		log.debug("checkTunnelInstallation()");
		
		//first time evaluation of home/local nodes
		if (homeGateway.homeGatewayData.isEmpty()) {
			log.debug("checkTunnelInstallation(): no Data for HomeGateway available, nothing to do");
			return homeIPv6AddrToDel;		
		}

		// Remote data vanished after it had existed, so everything is torn down. deleteAllTunnels
		// clears remoteGatewaysSave only when tunnels existed, so only then will the next
		// non-empty poll take the first-installation path.
		if (remoteGateway.remoteGateways.isEmpty()) {
			if (!remoteGateway.remoteGatewaysSave.isEmpty()) {
				//data for remote nodes deleted => all tunnels has to be deleted, iptables and homeGatewayList has to be cleared
				log.debug("checkTunnelInstallation(): Delete all tunnels, because all remote nodes are removed from ngs");
				deleteAllTunnels();
				clearHomeGatewayDataSave();
			}
			return homeIPv6AddrToDel;
		}

		// An empty saved remote list marks the first run, or a run after a full teardown.
		if (remoteGateway.remoteGatewaysSave.isEmpty()) {
			log.debug("checkTunnelInstallation(): remoteGatewaysSave is empty, call firstTunnelInstallation()");
			firstTunnelInstallation();	
		} else {
			//check if new or deleted entries are available
			if (homeGateway.homeGatewayData.size() != homeGateway.homeGatewayDataSave.size()) { 
				homeGatewayNewOrDeletedEntry = true;
				log.debug("checkTunnelInstallation(): New or Deleted Entry in homeGatewayData");
			}		
			
			//search for changes in homeData
			for (IPEntry hs: homeGateway.homeGatewayDataSave) {
				boolean found = false;
				
				for (IPEntry hn: homeGateway.homeGatewayData) {
					// The break further down stops at the first match, so duplicate IPv4
					// identities in the current data are compared only once.
					if (check_ipv4_parameters(hn, hs)) {
						found = true;
						//found data changed?
						if (!check_ipv6_parameters(hn, hs)) {
							//save important old IPv6 data
							PollTimer.setIpv6AddrChange();
							IPEntryWithChangedIPv6Addr tmpEntry = new IPEntryWithChangedIPv6Addr();
							tmpEntry.ngsdata = hn; 
							tmpEntry.oldIpv6Addr = hs.getIpv6Address();
							tmpEntry.oldIpv6PrefLength = hs.getIpv6PrefixLength();
							tmpEntry.oldIpv6If = hs.getIpv6IfName();
							homeGateway.homeEntriesWithChangedIpv6.add(tmpEntry);
							// Latched: once set, it stays true until
							// deleteOldTunnelsWithChangedIpv6Addr clears it.
							if (!homeHsrAddrChanged) homeHsrAddrChanged = isHsr(hs.getTypeOfAddress());
							if (!homePaylAddrChanged) homePaylAddrChanged = isPayload(hs.getTypeOfAddress());
							if(log.isDebugEnabled()) log.debug("checkTunnelInstallation(): IPv6 address has been changed for " + hn.getIpv4Address());
						}
						break;
					}
				}
				
				// The saved entry no longer exists, so its tunnels have to go.
				if (!found) {
					//home node not found anymore
					homeGatewayNewOrDeletedEntry = true;
					tunnelsToDel.add(hs);
				}
			} //for all entries of homeGatewaySave
			
			if (!homeGateway.homeEntriesWithChangedIpv6.isEmpty()) {
				if(log.isDebugEnabled()) log.debug ("show all entries of homeEntriesWithChangedIpv6 (size "
						+ homeGateway.homeEntriesWithChangedIpv6.size() + "):");
				for (IPEntryWithChangedIPv6Addr z : homeGateway.homeEntriesWithChangedIpv6) {
					if(log.isDebugEnabled()){
						log.debug("    ipv4:                 " + z.ngsdata.getIpv4Address());
						log.debug("    ipv6:                 " + z.ngsdata.getIpv6Address());
						log.debug("    old-ipv6:             " + z.oldIpv6Addr);
						log.debug("    old-ipv6-pref-length: " + z.oldIpv6PrefLength);
						log.debug("    old-if:               " + z.oldIpv6If);
					}
				}				
			}
			
			// Remote data is checked here only when home data is unchanged and no IPv6 change is
			// pending. The pending mark may also stay from an earlier poll.
			if (!homeGatewayNewOrDeletedEntry && !PollTimer.isIpv6AddrChange()) {
				checkRemoteData = true;	
			} else {

				log.debug("checkTunnelInstallation(): homeGatewayData has been changed");
				//homeGateway Data has been changed => delete all entries of tunnelsToDel from list
				if (!tunnelsToDel.isEmpty()) {
					// The vanished home entries are copied first, because tunnelsToDel is cleared
					// below and reused for remote deletions.
					for (IPEntry h : tunnelsToDel) {
						homeIPv6AddrToDel.add(h);
					}
					
					for (IPEntry h : tunnelsToDel) {
						// The ListIterator lets the loop remove the current tunnel while it walks
						// the list, without a ConcurrentModificationException.
						ListIterator<IpTunnel> iterator = ipTunnel.listIterator();
						//deleting tunnels, search for all tunnels where local ipv6 address matches
						while(iterator.hasNext()) {
							IpTunnel tunnel = iterator.next();
							if (tunnel.getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address())) {
								// Takes the kind of tunnel from its name: "tunp2_7" gives "tunp"
								// (payload), "tun2_7A" gives "tun2" (HSR), which the "tun[0-9]"
								// pattern matches.
								String tunnelsub = tunnel.getTunnelName().substring(0, 4);
								boolean del = false;

								// Only tunnels of the same kind as the vanished entry are deleted,
								// so a payload tunnel and an HSR tunnel on the same local address
								// are kept apart.
								if ((h.getTypeOfAddress() == 0) && (tunnelsub.matches("tunp"))) {
									del = true; //delete Payload entry
								}
								if (isHsr(h.getTypeOfAddress()) && (tunnelsub.matches("tun[0-9]"))) {
									del = true; //delete HSR entry
								}
								if (del) { 
									//delete all ipv4 route entries of this tunnel first
									if(log.isDebugEnabled()) log.debug("checkTunnelInstallation(): delete all IPv4 Routes into tunnel " + tunnel.getTunnelName());
									// Routes are removed before the tunnel. If either step fails,
									// the tunnel stays in the list.
									if(tunnel.deleteAllIpv4RoutesForTunnel(h.getIpv4Address(), h.getIpv4NetMask())) {	 
										if(log.isDebugEnabled()) log.debug("checkTunnelInstallation(): delete tunnel " + tunnel.getTunnelName());
										if (tunnel.deleteIpTunnel(true)) {
											iterator.remove();								
										}
									}					
								}
							}
						}//while
					}//for all entries in tunnelsToDel

					tunnelsToDel.clear();
				}//if
				
				// Sets the counter to 1 for the change, then creates the new tunnels, which moves
				// the counter to 2.
				if (PollTimer.isIpv6AddrChange()){
					//start IPIP6 timer to delete old ipv6 tunnels later
					PollTimer.setCntPollingInt(1);
					createNewTunnelsForChangedLocalIpv6Addr();
				}
				
				// Collects current home entries that have no IPv4 identity match in the saved
				// snapshot.
				ArrayList<IPEntry> homeGatewayNewEntry = new ArrayList<IPEntry>();
				//create tunnels if new home gateway found
				for (IPEntry hn : homeGateway.homeGatewayData) {
					// Starts as true, so with an empty snapshot nothing counts as new. Otherwise
					// the value ends true only when a match broke the loop, because every
					// non-matching entry sets it to false.
					boolean found = true;
					for (IPEntry hs: homeGateway.homeGatewayDataSave) {
						if (check_ipv4_parameters(hn, hs)) {
							found = true; //entry exists, nothing more to do
							if(log.isDebugEnabled()) log.debug("ipv4 parameters are equal: " + hn.getIpv4Address());
							break;
						} else { 
							found = false;
						}
					}
					
					if (!found) {
						if(log.isDebugEnabled()) log.debug("New Entry in remote gateways found: " + hn.getIpv4Address()
								 + " " + hn.getIpv6Address() + " " + hn.getIpv6IfName());
						//new entry in data found
						homeGatewayNewEntry.add(hn);
					}
						
				}
				
				// New home entries are paired with all current remote entries, with routes.
				if (!homeGatewayNewEntry.isEmpty()) {
					//create new tunnels if new home gateways exist
					if(log.isDebugEnabled()) log.debug("create tunnels if new home gateway found");
					if(log.isDebugEnabled()) log.debug("size of homeGatewayNewEntry: " + homeGatewayNewEntry.size());
					addIpTunnels(homeGatewayNewEntry, remoteGateway.remoteGateways, true); //true = add ipv4 route							
				}
				// The home snapshot is updated only on this path; with unchanged home data the old
				// snapshot is already equal.
				setHomeGatewayDataSave(homeGateway.homeGatewayData);
				
			}// if tunnel entries for LocalGateway add or deleted

			if (PollTimer.isIpv6AddrChange()) {
				// If only some home entries changed, the rest may still have remote changes.
				// Example: three home entries, one changed, so 1 ≠ 3 and the remote data is
				// checked as well.
				if (homeGateway.homeEntriesWithChangedIpv6.size() != homeGateway.homeGatewayData.size()) {
					// also check remote data entries
					checkRemoteData = true;
				}
			}
			
			if (checkRemoteData) {
				
				log.debug("checkTunnelInstallation(): Check RemoteGateway entries for changes");				
				//search for changes in remote Data
				for (IPEntry rs: remoteGateway.remoteGatewaysSave) {
					boolean found = false;
					for(IPEntry rn : remoteGateway.remoteGateways) {

						if (check_ipv4_parameters(rn, rs)) {
							//same entry is found
							found = true;

							//found data changed?
							if (!check_ipv6_parameters(rn, rs)) {
								// remoteIPv6Addrchanged is set only if a home entry of the same
								// kind changed in this cycle, which tells the local steps to look
								// for tunnels between the old local and the old remote address.
								if ((homeHsrAddrChanged && isHsr(rn.getTypeOfAddress())) ||
										(homePaylAddrChanged && isPayload(rn.getTypeOfAddress())))
								{
									if(log.isDebugEnabled()){
										log.debug("homeHsrAddrChanged: " + homeHsrAddrChanged);
										log.debug("homePaylAddrChanged: " + homePaylAddrChanged);
										log.debug("remote change is hsr: " + isHsr(rn.getTypeOfAddress()));
										log.debug("remote change is payl: " + isPayload(rn.getTypeOfAddress()));
									}
									
									remoteIPv6Addrchanged = true;
								}
								// A remote-only change also starts the IPv6-change steps, so a
								// remote-only change is handled in the next calls.
								if(!PollTimer.isIpv6AddrChange()) PollTimer.setIpv6AddrChange();
								//save Ipv6 data for tunnel reroute
								IPEntryWithChangedIPv6Addr tmpEntry = new IPEntryWithChangedIPv6Addr();
								tmpEntry.ngsdata = rn;
								tmpEntry.oldIpv6Addr = rs.getIpv6Address();
								tmpEntry.oldIpv6PrefLength = rs.getIpv6PrefixLength();
								tmpEntry.oldIpv6If = rs.getIpv6IfName();
								remoteGateway.remoteEntriesWithChangedIpv6.add(tmpEntry);
								if(log.isDebugEnabled()) log.debug("checkTunnelInstallation(): IPv6 address has been changed for " + rn.getIpv4Address());
							}
							break;
						}
					}
					// The saved remote entry no longer exists, so its routes and tunnels are
					// removed below.
					if (!found) {
						//remote node not found anymore
						tunnelsToDel.add(rs);					
					}
				} //for all entries of remoteGatewaySave
	
				if (!remoteGateway.remoteEntriesWithChangedIpv6.isEmpty()) {
					if(log.isDebugEnabled()) log.debug ("show all entries of remoteEntriesWithChangedIpv6 (size "
							+ remoteGateway.remoteEntriesWithChangedIpv6.size() + "):");
					for (IPEntryWithChangedIPv6Addr z : remoteGateway.remoteEntriesWithChangedIpv6) {
						if(log.isDebugEnabled()){
							log.debug("    ipv4:     " + z.ngsdata.getIpv4Address());
							log.debug("    ipv6:     " + z.ngsdata.getIpv6Address());
							log.debug("    old-ipv6: " + z.oldIpv6Addr);
							log.debug("    old-ipv6-pref-length: " + z.oldIpv6PrefLength);
							log.debug("    old-if:   " + z.oldIpv6If);						
						}
					}				
				}
					
				// For each home entry and vanished remote entry, removes the remote's route from
				// the tunnel that joins them. The tunnel itself is deleted once its last IPv4
				// route is gone.
				if (!tunnelsToDel.isEmpty()) {
					//tunnel configuration for remote has been changed =>delete tunnel element
					for (IPEntry h : homeGateway.homeGatewayData) {
						for (IPEntry d : tunnelsToDel) {
							int idxToDel = -1;
							// Removing from the list inside this for-each would break the
							// iteration, so only the index is taken here and the removal happens
							// after the loop.
							for (IpTunnel t : ipTunnel) {
								if ((t.getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address())) &&
									(t.getRemoteIPv6Addr().equalsIgnoreCase(d.getIpv6Address()))) {
									t.delIPv4Route(d.getIpv4Address(), d.getIpv4NetMask(), h.getIpv4Address(), h.getIpv4NetMask());
									if (t.getNoOfIpv4Routes() == 0) {
										//delete tunnel entry from routing table
										t.deleteIpTunnel(true);
										// indexOf finds the first equal tunnel; the break right
										// after it ends the iteration before the list is changed.
										idxToDel = ipTunnel.indexOf(t);
										break;
									}
								}
							}

							// At most one tunnel is removed per home/remote pair.
							if (idxToDel != -1) {
								//tunnel is deleted, remove from list
								ipTunnel.remove(idxToDel);
								if(log.isDebugEnabled()) log.debug("tunnel with index " + idxToDel + " is deleted");
							}
						}
					}
				}

				// Sets the counter to 1, and the remote create step then moves it to 2.
				if (PollTimer.isIpv6AddrChange()){
					//start IPIP6 timer to delete old ipv6 tunnels later
					PollTimer.setCntPollingInt(1);
					createNewTunnelsForChangedRemoteIpv6Addr();
				}
				
				ArrayList<IPEntry> remoteGatewayNewEntry = new ArrayList<IPEntry>();
	
				if(log.isDebugEnabled()) log.debug("create tunnels if new remote gateways found");
				if(log.isDebugEnabled()) log.debug("size of remoteGatewayNewEntry: " + remoteGatewayNewEntry.size());
					
				//create new tunnels if new remote gateways found
				remoteGatewayNewEntry.clear();
				// Same found rule as for home data: true when the saved list is empty or a match
				// breaks the loop.
				for (IPEntry rn : remoteGateway.remoteGateways) {
					boolean found = true;
					for (IPEntry rs: remoteGateway.remoteGatewaysSave) {
						if (check_ipv4_parameters(rn, rs)) {
							found = true; //entry exists, nothing more to do
							if(log.isDebugEnabled()) log.debug("ipv4 parameters are equal: " + rn.getIpv4Address());
							break;
						} else { 
							found = false;
						}
					}
					
					if (!found) {
						//new entry in data found
						remoteGatewayNewEntry.add(rn);
						if(log.isDebugEnabled()) log.debug("New Entry in remote gateways found: " + rn.getIpv4Address()
								 + " " + rn.getIpv6Address() + " " + rn.getIpv6IfName());	
					}
				}
					
				// New remote entries are paired with all current home entries, with routes.
				if (!remoteGatewayNewEntry.isEmpty()) {
					//create new tunnels if new or changed remote gateways exists
					if(log.isDebugEnabled()) log.debug("create tunnels if new remote gateways found");
					if(log.isDebugEnabled()) log.debug("size of remoteGatewayNewEntry: " + remoteGatewayNewEntry.size());
					addIpTunnels(homeGateway.homeGatewayData, remoteGatewayNewEntry, true); //true == add ivp4 route				
				}					
		
			} //if (checkRemoteData)
			// The remote snapshot is updated on every non-first path; on the first run
			// firstTunnelInstallation has already stored it.
			setRemoteGatewaysSave(remoteGateway.remoteGateways);
		}

		// write script that deletes complete WebService-IPIP6 registration
		writeScriptDeleteAllTunnels();
	
		// The delete script has been rewritten from the current tunnel list just above; this
		// happens on every call that gets past both early returns.
		return homeIPv6AddrToDel;
	}

	/**
	 * Type 0 is the payload kind, the only type that pairs with payload in addIpTunnels.
	 */
	private boolean isPayload(int typeOfAddress) {
		if (typeOfAddress == 0) return true;
		return false;
	}

	/**
	 * Types 1, 4, 5 and 6 form the HSR group; any two of them can share a tunnel.
	 */
	private boolean isHsr(int typeOfAddress) {
		switch (typeOfAddress) {
		case 1: //HSR
		case 4: //HSR-A
		case 5: //HSR-B
		case 6: //HSR
			return true;
		default:
			return false;
		}
	}

	/**
	 * Builds tunnels from every home entry to the new address of each changed remote entry,
	 * without routes; reroute adds the routes later. It is skipped when a home address changed
	 * too, because then the local path creates the tunnels. The counter is set to 2 either way.
	 */
	private void createNewTunnelsForChangedRemoteIpv6Addr() {
		log.debug("createNewTunnelsForChangedRemoteIpv6Addr(): started");
		// Home changes take priority, and the same test chooses the path in
		// rerouteToNewTunnelsWithChangedIpv6Addr and deleteOldTunnelsWithChangedIpv6Addr.
		if (!homeHsrAddrChanged && !homePaylAddrChanged) {
			ArrayList<IPEntry> tmpRemoteEntriesWithChangedIpv6 = new ArrayList<IPEntry>();
			for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
				tmpRemoteEntriesWithChangedIpv6.add(r.ngsdata);
			}
			addIpTunnels(homeGateway.homeGatewayData, tmpRemoteEntriesWithChangedIpv6, false); //false = do not add ipv4 route
		} else {
			log.debug("no new tunnels needed, also home address was changed");
		}
		// Counter 2 marks that the create step has run.
		PollTimer.setCntPollingInt(2);
	}
	
	/**
	 * Builds tunnels from the new IPv6 address of each changed home entry to every current remote
	 * entry, without routes, then sets the counter to 2.
	 */
	private void createNewTunnelsForChangedLocalIpv6Addr() {
		log.debug("createNewTunnelsForChangedLocalIpv6Addr(): started");
		ArrayList<IPEntry> tmpHomeEntriesWithChangedIpv6 = new ArrayList<IPEntry>();
		for (IPEntryWithChangedIPv6Addr h : homeGateway.homeEntriesWithChangedIpv6) {
			tmpHomeEntriesWithChangedIpv6.add(h.ngsdata);
		}
		// The remote list holds current data, so if a remote address changed as well, these
		// tunnels already lead to its new address.
		addIpTunnels(tmpHomeEntriesWithChangedIpv6, remoteGateway.remoteGateways, false); //false = do not add ipv4 route
		PollTimer.setCntPollingInt(2);
	}
	
	/**
	 * Moves IPv4 routes off tunnels that use an old local address. First it removes routes to
	 * remotes on their current address, then, if remote addresses also changed, routes in tunnels
	 * between old local and old remote addresses. Last it adds each route into the tunnel from the
	 * new local address. At most one tunnel is handled per pair, because each pass breaks at the
	 * first matching tunnel.
	 */
	private void rerouteToNewTunnelsWithChangedLocalIpv6Addr() {
		log.debug("rerouteToNewTunnelsWithChangedLocalIpv6Addr(): started");
		if (ipTunnel.isEmpty()) {
			log.error("rerouteToNewTunnelsWithChangedLocalIpv6Addr(): No Tunnels available");
			return;
		}

		if(log.isDebugEnabled()) log.debug("size of homeEntriesWithChangedIpv6: " + homeGateway.homeEntriesWithChangedIpv6.size());
		//delete old ipv4 routes from old tunnels
		if(log.isDebugEnabled()) log.debug("delete old IPv4 routes into old tunnels");
		if(log.isDebugEnabled()) log.debug("changed homegateway data:");
		for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
			if(log.isDebugEnabled()){
				log.debug("ipv6 new: " + h.ngsdata.getIpv6Address());
				log.debug("ipv6 old: " + h.oldIpv6Addr);
			}
		}

		// Matching uses the old interface and old local address, but type compatibility is judged
		// on the entry's current type.
		for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
			for (IPEntry r : remoteGateway.remoteGateways) {
				for (IpTunnel t : ipTunnel) {			
					if(log.isDebugEnabled()){
						log.debug("search for routing info of old tunnel (" + h.oldIpv6If + " " + h.oldIpv6Addr + ") to remote address (" + r.getIpv6Address() + ")");
						log.debug("search for IPv4 Routing: " + r.getIpv4Address());
					}

					if ((t.getInterfaceName().equalsIgnoreCase(h.oldIpv6If))
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.oldIpv6Addr))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.getIpv6Address()))
							&& checkTypeOfAddress(h.ngsdata.getTypeOfAddress(), r.getTypeOfAddress())) {
						if(t.findRoutingIpv4DestIP(r.getIpv4Address(), r.getIpv4NetMask())) {
							t.delIPv4Route(r.getIpv4Address(), r.getIpv4NetMask(), h.ngsdata.getIpv4Address(), h.ngsdata.getIpv4NetMask());
						} else {
							log.debug("IPv4 routing not found, not deleted");
						}
						break;
					}
				}
			}
		}
		
		// Tunnels between an old local address and an old remote address are not found by the
		// previous pass, which looks up the remote's current address.
		if (remoteIPv6Addrchanged) {
			for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
				for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
					for (IpTunnel t : ipTunnel) {			
						if(log.isDebugEnabled()){
							log.debug("search for routing info of old tunnel (" + h.oldIpv6If + " " + h.oldIpv6Addr + ") to remote address (" + r.oldIpv6Addr + ")");
							log.debug("search for IPv4 Routing: " + r.ngsdata.getIpv4Address());
						}

						if ((t.getInterfaceName().equalsIgnoreCase(h.oldIpv6If))
								&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.oldIpv6Addr))
								&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.oldIpv6Addr))
								&& checkTypeOfAddress(h.ngsdata.getTypeOfAddress(), r.ngsdata.getTypeOfAddress())) {
							if(t.findRoutingIpv4DestIP(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask())) {
								t.delIPv4Route(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask(), h.ngsdata.getIpv4Address(), h.ngsdata.getIpv4NetMask());
							} else {
								log.debug("IPv4 routing not found, not deleted");
							}
							break;
						}
					}
				}
			}
		}

		//add to new tunnels new ipv4 routes
		log.debug("add IPv4 routes into new tunnels");
		// The remoteGateways entries are current, so the routes go into tunnels that lead to each
		// remote's current address.
		for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
			for (IPEntry r : remoteGateway.remoteGateways) {
				for (IpTunnel t : ipTunnel) {
					if ((t.getInterfaceName().equalsIgnoreCase(h.ngsdata.getIpv6IfName()))
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.ngsdata.getIpv6Address()))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.getIpv6Address()))
							&& checkTypeOfAddress(h.ngsdata.getTypeOfAddress(), r.getTypeOfAddress())) {
						//check if ipv4 route does not exist
						if (!(t.findRoutingIpv4DestIP(r.getIpv4Address(), r.getIpv4NetMask()))) {
							//add IPv4 Routing Entry in routing table
							if (!(t.addIPv4Route(r.getIpv4Address(), r.getIpv4NetMask(), h.ngsdata.getIpv4Address(), h.ngsdata.getIpv4NetMask()))) {
								log.error("rerouteToNewTunnelsWithChangedLocalIpv6Addr(): Could not add route for IP tunnel " + t.getTunnelName());
								routingError = true;
								// A failed route stops the search for this remote entry only; the
								// loop goes on with the next one.
								break;								
							} else {
								if(log.isDebugEnabled()){
									log.debug("new Ipv4 Route added: " + r.getIpv4Address() + "   " +
											r.getIpv4NetMask() + "   " + h.ngsdata.getIpv4Address());
								}
							}
							// After a route is added, the search for this pair ends at the first
							// matching tunnel.
							break;
						} else {
							if(log.isDebugEnabled()) {
								log.debug("rerouteToNewTunnelsWithChangedLocalIpv6Addr(): ipv4 route for tunnel "
										+ t.getTunnelName() + " found!");
								log.debug("    following matches:  " + h.ngsdata.getIpv6IfName());
								log.debug("                        " + h.ngsdata.getIpv6Address());
								log.debug("                        " + r.getIpv6Address());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Symmetric type pairing: (0, 0) is true, any two of 1, 4, 5, 6 are true, for example (4, 6);
	 * everything else is false, for example (0, 1) or (2, 2).
	 */
	private boolean checkTypeOfAddress(int typeOfAddress, int typeOfAddress2) {
		boolean result = false;
		
		switch (typeOfAddress) {
		case 0:
			if (typeOfAddress2 == 0) result = true;
			break;
		case 1: //HSR
		case 4: //HSR
		case 5: //HSR
		case 6: //HSR
			if ((typeOfAddress2 == 1) || (typeOfAddress2 == 4) 
					|| (typeOfAddress2 == 5) || (typeOfAddress2 == 6)) {
				result = true;
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Removes tunnels that start at an old home address and now carry no IPv4 routes. Tunnels that
	 * still have routes are logged and kept. When remote addresses changed as well, tunnels
	 * between old local and old remote addresses are checked the same way.
	 */
	private void deleteOldTunnelsWithChangedLocalIpv6Addr() {
		if(log.isDebugEnabled()) log.debug("deleteOldTunnelsWithChangedLocalIpv6Addr(): size of homeEntriesWithChangedIpv6: " 
				+ homeGateway.homeEntriesWithChangedIpv6.size());		
		//delete old tunnel if no ipv4 route is added
		for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
			for (IPEntry r : remoteGateway.remoteGateways) {
				int idxToDel = -1;
				for (IpTunnel t : ipTunnel) {
					if ((t.getInterfaceName().equalsIgnoreCase(h.oldIpv6If))
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.oldIpv6Addr))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.getIpv6Address()))
							&& checkTypeOfAddress(h.ngsdata.getTypeOfAddress(), r.getTypeOfAddress())) {
						//check if ipv4 routings for this tunnel exists
						if (t.getNoOfIpv4Routes() == 0) {
							// The IPv6 route is removed along with the tunnel only when no other
							// tunnel uses the same remote address, prefix and interface.
							boolean ipv6RouteDel = false;
							ipv6RouteDel = checkOldIpv6RouteNotInUse(t.getTunnelName());
							t.deleteIpTunnel(ipv6RouteDel); //ipv6 route deletion
							idxToDel = ipTunnel.indexOf(t);
							break;
						} else {
							if(log.isInfoEnabled()) log.info("deleteOldTunnelsWithChangedLocalIpv6Addr(): Tunnel " 
									+ t.getTunnelName() + " will not be deleted, because it is still in use");
							if(log.isDebugEnabled()) log.debug("deleteOldTunnelsWithChangedLocalIpv6Addr(): " 
									+ t.getNoOfIpv4Routes() + " Ipv4 Routes are existing for tunnel " 
									+ t.getTunnelName());
						}
					} 
				}
				if (idxToDel != -1) {
					ipTunnel.remove(idxToDel);
					if(log.isDebugEnabled())log.debug("tunnel with idx " + idxToDel + " is deleted");
				}
			}
		}

		// Uses the old remote addresses, which are the endpoints of those old tunnels.
		if (remoteIPv6Addrchanged) {
			for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
				for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
					int idxToDel = -1;
					for (IpTunnel t : ipTunnel) {
						if ((t.getInterfaceName().equalsIgnoreCase(h.oldIpv6If))
								&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.oldIpv6Addr))
								&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.oldIpv6Addr))
								&& checkTypeOfAddress(h.ngsdata.getTypeOfAddress(), r.ngsdata.getTypeOfAddress())) {
							//check if ipv4 routings for this tunnel exists
							if (t.getNoOfIpv4Routes() == 0) {
								boolean ipv6RouteDel = false;
								ipv6RouteDel = checkOldIpv6RouteNotInUse(t.getTunnelName());
								t.deleteIpTunnel(ipv6RouteDel); //ipv6 route deletion
								idxToDel = ipTunnel.indexOf(t);
								break;
							} else {
								if(log.isInfoEnabled()) log.info("deleteOldTunnelsWithChangedLocalIpv6Addr(): Tunnel " 
										+ t.getTunnelName() + " will not be deleted, because it is still in use");
								if(log.isDebugEnabled()) log.debug("deleteOldTunnelsWithChangedLocalIpv6Addr(): " 
										+ t.getNoOfIpv4Routes() + " Ipv4 Routes are existing for tunnel " + t.getTunnelName());
							}
						}
					}
					if (idxToDel != -1) {
						ipTunnel.remove(idxToDel);
						if(log.isDebugEnabled())log.debug("tunnel with idx " + idxToDel + " is deleted");
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when another tunnel has the same remote IPv6 address, remote prefix length and
	 * interface as the named tunnel, so the shared IPv6 route must stay. If the name is not found,
	 * the remembered values stay null, no tunnel matches, and the result is true.
	 */
	private boolean checkOldIpv6RouteNotInUse(String oldTunnelName) {
		boolean result = true;
		String remIpv6Addr = null;
		int remIpv6PrefL = 0;
		String ipv6If = null;
		for (IpTunnel t : ipTunnel) {
			if (t.getTunnelName().equals(oldTunnelName)) {
				remIpv6Addr = t.getRemoteIPv6Addr();
				remIpv6PrefL = t.getRemoteIpv6PrefLength();
				ipv6If = t.getInterfaceName();
				break;
			}
		}
		
		// The named tunnel itself is skipped by name, so it never counts as another user of its
		// own route.
		for (IpTunnel t : ipTunnel) {
			if (t.getRemoteIPv6Addr().equals(remIpv6Addr)
					&& t.getRemoteIpv6PrefLength() == remIpv6PrefL
					&& t.getInterfaceName().equals(ipv6If)
					&& (!(t.getTunnelName().equals(oldTunnelName)))) {
				result = false;
				break;
			}
		}
		
		return result;
	}

	/**
	 * True while home entries with changed IPv6 data are recorded; that list is emptied only
	 * through clearHomeEntriesWithChangedIpv6.
	 */
	public boolean ipv6AddrOfHomeGatewayChanged() {
		boolean result = false;
		if (!homeGateway.homeEntriesWithChangedIpv6.isEmpty()) {
			result = true;
		}
		return result;
	}
	
	public void clearHomeEntriesWithChangedIpv6() {
		homeGateway.homeEntriesWithChangedIpv6.clear();
	}
	
	/**
	 * For every home entry and every remote entry with a changed address, removes the remote's
	 * IPv4 route from the tunnel to the old remote address, then adds it to the tunnel to the new
	 * address. A route that already exists in the new tunnel is not added again.
	 */
	private void rerouteToNewTunnelsWithChangedRemoteIpv6Addr() {
		log.debug("rerouteToNewTunnelsWithChangedRemoteIpv6Addr(): started");
		if (ipTunnel.isEmpty()) {
			log.error("rerouteToNewTunnelsWithChangedRemoteIpv6Addr(): No Tunnels available");
			return;
		}
	
		//delete old ipv4 routes from old tunnels
		for (IPEntry h: homeGateway.homeGatewayData) {
			// Each pair handles only the first tunnel that matches on interface, local address,
			// old remote address and type.
			for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
				for (IpTunnel t : ipTunnel) {			
					if ((t.getInterfaceName().equalsIgnoreCase(h.getIpv6IfName()))
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address()))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.oldIpv6Addr)) 
							&& checkTypeOfAddress(h.getTypeOfAddress(), r.ngsdata.getTypeOfAddress())) {
						if(t.findRoutingIpv4DestIP(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask())) {
							t.delIPv4Route(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask(), 
									h.getIpv4Address(), h.getIpv4NetMask());
						} 
						break;
					}
				}
			}
		}

		//add to new tunnels new ipv4 routes
		for (IPEntry h: homeGateway.homeGatewayData) {
			// The tunnels to the new address come from createNewTunnelsForChangedRemoteIpv6Addr,
			// without routes until this pass.
			for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
				for (IpTunnel t : ipTunnel) {
					if ((t.getInterfaceName().equalsIgnoreCase(h.getIpv6IfName()))
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address()))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.ngsdata.getIpv6Address())) 
							&& checkTypeOfAddress(h.getTypeOfAddress(), r.ngsdata.getTypeOfAddress())) {
						//check if ipv4 route does not exist
						if (!(t.findRoutingIpv4DestIP(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask()))) {
							//add IPv4 Routing Entry in routing table
							if (!(t.addIPv4Route(r.ngsdata.getIpv4Address(), r.ngsdata.getIpv4NetMask(), 
									h.getIpv4Address(), h.getIpv4NetMask()))) {
								log.error("rerouteToNewTunnelsWithChangedLocalIpv6Addr(): Could not add route for IP tunnel " 
										+ t.getTunnelName());
								routingError = true;
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Removes tunnels from each home entry to an old remote address once no IPv4 route is left in
	 * them. It then clears the list of changed remote entries, so a later cycle starts without
	 * them; the home change list is not cleared here.
	 */
	private void deleteOldTunnelsWithChangedRemoteIpv6Addr() {
		log.debug("deleteOldTunnelsWithChangedRemoteIpv6Addr()");
		//delete old tunnel if no ipv4 route is added
		for (IPEntry h: homeGateway.homeGatewayData) {
			for (IPEntryWithChangedIPv6Addr r : remoteGateway.remoteEntriesWithChangedIpv6) {
				int idxToDel = -1;			
				for (IpTunnel t : ipTunnel) {
					if ((t.getInterfaceName().equalsIgnoreCase(h.getIpv6IfName())) 
							&& (t.getLocalIPv6Addr().equalsIgnoreCase(h.getIpv6Address()))
							&& (t.getRemoteIPv6Addr().equalsIgnoreCase(r.oldIpv6Addr))
							&& checkTypeOfAddress(h.getTypeOfAddress(), r.ngsdata.getTypeOfAddress())) {
						//check if ipv4 routings for this tunnel exists
						if (t.getNoOfIpv4Routes() == 0) {
							boolean ipv6RouteDel = false;
							ipv6RouteDel = checkOldIpv6RouteNotInUse(t.getTunnelName());
							t.deleteIpTunnel(ipv6RouteDel); //ipv6 route deletion
							idxToDel = ipTunnel.indexOf(t);
							break;
						} else {
							if(log.isInfoEnabled()) log.info("deleteOldTunnelsWithChangedLocalIpv6Addr(): Tunnel " + t.getTunnelName() + " will not be deleted, because it is still in use");
							if(log.isDebugEnabled()) log.debug("deleteOldTunnelsWithChangedLocalIpv6Addr(): " + t.getNoOfIpv4Routes() + " Ipv4 Routes are existing for tunnel " + t.getTunnelName());
						}
					}
				}
				if (idxToDel != -1) {
					ipTunnel.remove(idxToDel);
					if(log.isDebugEnabled())log.debug("tunnel with index " + idxToDel + " is deleted");
				}
			}
		}
		// Clearing here ensures the next change cycle records only new remote changes.
		remoteGateway.remoteEntriesWithChangedIpv6.clear();
	}

	/**
	 * Third step of a change: chooses the local reroute when a home HSR or payload address
	 * changed, and the remote reroute otherwise. It then rewrites the delete script to match the
	 * moved routes and sets the counter to 3.
	 */
	public void rerouteToNewTunnelsWithChangedIpv6Addr() {
		if(log.isDebugEnabled()) log.debug("size of homeEntriesWithChangedIpv6: " + homeGateway.homeEntriesWithChangedIpv6.size());
		for (IPEntryWithChangedIPv6Addr h: homeGateway.homeEntriesWithChangedIpv6) {
			if(log.isDebugEnabled()){
				log.debug("IPv6 address:  " + h.ngsdata.getIpv6Address());
				log.debug("IPv4 address:  " + h.ngsdata.getIpv4Address());
				log.debug("old IPv6 addr: " + h.oldIpv6Addr);
			}
		}

		// Each path runs only if its change list is non-empty, so an empty list leaves the routes
		// as they are.
		if (!homeHsrAddrChanged && !homePaylAddrChanged) {
			if (!remoteGateway.remoteEntriesWithChangedIpv6.isEmpty()) {
				rerouteToNewTunnelsWithChangedRemoteIpv6Addr();
			}
		} else {
			if (!homeGateway.homeEntriesWithChangedIpv6.isEmpty()) {
				rerouteToNewTunnelsWithChangedLocalIpv6Addr();
			}
		}
		
		//update script to delete all tunnels
		writeScriptDeleteAllTunnels();
		// Counter 3 marks that the routes have been moved.
		PollTimer.setCntPollingInt(3);
		
	}

	/**
	 * Last step of a change: removes old tunnels on the same local-or-remote choice, rewrites the
	 * script, resets PollTimer's counter and clears the three change flags. The home change list
	 * is kept for getOldIpv6Addr until the caller clears it.
	 */
	public void deleteOldTunnelsWithChangedIpv6Addr() {
		//delete old IPIP6 tunnels that are not needed anymore
		if (!homeHsrAddrChanged && !homePaylAddrChanged) {
			if (!remoteGateway.remoteEntriesWithChangedIpv6.isEmpty()) {
				deleteOldTunnelsWithChangedRemoteIpv6Addr();
			}
		} else {
			if (!homeGateway.homeEntriesWithChangedIpv6.isEmpty()) {
				deleteOldTunnelsWithChangedLocalIpv6Addr();
			}
		}
		//update script to delete all tunnels
		writeScriptDeleteAllTunnels();
		
		// The flags are cleared only after the deletion, because the deletion uses them to choose
		// its path.
		PollTimer.resetCntPollingInt();
		homeHsrAddrChanged = false;
		homePaylAddrChanged = false;
		remoteIPv6Addrchanged = false;
	}

	/**
	 * Writes the script that deleteIpIp6Tunnels runs. For softgate it lists, per tunnel, every
	 * IPv4 route, the host route if the tunnel has one, link down and tunnel delete. For soco2 it
	 * flushes the mangle chain and routing table and then removes the host routes and tunnels. If
	 * both flags are set, both blocks are written. Example tunnel line: "/sbin/ip -f inet6 tunnel
	 * del tun2_7A".
	 */
	public void writeScriptDeleteAllTunnels() {
		BufferedWriter bw = null;
		OutputStreamWriter osw = null;

		try {
			osw = new OutputStreamWriter(new FileOutputStream(ConfigData.getTunnelbrokerScriptPath()), "UTF-8");
			bw = new BufferedWriter(osw);
			if(log.isDebugEnabled()) log.debug("write script to deleteAllTunnels " + ConfigData.getTunnelbrokerScriptPath());
			// Opening the FileOutputStream has already emptied the old script, so a failure from
			// here on leaves a partial script.
			bw.append("#!/bin/sh\n");

			//delete route cache to remove routing to not available host
			bw.append("/sbin/ip route flush cache\n");
			// The route caches are flushed first, so cached routes to hosts that are gone are
			// dropped before the tunnels.
			bw.append("/sbin/ip -f inet6 route flush cache\n");
			

			// The IPv4 route lines use each route's destAddr with the tunnel name as the device.
			if (ConfigData.isSoftgate()) {
				for (IpTunnel c : ipTunnel) {
					// next line: delete all IPv4 routing entry for current tunnel 
					for (int i=0; i<c.getIpv4Routing().size(); i++) {
						bw.append("/sbin/ip route del " + c.getIpv4Routing().get(i).destAddr + " dev " + c.getTunnelName() + "\n");					
					}
					// next line: delete if host route is needed 
					if (c.isIpv6HostRoute()) {
						bw.append("/sbin/ip -f inet6 route del " + c.getRemoteIPv6Addr() + " dev " + c.getInterfaceName() + "\n");					
					}
					bw.append("/sbin/ip link set dev " + c.getTunnelName() + " down\n");					
					bw.append("/sbin/ip -f inet6 tunnel del " + c.getTunnelName() + "\n");
				}
			}

			// No per-route lines here; flushing the chain and the table removes those entries as a
			// whole.
			if (ConfigData.isSoco2()) {
				bw.append("/usr/sbin/iptables -t mangle -F soco2_mangle_ipv6_pre\n");
				bw.append("/sbin/ip route flush TABLE_SOCO2_IPV6\n");
				for (IpTunnel c : ipTunnel) {
					// next line: delete if host route is needed
					if (c.isIpv6HostRoute()) {
						bw.append("/sbin/ip -f inet6 route del " + c.getRemoteIPv6Addr() + " dev " + c.getInterfaceName() + "\n");
					}
					bw.append("/sbin/ip link set dev " + c.getTunnelName() + " down\n");
					bw.append("/sbin/ip -f inet6 tunnel del " + c.getTunnelName() + "\n");
				}
			}

			File f = new File(ConfigData.getTunnelbrokerScriptPath());
			// Executable for the owner only; deleteIpIp6Tunnels runs it through "sh" anyway.
			f.setExecutable(true, true);
			

		} catch (IOException e) {
			log.error("writeScriptDeleteAllTunnels() " , e);
		} finally {
			// The BufferedWriter is closed first so its buffered lines are flushed; closing osw
			// afterwards is a harmless second close.
			closeStream(bw);
			closeStream(osw);
		}
	}

	//returns the old address as one string: <IPv6-Addr>/<PrefixLength> dev <Interface>, or null
	public String getOldIpv6Addr(int typeOfAddr) {
		// Takes the first changed home entry of the requested type. If no tunnel still uses its
		// old address on its old interface, it returns "<old address>/<prefix> dev <interface>",
		// for example "<old>/64 dev <if>". Otherwise, or when no entry of that type exists, it
		// returns null.
		String result = null;
		if (!homeGateway.homeEntriesWithChangedIpv6.isEmpty()) {
			for (IPEntryWithChangedIPv6Addr h : homeGateway.homeEntriesWithChangedIpv6) {
				//search for address with predefined typeOfAddress
				if (h.ngsdata.getTypeOfAddress() == typeOfAddr) {
					//search if this address is also in use in a tunnel
					boolean stillInUse = ipv6AddressIsStillInUse(h.oldIpv6Addr, h.oldIpv6If);
					// Only the first entry of that type is examined; the break follows whether it
					// is still in use or not.
					if (!stillInUse) {
						result = h.oldIpv6Addr + "/" + h.oldIpv6PrefLength + " dev " + h.oldIpv6If;
					}
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Exact comparison with case, against the local side of each tunnel only.
	 */
	private boolean ipv6AddressIsStillInUse(String oldIpv6Address, String oldIf) {
		boolean result = false;
		for (IpTunnel t : ipTunnel) {
			if (t.getLocalIPv6Addr().equals(oldIpv6Address)
					&& t.getInterfaceName().equals(oldIf)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Looks only at the current home data, not at the tunnels or the saved snapshot.
	 */
	public boolean checkIPv6AddrStillInUse(String ipv6Address) {
		if(log.isDebugEnabled()) log.debug("checkIPv6AddrStillInUse() called for IPv6 address: " + ipv6Address);
		for (IPEntry h: homeGateway.homeGatewayData) {
			if (h.getIpv6Address().equals(ipv6Address)) {
				log.debug("address is still in use, return true");
				return true;
			}
		}
		return false;
	}

	/**
	 * Saves nothing and returns true when no tunnels exist. Otherwise it tries all three saves
	 * even after one fails, and returns false if any of them failed.
	 */
	public boolean saveDataForUpdate() {
		boolean result = true;
		if (ipTunnel.size() != 0) {
			log.debug("save all tunnel data to xml files");
			if (!saveToXML()) {
				result = false;				
			} 
			if (!homeGateway.saveToXML()) {
				result = false;
			}
			if (!remoteGateway.saveToXML()){
				result = false;
			}
		} 
		return result;
	}
	
	/**
	 * Tries to restore the tunnels and both gateway data sets, attempting all three even after one
	 * fails; returns false if any of them failed.
	 */
	public boolean getDataOfUpdate() {
		boolean result = true; //returns false if error occures
		if (!getFromXML()) {
			result = false;
		}
		if (!homeGateway.getFromXML()) {
			result = false;
		}
		if (!remoteGateway.getFromXML()){
			result = false;
		}
		if(log.isDebugEnabled()) log.debug("getDataOfUpdate result is " + result);
		return result;
	}

	/**
	 * Wraps the live tunnel list in IpTunnels4XML and writes it, formatted, to a fixed file,
	 * replacing any earlier file.
	 */
	private boolean saveToXML() {
		//create object and store to xml file
		try {
			JAXBContext context = JAXBContext.newInstance(IpTunnels4XML.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			IpTunnels4XML tunnelsForXml = new IpTunnels4XML();
			tunnelsForXml.setIpTunnel(ipTunnel);

			// Only JAXBException is caught; the result is false with a log entry.
			m.marshal(tunnelsForXml, new File("/var/opt/webservice/tb_tunneldata.xml"));

		} catch (JAXBException e) {
			log.error("Tunnelbroker could not write xml file /var/opt/webservice/tb_tunneldata.xml");
			return false;
		}
		return true;
	}

	/**
	 * Replaces ipTunnel with the list read from the fixed file. A missing list gives false. After
	 * a successful read the file is deleted, so the saved data is taken over only once.
	 */
	private boolean getFromXML() {
		IpTunnels4XML tunnelsOfXml;
		try {
			JAXBContext context = JAXBContext.newInstance(IpTunnels4XML.class);
			Unmarshaller u = context.createUnmarshaller();
			tunnelsOfXml = (IpTunnels4XML)u.unmarshal(new File("/var/opt/webservice/tb_tunneldata.xml"));
		} catch (JAXBException e) {
			log.error("Tunnelbroker could not read xml file /var/opt/webservice/tb_tunneldata.xml");
			return false;
		}

		// The old list object is dropped, and later calls work on the restored one.
		ipTunnel = tunnelsOfXml.getIpTunnel();
		if (ipTunnel == null) {
			return false;
		}

		// Failing to delete the file is only logged; the restore still counts as successful.
		File f = new File("/var/opt/webservice/tb_tunneldata.xml");
		if (f.exists()) {
			if(!f.delete()) {
				log.warn("Not possible to delete existing file /var/opt/webservice/tb_tunneldata.xml");
			}
		}
		return true;
	}

	/**
	 * Closes the stream and returns true only when close succeeds; a null stream or an IOException
	 * gives false, and the exception is logged.
	 */
	public static boolean closeStream(Closeable pStream) {
	      boolean result = false;
	      // nothing to close for a null stream
	      if (pStream != null) {
	         try {
	            // store result code
	            pStream.close();
	            result = true;
	         }
	         catch (IOException ioe) {
	        	log.error("Not possible to close stream " + pStream.toString() , ioe);
	        	result = false;
	         }
	      }
	      return result;
	   }


}
