/*
 * Runs runTunnelBroker in a loop on one topology object it owns and exposes, until the thread is
 * interrupted.
 */
package com.fennora.soco.tunnelbroker.servlet;

import com.fennora.soco.tunnelbroker.TunnelBrokerTopology;
import com.fennora.soco.tunnelbroker.TunnelBrokerUtil;

public class TunnelBrokerActiveHost extends Thread {
    private TunnelBrokerTopology data = new TunnelBrokerTopology();

    @Override
    public void run() {
        // Interruption is only checked between calls, so a call already running finishes before
        // the loop ends.
        while (!this.isInterrupted()) {
            TunnelBrokerUtil.runTunnelBroker(data);
        }
    }

    public TunnelBrokerTopology getData() {
        return data;
    }
}
