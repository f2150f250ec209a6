package com.fennora.ngs.service;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Test helper for the jobs that run on the appliance stand-in: property rows and files. The
 * database is shared with other tests, so a test keeps the property table as it found it.
 */
final class StandIn {

	private static Connection lock;

	private StandIn() {
	}

	/**
	 * Holds a database-wide lock while a test class runs, so that runs of these tests from other
	 * checkouts, which write the same rows, take turns.
	 */
	static void lock() throws Exception {
		lock = DriverManager.getConnection("jdbc:postgresql://localhost:5432/"
				+ Resources.getDbProperties().getProperty("NGS_DB_NAME"),
				Resources.getDbProperties().getProperty("NGS_USER"), Resources.getDbProperties().getProperty("NGS_PASSWORD"));
		lock.createStatement().execute("SELECT pg_advisory_lock(4004)");
	}

	static void unlock() throws Exception {
		lock.close();
	}

	/**
	 * A new transaction on a fresh cache: other processes write the same rows, and a cached row
	 * equal to the new value would make a write of this process a no-op.
	 */
	private static EntityManager begin() {
		EntityManager em = DBTools.createTransactionalEntityManager();
		em.getEntityManagerFactory().getCache().evictAll();
		return em;
	}

	static Map<String, String> properties() {
		EntityManager em = begin();
		Map<String, String> map = new HashMap<String, String>();
		// native, so rows changed by other processes are seen as they are
		for (Object row : em.createNativeQuery("SELECT key, value FROM property").getResultList()) {
			map.put((String) ((Object[]) row)[0], (String) ((Object[]) row)[1]);
		}
		DBTools.closeTransactionalEntityManager(em);
		return map;
	}

	/** The rows the jobs under test write: the network and system settings and the test's own. */
	private static boolean ours(String key) {
		return key.matches("(system|system-hidden|customer-lan|corosync-lan|ipda-lan|atlantic-lan|internal-lan|sbc-wan"
				+ "|dns|ntp|tunnel-broker|tunnel-broker-hidden|dbmain)\\..*");
	}

	/**
	 * Puts back those of our rows that differ from the snapshot and removes those added since;
	 * rows of other tests stay as they are.
	 */
	static void restore(Map<String, String> snapshot) {
		Map<String, String> now = properties();
		EntityManager em = begin();
		for (Map.Entry<String, String> e : now.entrySet()) {
			if (!ours(e.getKey())) {
				continue;
			}
			if (!snapshot.containsKey(e.getKey())) {
				DBTools.deleteProperty(e.getKey(), em);
			} else if (snapshot.get(e.getKey()) != null && !snapshot.get(e.getKey()).equals(e.getValue())) {
				DBTools.createOrUpdateProperty(e.getKey(), snapshot.get(e.getKey()), em);
			}
		}
		for (Map.Entry<String, String> e : snapshot.entrySet()) {
			if (ours(e.getKey()) && !now.containsKey(e.getKey())) {
				DBTools.createOrUpdateProperty(e.getKey(), e.getValue(), em);
			}
		}
		DBTools.closeTransactionalEntityManager(em);
	}

	static void set(String... keyValues) {
		EntityManager em = begin();
		for (int i = 0; i < keyValues.length; i += 2) {
			DBTools.createOrUpdateProperty(keyValues[i], keyValues[i + 1], em);
		}
		DBTools.closeTransactionalEntityManager(em);
	}

	/** The value as the database holds it (DBUtils.getProperty reads it through the HA setup script). */
	static String get(String key) {
		return DBUtils.getProperty(key);
	}

	static String hostname() throws Exception {
		return new ExecCmd("/bin/hostname").runStdOut().trim();
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String file, String text) throws Exception {
		File f = new File(file);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
