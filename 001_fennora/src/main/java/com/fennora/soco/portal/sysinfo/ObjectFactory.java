package com.fennora.soco.portal.sysinfo;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in this package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _KernelVersion_QNAME = new QName("", "kernel_version");
    private final static QName _Reason_QNAME = new QName("", "reason");
    private final static QName _SyncStatus_QNAME = new QName("", "sync_status");
    private final static QName _ServerName_QNAME = new QName("", "ServerName");
    private final static QName _Time_QNAME = new QName("", "time");
    private final static QName _CapacityBytes_QNAME = new QName("", "capacity_bytes");
    private final static QName _Role_QNAME = new QName("", "role");
    private final static QName _HealthStatus_QNAME = new QName("", "health_status");
    private final static QName _CPUiType_QNAME = new QName("", "CPUiType");
    private final static QName _CurrentState_QNAME = new QName("", "current_state");
    private final static QName _SwapTotal_QNAME = new QName("", "swap_total");
    private final static QName _Add2Raid_QNAME = new QName("", "add2raid");
    private final static QName _ShortVersion_QNAME = new QName("", "ShortVersion");
    private final static QName _ConnStatus_QNAME = new QName("", "Conn_Status");
    private final static QName _LastAction_QNAME = new QName("", "last_action");
    private final static QName _IsRunning_QNAME = new QName("", "isRunning");
    private final static QName _Hours_QNAME = new QName("", "hours");
    private final static QName _DeviceNode_QNAME = new QName("", "device_node");
    private final static QName _ServerIP_QNAME = new QName("", "ServerIP");
    private final static QName _Roles_QNAME = new QName("", "roles");
    private final static QName _IsSoco2Running_QNAME = new QName("", "is_soco2_running");
    /**
     * READ_ONLY and the STATUS_ names below must keep their upper case and underscores exactly as
     * written.
     */
    private final static QName _READONLY_QNAME = new QName("", "READ_ONLY");
    private final static QName _SmartEnabled_QNAME = new QName("", "smart_enabled");
    private final static QName _Failed_QNAME = new QName("", "failed");
    private final static QName _Cores_QNAME = new QName("", "cores");
    private final static QName _STATUSRDY_QNAME = new QName("", "STATUS_RDY");
    private final static QName _SataPort_QNAME = new QName("", "sata_port");
    private final static QName _CPUUsagePercentGraph_QNAME = new QName("", "CPUUsagePercentGraph");
    private final static QName _NoOfProcesses_QNAME = new QName("", "noOfProcesses");
    private final static QName _Runlevel_QNAME = new QName("", "runlevel");
    private final static QName _Errortext_QNAME = new QName("", "errortext");
    private final static QName _CPUUsagePercent_QNAME = new QName("", "CPUUsagePercent");
    private final static QName _SgDataOutSince_QNAME = new QName("", "sg_data_out_since");
    private final static QName _MemoryTotal_QNAME = new QName("", "memory_total");
    private final static QName _LastChecked_QNAME = new QName("", "last_checked");
    private final static QName _Days_QNAME = new QName("", "days");
    private final static QName _CPUFanHealth_QNAME = new QName("", "CPUFanHealth");
    private final static QName _ExitText_QNAME = new QName("", "exit_text");
    private final static QName _Seconds_QNAME = new QName("", "seconds");
    private final static QName _HwType_QNAME = new QName("", "hw_type");
    private final static QName _IsDSCXL_QNAME = new QName("", "isDSCXL");
    private final static QName _SystemNode_QNAME = new QName("", "systemNode");
    private final static QName _SectorSize_QNAME = new QName("", "sector_size");
    private final static QName _ScriptVersion_QNAME = new QName("", "script_version");
    private final static QName _Percent_QNAME = new QName("", "percent");
    private final static QName _Cdhd_QNAME = new QName("", "cdhd");
    private final static QName _CPUSystemPercentGraph_QNAME = new QName("", "CPUSystemPercentGraph");
    private final static QName _ServerMAC_QNAME = new QName("", "ServerMAC");
    private final static QName _Raidsupported_QNAME = new QName("", "raidsupported");
    private final static QName _MaxState_QNAME = new QName("", "max_state");
    private final static QName _NoMember_QNAME = new QName("", "no_member");
    private final static QName _DeviceModel_QNAME = new QName("", "device_model");
    private final static QName _SwapUsed_QNAME = new QName("", "swap_used");
    private final static QName _SmartctlSystemVersion_QNAME = new QName("", "smartctl_system_version");
    private final static QName _FirmwareVersion_QNAME = new QName("", "firmware_version");
    /**
     * Generic names such as value, id and name are each declared once in this registry with a
     * single type. A global element called value is therefore read as BigDecimal through this
     * declaration.
     */
    private final static QName _Value_QNAME = new QName("", "value");
    private final static QName _SecondLine_QNAME = new QName("", "secondLine");
    private final static QName _LibVersion_QNAME = new QName("", "lib_version");
    private final static QName _CPUFanSpeed_QNAME = new QName("", "CPUFanSpeed");
    private final static QName _ExitCode_QNAME = new QName("", "exit_code");
    private final static QName _CPUTempValue_QNAME = new QName("", "CPUTempValue");
    private final static QName _NumberOfProcessedPackages_QNAME = new QName("", "number_of_processed_packages");
    private final static QName _Label_QNAME = new QName("", "label");
    private final static QName _InfoFile_QNAME = new QName("", "info_file");
    private final static QName _Size_QNAME = new QName("", "size");
    private final static QName _DiskStates_QNAME = new QName("", "diskStates");
    private final static QName _SystemName_QNAME = new QName("", "system_name");
    private final static QName _MemUsageGraph_QNAME = new QName("", "MemUsageGraph");
    private final static QName _TotalNumberOfPackages_QNAME = new QName("", "total_number_of_packages");
    private final static QName _AssistantIP_QNAME = new QName("", "AssistantIP");
    private final static QName _UpdateCycle_QNAME = new QName("", "update_cycle");
    private final static QName _RaidStatusText_QNAME = new QName("", "raid_status_text");
    private final static QName _Raw_QNAME = new QName("", "raw");
    private final static QName _IsDuplex_QNAME = new QName("", "isDuplex");
    private final static QName _ConnectionState_QNAME = new QName("", "connectionState");
    private final static QName _CPUTempHealth_QNAME = new QName("", "CPUTempHealth");
    private final static QName _Frb_QNAME = new QName("", "frb");
    private final static QName _Rmfraid_QNAME = new QName("", "rmfraid");
    private final static QName _State_QNAME = new QName("", "state");
    private final static QName _NoRaidArrays_QNAME = new QName("", "no_raid_arrays");
    private final static QName _Id_QNAME = new QName("", "id");
    private final static QName _IsSysinfoCollectRunning_QNAME = new QName("", "is_sysinfo_collect_running");
    private final static QName _CurrentAction_QNAME = new QName("", "current_action");
    private final static QName _Name_QNAME = new QName("", "name");
    private final static QName _PortalIP_QNAME = new QName("", "PortalIP");
    private final static QName _FirstLine_QNAME = new QName("", "firstLine");
    private final static QName _Minutes_QNAME = new QName("", "minutes");
    private final static QName _STATUSLCT_QNAME = new QName("", "STATUS_LCT");
    private final static QName _MemLoadavgGraph_QNAME = new QName("", "MemLoadavgGraph");
    private final static QName _RaidStatus_QNAME = new QName("", "raid_status");
    private final static QName _SysinfoVersion_QNAME = new QName("", "sysinfo_version");
    private final static QName _RemoteHostIP_QNAME = new QName("", "remoteHostIP");
    private final static QName _STATUS7SEG_QNAME = new QName("", "STATUS_7SEG");
    private final static QName _SerialNumber_QNAME = new QName("", "serial_number");
    private final static QName _Unit_QNAME = new QName("", "unit");
    private final static QName _ModelNumber_QNAME = new QName("", "model_number");
    private final static QName _MemoryUsed_QNAME = new QName("", "memory_used");
    private final static QName _MemUsage_QNAME = new QName("", "MemUsage");
    private final static QName _HasQuorum_QNAME = new QName("", "hasQuorum");
    private final static QName _STATUSACT_QNAME = new QName("", "STATUS_ACT");
    private final static QName _Device_QNAME = new QName("", "device");
    private final static QName _Actual_QNAME = new QName("", "actual");
    private final static QName _PackageInWork_QNAME = new QName("", "package_in_work");
    private final static QName _BadBlocksFound_QNAME = new QName("", "bad_blocks_found");
    private final static QName _DisplayHint_QNAME = new QName("", "display_hint");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PossibleActions }
     * 
     */
    public PossibleActions createPossibleActions() {
        // Each class factory returns a fresh instance with no fields set, and nothing is cached.
        // The factory has no instance fields, so calls on one shared instance do not affect each
        // other.
        return new PossibleActions();
    }

    /**
     * Create an instance of {@link SwActivation }
     * 
     */
    public SwActivation createSwActivation() {
        return new SwActivation();
    }

    /**
     * Create an instance of {@link Warning }
     * 
     */
    public Warning createWarning() {
        return new Warning();
    }

    /**
     * Create an instance of {@link TimeElapsed }
     * 
     */
    public TimeElapsed createTimeElapsed() {
        return new TimeElapsed();
    }

    /**
     * Create an instance of {@link Disk }
     * 
     */
    public Disk createDisk() {
        return new Disk();
    }

    /**
     * Create an instance of {@link UptimeLinux }
     * 
     */
    public UptimeLinux createUptimeLinux() {
        return new UptimeLinux();
    }

    /**
     * Create an instance of {@link AvailableActions }
     * 
     */
    public AvailableActions createAvailableActions() {
        return new AvailableActions();
    }

    /**
     * Create an instance of {@link LastActionsInfo }
     * 
     */
    public LastActionsInfo createLastActionsInfo() {
        return new LastActionsInfo();
    }

    /**
     * Create an instance of {@link CurrentActionsInfo }
     * 
     */
    public CurrentActionsInfo createCurrentActionsInfo() {
        return new CurrentActionsInfo();
    }

    /**
     * Create an instance of {@link HealthDaemonData }
     * 
     */
    public HealthDaemonData createHealthDaemonData() {
        return new HealthDaemonData();
    }

    /**
     * Create an instance of {@link ADP }
     * 
     */
    public ADP createADP() {
        return new ADP();
    }

    /**
     * Create an instance of {@link CPUFreq }
     * 
     */
    public CPUFreq createCPUFreq() {
        return new CPUFreq();
    }

    /**
     * Create an instance of {@link SysBackup }
     * 
     */
    public SysBackup createSysBackup() {
        return new SysBackup();
    }

    /**
     * Create an instance of {@link Harddisk }
     * 
     */
    public Harddisk createHarddisk() {
        return new Harddisk();
    }

    /**
     * Create an instance of {@link Pgsql }
     * 
     */
    public Pgsql createPgsql() {
        return new Pgsql();
    }

    /**
     * Create an instance of {@link RaidSyncStatus }
     * 
     */
    public RaidSyncStatus createRaidSyncStatus() {
        return new RaidSyncStatus();
    }

    /**
     * Create an instance of {@link SuseVersion }
     * 
     */
    public SuseVersion createSuseVersion() {
        return new SuseVersion();
    }

    /**
     * Create an instance of {@link Smart }
     * 
     */
    public Smart createSmart() {
        return new Smart();
    }

    /**
     * Create an instance of {@link AssiBackupRestore }
     * 
     */
    public AssiBackupRestore createAssiBackupRestore() {
        return new AssiBackupRestore();
    }

    /**
     * Create an instance of {@link Error }
     * 
     */
    public Error createError() {
        // Inside this package, the simple name Error means this schema class, because types in the
        // same package take precedence over java.lang. A file here that also needs java.lang.Error
        // must write that name fully qualified.
        return new Error();
    }

    /**
     * Create an instance of {@link Status }
     * 
     */
    public Status createStatus() {
        return new Status();
    }

    /**
     * Create an instance of {@link Speed }
     * 
     */
    public Speed createSpeed() {
        return new Speed();
    }

    /**
     * Create an instance of {@link Softraid }
     * 
     */
    public Softraid createSoftraid() {
        return new Softraid();
    }

    /**
     * Create an instance of {@link RaidArrayStatus }
     * 
     */
    public RaidArrayStatus createRaidArrayStatus() {
        return new RaidArrayStatus();
    }

    /**
     * Create an instance of {@link HostSystem }
     * 
     */
    public HostSystem createHostSystem() {
        return new HostSystem();
    }

    /**
     * Create an instance of {@link Sysinfo }
     * 
     */
    public Sysinfo createSysinfo() {
        return new Sysinfo();
    }

    /**
     * Create an instance of {@link SoftraidDeviceStatus }
     * 
     */
    public SoftraidDeviceStatus createSoftraidDeviceStatus() {
        return new SoftraidDeviceStatus();
    }

    /**
     * Create an instance of {@link CCB }
     * 
     */
    public CCB createCCB() {
        return new CCB();
    }

    /**
     * Create an instance of {@link Csta }
     * 
     */
    public Csta createCsta() {
        return new Csta();
    }

    /**
     * Create an instance of {@link HdPartition }
     * 
     */
    public HdPartition createHdPartition() {
        return new HdPartition();
    }

    /**
     * Create an instance of {@link Temperature }
     * 
     */
    public Temperature createTemperature() {
        return new Temperature();
    }

    /**
     * Create an instance of {@link Health }
     * 
     */
    public Health createHealth() {
        return new Health();
    }

    /**
     * Create an instance of {@link DRBD }
     * 
     */
    public DRBD createDRBD() {
        return new DRBD();
    }

    /**
     * Create an instance of {@link CCA }
     * 
     */
    public CCA createCCA() {
        return new CCA();
    }

    /**
     * Create an instance of {@link RaidPartition }
     * 
     */
    public RaidPartition createRaidPartition() {
        return new RaidPartition();
    }

    /**
     * Create an instance of {@link HpDeviceStatus }
     * 
     */
    public HpDeviceStatus createHpDeviceStatus() {
        return new HpDeviceStatus();
    }

    /**
     * Create an instance of {@link MemTotal }
     * 
     */
    public MemTotal createMemTotal() {
        return new MemTotal();
    }

    /**
     * Create an instance of {@link RaidMember }
     * 
     */
    public RaidMember createRaidMember() {
        return new RaidMember();
    }

    /**
     * Create an instance of {@link Assistant }
     * 
     */
    public Assistant createAssistant() {
        return new Assistant();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "kernel_version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createKernelVersion(String value) {
        // Strings marked with CollapsedStringAdapter change only when they are read. Leading and
        // trailing whitespace is removed, and every inner run of spaces, tabs or line breaks
        // becomes one space, so "  a\t\tb\n" arrives as "a b". On writing, the string goes out
        // unchanged, so a value set in code with extra spaces is sent exactly as given.
        return new JAXBElement<String>(_KernelVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "reason")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createReason(String value) {
        // The null third argument marks a global element declaration. The same declaration serves
        // this element under any parent rather than under one enclosing class.
        return new JAXBElement<String>(_Reason_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "sync_status")
    public JAXBElement<String> createSyncStatus(String value) {
        // This string has no adapter, so its text keeps every space and line break it arrived
        // with. A comparison against a fixed word fails on a trailing newline unless the caller
        // trims the text first.
        return new JAXBElement<String>(_SyncStatus_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ServerName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createServerName(String value) {
        return new JAXBElement<String>(_ServerName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "time")
    public JAXBElement<String> createTime(String value) {
        return new JAXBElement<String>(_Time_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "capacity_bytes")
    public JAXBElement<BigInteger> createCapacityBytes(BigInteger value) {
        // BigInteger has no upper limit, so capacities above Long.MAX_VALUE are held exactly.
        // longValue() keeps only the low 64 bits, so 2^63 comes back as -9223372036854775808;
        // longValueExact() throws ArithmeticException instead.
        return new JAXBElement<BigInteger>(_CapacityBytes_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "role")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createRole(String value) {
        return new JAXBElement<String>(_Role_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "health_status")
    public JAXBElement<String> createHealthStatus(String value) {
        return new JAXBElement<String>(_HealthStatus_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUiType")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCPUiType(String value) {
        return new JAXBElement<String>(_CPUiType_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "current_state")
    public JAXBElement<BigInteger> createCurrentState(BigInteger value) {
        // The Class argument must name the same type as the generic parameter. A value whose
        // runtime class is a subclass of BigInteger is written with an xsi:type attribute.
        return new JAXBElement<BigInteger>(_CurrentState_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "swap_total")
    public JAXBElement<BigInteger> createSwapTotal(BigInteger value) {
        return new JAXBElement<BigInteger>(_SwapTotal_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "add2raid")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createAdd2Raid(String value) {
        return new JAXBElement<String>(_Add2Raid_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ShortVersion")
    public JAXBElement<String> createShortVersion(String value) {
        return new JAXBElement<String>(_ShortVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Conn_Status")
    public JAXBElement<String> createConnStatus(String value) {
        return new JAXBElement<String>(_ConnStatus_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "last_action")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createLastAction(String value) {
        return new JAXBElement<String>(_LastAction_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "isRunning")
    public JAXBElement<Boolean> createIsRunning(Boolean value) {
        // A null value is accepted. The element then reports isNil() as true and is written with
        // xsi:nil="true" instead of being left out.
        return new JAXBElement<Boolean>(_IsRunning_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "hours")
    public JAXBElement<BigInteger> createHours(BigInteger value) {
        return new JAXBElement<BigInteger>(_Hours_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "device_node")
    public JAXBElement<String> createDeviceNode(String value) {
        return new JAXBElement<String>(_DeviceNode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ServerIP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createServerIP(String value) {
        // Addresses are collapsed on read, so a stray trailing newline in the document does not
        // reach the value handed to address parsing.
        return new JAXBElement<String>(_ServerIP_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "roles")
    public JAXBElement<String> createRoles(String value) {
        return new JAXBElement<String>(_Roles_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "is_soco2_running")
    public JAXBElement<Boolean> createIsSoco2Running(Boolean value) {
        // Unboxing a null Boolean into a primitive boolean throws NullPointerException.
        // Boolean.TRUE.equals(value) treats null as false without throwing.
        return new JAXBElement<Boolean>(_IsSoco2Running_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "READ_ONLY")
    public JAXBElement<BigInteger> createREADONLY(BigInteger value) {
        // READ_ONLY is a number, not a Boolean, so callers must test its numeric value. The same
        // holds for the STATUS_ elements declared below.
        return new JAXBElement<BigInteger>(_READONLY_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "smart_enabled")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSmartEnabled(String value) {
        return new JAXBElement<String>(_SmartEnabled_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "failed")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFailed(String value) {
        return new JAXBElement<String>(_Failed_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "cores")
    public JAXBElement<BigInteger> createCores(BigInteger value) {
        return new JAXBElement<BigInteger>(_Cores_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "STATUS_RDY")
    public JAXBElement<BigInteger> createSTATUSRDY(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUSRDY_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "sata_port")
    public JAXBElement<BigInteger> createSataPort(BigInteger value) {
        return new JAXBElement<BigInteger>(_SataPort_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUUsagePercentGraph")
    public JAXBElement<BigInteger> createCPUUsagePercentGraph(BigInteger value) {
        // The CPU graph values are whole numbers, unlike the memory graph values, which are
        // decimals.
        return new JAXBElement<BigInteger>(_CPUUsagePercentGraph_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "noOfProcesses")
    public JAXBElement<BigInteger> createNoOfProcesses(BigInteger value) {
        return new JAXBElement<BigInteger>(_NoOfProcesses_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "runlevel")
    public JAXBElement<BigInteger> createRunlevel(BigInteger value) {
        return new JAXBElement<BigInteger>(_Runlevel_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "errortext")
    public JAXBElement<String> createErrortext(String value) {
        // Error text is kept verbatim, so multi-line messages keep their line breaks and
        // indentation.
        return new JAXBElement<String>(_Errortext_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUUsagePercent")
    public JAXBElement<BigInteger> createCPUUsagePercent(BigInteger value) {
        return new JAXBElement<BigInteger>(_CPUUsagePercent_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "sg_data_out_since")
    public JAXBElement<BigInteger> createSgDataOutSince(BigInteger value) {
        return new JAXBElement<BigInteger>(_SgDataOutSince_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "memory_total")
    public JAXBElement<BigInteger> createMemoryTotal(BigInteger value) {
        // Total and used memory are separate elements, and nothing checks that used stays at or
        // below total. Computing used × 100 / total with 512 and 2048 gives 25, while a total of 0
        // makes BigInteger.divide throw ArithmeticException.
        return new JAXBElement<BigInteger>(_MemoryTotal_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "last_checked")
    public JAXBElement<String> createLastChecked(String value) {
        return new JAXBElement<String>(_LastChecked_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "days")
    public JAXBElement<BigInteger> createDays(BigInteger value) {
        // Days, hours, minutes and seconds are separate elements, and none is checked against the
        // size of the next larger unit. Combining 1 d, 2 h, 3 min and 4 s gives 86400 + 7200 + 180
        // + 4 = 93784 seconds.
        return new JAXBElement<BigInteger>(_Days_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUFanHealth")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCPUFanHealth(String value) {
        return new JAXBElement<String>(_CPUFanHealth_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "exit_text")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createExitText(String value) {
        return new JAXBElement<String>(_ExitText_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "seconds")
    public JAXBElement<BigInteger> createSeconds(BigInteger value) {
        return new JAXBElement<BigInteger>(_Seconds_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "hw_type")
    public JAXBElement<BigInteger> createHwType(BigInteger value) {
        return new JAXBElement<BigInteger>(_HwType_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "isDSCXL")
    public JAXBElement<Boolean> createIsDSCXL(Boolean value) {
        return new JAXBElement<Boolean>(_IsDSCXL_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "systemNode")
    public JAXBElement<BigInteger> createSystemNode(BigInteger value) {
        return new JAXBElement<BigInteger>(_SystemNode_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "sector_size")
    public JAXBElement<BigInteger> createSectorSize(BigInteger value) {
        // A sector size of 0 is accepted, so any division by this value must be guarded by the
        // caller.
        return new JAXBElement<BigInteger>(_SectorSize_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "script_version")
    public JAXBElement<BigDecimal> createScriptVersion(BigDecimal value) {
        // Version numbers here are BigDecimal. Under equals, 1.10 and 1.1 are unequal because
        // their scales are 2 and 1, yet compareTo returns 0. As decimals, 2.10 is smaller than
        // 2.9, which differs from reading them as dotted release numbers.
        return new JAXBElement<BigDecimal>(_ScriptVersion_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "percent")
    public JAXBElement<BigInteger> createPercent(BigInteger value) {
        // No range check is made here, so 150 or -5 is wrapped just as readily as a value from 0
        // to 100.
        return new JAXBElement<BigInteger>(_Percent_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "cdhd")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCdhd(String value) {
        return new JAXBElement<String>(_Cdhd_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUSystemPercentGraph")
    public JAXBElement<BigInteger> createCPUSystemPercentGraph(BigInteger value) {
        return new JAXBElement<BigInteger>(_CPUSystemPercentGraph_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ServerMAC")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createServerMAC(String value) {
        return new JAXBElement<String>(_ServerMAC_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "raidsupported")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createRaidsupported(String value) {
        return new JAXBElement<String>(_Raidsupported_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "max_state")
    public JAXBElement<BigInteger> createMaxState(BigInteger value) {
        // Current and maximum state arrive independently, and nothing here ensures that
        // current_state does not exceed max_state.
        return new JAXBElement<BigInteger>(_MaxState_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "no_member")
    public JAXBElement<BigInteger> createNoMember(BigInteger value) {
        return new JAXBElement<BigInteger>(_NoMember_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "device_model")
    public JAXBElement<String> createDeviceModel(String value) {
        return new JAXBElement<String>(_DeviceModel_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "swap_used")
    public JAXBElement<BigInteger> createSwapUsed(BigInteger value) {
        return new JAXBElement<BigInteger>(_SwapUsed_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "smartctl_system_version")
    public JAXBElement<BigDecimal> createSmartctlSystemVersion(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_SmartctlSystemVersion_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "firmware_version")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFirmwareVersion(String value) {
        return new JAXBElement<String>(_FirmwareVersion_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "value")
    public JAXBElement<BigDecimal> createValue(BigDecimal value) {
        // Scale is kept as written, so 0.50 and 0.5 differ under equals and hashCode. Apply
        // stripTrailingZeros() before using such values as map keys or set members.
        return new JAXBElement<BigDecimal>(_Value_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "secondLine")
    public JAXBElement<String> createSecondLine(String value) {
        return new JAXBElement<String>(_SecondLine_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "lib_version")
    public JAXBElement<BigDecimal> createLibVersion(BigDecimal value) {
        // Like script_version, this is a decimal, so version checks should use compareTo rather
        // than equals.
        return new JAXBElement<BigDecimal>(_LibVersion_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUFanSpeed")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCPUFanSpeed(String value) {
        // Fan speed is also text after collapsing, so any numeric use needs parsing by the caller.
        return new JAXBElement<String>(_CPUFanSpeed_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "exit_code")
    public JAXBElement<BigInteger> createExitCode(BigInteger value) {
        // intValue() wraps the same way at 32 bits, so 4294967297 becomes 1. intValueExact()
        // throws ArithmeticException instead of returning a wrong code.
        return new JAXBElement<BigInteger>(_ExitCode_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUTempValue")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCPUTempValue(String value) {
        // The temperature is kept as collapsed text, not as a number. Whatever characters arrive
        // stay in the string, and a numeric comparison needs the caller to parse it first.
        return new JAXBElement<String>(_CPUTempValue_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "number_of_processed_packages")
    public JAXBElement<BigInteger> createNumberOfProcessedPackages(BigInteger value) {
        return new JAXBElement<BigInteger>(_NumberOfProcessedPackages_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "label")
    public JAXBElement<String> createLabel(String value) {
        return new JAXBElement<String>(_Label_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "info_file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createInfoFile(String value) {
        return new JAXBElement<String>(_InfoFile_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "size")
    public JAXBElement<BigInteger> createSize(BigInteger value) {
        return new JAXBElement<BigInteger>(_Size_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "diskStates")
    public JAXBElement<String> createDiskStates(String value) {
        return new JAXBElement<String>(_DiskStates_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "system_name")
    public JAXBElement<String> createSystemName(String value) {
        return new JAXBElement<String>(_SystemName_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MemUsageGraph")
    public JAXBElement<BigDecimal> createMemUsageGraph(BigDecimal value) {
        // This graph value is a decimal and can hold a fraction such as 37.5. MemUsage, by
        // contrast, is a BigInteger and carries only whole numbers.
        return new JAXBElement<BigDecimal>(_MemUsageGraph_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "total_number_of_packages")
    public JAXBElement<BigInteger> createTotalNumberOfPackages(BigInteger value) {
        // Processed and total package counts are not checked against each other. With integer
        // division, 5 × 100 / 12 gives 41 rather than 41.67, and a total of 0 throws
        // ArithmeticException.
        return new JAXBElement<BigInteger>(_TotalNumberOfPackages_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "AssistantIP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createAssistantIP(String value) {
        return new JAXBElement<String>(_AssistantIP_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "update_cycle")
    public JAXBElement<BigInteger> createUpdateCycle(BigInteger value) {
        // Zero and negative cycle values are accepted as they arrive, so code that schedules by
        // this value must handle them itself.
        return new JAXBElement<BigInteger>(_UpdateCycle_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "raid_status_text")
    public JAXBElement<String> createRaidStatusText(String value) {
        return new JAXBElement<String>(_RaidStatusText_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "raw")
    public JAXBElement<BigInteger> createRaw(BigInteger value) {
        return new JAXBElement<BigInteger>(_Raw_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "isDuplex")
    public JAXBElement<Boolean> createIsDuplex(Boolean value) {
        return new JAXBElement<Boolean>(_IsDuplex_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "connectionState")
    public JAXBElement<String> createConnectionState(String value) {
        return new JAXBElement<String>(_ConnectionState_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "CPUTempHealth")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCPUTempHealth(String value) {
        return new JAXBElement<String>(_CPUTempHealth_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "frb")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFrb(String value) {
        return new JAXBElement<String>(_Frb_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "rmfraid")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createRmfraid(String value) {
        return new JAXBElement<String>(_Rmfraid_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "state")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createState(String value) {
        // state is collapsed on read but diskStates is not, so leading and trailing whitespace
        // survives only in diskStates.
        return new JAXBElement<String>(_State_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "no_raid_arrays")
    public JAXBElement<BigInteger> createNoRaidArrays(BigInteger value) {
        // Array and member counts are plain numbers. Nothing here checks them against the number
        // of entries actually listed.
        return new JAXBElement<BigInteger>(_NoRaidArrays_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "id")
    public JAXBElement<BigInteger> createId(BigInteger value) {
        // Ids are BigInteger objects, so compare them with equals. The == operator compares
        // references, and two equal values need not be the same object.
        return new JAXBElement<BigInteger>(_Id_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "is_sysinfo_collect_running")
    public JAXBElement<Boolean> createIsSysinfoCollectRunning(Boolean value) {
        return new JAXBElement<Boolean>(_IsSysinfoCollectRunning_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "current_action")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createCurrentAction(String value) {
        return new JAXBElement<String>(_CurrentAction_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PortalIP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createPortalIP(String value) {
        return new JAXBElement<String>(_PortalIP_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "firstLine")
    public JAXBElement<String> createFirstLine(String value) {
        // firstLine and secondLine keep their text verbatim. Spaces used for alignment survive,
        // whereas a collapsed element would merge them.
        return new JAXBElement<String>(_FirstLine_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "minutes")
    public JAXBElement<BigInteger> createMinutes(BigInteger value) {
        return new JAXBElement<BigInteger>(_Minutes_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "STATUS_LCT")
    public JAXBElement<BigInteger> createSTATUSLCT(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUSLCT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MemLoadavgGraph")
    public JAXBElement<BigDecimal> createMemLoadavgGraph(BigDecimal value) {
        // Sums and averages of these decimals keep exact digits. However, divide() without a
        // rounding mode throws ArithmeticException when the quotient does not terminate, for
        // example 1 divided by 3.
        return new JAXBElement<BigDecimal>(_MemLoadavgGraph_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "raid_status")
    public JAXBElement<String> createRaidStatus(String value) {
        return new JAXBElement<String>(_RaidStatus_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "sysinfo_version")
    public JAXBElement<BigInteger> createSysinfoVersion(BigInteger value) {
        // Unlike script_version and lib_version, this version is a BigInteger, so it cannot hold a
        // value such as 2.5.
        return new JAXBElement<BigInteger>(_SysinfoVersion_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "remoteHostIP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createRemoteHostIP(String value) {
        return new JAXBElement<String>(_RemoteHostIP_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "STATUS_7SEG")
    public JAXBElement<BigInteger> createSTATUS7SEG(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUS7SEG_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "serial_number")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createSerialNumber(String value) {
        // Serial numbers are collapsed when read, so runs of inner whitespace shrink to one space.
        // A value stored with a double space will no longer equal the same value after it has been
        // written and read back.
        return new JAXBElement<String>(_SerialNumber_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "unit")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createUnit(String value) {
        return new JAXBElement<String>(_Unit_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "model_number")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createModelNumber(String value) {
        return new JAXBElement<String>(_ModelNumber_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "memory_used")
    public JAXBElement<BigInteger> createMemoryUsed(BigInteger value) {
        return new JAXBElement<BigInteger>(_MemoryUsed_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MemUsage")
    public JAXBElement<BigInteger> createMemUsage(BigInteger value) {
        // As a BigInteger, this value cannot represent a fractional part, unlike MemUsageGraph and
        // MemLoadavgGraph.
        return new JAXBElement<BigInteger>(_MemUsage_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "hasQuorum")
    public JAXBElement<Boolean> createHasQuorum(Boolean value) {
        return new JAXBElement<Boolean>(_HasQuorum_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "STATUS_ACT")
    public JAXBElement<BigInteger> createSTATUSACT(BigInteger value) {
        return new JAXBElement<BigInteger>(_STATUSACT_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "device")
    public JAXBElement<String> createDevice(String value) {
        return new JAXBElement<String>(_Device_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "actual")
    public JAXBElement<BigInteger> createActual(BigInteger value) {
        return new JAXBElement<BigInteger>(_Actual_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "package_in_work")
    public JAXBElement<String> createPackageInWork(String value) {
        return new JAXBElement<String>(_PackageInWork_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "bad_blocks_found")
    public JAXBElement<String> createBadBlocksFound(String value) {
        // bad_blocks_found is text, not a count, and is kept verbatim. Any numeric or yes/no
        // reading of it is left to the caller.
        return new JAXBElement<String>(_BadBlocksFound_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "display_hint")
    public JAXBElement<String> createDisplayHint(String value) {
        return new JAXBElement<String>(_DisplayHint_QNAME, String.class, null, value);
    }

}
