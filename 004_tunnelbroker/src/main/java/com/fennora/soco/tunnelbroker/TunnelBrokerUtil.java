package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.IPEntryManagerClient;
import com.fennora.ngs.service.IPEntryManagerServerStub;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Initialization, poll cycle and shutdown of the Tunnelbroker.
 * 
 * This class contains the initialization of the tunnelbroker and the work done in each poll cycle.
 * 
 */
public final class TunnelBrokerUtil {

	/**
	 * Every method here is static and shares one TunnelBrokerTopology passed in by the caller, so
	 * all state lives in that object, in ConfigData and in PollTimer.
	 */
	private static final Logger log = Logger.getLogger(TunnelBrokerUtil.class);

	
	
	/**
	 * private constructor.
	 */
	private TunnelBrokerUtil() {
	}
	
	/**
	 * initial method of Tunnelbroker.
	 * 
	 * At this method the following works:
	 * 		- deleting old ip addresses and tunnels
	 *      - setting the route to the CC
	 */
	public static boolean initTunnelBroker(TunnelBrokerTopology data) {
		boolean deleteTunnels = true;							//default value
		
        
        /* Test Linux version. When it is not supported, an error message is logged 
         * and the Tunnelbroker is not started.
         */
        if (!SystemSettings.isRightSuseVersion()) {
            log.error("TunnelBroker not started, because installed Linux version is not supported");
            return false;
        }
		
		
		if (ConfigData.isSoftGateStandalone()) {
			//Tunnelbroker will not run on SoftGates in Standalone Mode
			log.info("TunnelBroker is not started, due to deployment Standalone SoftGate");
			return false;
		}
		
		//initialize config type of DX100
		if (!ConfigData.setConfigType(ConfigData.HiPath4000.SOCO2)) {
		    return false;
		}
		
		//if IP Address of running CC is not set, TunnelBroker will not run
		if (ConfigData.getIpAddrCCRunningTB().equals("0.0.0.0")) {
			log.warn("TunnelBroker is not started, because IP Address for running CC is not configured");
			return false;
		}
		
		// Idle mode returns true before the kernel module is loaded and before any cleanup, so the
		// daemon still polls.
		if (ConfigData.getIpAddrNGS().equals("0.0.0.0")) {
			//if IP Address from NGS-server is not set, TunnelBroker runs in idle mode  
			log.info("No IP Address for NGS configured - TunnelBroker runs in idle mode till NGS IP is configured");
			return true;
		}
		
		
		//initialization and start of TunnelBroker
		log.debug("initTunnelBroker(): activate Kernel Modul ip6_tunnel");
	 	SystemSettings.activateKernelMod();    //activate kernel module ip6_tunnel
		// Tunnels are kept only when the stop was for an update and the saved update data loads
		// without error.
		if (SystemSettings.isStoppedDueToUpdate()) { //if Tunnelbroker was stopped due to update, tunnels will not be deleted
			log.info("Tunnelbroker was stopped due to an webservice update");
			if (SystemSettings.updateDataAvailable()) {
				if (data.getDataOfUpdate()) {
					deleteTunnels = false;
				} else {
					log.warn("errors detected while loading data from update - existing tunnels will be deleted and rebuilt");
				}
			}
			// The trigger is removed whether or not the data loaded, so the next start cleans up
			// normally.
			SystemSettings.removeUpdateTrigger();
		}
		if (deleteTunnels) {			        
			TunnelBrokerTopology.deleteIpIp6Tunnels();  //cleanse old IPv6/IPv4-Tunnels from DX100 Server 
			SystemSettings.deleteIpv6Address();  //delete IPv6-address from DX100 Server
			SystemSettings.deleteOldIpv6Address();  //delete old IPv6-address from DX100 Server
		}
		// The route to the CC is added whether the old tunnels were kept or deleted.
		SystemSettings.addIPv4RouteToCC();
		return true;
	}

	
	/**
	 * Ends the thread that runs the poll cycles, then stops the Tunnelbroker. A command of the poll
	 * cycle may swallow one interrupt, so the interrupt is repeated until the thread ends.
	 */
	public static void stopTunnelBroker(Thread pollThread, TunnelBrokerTopology data) {
		try {
			while (pollThread.isAlive()) {
				pollThread.interrupt();
				pollThread.join(1000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		closeTunnelBroker(data);
	}

	/**
	 * stops the Tunnelbroker
	 * 
	 * Deletes all IPv6/IPv4-tunnels and the IPv6-addresses, unless the Tunnelbroker is stopped due to an
	 * update and its data could be saved. Tunnelbroker recreates all necessary tunnels when it is started.
	 */
	public static void closeTunnelBroker(TunnelBrokerTopology data) {
		log.debug("closeTunnelBroker()");
		boolean deleteTunnels = true;             //default value
		// Tunnels survive only if the update data is saved; otherwise they are deleted and rebuilt
		// after restart.
		if (SystemSettings.isStoppedDueToUpdate()) {
			log.debug("Tunnelbroker is stopped due to an webservice update - save data - tunnels are not deleted");
			if (data.saveDataForUpdate()) {
				deleteTunnels = false;
			} else {
				log.warn("errors detected while storing data for update - tunnels will be deleted and rebuilt after restart of tunnelbroker");
			}
		}				
		if (deleteTunnels) {
			data.deleteAllTunnels();
			log.debug("delete IPv6 address");
			SystemSettings.deleteIpv6Address();  //delete new IPv6-address from NGS
			SystemSettings.deleteOldIpv6Address();  //delete old IPv6-address from NGS
		}
		// Always cleared, so the next start does not see home data from this run.
		data.clearHomeGatewayDataSave();
		log.info("Tunnelbroker is stopped");
	}

	
	/**
	 * runs one poll cycle of the Tunnelbroker
	 * 
	 * this method is called repeatedly till Tunnelbroker is stopped; it waits for the poll timer period at its end. 
	 */
	public static void runTunnelBroker(TunnelBrokerTopology data) {
		boolean ngsIpConfigured = true;
		IPEntryManagerServerStub.IPEntry[] ngsDatabase = null;
		IPEntryManagerClient ngsclient = null;                  //communication to NGS-Server
		
		log.debug("runTunnelBroker started");
		
		// Taken before reloadIpAddrNGS so that the reloaded value can be compared with it.
		String ngsIpAddress = ConfigData.getIpAddrNGS();        //save NGS Ip address for later check, if it was changed
		// An unset NGS address, IPv4 or IPv6, skips all NGS work and the cycle only sleeps.
		if (ConfigData.reloadIpAddrNGS().equals("0.0.0.0") || ConfigData.reloadIpAddrNGS().equals("[::]")){
		    ngsIpConfigured = false;
		} else if (!ConfigData.getIpAddrNGS().equals(ngsIpAddress)) {
			if (log.isInfoEnabled()) {
				log.info("Tunnelbroker got new IP Address for NGS: " + ConfigData.getIpAddrNGS());
			}
		}
		
		
		try {
		                                                        //client uses the NGS cache file for best effort
			log.debug("create new ngsclient");
			ngsclient = new IPEntryManagerClient(ConfigData.getIpAddrNGS(), ConfigData.getNgsDataCacheFileName());
		} catch (GeneralSecurityException e) {
			log.error("Could not create ngsclient: " + e);
		} catch (IOException e) {
			log.error("Could not create ngsclient: " + e);
		}
		if (ngsIpConfigured && ngsclient != null) {
		    String pollTimerPeriod = null;              //for getting poll-timer-period        
			if (!ConfigData.isSecureMode()) {
				pollTimerPeriod = ngsclient.getProperty("tunnel-broker.poll-timer-period");
			}                                   
			if (pollTimerPeriod != null) {
				PollTimer.setPollTimer(pollTimerPeriod);   //set poll-timer-period
			}
			
			                                               
			// During an IPv6 address change the NGS data is not polled; counts 2 and 3 do the two
			// steps in order, and any other count does nothing this cycle.
			if (PollTimer.isIpv6AddrChange()) {            //cntPolling = 2 or 3 due to IPv6-address change during poll
				switch (PollTimer.getCntPollingInt()) {
				case 2: log.info("IPv6 address changed, route to new tunnel(s)");
					data.rerouteToNewTunnelsWithChangedIpv6Addr();
					break;
				case 3: log.info("IPv6 address changed, delete old tunnel(s)");
					data.deleteOldTunnelsWithChangedIpv6Addr();
					if (data.ipv6AddrOfHomeGatewayChanged()) {
	                   SystemSettings.deleteOldIpv6Address();  //delete old IPv6 address, if it was changed
					}
					data.clearHomeEntriesWithChangedIpv6();    //clean up
					log.info("IPv6 address change completed");
					break;
				}
			} else {
			    String ipentryChangeCounter = null;		   //for getting value of NGS change counter	
			    if (!ConfigData.isSecureMode()) {
			    	ipentryChangeCounter = ngsclient.getProperty("ngs-data.ipentry-change-counter");
			    }
				if (ipentryChangeCounter != null) {
					PollTimer.setNgsChangeCounter(ipentryChangeCounter);  //set current IPEntry change counter
				}
				if (!ConfigData.isSecureMode()) {
				    ngsDatabase = ngsclient.retrieveAllIPEntriesByPBX(-1, -1, -1);    //retrieve data from NGS-Server
				}
				// In secure mode nothing is fetched from NGS, so data comes only from the cache
				// file.
				if (ngsDatabase == null) {
					log.info("TunnelBroker: No data from NGS-Server available. Using cache file, if available");
					File f = new File(ConfigData.getNgsDataCacheFileName());
					if (f.exists()) {
					    log.debug("Retrieve data from cache");
						ngsDatabase = ngsclient.retrieveAllIPEntriesFromCache();   //retrieve data from cache file (best effort)
					} else { 
					    log.debug("No cache file available");
					}
				}
				if (log.isDebugEnabled()) {                                 //only for debugging TunnelBroker
					log.debug("NGS IP-Address:        " + ConfigData.getIpAddrNGS());
					log.debug("NGS Cache Path:        " + ConfigData.getNgsDataCacheFileName());
					log.debug("NGS changeCounter:     " + PollTimer.getNgsChangeCounter());
				}
				                            		//run, if data from NGS-Server /cache file is available
				if (ngsDatabase != null) {
					if (log.isDebugEnabled()) {
						log.debug("Size of NGS Database: " + ngsDatabase.length);
					}
					boolean changedData = false;    //NGS-Data changed since last poll
					if (log.isDebugEnabled()) {
						log.debug("Flag routingError:     " + data.isRoutingError());
						log.debug("old NGS changeCounter: " + PollTimer.getNgsChangeCounterSave());
					}
					// A null saved counter means no poll has completed yet, so the first cycle
					// with data always counts as changed.
					if (PollTimer.getNgsChangeCounterSave() == null || !PollTimer.getNgsChangeCounterSave().equals(PollTimer.getNgsChangeCounter())) {
						changedData = true;             //NGS-Data changed since last poll 
						if (log.isDebugEnabled()) {
							log.debug("NGS-Data has been changed (new changeCounter: " + PollTimer.getNgsChangeCounter() + ")");
						}
					}					
					if (changedData || data.isRoutingError()) {     //data from NGS changed or routing problems ocurred
					    // Cleared before rebuilding so that a routing error raised during this
					    // rebuild forces another rebuild next cycle.
					    data.setRoutingError(false);				//init, in case routing error occurs again
					    log.debug("tunnelbroker: setHomeGateway");
						data.setHomeGateway(ngsDatabase);           //get data from homegateway 
						if (!data.homeGatewayDataIsEmpty()) {		//received HomeGateway data from NGS
							log.debug("set IPv6 address");
							boolean ipv6AddrError = false;
							ArrayList<IPEntryManagerServerStub.IPEntry> homeData = data.getHomeGatewayData();
							for (IPEntryManagerServerStub.IPEntry c : homeData) {             //set IPv6 address(es) 
								// Only entries of address type 4, 5 or 6 get an IPv6 address, and
								// only when newIpv6Address reports it is not yet set.
								if ( (c.getTypeOfAddress() == 4 || c.getTypeOfAddress() == 5 || c.getTypeOfAddress() == 6) && 
									  SystemSettings.newIpv6Address(c.getIpv6Address(), c.getIpv6PrefixLength(), c.getIpv6IfName())) {
									if (!SystemSettings.setIPv6Addr(c.getIpv6Address(), c.getIpv6PrefixLength(), c.getIpv6IfName())) {
										log.error("Tunnelbroker could not set IPv6 address " + c.getIpv6Address() + "/" + c.getIpv6PrefixLength() + " on " + c.getIpv6IfName());
										log.warn("Tunnelbroker does not install any tunnel");
										// cTemp is the same object as c, so the entry in homeData
										// also gets the address "::0" before it is acknowledged.
										IPEntryManagerServerStub.IPEntry cTemp = c;
										cTemp.setIpv6Address("::0");
										if (!ConfigData.isSecureMode()) {
											ngsclient.acknowledgeIPEntry(cTemp);   
										}
										// Any failed address skips remote data and tunnel
										// installation for this whole cycle, but later entries in
										// homeData still get their addresses set.
										ipv6AddrError = true;                           //only when IPv6 address is set, a tunnel can be built
									} else {
										if (!ConfigData.isSecureMode()) {
											if (log.isDebugEnabled()) {
												log.debug("send acknowledge for IPv6 address: " + c.getIpv6Address());
											}
									    	ngsclient.acknowledgeIPEntry(c);   
									    } else {
									    	if (log.isDebugEnabled()) {
									    		log.debug("cannot send acknowledge for IPv6 address: " + c.getIpv6Address() + " due to SecurityMode");
									    	}
									    }
									}
								}
							}
							if (!ipv6AddrError) {
                                data.setRemoteData(ngsDatabase);            //get data from  remote gateways 
								ArrayList<IPEntryManagerServerStub.IPEntry> homeIPv6AddrToDel = data.checkTunnelInstallation(ngsclient);
								if (!homeIPv6AddrToDel.isEmpty()) {
									for (IPEntryManagerServerStub.IPEntry c : homeIPv6AddrToDel) {          //delete DX100 IPv6 addresses, because of failure during tunnel installation
										// The address is only removed when no other tunnel still
										// uses it.
										if (!data.checkIPv6AddrStillInUse(c.getIpv6Address())) {
											SystemSettings.delIPv6Addr(c.getIpv6Address(), c.getIpv6PrefixLength(), c.getIpv6IfName());
										}
									}
								}
							}
						} else if (data.homeGatewayDataSaveIsEmpty()) {
							log.debug("No IPv6 data for Homegateway found");
						} else {                                  // HomeGatewayData is empty (from current poll) but not empty from save
							data.deleteAllTunnels();              // So all tunnelbroker tunnels are deleted as well as the IPv6 address
                            SystemSettings.deleteIpv6Address();   //delete new IPv6-address
                            data.clearHomeGatewayDataSave();
						}
					}
					// Only reached when data was available, so a cycle without data leaves the
					// saved counter alone and the change is still detected later.
					PollTimer.setNgsChangeCounterSave(PollTimer.getNgsChangeCounter());   //next value becomes old value
				} else {
					log.info("TunnelBroker: no NGS data available");
				}
			}
		}
		try {
			if (log.isDebugEnabled()) {
				log.debug("Tunnelbroker: wait for " + PollTimer.getPollTimerPeriod()/1000 + " secondes");
			}
			// The period is in milliseconds, as the log above divides it by 1000 to get seconds.
			Thread.sleep(PollTimer.getPollTimerPeriod());
		} catch (InterruptedException  e) {
			log.debug("Tunnelbroker thread got an interrupt");
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
	
}
