/*
 * Renders this node's LAN settings as an HTML table. The node is worked out from the host name
 * first. Then, for each of the four LAN prefixes in their fixed order, the matching DB properties
 * become rows, labelled from the IPConfigurationMessages bundle of the caller's locale. A database
 * failure is logged and ends the row loop early, but the table is still closed and returned with
 * the rows built so far.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.common.Tools;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

/**
 * The LAN settings of this node as stored in the DB: customer, IPDA, corosync and atlantic LAN.
 * Settings kept per node (key part node1, node2 or nodeQ) are shown for this node only.
 */
public class LanOverviewManager implements LanOverviewInterface {

	private static final Logger LOG = Logger.getLogger(LanOverviewManager.class);
	private static final String[] LANS = { "customer-lan", "ipda-lan", "corosync-lan", "atlantic-lan" };
	/**
	 * Finds the first node part anywhere in a setting name; a setting without one is shown on
	 * every node.
	 */
	private static final Pattern NODE_PART = Pattern.compile("node(1|2|Q)");

	@Override
	public String getLanOverviewAsHTML(Locale locale) {
		String content = "";
		String newline = System.getProperty("line.separator");
		ResourceBundle local = ResourceBundle.getBundle("IPConfigurationMessages", locale);
		String myNode = getMyNode();

		content += "<h2>" + local.getString("status.menu.lanOverview") + " (" + myNode + ")</h2>" + newline;
		content += "<p></p>" + newline;
		content += "<table border=\"0\" cellpadding=\"5\" style=\"table-layout: auto;\">" + newline;
		content += "<tr align=\"left\"><th>LAN</th><th>" + local.getString("status.lan.setting") + "</th><th>"
				+ local.getString("status.lan.value") + "</th></tr>" + newline;
		EntityManager em = null;
		try {
			em = DBTools.createTransactionalEntityManager();
			for (String lan : LANS) {
				for (Property p : DBTools.getPropertiesByCategory(lan + ".%", em)) {
					// Strips the LAN prefix and its separator. For example, key
					// ipda-lan.node2.address gives setting node2.address, which is then skipped
					// unless this node is node2.
					String setting = p.getKey().substring(lan.length() + 1);
					Matcher m = NODE_PART.matcher(setting);
					if (m.find() && !m.group().equals(myNode)) {
						continue;
					}
					content += "<tr align=\"left\"><td>" + local.getString("status.lan." + lan) + "</td><td>" + setting
							+ "</td><td>" + (p.getValue() == null ? "" : p.getValue()) + "</td></tr>" + newline;
				}
			}
			DBTools.closeTransactionalEntityManager(em);
		} catch (Exception e) {
			LOG.error("getLanOverviewAsHTML() : ", e);
			if (em != null && em.isOpen()) {
				em.close();
			}
		}
		content += "</table>" + newline;
		return content;
	}

	/**
	 * node1, node2 or nodeQ, by this host's name in system.name-node1/2 and system.nameQuorumNode;
	 * node1 when none of them matches.
	 */
	private String getMyNode() {
		String hostname = "";
		try {
			hostname = Tools.getSystemHostName();
		} catch (Exception e) {
			LOG.error("getMyNode() : ", e);
		}
		// node2 is tested before the quorum node. A property that is not set gives null, which
		// equals never matches, so the result falls back to node1.
		if (hostname.equals(DBUtils.getProperty("system.name-node2"))) {
			return "node2";
		}
		if (hostname.equals(DBUtils.getProperty("system.nameQuorumNode"))) {
			return "nodeQ";
		}
		return "node1";
	}
}
