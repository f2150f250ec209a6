/*
 * Keeps an ordered registry of named configuration parameters, each holding a string, int or
 * boolean value, in a static map seeded with defaults by the static initializer, and syncs it with
 * an XML file of Property elements that carry name and value attributes. Loading parses the file,
 * keeps the parsed document in a static field, and copies each known property into its parameter:
 * either all of them, or only those flagged restorable. It then resolves two addresses and fills
 * one dynamic default. Saving writes every current value back into that same kept document, adding
 * any Property element that is missing, and pretty-prints the document to a file. A successful
 * load must therefore come before any save, because the document field stays null until then.
 * Typed getters and setters look parameters up by name and cast them to the concrete class.
 */
package com.fennora.ngs.service;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Static utility class holding the configuration parameters of the NGS and reading/writing them from/to an XML
 * properties file.
 */
public final class SGUtils {
    private static final Logger LOG = Logger.getLogger(SGUtils.class);

    /**
     * Element and attribute names shared by reading and writing, so each entry has the form of a
     * Property element with name and value attributes.
     */
    private static final String PROPERTY_TAG = "Property";
    private static final String NAME_ATTR = "name";
    private static final String VALUE_ATTR = "value";
    /**
     * Null sentinel meaning "no value yet". It is the default for lanInterfaceSigSurvLAN and is
     * compared by reference after loading to decide whether to copy lanInterface into it.
     */
    private static final String DYN_STR_DEFAULT = null;

    /**
     * Common contract for a named value kept as text in the XML file. Each concrete class accepts
     * setValue only for its own type and throws IllegalArgumentException for the other typed
     * overloads.
     */
    private interface Param {
        /**
         * @return name of the Param
         */
        String getName();

        /**
         * @return the value of the Param as a String
         */
        String getValueAsString();

        /**
         * @param value a String that represents the new value
         */
        void setValueFromString(String value);

        /**
         * @return whether this param shall be restorable or not
         */
        boolean isRestorable();

        /**
         * In AbstractParam this delegates to setValueFromString, so it applies the same parsing as
         * values read from the file.
         */
        void setValue(String value);

        void setValue(int value);

        void setValue(boolean value);
    }

    /**
     * Holds the name and the restorable flag. The flag decides whether restoreFromXml overwrites
     * the value.
     */
    private abstract static class AbstractParam implements Param {

        private final String name;
        private final boolean restorable;

        AbstractParam(String name, boolean restorable) {
            this.name = name;
            this.restorable = restorable;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isRestorable() {
            return restorable;
        }

        /**
         * Routing through the string parser lets IntParam and BooleanParam accept text such as
         * "42" or "1". Non-numeric text makes them throw NumberFormatException.
         */
        @Override
        public void setValue(String str) {
            setValueFromString(str);
        }
    }

    /**
     * Stores text exactly as given, including null, which is how DYN_STR_DEFAULT marks an unset
     * value.
     */
    private static class StringParam extends AbstractParam {
        private String mValue;

        /**
         * The default goes through the same setter used for loaded values.
         */
        StringParam(String name, String defaultValue, boolean isRestorable) {
            super(name, isRestorable);
            setValueFromString(defaultValue);
        }

        StringParam(String name, String defaultValue) {
            this(name, defaultValue, false);
        }

        @Override
        public String getValueAsString() {
            return mValue;
        }

        @Override
        public void setValueFromString(String str) {
            mValue = str;
        }

        @Override
        public void setValue(boolean b) {
            throw new IllegalArgumentException();
        }

        @Override
        public void setValue(int i) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Parses with Integer.parseInt, so "" or " 1500" throws NumberFormatException, while "-1" (the
     * pbxNumberLevel defaults) is accepted.
     */
    private static class IntParam extends AbstractParam {
        private int mValue;

        IntParam(String name, String value, boolean isRestorable) {
            super(name, isRestorable);
            setValueFromString(value);
        }

        IntParam(String name, String value) {
            this(name, value, false);
        }

        /**
         * Takes the int directly and skips parsing.
         */
        IntParam(String name, int value, boolean isRestorable) {
            super(name, isRestorable);
            mValue = value;
        }

        @Override
        public String getValueAsString() {
            return Integer.toString(mValue);
        }

        @Override
        public void setValueFromString(String str) {
            mValue = Integer.parseInt(str);
        }

        @Override
        public void setValue(boolean b) {
            throw new IllegalArgumentException();
        }

        @Override
        public void setValue(int i) {
            mValue = i;
        }

        public int getValueAsInt() {
            return mValue;
        }
    }

    /**
     * Kept in the file as an integer string: any nonzero value reads as true, so "2" and "-1" are
     * true and only "0" is false. Text such as "true" throws NumberFormatException.
     */
    private static class BooleanParam extends AbstractParam {
        private boolean mValue;

        BooleanParam(String name, String value, boolean isRestorable) {
            super(name, isRestorable);
            setValueFromString(value);
        }

        BooleanParam(String name, String value) {
            this(name, value, false);
        }

        BooleanParam(String name, boolean value, boolean isRestorable) {
            super(name, isRestorable);
            mValue = value;
        }

        @Override
        public String getValueAsString() {
            // Always writes "1" or "0", so a loaded "5" is saved back as "1".
            return mValue ? "1" : "0";
        }

        @Override
        public void setValueFromString(String str) {
            mValue = Integer.parseInt(str) != 0;
        }

        @Override
        public void setValue(boolean b) {
            mValue = b;
        }

        @Override
        public void setValue(int i) {
            throw new IllegalArgumentException();
        }

        public boolean getValueAsBoolean() {
            return mValue;
        }
    }

    /**
     * LinkedHashMap keeps registration order, which is the order show() prints and saveToXml
     * writes. Each key must equal its Param's name, because lookups use the key while saving uses
     * getName().
     */
    private static Map<String, Param> params = new LinkedHashMap<>();

    static {
        // A third constructor argument of true marks a parameter restorable. For example,
        // hardwareType is restorable and ethLinkMode is not, so restoreFromXml changes only the
        // first.
        params.put("lanRedundancy", new BooleanParam("lanRedundancy", "0"));
        params.put("initConfigLAN", new BooleanParam("initConfigLAN", "0"));
        params.put("lanInterface", new StringParam("lanInterface", "eth0"));
        params.put("slave0", new StringParam("slave0", ""));
        params.put("slave1", new StringParam("slave1", ""));
        params.put("ethLinkMode", new IntParam("ethLinkMode", "0"));
        params.put("hardwareType", new IntParam("hardwareType", "0", true));

        params.put("ipAddrEth", new StringParam("ipAddrEth", "0.0.0.0"));
        params.put("netmaskEth", new StringParam("netmaskEth", "0.0.0.0"));
        params.put("mtuSizeEth", new IntParam("mtuSizeEth", "1500"));
        params.put("vlanTag", new BooleanParam("vlanTag", "0"));
        params.put("vlanId", new IntParam("vlanId", "0"));
        params.put("defaultGateway", new StringParam("defaultGateway", "0.0.0.0"));
        params.put("ipAddrSig", new StringParam("ipAddrSig", "0.0.0.0"));
        params.put("netmaskSig", new StringParam("netmaskSig", "0.0.0.0"));
        params.put("serverPortSig", new IntParam("serverPortSig", "4000"));
        params.put("tosLan", new IntParam("tosLan", "0"));
        params.put("ipAddrCCA", new StringParam("ipAddrCCA", "0.0.0.0"));
        params.put("ipAddrCCB", new StringParam("ipAddrCCB", "0.0.0.0"));
        params.put("ipAddrCCC", new StringParam("ipAddrCCC", "0.0.0.0"));
        params.put("pbxNumberLevel0", new IntParam("pbxNumberLevel0", "-1", true));
        params.put("pbxNumberLevel1", new IntParam("pbxNumberLevel1", "-1", true));
        params.put("pbxNumberLevel2", new IntParam("pbxNumberLevel2", "-1", true));
        params.put("ltu", new IntParam("ltu", "0"));
        params.put("ipAddrNGS", new StringParam("ipAddrNGS", "0.0.0.0", true));
        params.put("ipV6AddressPayload", new StringParam("ipV6AddressPayload", "::", true));
        params.put("ipV6AddressPlPrefix", new IntParam("ipV6AddressPlPrefix", "0", true));
        params.put("dhcp_ipv4", new BooleanParam("dhcp_ipv4", "0"));
        params.put("dhcp_ipv6", new BooleanParam("dhcp_ipv6", "0"));
        params.put("ip_v4_v6_mode", new IntParam("ip_v4_v6_mode", "1"));
        // load balancer role
        params.put("provideLoadBalancer", new BooleanParam("provideLoadBalancer", "0", true));
        params.put("ipAddrLoadbalancer", new StringParam("ipAddrLoadbalancer", "0.0.0.0", true));
        params.put("netmaskLoadbalancer", new StringParam("netmaskLoadbalancer", "0.0.0.0", true));

        params.put("initConfigXlink", new BooleanParam("initConfigXlink", "0", true));
        params.put("xlinkLanInterface", new StringParam("xlinkLanInterface", "", true));
        params.put("osaXlinkNetwork", new StringParam("osaXlinkNetwork", "10.100.0.0", true));
        // WAN interface
        params.put("slave0WAN", new StringParam("slave0WAN", "", true));
        params.put("slave1WAN", new StringParam("slave1WAN", "", true));
        params.put("lanRedundancyWAN", new BooleanParam("lanRedundancyWAN", "0", true));
        params.put("initConfigWAN", new BooleanParam("initConfigWAN", "1", true));
        params.put("lanInterfaceWAN", new StringParam("lanInterfaceWAN", "", true));
        params.put("telnumEnabledWAN", new BooleanParam("telnumEnabledWAN", "0", true));
        params.put("use_wan_if_for_sip_pbc", new IntParam("use_wan_if_for_sip_pbc", "0", true));
        // Admin interface
        params.put("slave0Admin", new StringParam("slave0Admin", "", true));
        params.put("slave1Admin", new StringParam("slave1Admin", "", true));
        params.put("lanRedundancyAdmin", new BooleanParam("lanRedundancyAdmin", "0", true));
        params.put("initConfigAdmin", new BooleanParam("initConfigAdmin", "1", true));
        params.put("lanInterfaceAdmin", new StringParam("lanInterfaceAdmin", "", true));
        // SIP survival LAN
        params.put("slave0SigSurvLAN", new StringParam("slave0SigSurvLAN", "", true));
        params.put("slave1SigSurvLAN", new StringParam("slave1SigSurvLAN", "", true));
        params.put("lanRedundancySigSurvLAN", new BooleanParam("lanRedundancySigSurvLAN", "0", true));
        params.put("initConfigSigSurvLAN", new BooleanParam("initConfigSigSurvLAN", "1", true));
        // Starts as null and is filled from lanInterface at the end of a successful load.
        params.put("lanInterfaceSigSurvLAN", new StringParam("lanInterfaceSigSurvLAN", DYN_STR_DEFAULT, true));
        params.put("ipTUN1SigSurvLAN", new StringParam("ipTUN1SigSurvLAN", "192.168.187.151", true));
        params.put("ipTUN2SigSurvLAN", new StringParam("ipTUN2SigSurvLAN", "192.168.187.152", true));
    }

    /**
     * Resolved from ipAddrEth and ipAddrSig only at the end of a successful load. Both are null
     * before that and keep their old values when resolution fails.
     */
    private static InetAddress iaEth = null;
    private static InetAddress iaSig = null;

    /**
     * Parsed file kept between load and save. Elements the registry does not know about therefore
     * survive a save unchanged.
     */
    private static Document doc;

    private SGUtils() {
    }

    /**
     * Returns false on any exception while parsing or applying values. Parameters applied before
     * the failing entry stay changed, and the address and dynamic-default steps are skipped.
     * Unlike the save methods, this method is not synchronized.
     */
    private static boolean loadFromXml(String xmlFilename, boolean loadAll) {
        try {
            if (LOG.isDebugEnabled())
                LOG.debug("loadFromXml(): read properties from file " + xmlFilename);
            final SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Replaces the kept document only if parsing succeeds; on an exception doc still holds
            // the previous one.
            doc = builder.build(xmlFilename);
            Element instance = doc.getRootElement();
            // Reads only the direct children of the root named Property; nested elements are not
            // visited.
            for (Element entry : instance.getChildren(PROPERTY_TAG, null)) {
                Attribute attrName = entry.getAttribute(NAME_ATTR);
                Attribute attrValue = entry.getAttribute(VALUE_ATTR);
                // An entry missing either attribute is skipped without a log message.
                if (attrName != null && attrValue != null) {
                    final String key = attrName.getValue();
                    final String value = attrValue.getValue();
                    if (LOG.isTraceEnabled()) {
                        LOG.trace("loadFromXml(): retrieved property: " + key + "=" + value);
                    }
                    // An unknown name is logged and skipped but stays in the document, so a later
                    // save writes it back as it was.
                    Param p = params.get(key);
                    if (p == null) {
                        if (LOG.isInfoEnabled()) {
                            LOG.info("loadFromXml(): property: " + key + "=" + value + " ignored in this version.");
                        }
                        continue;
                    }
                    // When a name appears twice, the later entry wins. A value that fails to parse
                    // aborts the whole load through the catch below.
                    if (loadAll || p.isRestorable()) {
                        p.setValueFromString(value);
                    }
                }
            }
        } catch (Exception e) {
            // A missing file is only a warning; any other failure is logged as an error with its
            // stack trace.
            if (e instanceof FileNotFoundException)
                LOG.warn("loadFromXml(): xml file: " + xmlFilename + " not found");
            else
                LOG.error(
                    "loadFromXml() caught exception when trying to read config file: " + xmlFilename, e);
            return false;
        }

        try {
            iaSig = InetAddress.getByName(params.get("ipAddrSig").getValueAsString());
            iaEth = InetAddress.getByName(params.get("ipAddrEth").getValueAsString());
        } catch (UnknownHostException e) {
            LOG.warn("loadFromXml(): invalid ip adresses");
        }
        Param p = params.get("lanInterfaceSigSurvLAN");

        // Reference comparison with the null sentinel: it holds only while neither the default nor
        // the file supplied a value. A file value of "" therefore prevents the fallback. Once
        // filled, the value is no longer refreshed on later loads. Example: with no file entry and
        // lanInterface "eth0", the result is "eth0".
        if (p.getValueAsString() == DYN_STR_DEFAULT) {
            String dynDefault = params.get("lanInterface").getValueAsString();
            p.setValue(dynDefault);
            if (LOG.isDebugEnabled())
                LOG.debug("loadFromXml(): lanInterfaceSigSurvLAN not defined in XML file"
                    + " => set to dyn. default: " + dynDefault);
        }
        if (LOG.isDebugEnabled())
            LOG.debug("loadFromXml(): loaded parameters: " + show());
        return true;

    }

    /**
     * Applies every known property in the file.
     */
    public static boolean loadFromXml(String xmlFilename) {
        return loadFromXml(xmlFilename, true);
    }

    /**
     * Applies only restorable properties, but still replaces the kept document with the newly
     * parsed file. Non-restorable parameters keep their current in-memory values.
     */
    public static boolean restoreFromXml(String xmlFilename) {
        return loadFromXml(xmlFilename, false);
    }

    /**
     * Updates every Property child whose name matches, so duplicates all receive the new value. If
     * none matches, a new element is appended.
     */
    private static void setPropertyElem(Element rootNode, String name, String value) {
        boolean found = false;
        for (Element entry : rootNode.getChildren(PROPERTY_TAG, null)) {
            Attribute attrName = entry.getAttribute(NAME_ATTR);
            if (attrName != null && attrName.getValue().equals(name)) {
                entry.setAttribute(VALUE_ATTR, value);
                found = true;
            }
        }
        if (!found) {
            addPropertyElem(rootNode, name, value);
        }
    }

    /**
     * The new element goes at the end of the root's children.
     */
    private static void addPropertyElem(final Element rootNode, String name, String value) {
        if (LOG.isTraceEnabled())
            LOG.trace("addPropertyElem(): property: " + name + ", " + value);
        rootNode.addContent(new Element(PROPERTY_TAG).setAttribute(
            NAME_ATTR, name).setAttribute(VALUE_ATTR, value));
    }

    /**
     * Needs doc from an earlier successful load, otherwise getRootElement fails on null. The
     * target file may differ from the file that was loaded. The in-memory document is updated even
     * when writing fails.
     */
    public static synchronized boolean saveToXml(String xmlFilename) {
        if (LOG.isDebugEnabled())
            LOG.debug("saveToXml(" + xmlFilename + "): saving parameters: " + show());

        Element rootNode = doc.getRootElement();

        for (Param p : params.values()) {
            try {
                // Caught per parameter, so one failure is logged and the remaining parameters are
                // still written.
                setPropertyElem(rootNode, p.getName(), p.getValueAsString());
            } catch (RuntimeException e) {
                LOG.warn("saveToXml(): failed to setPropertyElem for "
                    + p.getName(), e);
            }
        }
        if (!xmlToFile(doc, xmlFilename)) {
            LOG.warn("saveToXml(" + xmlFilename + "): error writing back XML file");
            return false;
        }
        return true;
    }

    /**
     * Changes only the XML document and not the registry, so getters do not see the new value. A
     * later saveToXml overwrites it with the registry value if sTag is a known parameter; an
     * unknown sTag stays in the document.
     */
    public static synchronized boolean changeAndSaveToXml(String xmlFilename, String sTag, String sValue) {
        Element rootNode = doc.getRootElement();

        try {
            setPropertyElem(rootNode, sTag, sValue);
        } catch (RuntimeException e) {
            LOG.warn("changeAndSaveToXml(): failed to setPropertyElem for "
                + sTag, e);
        }
        if (LOG.isDebugEnabled())
            LOG.debug("changeAndSaveToXml(" + xmlFilename + "): saving parameters: " + show());
        if (!xmlToFile(doc, xmlFilename)) {
            LOG.warn("changeAndSaveToXml(" + xmlFilename + "): error writing back XML file");
            return false;
        }
        return true;
    }

    /**
     * Builds "name=value" pairs joined by ", " in registry order, for example "lanRedundancy=0,
     * initConfigLAN=0, lanInterface=eth0, ...". A null string prints as "null".
     */
    public static String show() {
        StringBuffer res = new StringBuffer();
        boolean firsttime = true;
        for (Param p : params.values()) {
            if (firsttime) {
                firsttime = false;
            } else {
                res.append(", ");
            }
            res.append(p.getName()).append("=").append(p.getValueAsString());
        }
        return res.toString();
    }

    /**
     * An unknown name gives null and then a NullPointerException. A name registered with another
     * type gives a ClassCastException.
     */
    public static int getIntParamValue(String name) {
        return ((IntParam) params.get(name)).getValueAsInt();
    }

    public static boolean isBooleanParamValue(String name) {
        return ((BooleanParam) params.get(name)).getValueAsBoolean();
    }

    public static String getStringParamValue(String name) {
        return ((StringParam) params.get(name)).getValueAsString();
    }

    public static boolean isLanRedundancy() {
        return isBooleanParamValue("lanRedundancy");
    }

    public static String getLanInterface() {
        return getStringParamValue("lanInterface");
    }

    public static String getSlave0() {
        return getStringParamValue("slave0");
    }

    public static String getSlave1() {
        return getStringParamValue("slave1");
    }

    public static int getEthLinkMode() {
        return getIntParamValue("ethLinkMode");
    }

    public static int getHardwareType() {
        return getIntParamValue("hardwareType");
    }

    public static String getIpAddrEth() {
        return getStringParamValue("ipAddrEth");
    }

    /**
     * Reflects ipAddrEth as of the last successful load, not later setter calls.
     */
    public static InetAddress getIaEth() {
        return iaEth;
    }

    public static String getNetmaskEth() {
        return getStringParamValue("netmaskEth");
    }

    public static int getMtuSizeEth() {
        return getIntParamValue("mtuSizeEth");
    }

    public static boolean isVlanTag() {
        return isBooleanParamValue("vlanTag");
    }

    public static int getVlanId() {
        return getIntParamValue("vlanId");
    }

    public static String getDefaultGateway() {
        return getStringParamValue("defaultGateway");
    }

    public static String getIpAddrSig() {
        return getStringParamValue("ipAddrSig");
    }

    public static InetAddress getIaSig() {
        return iaSig;
    }

    public static String getNetmaskSig() {
        return getStringParamValue("netmaskSig");
    }

    public static int getServerPortSig() {
        return getIntParamValue("serverPortSig");
    }

    public static int getTosLan() {
        return getIntParamValue("tosLan");
    }

    public static String getIpAddrCCA() {
        return getStringParamValue("ipAddrCCA");
    }

    public static String getIpAddrCCB() {
        return getStringParamValue("ipAddrCCB");
    }

    public static String getIpAddrCCC() {
        return getStringParamValue("ipAddrCCC");
    }

    public static String getIpAddrNGS() {
        return getStringParamValue("ipAddrNGS");
    }

    public static String getIpV6AddressPayload() {
        return getStringParamValue("ipV6AddressPayload");
    }

    public static int getIpV6AddressPlPrefix() {
        return getIntParamValue("ipV6AddressPlPrefix");
    }

    /**
     * Returns the boolean as its stored text, "1" or "0", rather than as a boolean.
     */
    public static String getInitConfigLAN() {
        return params.get("initConfigLAN").getValueAsString();
    }

    public static int getPbxNumberLevel0() {
        return getIntParamValue("pbxNumberLevel0");
    }

    public static int getPbxNumberLevel1() {
        return getIntParamValue("pbxNumberLevel1");
    }

    public static int getPbxNumberLevel2() {
        return getIntParamValue("pbxNumberLevel2");
    }

    public static int getLtu() {
        return getIntParamValue("ltu");
    }

    public static boolean isDhcp_ipv4() {
        return isBooleanParamValue("dhcp_ipv4");
    }

    public static boolean isDhcp_ipv6() {
        return isBooleanParamValue("dhcp_ipv6");
    }

    public static int getIp_v4_v6_mode() {
        return getIntParamValue("ip_v4_v6_mode");
    }

    public static boolean isProvideLoadBalancer() {
        return isBooleanParamValue("provideLoadBalancer");
    }

    public static String getIpAddrLoadbalancer() {
        return getStringParamValue("ipAddrLoadbalancer");
    }

    public static String getNetmaskLoadbalancer() {
        return getStringParamValue("netmaskLoadbalancer");
    }

    public static String getInitConfigXlink() {
        return params.get("initConfigXlink").getValueAsString();
    }

    public static String getXlinkInterface() {
        return getStringParamValue("xlinkLanInterface");
    }

    public static String getOsaXlinkNetwork() {
        String osaXlinkNetwork = getStringParamValue("osaXlinkNetwork");
        String[] tokens = osaXlinkNetwork.split("\\.");

        if (tokens.length < 2) {
            LOG.warn("invalid parameter osaXlinkNetwork: " + osaXlinkNetwork + ", assume 10.100.x.y network");
            return "10.100.";
        }
        return tokens[0] + "." + tokens[1] + ".";
    }

    public static String getInitConfigWAN() {
        return params.get("initConfigWAN").getValueAsString();
    }

    public static String getInitConfigAdmin() {
        return params.get("initConfigAdmin").getValueAsString();
    }

    public static String getInitConfigSigSurvLAN() {
        return params.get("initConfigSigSurvLAN").getValueAsString();
    }

    /**
     * Shares the class lock with the save methods. An unknown name throws NullPointerException and
     * a wrong type throws IllegalArgumentException. Only the in-memory value changes until
     * saveToXml runs.
     */
    public static synchronized void setParamValue(String name, int value) {
        params.get(name).setValue(value);
    }

    public static synchronized void setParamValue(String name, boolean value) {
        params.get(name).setValue(value);
    }

    /**
     * Goes through the parameter's string parser, so text passed for an int or boolean parameter
     * must be a valid integer.
     */
    public static synchronized void setParamValue(String name, String value) {
        params.get(name).setValue(value);
    }

    /**
     * Like every setter below, this only updates the registry; nothing reaches the file until a
     * save.
     */
    public static void setEthLinkMode(int ethLinkMode) {
        setParamValue("ethLinkMode", ethLinkMode);
    }

    public static void setHardwareType(int hardwareType) {
        setParamValue("hardwareType", hardwareType);
    }

    /**
     * Does not re-resolve iaEth; that happens only in loadFromXml.
     */
    public static void setIpAddrEth(String ipAddrEth) {
        setParamValue("ipAddrEth", ipAddrEth);
    }

    public static void setNetmaskEth(String netmaskEth) {
        setParamValue("netmaskEth", netmaskEth);
    }

    public static void setMtuSizeEth(int mtuSizeEth) {
        setParamValue("mtuSizeEth", mtuSizeEth);
    }

    public static void setVlanTag(boolean vlanTag) {
        setParamValue("vlanTag", vlanTag);
    }

    public static void setVlanId(int vlanId) {
        setParamValue("vlanId", vlanId);
    }

    public static void setDefaultGateway(String defaultGateway) {
        setParamValue("defaultGateway", defaultGateway);
    }

    /**
     * iaSig is left as it was; only a load re-resolves it.
     */
    public static void setIpAddrSig(String ipAddrSig) {
        setParamValue("ipAddrSig", ipAddrSig);
    }

    public static void setNetmaskSig(String netmaskSig) {
        setParamValue("netmaskSig", netmaskSig);
    }

    public static void setServerPortSig(int serverPortSig) {
        setParamValue("serverPortSig", serverPortSig);
    }

    public static void setTosLan(int tosLan) {
        setParamValue("tosLan", tosLan);
    }

    public static void setIpAddrCCA(String ipAddrCCA) {
        setParamValue("ipAddrCCA", ipAddrCCA);
    }

    public static void setIpAddrCCB(String ipAddrCCB) {
        setParamValue("ipAddrCCB", ipAddrCCB);
    }

    public static void setIpAddrCCC(String ipAddrCCC) {
        setParamValue("ipAddrCCC", ipAddrCCC);
    }

    public static void setPbxNumberLevel0(int pbxNumberLevel0) {
        setParamValue("pbxNumberLevel0", pbxNumberLevel0);
    }

    public static void setPbxNumberLevel1(int pbxNumberLevel1) {
        setParamValue("pbxNumberLevel1", pbxNumberLevel1);
    }

    public static void setPbxNumberLevel2(int pbxNumberLevel2) {
        setParamValue("pbxNumberLevel2", pbxNumberLevel2);
    }

    public static void setLtu(int ltu) {
        setParamValue("ltu", ltu);
    }

    public static void setIpV6AddressPayload(String ipV6AddressPayload) {
        setParamValue("ipV6AddressPayload", ipV6AddressPayload);
    }

    public static void setIpV6AddressPlPrefix(int ipV6AddressPlPrefix) {
        setParamValue("ipV6AddressPlPrefix", ipV6AddressPlPrefix);
    }

    public static void setIpAddrNGS(String ipAddrNGS) {
        setParamValue("ipAddrNGS", ipAddrNGS);
    }

    public static void setDhcp_ipv4(boolean dhcpIpv4) {
        setParamValue("dhcp_ipv4", dhcpIpv4);
    }

    public static void setDhcp_ipv6(boolean dhcpIpv6) {
        setParamValue("dhcp_ipv6", dhcpIpv6);
    }

    public static void setIp_v4_v6_mode(int ipV4V6Mode) {
        setParamValue("ip_v4_v6_mode", ipV4V6Mode);
    }

    public static void setProvideLoadBalancer(boolean provideLoadBalancer) {
        setParamValue("provideLoadBalancer", provideLoadBalancer);
    }

    public static void setIpAddrLoadbalancer(String ipAddrLoadbalancer) {
        setParamValue("ipAddrLoadbalancer", ipAddrLoadbalancer);
    }

    public static void setNetmaskLoadbalancer(String netmaskLoadbalancer) {
        setParamValue("netmaskLoadbalancer", netmaskLoadbalancer);
    }

    public static void setInitConfigLAN(boolean initConfigLAN) {
        setParamValue("initConfigLAN", initConfigLAN);
    }

    public static void setInitConfigXlink(boolean initConfigXlink) {
        setParamValue("initConfigXlink", initConfigXlink);
    }

    public static void setXlinkInterface(String xlinkLanInterface) {
        setParamValue("xlinkLanInterface", xlinkLanInterface);
    }

    public static void setOsaXlinkNetwork(String osaXlinkNetwork) {
        setParamValue("osaXlinkNetwork", osaXlinkNetwork);
    }

    /**
     * Opening the stream truncates an existing file, so an IOException partway through can leave a
     * partly written file. It returns false only on IOException. The stream is closed in finally
     * even after a failure, and a close error is only logged and does not change the result.
     */
    public static boolean xmlToFile(Document inDoc, String xmlFile) {

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(xmlFile);
            XMLOutputter serializer = new XMLOutputter();
            // Pretty format re-indents the whole document, so the saved file's layout can differ
            // from the file that was loaded.
            serializer.setFormat(Format.getPrettyFormat());
            serializer.output(inDoc, out);
            out.flush();
        } catch (IOException e) {
            LOG.warn("xmlToFile() caught exception ", e);
            return false;
        } finally {
            Util.closeStream(out);
        }
        return true;
    }
}
