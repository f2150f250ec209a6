package com.fennora.ngs.service;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Test helper for the jobs that run on the appliance stand-in: property rows and files. The
 * database is shared with other tests, so a test keeps the property table as it found it.
 */
final class StandIn {

	private StandIn() {
	}

	static Map<String, String> properties() {
		EntityManager em = DBTools.createTransactionalEntityManager();
		Map<String, String> map = new HashMap<String, String>();
		// native, so rows changed by other processes are seen as they are
		for (Object row : em.createNativeQuery("SELECT key, value FROM property").getResultList()) {
			map.put((String) ((Object[]) row)[0], (String) ((Object[]) row)[1]);
		}
		DBTools.closeTransactionalEntityManager(em);
		return map;
	}

	/** Puts back the rows that differ from the snapshot and removes the ones added since. */
	static void restore(Map<String, String> snapshot) {
		Map<String, String> now = properties();
		EntityManager em = DBTools.createTransactionalEntityManager();
		for (Map.Entry<String, String> e : now.entrySet()) {
			if (!snapshot.containsKey(e.getKey())) {
				DBTools.deleteProperty(e.getKey(), em);
			} else if (snapshot.get(e.getKey()) != null && !snapshot.get(e.getKey()).equals(e.getValue())) {
				DBTools.createOrUpdateProperty(e.getKey(), snapshot.get(e.getKey()), em);
			}
		}
		for (Map.Entry<String, String> e : snapshot.entrySet()) {
			if (!now.containsKey(e.getKey())) {
				DBTools.createOrUpdateProperty(e.getKey(), e.getValue(), em);
			}
		}
		DBTools.closeTransactionalEntityManager(em);
	}

	static void set(String... keyValues) {
		EntityManager em = DBTools.createTransactionalEntityManager();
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
