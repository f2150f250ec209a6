package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access binds all instance fields, and propOrder must name each one by its Java field name,
 * odd casing included (cpUiType, cpuFreq, memTotal). A missing or misspelled entry fails
 * JAXBContext creation. The listed order is the order elements are written. Element names in this
 * document mix snake_case, camelCase and PascalCase, and each must match the incoming element
 * exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "systemName",
        "systemNode",
        "isDuplex",
        "hasQuorum",
        "isDSCXL",
        "sysBackup",
        "swActivation",
        "assiBackupRestore",
        "kernelVersion",
        "runlevel",
        "memoryTotal",
        "memoryUsed",
        "swapTotal",
        "swapUsed",
        "noOfProcesses",
        "remoteHostIP",
        "cpUiType",
        "cpuFreq",
        "cpuUsagePercent",
        "cpuUsagePercentGraph",
        "cpuSystemPercentGraph",
        "cpuTempHealth",
        "cpuTempValue",
        "cpuFanHealth",
        "cpuFanSpeed",
        "memTotal",
        "memUsage",
        "memLoadavgGraph",
        "memUsageGraph",
        "shortVersion",
        "suseVersion",
        "serverName",
        "serverIP",
        "serverMAC",
        "portalIP",
        "assistantIP",
        "node1",
        "node2",
        "nodeQ",
        "cores",
        "health",
        "uptimeLinux",
        "isSoco2Running",
        "isSysinfoCollectRunning",
        "sgDataOutSince",
        "sysinfoVersion",
        "updateCycle"
})
@XmlRootElement(name = "host_system")
public class HostSystem {

    // Most fields rename their element explicitly. Fields without a name attribute, such as
    // systemNode, runlevel, noOfProcesses and remoteHostIP, use the field name as the element
    // name.
    @XmlElement(name = "system_name", required = true)
    protected String systemName;
    @XmlElement(required = true)
    protected BigInteger systemNode;
    // These primitive booleans carry no annotation but are still bound under their field names
    // isDuplex, hasQuorum and isDSCXL. A missing element leaves false, so absent and false cannot
    // be told apart. Being primitive, they are always written on output, never omitted.
    protected boolean isDuplex;
    protected boolean hasQuorum;
    protected boolean isDSCXL;
    // SysBackup, SwActivation and AssiBackupRestore are nested element types, not scalar values.
    // Since required is not enforced on read, each may be null.
    @XmlElement(required = true)
    protected SysBackup sysBackup;
    @XmlElement(required = true)
    protected SwActivation swActivation;
    @XmlElement(required = true)
    protected AssiBackupRestore assiBackupRestore;
    // The adapter collapses whitespace when reading only. A value set with inner spaces is written
    // as is, and reads back with runs of spaces reduced to one.
    @XmlElement(name = "kernel_version", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String kernelVersion;
    @XmlElement(required = true)
    protected BigInteger runlevel;
    // Memory and swap figures are BigInteger (xs:integer), so large values cannot overflow.
    // MemLoadavgGraph and MemUsageGraph below are BigDecimal and may carry fractions.
    @XmlElement(name = "memory_total", required = true)
    protected BigInteger memoryTotal;
    @XmlElement(name = "memory_used", required = true)
    protected BigInteger memoryUsed;
    @XmlElement(name = "swap_total", required = true)
    protected BigInteger swapTotal;
    @XmlElement(name = "swap_used", required = true)
    protected BigInteger swapUsed;
    @XmlElement(required = true)
    protected BigInteger noOfProcesses;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String remoteHostIP;
    // The element CPUiType, the field cpUiType and the accessors get/setCPUiType are three
    // different spellings. propOrder needs the field spelling, and documents need the element
    // spelling.
    @XmlElement(name = "CPUiType", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cpUiType;
    // CPUFreq is a nested element type, not a number, so reading the frequency goes through that
    // object.
    @XmlElement(name = "CPUFreq", required = true)
    protected CPUFreq cpuFreq;
    // Percent values are BigInteger, so a fractional percentage in a document does not fit these
    // fields.
    @XmlElement(name = "CPUUsagePercent", required = true)
    protected BigInteger cpuUsagePercent;
    @XmlElement(name = "CPUUsagePercentGraph", required = true)
    protected BigInteger cpuUsagePercentGraph;
    @XmlElement(name = "CPUSystemPercentGraph", required = true)
    protected BigInteger cpuSystemPercentGraph;
    // Temperature and fan readings are kept as collapsed strings, not numbers, so callers parse
    // them themselves.
    @XmlElement(name = "CPUTempHealth", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cpuTempHealth;
    @XmlElement(name = "CPUTempValue", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cpuTempValue;
    @XmlElement(name = "CPUFanHealth", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cpuFanHealth;
    @XmlElement(name = "CPUFanSpeed", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cpuFanSpeed;
    // MemTotal is a nested element type bound to the element MemTotal. It is separate from
    // memory_total above, which is a plain integer, and both are read and written.
    @XmlElement(name = "MemTotal", required = true)
    protected MemTotal memTotal;
    @XmlElement(name = "MemUsage", required = true)
    protected BigInteger memUsage;
    // BigDecimal maps to xs:decimal, so fractional values are held exactly, without float
    // rounding. Compare them with compareTo, since equals also checks scale: 1.5 and 1.50 are not
    // equal.
    @XmlElement(name = "MemLoadavgGraph", required = true)
    protected BigDecimal memLoadavgGraph;
    @XmlElement(name = "MemUsageGraph", required = true)
    protected BigDecimal memUsageGraph;
    // ShortVersion has no adapter, so its whitespace and line breaks are kept exactly as read,
    // unlike the collapsed string fields around it.
    @XmlElement(name = "ShortVersion", required = true)
    protected String shortVersion;
    // The element name is suseVersion, taken from the field name, in camel case unlike its
    // PascalCase neighbours.
    @XmlElement(required = true)
    protected SuseVersion suseVersion;
    @XmlElement(name = "ServerName", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String serverName;
    // Address strings are NMTOKEN with collapsed whitespace. No address format is checked when
    // reading, so any token is accepted.
    @XmlElement(name = "ServerIP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String serverIP;
    @XmlElement(name = "ServerMAC", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String serverMAC;
    @XmlElement(name = "PortalIP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String portalIP;
    @XmlElement(name = "AssistantIP", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String assistantIP;
    // node1, node2 and nodeQ each have their own type. Their element names follow the field names.
    @XmlElement(required = true)
    protected Node1 node1;
    @XmlElement(required = true)
    protected Node2 node2;
    @XmlElement(required = true)
    protected NodeQ nodeQ;
    @XmlElement(required = true)
    protected BigInteger cores;
    @XmlElement(required = true)
    protected Health health;
    @XmlElement(name = "uptime_linux", required = true)
    protected UptimeLinux uptimeLinux;
    // @XmlElement here only renames the element. The fields are primitive, so a missing element
    // reads as false and the value is always written.
    @XmlElement(name = "is_soco2_running")
    protected boolean isSoco2Running;
    @XmlElement(name = "is_sysinfo_collect_running")
    protected boolean isSysinfoCollectRunning;
    // These are BigInteger, so values past the range of long still read.
    @XmlElement(name = "sg_data_out_since", required = true)
    protected BigInteger sgDataOutSince;
    @XmlElement(name = "sysinfo_version", required = true)
    protected BigInteger sysinfoVersion;
    @XmlElement(name = "update_cycle", required = true)
    protected BigInteger updateCycle;

    /**
     * 获取systemName属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * 设置systemName属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setSystemName(String value) {
        this.systemName = value;
    }

    /**
     * 获取systemNode属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSystemNode() {
        return systemNode;
    }

    /**
     * 设置systemNode属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSystemNode(BigInteger value) {
        this.systemNode = value;
    }

    /**
     * 获取isDuplex属性的值。
     *
     */
    public boolean isIsDuplex() {
        // The getter is named isIsDuplex because the field already begins with "is". With field
        // access this name has no effect on the element name.
        return isDuplex;
    }

    /**
     * 设置isDuplex属性的值。
     *
     */
    public void setIsDuplex(boolean value) {
        this.isDuplex = value;
    }

    /**
     * 获取hasQuorum属性的值。
     *
     */
    public boolean isHasQuorum() {
        return hasQuorum;
    }

    /**
     * 设置hasQuorum属性的值。
     *
     */
    public void setHasQuorum(boolean value) {
        this.hasQuorum = value;
    }

    /**
     * 获取isDSCXL属性的值。
     *
     */
    public boolean isIsDSCXL() {
        return isDSCXL;
    }

    /**
     * 设置isDSCXL属性的值。
     *
     */
    public void setIsDSCXL(boolean value) {
        this.isDSCXL = value;
    }

    /**
     * 获取sysBackup属性的值。
     *
     * @return
     *     possible object is
     *     {@link SysBackup }
     */
    public SysBackup getSysBackup() {
        return sysBackup;
    }

    /**
     * 设置sysBackup属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link SysBackup }
     */
    public void setSysBackup(SysBackup value) {
        this.sysBackup = value;
    }

    /**
     * 获取swActivation属性的值。
     *
     * @return
     *     possible object is
     *     {@link SwActivation }
     */
    public SwActivation getSwActivation() {
        return swActivation;
    }

    /**
     * 设置swActivation属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link SwActivation }
     */
    public void setSwActivation(SwActivation value) {
        this.swActivation = value;
    }

    /**
     * 获取assiBackupRestore属性的值。
     *
     * @return
     *     possible object is
     *     {@link AssiBackupRestore }
     */
    public AssiBackupRestore getAssiBackupRestore() {
        return assiBackupRestore;
    }

    /**
     * 设置assiBackupRestore属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link AssiBackupRestore }
     */
    public void setAssiBackupRestore(AssiBackupRestore value) {
        this.assiBackupRestore = value;
    }

    /**
     * 获取kernelVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getKernelVersion() {
        return kernelVersion;
    }

    /**
     * 设置kernelVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setKernelVersion(String value) {
        this.kernelVersion = value;
    }

    /**
     * 获取runlevel属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getRunlevel() {
        return runlevel;
    }

    /**
     * 设置runlevel属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setRunlevel(BigInteger value) {
        this.runlevel = value;
    }

    /**
     * 获取memoryTotal属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getMemoryTotal() {
        return memoryTotal;
    }

    /**
     * 设置memoryTotal属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setMemoryTotal(BigInteger value) {
        this.memoryTotal = value;
    }

    /**
     * 获取memoryUsed属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getMemoryUsed() {
        return memoryUsed;
    }

    /**
     * 设置memoryUsed属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setMemoryUsed(BigInteger value) {
        this.memoryUsed = value;
    }

    /**
     * 获取swapTotal属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSwapTotal() {
        return swapTotal;
    }

    /**
     * 设置swapTotal属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSwapTotal(BigInteger value) {
        this.swapTotal = value;
    }

    /**
     * 获取swapUsed属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSwapUsed() {
        return swapUsed;
    }

    /**
     * 设置swapUsed属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSwapUsed(BigInteger value) {
        this.swapUsed = value;
    }

    /**
     * 获取noOfProcesses属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getNoOfProcesses() {
        return noOfProcesses;
    }

    /**
     * 设置noOfProcesses属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setNoOfProcesses(BigInteger value) {
        this.noOfProcesses = value;
    }

    /**
     * 获取remoteHostIP属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getRemoteHostIP() {
        return remoteHostIP;
    }

    /**
     * 设置remoteHostIP属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setRemoteHostIP(String value) {
        this.remoteHostIP = value;
    }

    /**
     * 获取cpUiType属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCPUiType() {
        return cpUiType;
    }

    /**
     * 设置cpUiType属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCPUiType(String value) {
        this.cpUiType = value;
    }

    /**
     * 获取cpuFreq属性的值。
     *
     * @return
     *     possible object is
     *     {@link CPUFreq }
     */
    public CPUFreq getCPUFreq() {
        return cpuFreq;
    }

    /**
     * 设置cpuFreq属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link CPUFreq }
     */
    public void setCPUFreq(CPUFreq value) {
        this.cpuFreq = value;
    }

    /**
     * 获取cpuUsagePercent属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getCPUUsagePercent() {
        return cpuUsagePercent;
    }

    /**
     * 设置cpuUsagePercent属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setCPUUsagePercent(BigInteger value) {
        this.cpuUsagePercent = value;
    }

    /**
     * 获取cpuUsagePercentGraph属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getCPUUsagePercentGraph() {
        return cpuUsagePercentGraph;
    }

    /**
     * 设置cpuUsagePercentGraph属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setCPUUsagePercentGraph(BigInteger value) {
        this.cpuUsagePercentGraph = value;
    }

    /**
     * 获取cpuSystemPercentGraph属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getCPUSystemPercentGraph() {
        return cpuSystemPercentGraph;
    }

    /**
     * 设置cpuSystemPercentGraph属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setCPUSystemPercentGraph(BigInteger value) {
        this.cpuSystemPercentGraph = value;
    }

    /**
     * 获取cpuTempHealth属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCPUTempHealth() {
        return cpuTempHealth;
    }

    /**
     * 设置cpuTempHealth属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCPUTempHealth(String value) {
        this.cpuTempHealth = value;
    }

    /**
     * 获取cpuTempValue属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCPUTempValue() {
        return cpuTempValue;
    }

    /**
     * 设置cpuTempValue属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCPUTempValue(String value) {
        this.cpuTempValue = value;
    }

    /**
     * 获取cpuFanHealth属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCPUFanHealth() {
        return cpuFanHealth;
    }

    /**
     * 设置cpuFanHealth属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCPUFanHealth(String value) {
        this.cpuFanHealth = value;
    }

    /**
     * 获取cpuFanSpeed属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getCPUFanSpeed() {
        return cpuFanSpeed;
    }

    /**
     * 设置cpuFanSpeed属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCPUFanSpeed(String value) {
        this.cpuFanSpeed = value;
    }

    /**
     * 获取memTotal属性的值。
     *
     * @return
     *     possible object is
     *     {@link MemTotal }
     */
    public MemTotal getMemTotal() {
        return memTotal;
    }

    /**
     * 设置memTotal属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link MemTotal }
     */
    public void setMemTotal(MemTotal value) {
        this.memTotal = value;
    }

    /**
     * 获取memUsage属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getMemUsage() {
        return memUsage;
    }

    /**
     * 设置memUsage属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setMemUsage(BigInteger value) {
        this.memUsage = value;
    }

    /**
     * 获取memLoadavgGraph属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     */
    public BigDecimal getMemLoadavgGraph() {
        return memLoadavgGraph;
    }

    /**
     * 设置memLoadavgGraph属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     */
    public void setMemLoadavgGraph(BigDecimal value) {
        this.memLoadavgGraph = value;
    }

    /**
     * 获取memUsageGraph属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     */
    public BigDecimal getMemUsageGraph() {
        return memUsageGraph;
    }

    /**
     * 设置memUsageGraph属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     */
    public void setMemUsageGraph(BigDecimal value) {
        this.memUsageGraph = value;
    }

    /**
     * 获取shortVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getShortVersion() {
        return shortVersion;
    }

    /**
     * 设置shortVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setShortVersion(String value) {
        this.shortVersion = value;
    }

    /**
     * 获取suseVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link SuseVersion }
     */
    public SuseVersion getSuseVersion() {
        return suseVersion;
    }

    /**
     * 设置suseVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link SuseVersion }
     */
    public void setSuseVersion(SuseVersion value) {
        this.suseVersion = value;
    }

    /**
     * 获取serverName属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 设置serverName属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setServerName(String value) {
        this.serverName = value;
    }

    /**
     * 获取serverIP属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getServerIP() {
        return serverIP;
    }

    /**
     * 设置serverIP属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setServerIP(String value) {
        this.serverIP = value;
    }

    /**
     * 获取serverMAC属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getServerMAC() {
        return serverMAC;
    }

    /**
     * 设置serverMAC属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setServerMAC(String value) {
        this.serverMAC = value;
    }

    /**
     * 获取portalIP属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getPortalIP() {
        return portalIP;
    }

    /**
     * 设置portalIP属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPortalIP(String value) {
        this.portalIP = value;
    }

    /**
     * 获取assistantIP属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getAssistantIP() {
        return assistantIP;
    }

    /**
     * 设置assistantIP属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setAssistantIP(String value) {
        this.assistantIP = value;
    }

    /**
     * 获取node1属性的值。
     *
     * @return
     *     possible object is
     *     {@link Node1 }
     */
    public Node1 getNode1() {
        return node1;
    }

    /**
     * 设置node1属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Node1 }
     */
    public void setNode1(Node1 value) {
        this.node1 = value;
    }

    /**
     * 获取node2属性的值。
     *
     * @return
     *     possible object is
     *     {@link Node2 }
     */
    public Node2 getNode2() {
        return node2;
    }

    /**
     * 设置node2属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Node2 }
     */
    public void setNode2(Node2 value) {
        this.node2 = value;
    }

    /**
     * 获取nodeQ属性的值。
     *
     * @return
     *     possible object is
     *     {@link NodeQ }
     */
    public NodeQ getNodeQ() {
        return nodeQ;
    }

    /**
     * 设置nodeQ属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link NodeQ }
     */
    public void setNodeQ(NodeQ value) {
        this.nodeQ = value;
    }

    /**
     * 获取cores属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getCores() {
        return cores;
    }

    /**
     * 设置cores属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setCores(BigInteger value) {
        this.cores = value;
    }

    /**
     * 获取health属性的值。
     *
     * @return
     *     possible object is
     *     {@link Health }
     */
    public Health getHealth() {
        return health;
    }

    /**
     * 设置health属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link Health }
     */
    public void setHealth(Health value) {
        this.health = value;
    }

    /**
     * 获取uptimeLinux属性的值。
     *
     * @return
     *     possible object is
     *     {@link UptimeLinux }
     */
    public UptimeLinux getUptimeLinux() {
        return uptimeLinux;
    }

    /**
     * 设置uptimeLinux属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link UptimeLinux }
     */
    public void setUptimeLinux(UptimeLinux value) {
        this.uptimeLinux = value;
    }

    /**
     * 获取isSoco2Running属性的值。
     *
     */
    public boolean isIsSoco2Running() {
        return isSoco2Running;
    }

    /**
     * 设置isSoco2Running属性的值。
     *
     */
    public void setIsSoco2Running(boolean value) {
        this.isSoco2Running = value;
    }

    /**
     * 获取isSysinfoCollectRunning属性的值。
     *
     */
    public boolean isIsSysinfoCollectRunning() {
        return isSysinfoCollectRunning;
    }

    /**
     * 设置isSysinfoCollectRunning属性的值。
     *
     */
    public void setIsSysinfoCollectRunning(boolean value) {
        this.isSysinfoCollectRunning = value;
    }

    /**
     * 获取sgDataOutSince属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSgDataOutSince() {
        return sgDataOutSince;
    }

    /**
     * 设置sgDataOutSince属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSgDataOutSince(BigInteger value) {
        this.sgDataOutSince = value;
    }

    /**
     * 获取sysinfoVersion属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getSysinfoVersion() {
        return sysinfoVersion;
    }

    /**
     * 设置sysinfoVersion属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setSysinfoVersion(BigInteger value) {
        this.sysinfoVersion = value;
    }

    /**
     * 获取updateCycle属性的值。
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     */
    public BigInteger getUpdateCycle() {
        return updateCycle;
    }

    /**
     * 设置updateCycle属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     */
    public void setUpdateCycle(BigInteger value) {
        this.updateCycle = value;
    }

}
