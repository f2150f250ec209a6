package com.fennora.soco.tunnelbroker.daemon;

import com.fennora.soco.tunnelbroker.TunnelBrokerTopology;
import com.fennora.soco.tunnelbroker.TunnelBrokerUtil;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Lets the Tunnelbroker run in an endless loop, when system is booted.
 * 
 * Initializes the tunnelbroker, runs its poll cycles and cleans up on shutdown.
 * 
 */
public class TunnelBrokerDaemon {

	private static TunnelBrokerTopology data = new TunnelBrokerTopology();      //tunnel topology data
	private static final String LOG4J_CONFIG_FILE = "/opt/webservice/install/tunnelbroker-log4j.xml";
	private static final Logger LOG = Logger.getLogger(TunnelBrokerDaemon.class);
	
	static {
		DOMConfigurator.configure(LOG4J_CONFIG_FILE);
	}
	
	/**
	 * Main-Method for Tunnelbroker.
	 */
	public static void main(String[] args) {
		final Thread mainThread = Thread.currentThread();
		// Registered before init, so cleanup also runs when init returns false and main ends.
		Runtime.getRuntime().addShutdownHook(new Thread() {           //Shutdown Hook for cleanup of the IPv6 tunnels
			@Override
			public void run() {
				LOG.debug("Tunnelbroker will be stopped, addShutdownHook is called");
				TunnelBrokerUtil.stopTunnelBroker(mainThread, data);
			}
		});
		LOG.info("Tunnelbroker started");
		if (TunnelBrokerUtil.initTunnelBroker(data)) {
			LOG.debug("initTunnelBroker returns true");
			// The loop ends when the shutdown hook interrupts it; the hook then cleans up.
			while (!Thread.currentThread().isInterrupted()) {
				TunnelBrokerUtil.runTunnelBroker(data);
			}
		}
	}
			
}
