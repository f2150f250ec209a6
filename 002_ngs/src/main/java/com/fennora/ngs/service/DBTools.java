package com.fennora.ngs.service;

import com.fennora.ngs.domain.ActionResult;
import com.fennora.ngs.domain.IPEntry;
import com.fennora.ngs.domain.IPEntryPK;
import com.fennora.ngs.domain.IPEntryTools;
import com.fennora.ngs.domain.IPSetupProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SgInitialCfg;
import com.fennora.ngs.domain.SnmpConfig;
import com.fennora.ngs.domain.SoftGateConfigEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;

import org.apache.log4j.Logger;

/**
 * System wide accessible tools for database access.
 * 
 * <p>
 * This class has a set of unified methods to handle the database access.
 * 
 */
@SuppressWarnings("unused")
public final class DBTools {

	/**
	 * Logger to report events, problems.
	 */
	private static final Logger LOG = Logger.getLogger(DBTools.class);

	/**
	 * Shell script to initialize Apache2.
	 */
	private static final String APACHE_INIT_SCRIPT = "/opt/webservice/install/init_apache2.sh";

	/**
	 * Shell Script for Disaster Harddisk
	 */
	private static final String CREATE_HD_SCRIPT = "/opt/webservice/install/create-disaster-hd.sh";

	/**
	 * The first line of this file is parsed as an integer and compared with the mode constants
	 * below.
	 */
	private static final String UI_MODE_FILE = "/var/opt/webservice/ui_mode.conf";
	private static final int CLASSICAL_MODE = 0;
	private static final int SECURITY_MODE = 1;
	/**
	 * Name of the persistence unit that corresponds to the used configuration
	 * for this Application.
	 */
	private static final String PERSISTENCE_UNIT_NAME = "nsgdata";

	/**
	 * Used to connect to this Database Application.
	 */
	private static Map<String, String> dBProperties = new HashMap<String, String>();

	/**
	 * Abstraction of the real used configuration.
	 */
	private static EntityManagerFactory emf;

	/**
	 * Specialized Abstraction of the real used configuration for user management.
	 */
	private static EntityManagerFactory emfUser;
	
	/**
	 * Constant to handle categories and subcategories concept.
	 */
	public static final String NGS_SERVER_CATEGORY = "ngs-server.%";
	/**
	 * Category constants are LIKE patterns for getPropertiesByCategory. Example: "dns.%" matches
	 * "dns.server". CIRCUIT_CATEGORY has no dot, so it matches any key starting with
	 * "private-circuit".
	 */
	public static final String HP4K_CATEGORY = "lan-wizard-hp4k.%";
	public static final String OS4K_CATEGORY = "lan-wizard-os4k.%";
	public static final String ATLANTIC_LAN_CATEGORY = "atlantic-lan.%";
	public static final String CUSTOMER_LAN_CATEGORY = "customer-lan.%";
	public static final String INTERNAL_LAN_CATEGORY = "internal-lan.%";
	public static final String COROSYNC_LAN_CATEGORY = "corosync-lan.%";
	public static final String IPDA_LAN_CATEGORY = "ipda-lan.%";
	public static final String SBC_WAN_CATEGORY = "sbc-wan.%";
	public static final String SYSTEM_CATEGORY = "system.%";
	public static final String SYSTEM_HIDDEN_CATEGORY = "system-hidden.%";
	public static final String SNS_CATEGORY = "sns.%";
	public static final String DNS_CATEGORY = "dns.%";
	public static final String NTP_CATEGORY = "ntp.%";
	public static final String CIRCUIT_CATEGORY = "private-circuit%";

	/*
	 * static initializer.
	 */
	static {
		// Credentials from Resources are passed as overrides to the persistence unit. This runs
		// once, on first use of the class.
		dBProperties.put("eclipselink.jdbc.user",
				Resources.getDbProperties().getProperty("NGS_USER"));
		dBProperties.put("eclipselink.jdbc.password",
				Resources.getDbProperties().getProperty("NGS_PASSWORD"));
		emf = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME,
				dBProperties);
	}

	/**
	 * constructor.
	 */
	private DBTools() {

	}

	/**
	 * Create new EntityManager with an already started transaction.
	 * 
	 * @return	EntityManager
	 */
	public static EntityManager createTransactionalEntityManager() {

		// Every caller gets its own manager with a started transaction. It must be ended with
		// closeTransactionalEntityManager or rollbackTransactionalEntityManager.
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		return em;
	}

	/**
	 * Commits the transaction started by createTransactionalEntityManager, then closes the manager
	 * so it cannot be reused.
	 */
	public static void closeTransactionalEntityManager(EntityManager em) {

		em.getTransaction().commit();
		em.close();
	}

	/**
	 * Discards every change of this transaction, including ones already flushed.
	 */
	public static void rollbackTransactionalEntityManager(EntityManager em) {

		em.getTransaction().rollback();
		em.close();
	}

	/**
	 * emf is only created in the static initializer, so after this no new manager can be created
	 * for the rest of the JVM's life.
	 */
	public static void closePersistency() {

		emf.close();
	}

	// ///////////////////////////////////
	// IPEntry Methods
	// ///////////////////////////////////

	/**
	 * Unified Call to the database for saving an IPEntry object's state.
	 * 
	 * @param ipEntry
	 *            : a Bean holding the info about the PBX/GW nodes.
	 * 
	 * @return true if the method succeeded; false a problem occurred
	 */
	public static boolean setIPEntry(IPEntry ipEntry) {

		// Evaluate ID to check which operation is to be done
		ipEntry.setId(IPEntryTools.getIPEntryId(ipEntry));

		IPEntry dbIpEntry = null;
		EntityManager em = createTransactionalEntityManager();
		try {
			// This must run before merge. It compares the incoming IPv6 data with the row as it is
			// stored now, and after the merge the managed row would already hold the new values.
			setIpv6StatusNotify(ipEntry, em);
			// The counter is incremented in the same transaction as the entry, so both are committed
			// or rolled back together.
			incChangeCounter(em);
			// merge returns the managed instance rather than null, so failures surface as exceptions,
			// not as false.
			dbIpEntry = em.merge(ipEntry);
			em.flush();
		} catch (RuntimeException e) {
			rollbackTransactionalEntityManager(em);
			throw e;
		}
		closeTransactionalEntityManager(em);

		if (LOG.isDebugEnabled()) {
			LOG.debug("setIPEntry() : " + ipEntry.toString());
		}
		return dbIpEntry != null;
	}

	/**
	 * 
	 * @param id
	 * @return IPEntry object if exist, otherwise null
	 */
	public static IPEntry getIPEntry(String id) {

		// A whole transaction is opened just for the read. The returned entity is detached once
		// the manager is closed.
		IPEntry ipEntry = null;
		EntityManager em = createTransactionalEntityManager();
		ipEntry = em.find(IPEntry.class, id);
		closeTransactionalEntityManager(em);
		return ipEntry;
	}

	/**
	 * 
	 * @param ipEntry
	 *            : a Bean holding the info about the PBX/GW nodes.
	 * 
	 * @return: true if the method succeeded; false a problem occurred
	 */
	public static synchronized boolean notifyIPEntry(IPEntry ipEntry, EntityManager em) {

		// Evaluate ID to check which operation is to be done
		ipEntry.setId(IPEntryTools.getIPEntryId(ipEntry));
		// Uses the caller's manager and transaction and does not commit. Unlike setIPEntry, it
		// neither recomputes the IPv6 status nor increments the change counter.
		IPEntry dbIPEntry = null;
		String ipID = ipEntry.getId();
		dbIPEntry = retrieveIPEntryByDBId(ipID, em);
		if (dbIPEntry != null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("IPEntry ID: " + retrieveIPEntryByDBId(ipEntry.getId(), em).getId());
				LOG.debug("IPEntry V6 Prefix: " + retrieveIPEntryByDBId(ipEntry.getId(), em).getIpv6PrefixLength());
				LOG.debug("IPEntry V6 IF: " + retrieveIPEntryByDBId(ipEntry.getId(), em).getIpv6IfName());
				LOG.debug("IPEntry V6 address: "
						+ retrieveIPEntryByDBId(ipEntry.getId(), em).getIpv6Address());
			}
			// An empty incoming IPv6 field never wipes a stored one. Example: incoming prefix
			// length 0 with a stored 64 keeps 64. Address and interface name behave the same way
			// when null or empty.
			if ((ipEntry.getIpv6Address() == null || ipEntry.getIpv6Address().isEmpty())
					&& (dbIPEntry.getIpv6Address() != null && !dbIPEntry.getIpv6Address().isEmpty())) {
				ipEntry.setIpv6Address(dbIPEntry.getIpv6Address());
			}
			if ((ipEntry.getIpv6IfName() == null || ipEntry.getIpv6IfName().isEmpty())
					&& (dbIPEntry.getIpv6IfName() != null && !dbIPEntry.getIpv6IfName().isEmpty())) {
				ipEntry.setIpv6IfName(dbIPEntry.getIpv6IfName());
			}
			if (ipEntry.getIpv6PrefixLength() == 0 && dbIPEntry.getIpv6PrefixLength() > 0) {
				ipEntry.setIpv6PrefixLength(dbIPEntry.getIpv6PrefixLength());
			}
		}
		IPEntry dbIpEntry = null;
		dbIpEntry = em.merge(ipEntry);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("notifyIPEntry() : " + ipEntry.toString());
		}
		return dbIpEntry != null;
	}

	/**
	 * 
	 * @param id
	 * 
	 * @return : IPEntry
	 */
	public static IPEntry retrieveIPEntryByDBId(String id, EntityManager em) {

		IPEntry ipEntry = null;
		ipEntry = em.find(IPEntry.class, id);
		return ipEntry;
	}

	/**
	 * 
	 * @param id
	 * 
	 * @return : true if the method succeeded; false a problem occurred
	 */
	public static boolean deleteIPEntryByDBId(String id, EntityManager em) {

		// Returns false when no row exists. After a delete it returns the result of the counter
		// increment.
		boolean res = false;
		IPEntry dbIpEntry = em.find(IPEntry.class, id);

		if (dbIpEntry != null) {

			em.remove(dbIpEntry);
			em.flush();
			res = incChangeCounter(em);

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteIPEntry() : " + dbIpEntry.toString());
			}
		}
		return res;
	}

	/**
	 * 
	 * @param ipEntryPK
	 *            : an Object holding sub keys for PBX/GW nodes.
	 * 
	 * @return : List of IPEntries
	 */
	public static IPEntry[] retrieveAllIPEntriesById(IPEntryPK ipEntryPK,
			EntityManager em) {
		// A key field of -1 acts as a wildcard and adds no condition. The WHERE clause is built in
		// a fixed field order. Example: key (3,-1,-1,-1,-1,-1) gives "SELECT ip from IPEntry ip
		// WHERE ip.pbxNumberLevel0 = :pbxNumberLevel0 ". With every field at -1 there is no WHERE
		// clause, so every entry is returned.
		String basic = "SELECT ip from IPEntry ip ";
		String where = "WHERE ";
		String and = "AND ";
		String pbx0 = "ip.pbxNumberLevel0 = :pbxNumberLevel0 ";
		String pbx1 = "ip.pbxNumberLevel1 = :pbxNumberLevel1 ";
		String pbx2 = "ip.pbxNumberLevel2 = :pbxNumberLevel2 ";
		String ltu = "ip.ltuNumber = :ltuNumber ";
		String pbc = "ip.pbcNumber = :pbcNumber ";
		String tofa = "ip.typeOfAddress = :typeOfAddress ";

		String sql = "";

		if (ipEntryPK.getPbxNumberLevel0() != -1) {
			sql = sql.equals("") ? where + pbx0 : sql + and + pbx0;
		}
		if (ipEntryPK.getPbxNumberLevel1() != -1) {
			sql = sql.equals("") ? where + pbx1 : sql + and + pbx1;
		}
		if (ipEntryPK.getPbxNumberLevel2() != -1) {
			sql = sql.equals("") ? where + pbx2 : sql + and + pbx2;
		}
		if (ipEntryPK.getLtuNumber() != -1) {
			sql = sql.equals("") ? where + ltu : sql + and + ltu;
		}
		if (ipEntryPK.getPbcNumber() != -1) {
			sql = sql.equals("") ? where + pbc : sql + and + pbc;
		}
		if (ipEntryPK.getTypeOfAddress() != -1) {
			sql = sql.equals("") ? where + tofa : sql + and + tofa;
		}
		sql = basic + sql;

		// Parameter binding must repeat exactly the -1 checks used to build the query. Binding a
		// name the query lacks, or leaving one of its names unbound, makes the query fail.
		Query q = em.createQuery(sql);
		if (ipEntryPK.getPbxNumberLevel0() != -1) {

			q.setParameter("pbxNumberLevel0", ipEntryPK.getPbxNumberLevel0());
		}
		if (ipEntryPK.getPbxNumberLevel1() != -1) {

			q.setParameter("pbxNumberLevel1", ipEntryPK.getPbxNumberLevel1());
		}
		if (ipEntryPK.getPbxNumberLevel2() != -1) {

			q.setParameter("pbxNumberLevel2", ipEntryPK.getPbxNumberLevel2());
		}
		if (ipEntryPK.getLtuNumber() != -1) {

			q.setParameter("ltuNumber", ipEntryPK.getLtuNumber());
		}
		if (ipEntryPK.getPbcNumber() != -1) {

			q.setParameter("pbcNumber", ipEntryPK.getPbcNumber());
		}
		if (ipEntryPK.getTypeOfAddress() != -1) {

			q.setParameter("typeOfAddress", ipEntryPK.getTypeOfAddress());
		}
		List<IPEntry> listResult = (List<IPEntry>) q.getResultList();
		IPEntry[] ipEntries = new IPEntry[listResult.size()];
		ipEntries = listResult.toArray(ipEntries);
		return ipEntries;
	}

	/**
	 * 
	 * @param ipEntryPK
	 *            : an Object holding sub keys for PBX/GW nodes.
	 * 
	 * @return : an IPEntry
	 */
	public static IPEntry retrieveIPEntryById(IPEntryPK ipEntryPK, EntityManager em) {

		// The query has no ORDER BY, so when several entries match, which one comes first is left
		// to the database.
		IPEntry ipEntry = null;
		IPEntry[] ipEntries = retrieveAllIPEntriesById(ipEntryPK, em);
		if (ipEntries.length > 0) {
			ipEntry = ipEntries[0];
		}
		return ipEntry;
	}

	/**
	 * 
	 * @param ipEntryPK
	 *            : an Object holding sub keys for PBX/GW nodes.
	 * 
	 * @return : true if all matching entries were deleted
	 */
	public static boolean deleteAllIPEntriesById(IPEntryPK ipEntryPK, EntityManager em) {

		// An empty match returns true. Every match is deleted even after a false, and the counter
		// rises once per deleted row.
		boolean res = true; // optimistic assumption
		IPEntry[] ipEntries = retrieveAllIPEntriesById(ipEntryPK, em);
		for (IPEntry ipEntry : ipEntries) {
			res &= deleteIPEntryByDBId(ipEntry.getId(), em);
		}
		return res;
	}

	/**
	 * 
	 * @param pbxNumberLevel0
	 * @param pbxNumberLevel1
	 * @param pbxNumberLevel2
	 * 
	 * @return : List of IPEntries
	 */
	public static IPEntry[] retrieveAllIPEntriesByPBX(int pbxNumberLevel0,
			int pbxNumberLevel1, int pbxNumberLevel2,
			EntityManager em) {

		// LTU, PBC and address type are wildcarded.
		IPEntryPK ipEntryPK = new IPEntryPK(pbxNumberLevel0, pbxNumberLevel1,
				pbxNumberLevel2, -1, -1, -1);
		return retrieveAllIPEntriesById(ipEntryPK, em);
	}

	public static void setIpv6StatusNotify(IPEntry ipEntry, EntityManager em) {

		// Without IPv6 data the status is reset to 0 and the timestamp cleared. Unchanged IPv6
		// data keeps the stored status and timestamp. Changed data sets status 10, stamped with
		// the current time.
		if (IPEntryTools.isIPv6Empty(ipEntry)) {
			ipEntry.setIpv6Status(0);
			ipEntry.setIpv6StatusTimeStamp(null);
		} else {
			IPEntry dbIPEntry = retrieveIPEntryByDBId(
					IPEntryTools.getIPEntryId(ipEntry), em);
			if (IPEntryTools.isIPv6Equals(ipEntry, dbIPEntry)) {
				ipEntry.setIpv6Status(dbIPEntry.getIpv6Status());
				ipEntry.setIpv6StatusTimeStamp(dbIPEntry.getIpv6StatusTimeStamp());
			} else {
				ipEntry.setIpv6Status(10);
				ipEntry.setIpv6StatusTimeStamp(Calendar.getInstance());
			}
		}
	}

	public static void setIpv6StatusAcknowledge(IPEntry ipEntry, EntityManager em) {

	}

	// ///////////////////////////////////
	// SoftGateConfigEntry Methods
	// ///////////////////////////////////

	/**
	 * 
	 * @param sgConfigEntry
	 * 
	 * @return true if the method succeeded; false a problem occurred
	 */
	public static boolean notifySGConfigEntry(SoftGateConfigEntry sgConfigEntry, EntityManager em) {

		// LTU 0 is rejected and nothing is written.
		if (sgConfigEntry.getLtuNumber() == 0) {
			return false;
		}

		// Evaluate ID to check which operation is to be done
		sgConfigEntry.setId(SoftGateConfigEntry
				.getSoftGateEntryId(sgConfigEntry.getLtuNumber()));
		// The caller's lastUpdate is always replaced by the current time. The ID comes from the
		// LTU, so there is one entry per LTU.
		sgConfigEntry.setLastUpdate(Calendar.getInstance());
		SoftGateConfigEntry dbSgConfigEntry = null;
		dbSgConfigEntry = em.merge(sgConfigEntry);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("notifySGConfigEntry() : " + sgConfigEntry.toString());
		}
		return dbSgConfigEntry != null;
	}

	/**
	 * 
	 * @param ltu
	 * @return
	 */
	public static boolean deleteSGConfigEntryByLtu(int ltu, EntityManager em) {

		boolean res = false;
		String id = SoftGateConfigEntry.getSoftGateEntryId(ltu);
		SoftGateConfigEntry sgConfigEntry = em
				.find(SoftGateConfigEntry.class, id);

		if (sgConfigEntry != null) {

			em.remove(sgConfigEntry);
			em.flush();
			res = true;

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteSGConfigEntryByLtu() : " + sgConfigEntry.toString());
			}
		}
		return res;
	}

	/**
	 * 
	 * @param setupIPAddr
	 * @return
	 */
	public static boolean deleteSGConfigEntryBySetupIP(String setupIPAddr,
			EntityManager em) {

		boolean res = false;
		SoftGateConfigEntry sgConfigEntry = null;

		// getSingleResult throws when no row, or more than one row, has this setup address.
		Query q = em
				.createQuery("SELECT e from SoftGateConfigEntry e WHERE e.setupIPAddress = :setupIPAddress");
		q.setParameter("setupIPAddress", setupIPAddr);
		sgConfigEntry = (SoftGateConfigEntry) q.getSingleResult();

		if (sgConfigEntry != null) {

			em.remove(sgConfigEntry);
			em.flush();
			res = true;

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteSGConfigEntryBySetupIP() : "
						+ sgConfigEntry.toString());
			}
		}
		return res;
	}

	/**
	 * 
	 * @param ltu
	 * @return
	 */
	public static SoftGateConfigEntry retrieveSGConfigEntryByLtu(int ltu,
			EntityManager em) {

		SoftGateConfigEntry sgConfigEntry = null;
		String id = SoftGateConfigEntry.getSoftGateEntryId(ltu);
		sgConfigEntry = em.find(SoftGateConfigEntry.class, id);
		return sgConfigEntry;
	}

	/**
	 * 
	 * @param setupIPAddr
	 * @return
	 */
	public static SoftGateConfigEntry retrieveSGConfigEntryBySetupIP(
			String setupIPAddr, EntityManager em) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("retrieveSGConfigEntryBySetupIP called with ip: "
					+ setupIPAddr);
		}
		SoftGateConfigEntry sgConfigEntry = null;
		// getSingleResult throws when no row, or more than one row, has this setup address.
		Query q = em
				.createQuery("SELECT e from SoftGateConfigEntry e WHERE e.setupIPAddress = :setupIPAddress");
		q.setParameter("setupIPAddress", setupIPAddr);
		sgConfigEntry = (SoftGateConfigEntry) q.getSingleResult();
		if (LOG.isDebugEnabled()) {
			LOG.debug("query result: " + sgConfigEntry.getSetupIPAddress()
					+ " " + sgConfigEntry.getLtuNumber());
		}
		return sgConfigEntry;
	}

	@SuppressWarnings("unchecked")
	public static SoftGateConfigEntry[] retrieveAllSGConfigEntries(EntityManager em) {

		Query query = em.createQuery("SELECT sg FROM SoftGateConfigEntry sg");
		List<SoftGateConfigEntry> listResult = (List<SoftGateConfigEntry>) query
				.getResultList();
		SoftGateConfigEntry[] sgConfigEntries = new SoftGateConfigEntry[listResult
				.size()];
		sgConfigEntries = listResult.toArray(sgConfigEntries);
		return sgConfigEntries;
	}

	// ////////////////////
	// SgInitialCfg Methods
	// ////////////////////

	/**
	 * 
	 * @param sgInitialCfg
	 * 
	 * @return true if the method succeeded; false a problem occurred
	 */
	public static boolean notifySgInitialCfg(SgInitialCfg sgInitialCfg, EntityManager em) {
		// The ID is derived from the LTU string, and lastUpdate is replaced by the current time.
		String ltu = sgInitialCfg.getLtuNumberAsString();
		sgInitialCfg.setId(SgInitialCfg.getSgInitialCfgId(ltu));
		sgInitialCfg.setLastUpdate(Calendar.getInstance());
		LOG.info("ID: " + sgInitialCfg.getId());
		LOG.info("Timestamp: " + sgInitialCfg.getLastUpdate());
		LOG.info("Flag zlc: " + sgInitialCfg.isZlc());

		SgInitialCfg dbSgInitialCfg = null;
		dbSgInitialCfg = em.merge(sgInitialCfg);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("notifySgInitialCfg() : " + sgInitialCfg.toString());
		}
		return dbSgInitialCfg != null;
	}

	/**
	 * 
	 * @param ltu
	 * @return
	 */
	public static boolean deleteSgInitialCfgByLtu(int ltu, EntityManager em) {

		boolean res = false;
		String id = SgInitialCfg.getSgInitialCfgId(Integer.toString(ltu));
		SgInitialCfg sgInitialCfg = em.find(SgInitialCfg.class, id);

		if (sgInitialCfg != null) {

			em.remove(sgInitialCfg);
			em.flush();
			res = true;

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteSgInitialCfgByLtu() : " + sgInitialCfg.toString());
			}
		}
		return res;
	}

	/**
	 * 
	 * @param setupIPAddr
	 * @return
	 */
	public static boolean deleteSgInitialCfgBySetupIP(String setupIPAddr, EntityManager em) {

		boolean res = false;
		SgInitialCfg sgInitialCfg = null;

		// getSingleResult throws when no row, or more than one row, has this setup address.
		Query q = em.createQuery("SELECT e from SgInitialCfg e WHERE e.setupIPAddress = :setupIPAddress");
		q.setParameter("setupIPAddress", setupIPAddr);
		sgInitialCfg = (SgInitialCfg) q.getSingleResult();

		if (sgInitialCfg != null) {

			em.remove(sgInitialCfg);
			em.flush();
			res = true;

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteSgInitialCfgBySetupIP() : " + sgInitialCfg.toString());
			}
		}
		return res;
	}

	/**
	 * 
	 * @param ltu
	 * @return
	 */
	public static SgInitialCfg retrieveSgInitialCfgByLtu(int ltu, EntityManager em) {

		SgInitialCfg sgInitialCfg = null;
		String id = SgInitialCfg.getSgInitialCfgId(Integer.toString(ltu));
		sgInitialCfg = em.find(SgInitialCfg.class, id);
		return sgInitialCfg;
	}

	/**
	 * 
	 * @param setupIPAddr
	 * @return
	 */
	public static SgInitialCfg retrieveSgInitialCfgBySetupIP(String setupIPAddr, EntityManager em) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("retrieveSgInitialCfgBySetupIP called with ip: " + setupIPAddr);
		}
		SgInitialCfg sgInitialCfg = null;
		// getSingleResult throws when no row, or more than one row, has this setup address.
		Query q = em.createQuery("SELECT e from SgInitialCfg e WHERE e.setupIPAddress = :setupIPAddress");
		q.setParameter("setupIPAddress", setupIPAddr);
		sgInitialCfg = (SgInitialCfg) q.getSingleResult();
		if (LOG.isDebugEnabled()) {
			LOG.debug("query result: " + sgInitialCfg.getSetupIPAddress() + " " + sgInitialCfg.getLtuNumber());
		}
		return sgInitialCfg;
	}

	@SuppressWarnings("unchecked")
	public static SgInitialCfg[] retrieveAllSgInitialCfg(EntityManager em) {

		Query query = em.createQuery("SELECT sg FROM SgInitialCfg sg");
		List<SgInitialCfg> listResult = (List<SgInitialCfg>) query.getResultList();
		SgInitialCfg[] sgInitialCfgEntries = new SgInitialCfg[listResult.size()];
		sgInitialCfgEntries = listResult.toArray(sgInitialCfgEntries);
		return sgInitialCfgEntries;
	}

	// ///////////////////////////////////
	// SnmpConfig Methods
	// ///////////////////////////////////


	/**
	 * Unified Call to the database for saving a SnmpConfig object's state.
	 * 
	 * @param snmpConfig
	 *            : a Bean holding the info about the communication parameter with edge SNMP Agents.
	 * 
	 * @return true if the method succeeded; false a problem occurred
	 */
	public static boolean notifySnmpConfig(SnmpConfig snmpConfig, EntityManager em) {

		// A single fixed ID means at most one SNMP row. The caller's id and lastUpdate are
		// overwritten.
		snmpConfig.setId(SnmpConfig.getSnmpConfigId());
		snmpConfig.setLastUpdate(Calendar.getInstance());

		SnmpConfig dbSnmpConfig = null;
		dbSnmpConfig = em.merge(snmpConfig);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("notifySnmpConfig() : " + snmpConfig.toString());
		}
		return dbSnmpConfig != null;
	}

	/**
	 * Unified Call to the database for updating a SnmpConfig object's state.
	 * 
	 * @param snmpConfig
	 *            : a Bean holding the info about the communication parameter with edge SNMP Agents.
	 * 
	 * @return true if the method succeeded; false a problem occurred
	 */
	public static boolean updateSnmpConfig(SnmpConfig snmpConfig, EntityManager em) {

		// Unlike notifySnmpConfig, the id and lastUpdate given by the caller are kept.
		SnmpConfig dbSnmpConfig = null;
		dbSnmpConfig = em.merge(snmpConfig);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("updateSnmpConfig() : " + snmpConfig.toString());
		}
		return dbSnmpConfig != null;
	}

	/**
	 * Retrieve SNMP configuration.
	 * 
	 * @return a SnmpConfig object holding the SNMP communication parameter.
	 */
	public static SnmpConfig retrieveSnmpConfiguration(EntityManager em) {

		SnmpConfig snmpConfigEntry = null;
		snmpConfigEntry = em.find(SnmpConfig.class, SnmpConfig.getSnmpConfigId());
		return snmpConfigEntry;
	}

	/**
	 * Delete SNMP configuration.
	 * 
	 * @return true if the delete operation succeeded.
	 */
	public static boolean deleteSnmpConfiguration(EntityManager em) {

		boolean res = false;

		SnmpConfig snmpConfigEntry = em.find(SnmpConfig.class, SnmpConfig.getSnmpConfigId());

		if (snmpConfigEntry != null) {

			em.remove(snmpConfigEntry);
			em.flush();
			res = true;

			if (LOG.isDebugEnabled()) {
				LOG.debug("deleteSnmpConfiguration() : " + snmpConfigEntry.toString());
			}
		}
		return res;
	}

	// ///////////////////////////////////
	// Methods for IPEntry from HA IP config properties
	// ///////////////////////////////////
	/**
	 * Updates the system IPEntries of the CC nodes from the ipda-lan properties.
	 * 
	 */
	public static void updateIPEntryFromHAIPConfig(EntityManager em) {

		// The node1 interface is used for both the cca and the ccc entries.
		setIPEntrySystemValue(4, getProperty("ipda-lan.cca-ip-address", em),
				getProperty("ipda-lan.ethernet-interface-node1", em), em);
		setIPEntrySystemValue(5, getProperty("ipda-lan.ccb-ip-address", em),
				getProperty("ipda-lan.ethernet-interface-node2", em), em);
		setIPEntrySystemValue(6, getProperty("ipda-lan.ccc-ip-address", em),
				getProperty("ipda-lan.ethernet-interface-node1", em), em);
	}

	private static boolean setIPEntrySystemValue(int typeOfAddress,
			String ipv4Address, String ipv6IfName, EntityManager em) {

		// The key is fixed to (-1,-1,-1,0,0,0,type), so there is one row per type. An empty
		// address deletes that row and returns the delete result, which is false if no row
		// existed.
		IPEntry ipEntry = new IPEntry(-1, -1, -1, 0, 0, 0, typeOfAddress);
		if (ipv4Address.equals("")) {
			return deleteIPEntryByDBId(IPEntryTools.getIPEntryId(ipEntry), em);
		}
		// A stored row is reused so fields not set below keep their values. A slot number of -1 is
		// then normalized to 0.
		IPEntry dbIpEntry = em.find(IPEntry.class,
				IPEntryTools.getIPEntryId(ipEntry));
		if (dbIpEntry != null) {
			ipEntry = dbIpEntry;
		}
		if (ipEntry.getSlotNumber() == -1) {
			ipEntry.setSlotNumber(0);
		}
		ipEntry.setIpv4Address(ipv4Address);
		ipEntry.setIpv4NetMask(getProperty("ipda-lan.netmask", em));
		ipEntry.setVlanId(getProperty("ipda-lan.vlan-id", em));
		// An unparsable VLAN tag is logged and stored as 0 rather than aborting the update.
		int vlanTag = 0;
		try {
			vlanTag = Integer
					.parseInt(getProperty("ipda-lan.vlan-tag", em));
		} catch (Exception e) {
			LOG.error("setIPEntrySystemValue() ", e);
		}
		ipEntry.setVlanTag(vlanTag);
		ipEntry.setIpv6IfName(ipv6IfName);

		if (getProperty("system.multiNodeSystem", em).equals("20")
				|| getProperty("system.multiNodeSystem", em).equals("40")) {
			String ngsIP = getProperty("ipda-lan.ngs-ip-address", em);
			if (!ngsIP.equals("")) {
				LOG.debug("CC of APE system must be transfered to central NGS-DB");
				// A bare IPv6 address gets brackets, as literals are written in URIs. Example:
				// "fd00::1" becomes "[fd00::1]". An address already in brackets is left as is.
				if (ngsIP.contains(":") && !ngsIP.startsWith("[")) {
					ngsIP = "[" + ngsIP + "]";
				}
				// The remote copy always uses type 6 and the LTU from system.ccap-shelf-nr,
				// whatever type is being set locally.
				IPEntryManagerServerStub.IPEntry clientEntry = new IPEntryManagerServerStub.IPEntry();
				clientEntry.setPbxNumberLevel0(-1);
				clientEntry.setPbxNumberLevel1(-1);
				clientEntry.setPbxNumberLevel2(-1);
				clientEntry.setLtuNumber(Integer.parseInt(getProperty(
						"system.ccap-shelf-nr", em)));
				clientEntry.setPbcNumber(0);
				clientEntry.setSlotNumber(0);
				clientEntry.setIpv4Address(ipv4Address);
				clientEntry.setIpv4NetMask(getProperty("ipda-lan.netmask", em));
				clientEntry.setVlanId(ipEntry.getVlanId());
				clientEntry.setVlanTag(ipEntry.getVlanTag());
				clientEntry.setIpv6IfName(ipv6IfName);
				clientEntry.setTypeOfAddress(6);
				// The remote notify is skipped in secure UI mode. Its failures are only logged and
				// do not stop the local write.
				if (!isSecureMode()) {
					IPEntryManagerClient mm = null;
					try {
						mm = new IPEntryManagerClient(ngsIP,
								"/var/opt/webservice/ngsdata-cache.xml");
						mm.notifyIPEntry(clientEntry);
					} catch (GeneralSecurityException e) {
						LOG.error("setIPEntrySystemValue", e);
					} catch (IOException e) {
						LOG.error("setIPEntrySystemValue", e);
					}
				}
			}
		}
		// The && short-circuits, so the change counter is incremented only when the entry was
		// written.
		return (notifyIPEntry(ipEntry, em) && incChangeCounter(em));
	}

	/**
	 * check whether the UI is configured to secure mode
	 * 
	 * @return
	 */
	private static boolean isSecureMode() {
		// A missing file or an empty first line counts as classical mode. Only a first line of
		// exactly 1 selects secure mode.
		File f = new File(UI_MODE_FILE);
		int uiMode = CLASSICAL_MODE;
		if (f.exists()) {
			BufferedReader brUiMode = null;
			try {
				brUiMode = new BufferedReader(new InputStreamReader(
						new FileInputStream(UI_MODE_FILE)));
				String uim = brUiMode.readLine();
				if (uim != null){
					uiMode = Integer.parseInt(uim);
				}
			} catch (IOException e) {
				LOG.warn(UI_MODE_FILE + "not readable", e);
			} finally {
				if (brUiMode != null){
					try {
						brUiMode.close();
					} catch (IOException e) {
						LOG.warn("close file " + UI_MODE_FILE + " failed", e);
					}
				}
			}
		}
		return uiMode == SECURITY_MODE;
	}

	/**
	 * Check if this IPv6 address is not duplicate to others already in ngsdata.
	 * 
	 * @param ip: the IPEntry containing the IPv6 address to be validated.
	 * 
	 * @return true if other entries already contain the same address.
	 */
	public static boolean isIPv6Duplicate(IPEntry ip, EntityManager em) {

		boolean res = false;
		// A null or empty address is never a duplicate and no query is run.
		if (ip.getIpv6Address() == null || ip.getIpv6Address().isEmpty()) {
			return res;
		}
		// The entry's own key is excluded so re-saving an entry is not a duplicate. Example: a
		// type 1 entry whose key and address match a stored type 0 entry counts as itself, not as
		// a duplicate.
		String sql = "SELECT ip from IPEntry ip WHERE ip.ipv6Address = :ipv6Address "
				+ "AND NOT ( "
				+ " ip.pbxNumberLevel0 = :pbxNumberLevel0 "
				+ "AND ip.pbxNumberLevel1 = :pbxNumberLevel1 "
				+ "AND ip.pbxNumberLevel2 = :pbxNumberLevel2 "
				+ "AND ip.ltuNumber = :ltuNumber "
				+ "AND ip.pbcNumber = :pbcNumber "
				+ "AND ( ip.typeOfAddress = :typeOfAddress " +
				// addresses typed "Switch : 0" and "Switch Per Subscriber : 1"
				// are treated as the same entry
				" OR " + "  ( ip.typeOfAddress IN (0,1) AND :typeOfAddress IN (0,1) ) ) )";
		Query q = em.createQuery(sql);
		q.setParameter("ipv6Address", ip.getIpv6Address());
		q.setParameter("pbxNumberLevel0", ip.getPbxNumberLevel0());
		q.setParameter("pbxNumberLevel1", ip.getPbxNumberLevel1());
		q.setParameter("pbxNumberLevel2", ip.getPbxNumberLevel2());
		q.setParameter("ltuNumber", ip.getLtuNumber());
		q.setParameter("pbcNumber", ip.getPbcNumber());
		q.setParameter("typeOfAddress", ip.getTypeOfAddress());
		@SuppressWarnings("unchecked") List<IPEntry> ipEntries = q.getResultList();
		if (ipEntries != null && ipEntries.size() > 0) {
			res = true;
		}
		return res;
	}


	/**
	 * 
	 * @param file
	 * 
	 * @return String
	 * @throws Exception
	 */
	public static String readTextFile(File file) throws Exception {

		String res = "";
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized to the file length. An empty file returns "". Bytes are decoded
			// with the platform default charset.
			byte[] buffer = new byte[(int) file.length()];
			int i = in.read(buffer);
			if (i > 0) {

				res = new String(buffer);
			}
		} catch (IOException eIo) {
			throw eIo;
		} finally {
			if (in != null) {
				Util.closeStream(in);
			}
		}
		return res;
	}

	/**
	 * 
	 * @param sql
	 */
	public static void runNativeQuery(String sql, EntityManager em) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("runNativeQuery() : sql script : " + sql);
		}
		// executeUpdate needs an active transaction on the manager. The string is sent as a single
		// native statement, unchanged.
		Query q = em.createNativeQuery(sql);
		q.executeUpdate();
	}

	/**
	 * 
	 * @param sqlScriptFileName
	 * @throws Exception
	 */
	public static void runNativeQueryFromFile(String sqlScriptFileName, EntityManager em)
			throws Exception {

		File sqlScriptFile = new File(sqlScriptFileName);
		String sql = DBTools.readTextFile(sqlScriptFile);
		runNativeQuery(sql, em);
	}
	
	/**
	 * Delete all table values by executing static delete sql's;
	 * sequences are not reset.
	 * 
	 * @param em
	 */
	@SuppressWarnings("unchecked")
	public static void cleanAllTables(EntityManager em)
	{
		// snmpconfig and sginitialcfg are collected and emptied only after every other public base
		// table. All deletes run in the caller's transaction.
		List<String> deleteLast = new ArrayList<String>();
		
		String sqlTables = "select table_name from information_schema.tables where table_schema='public' and table_type='BASE TABLE'";
		Query qTables = em.createNativeQuery(sqlTables);
		List<String> tables = (List<String>) qTables.getResultList();
		Iterator<String> it = tables.iterator();
		while(it.hasNext()) {
			String tableName = it.next();
			if (! (tableName.equals("snmpconfig") || tableName.equals("sginitialcfg"))) 
			{
				String sqlDel = "delete from " + tableName + ";";
				runNativeQuery( sqlDel, em);
			} else { 
				deleteLast.add(tableName);
			}
		}
		deleteTables(deleteLast,em);
	}


	/**
	 * Delete all table values by executing static delete sql's, 
	 * but whole property table.
	 * 
	 * @param em
	 */
	@SuppressWarnings("unchecked")
	public static void cleanAllTablesExceptProperty(EntityManager em)
	{
		// The property table is kept, so counters and settings stored there survive.
		List<String> deleteLast = new ArrayList<String>();
		
		String sqlTables = "select table_name from information_schema.tables where table_schema='public' and table_type='BASE TABLE'";
		Query qTables = em.createNativeQuery(sqlTables);
		List<String> tables = (List<String>) qTables.getResultList();
		Iterator<String> it = tables.iterator();
		while(it.hasNext()) {
			String tableName = it.next();
			if(!tableName.equals("property"))
			{ 
				if (! (tableName.equals("snmpconfig") || tableName.equals("sginitialcfg"))) 
				{
					String sqlDel = "delete from " + tableName + ";";
					runNativeQuery( sqlDel, em);
				} else { 
					deleteLast.add(tableName);
				}
			}
		}
		deleteTables(deleteLast,em);
	}

	/**
	 * Except: property, users
	 * 
	 * @param em
	 */
	@SuppressWarnings("unchecked")
	public static void cleanAllTablesExceptPropertyAndUser(EntityManager em)
	{
		// The property and users tables are kept; everything else is emptied as in cleanAllTables.
		List<String> deleteLast = new ArrayList<String>();
		
		String sqlTables = "select table_name from information_schema.tables where table_schema='public' and table_type='BASE TABLE'";
		Query qTables = em.createNativeQuery(sqlTables);
		List<String> tables = (List<String>) qTables.getResultList();
		Iterator<String> it = tables.iterator();
		while(it.hasNext()) {
			String tableName = it.next();
			if(!(tableName.equals("property") || tableName.equals("users"))) 
			{
				if (! (tableName.equals("snmpconfig") || tableName.equals("sginitialcfg"))) 
				{ 
					String sqlDel = "delete from " + tableName + ";";
					runNativeQuery( sqlDel, em);
				} else { 
					deleteLast.add(tableName);
				}
			}
		}
		deleteTables(deleteLast,em);
	}
	
	/**
	 * Tables are emptied in list order.
	 */
	private static void deleteTables(List<String> deleteLast, EntityManager em)
	{
		Iterator<String> lit = deleteLast.iterator();
		while(lit.hasNext()) {
			String lastTable = lit.next();
			String sqlDel = "delete from " + lastTable + ";";
			runNativeQuery( sqlDel, em);

		}
	}	
	
	/**
	 * 
	 * @param key
	 * @param value
	 */
	public static boolean createOrUpdateProperty(String key, String value, EntityManager em) {

		// merge inserts the key if it is absent. setProperty, by contrast, only updates existing
		// keys.
		Property property = new Property(key, value);
		Property dbProperty = em.merge(property);
		em.flush();
		// the engr password of the assistant shall not be visible in the log
		if (!key.equals("assistant-user-password.engr")) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("createOrUpdateProperty() : " + "key = " + key
						+ " value = " + value);
			}
		}
		return dbProperty != null;
	}

	
	/**
	 * 
	 * @param key
	 * @param value
	 */
	public static boolean setProperty(String key, String value, EntityManager em) {

		// A key that is not stored is not created; false is returned instead.
		boolean res = false;
		Property dbProperty = null;
		Property property = em.find(Property.class, key);
		if (property != null) {
			property.setValue(value);
			dbProperty = em.merge(property);
			em.flush();

			// the engr password of the assistant shall not be visible in the log
			if (!key.equals("assistant-user-password.engr")) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("setProperty() : " + "key = " + key + " value = " + value);
				}
			}
			res = dbProperty != null;
		}
		return res;
	}

	/**
	 * 
	 * @param key
	 * 
	 * @return property value;
	 */
	public static String getProperty(String key, EntityManager em) {

		// Returns null for a missing key, and any stored value unchanged, including an empty one.
		Property property = null;
		property = em.find(Property.class, key);
		if (property == null) {
			return null;
		}
		return property.getValue();
	}

	/**
	 * 
	 * @param key
	 */
	public static Property getPropertyBean(String key, EntityManager em) {

		Property res = null;
		res = em.find(Property.class, key);
		return res;
	}

	/**
	 * 
	 * @param key
	 */
	public static void deleteProperty(String key, EntityManager em) {

		Property property = em.find(Property.class, key);
		em.remove(property);
		em.flush();

		if (LOG.isDebugEnabled()) {
			LOG.debug("deleteProperty() : " + "key = " + key);
		}
	}

	/**
	 * 
	 * @param properties
	 */
	public static boolean setProperties(Property[] properties
	, EntityManager em) {

		// Every property is attempted. The result is false if any key is missing, and true for an
		// empty array.
		boolean res = true; // optimistic assumption
		for (Property prop : properties) {

			res &= setProperty(prop.getKey(), prop.getValue(), em);
		} 
		return res;
	}

	/**
	 * The category string contains a SQL pattern which is used after the keyword 'LIKE'.
	 * 
	 * @param category
	 * @return Property[]
	 */
	@SuppressWarnings("unchecked")
	public static Property[] getPropertiesByCategory(
			String category, EntityManager em) {

		// In LIKE, "_" also matches any single character. Results are ordered by key.
		Property[] properties = null;
		String sql = "SELECT p from Property p WHERE p.key LIKE :category "
				+ "ORDER BY p.key";
		Query q = em.createQuery(sql);
		q.setParameter("category", category);
		List<Property> listResult = (List<Property>) q.getResultList();
		properties = new Property[listResult.size()];
		properties = listResult.toArray(properties);
		return properties;
	}

	/**
	 * The category string contains a SQL pattern which is used after the keyword 'LIKE'.
	 * 
	 * @param category
	 * @return Properties
	 */
	public static Properties getPropertiesByCategoryAsMap(String category, EntityManager em) {

		// Properties rejects null values, so a stored null value makes setProperty throw.
		Properties mapProperties = new Properties();
		Property[] properties = getPropertiesByCategory(category, em);	
		for (Property prop : properties) {

			mapProperties.setProperty(prop.getKey(), prop.getValue());
		} 
		return mapProperties;
	}

	/**
	 * @param properties
	 * @param subSet
	 * @return
	 */
	public static IPSetupProperty[] doFilter(Property[] properties, IPSetupProperties subSet)
	{
		// Only keys known to subSet are kept, in input order, pairing the stored value with the
		// subset's metadata.
		ArrayList<IPSetupProperty> tempRes = new ArrayList<IPSetupProperty>();
		for(Property pro : properties)
		{
			IPSetupProperty ips = subSet.getProperty(pro.getKey());
			if(ips != null)
			{
				tempRes.add( new IPSetupProperty(
						pro.getKey(), pro.getValue(), ips.getType(), ips.getMandatory(),
						ips.getNumber(), ips.getHidden(), ips.getLabelkey()) );
			}
		}
		IPSetupProperty[] res = new IPSetupProperty[tempRes.size()];
		return tempRes.toArray(res);
	}
	

	/**
	 * This counter will be written in properties table 
	 * any time some one is manipulating a database entry of ipEntry.
	 * 
	 * (the value wraps around before reaching 2^63)
	 * 
	 */
	public static synchronized boolean incChangeCounter(EntityManager em) {

		// The counter property must exist and hold a decimal number, otherwise parseLong throws.
		// Synchronization only serializes callers inside this JVM.
		String cc = getProperty("ngs-data.ipentry-change-counter", em);
		Long lcc = Long.parseLong(cc);
		// Keeping the value below the modulus (Long.MAX_VALUE - 2) means the +1 can never
		// overflow. Example: 9223372036854775804 + 1 = 9223372036854775805, which wraps to 0.
		lcc = (lcc + 1L) % 9223372036854775805L;
		return setProperty("ngs-data.ipentry-change-counter", lcc + "", em);
	}

	/**
	 * This epoch value is increased for each ipda configuration change.
	 * 
	 * (the value wraps around before reaching 2^63)
	 * 
	 */
	public static synchronized boolean incSystemEpoch(EntityManager em) {

		// A missing or empty epoch returns false and nothing is written. Wraparound works as in
		// incChangeCounter.
		boolean res = false;
		String epoch = getProperty("system.epoch", em);
		if (epoch != null && !epoch.isEmpty()) {
			Long lEpoch = Long.parseLong(epoch);
			lEpoch = (lEpoch + 1L) % 9223372036854775805L;
			if (LOG.isDebugEnabled()) {
				LOG.debug("setting system.epoch to: " + lEpoch);
			}
			res = setProperty("system.epoch", lEpoch + "", em);
		}
		return res;
	}

	/**
	 * Check that the disaster Harddisk exists and is okay to be cloned.
	 */
	public static ActionResult isDisasterHDOk() {

		ActionResult res = new ActionResult();

		try {

			// exactly one disk besides sda must be present as disaster device
			String[] abc = { "b", "c", "d", "e", "f" };
			int count = 0;
			String dev = "";

			for (String x : abc) {
				if (new ExecCmd("/bin/ls /dev/sd" + x).runRetVal() == 0) {

					dev = x;
					count++;
				}
			}
			if (count != 1) {

				res.setResult("Error");
				res.setMessage("s2h.DisasterHD.OnlyOneUSBHD");
				return res;
			}

			String deva = "/dev/sda";
			String devb = "/dev/sd" + dev;
			// Sector sizes are compared as text from the first output line.
			String ssA = new ExecCmd("/sbin/blockdev --getss " + deva).runStdOut().split("\n")[0];
			String ssB = new ExecCmd("/sbin/blockdev --getss " + devb).runStdOut().split("\n")[0];
			if (!ssA.equals(ssB)) {

				res.setResult("Error");
				res.setMessage("s2h.DisasterHD.USBHDSector");
				return res;
			}

			Long sizeA = Long.parseLong(new ExecCmd("/sbin/blockdev --getsize " + deva).runStdOut().split("\n")[0]);
			Long sizeB = Long.parseLong(new ExecCmd("/sbin/blockdev --getsize " + devb).runStdOut().split("\n")[0]);

			// Sizes are counted in 512-byte sectors. An equal size is accepted.
			if (sizeB < sizeA) {

				res.setResult("Error");
				res.setMessage("s2h.DisasterHD.USBHDSize");
				return res;
			}
			res.setResult("Success");
			res.setMessage("s2h.DisasterHD.Success");

		} catch (Exception e) {

			LOG.error("isDisasterHDOk() : ", e);
			res.setResult("Error");
			res.setMessage("s2h.DisasterHD.Error");
		}
		return res;
	}

	/**
	 * Create a Disaster Harddisk image on the usb harddisk
	 * 
	 * 
	 */
	public static ActionResult createDisasterHD() {

		ActionResult res = new ActionResult();
		try {

			// Only exit code 0 counts as success.
			int code = new ExecCmd(CREATE_HD_SCRIPT).runRetVal();
			if (code == 0) {

				res.setResult("Success");
				res.setMessage("s2h.DisasterHD.Success");
			} else {

				LOG.error("createDisasterHD() : script exit code : " + code);
				res.setResult("Error");
				res.setMessage("s2h.DisasterHD.Error");
			}
		} catch (Exception e) {

			LOG.error("createDisasterHD() : ", e);
			res.setResult("Error");
			res.setMessage("s2h.DisasterHD.Error");
		}
		return res;
	}

	/**
	 * Returns the stdOut if the shell command exit code is 0 otherwise stdErr.
	 * 
	 * 0 <= resString[0] <= code
	 * resString[1] = the output or error stream.
	 */
	public static String[] getCommandExitAndOutputValueOrErrorStream(String cmd)
			throws InterruptedException, IOException {

		// The exit code replaces the default "1". A nonzero exit returns stderr instead of stdout.
		String[] resStrings = {"1", ""};
		ExecCmd c = new ExecCmd(cmd);
		int exitValue = c.runRetVal();
		resStrings[0] = Integer.toString(exitValue);
		if (exitValue == 0) {

			resStrings[1] = c.getStdOutput();
		} else {

			resStrings[1] = c.getStdErr();
		}
		return resStrings;
	}

	/**
	 * 
	 * @param dir
	 * @param regex
	 * 
	 * @return File[]
	 */
	public static File[] findFilesAccordingToPattern(String dir, final String regex) {

		File folder = new File(dir);
		// The regex must match the whole file name. listFiles returns null if dir is not a
		// readable directory.
		File[] files = folder.listFiles(new FilenameFilter() {

			public boolean accept(File dir, String name) {

				return name.matches(regex);
			}
		});
		return files;
	}

	/**
	 * Returns the stdOut too.
	 * 
	 * 0 <= resString[0] <= code
	 * resString[1] = stdOutput
	 */
	public static String[] getCommandExitAndOutputValue(String[] cmdarray) throws InterruptedException, IOException {

		// cmdarray needs at least two elements. The log shows only the first two.
		String[] resStrings = {"1", ""};

		ExecCmd c;
		// without arguments the single string constructor is used
		if (cmdarray[1].isEmpty()) {
			LOG.debug("call : " + cmdarray[0]);
			c = new ExecCmd(cmdarray[0]);
		} else {
			LOG.debug("call : " + cmdarray[0] + " " + cmdarray[1] + "...");
			c = new ExecCmd(cmdarray);
		}
		int exitValue = c.runRetVal();
		resStrings[0] = Integer.toString(exitValue);
		resStrings[1] = c.getStdOutput();
		return resStrings;
	}

	/**
	 * Returns the stdOut too.
	 * 
	 * 0 <= resString[0] <= code
	 * resString[1] = stdOutput
	 */
	public static String[] getCommandExitAndOutputValue(String cmd) throws InterruptedException, IOException {

		String[] resStrings = {"1", ""};

		ExecCmd c = new ExecCmd(cmd);
		int exitValue = c.runRetVal();
		if (LOG.isDebugEnabled()) {
			LOG.debug("call : " + cmd + ", exit value : " + exitValue);
		}
		resStrings[0] = Integer.toString(exitValue);
		resStrings[1] = c.getStdOutput();
		return resStrings;
	}




	/**
	 * Returns first found object that has the specified key
	 * and the given value.
	 * 
	 * @throws Exception 
	 */
	public static <T> T findObjectByAttribute(Collection<T>  list,
			String key, String value) throws Exception {

		Field field;
		for (T t : list) {

			// getField only finds public fields, including inherited ones. The first match in
			// iteration order wins, and null means no match.
			field = t.getClass().getField(key);
			if (field.get(t).toString().equals(value)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Call the shell script init_apache2.sh to 
	 * initialize apache2.
	 */
	public static void initApache2(boolean portal) {

		try {

			// portal is passed as "true" or "false". The exit code is ignored and errors are only
			// logged.
			new ExecCmd(APACHE_INIT_SCRIPT + " -p " + portal).runRetVal();
		} catch (Exception e) {

			LOG.error("initApache2() ", e);
		}
	}

	/**
	 * 
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static String getMD5(String value) throws Exception
	{
		// The string is encoded with the platform default charset. Each digest byte is appended as
		// hex, then the whole string is uppercased.
		String res = null;
		MessageDigest algorithm;
		algorithm = MessageDigest.getInstance("MD5");
		algorithm.reset();
		algorithm.update(value.getBytes());
		byte[] messageDigest = algorithm.digest();
		StringBuffer buf = new StringBuffer();
		for (int i=0;i<messageDigest.length;i++) 
			buf.append(Integer.toHexString(0xFF & messageDigest[i]));
		res = buf.toString();
		return res.toUpperCase();
	}

	/**
	 * Checks if the remote node is reachable within a timeout of 10 secs.
	 * 
	 * @param node (peer node : 'b' or 'q').
	 * 
	 * @return true if the remote node is reachable. Otherwise false.
	 */
	public static boolean checkIfRemoteReachable(String node) {

		boolean remoteReachable = true;//optimistic assumption
		String testCmd = "";
		LOG.debug("#########################");
		// "b" and "q" choose the ssh wrapper script. Both wrappers are called with a 10-second
		// timeout.
		if (node.equals("b"))
			testCmd = "/opt/webservice/scripts/sshx -p -t 10 hostname";
		else if (node.equals("q"))
			testCmd = "/opt/webservice/scripts/sshq -p -t 10 hostname";
		try {
			if (new ExecCmd(testCmd).runRetVal() != 0) {
				remoteReachable = false;
			}
		} catch (RuntimeException re) {
			LOG.debug("remote node is not reachable within 10 seconds :-(", re);
			remoteReachable = false;
		} catch (Exception e) {
			LOG.debug("remote node is not reachable within 10 seconds :-(", e);
			remoteReachable = false;
		}
		LOG.debug("#########################");
		return remoteReachable;
	}
}
