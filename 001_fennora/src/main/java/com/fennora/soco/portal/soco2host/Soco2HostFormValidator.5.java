package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class Soco2HostFormValidator implements Validator {

	private static final Logger LOG = Logger.getLogger(Soco2HostFormValidator.class);
	
	/*
	 * param node can contain the following:
	 * customer-lan.mgmt-node1-ip-address
	 * customer-lan.mgmt-node2-ip-address
	 * customer-lan.mgmt-nodeQ-ip-address
	 * ipda-lan.server-ip-address-node1
	 * ipda-lan.server-ip-address-node2
	 * corosync-lan.server-ip-address-node1
	 * corosync-lan.server-ip-address-node2
	 * corosync-lan.server-ip-address-nodeQ
	 * 
	 * param locality can contain the following:
	 * local
	 * remote
	 * quorum
	 */
	private int setLanYast(String node, String locality, BufferedWriter yastUndoOut, File rollbackFile, HAIPConfigNamedProperties namedProperties, Errors errors, boolean force){
		if (LOG.isDebugEnabled()){
			LOG.debug("calling setLanYast with force = " + force);
		}
		
		int vReturnValue = 0;
		String commandUndoString = "";
		String command2UndoString = "";
		String cmdArray[] = new String[3];
		String cmdArray2[] = new String[3];
		boolean commandSuccess = false;
		boolean command2Success = false;
		String ipDeviceNamedValue = "";
		String ipAddrNamedValue = "";
		String netMaskNamedValue = "";
		String defaultGwNamedValue = "";
		String hostNameNamedValue = "";
		String domainNameNamedValue = "";
		String deviceProperty = "";
		String defaultGwProperty = "";
		String oldEtcHostValues = "";
		String newEtcHostValues = "";
		String callInitHAValues = "";

		if (force){
			oldEtcHostValues = DBUtils.getProperty("corosync-lan.server-ip-address-node1") + " " +
					DBUtils.getProperty("system.name-node1") + ";" +
					DBUtils.getProperty("corosync-lan.server-ip-address-node2") + " " +
					DBUtils.getProperty("system.name-node2") + ";" +
					DBUtils.getProperty("corosync-lan.server-ip-address-nodeQ") + " " +
					DBUtils.getProperty("system.nameQuorumNode");
			
			newEtcHostValues = namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue() + " " +
					namedProperties.getSystemNameNode1().getValue() + ";" +
					namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue() + " " +
					namedProperties.getSystemNameNode2().getValue() + ";";
			
			if (namedProperties.getCorosyncLanMgmtNodeQIpAddress() != null && namedProperties.getSystemNameNodeQ() != null){
				newEtcHostValues +=	namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue() + " " +
						namedProperties.getSystemNameNodeQ().getValue();
			}
			
			if (LOG.isDebugEnabled()){
				LOG.debug("newEtcHostValues: " + newEtcHostValues);
				LOG.debug("oldEtcHostValues: " + oldEtcHostValues);
			}
		}
		
		if (node.equals("customer-lan.mgmt-node1-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNode1().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-node1");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNode2().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-node2");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
			ipDeviceNamedValue = namedProperties.getCustomerLanEthernetNodeQ().getValue();
			ipAddrNamedValue = namedProperties.getCustomerLanMgmtNodeQIpAddress().getValue();
			netMaskNamedValue = namedProperties.getCustomerLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getCustomerLanDefaultRouterCust().getValue();
			hostNameNamedValue = namedProperties.getCustomerLanHostnameNodeQ().getValue();
			domainNameNamedValue = namedProperties.getCustomerLanDomainnameNodeQ().getValue();
			deviceProperty = DBUtils.getProperty("customer-lan.ethernet-interface-nodeQ");
			defaultGwProperty = DBUtils.getProperty("customer-lan.default-router-cust");
		}else if (node.equals("ipda-lan.server-ip-address-node1")){
			ipDeviceNamedValue = namedProperties.getIpdaLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getIpdaLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getIpdaLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getIpdaLanDefaultRouter().getValue();
			hostNameNamedValue = namedProperties.getIpdaLanHostnameNode1().getValue();
			domainNameNamedValue = namedProperties.getIpdaLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("ipda-lan.ethernet-interface-node1");
			defaultGwProperty = DBUtils.getProperty("ipda-lan.default-router-ipda");
		}else if (node.equals("ipda-lan.server-ip-address-node2")){
			ipDeviceNamedValue = namedProperties.getIpdaLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getIpdaLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getIpdaLanNetmask().getValue();
			defaultGwNamedValue = namedProperties.getIpdaLanDefaultRouter().getValue();
			hostNameNamedValue = namedProperties.getIpdaLanHostnameNode2().getValue();
			domainNameNamedValue = namedProperties.getIpdaLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("ipda-lan.ethernet-interface-node2");
			defaultGwProperty = DBUtils.getProperty("ipda-lan.default-router-ipda");
		}else if (node.equals("corosync-lan.server-ip-address-node1")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNode1().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNode1IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNode1().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNode1().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-node1");
		}else if (node.equals("corosync-lan.server-ip-address-node2")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNode2().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNode2IpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNode2().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNode2().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-node2");
		}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
			ipDeviceNamedValue = namedProperties.getCorosyncLanEthernetNodeQ().getValue();
			ipAddrNamedValue = namedProperties.getCorosyncLanMgmtNodeQIpAddress().getValue();
			netMaskNamedValue = namedProperties.getCorosyncLanNetmask().getValue();
			hostNameNamedValue = namedProperties.getSystemNameNodeQ().getValue();
			domainNameNamedValue = namedProperties.getCorosyncLanDomainnameNodeQ().getValue();
			deviceProperty = DBUtils.getProperty("corosync-lan.ethernet-interface-nodeQ");
		}
		
		try{
			boolean found = false;
			String myLine = "";
			String ipDevice = "";
			String ipAddr = "";
			String netMask = "";
			String broadCast = "";
			String hostName = "";
			String domainName = "";
			String coroHost = "primary";
			if (deviceProperty != null && !deviceProperty.equals("")){
				String allIPsFromDev = "";
				if (locality.equals("remote")){
					cmdArray[0] = "/opt/webservice/scripts/sshx";
					cmdArray[1] = "-p";
					cmdArray[2] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					coroHost = "secondary";
				}else if (locality.equals("quorum")){
					cmdArray[0] = "/opt/webservice/scripts/sshq";
					cmdArray[1] = "-p";
					cmdArray[2] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					coroHost = "quorum";
				}else{
					cmdArray[0] = "/opt/soco-common/chng-netw.sh get dev="+deviceProperty;
					cmdArray[1] = "";
					cmdArray[2] = "";
				}

				String vDeployment = DBUtils.getProperty("system.multiNodeSystem");
				String isDuplex = "";
				if (vDeployment.equals("10") || vDeployment.equals("60") 
						|| vDeployment.equals("62") || vDeployment.equals("99")){
					isDuplex = "1";
				}else
					isDuplex = "0";
				
				callInitHAValues = "/opt/webservice/scripts/call_initHA.sh -d " + isDuplex + " -n " + coroHost + " -D " + vDeployment;

				if (LOG.isDebugEnabled()){
					LOG.debug("call: " + cmdArray[0] + " " + cmdArray[1]);
				}

				String retString[] = DBTools.getCommandExitAndOutputValue(cmdArray);
				if (retString[0].equals("0")){
					allIPsFromDev = retString[1];
				}

				if (LOG.isDebugEnabled()){
					LOG.debug("allIPsFromDev: " + "\n"+allIPsFromDev);
				}

				String linesOfAllIPsFromDev[] = allIPsFromDev.split("\n");
				String ipString = "";
				if (DBUtils.getProperty(node) != null && !DBUtils.getProperty(node).isEmpty() && !DBUtils.getProperty(node).equals("0.0.0.0")){
					ipString = DBUtils.getProperty(node);
					if (LOG.isDebugEnabled()){
						LOG.debug("searching for an entry with the DB IP="+DBUtils.getProperty(node));
					}
				}else{
					ipString = ipAddrNamedValue;
					LOG.debug("searching for an entry with the mask IP="+DBUtils.getProperty(node));
				}

				if (LOG.isDebugEnabled()){
					LOG.debug("size of linesOfAllIPsFromDev: " + linesOfAllIPsFromDev.length );
				}
				for (int i=0;i<linesOfAllIPsFromDev.length;i++){
					if (linesOfAllIPsFromDev[i].contains("IP="+ipString)){
						myLine = linesOfAllIPsFromDev[i];
						found = true;
						break;
					}
				}				
			}
			
			if (!found){
				if (LOG.isDebugEnabled()){
					LOG.debug(node + " is empty!! Add new entry...");
				}

				if (locality.equals("remote")){
					if (node.startsWith("corosync")){
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d \"/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue + "\"" +
						" -a \"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\"";
					}else{
						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;

						new ExecCmd(cmdArray).runRetVal();

						cmdArray[0] = "/opt/webservice/scripts/sshx";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
						commandUndoString = "/opt/webservice/scripts/sshx '/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue+"'";
					}
				}else if (locality.equals("quorum")){
					if (node.startsWith("corosync")){
						cmdArray[0] = "/opt/webservice/scripts/sshq"; 
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d \"/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue + "\"" +
						" -a \"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\"";
					}else{
						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;

						new ExecCmd(cmdArray).runRetVal();

						cmdArray[0] = "/opt/webservice/scripts/sshq";
						cmdArray[1] = "-p";
						cmdArray[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
						commandUndoString = "/opt/webservice/scripts/sshq '/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue+"'";
					}
				}else{		
					cmdArray[0] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
					cmdArray[1] = "";
					cmdArray[2] = "";

					new ExecCmd(cmdArray).runRetVal();

					cmdArray[0] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
					cmdArray[1] = "";
					commandUndoString = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
				}

				if (new ExecCmd(cmdArray).runRetVal() == 0){
					yastUndoOut.write(commandUndoString);
					yastUndoOut.newLine();

				}else{
					if (node.equals("customer-lan.mgmt-node1-ip-address")){
						errors.reject("Customer.CCA.IPAddress.YAST.Error");
						LOG.debug("Customer IP could not be added");
					}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
						errors.reject("Customer.CCB.IPAddress.YAST.Error");
						LOG.debug("Customer IP 2 could not be added");
					}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
						errors.reject("Customer.CCQ.IPAddress.YAST.Error");
						LOG.debug("Customer IP Quorum could not be added");
					}else if (node.equals("ipda-lan.server-ip-address-node1")){
						errors.reject("Ipda.Node1.IPAddress.YAST.Error");
						LOG.debug("Ipda IP could not be added");
					}else if (node.equals("ipda-lan.server-ip-address-node2")){
						errors.reject("Ipda.Node2.IPAddress.YAST.Error");
						LOG.debug("Ipda IP 2 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-node1")){
						errors.reject("Corosync.Node1.IPAddress.YAST.Error");
						LOG.debug("Corosync IP 1 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-node2")){
						errors.reject("Corosync.Node2.IPAddress.YAST.Error");
						LOG.debug("Corosync IP 2 could not be added");
					}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
						errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
						LOG.debug("Corosync IP Q could not be added");
					}

					// Durchführen des Undo
					try {
						yastUndoOut.close();
					} catch (IOException io) {
						LOG.error("IO Exception thrown", io);
					}

					int retVal = new ExecCmd(rollbackFile.getAbsolutePath()).runRetVal();
					if (LOG.isDebugEnabled()) {
						LOG.debug("Return of Undo-File: " + retVal);
					}
					vReturnValue = 1;
				}
			}else{
				if (LOG.isDebugEnabled()){
					LOG.debug("old address is: " + DBUtils.getProperty(node));
					LOG.debug("new address is: " + ipAddrNamedValue);
				}

				if (found == true){
					if (LOG.isDebugEnabled()){
						LOG.debug("my line: "+ myLine);
					}
					String myLineEntries[] = myLine.split(" ");

					ipDevice = myLineEntries[0];

					for (int j=0;j<myLineEntries.length;j++){
						if (myLineEntries[j].startsWith("IP=")){
							// entry has the form IP=address/netmask
							ipAddr = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1, myLineEntries[j].indexOf("/"));				
						}else if (myLineEntries[j].startsWith("netmask=")){
							netMask = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
						}else if (myLineEntries[j].startsWith("broadcast=")){
							broadCast = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
						}else if (myLineEntries[j].startsWith("hostname=")){
							hostName = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
							if (hostName.equals("-"))
								hostName = "";
						}else if (myLineEntries[j].startsWith("domainname=")){
							domainName = myLineEntries[j].substring(myLineEntries[j].indexOf("=")+1);
							if (domainName.equals("-"))
								domainName = "";
						}
					}
					
					if (LOG.isDebugEnabled()){
						LOG.debug(">>>>>>>>>IP device: " + ipDevice);
						LOG.debug(">>>>>>>>>IP enry: " + ipAddr);
						LOG.debug(">>>>>>>>>netMask: " + netMask);
						LOG.debug(">>>>>>>>>hostName: " + hostName);
						LOG.debug(">>>>>>>>>domainName: " + domainName);
					}

					boolean entryChanged = false;
					if (ipDevice.equals(ipDeviceNamedValue) && ipAddr.equals(ipAddrNamedValue) && netMask.equals(netMaskNamedValue) &&
							hostName.equals(hostNameNamedValue) && domainName.equals(domainNameNamedValue) && (!node.startsWith("corosync") || !force)){
						if (LOG.isDebugEnabled()){
							LOG.debug("data have not been changed by the user, nothing to do ..."); 
						}
					}else {
						if (LOG.isDebugEnabled()){
							LOG.debug("data have been changed, thus delete and add entry");
						}
						entryChanged = true;
						if (LOG.isDebugEnabled()){
							LOG.debug("<<<<<<<<<IP device: " + ipDeviceNamedValue);
							LOG.debug("<<<<<<<<<IP enry: " + ipAddrNamedValue);
							LOG.debug("<<<<<<<<<netMask: " + netMaskNamedValue);
							LOG.debug("<<<<<<<<<hostName: " + hostNameNamedValue);
							LOG.debug("<<<<<<<<<domainName: " + domainNameNamedValue);
						}
						
						if (node.startsWith("corosync")){
							String forceValues = "";
							if (force){
								forceValues = " -o " + "\"" + oldEtcHostValues + "\"" + " -n " + "\"" + newEtcHostValues + "\""  + " -i " + "\"" + callInitHAValues + "\"";
							}
							
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d "+ "\"" + "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice + "\"" +
								" -a " + "\"" +"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\""
								+ forceValues;
								new ExecCmd(cmdArray).runRetVal();
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/webservice/scripts/set_remote_corosync.sh -d "+ "\"" + "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice + "\"" +
								" -a " + "\"" +"/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue + "\""
								+ forceValues;
								new ExecCmd(cmdArray).runRetVal();
							}else{
								int exitValue = -1;
								
								CommandLine command = new CommandLine("/opt/webservice/scripts/set_remote_corosync.sh");
								command.addArgument("-d");
								command.addArgument("/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice);
								command.addArgument("-a");
								command.addArgument("/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue);
								if (force){ 
		                            command.addArgument("-o");
		                            command.addArgument(oldEtcHostValues);
		                            command.addArgument("-n");
		                            command.addArgument(newEtcHostValues);
		                            command.addArgument("-i");
		                            command.addArgument(callInitHAValues);
								}
								
								if (LOG.isInfoEnabled()) 
									LOG.info("command=" + command);
								
	                            DefaultExecutor executor = new DefaultExecutor();
								try{
	                                exitValue = executor.execute(command);
	                            }catch (ExecuteException e) {
	                            	LOG.error("execute " + command + " failed",e);
	                            }catch (IOException e) {
	                            	LOG.error("execute " + command + " failed",e);
	                            }	                             
							}
						}else{
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh del addr ip="+ipAddr+" dev="+ipDevice;
								cmdArray[1] = "";
							}

							if (new ExecCmd(cmdArray).runRetVal() == 0){
								commandSuccess = true;
								if (LOG.isDebugEnabled()) 
									LOG.debug("commandSuccess = true");

								if (locality.equals("remote")){
									commandUndoString = "bash -s < /opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/webservice/scripts/sshx";
									cmdArray2[1] = "-p";
									cmdArray2[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
								}else if (locality.equals("quorum")){
									commandUndoString = "bash -s < /opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/webservice/scripts/sshq";
									cmdArray2[1] = "-p";
									cmdArray2[2] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;								
								}else{
									commandUndoString = "bash -s < /opt/soco-common/chng-netw.sh add addr ip="+ipAddr+" nm="+netMask+" dev="+ipDevice+" hn="+hostName+" dn="+domainName;
									cmdArray2[0] = "/opt/soco-common/chng-netw.sh add addr ip="+ipAddrNamedValue+" nm="+netMaskNamedValue+" dev="+ipDeviceNamedValue+" hn="+hostNameNamedValue+" dn="+domainNameNamedValue;
									cmdArray2[1] = "";
									cmdArray2[2] = "";
								}

								String returnString[] = DBTools.getCommandExitAndOutputValue(cmdArray2);
								if (!returnString[1].isEmpty() && !returnString[1].contains("remote rc: 0") && !returnString[1].contains("is already running on")){
									if (LOG.isDebugEnabled()) 
										LOG.debug("command2Success = false");
									yastUndoOut.write(commandUndoString);
									yastUndoOut.newLine();

									yastUndoOut.flush();
									// Durchführen des Undo
									try {
										yastUndoOut.close();
									} catch (IOException io) {
										LOG.error("IO Exception thrown", io);
									}

									int retVal = new ExecCmd(rollbackFile.getAbsolutePath()).runRetVal();
									if (LOG.isDebugEnabled()) {
										LOG.debug("Return of Undo-File: " + retVal);
									}
									
									if (node.equals("customer-lan.mgmt-node1-ip-address")){
										errors.reject("Customer.CCA.IPAddress.YAST.Error");
									}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
										errors.reject("Customer.CCB.IPAddress.YAST.Error");
									}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
										errors.reject("Customer.CCQ.IPAddress.YAST.Error");
									}else if (node.equals("ipda-lan.server-ip-address-node1")){
										errors.reject("Ipda.Node1.IPAddress.YAST.Error");
									}else if (node.equals("ipda-lan.server-ip-address-node2")){
										errors.reject("Ipda.Node2.IPAddress.YAST.Error");
									}else if (node.equals("corosync-lan.server-ip-address-node1")){
										errors.reject("Corosync.Node1.IPAddress.YAST.Error");
									}else if (node.equals("corosync-lan.server-ip-address-node2")){
										errors.reject("Corosync.Node2.IPAddress.YAST.Error");
									}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
										errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
									}
									
									vReturnValue = 1;
								}else{
									command2Success = true;
									if (LOG.isDebugEnabled()){
										LOG.debug("command2Success = true");
										LOG.debug("return String: "+ returnString[1]);
									}
									if (locality.equals("remote")){
										command2UndoString = "bash -s < /opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}else if (locality.equals("quorum")){
										command2UndoString = "bash -s < /opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}else{
										command2UndoString = "bash -s < /opt/soco-common/chng-netw.sh del addr ip="+ipAddrNamedValue+" dev="+ipDeviceNamedValue;
									}
									if (LOG.isDebugEnabled()){
										LOG.debug("command2UndoString: "+ command2UndoString);
									}
									
									yastUndoOut.write(command2UndoString);
									yastUndoOut.newLine();
									yastUndoOut.write(commandUndoString);
									yastUndoOut.newLine();
									yastUndoOut.flush();
								}
							}else{
								if (node.equals("customer-lan.mgmt-node1-ip-address")){
									errors.reject("Customer.CCA.IPAddress.YAST.Error");
								}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
									errors.reject("Customer.CCB.IPAddress.YAST.Error");
								}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
									errors.reject("Customer.CCQ.IPAddress.YAST.Error");
								}else if (node.equals("ipda-lan.server-ip-address-node1")){
									errors.reject("Ipda.Node1.IPAddress.YAST.Error");
								}else if (node.equals("ipda-lan.server-ip-address-node2")){
									errors.reject("Ipda.Node2.IPAddress.YAST.Error");
								}else if (node.equals("corosync-lan.server-ip-address-node1")){
									errors.reject("Corosync.Node1.IPAddress.YAST.Error");
								}else if (node.equals("corosync-lan.server-ip-address-node2")){
									errors.reject("Corosync.Node2.IPAddress.YAST.Error");
								}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
									errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
								}

								if (LOG.isDebugEnabled())
									LOG.debug("commandSuccess = false");

								vReturnValue = 1;
							}
						}
					}

					if(node.equals("customer-lan.mgmt-node1-ip-address") || node.equals("customer-lan.mgmt-node2-ip-address") || node.equals("customer-lan.mgmt-nodeQ-ip-address")){

						boolean entryDefaultGWChanged = false;
						if( !ipDevice.equals(ipDeviceNamedValue) || !defaultGwProperty.equals(defaultGwNamedValue)){
							entryDefaultGWChanged = true;
							if (LOG.isDebugEnabled()){
								LOG.debug("at least one of the default gw relevant values has been changed, so delete the default gw entry"); 
							}
							/**
							* delete the default gateway
							*/
							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del route to=default";
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh del route to=default";
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh del route to=default";
								cmdArray[1] = "";
								cmdArray[2] = "";
							}

							new ExecCmd(cmdArray).runRetVal();
						}

						boolean defaultGwExists = true;
						if (entryChanged){

							/**
							* check if a default gateway exists, if not, create it!
							*/
							defaultGwExists = false;

							String defaultGw = "";
							String defaultGwVia = "";
							String defaultGwGenmask = "";
							String defaultGwDevice = "";
							String allRoutes = "";

							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh get route";
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh get route";				
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh get route";
								cmdArray[1] = "";
								cmdArray[2] = "";
							}

							allRoutes = new ExecCmd(cmdArray).runStdOut();

							if (LOG.isDebugEnabled()){
								LOG.debug("allRoutes: " + "\n"+allRoutes);
							}

							String activeRoutes = allRoutes.substring(allRoutes.indexOf("ACTIVE ROUTES"), allRoutes.indexOf("PERSISTENT ROUTES"));

							if (LOG.isDebugEnabled()){
								LOG.debug("activeRoutes: " + "\n"+activeRoutes);
							}

							if (activeRoutes.contains("default")){
								String linesOfAllRoutes[] = activeRoutes.split("\n");
								for (String routeLine: linesOfAllRoutes){
									if (routeLine.contains("default")){
										String routeLineEntries[] = routeLine.split(" +");
										if (routeLineEntries[0].equals("default")){
											defaultGwExists = true;
											defaultGw = "default";
											defaultGwVia = routeLineEntries[1];
											defaultGwGenmask = routeLineEntries[2];
											defaultGwDevice = routeLineEntries[3];
										}
									}
								}
							}

							if (LOG.isDebugEnabled()){
								LOG.debug("found default gateway? defaultGw *"+defaultGw+"* defaultGwVia *"+defaultGwVia+"* defaultGwGenmask *"+defaultGwGenmask+"* defaultGwDevice *"+defaultGwDevice+"*"); 
							}
						}

						if (!defaultGwExists || entryDefaultGWChanged){

							if (LOG.isDebugEnabled()){
								LOG.debug("adding the default gateway"); 
							}

							if (locality.equals("remote")){
								cmdArray[0] = "/opt/webservice/scripts/sshx";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								yastUndoOut.write("/opt/webservice/scripts/sshx -p /opt/soco-common/chng-netw.sh del route to=default");
							}else if (locality.equals("quorum")){
								cmdArray[0] = "/opt/webservice/scripts/sshq";
								cmdArray[1] = "-p";
								cmdArray[2] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								yastUndoOut.write("/opt/webservice/scripts/sshq -p /opt/soco-common/chng-netw.sh del route to=default");
							}else{
								cmdArray[0] = "/opt/soco-common/chng-netw.sh add route to=default via="+defaultGwNamedValue+" dev="+ipDeviceNamedValue;
								cmdArray[1] = "";
								cmdArray[2] = "";
								yastUndoOut.write("/opt/soco-common/chng-netw.sh del route to=default");
							}

							new ExecCmd(cmdArray).runRetVal();	
							yastUndoOut.newLine();

							yastUndoOut.flush();
						}
					}
				}else{
					if (node.equals("customer-lan.mgmt-node1-ip-address")){
						errors.reject("Customer.CCA.IPAddress.YAST.Error");
					}else if (node.equals("customer-lan.mgmt-node2-ip-address")){
						errors.reject("Customer.CCB.IPAddress.YAST.Error");
					}else if (node.equals("customer-lan.mgmt-nodeQ-ip-address")){
						errors.reject("Customer.CCQ.IPAddress.YAST.Error");
					}else if (node.equals("ipda-lan.server-ip-address-node1")){
						errors.reject("Ipda.Node1.IPAddress.YAST.Error");
					}else if (node.equals("ipda-lan.server-ip-address-node2")){
						errors.reject("Ipda.Node2.IPAddress.YAST.Error");
					}else if (node.equals("corosync-lan.server-ip-address-node1")){
						errors.reject("Corosync.Node1.IPAddress.YAST.Error");
					}else if (node.equals("corosync-lan.server-ip-address-node2")){
						errors.reject("Corosync.Node2.IPAddress.YAST.Error");
					}else if (node.equals("corosync-lan.server-ip-address-nodeQ")){
						errors.reject("Corosync.NodeQ.IPAddress.YAST.Error");
					}

					if (LOG.isDebugEnabled()){
						LOG.debug("no matching line found..."); 
					}
					vReturnValue = 1;
				}
			}
		}catch(Exception e){
			LOG.error("Exception thrown", e);
		}
		return vReturnValue;
	}

}
