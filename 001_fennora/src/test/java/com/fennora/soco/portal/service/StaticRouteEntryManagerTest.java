/*
 * Saves the entries of the routes file, then writes a file with one valid line and one malformed
 * line. It adds, removes and clears entries through the manager and reads the file back after each
 * write. The finally block writes the saved entries back.
 */
package com.fennora.soco.portal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

/**
 * StaticRouteEntryManager as the static routes page lists, adds and deletes routes through DWR.
 */
public class StaticRouteEntryManagerTest {

	private static final File ROUTES = new File("/var/pgsql/conf/static_routes");

	@Test
	public void routesAreAddedAndDeletedInTheFile() throws Exception {
		Vector<StaticRouteEntry> saved = StaticRouteEntryManager.readStaticRouteEntriesFromFile();
		try {
			try (FileWriter w = new FileWriter(ROUTES)) {
				// The malformed second line is not read as a route, so one entry comes back.
				w.write("192.168.50.0 10.0.0.254 255.255.255.0 eth0\nbroken line\n");
			}
			Vector<StaticRouteEntry> routes = StaticRouteEntryManager.readStaticRouteEntriesFromFile();
			assertEquals(1, routes.size());
			routes.add(new StaticRouteEntry("172.20.0.0", "10.0.0.253", "255.255.0.0", "eth1"));
			StaticRouteEntryManager.writeStaticRouteEntriesToFile(routes);
			routes = StaticRouteEntryManager.readStaticRouteEntriesFromFile();
			assertEquals(2, routes.size());
			assertEquals("eth1", routes.get(1).getEthDevice());
			assertEquals("10.0.0.253", routes.get(1).getViaIP());

			routes.remove(0);
			StaticRouteEntryManager.writeStaticRouteEntriesToFile(routes);
			routes = StaticRouteEntryManager.readStaticRouteEntriesFromFile();
			assertEquals(1, routes.size());
			assertEquals("172.20.0.0", routes.get(0).getDestIP());

			// Writing an empty list deletes the file, and reading a missing file gives an empty
			// list.
			StaticRouteEntryManager.writeStaticRouteEntriesToFile(new Vector<StaticRouteEntry>());
			assertFalse(ROUTES.exists());
			assertEquals(0, StaticRouteEntryManager.readStaticRouteEntriesFromFile().size());
		} finally {
			// Writes the entries read at the start; if there were none, this removes the file.
			StaticRouteEntryManager.writeStaticRouteEntriesToFile(saved);
		}
	}
}
