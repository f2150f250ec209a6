package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.ExecCmd;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * IpTunnel Class to handle IP tunnels. Currently all management of
 * tunnels are done using operating system commands 
 */
public class IpTunnel 
{
	private static final Logger log = Logger.getLogger (IpTunnel.class);
	
	private String tunnelName;
	private String remoteIPv6Addr;
	private int remoteIpv6PrefLength;
	private String localIPv6Addr;
	private int localIPv6PrefLength;
	private String interfaceName;
	private boolean ipv6HostRoute;
	private List<Ipv4Routing> ipv4Routing;
	
	/**
	 * Generic constructor. Does nothing but set some default values. 
	 */
	public IpTunnel ()
	{
		tunnelName = "";
		remoteIPv6Addr = "::/128";
		remoteIpv6PrefLength = 128;
		localIPv6Addr = "::/128";
		localIPv6PrefLength = 128;
		interfaceName = "";
		ipv6HostRoute  = false;
		ipv4Routing = new LinkedList<> ();
	}
	
	/**
	 * Constructor generating IpTunnel, does not call system commands to
	 * set up tunnel
	 * @param tnlName Name of the tunnel which was requested from tunnel
	 * broker and is going to be set up later
	 * @param remoteIP IP Address of remote end point, must be IPv6
	 * @param remotePrefL IPv6 Prefix Length of remote peer
	 * @param localIP Public IP Address of local end point, must be IPv6
	 * @param localPrefL IPv6 Prefix Length of local end point
	 * @param ifName Name of (network) interface used for tunnel
	 * @param ipv6HostRoute setting to true generates IPv6 route to remote
	 * peer
	 */
	public IpTunnel (String tnlName,
			         String remoteIP, int remotePrefL, 
			         String localIP, int localPrefL, 
			         String ifName, boolean ipv6HostRoute)
	{
		tunnelName = tnlName;
		remoteIPv6Addr = remoteIP;
		remoteIpv6PrefLength = remotePrefL;
		localIPv6Addr = localIP;
		localIPv6PrefLength = localPrefL;
		interfaceName = ifName;
		this.ipv6HostRoute = ipv6HostRoute;
		ipv4Routing =  new LinkedList<> ();
	}
	
	public String getTunnelName() {
		return tunnelName;
	}
	
	public void setTunnelName(String tunnelName) {
		this.tunnelName = tunnelName;
	}

	public String getRemoteIPv6Addr() {
		return remoteIPv6Addr;
	}
	
	public void setRemoteIPv6Addr(String remoteIPv6Addr) {
		this.remoteIPv6Addr = remoteIPv6Addr;
	}
	
	public int getRemoteIpv6PrefLength() {
		return remoteIpv6PrefLength;
	}

	public void setRemoteIpv6PrefLength(int remoteIpv6PrefLength) {
		this.remoteIpv6PrefLength = remoteIpv6PrefLength;
	}

	public String getLocalIPv6Addr() {
		return localIPv6Addr;
	}
	
	public void setLocalIPv6Addr(String localIPv6Addr) {
		this.localIPv6Addr = localIPv6Addr;
	}

	public int getLocalIPv6PrefLength() {
		return localIPv6PrefLength;
	}

	public void setLocalIPv6PrefLength(int localIPv6PrefLength) {
		this.localIPv6PrefLength = localIPv6PrefLength;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public boolean isIpv6HostRoute() {
		return ipv6HostRoute;
	}

	public void setIpv6HostRoute(boolean ipv6HostRoute) {
		this.ipv6HostRoute = ipv6HostRoute;
	}

	public List<Ipv4Routing> getIpv4Routing() {
		return ipv4Routing;
	}

	public void setIpv4Routing(List<Ipv4Routing> ipv4Routing) {
		this.ipv4Routing = ipv4Routing;
	}
	
	public boolean findRoutingIpv4DestIP (String ipv4DestIp, String ipv4NetMask) {
		for (Ipv4Routing c : ipv4Routing) {
			if ((c.destAddr.equalsIgnoreCase(ipv4DestIp)) && 
					(c.destNetMask.equalsIgnoreCase(ipv4NetMask)))
				return true;
		}
		return false;
	}
	
	private int getIdxOfRoutingEntry (String ipv4DestIp, String ipv4NetMask) {
		for (int idx = 0; idx < ipv4Routing.size(); idx++) {
			if ((ipv4Routing.get(idx).destAddr.equalsIgnoreCase(ipv4DestIp)) && 
					(ipv4Routing.get(idx).destNetMask.equalsIgnoreCase(ipv4NetMask))) {
				return idx;
			}
		}
		return -1;
	}
	
	public int getNoOfIpv4Routes () {
		return ipv4Routing.size();
	}
	
	/**
	 * Creates IPIP6 tunnel and brings it up afterwards.
	 * @return on success true, otherwise false is returned
	 */
	public boolean createIpTunnel ()
	{
		int exitValue = 0;
		ExecCmd cmd1, cmd2;
		
		if (log.isDebugEnabled ())
		{
			log.debug ("createIpTunnel(): Started to create IP Tunnel " + 
					tunnelName + " at device " + interfaceName);
		}
		
		if (!System.getProperty("os.name").startsWith ("Linux"))
		{
			log.error ("createIpTunnel(): this command is only available under Linux");
			return (false);
		}
		
		boolean errorIpv6Route = false;
		
		// Insert IPv6 route
		if (ipv6HostRoute)
		{
			if (!SystemSettings.addIpv6Route(
					remoteIPv6Addr, 
					remoteIpv6PrefLength, 
					localIPv6PrefLength, 
					interfaceName))
				errorIpv6Route = true;
		}
		
		if (!errorIpv6Route)
		{
			try
			{	
				// Create tunnel and put it up
				cmd1 = 	new ExecCmd ("/sbin/ip -f inet6 tunnel add " +
						             tunnelName + " mode ipip6 dsfield inherit " +
					                 "remote " + remoteIPv6Addr +
						             " local " + localIPv6Addr +
						             " dev " + interfaceName);
				cmd1.run ();
				// The link can only be put up once the tunnel exists
				cmd1.waitFor ();
				
				cmd2 = new ExecCmd ("/sbin/ip link set dev " + tunnelName + " up");
				cmd2.run ();

				// Wait for command execution
				cmd2.waitFor ();
				exitValue = cmd1.exitValue() + cmd2.exitValue();
			}
			catch (Exception e)
			{
				log.warn ("createIpTunnel(): caught exception ", e);
				return false;
			}
			
			if (log.isDebugEnabled ())
			{
				log.debug ("createIpTunnel(): exit value = " + exitValue);
			}
			
			return (exitValue == 0);
		}
		else
		{
			log.error ("createIpTunnel(): Could not add Ipv6 Route to device "
					   + interfaceName);
			
			return (false);
		}
	}
	
	
	/**
	 * Deletes IPIP6 tunnel afterwards and also deletes IPv6 route to remote peer
	 * if requested.
	 * @param delIpv6Route boolean value to indicate if the IPv6 route to peer
	 * has to be deleted
	 * @return on success true, otherwise false is returned
	 */
	public boolean deleteIpTunnel (boolean delIpv6Route)
	{
		ExecCmd cmd1, cmd2; 
		int exitValue = 0;
	
		if (log.isInfoEnabled ())
		{
			log.info ("deleteIpTunnel(): Delete IP Tunnel " + tunnelName);
		}
		
		// Delete IPv6 route
		if (delIpv6Route && ipv6HostRoute)
		{
			if (!SystemSettings.delIpv6Route(
					remoteIPv6Addr, 
					remoteIpv6PrefLength, 
					localIPv6PrefLength, 
					interfaceName))
			{
				log.error ("deleteIpTunnel(): Route to IPv6 Address (" + 
			               remoteIPv6Addr + ") on " + 
		                   interfaceName + " could not be deleted");
			}
		}
		
		try
		{
			// Put tunnel down
			cmd1 = new ExecCmd ("/sbin/ip link set dev " + tunnelName + " down");
			cmd1.run ();
			// The link must be down before the tunnel is gone
			cmd1.waitFor ();
			
			// Delete tunnel
			cmd2 = new ExecCmd ("/sbin/ip -f inet6 tunnel del " + tunnelName);
			cmd2.run ();

			// Wait for command execution
			cmd2.waitFor ();
			exitValue = cmd1.exitValue() + cmd2.exitValue();
		}
		catch (Exception e)
		{
			log.warn ("deleteIpTunnel(): caught exception ", e);
			return false;
		}
		
		if (log.isDebugEnabled ())
		{
			log.debug ("deleteIpTunnel(): exit value = " + exitValue);
		}
		
		return exitValue == 0;
	}
	
	/**
	 * Add IPv4 route over tunnel, depending on the system type (Soco2 or Softgate)
	 * @param destIPv4Addr IPv4 Address to reach via tunnel
	 * @param destIPv4NetMask IPv4 network mask for destIPv4Addr
	 * @param sourceIPv4Addr IPv4 source Address (only used on Soco2 systems)
	 * @param sourceIPv4NetMask IPv4 network mask for sourceIPv4Addr
	 * @return on success true, otherwise false
	 */
	public boolean addIPv4Route (String destIPv4Addr, String destIPv4NetMask,
			 					 String sourceIPv4Addr, String sourceIPv4NetMask)
	{
		if (ConfigData.isSoco2())
			return addIPv4RouteSoco2 (destIPv4Addr, destIPv4NetMask, sourceIPv4Addr, sourceIPv4NetMask);
		if (ConfigData.isSoftgate())
			return addIPv4RouteSoftgate (destIPv4Addr, destIPv4NetMask);
	
		return false;
	}
	
	
	/**
	 * Add IPv4 route on Softgate-based system from remote end point over tunnel
	 * @param destIPv4Addr IPv4 Address to reach via tunnel
	 * @param destIPv4NetMask IPv4 network mask for destIPv4Addr
	 * @return on success true, otherwise false
	 */
	private boolean addIPv4RouteSoftgate (String destIPv4Addr, String destIPv4NetMask)
	{
		int exitValue = 0;
		ExecCmd cmd;
		
		if (log.isInfoEnabled ())
		{
			log.info ("Add IPv4 route: " + destIPv4Addr +
					  " dev " + tunnelName);
		}
			
		// Insert IPv4 route on Softgate system
		try
		{
			cmd = new ExecCmd ("/sbin/ip route add " + destIPv4Addr + 
							   " dev " + tunnelName);
			exitValue = cmd.runRetVal ();
		}
		catch (Exception e)
		{
			log.warn ("addIPv4RouteSoftgate(): caught exception ", e);
			return false;
		}
		
		// Enter successfully created IPv4 routing entries into internal list
		if (exitValue == 0)
		{
			Ipv4Routing newRoute = new Ipv4Routing ();
			newRoute.destAddr = destIPv4Addr;
			newRoute.destNetMask = destIPv4NetMask;
			ipv4Routing.add(newRoute);
		}
		
		if (log.isDebugEnabled ())
		{
			log.debug ("addIPv4RouteSoftgate(): exit value = " + exitValue);
		}
		
		return exitValue == 0;
	}
	
	
	/**
	 * Add IPv4 route on soco2 system from remote end point over tunnel
	 * @param destIPv4Addr IPv4 Address to reach via tunnel
	 * @param destIPv4NetMask IPv4 network mask for destIPv4Addr
	 * @param sourceIPv4Addr IPv4 Address which is automatically assigned to
	 * traffic from telephone
	 * @param sourceIPv4NetMask IPv4 network mask for sourceIPv4Addr
	 * @return on success true, otherwise false
	 */
	private boolean addIPv4RouteSoco2 (String destIPv4Addr, String destIPv4NetMask,
			 						   String sourceIPv4Addr, String sourceIPv4NetMask)
	{
		int exitValue = 0;
		ExecCmd cmd;
		
		if (log.isInfoEnabled ())
		{
			log.info ("Add IPv4 route: " + destIPv4Addr +
					  " dev " + tunnelName);
		}
			
		// Insert IPv4 routes on Soco2-based system
		try
		{
			// Insert iptables entry to mark packet with IPv6 Tunnel mark
			cmd = new ExecCmd ("/usr/sbin/iptables -t mangle -A soco2_mangle_ipv6_pre -d " + destIPv4Addr +
							   " -s " + sourceIPv4Addr +
							   " -j MARK --set-mark 6");
			exitValue = cmd.runRetVal ();
			
			// Insert reciprocal iptables entry
			if (exitValue == 0)
			{
				cmd = new ExecCmd ("/usr/sbin/iptables -t mangle -A soco2_mangle_ipv6_pre -d " + sourceIPv4Addr +
								   " -s " + destIPv4Addr +
								   " -j MARK --set-mark 6");
				exitValue += cmd.runRetVal ();
			}
			
			if (exitValue == 0)
			{
				// Insert IPv4 route in separate tunnel routing table
				cmd = new ExecCmd ("/sbin/ip route add " + destIPv4Addr + 
								   " dev " + tunnelName +
								   " table " + "TABLE_SOCO2_IPV6");
				exitValue += cmd.runRetVal ();
			}
			
			// Delete created iptables entries
			if (exitValue != 0)
			{
				// Delete 1st iptables entry 
				cmd = new ExecCmd ("/usr/sbin/iptables -t mangle -D soco2_mangle_ipv6_pre -d " + destIPv4Addr +
								   " -s " + sourceIPv4Addr +
								   " -j MARK --set-mark 6");
				if (cmd.runRetVal () != 0)
				{
					log.debug ("addIPv4RouteSoco2(): 1st iptables entry could not be undone");
				}
				
				// Delete 2nd iptables entry 
				cmd = new ExecCmd ("/usr/sbin/iptables -t mangle -D soco2_mangle_ipv6_pre -d " + sourceIPv4Addr +
								   " -s " + destIPv4Addr +
								   " -j MARK --set-mark 6");
				if (cmd.runRetVal () != 0)
				{
					log.debug ("addIPv4RouteSoco2(): 2nd iptables entry could not be undone");
				}
			}
		}
		catch (IOException e)
		{
			log.warn ("addIPv4RouteSoco2(): caught exception ", e);
			return false;
		}
		catch (Exception e)
		{
			log.warn ("addIPv4RouteSoco2(): caught exception ", e);
			return false;
		}
		
		// Enter successfully created IPv4 routing entries into internal list
		if (exitValue == 0)
		{
			Ipv4Routing newRoute = new Ipv4Routing ();
			newRoute.destAddr = destIPv4Addr;
			newRoute.destNetMask = destIPv4NetMask;
			ipv4Routing.add(newRoute);
		}
		
		if (log.isDebugEnabled ())
		{
			log.debug ("addIPv4RouteSoco2(): exit value = " + exitValue);
		}
		
		return exitValue == 0;
	}
	
	
	/**
	 * Delete IPv4 route over tunnel, depending on the system type (Soco2 or Softgate),
	 * and remove it from the internal list
	 * @param destIPv4Addr IPv4 Address to be deleted from routing table
	 * @param destIPv4NetMask IPv4 Network mask to be deleted from routing table
	 * @param sourceIPv4Addr IPv4 source Address (only used on Soco2 systems)
	 * @param sourceIPv4NetMask IPv4 network mask for sourceIPv4Addr
	 * @return on success true, otherwise false
	 */
	public boolean delIPv4Route (String destIPv4Addr, String destIPv4NetMask,
			 					 String sourceIPv4Addr, String sourceIPv4NetMask)
	{		
		boolean returncode = false;
		
		if (ConfigData.isSoco2())
			returncode = delIPv4RouteSoco2 (destIPv4Addr, destIPv4NetMask, sourceIPv4Addr, sourceIPv4NetMask);
		if (ConfigData.isSoftgate())
			returncode = delIPv4RouteSoftgate (destIPv4Addr, destIPv4NetMask);
		
		if (returncode)
		{
			// Find entry in internal routing table and delete it
			int idx = getIdxOfRoutingEntry (destIPv4Addr, destIPv4NetMask);
			if (idx != -1)
			{
				ipv4Routing.remove(idx);
				return true;
			}
			else
			{
				log.error ("delIPv4Route(): Could not remove IPv4 Route from internal list");
			}
		}
		
		return false;
	}
	
	
	/**
	 * Delete IPv4 route on Softgate system for destination device given as parameter
	 * @param destIPv4Addr IPv4 Address to be deleted from routing table
	 * @param destIPv4NetMask IPv4 Network mask to be deleted from routing table
	 * @return on success true, otherwise false
	 */
	private boolean delIPv4RouteSoftgate (String destIPv4Addr, String destIPv4NetMask)
	{
		ExecCmd cmd1, cmd2;
		int exitValue = 0;
		
		if (log.isInfoEnabled ())
		{
			log.info ("Delete IPv4 route: " + destIPv4Addr +
					  " dev " + tunnelName);
		}
		
		try
		{
			// Flush route cache first
			cmd1 = new ExecCmd ("/sbin/ip route flush cache");
			cmd1.run ();
				
			// Delete IPv4 route on Softgate system
			cmd2 = new ExecCmd ("/sbin/ip route del " + destIPv4Addr +
								" dev " + tunnelName);
			cmd2.run ();

			// Wait for command execution
			cmd1.waitFor ();
			cmd2.waitFor ();
			exitValue = cmd1.exitValue() + cmd2.exitValue();
		}
		catch (Exception e)
		{
			log.warn ("delIPv4RouteSoftgate(): caught exception ", e);
			return false;
		}
		
		if (log.isDebugEnabled ())
		{
			log.debug ("delIPv4RouteSoftgate(): exit value = " + exitValue);
		}
		
		return exitValue == 0;
	}
	
	
	/**
	 * Delete IPv4 route on soco2 system for destination device given as parameter
	 * @param destIPv4Addr IPv4 Address to be deleted from routing table
	 * @param destIPv4NetMask IPv4 Network mask to be deleted from routing table
	 * @return on success true, otherwise false
	 */
	private boolean delIPv4RouteSoco2 (String destIPv4Addr, String destIPv4NetMask,
									   String sourceIPv4Addr, String sourceIPv4NetMask)
	{
		ExecCmd cmd1, cmd2, cmd3, cmd4;
		int exitValue = 0;
		
		if (log.isInfoEnabled ())
		{
			log.info ("Delete IPv4 route: " + destIPv4Addr +
					  " dev " + tunnelName);
		}
		
		try
		{
			// Flush route cache first
			cmd1 = new ExecCmd ("/sbin/ip route flush cache");
			cmd1.run ();
				
			// Delete iptables entries on soco2 system
			cmd2 = new ExecCmd ("/usr/sbin/iptables -t mangle -D soco2_mangle_ipv6_pre -d " + destIPv4Addr +
								" -s " + sourceIPv4Addr +
								" -j MARK --set-mark 6");
			cmd2.run ();
			cmd2.waitFor ();
			cmd3 = new ExecCmd ("/usr/sbin/iptables -t mangle -D soco2_mangle_ipv6_pre -d " + sourceIPv4Addr +
							    " -s " + destIPv4Addr +
							    " -j MARK --set-mark 6");
			cmd3.run ();
			
			// Delete route from separate tunnel routing table
			cmd4 = new ExecCmd ("/sbin/ip route del " + destIPv4Addr +
								" dev " + tunnelName +
							    " table " + "TABLE_SOCO2_IPV6");
			cmd4.run ();

			// Wait for command execution
			cmd1.waitFor ();
			cmd3.waitFor ();
			cmd4.waitFor ();
			
			exitValue = cmd1.exitValue() + cmd2.exitValue() + cmd3.exitValue() + cmd4.exitValue();
		}
		catch (Exception e1)
		{
			log.warn ("delIPv4RouteSoco2(): caught exception ", e1);
			log.error ("delIPv4RouteSoco2(): IPv4 route or iptables entry for " +
					   destIPv4Addr + " dev " + tunnelName + " could not be deleted");
			return false;
		}
		
		if (log.isDebugEnabled ())
		{
			log.debug ("delIPv4RouteSoco2(): exit value = " + exitValue);
		}
		
		return exitValue == 0;
	}
	
	
	public boolean deleteAllIpv4RoutesForTunnel (String sourceIPv4Addr, String sourceIPv4NetMask)
	{
		boolean returncode = true;
		
		if (ConfigData.isSoco2())
		{
			// Iterate over list and delete all entries
			ListIterator<Ipv4Routing> iterator = ipv4Routing.listIterator();
			while (iterator.hasNext()) 
			{
				Ipv4Routing tmpEntry = iterator.next();
				if (delIPv4RouteSoco2 (tmpEntry.destAddr, 
									   tmpEntry.destNetMask,
									   sourceIPv4Addr,
									   sourceIPv4NetMask))
				{
					// Deletion successful, remove entry from list
					iterator.remove();
				}
				else
				{
					returncode = false;
				}
			} 
		}
		
		if (ConfigData.isSoftgate())
		{
			// Iterate over list and delete all entries
			ListIterator<Ipv4Routing> iterator = ipv4Routing.listIterator();
			while (iterator.hasNext()) 
			{
				Ipv4Routing tmpEntry = iterator.next();
				if (delIPv4RouteSoftgate (tmpEntry.destAddr, tmpEntry.destNetMask))
				{
					// Deletion successful, remove entry from list
					iterator.remove();
				}
				else
				{
					returncode = false;
				}
			} 
		}
		
		return returncode;
	}
	
}
