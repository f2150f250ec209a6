package com.fennora.soco.portal.soco2host;

import com.fennora.ngs.domain.EntGWConfigProperties;
import com.fennora.ngs.domain.HAIPConfigNamedProperties;
import com.fennora.ngs.domain.HAIPConfigProperties;
import com.fennora.ngs.domain.IPSetupProperty;
import com.fennora.ngs.domain.Property;
import com.fennora.ngs.domain.SoftGateConfigProperties;
import com.fennora.ngs.service.DBUtils;
import com.fennora.soco.portal.common.CommonFormValidator;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;
import org.apache.log4j.Logger;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class Soco2HostFormValidator implements Validator {

    private static final Logger LOG = Logger.getLogger(Soco2HostFormValidator.class);

    public void validateTunnelBrokerProperties(Object extraProperties, Errors errors) {
        String vPollingTimer = ((ExtraProperties) extraProperties).getTunnelBrokerPollProperty().getValue();
        String vPollingMinTimer = ((ExtraProperties) extraProperties).getTunnelBrokerPollMinProperty().getValue();

        // The timer is scaled by 1000 before it is compared with the minimum. For example, a timer
        // of 5 becomes 5000 and is rejected against a minimum of 6000. The upper limit of 86400
        // applies to the unscaled timer. Both values must be numeric, because parse failures are
        // not caught here.
        if ((Integer.parseInt(vPollingTimer) * 1000) < Integer.parseInt(vPollingMinTimer)
                || (Integer.parseInt(vPollingTimer) > 86400)) {
            errors.rejectValue("tunnelBrokerPollProperty.value", "InvalidPollingTimerValue");
        }
    }

    public void validateUpsProperties(Object properties, Errors errors) {
        // Only the system properties of the HAIP configuration are validated here.
        doValidation(((HAIPConfigProperties) properties).getSystemProperties(), "systemProperties", errors);
    }

    public void validateSoftGateProperties(HAIPConfigNamedProperties namedProperties, ExtraProperties extraProperties, Errors errors) {
        LOG.debug("validating SoftGate1Properties...");

        // This set holds the addresses that must be distinct: CCA, CCB, AP-side, default gateway
        // and SIG. Netmasks, X-Link and CCC are not added.
        Set<InetAddress> lIpAddresses = new HashSet<InetAddress>();
        String lIpAddressString = "";

        // CCA CCA Address
        lIpAddressString = namedProperties.getSoftgateAddrCCA().getValue();

        // An empty value is allowed for every SoftGate field; format checks apply only to
        // non-empty input.
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.CCAAddr.IPV4AddressInvalidValue");
        }

        // The duplicate check runs even when the format check above failed. Strings that
        // InetAddress cannot resolve are skipped silently.
        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // CCB CCB Address
        lIpAddressString = namedProperties.getSoftgateAddrCCB().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.CCBAddr.IPV4AddressInvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // AP-Side IP common
        lIpAddressString = namedProperties.getSoftgateIpAddrEth().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APAddr.IPV4AddressInvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // AP-Side IP Netmask Ethernet
        lIpAddressString = namedProperties.getSoftgateNetmaskEth().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Netmask(lIpAddressString)) {
            errors.reject("SoftGate.APNetmask.InvalidNetmask");
        }

        // AP-Side IP VLAN ID Ethernet
        lIpAddressString = namedProperties.getSoftgateVlanId().getValue();

        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);

                // A non-numeric VLAN ID and an out-of-range one report the same error code. The
                // same applies to the TOS, port, MTU, prefix and LTU fields below.
                if (!CommonFormValidator.isValidRange(vlanId, 0, 4095)) {
                    errors.reject("SoftGate.APVlanId.InvalidRange");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.APVlanId.InvalidRange");
            }
        }

        lIpAddressString = namedProperties.getSoftgateDefaultGateway().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APDefaultGateway.InvalidValue");
        }

        checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);

        // SIG IP common
        lIpAddressString = namedProperties.getSoftgateIpAddrSig().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.SigAddr.IPV4AddressInvalidValue");
        }

        // check only if address differs from the AP-side address
        if (!lIpAddressString.equals(namedProperties.getSoftgateIpAddrEth().getValue())) {
            checkIfDuplicateIPAddress(lIpAddressString, lIpAddresses, errors, null);
        }

        // SIG IP Netmask
        lIpAddressString = namedProperties.getSoftgateNetmaskSig().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Netmask(lIpAddressString)) {
            errors.reject("SoftGate.SigNetmask.InvalidNetmask");
        }

        // X-Link address
        lIpAddressString = namedProperties.getSoftgateXlinkIP().getValue();

        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.XLinkAddr.IPV4AddressInvalidValue");
        }

        if (!lIpAddressString.isEmpty() && !lIpAddressString.endsWith(".0.0")) {
            errors.reject("SoftGate.XLinkAddr.IPV4AddressNoClassBValue");
        }

        String lXLinkInterfaceString = namedProperties.getSoftgateXlinkInterface().getValue();

        // X-Link address and interface must be set together
        if ((!lIpAddressString.isEmpty() && !lIpAddressString.equals("0.0.0.0")) && lXLinkInterfaceString.isEmpty()
                || (lIpAddressString.isEmpty() || lIpAddressString.equals("0.0.0.0")) && !lXLinkInterfaceString.isEmpty()) {
            errors.reject("SoftGate.XLink.InvalidCombination");
        }

        // APE CCC address
        lIpAddressString = namedProperties.getSoftgateAddrCCC().getValue();

        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.APE.IPV4AddressInvalidValue");
        }

        // TOS LAN
        lIpAddressString = namedProperties.getSoftgateTosLan().getValue();

        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 255)) {
                    errors.reject("SoftGate.TOSLAN");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.TOSLAN");
            }
        }

        // Server Port Sig
        lIpAddressString = namedProperties.getSoftgateServerPortSig().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 65535)) {
                    errors.reject("SoftGate.ServerPortSig");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.ServerPortSig");
            }
        }

        // MTU Size
        lIpAddressString = namedProperties.getSoftgateMtuSizeEth().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 1500)) {
                    errors.reject("SoftGate.MTUSize");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.MTUSize");
            }
        }

        // IPV6 Address Payload
        lIpAddressString = namedProperties.getSoftgateIpV6AddressPayload().getValue();
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV6Address(lIpAddressString)) {
            errors.reject("SoftGate.IPV6.IPV6AddressInvalidValue");
        }

        // IPV6 Address Payload Prefix
        lIpAddressString = namedProperties.getSoftgateIpV6AddressPlPrefix().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                if (!CommonFormValidator.isValidRange(vlanId, 0, 128)) {
                    errors.reject("SoftGate.IPV6.IPV6Prefix");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.IPV6.IPV6Prefix");
            }
        }

        // NGS
        lIpAddressString = namedProperties.getSoftgateIpAddrNGS().getValue();
        // The NGS address may be IPv4 or IPv6; only a value that is neither is rejected.
        if (!lIpAddressString.isEmpty() && !CommonFormValidator.isValidIPV6Address(lIpAddressString)
                && !CommonFormValidator.isValidIPV4Address(lIpAddressString)) {
            errors.reject("SoftGate.NGS.IPAddressInvalidValue");
        }

        // LTU
        lIpAddressString = namedProperties.getSoftgateLtu().getValue();
        if (!lIpAddressString.isEmpty()) {
            try {
                int vlanId = Integer.parseInt(lIpAddressString);
                // The LTU bounds are 17 and 99; unlike the other numeric fields, they do not start
                // at 0.
                if (!CommonFormValidator.isValidRange(vlanId, 17, 99)) {
                    errors.reject("SoftGate.LTU");
                }
            } catch (NumberFormatException ne) {
                errors.reject("SoftGate.LTU");
            }
        }
    }

    public void validateSoftGate1Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        // entGW is unboxed here, so it must not be null. It selects which container class the
        // properties object is cast to.
        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            // The same array serves all three SoftGate groups, and the first character of
            // getNumber selects this method's group, "1" here.
            if (lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("1")) {
                if (lPropArray[i].getType().equals("IpV4") && !(lPropArray[i].getValue().isEmpty())) {
                    if (!CommonFormValidator.isValidIPV4Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
                    }
                }

                // ignored if X-Link not used
                if (lPropArray[i].getKey().equals("osaXlinkNetwork")
                        && !lPropArray[i].getValue().isEmpty() && !lPropArray[i].getValue().endsWith(".0.0")) {
                    errors.rejectValue(errorPath, "IPV4AddressNoClassBValue");
                }
            }
        }
    }

    public void validateSoftGate2Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        String lanRedundancy = null;
        String slave0 = null;
        String slave1 = null;

        String lanRedundancyAdmin = null;
        String slave0Admin = null;
        String slave1Admin = null;

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            // Only group "2" entries are examined; other entries are ignored.
            if(lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("2")){

                if (lPropArray[i].getType().equals("Integer") && !(lPropArray[i].getValue().isEmpty())) {
                    // range checks below only apply to parseable values
                    boolean isInteger = true;
                    try {
                        // The Integer object is created only to test parsing; each range check
                        // below parses the value again.
                        new Integer(lPropArray[i].getValue());
                    } catch (NumberFormatException ex) {
                        errors.rejectValue(errorPath, "typeMismatch.Integer");
                        isInteger = false;
                    }
                    // vlanID
                    if (isInteger && lPropArray[i].getKey().equals("vlanId")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 4095)) {
                            errors.rejectValue(errorPath, "InvalidValueVLANID");
                        }
                    }

                    // tosLan
                    if (isInteger && lPropArray[i].getKey().equals("tosLan")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 255)) {
                            errors.rejectValue(errorPath, "InvalidValueTOSLAN");
                        }
                    }

                    // serverPortSig
                    if (isInteger && lPropArray[i].getKey().equals("serverPortSig")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 65535)) {
                            errors.rejectValue(errorPath, "InvalidValueServerPortSig");
                        }
                    }

                    // mtuSizeEth
                    if (isInteger && lPropArray[i].getKey().equals("mtuSizeEth")) {
                        if (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 1500)) {
                            errors.rejectValue(errorPath, "InvalidValueMTUSize");
                        }
                    }
                }

                // If a key appears more than once in group 2, the last value wins.
                if (lPropArray[i].getKey().equals("lanRedundancy")) {
                    lanRedundancy = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave0")) {
                    slave0 = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave1")) {
                    slave1 = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("lanRedundancyAdmin")) {
                    lanRedundancyAdmin = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave0Admin")) {
                    slave0Admin = lPropArray[i].getValue();
                }

                if (lPropArray[i].getKey().equals("slave1Admin")) {
                    slave1Admin = lPropArray[i].getValue();
                }
            }
        }

        // redundancy is only allowed if both slaves are set
        if ((lanRedundancy != null) && lanRedundancy.equals("1")) {
            if (slave0.isEmpty() || slave1.isEmpty()) {
                errors.rejectValue("sgProperties", "InvalidLanRedundancyCombination");
            }
        }

        // do the same for the Admin Group
        if ((lanRedundancyAdmin != null) && lanRedundancyAdmin.equals("1")) {
            if (slave0Admin.isEmpty() || slave1Admin.isEmpty()) {
                errors.rejectValue("sgProperties", "InvalidLanRedundancyAdminCombination");
            }
        }
    }

    public void validateSoftGate3Properties(Object properties, Errors errors, Boolean entGW) {
        IPSetupProperty lPropArray[];

        if (entGW) {
            lPropArray = ((EntGWConfigProperties) properties).getEntGWProperties();
        } else {
            lPropArray = ((SoftGateConfigProperties) properties).getSgProperties();
        }

        for (int i = 0; i < lPropArray.length; i++) {
            String errorPath = "sgProperties[" + i + "].value";

            // Only group "3" entries are examined.
            if (lPropArray[i] != null && lPropArray[i].getKey() != null
                    && lPropArray[i].getNumber().startsWith("3")) {

                if (lPropArray[i].getType().equals("Integer") && !lPropArray[i].getValue().isEmpty()) {
                    // range checks below only apply to parseable values
                    boolean isInteger = true;
                    try {
                        new Integer(lPropArray[i].getValue());
                    }
                    catch (NumberFormatException ex) {
                        errors.rejectValue(errorPath, "typeMismatch.Integer");
                        isInteger = false;
                    }

                    if (isInteger && lPropArray[i].getKey().equals("ipV6AddressPlPrefix")
                            && (!CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 0, 128))) {
                        errors.rejectValue(errorPath, "InvalidValueIPV6Prefix");
                    }

                    if (isInteger && lPropArray[i].getKey().equals("ltu")
                            && !CommonFormValidator.isValidRange(new Integer(lPropArray[i].getValue()), 17, 99)) {
                        errors.rejectValue(errorPath, "InvalidValueLTU");
                    }
                }

                if (lPropArray[i].getKey().equals("ipV6AddressPayload")) {
                    if (!CommonFormValidator.isValidIPV6Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV6AddressInvalidValue");
                    }
                }

                // ipAddrNGS accepts either an IPv6 or an IPv4 address, but it reports the IPv4
                // error code.
                if (lPropArray[i].getKey().equals("ipAddrNGS")) {
                    if (!CommonFormValidator.isValidIPV6Address(lPropArray[i].getValue())
                            && !CommonFormValidator.isValidIPV4Address(lPropArray[i].getValue())) {
                        errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
                    }
                }
            }
        }
    }

    /**
     * Every property is validated regardless of path; unlike the LAN variants, no key filter
     * applies.
     */
    private void doValidation(Property[] inPropertyArray, String inPath, Errors errors) {
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";
            validatePropery(inPropertyArray[i], errors, errorPath);
        }
    }

    // Additional condition to support LAN 4 where some values are not relevant
    private void doValidationLan4(Property[] inPropertyArray, String inPath, Errors errors) {
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";

            // For LAN 4, only keys with a known type are checked. Under customerLanProperties and
            // ipdaLanProperties, only the matching sbc-ip-address key is validated. Under other
            // paths, every typed key is validated.
            if (DBUtils.getIPSetupPropertyTypeByKey(inPropertyArray[i].getKey()) != null
                    && (!inPath.equals("customerLanProperties") || inPropertyArray[i].getKey().equals("customer-lan.sbc-ip-address"))
                    && (!inPath.equals("ipdaLanProperties") || inPropertyArray[i].getKey().equals("ipda-lan.sbc-ip-address"))) {
                validatePropery(inPropertyArray[i], errors, errorPath);
            }
        }
    }

    private void doValidationLan1and2(Property[] inPropertyArray, String inPath, Errors errors) {
        for (int i = 0; i < inPropertyArray.length; i++) {
            String errorPath = inPath + "[" + i + "].value";

            // This is the reverse of the LAN 4 rule: the two sbc-ip-address keys are excluded, and
            // all other typed keys are validated.
            if (DBUtils.getIPSetupPropertyTypeByKey(inPropertyArray[i].getKey()) != null &&
                    (!inPropertyArray[i].getKey().equals("customer-lan.sbc-ip-address")
                            && !inPropertyArray[i].getKey().equals("ipda-lan.sbc-ip-address"))) {
                validatePropery(inPropertyArray[i], errors, errorPath);
            }
        }
    }

    private void validatePropery(Property inProperty, Errors errors, String errorPath) {
        // The key must have a known type, otherwise equals is called on null; the LAN filters
        // guarantee this, doValidation does not. Keys ending in ".netmask" skip the IPv4 address
        // check even when typed IpV4.
        if (DBUtils.getIPSetupPropertyTypeByKey(inProperty.getKey()).equals("IpV4") && !(inProperty.getValue().isEmpty())) {
            if (!inProperty.getKey().endsWith(".netmask") &&
                    !CommonFormValidator.isValidIPV4Address(inProperty.getValue())) {
                errors.rejectValue(errorPath, "IPV4AddressInvalidValue");
            }
        }

        // The Integer check only tests whether the value parses; no range is applied here.
        if (DBUtils.getIPSetupPropertyTypeByKey(inProperty.getKey()).equals("Integer") && !(inProperty.getValue().isEmpty())) {
            try {
                new Integer(inProperty.getValue());
            } catch (NumberFormatException ex) {
                errors.rejectValue(errorPath, "typeMismatch.Integer");
            }
        }
    }

    /**
     * The set is shared across calls, so each call compares against every address added earlier. A
     * null errorPath reports a global error instead of a field error.
     */
    private void checkIfDuplicateIPAddress(String ip, Set<InetAddress> ipCheck, Errors errors, String errorPath) {

        try {
            InetAddress ia = Inet4Address.getByName(ip);
            if(LOG.isDebugEnabled()) {
                LOG.debug("Try to add: " + ip);
            }

            // Set.add returns false when an equal InetAddress is already present, and InetAddress
            // equality compares the address, not the original text.
            if (!ipCheck.add(ia)) {
                LOG.error("Could not add: " + ip);
                if (errorPath != null) {
                    errors.rejectValue(errorPath, "DuplicateIPAddress");
                }
                else {
                    errors.reject("DuplicateIPAddress");
                }
            }
        } catch (Exception e) {
            // addresses that cannot be resolved are not checked for duplicates
        }
    }

    @Override
    public void validate(Object properties, Errors errors) {
    }

    /**
     * Returns "" for a null or empty key, a missing key, or a null value, so callers never receive
     * null. The first matching key wins.
     */
    private String getPropertyValue(IPSetupProperty[] properties, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }

        for (IPSetupProperty property : properties) {
            if (key.equals(property.getKey())) {
                return property.getValue() == null ? "" : property.getValue();
            }
        }

        return "";
    }
}
