/*
 * Runs the SCSI_status.pl script twice, with arguments 0 and 1, and parses each run's standard
 * output as XML into a Status object through JAXB. Both results go back in a two-slot array. The
 * class is exposed to browser scripts through DirectWebRemoting under the name SCSIManager.
 */
package com.fennora.soco.portal.devices;

import com.fennora.ngs.service.ExecCmd;
import com.fennora.ngs.service.Resources;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.directwebremoting.annotations.RemoteMethod;
import org.directwebremoting.annotations.RemoteProxy;

/**
 * SCSI module status and validation manager.
 *
 */
@RemoteProxy(name = "SCSIManager")
public class SCSIManager implements SCSIManagerInterface {

	private static final Logger LOG = Logger.getLogger(SCSIManager.class);


	@Override
	@RemoteMethod
	public Status[] getStatus() {
		// Slot 0 holds the result for argument 0 and slot 1 the result for argument 1. A slot
		// stays null when its run or its parse fails, so callers must check each entry.
		Status[] element = new Status[2];
		StringBuffer xmlStr = null;
		StringBuffer xmlStr2 = null;
		// The install directory property is joined directly to the relative script path, so it
		// must end with a path separator for the command to resolve.
		String mCmdInput = Resources.getDbProperties()
		.getProperty("WEBSERVICE_INSTALL_DIR")
		+ "cgi-bin/SCSI_status.pl 0";
		try {
			ExecCmd mTest = new ExecCmd(mCmdInput);
			xmlStr = new StringBuffer(mTest.runStdOut());
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}
		mCmdInput = Resources.getDbProperties()
		.getProperty("WEBSERVICE_INSTALL_DIR")
		+ "cgi-bin/SCSI_status.pl 1";
		try {
			ExecCmd mTest = new ExecCmd(mCmdInput);
			xmlStr2 = new StringBuffer(mTest.runStdOut());
		} catch (Exception e) {
			LOG.error("Command could not be executed: " + mCmdInput);
		}


		try {
			// A new JAXB context is built on every call. If that fails, both slots stay null.
			JAXBContext jc = JAXBContext.newInstance(Status.class);
			Unmarshaller u = jc.createUnmarshaller();

			try {
				// If the first command failed, xmlStr is still null and toString throws here. The
				// catch logs that as an unmarshalling error and leaves slot 0 null.
				element[0] = (Status) u.unmarshal(new StreamSource(
						new StringReader(xmlStr.toString())));
			} catch (Exception e) {
				LOG.error("error unmarshalling: " + xmlStr, e);
			}

			try {
				element[1] = (Status) u.unmarshal(new StreamSource(
						new StringReader(xmlStr2.toString())));
			} catch (Exception e) {
				LOG.error("error unmarshalling: " + xmlStr2, e);
			}
		} catch (Exception ex) {
			LOG.error("JAXBContext failed : ", ex);
		}

		return element;

	}	
}
