package com.fennora.soco.portal.soco2host;

import java.io.Serializable;

/**
 * 
 * This bean classes  helps to have the returned Properties and its values from JSP
 *	to client side.
 */
public class RecoveryHD_Results implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int retValCreateHD;
	
	public int getRetValCreateHD() {
		return retValCreateHD;
	}

	public void setRetValCreateHD(int property) {
		this.retValCreateHD = property;
	}

}
