package com.fennora.soco.portal.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Network with a name, a netmask and IP addresses.
 */
public class Network {
	private static final Logger LOG = Logger.getLogger(Network.class);

    private String name;
    private String netMask;

    private List<String> ipAddresses = new ArrayList<String>();

    private String binary;
    /**
     * Stays false after the no-arg constructor, so getBinary() returns null until computeBinary()
     * is called.
     */
    private boolean recomputeBinary;

    /**
     * Constructor.
     */
    public Network() {

    }

    /**
     * Constructor.
     * @param pName Label of the network.
     * @param pNetMask  Netmask.
     * @param pIpAddresses  List of ip addresses.
     */
    public Network(final String pName, final String pNetMask, final Collection<? extends String> pIpAddresses) {
        this.name     = pName;
        this.netMask  = pNetMask;
        // The elements are copied, so later changes to pIpAddresses do not affect this network.
        this.ipAddresses.addAll(pIpAddresses);
        this.recomputeBinary = true;
    }

    /**
     * Compute binary presentation of subnet address, cut to the prefix length of the netmask
     * (leading zeros kept, so the length is the prefix length).
     */
    public void computeBinary() {
       if (ipAddresses.isEmpty() || netMask == null || netMask.isEmpty()) {
           LOG.error("Both IP address and netMask are required to compute binary form of network address.");
           // "-" marks bad input. recomputeBinary is left as it was, so getBinary() retries on
           // every call.
           this.binary = "-";
           return;
       }

       // Only the first address is used for the subnet.
       if ("0.0.0.0".equals(ipAddresses.get(0)) || "0".equals(netMask)) {
          this.binary = "0";
          return;
       }

       String[] ipParts = ipAddresses.get(0).split("\\.");
       String[] netMaskParts  = netMask.split("\\.");

       String invalidIPorNetmaskMsg = "IP address or netmask is invalid. IP address: " + ipAddresses.get(0) + " Netmask: " + netMask;

       if (ipParts.length != 4 || netMaskParts.length  != 4) {
          LOG.error(invalidIPorNetmaskMsg);
          this.binary = "-";
          return;
       }

       long subnet = 0L;
       int cidr = 0;
       boolean zero = false;
       // Weight of the first octet (2^24); it is divided by 256 for each later octet.
       long coef = 256L*256L*256L;

       try {
          for (int i=0; i<4; i++) {
              int maskPart = Integer.parseInt(netMaskParts[i]);
              int ipPart = Integer.parseInt(ipParts[i]);

              if (maskPart < 0 || maskPart > 255 || ipPart < 0 || ipPart > 255) {
                  LOG.error(invalidIPorNetmaskMsg);
                  this.binary = "-";
                  return;
              }

              subnet += (ipPart & maskPart) * coef; // increment subnet address part by part; each part has decimal value from diapason 0-255 and coeffition coef is power of 256
              coef /=256;

              int binaryMask = 0x80; // here we check all netmask bits (from higher to lower). Check is valid if after 0 there is no 1
              for (int j =0; j<8; j++) {
                  int result = maskPart & binaryMask;
                  if (result == 0) {
                     zero = true; // found 0 bit in netmask
                  } else {
                     if (zero) {  // found 1 bit after 0
                        LOG.error("");
                        this.binary = "-";
                        return;
                     }
                     cidr++; // in valid case we will get amount of bits that equal to cidr of netmask
                  }
                  binaryMask >>>= 1;
              }
          }
       }catch(NumberFormatException e){
          LOG.error(invalidIPorNetmaskMsg);
          this.binary = "-";
          return;
       }

       subnet >>= 32 - cidr;
       String bits = Long.toBinaryString(subnet);
       this.binary = ("0".repeat(cidr) + bits).substring(bits.length());
       // Cleared only on success; every error path above leaves it unchanged.
       this.recomputeBinary = false;
    }

    /**
     * Getter for accessing property binary.
     * @return binary form of network subnet address
     */
    public String getBinary() { // compute binary form on demand
        if (this.recomputeBinary) {
           computeBinary();
        }
        return this.binary;
    }

    /**
     * Getter for network name.
     * @return name of the network
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for network name.
     * @param pName Name of the network.
     */
    public void setName(final String pName) {
        this.name = pName;
    }

    /**
     * Setter for IP addresses of the network.
     * @param pIpAddresses IP addresses.
     */
    public void setIpAddresses(final List<String> pIpAddresses) {
        this.ipAddresses = pIpAddresses;
        // The list is kept by reference, so the cached binary must be recomputed.
        this.recomputeBinary = true;
    }

    /**
     * Getter for IP addresses of the network.
     * @return ipAddresses IP addresses.
     */
    public List<String> getIpAddresses() {
    	// The list is returned live, so the cache is invalidated even on a read.
    	this.recomputeBinary = true; // the returned list may be modified by the caller
        return ipAddresses;
    }



    /**
     * Getter for network netMask.
     * @return netMask Network netMask.
     */
    public String getNetMask() {
        return netMask;
    }

    /**
     * Setter for network netMask.
     * @param pNetMask    Network netmask.
     */
    public void setNetMask(final String pNetMask) {
        this.netMask = pNetMask;
        this.recomputeBinary = true;
    }
}
