/*
 * Holds the four values of one static route line: destination, gateway, netmask and device, in the
 * column order the route file uses. The no-argument constructor leaves all four null until the
 * setters fill them.
 */
package com.fennora.soco.portal.service;

import org.apache.log4j.Logger;

public class StaticRouteEntry {

  private static final Logger LOG = Logger.getLogger (StaticRouteEntry.class);

  private String destIP = null;
  private String viaIP = null;
  private String netmaskIP = null;
  private String ethDevice = null;

  public StaticRouteEntry () {
  }

  /**
   * Only the destination is logged, and only at debug level; the values are stored as given, with
   * no checks.
   */
  public StaticRouteEntry (final String _destIP, final String _viaIP, final String _netmaskIP, final String _ethDevice) {
    if (LOG.isDebugEnabled()) {
      LOG.debug ("Building new StaticRouteEntry with destIP=" + _destIP);
    }
    this.destIP = _destIP;
    this.viaIP = _viaIP;
    this.netmaskIP = _netmaskIP;
    this.ethDevice = _ethDevice;
  }

  public String getDestIP () {
    return this.destIP;
  }

  public String getViaIP () {
    return this.viaIP;
  }
  
  public String getNetmaskIP () {
    return this.netmaskIP;
  }
  
  public String getEthDevice () {
    return this.ethDevice;
  }
  
  public void setDestIP (final String _destIP) {
    this.destIP = _destIP;
  }
  
  public void setViaIP (final String _viaIP) {
    this.viaIP = _viaIP;
  }
  
  public void setNetmaskIP (final String _netmaskIP) {
    this.netmaskIP = _netmaskIP;
  }
  
  public void setEthDevice (final String _ethDevice) {
    this.ethDevice = _ethDevice;
  }
}
