/*
 * Mutable bean of four independent virtual-machine support flags, all starting false. Nothing here
 * keeps them mutually exclusive, so callers decide which combination to set.
 */
package com.fennora.soco.portal.soco2host.model;

public class VirtualMachineSupportInfo  {
	/**
	 * The fields have package access, so classes in this package can change them without using the
	 * setters.
	 */
	boolean isSupportedVM = false;
	boolean nonNestingSupportVM = false;
	boolean nonHWVirtSupportVM = false;
	boolean nonSupportedVM = false;

	public boolean isIsSupportedVM() {
		return isSupportedVM;
	}
	public void setIsSupportedVM(boolean isSupportedVM) {
		this.isSupportedVM = isSupportedVM;
	}
	public boolean isNonNestingSupportVM() {
		return nonNestingSupportVM;
	}
	public void setNonNestingSupportVM(boolean nonNestingSupportVM) {
		this.nonNestingSupportVM = nonNestingSupportVM;
	}
	public boolean isNonHWVirtSupportVM() {
		return nonHWVirtSupportVM;
	}
	public void setNonHWVirtSupportVM(boolean nonHWVirtSupportVM) {
		this.nonHWVirtSupportVM = nonHWVirtSupportVM;
	}
	public boolean isNonSupportedVM() {
		return nonSupportedVM;
	}
	public void setNonSupportedVM(boolean nonSupportedVM) {
		this.nonSupportedVM = nonSupportedVM;
	}

}
