/*
 * Holds one IP address record as a JPA entity stored in table ipentry, keyed by a string id of up
 * to 50 characters. Each row carries the pbx level numbers, LTU, PBC and slot numbers, type codes,
 * IPv4 and IPv6 address data, a DNS name, VLAN data, and an IPv6 status with its timestamp.
 * Constructors fill the location and type fields and optionally the address data, but none sets
 * the id, so callers set it through setId. Accessors read or write their field directly with no
 * checks. equals, hashCode and toString all cover the same full field set.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Database Entity/Table IPEntry
 */
@Entity
@Table(name = "ipentry")
public class IPEntry implements IPEntryInterface, Serializable {
    /**
     * Fixed serialization version; a serialized entry reads back only under the same value, so it
     * must track incompatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** Primary Key */
    @Id
    @Column(length = 50)
    private String id;

    /**
     * The three level numbers plus ltuNumber and pbcNumber are set by every constructor and carry
     * no column annotation, so JPA maps each to a column named after the field.
     */
    private int pbxNumberLevel0;
    private int pbxNumberLevel1;
    private int pbxNumberLevel2;
    private int ltuNumber;
    private int pbcNumber;

    /**
     * The field initialiser and the column default agree on -1. An entry built by a constructor
     * without a slot argument, or a row inserted without this column, both read back as -1.
     */
    @Column(columnDefinition = "INTEGER DEFAULT -1")
    private int slotNumber = -1;

    /**
     * Type and config codes are plain ints with no range check here; whatever the caller stores is
     * persisted and compared as is.
     */
    private int typeOfAddress;
    private int typeOfConfig;
    private int typeOfConfigIpv6;

    /**
     * Addresses and mask are kept as unparsed text; the column lengths cap them on the database
     * side at 50 characters, or 100 for the IPv6 address.
     */
    @Column(length = 50)
    private String ipv4Address;

    @Column(length = 50)
    private String ipv4NetMask;

    @Column(length = 100)
    private String ipv6Address;

    /**
     * Stays 0 when a constructor without address data is used.
     */
    private int ipv6PrefixLength;

    @Column(length = 50)
    private String ipv6IfName;

    @Column(length = 255)
    private String dnsName;

    /**
     * vlanTag and vlanId are stored independently, and nothing here keeps them consistent with
     * each other.
     */
    private int vlanTag;

    @Column(length = 50)
    private String vlanId;

    /**
     * Status and timestamp are set separately. The setter and constructors store the Calendar by
     * reference, and the getter returns that same object, so changing it elsewhere changes this
     * entry's timestamp too.
     */
    private int ipv6Status;

    @Temporal(TemporalType.TIMESTAMP)
    private Calendar ipv6StatusTimeStamp;

    /**
     * No-argument constructor required by JPA. All ints start at 0 except slotNumber at -1, and
     * all strings and the timestamp start as null.
     */
    public IPEntry() {
    }

    /**
     * Location-only entry: address fields stay null or 0, and slotNumber keeps its -1 default.
     */
    public IPEntry(int pbxNumberLevel0, int pbxNumberLevel1, int pbxNumberLevel2, int ltuNumber, int pbcNumber, int typeOfAddress) {
        this.pbxNumberLevel0 = pbxNumberLevel0;
        this.pbxNumberLevel1 = pbxNumberLevel1;
        this.pbxNumberLevel2 = pbxNumberLevel2;
        this.ltuNumber = ltuNumber;
        this.pbcNumber = pbcNumber;

        this.typeOfAddress = typeOfAddress;
    }

    /**
     * Same as the location-only form but with an explicit slotNumber.
     */
    public IPEntry(int pbxNumberLevel0, int pbxNumberLevel1, int pbxNumberLevel2, int ltuNumber, int pbcNumber, int slotNumber, int typeOfAddress) {
        this.pbxNumberLevel0 = pbxNumberLevel0;
        this.pbxNumberLevel1 = pbxNumberLevel1;
        this.pbxNumberLevel2 = pbxNumberLevel2;
        this.ltuNumber = ltuNumber;
        this.pbcNumber = pbcNumber;
        this.slotNumber = slotNumber;

        this.typeOfAddress = typeOfAddress;
    }

    /**
     * Full entry without a slot, so slotNumber stays -1; the id still has to be set afterwards.
     */
    public IPEntry(int pbxNumberLevel0, int pbxNumberLevel1, int pbxNumberLevel2, int ltuNumber, int pbcNumber,
            int typeOfAddress, int typeOfConfig, int typeOfConfigIpv6, String ipv4Address,
            String ipv4NetMask, String ipv6Address, int ipv6PrefixLength, String ipv6IfName, String dnsName, int vlanTag, String vlanId,
            int ipv6Status, Calendar ipv6StatusTimeStamp) {
        this.pbxNumberLevel0 = pbxNumberLevel0;
        this.pbxNumberLevel1 = pbxNumberLevel1;
        this.pbxNumberLevel2 = pbxNumberLevel2;
        this.ltuNumber = ltuNumber;
        this.pbcNumber = pbcNumber;

        this.typeOfAddress = typeOfAddress;
        this.typeOfConfig = typeOfConfig;
        this.typeOfConfigIpv6 = typeOfConfigIpv6;
        this.ipv4Address = ipv4Address;
        this.ipv4NetMask = ipv4NetMask;
        this.ipv6Address = ipv6Address;
        this.ipv6PrefixLength = ipv6PrefixLength;
        this.ipv6IfName = ipv6IfName;
        this.dnsName = dnsName;
        this.vlanTag = vlanTag;
        this.vlanId = vlanId;
        this.ipv6Status = ipv6Status;
        this.ipv6StatusTimeStamp = ipv6StatusTimeStamp;
    }

    /**
     * Full entry including slotNumber; otherwise identical to the preceding constructor.
     */
    public IPEntry(int pbxNumberLevel0, int pbxNumberLevel1, int pbxNumberLevel2, int ltuNumber, int pbcNumber, int slotNumber,
            int typeOfAddress, int typeOfConfig, int typeOfConfigIpv6, String ipv4Address,
            String ipv4NetMask, String ipv6Address, int ipv6PrefixLength, String ipv6IfName, String dnsName, int vlanTag, String vlanId,
            int ipv6Status, Calendar ipv6StatusTimeStamp) {
        this.pbxNumberLevel0 = pbxNumberLevel0;
        this.pbxNumberLevel1 = pbxNumberLevel1;
        this.pbxNumberLevel2 = pbxNumberLevel2;
        this.ltuNumber = ltuNumber;
        this.pbcNumber = pbcNumber;
        this.slotNumber = slotNumber;

        this.typeOfAddress = typeOfAddress;
        this.typeOfConfig = typeOfConfig;
        this.typeOfConfigIpv6 = typeOfConfigIpv6;
        this.ipv4Address = ipv4Address;
        this.ipv4NetMask = ipv4NetMask;
        this.ipv6Address = ipv6Address;
        this.ipv6PrefixLength = ipv6PrefixLength;
        this.ipv6IfName = ipv6IfName;
        this.dnsName = dnsName;
        this.vlanTag = vlanTag;
        this.vlanId = vlanId;
        this.ipv6Status = ipv6Status;
        this.ipv6StatusTimeStamp = ipv6StatusTimeStamp;
    }

    /**
     * The id feeds both equals and hashCode, so setting it on an entry already held in a
     * hash-based collection moves it out of reach there.
     */
    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final void setId(String id) {
        this.id = id;
    }

    @Override
    public final int getPbxNumberLevel0() {
        return pbxNumberLevel0;
    }

    @Override
    public final void setPbxNumberLevel0(int pbxNumberLevel0) {
        this.pbxNumberLevel0 = pbxNumberLevel0;
    }

    @Override
    public final int getPbxNumberLevel1() {
        return pbxNumberLevel1;
    }

    @Override
    public final void setPbxNumberLevel1(int pbxNumberLevel1) {
        this.pbxNumberLevel1 = pbxNumberLevel1;
    }

    @Override
    public final int getPbxNumberLevel2() {
        return pbxNumberLevel2;
    }

    @Override
    public final void setPbxNumberLevel2(int pbxNumberLevel2) {
        this.pbxNumberLevel2 = pbxNumberLevel2;
    }

    @Override
    public final int getLtuNumber() {
        return ltuNumber;
    }

    @Override
    public final void setLtuNumber(int ltuNumber) {
        this.ltuNumber = ltuNumber;
    }

    @Override
    public final int getPbcNumber() {
        return pbcNumber;
    }

    @Override
    public final void setPbcNumber(int pbcNumber) {
        this.pbcNumber = pbcNumber;
    }

    public int getSlotNumber() {
        return slotNumber;
    }

    /**
     * Passing -1 restores the value an entry gets when no slot is given.
     */
    public void setSlotNumber(int slotNumber) {
        this.slotNumber = slotNumber;
    }

    @Override
    public final int getTypeOfAddress() {
        return typeOfAddress;
    }

    @Override
    public final void setTypeOfAddress(int typeOfAddress) {
        this.typeOfAddress = typeOfAddress;
    }

    @Override
    public final int getTypeOfConfig() {
        return typeOfConfig;
    }

    @Override
    public final void setTypeOfConfig(int typeOfConfig) {
        this.typeOfConfig = typeOfConfig;
    }

    @Override
    public final int getTypeOfConfigIpv6() {
        return typeOfConfigIpv6;
    }

    @Override
    public final void setTypeOfConfigIpv6(int typeOfConfigIpv6) {
        this.typeOfConfigIpv6 = typeOfConfigIpv6;
    }

    @Override
    public final String getIpv4Address() {
        return ipv4Address;
    }

    @Override
    public final void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    @Override
    public final String getIpv4NetMask() {
        return ipv4NetMask;
    }

    @Override
    public final void setIpv4NetMask(String ipv4NetMask) {
        this.ipv4NetMask = ipv4NetMask;
    }

    @Override
    public final String getIpv6Address() {
        return ipv6Address;
    }

    @Override
    public final void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    @Override
    public final int getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    @Override
    public final void setIpv6PrefixLength(int ipv6PrefixLength) {
        this.ipv6PrefixLength = ipv6PrefixLength;
    }

    @Override
    public final String getIpv6IfName() {
        return ipv6IfName;
    }

    @Override
    public final void setIpv6IfName(String ipv6IfName) {
        this.ipv6IfName = ipv6IfName;
    }

    @Override
    public final String getDnsName() {
        return dnsName;
    }

    @Override
    public final void setDnsName(String dnsName) {
        this.dnsName = dnsName;
    }

    @Override
    public final int getVlanTag() {
        return vlanTag;
    }

    @Override
    public final void setVlanTag(int vlanTag) {
        this.vlanTag = vlanTag;
    }

    @Override
    public final String getVlanId() {
        return vlanId;
    }

    @Override
    public final void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    @Override
    public final int getIpv6Status() {
        return ipv6Status;
    }

    @Override
    public final void setIpv6Status(int ipv6Status) {
        this.ipv6Status = ipv6Status;
    }

    @Override
    public final Calendar getIpv6StatusTimeStamp() {
        return ipv6StatusTimeStamp;
    }

    @Override
    public final void setIpv6StatusTimeStamp(Calendar ipv6StatusTimeStamp) {
        this.ipv6StatusTimeStamp = ipv6StatusTimeStamp;
    }

    /**
     * Folds all 20 fields into one value with the multiply-by-31 scheme; null references
     * contribute 0, and int overflow simply wraps. Because vlanTag is added last, two entries that
     * differ only in vlanTag, say 3 against 4, get hashes that differ by exactly 1. Every field
     * feeds the hash, so changing any field after using the entry as a HashMap key or HashSet
     * member leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dnsName == null) ? 0 : dnsName.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((ipv4Address == null) ? 0 : ipv4Address.hashCode());
        result = prime * result + ((ipv4NetMask == null) ? 0 : ipv4NetMask.hashCode());
        result = prime * result + ((ipv6Address == null) ? 0 : ipv6Address.hashCode());
        result = prime * result + ((ipv6IfName == null) ? 0 : ipv6IfName.hashCode());
        result = prime * result + ipv6PrefixLength;
        result = prime * result + ipv6Status;
        // Calendar.hashCode stays consistent with Calendar.equals, which equals uses for this
        // field.
        result = prime * result + ((ipv6StatusTimeStamp == null) ? 0 : ipv6StatusTimeStamp.hashCode());
        result = prime * result + ltuNumber;
        result = prime * result + pbcNumber;
        result = prime * result + pbxNumberLevel0;
        result = prime * result + pbxNumberLevel1;
        result = prime * result + pbxNumberLevel2;
        result = prime * result + slotNumber;
        result = prime * result + typeOfAddress;
        result = prime * result + typeOfConfig;
        result = prime * result + typeOfConfigIpv6;
        result = prime * result + ((vlanId == null) ? 0 : vlanId.hashCode());
        result = prime * result + vlanTag;
        return result;
    }

    /**
     * Compares field by field, in the same order as hashCode, and returns false at the first
     * difference. Strings and the Calendar use null-safe equals, and ints use ==. Two entries with
     * null ids and otherwise equal fields count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a subclass instance never equals a plain IPEntry, even with
        // identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail, because the class test above matched exactly.
        IPEntry other = (IPEntry) obj;
        if (dnsName == null) {
            if (other.dnsName != null) {
                return false;
            }
        } else if (!dnsName.equals(other.dnsName)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (ipv4Address == null) {
            if (other.ipv4Address != null) {
                return false;
            }
        } else if (!ipv4Address.equals(other.ipv4Address)) {
            return false;
        }
        if (ipv4NetMask == null) {
            if (other.ipv4NetMask != null) {
                return false;
            }
        } else if (!ipv4NetMask.equals(other.ipv4NetMask)) {
            return false;
        }
        if (ipv6Address == null) {
            if (other.ipv6Address != null) {
                return false;
            }
        } else if (!ipv6Address.equals(other.ipv6Address)) {
            return false;
        }
        if (ipv6IfName == null) {
            if (other.ipv6IfName != null) {
                return false;
            }
        } else if (!ipv6IfName.equals(other.ipv6IfName)) {
            return false;
        }
        if (ipv6PrefixLength != other.ipv6PrefixLength) {
            return false;
        }
        if (ipv6Status != other.ipv6Status) {
            return false;
        }
        // Calendar.equals also compares calendar settings such as the time zone, so the same
        // instant held in two different zones makes the entries unequal.
        if (ipv6StatusTimeStamp == null) {
            if (other.ipv6StatusTimeStamp != null) {
                return false;
            }
        } else if (!ipv6StatusTimeStamp.equals(other.ipv6StatusTimeStamp)) {
            return false;
        }
        if (ltuNumber != other.ltuNumber) {
            return false;
        }
        if (pbcNumber != other.pbcNumber) {
            return false;
        }
        if (pbxNumberLevel0 != other.pbxNumberLevel0) {
            return false;
        }
        if (pbxNumberLevel1 != other.pbxNumberLevel1) {
            return false;
        }
        if (pbxNumberLevel2 != other.pbxNumberLevel2) {
            return false;
        }
        if (slotNumber != other.slotNumber) {
            return false;
        }
        if (typeOfAddress != other.typeOfAddress) {
            return false;
        }
        if (typeOfConfig != other.typeOfConfig) {
            return false;
        }
        if (typeOfConfigIpv6 != other.typeOfConfigIpv6) {
            return false;
        }
        if (vlanId == null) {
            if (other.vlanId != null) {
                return false;
            }
        } else if (!vlanId.equals(other.vlanId)) {
            return false;
        }
        if (vlanTag != other.vlanTag) {
            return false;
        }
        return true;
    }

    /**
     * Lists every field including id; the timestamp prints through Calendar.toString rather than
     * as a formatted date.
     */
    @Override
    public String toString() {
        return "IPEntry [id=" + id + ", pbxNumberLevel0=" + pbxNumberLevel0 + ", pbxNumberLevel1=" + pbxNumberLevel1 + ", pbxNumberLevel2=" + pbxNumberLevel2
                + ", ltuNumber=" + ltuNumber + ", pbcNumber=" + pbcNumber + ", slotNumber=" + slotNumber + ", typeOfAddress=" + typeOfAddress + ", typeOfConfig="
                + typeOfConfig + ", typeOfConfigIpv6=" + typeOfConfigIpv6 + ", ipv4Address=" + ipv4Address + ", ipv4NetMask=" + ipv4NetMask + ", ipv6Address="
                + ipv6Address + ", ipv6PrefixLength=" + ipv6PrefixLength + ", ipv6IfName=" + ipv6IfName + ", dnsName=" + dnsName + ", vlanTag=" + vlanTag
                + ", vlanId=" + vlanId + ", ipv6Status=" + ipv6Status + ", ipv6StatusTimeStamp=" + ipv6StatusTimeStamp + "]";
    }
}
