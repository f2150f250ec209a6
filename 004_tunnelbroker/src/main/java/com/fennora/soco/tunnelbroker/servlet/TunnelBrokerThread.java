/*
 * Servlet whose lifecycle drives the background tunnel broker thread. The constructor creates the
 * thread, init starts it only when initTunnelBroker succeeds on that thread's topology, and
 * destroy hands the thread and its topology to stopTunnelBroker.
 */
package com.fennora.soco.tunnelbroker.servlet;

import com.fennora.soco.tunnelbroker.TunnelBrokerUtil;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class TunnelBrokerThread extends HttpServlet {
    private static final long serialVersionUID = 1L;
    final private static Logger LOG = Logger.getLogger(TunnelBrokerThread.class);

    /**
     * Marked transient because Thread is not serializable while the servlet is.
     */
    private transient TunnelBrokerActiveHost tunnelBrokerActiveHost;

    public TunnelBrokerThread() {
        tunnelBrokerActiveHost = new TunnelBrokerActiveHost();
    }

    public void init(ServletConfig config) throws ServletException {
        LOG.info("Tunnelbroker Thread started");
        if (TunnelBrokerUtil.initTunnelBroker(
                tunnelBrokerActiveHost.getData())) {
            LOG.info("initTunnelBrokerThread returns true");
            // Starting happens only after initialization succeeds; on failure the thread stays
            // unstarted and no broker loop runs.
            tunnelBrokerActiveHost.start();
        } else {
            LOG.info("initTunnelBrokerThread returns false");
        }
    }

    public void destroy() {
        // Interrupt does not wait for the loop to end, so the thread is joined before closing to
        // avoid overlapping a runTunnelBroker call still in progress.
        TunnelBrokerUtil.stopTunnelBroker(tunnelBrokerActiveHost, tunnelBrokerActiveHost.getData());
        LOG.debug("Tunnelbroker servlet stopped");
    }

}
