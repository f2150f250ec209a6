package com.fennora.soco.portal;

import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.Resources;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * The settings (property rows) of the stand-in's database, which the tests of every checkout
 * share: a test class that writes them holds the lock that such test classes take turns on, and
 * puts back what it changed.
 */
public class SharedSettings {

    private static Connection lock;

    private final Map<String, String> saved = new LinkedHashMap<>();

    /** Waits for the other settings-writing test classes (the same advisory lock as theirs). */
    public static void lock() throws Exception {
        lock = DriverManager.getConnection("jdbc:postgresql://localhost:5432/"
                + Resources.getDbProperties().getProperty("NGS_DB_NAME"), Resources.getDbProperties().getProperty("NGS_USER"),
                Resources.getDbProperties().getProperty("NGS_PASSWORD"));
        lock.createStatement().execute("SELECT pg_advisory_lock(4004)");
    }

    public static void unlock() throws Exception {
        lock.close();
    }

    /** A transaction on a fresh cache: other processes write the same rows. */
    private static EntityManager begin() {
        EntityManager em = DBTools.createTransactionalEntityManager();
        em.getEntityManagerFactory().getCache().evictAll();
        return em;
    }

    /** Remembers the key's value, to be put back. */
    public void save(String key) {
        if (!saved.containsKey(key)) {
            EntityManager em = begin();
            Property p = em.find(Property.class, key);
            saved.put(key, p == null ? null : p.getValue());
            DBTools.closeTransactionalEntityManager(em);
        }
    }

    public void set(String key, String value) {
        save(key);
        EntityManager em = begin();
        DBTools.createOrUpdateProperty(key, value, em);
        DBTools.closeTransactionalEntityManager(em);
    }

    /** Puts back the saved values; removes the keys that did not exist. */
    public void restore() {
        EntityManager em = begin();
        for (Map.Entry<String, String> e : saved.entrySet()) {
            if (e.getValue() != null) {
                DBTools.createOrUpdateProperty(e.getKey(), e.getValue(), em);
            } else if (em.find(Property.class, e.getKey()) != null) {
                DBTools.deleteProperty(e.getKey(), em);
            }
        }
        DBTools.closeTransactionalEntityManager(em);
        saved.clear();
    }
}
