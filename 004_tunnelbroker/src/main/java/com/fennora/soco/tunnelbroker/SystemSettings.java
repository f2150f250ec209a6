/*
 * Static helpers that set up IPv6 tunnelling on the host by building /sbin/modprobe and /sbin/ip
 * command strings, running them through ExecCmd and judging success by exit values. They load the
 * tunnel kernel module, add or remove IPv6 routes and addresses, add an IPv4 route in a separate
 * table, and check whether an address is already on an interface. After setIPv6Addr succeeds it
 * records the address in ipv6_ipda_address.adr under the tunnelbroker data path, first moving any
 * earlier record to ipv6_ipda_address_old.adr. deleteOldIpv6Address and deleteIpv6Address read
 * those files back and remove the recorded address. Marker-file checks tell whether tunnel data
 * from a stop for an update can be reloaded.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.ExecCmd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public final class SystemSettings {

	/**
	 * Used both to write and to read the address files, so the stored line reads back the same on
	 * any platform default charset.
	 */
	public final static String encoding = "UTF-8"; //Use this instead of runtime default to avoid problems
	final private static Logger log = Logger.getLogger(SystemSettings.class);
	

	
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private SystemSettings(){
		//nothing to do here
	}
	
	
/*
 * SuSE version check, currently always passes
 */	
	public static boolean isRightSuseVersion(){
		return true;
	}
	
	
	
	/*
	 * activate the ip6 tunnel module if not already loaded 
	 */
	public static boolean activateKernelMod(){

		int exitValue = 0;
		ExecCmd cmd = null;

		log.info("Activate kernel modul ip6_tunnel");

		// True only when runRetVal returns 0; an exception gives false without logging an exit
		// value.
		try{
			cmd = new ExecCmd("/sbin/modprobe ip6_tunnel");
			exitValue = cmd.runRetVal();
		}catch(Exception e){		
			log.warn("activateKernelMod(): caught exception ",e);
			return false;
		}

		if(log.isDebugEnabled()){
			log.debug("activateKernelMod(): exit value = " + exitValue);
		}

		if( exitValue != 0 ){
			return false;
		}
		return true;
	}

	/*
	 * ip -f inet6 route show <ipv6Address>
	 */
	private static boolean testIpv6Route(String ipv6Address, int ipv6PrefL, String ifName){
		
		boolean result = false;
		String text = "";

		try{
			ExecCmd cmd = new ExecCmd("/sbin/ip -f inet6 route show "
					+ ipv6Address);

			if (log.isDebugEnabled()) {
				log.debug("testIpv6Route(): " + "/sbin/ip -f inet6 route show "
						+ ipv6Address);
			}
			cmd.runRetVal();
			if (cmd.exitValue() == 0) {
				while ((text = cmd.getNextOut()) != null) {
					String textbuf[] = text.split(" ");
					if (Ipv6AddressTools.compareIpv6AddrUncompressed(
							textbuf[0], ipv6PrefL, ipv6Address, ipv6PrefL)) {
						if (textbuf[2].equalsIgnoreCase(ifName)) {
							result = true;
							log.debug("testIpv6Route(): IPv6 route is reachable");
						}
					} else {
						log.debug("testIpv6Route(): IPv6 route not found, add new route");
						
					}
				}
			}
		} catch (Exception e) {
			log.warn("testIpv6Route(): caught exception ", e);
		}
		return result;
	}

	
	
	/*
	 * ip -f inet6 route add <ipv6Address> dev <ifName>
	 */
	public static boolean addIpv6Route(String remoteIpv6Addr, int remoteIpv6PrefL, 
			int localIpv6PrefL, String ifName){
		
		int exitValue = 0;
		ExecCmd cmd1;
		ExecCmd cmd2;
		
		// An existing route counts as success, so repeated calls don't add the route twice.
		if(testIpv6Route(remoteIpv6Addr, remoteIpv6PrefL, ifName)){
			return true;
		}
		
		try{
			
			cmd1 = new ExecCmd("/sbin/ip -f inet6 route add "
					+ remoteIpv6Addr + " dev " + ifName);
			// Both commands are started with run() before waitFor() is called on either.
			cmd1.run();
			cmd2 = new ExecCmd("/sbin/ip -f inet6 route flush cache");
			cmd2.run();
			cmd1.waitFor();
			cmd2.waitFor();
			// Success needs a zero sum: exit values 0 and 0 give true, 2 and 0 give false.
			exitValue = cmd1.exitValue() + cmd2.exitValue();
		} catch (Exception e) {
			log.warn("addIpv6Route(): caught exception ", e);
			return false;
		} 

		if (log.isDebugEnabled()) {
			log.debug("addIpv6Route(): exit value = " + exitValue);
		}

		if (exitValue != 0) {
			return false;
		}
		return true;
		
	}
	
	
	/*
	 * ip -f inet6 route del <remoteIpv6Addr> dev <ifName>
	 */
	public static boolean delIpv6Route(String remoteIpv6Addr, int remoteIpv6PrefL, 	
			 int localIpv6PrefL, String ifName){
		
		int exitValue = 0;
		ExecCmd cmd1;
		ExecCmd cmd2;
		
		try{
			// No existence check here; the cache flush is started before the delete, and both are
			// awaited as in addIpv6Route.
			cmd1 = new ExecCmd("/sbin/ip -f inet6 route flush cache");
			cmd1.run();
			cmd2 = new ExecCmd("/sbin/ip -f inet6 route del "
					+ remoteIpv6Addr + " dev " + ifName);
			cmd2.run();
			cmd1.waitFor();
			cmd2.waitFor();
			exitValue = cmd1.exitValue() + cmd2.exitValue();
		}catch(Exception e){		
			log.warn("delIpv6Route(): caught exception ",e);
			return false;
		} 

		if(log.isDebugEnabled()){
			log.debug("delIpv6Route(): exit value = " + exitValue);
		}

		if( exitValue != 0 ){
			return false;
		}
		return true;
		
	}
	
	/*
	 * add the IPv4 route to CC via vethdef1 to the separate routing table TABLE_SOCO2_IPV6
	 */
	public static void addIPv4RouteToCC() {

		// Returns nothing: an exception is only logged, and the exit value is only logged, so
		// callers can't tell whether the route was added.
		ExecCmd cmd;
		int exitValue = 0;

		if (log.isDebugEnabled()) {
			log.debug("addIPv4RouteToCC(): " + ConfigData.getIpAddrCCRunningTB());
		}
				
		try {
			// Builds "ip -f inet route add <CC address> dev vethdef1 table TABLE_SOCO2_IPV6",
			// putting the route into that named table.
			cmd = new ExecCmd("/sbin/ip -f inet route add "+ ConfigData.getIpAddrCCRunningTB() 
							+ " dev " + "vethdef1" 
							+ " table " + "TABLE_SOCO2_IPV6");
			exitValue = cmd.runRetVal();
		} catch (Exception e) {
			log.error("addIPv4RouteToCC(): caught exception ", e);
		}

		if (log.isDebugEnabled()) {
			log.debug("addIPv4RouteToCC(): exit value = " + exitValue);
		}
	}
	
	
	/*
	 * ip -f inet6 addr add <ipv6Address>/<PrefixLength> dev <ifName>
	 */
	public static boolean setIPv6Addr(String ipv6Address, int ipv6PrefixLength, String ipv6IfName) {
		
		int exitValue = 0;
		ExecCmd cmd;

		if (log.isInfoEnabled()) {
			log.info("setIPv6Addr(): " + ipv6Address + "/" + ipv6PrefixLength + " on " + ipv6IfName);
		}

		try {
			cmd = new ExecCmd("/sbin/ip -f inet6 addr add " + ipv6Address + "/"
					+ ipv6PrefixLength + " dev " + ipv6IfName);
			exitValue = cmd.runRetVal();
		} catch (Exception e) {
			log.warn("setIPv6Addr(): caught exception ", e);
			return false;
		}

		if (log.isDebugEnabled()) {
			log.debug("setIPv6Addr(): exit value = " + exitValue);
		} 

		// The address is recorded only after a zero exit, so deleteIpv6Address later removes only
		// an address that was actually added.
		if( exitValue == 0 ){
			/*
			 * store in a file for deleting it later again
			 */
			log.debug("call store Ipv4Address");
			storeIpv6Address(ipv6Address, ipv6PrefixLength, ipv6IfName);
		}
		
		return (exitValue == 0);
	}
	
	/*
	 * store the new IPv6 addresss to a file for remembering the datas when delete the IPv6 address again.
	 */
	private static void storeIpv6Address(String ipv6Address, int ipv6PrefixLength, String ipv6IfName) {
		
		BufferedWriter bw = null;
		
		log.debug("storeIpv6Address()");
		
		File f = new File(ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr");
		File f_changed = new File(ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address_old.adr");
		/*
		 * rename the existing file
		 */
		if (f.exists()){
			if( f.renameTo( f_changed ) ){
				if (log.isDebugEnabled()) {
					log.debug(ConfigData.getTunnelbrokerDataPath()
							+ "/ipv6_ipda_address.adr renamed to ipv6_ipda_address_old.adr");
				}
			}else{
				log.warn(ConfigData.getTunnelbrokerDataPath()
						+ "/ipv6_ipda_address.adr could not be renamed to ipv6_ipda_address_old.adr");
			}
		}
		
		try{
			
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr"),encoding));
			
			if(log.isDebugEnabled()){
				log.debug("write IPv6 address of IPDA IF to " +ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr"); 
			}
			
			bw.append(ipv6Address+" "+ipv6PrefixLength+" "+ipv6IfName+"\n");
			bw.close();
		} catch(FileNotFoundException e){
			log.warn("storeIpv6Address(): bufferedReader() failed", e);
		} catch (IOException e) {
			log.warn("storeIpv6Address(): bufferedReader() failed", e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					log.warn("storeIpv6Address(): bufferedReader() failed", e);
				}
			}
		}
	}
	
	/*
	 * ip -f inet6 addr del <ipv6Address>/<PrefixLength> dev <ifName>
	 */
	public static boolean delIPv6Addr(String ipv6Address, int ipv6PrefixLength, String ipv6IfName){
		
		// Returns true only on exit 0; an exception gives false.
		int exitValue = 0;

		if(log.isInfoEnabled()){
			log.info("delIPv6Addr(): "+ ipv6Address+"/"+ipv6PrefixLength+" on "+ipv6IfName);
		}
		
		
		try{
			ExecCmd cmd = new ExecCmd("/sbin/ip -f inet6 addr del "+ipv6Address+"/"+ipv6PrefixLength+" dev "+ipv6IfName);
			exitValue = cmd.runRetVal();
		}catch(Exception e){
			log.warn("delIPv6Addr(): caught exception ", e);
			return false;
		}		
		
		if(log.isDebugEnabled()){
			log.debug("delIPv6Addr(): exit value = " + exitValue);
		}
		
		if( exitValue != 0 ){
			return false;
		}
		
		return true;
	}	
	
	/*
	 * check for old ipv6 address of ipda if, and delete it if an old address.
	 * get address from the stored "ipv6_ipda_address_old.adr" file
	 * then, delete the old ipv6 address
	 */
	public static void deleteOldIpv6Address(){
		
		String ipv6_addr_string = null;
		BufferedReader br_ip_v6_adress_ipda_if = null;
		// Nothing happens when the old record is missing.
		File f = new File(ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address_old.adr");
		
		if (f.exists()){

			// get old IPv6 data from file
			try {
				br_ip_v6_adress_ipda_if = new BufferedReader(
						new InputStreamReader(new FileInputStream(
								ConfigData.getTunnelbrokerDataPath() + "/ipv6_ipda_address_old.adr"),encoding));
				// Only the first line is read; the record holds one line.
				ipv6_addr_string = br_ip_v6_adress_ipda_if.readLine();
				br_ip_v6_adress_ipda_if.close();

			} catch (UnsupportedEncodingException e) {
				log.warn("deleteOldIpv6Address(): bufferedReader() failed", e);
			} catch (FileNotFoundException e){
				log.debug("deleteOldIpv6Address(): File not found");
			} catch (IOException e) {
				log.warn("deleteOldIpv6Address(): bufferedReader() failed", e);
			} finally {
				if (br_ip_v6_adress_ipda_if != null) {
					try {
						br_ip_v6_adress_ipda_if.close();
					} catch (IOException e) {
						log.warn("deleteOldIpv6Address(): bufferedReader() failed", e);
					}
				}
			}
			
			// The file is deleted even if reading failed, so a bad record is not retried.
			if(f.delete()){
				if(log.isDebugEnabled()){
					log.debug("deleteOldIpv6Address(): "+ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address_old.adr"+" deleted");
				}
			}else{
				log.warn("deleteOldIpv6Address(): "+ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address_old.adr"+" could not be deleted");
			}
			
			if(ipv6_addr_string != null){
				// "2001:db8::5 64 eth1" becomes delIPv6Addr("2001:db8::5", 64, "eth1"). A line
				// with fewer than three fields or a non-numeric prefix throws here, and that
				// exception is not caught.
				String ipv6Addr[] = ipv6_addr_string.split(" ");
				delIPv6Addr(ipv6Addr[0],Integer.valueOf(ipv6Addr[1]),ipv6Addr[2]); 
			}	
		}
	}
	
	/*
	 * get old "ipv6_ipda_address.adr" and set the entry to variable ipv6_addr_string
	 * then, delete the old ipv6 address
	 */
	public static void deleteIpv6Address(){
		
		String ipv6_addr_string = null;
		BufferedReader br_ip_v6_adress_ipda_if = null;
		File f = new File(ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr");
		
		if (f.exists()){
			
			// get old IPv6 address of IPDA IF from file
			try {
				br_ip_v6_adress_ipda_if = new BufferedReader(
						new InputStreamReader(new FileInputStream(
								ConfigData.getTunnelbrokerDataPath() + "/ipv6_ipda_address.adr"),encoding));
				ipv6_addr_string = br_ip_v6_adress_ipda_if.readLine();
				br_ip_v6_adress_ipda_if.close();
			} catch (UnsupportedEncodingException e) {
				log.warn("deleteIpv6Address(): bufferedReader() failed", e);
			} catch (FileNotFoundException e){
				log.debug("deleteIpv6Address(): File not found");
			} catch (IOException e) {
				log.warn("deleteIpv6Address(): bufferedReader() failed", e);
			} finally {
				if (br_ip_v6_adress_ipda_if != null) {
					try {
						br_ip_v6_adress_ipda_if.close();
					} catch (IOException e) {
						log.warn("deleteIpv6Address(): bufferedReader() failed", e);
					}
				}
			}
			
			if(f.delete()){
				if(log.isDebugEnabled()){
					log.debug("deleteIpv6Address(): "+ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr"+" deleted");
				}
			}else{
				log.warn("deleteIpv6Address(): "+ConfigData.getTunnelbrokerDataPath()+ "/ipv6_ipda_address.adr"+" could not be deleted");
			}
			if(ipv6_addr_string != null){
				String ipv6Addr[] = ipv6_addr_string.split(" ");
				delIPv6Addr(ipv6Addr[0],Integer.valueOf(ipv6Addr[1]),ipv6Addr[2]);
			}	
		}
	}
	
	/*
	 * ip -6 addr show dev <ipv6IfName>
	 * returns false if the address is already set on the interface
	 */
	public static boolean newIpv6Address(String ipv6Address, int ipv6PrefL, String ipv6IfName){
		
		String linebuf[],ipAddrOnIf[];
		ExecCmd cmd;
		if(log.isDebugEnabled()){
			log.debug("newIpv6Address(): check IPv6 address "+ipv6Address);
		}
		try{
			if(log.isDebugEnabled()){
				log.debug("/sbin/ip -6 addr show dev " + ipv6IfName);
			}
			cmd = new ExecCmd("/sbin/ip -6 addr show dev " + ipv6IfName);
			// The exit value is not checked before the output is read; an exception is logged and
			// the method still returns true.
			cmd.runRetVal();
			
			String line;
			while((line = cmd.getNextOut()) != null){
				
				if(line.contains("inet6")){
					
					/*
					 *  lines divided by blanks
					 *  IPv6 address expected in the field following "inet6"
					 */
					
					linebuf = line.split(" ");
					
					int idxOfIpAddr = 0;
					for(int i=0;i<linebuf.length;i++){
						if(linebuf[i].equals("inet6")){
							idxOfIpAddr = i+1;
							break;
						}
					}
					
					ipAddrOnIf = linebuf[idxOfIpAddr].split("/");
					
					// The given address is lowercased before comparing; the first match returns
					// false at once.
					if(Ipv6AddressTools.compareIpv6AddrUncompressed(ipAddrOnIf[0], Integer.valueOf(ipAddrOnIf[1]), ipv6Address.toLowerCase(), ipv6PrefL)){
						if(log.isDebugEnabled()){
							log.debug("newIpv6Address(): IPv6 address "+ipv6Address+" has already been set to "+ipv6IfName); 
						}
						return false;
					}	
				}
			}
			if(log.isDebugEnabled()){
				log.debug("newIpv6Address(): exit value = " + cmd.exitValue());
			}
		}catch(Exception e){
			log.error("newIpv6Address() caught exception ",e);
		}
		
		log.debug("newIpv6Address(): Address not found, must be set");
		return true;	//the address must be set on the interface
	}
	
	
	/**
	 * True when the marker file /tmp/tb_resource_has_been_stopped exists.
	 */
	public static boolean isStoppedDueToUpdate(){
		
		File trigger = new File("/tmp/tb_resource_has_been_stopped");
		if (trigger.exists()){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * False both when the marker is missing and when deleting it fails.
	 */
	public static boolean removeUpdateTrigger(){
		
		File trigger = new File("/tmp/tb_resource_has_been_stopped");
		if (trigger.exists()){
			return trigger.delete();
		}else{
			return false;
		}
	}
	
    /**
     * All three files must exist. The remote-gateway file is the one RemoteGateway.saveToXML
     * writes and getFromXML deletes after reading.
     */
    public static boolean updateDataAvailable() {

        File tunnels    = new File("/var/opt/webservice/tb_tunneldata.xml");
        File homeData   = new File("/var/opt/webservice/tb_homegateway_data.xml");
        File remoteData = new File("/var/opt/webservice/tb_remotegateway_data.xml");

        if(tunnels.exists() && homeData.exists() && remoteData.exists()){
            log.info("Load data of configured tunnels");
            return true;
        }else{
            log.debug("No tunnel configuration data available");
            return false;
        }
    }
	

}
