/*
 * Holds the installation-specific settings of the tunnelbroker in static fields that the whole
 * process shares. setConfigType picks the deployment. For SOCO2 it reads a properties file to find
 * an XML IP config file, then derives the NGS address and the address of the CC running the
 * tunnelbroker from it. A softgate caller passes its values to initTunnelbrokerSG instead. The
 * exit values of helper scripts decide the duplex, APE and standalone checks, and the UI mode is
 * read from a file on every query. Until one of the init paths runs, the getters return the
 * defaults declared below.
 */
package com.fennora.soco.tunnelbroker;

import com.fennora.ngs.service.ExecCmd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigData {
	
	/*
	 * Contains all data which is specific for a installation
	 */
	private static final Logger log = Logger.getLogger(ConfigData.class);
	/**
	 * The PBX number levels stay -1 unless initTunnelbrokerSG sets them, because the soco2 path
	 * never touches them.
	 */
	private static int pbxNumberLevel0=-1;
	private static int pbxNumberLevel1=-1;
	private static int pbxNumberLevel2=-1;	
	/**
	 * Set by initTunnelbrokerSG, or in an APE deployment from system.ccap-shelf-nr, with the
	 * current value as the fallback.
	 */
	private static int ltu = 0;

	private static String ipAddrNcuiPayload = "0.0.0.0";
	private static String ipAddrNcuiSignalling = "0.0.0.0";
	private static String ipAddrCCA = "0.0.0.0";
	private static String ipAddrCCB = "0.0.0.0";
	private static String ipAddrCCC = "0.0.0.0";
	private static String ipAddrNGS = "0.0.0.0";
	private static String ipAddrCCRunningTB = "0.0.0.0";
	private static String portNGS = "443";
	private static boolean soco2 = false;
	private static boolean softgate = false;
	
	/**
	 * Only initTunnelbrokerSG assigns this.
	 */
	private static int ip_v4_v6_mode = 0;
	
	private static String ngsDataCachePath = "/var/opt/webservice/ngsdata-cache.xml";
	private static String tunnelbrokerScriptPath = "/var/opt/webservice/deleteAllTunnels.sh";
	private static String tunnelbrokerDataPath = "/var/opt/webservice";
	
	/**
	 * Plain properties file whose ip-config-file entry names the XML IP config file read by
	 * initTunnelbrokerSoco2 and reloadIpAddrNGS.
	 */
	private static final String TB_PROPERTIES_FILE="/opt/webservice/install/tunnelbroker-config.properties";
	

	public static final String IPV4_ROUTING_TBL = "TABLE_SOCO2_IPV6";
	public static final String IPV4_IPTABLES_CHAIN = "soco2_mangle_ipv6_pre";
	public static final String VETH_DEV = "vethdef1";
	
	
	/**
	 * Type-of-address codes matched against IPEntry.getTypeOfAddress in
	 * HomeGateway.setHomeGateway: the CC codes for soco2, the NCUI codes otherwise.
	 */
	public static final int CC_A_ADDR = 4;
	public static final int CC_B_ADDR = 5;
	public static final int CC_C_ADDR = 6;
	public static final int NCUI_SIG_ADDR = 1;
	public static final int NCUI_PAY_ADDR= 0;
	
	
	/**
	 * Values returned by getUiMode; the UI mode file holds one of them as a decimal integer on its
	 * first line.
	 */
	public static final int CLASSICAL_MODE = 0;
	public static final int SECURITY_MODE = 1;
	private static final String UI_MODE_FILE = "ui_mode.conf";
	
	
	/**
	 * Values for tunnelbrokerMode, which starts as CREATE_TUNNEL.
	 */
	public static final int CREATE_TUNNEL=0;
	public static final int FILL_NGS_CACHE_ONLY=1;
	private static int tunnelbrokerMode = CREATE_TUNNEL;
	
	public final static String UpdateTrigger = "/tmp/tb_resource_has_been_stopped";
	public final static String FileRemoteGateway = "/var/opt/webservice/tb_remotegateway_data.xml";
	public final static String FileHomeGateway = "/var/opt/webservice/tb_homegateway_data.xml";
	public final static String FileTunnels = "/var/opt/webservice/tb_tunneldata.xml";
	

	public enum HiPath4000{SOCO2, SOFTGATE};
	
	
	
	/**
	 * SOCO2 sets its flag and returns the result of loading the soco2 config. SOFTGATE only sets
	 * its flag and returns true, because its values arrive through initTunnelbrokerSG. Neither
	 * flag is ever cleared, so calling with both types leaves both flags true.
	 */
	public static boolean setConfigType(HiPath4000 conftype){
		boolean result = true;
		
		switch(conftype){
		case SOCO2:
			soco2 = true;
			result = initTunnelbrokerSoco2();
			break;
		case SOFTGATE:
			softgate = true;
			break;
		default:
		}
		
		return result;
	}
	
	
	
	/*
	 * init all fields for downloading the NGS data
	 */
	public static boolean initTunnelbrokerSG( 
			int pPbxNumberLevel0,
			int pPbxNumberLevel1,
			int pPbxNumberLevel2,
			int pLtu,
			String ipAddrNcuiPay,
			String ipAddrNcuiSig,
			String pIpAddrCCA,
			String pIpAddrCCB,
			String pIpAddrCCC,
            String pIpAddrNGS, int ipv4v6Mode){
 
		/*
		 * called in softgate environment
		 */
		pbxNumberLevel0 = pPbxNumberLevel0;
		pbxNumberLevel1 = pPbxNumberLevel1;
		pbxNumberLevel2 = pPbxNumberLevel2;
		ltu = pLtu;
		
		ipAddrNcuiPayload = ipAddrNcuiPay;
		ipAddrNcuiSignalling = ipAddrNcuiSig;
		ipAddrCCA = pIpAddrCCA;
		ipAddrCCB = pIpAddrCCB;
		ipAddrCCC = pIpAddrCCC;
		// A bare IPv6 literal gets the bracket form used for URL hosts, for example fd00::1
		// becomes [fd00::1]; IPv4 and already bracketed values pass unchanged.
		if(pIpAddrNGS.contains(":") && !pIpAddrNGS.startsWith("[")){
			pIpAddrNGS = "["+pIpAddrNGS+"]";
		}
		ipAddrNGS = pIpAddrNGS;
		ip_v4_v6_mode = ipv4v6Mode;

		// Always returns true, since none of the arguments is checked.
		return true;
	}
	
	/**
	 * Two-stage read: the properties file gives the path of the XML IP config file, and that file
	 * gives the values. Read errors are only logged, and they leave an empty Properties so every
	 * lookup falls back to its default.
	 */
	private static boolean initTunnelbrokerSoco2(){
		/*
		 * called in soco2 environment
		 */
		FileInputStream tbPropsFile=null;
		boolean result=true;
	
		Properties tbProperties = new Properties();
		try {
			tbPropsFile = new FileInputStream(TB_PROPERTIES_FILE);
			tbProperties.load(tbPropsFile);
		} catch (FileNotFoundException e) {
			log.error( "Tunnelbroker properties not found: "+TB_PROPERTIES_FILE);
		} catch ( IOException ex) {
			log.error("initIpAddrNGS() ",ex);
		}
		finally {
			try {
				if( tbPropsFile!=null) {
					tbPropsFile.close();
				}
			}
			catch(IOException e) {
				log.warn( "could not close file "+TB_PROPERTIES_FILE);
			}
		}

		
		InputStream ipConfigStream = null;
		try {
			// A missing ip-config-file entry yields an empty path. If the open fails,
			// ipConfigStream stays null and nothing is loaded below.
			ipConfigStream = new FileInputStream(tbProperties.getProperty("ip-config-file", ""));
		} catch (FileNotFoundException e1) {
			log.error("IP config file not found");
		}
		
		Properties ipProperties = new Properties();
		try {
			if( ipConfigStream!=null) ipProperties.loadFromXML(ipConfigStream);
		}
		catch ( InvalidPropertiesFormatException e) {
			log.error("initTunnelbrokerSoco2() ",e);
		}
		catch ( IOException e) {
			log.error("initTunnelbrokerSoco2() ",e);
		}
		finally {
			try {
				if( ipConfigStream!=null) {
					ipConfigStream.close();
				}
			}
			catch(IOException e) {
				log.warn( "could not close IP config file");
			}
		}

		
		/*
		 * values read from the IP config file
		 */
		if ( ConfigData.isAPE()) {
			log.debug( "init for APE deployment");
			
			ltu = Integer.valueOf(ipProperties.getProperty("system.ccap-shelf-nr", String.valueOf(ltu)));
		}
		
		ipAddrNGS = ipProperties.getProperty("ipda-lan.ngs-ip-address", "");
		if( ipAddrNGS.equals("")) {
			ipAddrNGS = "0.0.0.0";
		}
		if(ipAddrNGS.contains(":") && !ipAddrNGS.startsWith("[")){
			ipAddrNGS = "["+ipAddrNGS+"]";
		}
		if( log.isInfoEnabled() ) log.info("NGS-IP-Address used by Tunnelbroker: " + ipAddrNGS);
		
		String hostnameCCA = null;
		String hostnameCCB = null;
		String localHostname = null;
		
		// Duplex picks the CC address by comparing the local hostname with system.name-node1 and
		// system.name-node2. If the hostname matches neither, ipAddrCCRunningTB gets no new value
		// here.
		if ( isDuplex()) {
			log.debug( "init for duplex deployment");
			
			hostnameCCA = ipProperties.getProperty("system.name-node1");
			hostnameCCB = ipProperties.getProperty("system.name-node2");
			
			try {
				localHostname = InetAddress.getLocalHost().getHostName();
				if( log.isDebugEnabled()) log.debug("localHostname: " + localHostname);
			} catch (UnknownHostException e) {
				log.fatal("Tunnelbroker cannot get hostname of system");
				// This is the only failure that makes the method return false.
				result = false;
			}
			
			if( localHostname != null && localHostname.equals( hostnameCCA)){				
				ipAddrCCRunningTB = ipProperties.getProperty("ipda-lan.cca-ip-address");
			}
			else if( localHostname != null && localHostname.equals( hostnameCCB)){
				ipAddrCCRunningTB = ipProperties.getProperty("ipda-lan.ccb-ip-address");
			}
		}

		else {
			log.debug( "use cca-ip-address from haipsetup.xml");
			
			ipAddrCCRunningTB = ipProperties.getProperty("ipda-lan.cca-ip-address");
		}

		// getProperty returns null for a missing key, so both null and empty map to 0.0.0.0.
		if( ipAddrCCRunningTB == null || ipAddrCCRunningTB.equals("")) {
			ipAddrCCRunningTB = "0.0.0.0";
		}
		if( log.isInfoEnabled() ) log.info("IP-Address of CC used by Tunnelbroker: " + ipAddrCCRunningTB);
		
		return result;
	}
	
	
	/*
	 * check the configuration if soco2 is configured in duplex mode
	 */
	private static boolean isDuplex(){
		
		int exitValue = 0;
		
		try {
			// True only when the script's exit value from runRetVal is 1; any other value or any
			// exception gives false.
			exitValue = new ExecCmd("/opt/webservice/scripts/is_duplex").runRetVal();
			if( log.isDebugEnabled()) log.debug("isDuplex(): "+(exitValue==1));
		}
		catch (Exception e) {
			log.warn( "isDuplex(): caught exception ", e);
			return false;
		}
		
		return (exitValue==1);
	}
	
	/*
	 * check the configuration if soco2 is in APE configuration 
	 */
	private static boolean isAPE(){
		
		int exitValue = 0;
		
		try {
			// Same rule as isDuplex: exit value 1 means APE, and an exception means false.
			exitValue = new ExecCmd("/opt/webservice/scripts/is_ape").runRetVal();
			if( log.isDebugEnabled()) log.debug("isAPE(): "+(exitValue==1));
		}
		catch (Exception e) {
			log.warn( "isAPE(): caught exception ", e);
			return false;
		}
		
		return (exitValue==1);
	}

	/*
	 * check the configuration if softgate standalone is configured
	 */
	public static boolean isSoftGateStandalone(){
		
		int exitValue = 0;
		
		try {
			// Exit value 1 means standalone; an exception is logged and treated as false.
			exitValue = new ExecCmd("/opt/webservice/scripts/is_sg_standalone").runRetVal();
			if( log.isDebugEnabled()) log.debug("isSoftGateStandalone(): "+(exitValue==1));
		}
		catch (Exception e) {
			log.warn( "isSoftGateStandalone(): caught exception ", e);
			return false;
		}
		
		return (exitValue==1);
	}

	public static int getPbxNumberLevel0() {
		return pbxNumberLevel0;
	}
	
	public static int getPbxNumberLevel1() {
		return pbxNumberLevel1;
	}
	
	public static int getPbxNumberLevel2() {
		return pbxNumberLevel2;
	}

	public static int getLtu() {
		return ltu;
	}

	public static String getIpAddrNcuiSignalling() {
		return ipAddrNcuiSignalling;
	}
	
	public static String getIpAddrNcuiPaylaod() {
		return ipAddrNcuiPayload;
	}
	public static String getIpAddrCCA() {
		return ipAddrCCA;
	}

	public static String getIpAddrCCB() {
		return ipAddrCCB;
	}

	public static String getIpAddrCCC() {
		return ipAddrCCC;
	}
	
	public static String getIpAddrNGS() {
		return ipAddrNGS;
	}
	
	/**
	 * Re-reads both files like initTunnelbrokerSoco2 but updates only ipAddrNGS, leaving ltu and
	 * the CC address alone, and returns the new value. On read errors the result is 0.0.0.0.
	 */
	public static String reloadIpAddrNGS() {
		
		FileInputStream tbPropsFile=null;
		Properties tbProperties = new Properties();

		try {
			tbPropsFile = new FileInputStream(TB_PROPERTIES_FILE);
			tbProperties.load(tbPropsFile);

		} catch (FileNotFoundException e) {
			log.error( "Tunnelbroker properties not found: "+TB_PROPERTIES_FILE);
		} catch ( IOException ex) {
			log.error("initIpAddrNGS() ",ex);
		}
		finally {
			try {
				if( tbPropsFile!=null) {
					tbPropsFile.close();
				}
			}
			catch(IOException e) {
				log.warn( "could not close file "+TB_PROPERTIES_FILE);
			}
		}
		
		InputStream ipConfigStream = null;
		try {
			ipConfigStream = new FileInputStream(tbProperties.getProperty("ip-config-file", ""));
		} catch (FileNotFoundException e1) {
			log.error("IP config file not found");
		}
		
		Properties ipProperties = new Properties();
		try {
			if( ipConfigStream!=null) ipProperties.loadFromXML(ipConfigStream);
		}
		catch ( InvalidPropertiesFormatException e) {
			log.error("reloadIpAddrNGS() ",e);
		}
		catch ( IOException e) {
			log.error("reloadIpAddrNGS() ",e);
		}
		finally {
			try {
				if( ipConfigStream!=null) {
					ipConfigStream.close();
				}
			}
			catch(IOException e) {
				log.warn( "could not close IP config file");
			}
		}
		
		ipAddrNGS = ipProperties.getProperty("ipda-lan.ngs-ip-address", "");
		if( ipAddrNGS.equals("")){
			ipAddrNGS = "0.0.0.0";
		}
		if( ipAddrNGS.contains(":") && !ipAddrNGS.startsWith("[")){
			ipAddrNGS = "["+ipAddrNGS+"]";
		}
		
		return ipAddrNGS;
	}
	
	
	/**
	 * Only soco2 reads the mode file; every other deployment gets CLASSICAL_MODE. The file is
	 * re-read on each call with no caching, so a first line of 1 gives SECURITY_MODE, and a
	 * missing file or empty first line gives CLASSICAL_MODE.
	 */
	public static int getUiMode() {
		int uiMode = CLASSICAL_MODE;
		
		if ( isSoco2() ) {
			/*
			 * check if there is a file containing the ui mode
			 * if no file or no infos in file exist Tunnelbroker works in classical (insecure) mode
			 */
			File f = new File( tunnelbrokerDataPath+"/"+UI_MODE_FILE);
			if ( f.exists()) {
				if (log.isDebugEnabled())log.debug( "read userIfMode from "+tunnelbrokerDataPath+"/"+UI_MODE_FILE);
				BufferedReader brUiMode = null;
				try {
					brUiMode = new BufferedReader( new InputStreamReader(
							new FileInputStream(tunnelbrokerDataPath+"/"+UI_MODE_FILE), "UTF-8"));
					String uim = brUiMode.readLine();
					if( uim!=null ) {
						uiMode = Integer.parseInt(uim);
					}
				}
				catch (UnsupportedEncodingException e) {
					log.warn( "getUiMode(): bufferedReader() failed", e );
				}
				catch (FileNotFoundException e) {
					log.debug( "getUiMode(): File not found");
				}
				catch (IOException e) {
					log.warn( "getUiMode(): bufferedReader() failed", e );
				}
				finally	{
					if( brUiMode != null ) {
						try {
							brUiMode.close();
						}
						catch (IOException e) {
							log.warn( "getUiMode(): bufferedReader() failed", e );
						}
					}
				}
			}
			else {
				if ( log.isDebugEnabled() ) log.debug( tunnelbrokerDataPath+"/"+UI_MODE_FILE+" file does not exist, use classic mode");
			}
		}
		if (log.isDebugEnabled())log.debug( "uiMode is "+uiMode);
		
		return uiMode;
	}
	
	/**
	 * Only set on the soco2 path; otherwise it remains 0.0.0.0.
	 */
	public static String getIpAddrCCRunningTB(){
		return ipAddrCCRunningTB;
	}
	
	public static String getNgsDataCacheFileName(){
		return ngsDataCachePath;
	}


	/**
	 * Replaces the path later returned by getTunnelbrokerScriptPath.
	 */
	public static void setTunnelbrokerScriptPath(String tunnelbrokerScriptPath) {
		ConfigData.tunnelbrokerScriptPath = tunnelbrokerScriptPath;
	}

	public static String getTunnelbrokerScriptPath(){
		return tunnelbrokerScriptPath;
	}

	public static String getTunnelbrokerDataPath() {
		return tunnelbrokerDataPath;
	}

	public static String getPortNGS() {
		return portNGS;
	}

	public static int getIp_v4_v6_mode() {
		return ip_v4_v6_mode;
	}

	public static boolean isSoco2(){
		return soco2;
	}
	
	public static boolean isSoftgate(){
		return softgate;
	}
	
	/**
	 * Reads the UI mode file anew on each call through getUiMode.
	 */
	public static boolean isSecureMode() {
		return getUiMode() == SECURITY_MODE ? true : false;
	}
	
	public static void setTunnelbrokerMode(int tunnelbrokerMode) {
		ConfigData.tunnelbrokerMode = tunnelbrokerMode;
	}
	
	public static int getTunnelbrokerMode(){
		return tunnelbrokerMode;
	}

	public static String getUiModeFilename() {
		return UI_MODE_FILE;
	}
}
