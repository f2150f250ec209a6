package com.fennora.soco.portal.common;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.springframework.validation.Errors;

/**
 * Common Form Validator class is for here-ahead described utility functions.
 * 
 * 1.) isValidRange() 2.) isValidIPV4Address() 3.) isValidIPV4Netmask()
 */
public final class CommonFormValidator {

    private static final Logger LOG = Logger.getLogger(CommonFormValidator.class);

    private CommonFormValidator() {
    }

    /**
     * Checks if value is in valid range.
     * 
     * @param pValue Input value.
     * @param pMinimum value.
     * @param pMaximum value.
     * @return true / false.
     */
    public static boolean isValidRange(final int pValue, final int pMinimum, final int pMaximum) {

        // Both bounds are inclusive. If pMinimum > pMaximum, the result is always false.
        if ((pValue >= pMinimum) && (pValue <= pMaximum)) {
            return true;
        }
        return false;
    }

    /**
     * Checks to see if pIpv4 is valid according to IPv4 format.
     * 
     * @param pIpv4 IP Address String.
     * @return true if valid.
     */
    public static boolean isValidIPV4Address(final String pIpv4) {
        // Reject a trailing dot, e.g. "1.1.1."
        if (pIpv4.endsWith(".")) {
            // Needed because split drops trailing empty strings: "1.2.3.4." would split into four
            // parts and pass. A null argument throws NullPointerException here.
            return false;
        }

        // Reject addresses containing a space
        if (pIpv4.indexOf(" ") >= 0) {
            return false;
        }

        // Now let's use a simple split to see if there
        // are 4.
        String[] ipv4Parts = pIpv4.split("\\.");
        // A leading or doubled dot leaves an empty part, which the parse below rejects.
        if (ipv4Parts.length != 4) {
            return false;
        }

        for (int i = 0; i < 4; i++) {
            try {
                // Leading zeros are accepted, so "010" reads as 10.
                int value = new Integer(ipv4Parts[i]);
                if (value < 0 || value > 255) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
        }

        return true;
    }

    /**
     * Validation of netmask.
     * 
     * @param pNetmask	String
     * @return valid / invalid
     */
    public static boolean isValidIPV4Netmask(final String pNetmask) {
        boolean validSubnetMask = false;
        // netmask is a four-octet bit-mask created by
        // converting the 1s into a 32-bit dotted decimal
        // representation of the subnet mask.
        if (pNetmask.equals("255.255.255.252") || pNetmask.equals("255.255.255.255")
                   || pNetmask.equals("255.255.255.248") || pNetmask.equals("255.255.255.240")
                   || pNetmask.equals("255.255.255.224") || pNetmask.equals("255.255.255.192")
                   || pNetmask.equals("255.255.255.128") || pNetmask.equals("255.255.255.0")
                   || pNetmask.equals("255.255.254.0") || pNetmask.equals("255.255.252.0")
                   || pNetmask.equals("255.255.248.0") || pNetmask.equals("255.255.240.0")
                   || pNetmask.equals("255.255.224.0") || pNetmask.equals("255.255.192.0")
                   || pNetmask.equals("255.255.128.0") || pNetmask.equals("255.255.0.0")
                   || pNetmask.equals("255.254.0.0") || pNetmask.equals("255.252.0.0")
                   || pNetmask.equals("255.248.0.0") || pNetmask.equals("255.240.0.0")
                   || pNetmask.equals("255.224.0.0") || pNetmask.equals("255.192.0.0")
                   || pNetmask.equals("255.128.0.0") || pNetmask.equals("255.0.0.0")) {
            validSubnetMask = true;
        }
        return validSubnetMask;
    }

    /**
     * Checks if IP Addresses in Vector are in the same subnet.
     * 
     * @param pIpArray IP Addresses Vector.
     * @param pNetmask Subnet Netmask.
     * @return true if IPs in Vector are in the same subnet.
     * @throws UnknownHostException
     */
    public static boolean checkIPsInSameSubnet(final Vector pIpArray, final String pNetmask) throws UnknownHostException {
        boolean returnValue = true;
        // An empty or non-IPv4 netmask skips the check and reports the addresses as in one subnet.
        if (pNetmask.isEmpty() || !isValidIPV4Address(pNetmask)) {
            return returnValue;
        }
        byte[] ipSnippets1 = null;
        byte[] ipSnippets2 = null;
        // The mask is a validated dotted quad, so it is parsed without a name lookup.
        byte[] maskSnippets = InetAddress.getByName(pNetmask).getAddress();
        // Compare two elements at a time
        if ((pIpArray != null) && (pIpArray.size() >= 2)) {
            // Each entry is compared with the last filled-in entry before it. That covers the
            // whole list because equal masked networks are transitive; empty or null entries are
            // skipped.
            int last = 0;
            for (int i = 0; i < (pIpArray.size() - 1); i++) {
                // At least one value is null -> returnValue = true
                if (((String) pIpArray.get(last) != null) && ((String) pIpArray.get(i + 1) != null)
                        && !((String) pIpArray.get(last)).isEmpty()
                        && !((String) pIpArray.get(i + 1)).isEmpty()) {
                    // A hostname entry triggers a lookup. If the lookup fails,
                    // UnknownHostException propagates to the caller.
                    ipSnippets1 = InetAddress.getByName((String) pIpArray.get(last)).getAddress();
                    ipSnippets2 = InetAddress.getByName((String) pIpArray.get(i + 1)).getAddress();
                    if ((ipSnippets1 != null) && (ipSnippets2 != null)) {
                        for (int j = 0; j < 4; j++) {
                            if ((ipSnippets1[j] & maskSnippets[j]) != (ipSnippets2[j] & maskSnippets[j])) {
                                returnValue = false;
                            }
                        }
                    } else {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("At least one value is an invalid IP address in the Vector to check: "
                                           + last + " or " + (i + 1));
                        }
                    }
                } else {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("At least one empty or null IP address in the Vector to check: "
                                       + last + " or " + (i + 1));
                    }
                }
                if ((pIpArray.get(i + 1) != null) && !((String) pIpArray.get(i + 1)).isEmpty()) {
                    last = i + 1;
                }
            }
        } else {
            LOG.debug("Not enough IP addresses in the Vector, can not make the subnet check");
        }
        return returnValue;
    }

    /**
     * Checks if IP Address is the first address of subnet.
     * 
     * @param pNetmask Subnet Netmask.
     * @param pIpAddress IP Address to check.
     * @return true or false.
     */
    public static boolean isFirstAddressOfSubnet(final String pNetmask, final String pIpAddress) {
        // Starts true, so an unresolvable address or mask is logged and reported as a first
        // address.
        boolean returnValue = true;
        try {
            // get the ipAddress and Netmask in bytes
            byte[] ipSnippets = InetAddress.getByName(pIpAddress).getAddress();
            byte[] maskSnippets = InetAddress.getByName(pNetmask).getAddress();
            byte tmp;

            // Example with one byte
            // ip:                   11001100
            // netmask:              11111100 (252)
            // complement:           00000011 (3)
            // ip and complement:    00000000 (0)

            // Check if all the bytes of the complement AND the ip are 0 to be the first address
            for (byte j = 0; ((j < 4) && (returnValue)); j++) {
                // There are not zeros to compare, not worth to check
                if (maskSnippets[j] == -1) {
                    // -1 is the byte 0xFF, a full mask byte with no host bits to test.
                    continue;
                }
                // AND the complement with the ip
                tmp = ipSnippets[j];
                tmp = (byte) (~maskSnippets[j] & tmp);
                // if the result is different than 0 it is not the first address
                if (tmp != 0) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug(pIpAddress + " is NOT a first address of subnet " + pNetmask);
                    }
                    returnValue = false;
                    break;
                }
            }
            if (returnValue && LOG.isDebugEnabled()) {
                LOG.debug(pIpAddress + " is a first address of subnet " + pNetmask);
            }
        } catch (UnknownHostException e) {
            LOG.error("UnknownHostException thrown", e);
        }
        return returnValue;
    }

    /**
     * Check if pIpv6 is a valid IPV6 address.
     * 
     * @param pIpv6 IP v6 String.
     * @return true / false.
     */
    public static boolean isValidIPV6Address(final String pIpv6) {
        try {
            // Only text containing ':' is parsed, so no host name lookup happens; any exception
            // yields false.
            if (pIpv6 == null || pIpv6.indexOf(':') < 0) {
                return false;
            }
            InetAddress ipv6Addr = Inet6Address.getByName(pIpv6);
            // Make sure an address is returned
            if (ipv6Addr == null) {
                return false;
            }
            // Check for the IPV4 pattern.
            String ipV4ToCheck = ipv6Addr.getHostAddress();
            if (isValidIPV4Address(ipV4ToCheck)) {
                return false;
            }
            return true;
        } catch (Exception eUhe) {
            return false;
        }
    }

    /**
     * Check if pMac is a valid MAC address.
     * 
     * @param pMac MAC String.
     * @return true / false.
     */
    public static boolean isValidMacAddress(final String pMac) {
        // check for colon representation
        if (pMac.matches("[0123456789abcdefABCDEF][0123456789abcdefABCDEF]:[0123456789abcdefABCDEF][0123456789abcdefABCDEF]:" 
                   + "[0123456789abcdefABCDEF][0123456789abcdefABCDEF]:[0123456789abcdefABCDEF][0123456789abcdefABCDEF]:" 
                   + "[0123456789abcdefABCDEF][0123456789abcdefABCDEF]:[0123456789abcdefABCDEF][0123456789abcdefABCDEF]")) {
            // matches() needs the whole string: exactly six hex pairs with one separator kind
            // throughout, so mixed ':' and '-' fail both patterns.
            return true;
        }
        // check for hyphen representation
        if (pMac.matches("[0123456789abcdefABCDEF][0123456789abcdefABCDEF]-[0123456789abcdefABCDEF][0123456789abcdefABCDEF]-" 
                   + "[0123456789abcdefABCDEF][0123456789abcdefABCDEF]-[0123456789abcdefABCDEF][0123456789abcdefABCDEF]-" 
                   + "[0123456789abcdefABCDEF][0123456789abcdefABCDEF]-[0123456789abcdefABCDEF][0123456789abcdefABCDEF]")) {
            return true;
        }
        return false;
    }

    /**
     * Validate if given networks are overlapping.
     *
     * @param pNetworks   list of @Link{Network}
     * @param pPropertyName  name of property that is being validated.
     * @param pErrors Errors object
     */
    public static void validateOverlappingSubnets(final List<Network> pNetworks,
            final String pPropertyName, final Errors pErrors) {

        boolean done = false;
        // Every pair is checked once. Both directions are tested because startsWith is not
        // symmetric.
        for (int i = 0; i < pNetworks.size(); i++) {
            for (int j = i+1; j < pNetworks.size(); j++) {
                Network network1 = pNetworks.get(i);
                Network network2 = pNetworks.get(j);
                String name1 = network1.getName();
                String name2 = network2.getName();
                // "-" marks an invalid network, which overlaps nothing
                if ("-".equals(network1.getBinary()) || "-".equals(network2.getBinary())) {
                    continue;
                }
                if (network1.getBinary().startsWith(network2.getBinary())) {
                    pErrors.rejectValue(pPropertyName, "Validate.Networks.Overlapping", new String[] {name1, name2},
                            name1 + " LAN is within " + name2 + " LAN.");
                    // Stops at the first overlap, so at most one error is reported per call.
                    done = true;
                    break;
                }

                if (network2.getBinary().startsWith(network1.getBinary())) {
                	pErrors.rejectValue(pPropertyName, "Validate.Networks.Overlapping", new String[] {name2, name1},
                            name2 + " LAN is within " + name1 + " LAN.");
                    done = true;
                    break;
                }
            }   
            if (done) break;
        }
    }

	
	/**
	 * Function for checking IPv4 within range.
	 * 
	 * @param givenIp
	 * @param minIp
	 * @param maxIp
	 * @return true if within range.
	 */
    public static boolean isIPv4InRange(String givenIp, String minIp, String maxIp) {
		if (LOG.isDebugEnabled()) LOG.debug("isIPv4InRange() checking IPs " + givenIp + " max " + maxIp + " min " + minIp);

		InetAddress given = null;
		try {
			given = InetAddress.getByName(givenIp);
		} catch (UnknownHostException ex) {
			LOG.error("Error while converting string to IPv4 " + ex);
			return false;
		}

		byte[] octetsGIVEN = given.getAddress();
		long resultGIVEN = 0;
		for (byte octet : octetsGIVEN) {
			resultGIVEN <<= 8;
			resultGIVEN |= octet & 0xFF;
		}

		InetAddress min = null;
		try {
			min = InetAddress.getByName(minIp);
		} catch (UnknownHostException ex) {
			LOG.error("Error while converting string to IPv4 " + ex);
			return false;
		}

		byte[] octetsMIN = min.getAddress();
		long resultMIN = 0;
		for (byte octet : octetsMIN) {
			resultMIN <<= 8;
			resultMIN |= octet & 0xFF;
		}

		InetAddress max = null;
		try {
			max = InetAddress.getByName(maxIp);
		} catch (UnknownHostException ex) {
			LOG.error("Error while converting string to IPv4 " + ex);
			return false;
		}

		byte[] octetsMAX = max.getAddress();
		long resultMAX = 0;
		for (byte octet : octetsMAX) {
			resultMAX <<= 8;
			resultMAX |= octet & 0xFF;
		}

		if (LOG.isDebugEnabled())
			LOG.debug("isIPv4InRange() checking IPs in octets " + resultGIVEN + " max "
					+ resultMAX + " min " + resultMIN);

		// Both bounds are inclusive, compared as unsigned 32-bit values held in long.
		return ((resultGIVEN >= resultMIN) && (resultGIVEN <= resultMAX));
	}
}
