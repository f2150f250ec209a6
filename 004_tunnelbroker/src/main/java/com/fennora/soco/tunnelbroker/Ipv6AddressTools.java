package com.fennora.soco.tunnelbroker;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class Ipv6AddressTools 
{
	private static final int BINARY=2;
	private static final Logger log = Logger.getLogger (Ipv6AddressTools.class);
	
	/**
	 * Compare two IPv6 addresses after uncompressing them
	 * @param ipv6Addr1 String IPv6Addr 1
	 * @param ipv6PrefL1 Int IPv6 prefix length 1
	 * @param ipv6Addr2 String IPv6Addr 2
	 * @param ipv6PrefL2 Int IPv6 prefix length 2
	 * @return true if both IPv6 Addresses and prefix lengths match
	 */
	public static boolean compareIpv6AddrUncompressed (String ipv6Addr1, int ipv6PrefL1,
													   String ipv6Addr2, int ipv6PrefL2)
	{
		String uncompressedIpv6Addr1 = uncompressIpv6Addr (ipv6Addr1);
		String uncompressedIpv6Addr2 = uncompressIpv6Addr (ipv6Addr2);
		
		if ((uncompressedIpv6Addr1.equalsIgnoreCase(uncompressedIpv6Addr2)) && (ipv6PrefL1 == ipv6PrefL2))
			return true;
		
		return false;
	}
	
	
	/**
	 * Uncompress IPv6 address
	 * @param comprIpv6Addr compressed IPv6 Address
	 * @return uncompressed IPv6 address
	 */
	public static String uncompressIpv6Addr (String comprIpv6Addr)
	{
		String uncomprIpv6 = comprIpv6Addr;
		String[] splitComprAddr;
		int c1,c2 = -1;
		
		// Check if the address is compressed
		if (comprIpv6Addr.indexOf("::") != -1)
		{
			// splitComprAddr may have entries or can be empty
			splitComprAddr = comprIpv6Addr.split("::");
			
			if (splitComprAddr.length > 1)
			{
				// Address has part after :: (and possibly before)
				if (!splitComprAddr[0].equals(""))
				{
					// Split first part of compressed address at ":" and count splitted elements 
					c1 = splitComprAddr[0].split(":").length-1;
					// Split rest of the compressed address at ":" and count splitted elements 
					c2 = splitComprAddr[1].split(":").length-1;
				}
				else
				{
					// IPv6 address starts with ::
					c1 = -1;
					// Split rest of the compressed address at ":" and count splitted elements 
					c2 = splitComprAddr[1].split(":").length-1;
				}
				
				// Check for 32 Bit IPv4 address style
				if (splitComprAddr[1].contains("."))
				{
					c2 = c2+1;
				}
				
			}
			else 
			{
				// Reset c2, for address ending with ::
				c2 = -1;
				
				if (splitComprAddr.length != 0)
				{
					// Compressed address before :: is present
					c1 = splitComprAddr[0].split(":").length-1;
				}
				else  
				{
					// Compressed address, starting and ending with ::
					c1 = -1;
				}
			}
			
			// Address consists of :: only
			if (c1 == -1 && c2 == -1)
			{
				uncomprIpv6 = "0000:0000:0000:0000:0000:0000:0000:0000";
			}
			// Address begins with ::
			else if (c1 == -1)
			{
				// Insert "0000:" to fill uncompressed IPv6 address
				StringBuffer fill = new StringBuffer();
				for (int i=0; i<7-c2; i++)
				{
					fill = fill.append("0000:");
				}
				
				uncomprIpv6 = comprIpv6Addr.replace("::", fill.toString());
			}
			// Address ends with ::
			else if (c2 == -1)
			{
				// Insert ":0000" to fill uncompressed IPv6 address
				StringBuffer fill = new StringBuffer();
				for (int i=0; i<7-c1; i++)
				{
					fill = fill.append(":0000");
				}
				
				uncomprIpv6 = comprIpv6Addr.replace("::", fill.toString());
			}
			else
			{
				// Insert ":0000:" to fill uncompressed IPv6 address 
				StringBuffer fill = new StringBuffer();
				for (int i=0; i<6-c1-c2; i++)
				{
					fill = fill.append(":0000:");
				}
				
				uncomprIpv6 = comprIpv6Addr.replace("::", fill.toString());
				uncomprIpv6 = uncomprIpv6.replace("::", ":");
			}
		}
		
		// Insert missing "0" in HEX address fields
		String [] uncomprsplit = uncomprIpv6.split(":");
		for (int i = 0; i<uncomprsplit.length; i++)
		{
		   if (uncomprsplit[i].length() < 4)
		   {
			   StringBuffer fill0 = new StringBuffer ();
			   for (int x=0; x < 4-uncomprsplit[i].length(); x++)
			   {
				   fill0 = fill0.append("0");
			   }
			   uncomprsplit[i] = fill0.toString()+uncomprsplit[i];
		   }
		}
		
		StringBuffer umcomprIpv6Buff = new StringBuffer (uncomprsplit[0]);
		for (int i = 1; i<uncomprsplit.length; i++)
		{
			umcomprIpv6Buff.append(":").append(uncomprsplit[i]);
		}
		uncomprIpv6 = umcomprIpv6Buff.toString();
		
		if (log.isDebugEnabled ())
		{
			log.debug ("uncompressIpv6Addr(): compressed IPv6 Address:   " +
					comprIpv6Addr);
			log.debug ("uncompressIpv6Addr(): uncompressed IPv6 Address: " +
					uncomprIpv6);
		}
		
		return uncomprIpv6;
	}
	
	
	/**
	 * Transforms IPv6 address in hex-format to a binary representation.
	 * The ipv6addr parameter can also be a compressed IPv6 address.
	 * @param ipv6Addr IPv6 Address in compressed or uncompressed hex-format
	 * @return IPv6 address in binary format
	 */
	public static String ipv6ToBinary (String ipv6Addr)
	{
		String ipv6Binary = null;
		InetAddress ip = null;
		
		try 
		{
			ip = InetAddress.getByName(ipv6Addr);
		} 
		catch (UnknownHostException e) 
		{
			log.error ("ipv6ToBinary(): caught exception", e);
			return null;
		}
		byte[] binaryIp = ip.getAddress();
		
		// IPv4-mapped IPv6 addresses are resolved to 4 bytes, restore the ::ffff: prefix
		if (binaryIp.length == 4 && ipv6Addr.indexOf(':') != -1)
		{
			byte[] mappedIp = new byte[16];
			mappedIp[10] = (byte) 0xff;
			mappedIp[11] = (byte) 0xff;
			System.arraycopy(binaryIp, 0, mappedIp, 12, 4);
			binaryIp = mappedIp;
		}
		
		BigInteger bi = new BigInteger(1, binaryIp);
		ipv6Binary = bi.toString(BINARY);
		
		// if the binaryString is shorter than 128, the string is leaded with zeroes to fill the gap
		int lead = 128 - ipv6Binary.length();
		char[] pre = new char[lead];
		Arrays.fill(pre, '0');
		ipv6Binary = new String(pre) + ipv6Binary;
		
		return ipv6Binary;
	}
}
