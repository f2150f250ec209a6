/*
 * Value object holding six int coordinates: three PBX levels, LTU, PBC and address type. Together
 * they identify an IP entry. Because it implements IPEntryPKInterface, IPEntryTools methods that
 * take that interface accept it, such as getIPEntryId and isPbxIgnored. All six fields take part
 * in equals and hashCode. The setters change fields that feed hashCode, so an instance must not be
 * changed while it is a key in a hash-based collection.
 */
package com.fennora.ngs.domain;

import java.io.Serializable;

/**
 * IPEntry primary key
 * 
 */
public class IPEntryPK implements IPEntryPKInterface, Serializable {

	/**
	 * Kept fixed so serialized keys stay compatible; changing it makes earlier serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * IPEntryTools.isPbxIgnored treats all three PBX levels equal to -1 as "PBX ignored", and -1
	 * is also DEFAULT_PBX; the no-arg constructor leaves every field at 0 instead.
	 */
	private int pbxNumberLevel0;
	private int pbxNumberLevel1;
	private int pbxNumberLevel2;
	private int ltuNumber;
	private int pbcNumber;
	private int typeOfAddress;

	/**
	 * Constructor
	 */
	public IPEntryPK() {
	}

	/**
	 * Constructor
	 * 
	 * @param pbxNumberLevel0
	 *            - pbx number level 0
	 * @param pbxNumberLevel1
	 *            - pbx number level 1
	 * @param pbxNumberLevel2
	 *            - pbx number level 2
	 * @param ltuNumber
	 *            LTU number
	 * @param pbcNumber
	 *            PBC number
	 * @param typeOfAddress
	 *            type of address
	 */
	public IPEntryPK(final int pbxNumberLevel0, final int pbxNumberLevel1,
			final int pbxNumberLevel2, final int ltuNumber, final int pbcNumber,
			final int typeOfAddress) {
		this.pbxNumberLevel0 = pbxNumberLevel0;
		this.pbxNumberLevel1 = pbxNumberLevel1;
		this.pbxNumberLevel2 = pbxNumberLevel2;
		this.ltuNumber = ltuNumber;
		this.pbcNumber = pbcNumber;
		this.typeOfAddress = typeOfAddress;
	}

	@Override
	public final String toString() {
		// Gives e.g. "IPEntryPK [ltuNumber=3, pbcNumber=10, pbxNumberLevel0=-1, ...]" with fields
		// in alphabetical rather than constructor order; the dash-separated id comes from
		// IPEntryTools.getIPEntryId.
		return "IPEntryPK" + " [ltuNumber=" + this.ltuNumber
				+ ", pbcNumber=" + this.pbcNumber + ", pbxNumberLevel0="
				+ this.pbxNumberLevel0 + ", pbxNumberLevel1="
				+ this.pbxNumberLevel1 + ", pbxNumberLevel2="
				+ this.pbxNumberLevel2 + ", typeOfAddress="
				+ this.typeOfAddress + "]";
	}

	@Override
	public final int getPbxNumberLevel0() {
		return pbxNumberLevel0;
	}

	@Override
	public final void setPbxNumberLevel0(final int pbxNumberLevel0) {
		this.pbxNumberLevel0 = pbxNumberLevel0;
	}

	@Override
	public final int getPbxNumberLevel1() {
		return pbxNumberLevel1;
	}

	@Override
	public final void setPbxNumberLevel1(final int pbxNumberLevel1) {
		this.pbxNumberLevel1 = pbxNumberLevel1;
	}

	@Override
	public final int getPbxNumberLevel2() {
		return pbxNumberLevel2;
	}

	@Override
	public final void setPbxNumberLevel2(final int pbxNumberLevel2) {
		this.pbxNumberLevel2 = pbxNumberLevel2;
	}

	@Override
	public final int getLtuNumber() {
		return this.ltuNumber;
	}

	@Override
	public final void setLtuNumber(final int ltuNumber) {
		this.ltuNumber = ltuNumber;

	}

	@Override
	public final int getPbcNumber() {
		return this.pbcNumber;
	}

	@Override
	public final void setPbcNumber(final int pbcNumber) {
		this.pbcNumber = pbcNumber;
	}

	@Override
	public final int getTypeOfAddress() {
		return typeOfAddress;
	}

	@Override
	public final void setTypeOfAddress(final int typeOfAddress) {
		this.typeOfAddress = typeOfAddress;
	}

	@Override
	public final int hashCode() {
		// The 31-multiplier hash covers the six fields in the same order that equals checks them,
		// and int overflow wraps silently; with all fields 0 the result is 31^6 = 887503681.
		final int prime = 31;
		int result = 1;
		result = prime * result + ltuNumber;
		result = prime * result + pbcNumber;
		result = prime * result + pbxNumberLevel0;
		result = prime * result + pbxNumberLevel1;
		result = prime * result + pbxNumberLevel2;
		result = prime * result + typeOfAddress;
		return result;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so a subclass instance is never equal to an IPEntryPK with the
		// same numbers; equals and hashCode are final, so subclasses cannot change this.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final IPEntryPK other = (IPEntryPK) obj;
		// Fields are compared one by one and the first mismatch returns false; true only when all
		// six match.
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
		if (typeOfAddress != other.typeOfAddress) {
			return false;
		}
		return true;
	}

}
