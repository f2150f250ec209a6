package com.fennora.soco.portal.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * StandAloneManager as the stand-alone page switches the mode through DWR, on the stand-in's
 * standalone_operation.
 */
public class StandAloneManagerTest {

	@Test
	public void enableAndDisableChangeTheStatus() {
		boolean was = StandAloneManager.checkStatus();
		try {
			StandAloneManager.enableSam();
			assertTrue(StandAloneManager.checkStatus());
			StandAloneManager.disableSam();
			assertFalse(StandAloneManager.checkStatus());
		} finally {
			if (was) {
				StandAloneManager.enableSam();
			}
		}
	}
}
