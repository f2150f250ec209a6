package com.fennora.ngs.domain;

import java.util.Calendar;

/**
 * interface common to the entity and the DTO classes of the SoftGateConfigEntry
 * 
 */
public interface SoftGateConfigEntryInterface {
    /**
     * @return {@link SoftGateConfigEntry#getId()}
     */
    public String getId();

    /**
     * @param newId
     *            {@link SoftGateConfigEntry#setId(String)}
     */
    public void setId(String newId);

    /**
     * @return {@link SoftGateConfigEntry#getLastUpdate()}
     */
    public Calendar getLastUpdate();

    /**
     * @param newLastUpdate
     *            {@link SoftGateConfigEntry#setLastUpdate(Calendar)}
     */
    public void setLastUpdate(Calendar newLastUpdate);

    /**
     * @return {@link SoftGateConfigEntry#getSetupIPAddress()}
     */
    public String getSetupIPAddress();

    /**
     * @param newSetupIPAddress
     *            {@link SoftGateConfigEntry#setSetupIPAddress(String)}
     */
    public void setSetupIPAddress(String newSetupIPAddress);

    /**
     * @return {@link SoftGateConfigEntry#getInitConfigLan()}
     */
    public int getInitConfigLan();

    /**
     * @param newInitConfigLan
     *            {@link SoftGateConfigEntry#setInitConfigLan(int)}
     */
    public void setInitConfigLan(int newInitConfigLan);

    /**
     * @return {@link SoftGateConfigEntry#getLanReduncancy()}
     */
    public int getLanReduncancy();

    /**
     * @param newLanReduncancy
     *            {@link SoftGateConfigEntry#setLanReduncancy(int)}
     */
    public void setLanReduncancy(int newLanReduncancy);

    /**
     * @return {@link SoftGateConfigEntry#getLanInterface()}
     */
    public String getLanInterface();

    /**
     * @param newLanInterface
     *            {@link SoftGateConfigEntry#setLanInterface(String)}
     */
    public void setLanInterface(String newLanInterface);

    /**
     * @return {@link SoftGateConfigEntry#getEthLinkMode()}
     */
    public int getEthLinkMode();

    /**
     * @param newEthLinkMode
     *            {@link SoftGateConfigEntry#setEthLinkMode(int)}
     */
    public void setEthLinkMode(int newEthLinkMode);

    /**
     * @return {@link SoftGateConfigEntry#getHardwareType()}
     */
    public int getHardwareType();

    /**
     * @param newHardwareType
     *            {@link SoftGateConfigEntry#setHardwareType(int)}
     */
    public void setHardwareType(int newHardwareType);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrEth()}
     */
    public String getIpAddrEth();

    /**
     * @param newIpAddrEth
     *            {@link SoftGateConfigEntry#setIpAddrEth(String)}
     */
    public void setIpAddrEth(String newIpAddrEth);

    /**
     * @return {@link SoftGateConfigEntry#getNetMaskEth()}
     */
    public String getNetMaskEth();

    /**
     * @param newNetMaskEth
     *            {@link SoftGateConfigEntry#setNetMaskEth(String)}
     */
    public void setNetMaskEth(String newNetMaskEth);

    /**
     * @return {@link SoftGateConfigEntry#getMtuSizeEth()}
     */
    public int getMtuSizeEth();

    /**
     * @param newMtuSizeEth
     *            {@link SoftGateConfigEntry#setMtuSizeEth(int)}
     */
    public void setMtuSizeEth(int newMtuSizeEth);

    /**
     * @return {@link SoftGateConfigEntry#getVlanTag()}
     */
    public int getVlanTag();

    /**
     * @param newVlanTag
     *            {@link SoftGateConfigEntry#setVlanTag(int)}
     */
    public void setVlanTag(int newVlanTag);

    /**
     * @return {@link SoftGateConfigEntry#getVlanId()}
     */
    public int getVlanId();

    /**
     * @param newVlanId
     *            {@link SoftGateConfigEntry#setVlanId(int)}
     */
    public void setVlanId(int newVlanId);

    /**
     * @return {@link SoftGateConfigEntry#getDefaultGateway()}
     */
    public String getDefaultGateway();

    /**
     * @param newDefaultGateway
     *            {@link SoftGateConfigEntry#setDefaultGateway(String)}
     */
    public void setDefaultGateway(String newDefaultGateway);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrSig()}
     */
    public String getIpAddrSig();

    /**
     * @param newIpAddrSig
     *            {@link SoftGateConfigEntry#setIpAddrSig(String)}
     */
    public void setIpAddrSig(String newIpAddrSig);

    /**
     * @return {@link SoftGateConfigEntry#getNetMaskSig()}
     */
    public String getNetMaskSig();

    /**
     * @param newNetMaskSig
     *            {@link SoftGateConfigEntry#setNetMaskSig(String)}
     */
    public void setNetMaskSig(String newNetMaskSig);

    /**
     * @return {@link SoftGateConfigEntry#getServerPortSig()}
     */
    public int getServerPortSig();

    /**
     * @param newServerPortSig
     *            {@link SoftGateConfigEntry#setServerPortSig(int)}
     */
    public void setServerPortSig(int newServerPortSig);

    /**
     * @return {@link SoftGateConfigEntry#getTosLan()}
     */
    public int getTosLan();

    /**
     * @param newTosLan
     *            {@link SoftGateConfigEntry#setTosLan(int)}
     */
    public void setTosLan(int newTosLan);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrCCA()}
     */
    public String getIpAddrCCA();

    /**
     * @param newIpAddrCCA
     *            {@link SoftGateConfigEntry#setIpAddrCCA(String)}
     */
    public void setIpAddrCCA(String newIpAddrCCA);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrCCB()}
     */
    public String getIpAddrCCB();

    /**
     * @param newIpAddrCCB
     *            {@link SoftGateConfigEntry#setIpAddrCCB(String)}
     */
    public void setIpAddrCCB(String newIpAddrCCB);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrCCC()}
     */
    public String getIpAddrCCC();

    /**
     * @param newIpAddrCCC
     *            {@link SoftGateConfigEntry#setIpAddrCCC(String)}
     */
    public void setIpAddrCCC(String newIpAddrCCC);

    /**
     * @return {@link SoftGateConfigEntry#getLtuNumber()}
     */
    public int getLtuNumber();

    /**
     * @param newLtuNumber
     *            {@link SoftGateConfigEntry#setLtuNumber(int)}
     */
    public void setLtuNumber(int newLtuNumber);

    /**
     * @return {@link SoftGateConfigEntry#getIpv6AddressPayload()}
     */
    public String getIpv6AddressPayload();

    /**
     * @param newIpv6AddressPayload
     *            {@link SoftGateConfigEntry#setIpv6AddressPayload(String)}
     */
    public void setIpv6AddressPayload(String newIpv6AddressPayload);

    /**
     * @return {@link SoftGateConfigEntry#getIpV6AddressPlPrefix()}
     */
    public int getIpV6AddressPlPrefix();

    /**
     * @param newIpV6AddressPlPrefix
     *            {@link SoftGateConfigEntry#setIpV6AddressPlPrefix(int)}
     */
    public void setIpV6AddressPlPrefix(int newIpV6AddressPlPrefix);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrNGS()}
     */
    public String getIpAddrNGS();

    /**
     * @param newIpAddrNGS
     *            {@link SoftGateConfigEntry#setIpAddrNGS(String)}
     */
    public void setIpAddrNGS(String newIpAddrNGS);

    /**
     * @return {@link SoftGateConfigEntry#getDhcp_ipv4()}
     */
    public int getDhcp_ipv4();

    /**
     * @param newDhcp_ipv4
     *            {@link SoftGateConfigEntry#setDhcp_ipv4(int)}
     */
    public void setDhcp_ipv4(int newDhcp_ipv4);

    /**
     * @return {@link SoftGateConfigEntry#getDhcp_ipv6()}
     */
    public int getDhcp_ipv6();

    /**
     * @param newDhcp_ipv6
     *            {@link SoftGateConfigEntry#setDhcp_ipv6(int)}
     */
    public void setDhcp_ipv6(int newDhcp_ipv6);

    /**
     * @return {@link SoftGateConfigEntry#getIp_v4_v6_mode()}
     */
    public int getIp_v4_v6_mode();

    /**
     * @param newIp_v4_v6_mode
     *            {@link SoftGateConfigEntry#setIp_v4_v6_mode(int)}
     */
    public void setIp_v4_v6_mode(int newIp_v4_v6_mode);

    /**
     * @return {@link SoftGateConfigEntry#getProvideLoadBalancer()}
     */
    public int getProvideLoadBalancer();

    /**
     * @param newProvideLoadBalancer
     *            {@link SoftGateConfigEntry#setProvideLoadBalancer(int)}
     */
    public void setProvideLoadBalancer(int newProvideLoadBalancer);

    /**
     * @return {@link SoftGateConfigEntry#getIpAddrLoadBalancer()}
     */
    public String getIpAddrLoadBalancer();

    /**
     * @param newIpAddrLoadBalancer
     *            {@link SoftGateConfigEntry#setIpAddrLoadBalancer(String)}
     */
    public void setIpAddrLoadBalancer(String newIpAddrLoadBalancer);

    /**
     * @return {@link SoftGateConfigEntry#getNetMaskLoadBalancer()}
     */
    public String getNetMaskLoadBalancer();

    /**
     * @param newNetMaskLoadBalancer
     *            {@link SoftGateConfigEntry#setNetMaskLoadBalancer(String)}
     */
    public void setNetMaskLoadBalancer(String newNetMaskLoadBalancer);

    /**
     * @return {@link SoftGateConfigEntry#getInitConfigXlink()}
     */
    public int getInitConfigXlink();

    /**
     * @param newInitConfigXlink
     *            {@link SoftGateConfigEntry#setInitConfigXlink(int)}
     */
    public void setInitConfigXlink(int newInitConfigXlink);

    /**
     * @return {@link SoftGateConfigEntry#getXlinkLanInterface()}
     */
    public String getXlinkLanInterface();

    /**
     * @param newXlinkLanInterface
     *            {@link SoftGateConfigEntry#setXlinkLanInterface(String)}
     */
    public void setXlinkLanInterface(String newXlinkLanInterface);

    /**
     * @return {@link SoftGateConfigEntry#getOsaLinkNetwork()}
     */
    public String getOsaLinkNetwork();

    /**
     * @param newOsaLinkNetwork
     *            {@link SoftGateConfigEntry#setOsaLinkNetwork(String)}
     */
    public void setOsaLinkNetwork(String newOsaLinkNetwork);

    /**
     * @return {@link SoftGateConfigEntry#getSlave0WAN()}
     */
    public String getSlave0WAN();

    /**
     * @param newSlave0WAN
     *            {@link SoftGateConfigEntry#setSlave0WAN(String)}
     */
    public void setSlave0WAN(String newSlave0WAN);

    /**
     * @return {@link SoftGateConfigEntry#getSlave1WAN()}
     */
    public String getSlave1WAN();

    /**
     * @param newSlave1WAN
     *            {@link SoftGateConfigEntry#setSlave1WAN(String)}
     */
    public void setSlave1WAN(String newSlave1WAN);

    /**
     * @return {@link SoftGateConfigEntry#getLanRedundancyWAN()}
     */
    public int getLanRedundancyWAN();

    /**
     * @param newLanRedundancyWAN
     *            {@link SoftGateConfigEntry#setLanRedundancyWAN(int)}
     */
    public void setLanRedundancyWAN(int newLanRedundancyWAN);

    /**
     * @return {@link SoftGateConfigEntry#getInitConfigWAN()}
     */
    public int getInitConfigWAN();

    /**
     * @param newInitConfigWAN
     *            {@link SoftGateConfigEntry#setInitConfigWAN(int)}
     */
    public void setInitConfigWAN(int newInitConfigWAN);

    /**
     * @return {@link SoftGateConfigEntry#getLanInterfaceWAN()}
     */
    public String getLanInterfaceWAN();

    /**
     * @param newLanInterfaceWAN
     *            {@link SoftGateConfigEntry#setLanInterfaceWAN(String)}
     */
    public void setLanInterfaceWAN(String newLanInterfaceWAN);

    /**
     * @return {@link SoftGateConfigEntry#getSlave0Admin()}
     */
    public String getSlave0Admin();

    /**
     * @param newSlave0Admin
     *            {@link SoftGateConfigEntry#setSlave0Admin(String)}
     */
    public void setSlave0Admin(String newSlave0Admin);

    /**
     * @return {@link SoftGateConfigEntry#getSlave1Admin()}
     */
    public String getSlave1Admin();

    /**
     * @param newSlave1Admin
     *            {@link SoftGateConfigEntry#setSlave1Admin(String)}
     */
    public void setSlave1Admin(String newSlave1Admin);

    /**
     * @return {@link SoftGateConfigEntry#getLanRedundancyAdmin()}
     */
    public int getLanRedundancyAdmin();

    /**
     * @param newLanRedundancyAdmin
     *            {@link SoftGateConfigEntry#setLanRedundancyAdmin(int)}
     */
    public void setLanRedundancyAdmin(int newLanRedundancyAdmin);

    /**
     * @return {@link SoftGateConfigEntry#getInitConfigAdmin()}
     */
    public int getInitConfigAdmin();

    /**
     * @param newInitConfigAdmin
     *            {@link SoftGateConfigEntry#setInitConfigAdmin(int)}
     */
    public void setInitConfigAdmin(int newInitConfigAdmin);

    /**
     * @return {@link SoftGateConfigEntry#getLanInterfaceAdmin()}
     */
    public String getLanInterfaceAdmin();

    /**
     * @param newLanInterfaceAdmin
     *            {@link SoftGateConfigEntry#setLanInterfaceAdmin(String)}
     */
    public void setLanInterfaceAdmin(String newLanInterfaceAdmin);

    /**
     * @return {@link SoftGateConfigEntry#getSlave0SigSurvLAN()}
     */
    public String getSlave0SigSurvLAN();

    /**
     * @param newSlave0SigSurvLAN
     *            {@link SoftGateConfigEntry#setSlave0SigSurvLAN(String)}
     */
    public void setSlave0SigSurvLAN(String newSlave0SigSurvLAN);

    /**
     * @return {@link SoftGateConfigEntry#getSlave1SigSurvLAN()}
     */
    public String getSlave1SigSurvLAN();

    /**
     * @param newSlave1SigSurvLAN
     *            {@link SoftGateConfigEntry#setSlave1SigSurvLAN(String)}
     */
    public void setSlave1SigSurvLAN(String newSlave1SigSurvLAN);

    /**
     * @return {@link SoftGateConfigEntry#getLanRedundancySigSurvLAN()}
     */
    public int getLanRedundancySigSurvLAN();

    /**
     * @param newLanRedundancySigSurvLAN
     *            {@link SoftGateConfigEntry#setLanRedundancySigSurvLAN(int)}
     */
    public void setLanRedundancySigSurvLAN(int newLanRedundancySigSurvLAN);

    /**
     * @return {@link SoftGateConfigEntry#getInitConfigSigSurvLAN()}
     */
    public int getInitConfigSigSurvLAN();

    /**
     * @param newInitConfigSigSurvLAN
     *            {@link SoftGateConfigEntry#setInitConfigSigSurvLAN(int)}
     */
    public void setInitConfigSigSurvLAN(int newInitConfigSigSurvLAN);

    /**
     * maps a name-value pair to the properties.
     * 
     * @param column
     *            the column name which will receive the given value
     * @param value
     *            the value to set
     */
    public void mapValue(String column, String value);
}
