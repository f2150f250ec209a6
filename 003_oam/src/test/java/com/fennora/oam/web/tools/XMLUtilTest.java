/*
 * Checks XMLUtil's entry format two ways: a job added through SWConfigJobService lands in jobs.xml
 * as an entry that a fresh service instance reads back field by field, and getXmlFromMessage
 * escapes values and leaves out control and status fields, which getXMLStatusFromMessage carries
 * instead.
 */
package com.fennora.oam.web.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.swupdate.SWConfigJob;
import com.fennora.oam.web.swupdate.SWConfigJobService;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The entry layout that SWConfigJobService writes to jobs.xml and reads back.
 */
public class XMLUtilTest
{
	@Test
	public void jobsAreReadBackFromTheirEntries() throws Exception
	{
		// Post-increment takes the service's current static id and advances the counter for the
		// next job.
		SWConfigJob job = new SWConfigJob(SWConfigJobService.jobId++, 2031619L);
		job.setStatus(3L);
		job.setTransferredSize(5L);
		job.setTotalSize(7L);
		SWConfigJobService.getInstance().addJob(job);

		String xml = new String(Files.readAllBytes(Paths.get("/var/opt/webservice/jobs.xml")));
		assertTrue(xml, xml.contains("<entry>\n<jobId>" + job.getId() + "</jobId>\n<jobType>2031619</jobType>\n"));

		// a new service instance reads the file again
		java.lang.reflect.Field self = SWConfigJobService.class.getDeclaredField("self");
		self.setAccessible(true);
		// Setting the private static self field to null through reflection lets getInstance build
		// a new service, so getJob reads the job from the file, not from memory.
		self.set(null, null);
		SWConfigJob back = SWConfigJobService.getInstance().getJob(job.getId());

		assertEquals(2031619L, back.getType());
		assertEquals(3L, back.getStatus());
		assertEquals(5L, back.getTransferredSize());
		assertEquals(7L, back.getTotalSize());
		assertEquals(job.getStartTime(), back.getStartTime());
		SWConfigJobService.getInstance().deleteJob(job.getId());
	}

	@Test
	public void statusAndControlFieldsStayOutOfEntriesAndValuesAreEscaped()
	{
		AdminMessage msg = new AdminMessage();
		msg.setParameter(196610, new FieldVString("a<b&c"));
		msg.setResult(0);

		// Only gwName shows in the entry: the fields setResult adds stay out, and the < and & in
		// the value come out as entities.
		assertEquals("<entry>\n<gwName>a&lt;b&amp;c</gwName>\n</entry>\n", XMLUtil.getXmlFromMessage(msg));
		assertTrue(XMLUtil.getXMLStatusFromMessage(msg).startsWith("<admResult>0</admResult>\n<wbmResult>0</wbmResult>\n"));
	}
}
