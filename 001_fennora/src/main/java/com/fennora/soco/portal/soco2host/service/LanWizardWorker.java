/*
 * Runs the final LAN wizard step as a Callable that returns a view path, using only the values
 * held in its LanWizardWorkerParams. call() first lets setBonds build bonded interfaces for the
 * gateway and admin combinations the two masks flags allow. It then writes the SoftGate and/or
 * EntGW property sets to their initialcfg.xml files and, depending on the multi-node value, either
 * pushes the file with putq/sshq or updates the database and generates MEKs. Next it saves HA IP
 * properties through LanWizardService and runs the service or network set-up scripts. Exceptions
 * inside its main try block are logged and turned into the settings-softgate-error view.
 */
package com.fennora.soco.portal.soco2host.service;

import com.fennora.ngs.domain.EntGWConfigProperties;
import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.ngs.service.DBTools;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.soco2host.ExtraProperties;

import java.io.File;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.springframework.web.bind.support.SessionStatus;

public class LanWizardWorker implements Callable<String> {
	
	/** Logger */
    private static final Logger LOG = Logger.getLogger(LanWizardWorker.class);
    
	/**
	 * Holds every input of call(); it is set once in the constructor and read only in call().
	 */
	private final LanWizardWorkerParams params; 
	private final Integer sgType;

	public LanWizardWorker(LanWizardWorkerParams params, Integer sgType) {
		this.params = params;
		this.sgType = sgType;
	}
	
	/**
	 * Set the LAN properties - bonds.
	 * 
	 * @throws Exception
	 */
	private void setBonds(SoftGateConfigProperties sg_properties, EntGWConfigProperties entgw_properties,
						  Boolean entGW, Boolean admin) throws Exception 
	{
		// Keys take an "Admin" suffix when admin is true, so one body serves both key families:
		// admin=true reads lanRedundancyAdmin, slave0Admin and slave1Admin, and writes
		// lanInterfaceAdmin.
		String admProp = "";
		if (admin) {
			admProp = "Admin";
		}
		String lanRedundancyProperty = "";
		// entGW picks the single property set that is both read and updated; the other set is not
		// touched by this call.
		if (entGW) {
			lanRedundancyProperty = entgw_properties.getProperty("lanRedundancy" + admProp);
		} else {
			lanRedundancyProperty = sg_properties.getProperty("lanRedundancy" + admProp);
		}
		// Only the exact string "1" enables bonding; null, empty or any other value returns
		// without changes.
		if (lanRedundancyProperty != null && lanRedundancyProperty.equals("1")) {
			String slave0Property = "";
			String slave1Property = "";
			if (entGW) {
				slave0Property = entgw_properties.getProperty("slave0" + admProp);
				slave1Property = entgw_properties.getProperty("slave1" + admProp);
			} else {
				slave0Property = sg_properties.getProperty("slave0" + admProp);
				slave1Property = sg_properties.getProperty("slave1" + admProp);
			}

			String bondInterface = null;
			// Both slave names must be non-empty; otherwise the method ends without running any
			// script.
			if (slave0Property != null && !slave0Property.isEmpty() && slave1Property != null && !slave1Property.isEmpty()) {
				try {
					// The trimmed output of runStdOut is taken as the bond name; a failure is
					// logged and leaves bondInterface null, which the next check turns into an
					// early return.
					bondInterface = new ExecCmd("/opt/soco/native/os/linux/get_bond_interface.sh " +
							slave0Property + " " + slave1Property).runStdOut().trim();
					debug("received bondInterface: " + bondInterface);
				} catch (Exception e) {
	        		LOG.error("Command could not be executed: /opt/soco/native/os/linux/get_bond_interface.sh " +
	        				slave0Property + " " + slave1Property);
				}
				if (bondInterface == null || bondInterface.isEmpty()) {
					return;
				}
				try {
					int retVal = new ExecCmd("/opt/soco/native/os/linux/modify_ip.sh " +
							bondInterface + " 0.0.0.0 255.255.255.0 novlan 0 " + (admin ? "mgnt":"ncui_pld") + 
							" 1500 0 0.0.0.0 " + slave0Property + " " + slave1Property + " 1 184 0 184").runRetVal();
					// Only exit code 0 records the bond as lanInterface(+Admin); a nonzero code is
					// only logged, so the old interface value stays.
					if (retVal == 0) {
						if (entGW) {
							entgw_properties.setProperty("lanInterface" + admProp, bondInterface);
						} else {
							sg_properties.setProperty("lanInterface" + admProp, bondInterface);
						}
					} else {
						LOG.error("modify_ip.sh returned with errors, see /tmp/report.txt");
					}
				} catch (Exception e) {
	        		// Exceptions are logged, not rethrown, so call() goes on with its next
	        		// setBonds call.
	        		LOG.error("Command could not be executed: modify_ip.sh " + slave0Property + " " + slave1Property, e);
				}
			}
		}
	}

	/**
	 * Returns a view path without "redirect:": settings-ok, settings-softgate-error, or the
	 * stripped result of saveHAIPProperties. Any error that returns early skips every later script
	 * and the HA IP save.
	 */
	@Override
	public String call() throws Exception {
		SessionStatus status = params.getStatus();
		ExtraProperties extraProperties = params.getExtraProperties();
		HAIPConfigProperties ha_properties = params.getHa_properties();
		HAIPConfigNamedProperties named_properties = params.getNamed_properties();
		SoftGateConfigProperties sg_properties = params.getSg_properties();
		EntGWConfigProperties entgw_properties = params.getEntGW_properties();
		boolean softGateMasksOnly = params.isSoftGateMasksOnly();
		boolean entGWMasksOnly = params.isEntGWMasksOnly();
		LanWizardService lanWizardService = params.getLanWizardService();
		
		// res is true only if every required XML store succeeded; res2 only decides whether a
		// debug line is written.
		boolean res = false;
		boolean res2 = false;
		String result = "redirect:/admin/lanwizard/settings-softgate-error";
		debug("softGateMasksOnly: " + softGateMasksOnly);
		debug("entGWMasksOnly: " + entGWMasksOnly);
		// the request has ended by now: its values were handed over in params
		String mainNodeProperty = params.getMainNodeProperty();
		// SaveHAIPPropertiesParams takes an int, so a missing HPA value becomes 0.
		int isHPA = params.getHpaProperty() == null ? 0 : params.getHpaProperty();
		String next = params.getNext();
		SaveHAIPPropertiesParams saveHAIPParams = new SaveHAIPPropertiesParams(
				status, extraProperties, ha_properties, named_properties, true, mainNodeProperty, isHPA, next);
		// This runs before the try block, so a null extraProperties or multi-node value makes
		// call() throw instead of returning the error view.
		boolean isEntGW = extraProperties.getMultiNodeProperty().getValue().equals("70") ||
				extraProperties.getMultiNodeProperty().getValue().equals("71");

		try {
			// With both masks flags false, all four setBonds calls run in this order: EntGW data,
			// EntGW admin, SoftGate data, SoftGate admin. softGateMasksOnly drops the EntGW pair
			// and entGWMasksOnly drops the SoftGate pair.
			if (isEntGW && !softGateMasksOnly) {
				setBonds(sg_properties, entgw_properties, true, false);
				setBonds(sg_properties, entgw_properties, true, true);
			}
			if (!entGWMasksOnly) {
				setBonds(sg_properties, entgw_properties, false, false);
				setBonds(sg_properties, entgw_properties, false, true);
			}
			
    		// In EntGW mode sg_properties go under /var/sg2 and entgw_properties under /var/opt,
    		// and a skipped store counts as success. For example, with entGWMasksOnly=true res is
    		// just the entgw result.
    		if (isEntGW) {
    			boolean resEntGW = true;
    			boolean resSG = true;
    			if (!entGWMasksOnly) {
    				resEntGW = sg_properties.storeToXMLFile("file:///var/sg2/opt/soco/config/initialcfg.xml");
    			}
    			if (!softGateMasksOnly) {
    				resSG = entgw_properties.storeToXMLFile("file:///var/opt/soco/config/initialcfg.xml");
    			}
    			res = resEntGW && resSG;
    		} else {
    			res = sg_properties.storeToXMLFile("file:///var/opt/soco/config/initialcfg.xml");
    		}
    		if (!softGateMasksOnly) {
    			DBUtils.setProperty("system-hidden.softGate", "1");
    		}
    		String entGWMekParam = params.getEntGWMek();
    		// Only whether a MEK is present is logged, never its value.
    		debug("EntGWMEK: " + (entGWMekParam == null || entGWMekParam.isEmpty() ? "<not set>" : "<set>"));
    		String mekParam = params.getMek();
    		debug("MEK: " + (mekParam == null || mekParam.isEmpty() ? "<not set>" : "<set>"));
    		// Taken when first-install is "0" and the multi-node value is "10" or "62". It sends
    		// the file with putq and then runs set_softgate.sh through sshq.
    		if (DBUtils.getProperty("system-hidden.first-install").equals("0")
    				&& (extraProperties.getMultiNodeProperty().getValue().equals("10")
				|| extraProperties.getMultiNodeProperty().getValue().equals("62"))) {
    			String cmdArray[] = new String[4];
    			String file = "/var/opt/soco/config/initialcfg.xml";
    			cmdArray[0] = "/opt/webservice/scripts/putq";
    			cmdArray[1] = "-p";
    			cmdArray[2] = file;
    			cmdArray[3] = file;
    			debug("calling " + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] + " " + cmdArray[3]);
    			try {
    				// putq's return code is ignored; the local file is deleted after any run that
    				// throws nothing, and a failed delete only logs a warning.
    				new ExecCmd(cmdArray).runRetVal();
		        	File tmpFile = new File(file);
		        	if (tmpFile.exists() && !tmpFile.delete()) {
		        		LOG.warn("Not possible to delete existing file " + tmpFile.getAbsolutePath());
		        	}
    			} catch (Exception e) {
    				LOG.error("Command could not be executed: " + cmdArray[0] + " " + cmdArray[1]);
    			}
    			// The same array is reused; element 3 carries the MEK, or an empty string when
    			// there is none.
    			cmdArray[0] = "/opt/webservice/scripts/sshq";
    			cmdArray[1] = "-p";
    			cmdArray[2] = "/opt/webservice/scripts/set_softgate.sh ";
    			if (mekParam != null && !mekParam.isEmpty()) {
	    			cmdArray[3] = mekParam;
    			} else {
	    			cmdArray[3] = "";
    			}
    			debug("calling " + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] + " <MEK>");
				try {
					// A nonzero exit or an exception ends call() with the error view before res is
					// checked or HA IP data is saved.
					if (new ExecCmd(cmdArray).runRetVal() != 0) {
						LOG.error("Command returned with errors: " + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] + " <MEK>");
						return "/admin/lanwizard/settings-softgate-error";
					}
				} catch (Exception e) {
    				LOG.error("Command could not be executed: " + cmdArray[0] + " " + cmdArray[1] + " " + cmdArray[2] + " <MEK>");
    				return "/admin/lanwizard/settings-softgate-error";
				}
    		} else {
    			// The database write, the file store and init_apache2.sh all run even when
    			// setHaIpProperties reports failure.
    			if (extraProperties.getMultiNodeProperty().getValue().equals("21") && !softGateMasksOnly) {
    				Property extra[] = new Property[2];
    				extra[0] = extraProperties.getMultiNodeProperty();
    				extra[1] = new Property("ipda-lan.not-configured", "1");
    				res2 = DBUtils.setHaIpProperties(extra);
    				if (res2) {
    					debug("stored SoftGate Standalone deployment to DB");
    				}
    				DBUtils.storeHaIpPropertiesToFile(false);
    				new ExecCmd("/opt/webservice/install/init_apache2.sh").runRetVal();
    			}
        		if (isEntGW) {
        			// In EntGW mode mekParam goes to generate_mek.sh with "-c" unless
        			// entGWMasksOnly is set; otherwise it goes without "-c". The return codes are
        			// ignored.
        			if (!entGWMasksOnly && mekParam != null && !mekParam.isEmpty()) {
        				new ExecCmd(new String[] {"/opt/soco/native/os/linux/generate_mek.sh", "-c",
        						mekParam}).runRetVal();
        			}
        		} else if (mekParam != null && !mekParam.isEmpty()) {
    				new ExecCmd(new String[] {"/opt/soco/native/os/linux/generate_mek.sh",
    						mekParam}).runRetVal();
        		}
        		if (isEntGW && !softGateMasksOnly) {
        			if (entGWMekParam != null && !entGWMekParam.isEmpty()) {
        				new ExecCmd(new String[] {"/opt/soco/native/os/linux/generate_mek.sh",
        						entGWMekParam}).runRetVal();
        			}
        		}
    		}
	       	// A failed store is only acted on here, after the scripts above have already run.
	       	if (!res) {
	       		return "/admin/lanwizard/settings-softgate-error";
	       	}
       		result = lanWizardService.saveHAIPProperties(saveHAIPParams);
    		debug("stored data to initialcfg.xml");
    		// Skipped for multi-node values "10" and "62", and for EntGW when softGateMasksOnly is
    		// set.
    		if ((!isEntGW || !softGateMasksOnly) &&
    		    !extraProperties.getMultiNodeProperty().getValue().equals("10") &&
    		    !extraProperties.getMultiNodeProperty().getValue().equals("62")) {
    			String commandStr = "/opt/soco/native/os/linux/insserv_SG.sh -s " +
	 		    		extraProperties.getMultiNodeProperty().getValue() + " &";
	 		    new ExecCmd(commandStr).runRetVal();
    		}
    		// Set IP information for the SoftGate container and re-enable its service
	 		if (isEntGW && !entGWMasksOnly) {
	 		    String cmdArray[] = new String[4];
	 		    cmdArray[0] = "/bin/bash";
	 		    cmdArray[1] = "-c";
	 		    cmdArray[2] = "/etc/init.d/sg2d configure " +
	 		    		"file:///var/sg2/opt/soco/config/initialcfg.xml".substring(7, "file:///var/sg2/opt/soco/config/initialcfg.xml".length()) +
	 		    		"; /etc/init.d/sg2d disable; /etc/init.d/sg2d enable";
	 		    cmdArray[3] = "&";
	 		    new ExecCmd(cmdArray).runRetVal();
	    	 }
    		// Do SoftGate nic configuration if standalone
    		if(extraProperties.getMultiNodeProperty().getValue().equals("21") || softGateMasksOnly) {
                	//for standalone do this
    			if (!softGateMasksOnly) {
    				// The expected file name is built from the hostname output in element 1, with
    				// newlines removed, and the node1 MAC. For example, "gw\n" and "aa" give
    				// firstinst-netw-gw-aa.xml. settings-ok is returned only if firstinst-netw.sh
    				// and initHA.sh both exit with 0.
    				String hostName[] = DBTools.getCommandExitAndOutputValue("/bin/hostname");
    				int exitVal = new ExecCmd("/opt/soco-common/firstinst-netw.sh -w").runRetVal();
    				if (exitVal == 0) {
    					String mac = DBUtils.getProperty("system.mac-address.node1");
    					File ftest = new File("/var/opt/firstinstall/" +
				   		        "firstinst-netw-" + hostName[1].replace("\n","").trim() + "-" + mac + ".xml");
    					if (ftest.exists()) {    
    			            debug("doSettingsSoftGate3(): Calling initHA.sh with file /var/opt/firstinstall/" + ftest.getName());
					        int exitHa = new ExecCmd("/opt/ha/initHA.sh /var/opt/firstinstall/" + ftest.getName() + " primary").runRetVal();
    					    if (exitHa == 0) {
    					        return "/admin/lanwizard/settings-ok";
    					    } else {
    					        LOG.error("doSettingsSoftGate3() : initHA.sh has failed");
                                return "/admin/lanwizard/settings-softgate-error";
    					    }
    					} else {
    					    LOG.error("doSettingsSoftGate3() : Can NOT find /var/opt/firstinstall/" +
							       "firstinst-netw-" + hostName[1].replace("\n","").trim() + "-" + mac + ".xml");
							return "/admin/lanwizard/settings-softgate-error";
					    }
    				} else {
    				    LOG.error("doSettingsSoftGate3() : Can NOT obtail firstinst xml from firstinst-netw.sh");
    				    return "/admin/lanwizard/settings-softgate-error";
    				}
    			} else {
        			// With softGateMasksOnly the network steps are skipped and settings-ok is
        			// returned, even when the result from saveHAIPProperties would have been used
        			// instead.
        			return "/admin/lanwizard/settings-ok";
    			}
    		} else if (result != null && !result.isEmpty()) {
		        // A null or empty save result falls through to the error view.
		        result = result.replace("redirect:", "");
	        } else {
	            result = "/admin/lanwizard/settings-softgate-error";
	        }
    	} catch(Exception e){
    		// Any exception from the steps above is logged as fatal and mapped to the error view.
    		LOG.fatal("error in doSettingsSoftGate3()", e);
            return "/admin/lanwizard/settings-softgate-error";
    	}
		return result;
	}

	/**
	 * Checks the level first; callers still build the message string.
	 */
	private void debug(String msg) {
		if (LOG.isDebugEnabled()) {
    		LOG.debug(msg);
    	}
	}

}
