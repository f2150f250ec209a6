/*
 * Loads three fixed status XML files (CCA, CCB and ADP) into Status objects through JAXB and
 * returns them in a three-slot array in that order. A file that cannot be read or parsed leaves
 * its slot null and is logged only at trace level, so it is silent by default. If the JAXB context
 * cannot be built, all three slots stay null and an error is logged.
 */
package com.fennora.soco.portal.dscxl;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * DSCXL module status and validation manager.
 *
 */
public class DSCXLManager implements DSCXLManagerInterface {

	private static final String CCA_STATUS_XML = "/opt/dscxl/htdocs/CCA_status.xml";
	private static final String CCB_STATUS_XML = "/opt/dscxl/htdocs/CCB_status.xml";
	private static final String ADP_STATUS_XML = "/opt/dscxl/htdocs/ADP_status.xml";
	private static final Logger LOG = Logger.getLogger(DSCXLManager.class);


	public DSCXLManager() {
		//empty constructor.
	}


	@Override
	public Status[] getStatus() {

		// The indexes are fixed: 0 is CCA, 1 is CCB and 2 is ADP. Callers rely on this order.
		Status[] element = new Status[3];

		try {
			JAXBContext jc = JAXBContext.newInstance(Status.class);
			Unmarshaller u = jc.createUnmarshaller();

			// Each file has its own try block, so one bad file does not stop the others from
			// loading.
			try {
				element[0] = (Status) u.unmarshal(new File(CCA_STATUS_XML));
			} catch (JAXBException e) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("exception thrown during load of XML file : " + CCA_STATUS_XML, e);
				}
			}

			try {
				element[1] = (Status) u.unmarshal(new File(CCB_STATUS_XML));
			} catch (JAXBException e) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("exception thrown during load of XML file : " + CCB_STATUS_XML, e);
				}
			}

			try {
				element[2] = (Status) u.unmarshal(new File(ADP_STATUS_XML));
			} catch (JAXBException e) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("exception thrown during load of XML file : " + ADP_STATUS_XML, e);
				}
			}
		} catch (JAXBException ex) {
			LOG.error("JAXBContext failed : ", ex);
		}

		return element;
	}

}
