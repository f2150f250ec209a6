package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.service.DBUtils;
import com.fennora.ngs.service.ExecCmd;
import com.fennora.soco.portal.common.CommonFormValidator;
import com.fennora.soco.portal.common.Network;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class Soco2HostFormValidator implements Validator
{
    private static final String COROSYNC_DEFAULT_NETMASK = "255.255.255.0";
    private static final String CUSTOMER_IP_NOT_IN_SAME_SUBNET = "CustomerIPNotInSameSubnet";
    private static final String CUSTOMER_LAN_PROPERTIES_0_VALUE = "customerLanProperties[0].value";
    
    private static final String IPDA_LAN_PROPERTIES_0_VALUE = "ipdaLanProperties[0].value";
    
    private static final String SBC_PROPERTIES_0_VALUE = "SBCWanProperties[0].value";
    
    private static final String IPDALANIP_NOT_IN_SAME_SUBNET = "IPDALANIPNotInSameSubnet";
    
    private static final Logger LOG = Logger.getLogger( Soco2HostFormValidator.class );
    
    private boolean mIsDuplex = false;
    private boolean mHasQuorum = false;
    private String whoAmI = "Node1";
    private static final String YAST_ROLLBACK_FILE = "/var/opt/soco2/tmp/rollbackYast.sh";
	
	/*
	 * the model class for this configuration
	 */
	public boolean supports( Class clazz )
	{
		// Spring calls this to decide whether this validator applies to a given object. Only
		// HAIPConfigProperties itself matches, not its subclasses.
		return HAIPConfigProperties.class.equals( clazz );
	}
	
	
	/**
	 * Checks the customer LAN, the IPDA LAN (only when checkIPDA is true) and the atlantic LAN
	 * lists, recording every problem in errors. A rejection that breaks out of a loop stops that
	 * list early, so later entries in it are not collected or checked.
	 */
	public void validateLan1and2Properties( Object obj, ExtraProperties extraProps, Errors errors, boolean checkIPDA )
	{
		String hostEth;
		// The multi-node value is assumed to be non-null.
		String multiNode = extraProps.getMultiNodeProperty().getValue();
		// if this is a duplex system
		if (multiNode.equals( "10" ) || multiNode.equals( "60" ) || multiNode.equals( "62" ) || multiNode.equals( "99" ))
		{
			mIsDuplex = true;
		}
		String portalIP = "";
		String assiIP = "";
		String gatewayIP = "";
		String cstaIP = "";
		String netMaskIP = "";
		String ccaIP = "";
		String ccbIP = "";
		String ngsIP = "";
		String IPDALANgatewayIP = "";
		String IPDALANnetMaskIP = "";
		IPSetupProperty[] customerLanProperties = ( (HAIPConfigProperties)obj ).getCustomerLanProperties();
		IPSetupProperty[] ipdaLanProperties = ( (HAIPConfigProperties)obj ).getIpdaLanProperties();
		IPSetupProperty[] atlanticLanProperties = ( (HAIPConfigProperties)obj ).getAtlanticLanProperties();
		Set<InetAddress> ipCheck = new HashSet<InetAddress>();
		// Lets put the ethIf properties in sets to make sure they are not referenced more than once
		Set<String> ifNode1Check = new HashSet<String>();
		Set<String> ifNode2Check = new HashSet<String>();
		boolean isCustomerLanSameSubnet = false;
		boolean isIPDALanSameSubnet = false;
		// lets see of they are part of the same subnet
		for (int i = 0; i < customerLanProperties.length; i++)
		{
			String errorPath = "customerLanProperties[" + i + "].value";
			if (customerLanProperties[i].getKey().equals( "customer-lan.ip-address" ))
			{
				portalIP = customerLanProperties[i].getValue();
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.assistant-ip-address" ))
			{
				assiIP = customerLanProperties[i].getValue();
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.netmask" ))
			{
				netMaskIP = customerLanProperties[i].getValue();
				if (!CommonFormValidator.isValidIPV4Netmask( netMaskIP ))
				{
					errors.rejectValue( errorPath, "IPV4NetmaskInvalidValue" );
					// This break leaves the whole customer loop, so later keys are neither
					// collected nor checked for duplicates.
					break;
				}
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.default-router-cust" ))
			{
				gatewayIP = customerLanProperties[i].getValue();
				// Uses the netmask read earlier in the same list. If the netmask entry comes after
				// the router entry, netMaskIP is still empty here.
				if (CommonFormValidator.isFirstAddressOfSubnet( netMaskIP, gatewayIP ))
				{
					errors.rejectValue( errorPath, "IPV4AddressNetworkAddress" );
					break;
				}
			}
			else if (customerLanProperties[i].getKey().equals( "customer-lan.cap-inside-ip-address" ))
			{
				cstaIP = customerLanProperties[i].getValue();
			}
			// The cap-inside address is not in this list, so it may be left empty.
			if ((customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node1" ) || customerLanProperties[i]
					.getKey().equals( "customer-lan.ethernet-interface-node2" ))
					|| customerLanProperties[i].getKey().equals( "customer-lan.ip-address" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.netmask" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.assistant-ip-address" )
					|| customerLanProperties[i].getKey().equals( "customer-lan.default-router-cust" ))
			{
				if (customerLanProperties[i].getValue().isEmpty())
				{
					errors.rejectValue( errorPath, "FieldRequired" );
					break;
				}
			}
			// ipCheck is shared with the IPDA loop, so an address used in both the customer and
			// IPDA lists is reported as a duplicate.
			if (DBUtils.getIPSetupPropertyTypeByKey( customerLanProperties[i].getKey() ).equals( "IpV4" ))
			{
				if ((customerLanProperties[i].getKey().equals( "customer-lan.ip-address" ) || customerLanProperties[i]
						.getKey().equals( "customer-lan.assistant-ip-address" ))
						|| customerLanProperties[i].getKey().equals( "customer-lan.cap-inside-ip-address" ))
				{
					if (!customerLanProperties[i].getValue().isEmpty())
					{
						checkIfDuplicateIPAddress( customerLanProperties[i].getValue(), ipCheck, errors, errorPath );
					}
				}
			}
			// Node 1 and node 2 interfaces go into separate sets, so the atlantic interfaces are
			// checked only against the same node.
			if (DBUtils.getIPSetupPropertyTypeByKey( customerLanProperties[i].getKey() ).equals( "EthIF" ))
			{
				if (customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node1" ))
				{
					ifNode1Check.add( customerLanProperties[i].getValue() );
				}
				else if (customerLanProperties[i].getKey().equals( "customer-lan.ethernet-interface-node2" ))
				{
					ifNode2Check.add( customerLanProperties[i].getValue() );
				}
			}
		}
		// Only non-empty addresses are included, so a blank optional field does not fail the
		// subnet check.
		@SuppressWarnings("unchecked") Vector ipArray = new Vector( 4 );
		if (!portalIP.isEmpty())
		{
			ipArray.add( portalIP );
		}
		if (!assiIP.isEmpty())
		{
			ipArray.add( assiIP );
		}
		if (!gatewayIP.isEmpty())
		{
			ipArray.add( gatewayIP );
		}
		if (!cstaIP.isEmpty())
		{
			ipArray.add( cstaIP );
		}
		// If an address cannot be resolved, no error is added here. isCustomerLanSameSubnet then
		// stays false, which skips the overlap check below.
		try
		{
			if (!CommonFormValidator.checkIPsInSameSubnet( ipArray, netMaskIP ))
			{
				errors.rejectValue( CUSTOMER_LAN_PROPERTIES_0_VALUE, CUSTOMER_IP_NOT_IN_SAME_SUBNET );
			}
			else
			{
				isCustomerLanSameSubnet = true;
			}
		}
		catch (UnknownHostException e1)
		{}
		// Runs after the subnet check, on the full list, whatever was rejected above.
		doValidationLan1and2( customerLanProperties, "customerLanProperties", errors );
		// check for IPDA validation
		if (checkIPDA)
		{
			for (int j = 0; j < ipdaLanProperties.length; j++)
			{
				String errorPath = "ipdaLanProperties[" + j + "].value";
				if (ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" ))
				{
					ccaIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" ))
				{
					ccbIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ngs-ip-address" ))
				{
					ngsIP = ipdaLanProperties[j].getValue();
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.netmask" ))
				{
					IPDALANnetMaskIP = ipdaLanProperties[j].getValue();
					if (!CommonFormValidator.isValidIPV4Netmask( IPDALANnetMaskIP ))
					{
						errors.rejectValue( errorPath, "IPV4NetmaskInvalidValue" );
						break;
					}
				}
				else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.default-router-ipda" ))
				{
					IPDALANgatewayIP = ipdaLanProperties[j].getValue();
					if (CommonFormValidator.isFirstAddressOfSubnet( IPDALANnetMaskIP, IPDALANgatewayIP ))
					{
						errors.rejectValue( errorPath, "IPV4AddressNetworkAddress" );
						break;
					}
				}
				if ((ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node1" ) || ipdaLanProperties[j]
						.getKey().equals( "ipda-lan.ethernet-interface-node2" ))
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.netmask" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" )
						|| ipdaLanProperties[j].getKey().equals( "ipda-lan.default-router-ipda" ))
				{
					if (ipdaLanProperties[j].getValue().isEmpty())
					{
						errors.rejectValue( errorPath, "FieldRequired" );
						break;
					}
				}
				if (DBUtils.getIPSetupPropertyTypeByKey( ipdaLanProperties[j].getKey() ).equals( "IpV4" ))
				{
					if ((ipdaLanProperties[j].getKey().equals( "ipda-lan.cca-ip-address" ))
							|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ccb-ip-address" )
							|| ipdaLanProperties[j].getKey().equals( "ipda-lan.ngs-ip-address" ))
					{
						if (!ipdaLanProperties[j].getValue().isEmpty())
						{
							checkIfDuplicateIPAddress( ipdaLanProperties[j].getValue(), ipCheck, errors, errorPath );
						}
					}
				}
				if (DBUtils.getIPSetupPropertyTypeByKey( ipdaLanProperties[j].getKey() ).equals( "EthIF" ))
				{
					if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node1" ))
					{
						ifNode1Check.add( ipdaLanProperties[j].getValue() );
					}
					else if (ipdaLanProperties[j].getKey().equals( "ipda-lan.ethernet-interface-node2" ))
					{
						ifNode2Check.add( ipdaLanProperties[j].getValue() );
					}
				}
			}
			@SuppressWarnings("unchecked") Vector IPDALANipArray = new Vector( 4 );
			if (!ccaIP.isEmpty())
			{
				IPDALANipArray.add( ccaIP );
			}
			if (!ccbIP.isEmpty())
			{
				IPDALANipArray.add( ccbIP );
			}
			if (!IPDALANgatewayIP.isEmpty())
			{
				IPDALANipArray.add( IPDALANgatewayIP );
			}
			if (!ngsIP.isEmpty())
			{
				IPDALANipArray.add( ngsIP );
			}
			try
			{
				if (!CommonFormValidator.checkIPsInSameSubnet( IPDALANipArray, IPDALANnetMaskIP ))
				{
					errors.rejectValue( IPDA_LAN_PROPERTIES_0_VALUE, IPDALANIP_NOT_IN_SAME_SUBNET );
				}
				else
				{
					isIPDALanSameSubnet = true;
				}
			}
			catch (UnknownHostException e1)
			{}
			doValidationLan1and2( ipdaLanProperties, "ipdaLanProperties", errors );
			// different subnet check
			String customerIface = "";
			String ipdaIface = "";
			// get all cust node 1 and ipda node 1 interface names
			for (Property property : customerLanProperties)
			{
				if (property.getKey().equals( "customer-lan.ethernet-interface-node1" ))
				{
					customerIface = property.getValue();
					// Only the first node 1 interface entry is compared.
					break; // only need the first one
				}
			}
			for (Property property : ipdaLanProperties)
			{
				if (property.getKey().equals( "ipda-lan.ethernet-interface-node1" ))
				{
					ipdaIface = property.getValue();
					break; // only need the first one
				}
			}
			// The overlap check runs only when each LAN passed its own subnet check with at least
			// one address. It is skipped when both LANs use the same node 1 interface.
			if (isCustomerLanSameSubnet && isIPDALanSameSubnet && !ipArray.isEmpty() && !IPDALANipArray.isEmpty()
					&& !customerIface.equals( ipdaIface ))
			{
				List<Network> networks = new ArrayList<Network>();
				networks.add( new Network( "Customer", netMaskIP, ipArray ) );
				networks.add( new Network( "IPDA", IPDALANnetMaskIP, IPDALANipArray ) );
				CommonFormValidator.validateOverlappingSubnets( networks,
						CUSTOMER_LAN_PROPERTIES_0_VALUE, errors );
			}
		}
		// If the hostname or interface lookup throws, hostEth stays empty, the exception is logged
		// and validation goes on.
		hostEth = "";
		try
		{
			String hostname = new ExecCmd( "/bin/hostname" ).runStdOut();
			// The hostname output is appended to the command line as it is, and only the second
			// command's output is trimmed.
			hostEth = new ExecCmd( "/opt/webservice/scripts/get_IF_properties.sh " + hostname + " if_name" )
					.runStdOut().trim();
			if (LOG.isDebugEnabled())
			{
				LOG.debug( "eth: *" + hostEth + "*" );
			}
		}
		catch (Exception e)
		{
			LOG.error( "Exception: ", e );
		}
		// The atlantic values are not collected into the interface sets, so two atlantic entries
		// for the same node are not compared with each other here.
		for (int k = 0; k < atlanticLanProperties.length; k++)
		{
			String errorPath = "atlanticLanProperties[" + k + "].value";
			// on duplex systems both atlantic interfaces are required
			if (mIsDuplex)
			{
				// These two keys are required only on duplex systems. On other systems they may be
				// empty.
				if (atlanticLanProperties[k].getKey().equals( "atlantic-lan.ethernet-interface-node1" )
						|| atlanticLanProperties[k].getKey().equals( "atlantic-lan.ethernet-interface-node2" ))
				{
					if (atlanticLanProperties[k].getValue().isEmpty())
					{
						errors.rejectValue( errorPath, "FieldRequired" );
						break;
					}
				}
			}
			if (DBUtils.getIPSetupPropertyTypeByKey( atlanticLanProperties[k].getKey() ).equals( "EthIF" ))
			{
				// Matches by suffix, so any EthIF key ending in -node1 or -node2 is checked
				// against that node's set. Other EthIF keys are not checked.
				if (atlanticLanProperties[k].getKey().endsWith( "-node1" ))
				{
					checkIfDuplicateEthIF( atlanticLanProperties[k], hostEth, ifNode1Check, errors, errorPath );
				}
				else if (atlanticLanProperties[k].getKey().endsWith( "-node2" ))
				{
					checkIfDuplicateEthIF( atlanticLanProperties[k], hostEth, ifNode2Check, errors, errorPath );
				}
			}
		}
		doValidationLan1and2( atlanticLanProperties, "atlanticLanProperties", errors );
	}
}
