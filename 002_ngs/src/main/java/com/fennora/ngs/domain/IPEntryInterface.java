/*
 * Declares getter and setter pairs for an entry's id, config types, IPv4 and IPv6 address data,
 * DNS name, VLAN values, and IPv6 status with its timestamp, on top of what IPEntryPKInterface
 * declares. IPEntry implements these as plain field accessors.
 */
package com.fennora.ngs.domain;

import java.util.Calendar;

public interface IPEntryInterface extends IPEntryPKInterface {

    public String getId();

    public void setId(String id);

    public int getTypeOfConfig();

    public void setTypeOfConfig(int typeOfConfig);

    public int getTypeOfConfigIpv6();

    public void setTypeOfConfigIpv6(int typeOfConfigIpv6);

    public String getIpv4Address();

    public void setIpv4Address(String ipv4Address);

    public String getIpv4NetMask();    

    public void setIpv4NetMask(String ipv4NetMask);    

    public String getIpv6Address();    

    public void setIpv6Address(String ipv6Address);    

    public int getIpv6PrefixLength();    

    public void setIpv6PrefixLength(int ipv6PrefixLength);    

    public String getIpv6IfName();    

    public void setIpv6IfName(String ipv6IfName);    

    public String getDnsName();    

    public void setDnsName(String dnsName);    

    public int getVlanTag();    

    public void setVlanTag(int vlanTag);    

    public String getVlanId();    

    public void setVlanId(String vlanId);    

    /**
     * Status and timestamp have separate setters, and IPEntry does not link them, so a caller
     * changing the status must set the time itself.
     */
    public int getIpv6Status();
    public void setIpv6Status(int ipv6Status);

    public Calendar getIpv6StatusTimeStamp();
    public void setIpv6StatusTimeStamp(Calendar ipv6StatusTimeStamp);
}
