/*
 * Loads and saves the static route list as a text file with one route per line in four
 * space-separated columns. Reading skips any line that does not split into exactly four fields and
 * treats a missing file as an empty list. Writing builds the whole list in a temporary file in the
 * same directory and then moves it over the original atomically, or removes both files when the
 * list is empty. I/O errors are logged, not thrown, in both directions.
 */
package com.fennora.soco.portal.service;

import com.fennora.ngs.service.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Reading and retrieving of static routes.
 *
 */
public final class StaticRouteEntryManager {

  /** Logger object for this class. */
  private static final Logger LOG = Logger.getLogger (StaticRouteEntryManager.class);

  private static final String STATIC_ROUTES_PARENT_DIR = "/var/pgsql/conf/";
  private static final String STATIC_ROUTES_FILE =  STATIC_ROUTES_PARENT_DIR + "static_routes";
  private static final String STATIC_ROUTES_TEMP_FILE = STATIC_ROUTES_PARENT_DIR + "static_routes.tmp";

  /**
   * To avoid instantiation.
   */
  private StaticRouteEntryManager() {

  }


  /**
   * Parse the static routes file.
   * @return array of static routes
   */
  public static Vector<StaticRouteEntry> readStaticRouteEntriesFromFile () {
    Vector<StaticRouteEntry> routeVector = new Vector<StaticRouteEntry> ();
    BufferedReader in = null;

    try {
      // These placeholders are overwritten on every accepted line and reset after each add, so no
      // value carries over from one route to the next.
      String destIP = "-";
      String viaIP = "-";
      String netmaskIP = "-";
      String ethDevice = "-";

      File routeFile = new File (StaticRouteEntryManager.STATIC_ROUTES_FILE);
      in = new BufferedReader (new FileReader (routeFile));
      String[] routeParams = null;
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (LOG.isDebugEnabled()) {
          LOG.debug ("route: " + line);
        }
        // Example: a line of four words separated by single spaces gives four tokens and one
        // entry; an empty line gives one token and a line with a doubled space gives five, so both
        // are skipped.
        routeParams = line.split(" ");
        if (routeParams.length == 4) {
          destIP = routeParams[0];
          viaIP = routeParams[1];
          netmaskIP = routeParams[2];
          ethDevice = routeParams[3];
          if (LOG.isDebugEnabled()) {
            LOG.debug ("destIP: " + destIP);
            LOG.debug ("viaIP: " + viaIP);
          }
          if (netmaskIP != null) {
            if (LOG.isDebugEnabled()) {
              LOG.debug ("netmaskIP: " + netmaskIP);
            }
          }
          if (ethDevice != null) {
            if (LOG.isDebugEnabled()) {
              LOG.debug ("ethDevice: " + ethDevice);
            }
          }
          routeVector.add (new StaticRouteEntry (destIP, viaIP, netmaskIP, ethDevice));
          destIP = "-";
          viaIP = "-";
          netmaskIP = "-";
          ethDevice = "-";
        } else {
          if (LOG.isDebugEnabled()) {
            LOG.debug ("invalid route found: <" + line + ">");
          }
        }
      }

      if (routeVector.size() > 0) {
        if (LOG.isDebugEnabled()) {
          LOG.debug ("number of staticRoutes: " + routeVector.size());
        }
      }
    } catch (FileNotFoundException fnf) {
      // this exception is not rethrown as static routes are not necessarily 
      // configured and parsed. It is ok as if the file is not found, the list of static routes is empty.
      LOG.error ("static routes file does not exist: " + StaticRouteEntryManager.STATIC_ROUTES_FILE);
    } catch (IOException io) {
      LOG.error ("IO Exception thrown", io);
    } finally {
      if (in != null) {
        Util.closeStream(in);
      }
    }
    return routeVector;
  }

  /**
   * Write static routes.
   * @param routeVector static routes list
   * @return always 0
   */
  public static int writeStaticRouteEntriesToFile (final Vector<StaticRouteEntry> routeVector) {

    int retVal = 0;
    BufferedWriter out = null;

    try {
      File routeTempFile = new File (StaticRouteEntryManager.STATIC_ROUTES_TEMP_FILE);
      // A leftover temp file is deleted first; if that fails, the FileWriter below still truncates
      // it. Otherwise mkdir creates only the last directory level, so its own parent must already
      // exist.
      if (routeTempFile.isFile()) {
        if (!routeTempFile.delete()) {
            LOG.warn("Not possible to delete existing file " + routeTempFile.getAbsolutePath());
        }
      } else {
        File parentDir = new File(StaticRouteEntryManager.STATIC_ROUTES_PARENT_DIR);
        if (!parentDir.isDirectory()) {
            parentDir.mkdir();
        }
        routeTempFile.createNewFile();
      }

      out = new BufferedWriter (new FileWriter (routeTempFile));
      StaticRouteEntry routeEntry = null;
      // Each route is written in the same four-column order the reader expects; a null field is
      // written as the text null.
      for (int i=0; i<routeVector.size(); i++) {
        routeEntry = routeVector.get(i);
        String outLine = routeEntry.getDestIP() + " " + routeEntry.getViaIP() + " " + routeEntry.getNetmaskIP() + " " + routeEntry.getEthDevice ();
        if (LOG.isDebugEnabled()) {
          LOG.debug ("writing to routes file: " + outLine);
        }
        out.write (outLine);
        out.newLine ();
      }
      out.flush ();

      File routeFile = new File (StaticRouteEntryManager.STATIC_ROUTES_FILE);
      // The temporary file replaces the old file in one atomic move, so the old routes stay in
      // place until the new list is there.

      if (routeVector.size() > 0) {
        // If the file system cannot move atomically, Files.move throws, the error is logged and
        // the old routes file stays as it was.
        Files.move (routeTempFile.toPath(), routeFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
      } else {
        // An empty list removes the routes file, which the reader then reports as not found and
        // turns into an empty list.
        if (routeFile.isFile()) {
          routeFile.delete ();
        }
        routeTempFile.delete ();
      }

    } catch (FileNotFoundException fnf) {
      LOG.error ("File not found Exception thrown", fnf);
    } catch (IOException io) {
      LOG.error ("IO Exception thrown", io);
    } finally {
      if (out != null) {
        try {
          out.close ();
        } catch (IOException io) {
          LOG.error ("IO Exception thrown", io);
        }
      }
    }

    // retVal is never changed, so callers cannot tell success from a logged failure by the result.
    return retVal;
  }
}
