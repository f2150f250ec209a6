/*
 * Getter and setter contract for the six key coordinates; IPEntryPK implements it, and
 * IPEntryTools reads any implementation to build ids, copy keys or check whether the PBX is
 * ignored.
 */
package com.fennora.ngs.domain;

/**
 * IPEntry primary key interface
 * 
 */
public interface IPEntryPKInterface {

	public int getPbxNumberLevel0();

	public void setPbxNumberLevel0(final int pbxNumberLevel0);

	public int getPbxNumberLevel1();

	public void setPbxNumberLevel1(final int pbxNumberLevel1);

	public int getPbxNumberLevel2();

	public void setPbxNumberLevel2(final int pbxNumberLevel2);

	public int getLtuNumber();

	public void setLtuNumber(final int ltuNumber);

	public int getPbcNumber();

	public void setPbcNumber(final int pbcNumber);

	public int getTypeOfAddress();

	public void setTypeOfAddress(final int typeOfAddress);
}
