package com.fennora.soco.portal.dscxl;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

/**
 * DSCXLManager.getStatus as its DWR call runs it, on the stand-in's front panel files.
 */
public class DSCXLManagerTest {

	@Test
	public void theThreeModulesComeInTheirSlots() {
		Status[] st = new DSCXLManager().getStatus();
		assertEquals(3, st.length);
		assertEquals(BigInteger.valueOf(8), st[0].getSTATUS7SEG());
		assertEquals(BigInteger.valueOf(3), st[1].getSTATUS7SEG());
		assertEquals(BigInteger.ZERO, st[2].getSTATUSRDY());
	}
}
