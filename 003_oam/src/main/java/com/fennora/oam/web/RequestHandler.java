package com.fennora.oam.web;

import com.fennora.ngs.service.Util;
import com.fennora.oam.web.common.AdminComponentAdapter;
import com.fennora.oam.web.common.AdminMessage;
import com.fennora.oam.web.common.GWGlobal;
import com.fennora.oam.web.swupdate.SWConfigJobService;
import com.fennora.oam.web.swupdate.SWConfigService;
import com.fennora.oam.web.tools.FieldLong;
import com.fennora.oam.web.tools.FieldVString;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

/**
 * Class that takes care about input and output of request implemented under CR
 * solution.
 */
public final class RequestHandler
{
	private static Logger iLOG = Logger.getLogger(RequestHandler.class);

	// Maximum size that will be stored in memory. = 1M
	private static final int MAX_MEMORY_SIZE = 1024 * 1024;

	// Maximum size of upload file = 250M
	private static final long MAX_FILE_SIZE = 1024 * 1024 * 250;

	// Maximum size of request = 250M
	private static final long MAX_REQUEST_SIZE = 1024 * 1024 * 250;

	public static final String UPLOAD_FILE_NAME = new File(System.getProperty("java.io.tmpdir"),
	    "temp_sg_08471462168726").getAbsolutePath();

	private RequestHandler()
	{
	}

	/**
	 * This method react on requests from web client, it gets AdminMessage from
	 * incoming request and also sends AdminMessage to client. The convenient
	 * way from and to AdminMessage is called only when class AdminMessage is
	 * created from incoming request or when result from process request is
	 * printed into response.
	 *
	 * @param request
	 *          HTTP request
	 * @param response
	 *          HTTP response
	 * @param isPost
	 *          indicates if the process is running as the result of a POST reqeust
	 * @param type
	 *          type of request
	 * @throws IOException
	 */
	public static void handle(final HttpServletRequest request, final HttpServletResponse response, final boolean isPost,
	    RequestType type) throws IOException
	{
		boolean isMultipart = ServletFileUpload.isMultipartContent(request);
		boolean isValidSession = false;
		int userRole = AuthService.CAD_ERROR;
		String userName = null;
		final String uri = request.getRequestURI();
		final AdminMessage msg;

		if (isMultipart)
		{
			msg = new AdminMessage();
		}
		else
		{
			msg = new AdminMessage(request);
		}

		// Adding the language option to message
		msg.setParameter(160, new FieldVString(request.getLocale().getLanguage()));

		// Adding the user name and user role to message
		SessionUserData sessUserData = null;

		if (request.getSession(false) != null)
		{
			sessUserData = (SessionUserData) request.getSession(false).getAttribute("PUserData");
		}

		if (sessUserData != null)
		{
			userName = sessUserData.getUserName();
			userRole = sessUserData.getUserRole();
		}

		if (userName == null)
		{
			userName = "";
		}

		if (sessUserData != null && userName != null)
		{
			isValidSession = true;
		}

		msg.setParameter(196653, new FieldVString(userName));
		msg.setParameter(161, new FieldLong(userRole));

		// After user information has been push into message, check it
		// If access is forbidden send back accessError.xsl directly to user
		final boolean accessPermitted = AuthService.isAccessPermit(userRole, type, msg);
		if (!accessPermitted)
		{
			if (iLOG.isInfoEnabled()) iLOG.info("handle() access for userRole=" + userRole + ", type=" + type + " not permitted!");
			type = RequestType.GET_PAGE_REQUEST;
			msg.setParameter(17, new FieldLong(3));
			msg.setParameter(20, new FieldVString("/xsl/accessError.xsl"));
			msg.setParameter(21, new FieldLong(0));
		}

		// Get message from request
		if (isMultipart && accessPermitted)
		{
			handleFileUpload(request, response, msg);
		}

		if ((type == RequestType.SET_FILE_APPLET_REQUEST || type == RequestType.SET_FILE_PAGE_REQUEST) && !isMultipart)
		{
			iLOG.error("Not a multipart request");
		}

		if (iLOG.isDebugEnabled()) iLOG.debug("Message parsed: \n" + msg);

		if (type == RequestType.GET_FILE_PAGE_REQUEST)
		{
			handleFileDownload(request, response, msg);
		}
		else if (uri.endsWith("wbmPolling"))
		{
			if (iLOG.isDebugEnabled()) iLOG.debug("Request: " + uri);

			String output;
			final PrintWriter out = response.getWriter();

			output = GWGlobal.getXMLHeader(msg, null);
			output += "<expired>" + ((isValidSession) ? "no" : "yes") + "</expired>\n";
			output += GWGlobal.getXMLFooter(msg);

			if (iLOG.isDebugEnabled()) iLOG.debug("XML:\n" + output);

			response.setContentType("text/xml");
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Pragma", "no-cache");
			response.setHeader("Expires", "-1");

			out.print(output);
		}
		else
		{
			final PrintWriter out = response.getWriter();
			
			final String output = AdminComponentAdapter.processRequest(msg, type);

			if (type == RequestType.SET_PAGE_REQUEST)
			{
				if (iLOG.isDebugEnabled()) iLOG.debug("HTML:\n" + output);
				response.setContentType("text/html");
			}
			else
			{
				if (iLOG.isDebugEnabled()) iLOG.debug("XML:\n" + output);
				response.setContentType("text/xml");
			}

			// Setting Response Headers to avoid everything to be cached
			response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1
			response.setHeader("Pragma", "no-cache"); // HTTP 1.0
			response.setHeader("Expires", "-1"); // Prevent caching at the proxy
			// server.

			out.print(output);
		}
	}

	/**
	 * Takes AdminMessage and create a file depending on some of AdminMessage
	 * data. And returns it to be downloaded
	 *
	 * @param request
	 * @param response
	 * @param msg
	 * @throws IOException
	 */
	private static void handleFileDownload(final HttpServletRequest request, final HttpServletResponse response, final AdminMessage msg) throws IOException
	{
		final int iBUFSIZE = 500 * 1024; // for example 500Kb
		int length = 0;

		final SWConfigJobService configJobService = SWConfigJobService.getInstance();
		final long jobId = msg.getLongParameter(18);
		final File f = new File(configJobService.getFileNameForExport(jobId));
		final ServletOutputStream op = response.getOutputStream();

		iLOG.info("handle file download");

		response.setContentType("application/octet-stream");
		response.setContentLength((int) f.length());
		response.setHeader("Content-Disposition", "attachment; filename=\"" + configJobService.getFormatedExportFileName(jobId) + "\"");

		final byte[] buf = new byte[iBUFSIZE];
		final DataInputStream in = new DataInputStream(new FileInputStream(f));

		try
		{
			// Read the file and write to outputstream
			while ((in != null) && ((length = in.read(buf)) != -1))
			{
				op.write(buf, 0, length);
			}
		}
		finally
		{
			Util.closeStream(in);
		}
	}

	/**
	 * Takes care of handling file uploads from the browser.
	 *
	 * @param request
	 * @param response
	 * @param msg
	 * @throws IOException
	 */
	private static void handleFileUpload(final HttpServletRequest request, final HttpServletResponse response, final AdminMessage msg) throws IOException
	{
		// Create a factory for disk-based file items
		final String uploadDir = System.getProperty("java.io.tmpdir");
		final DiskFileItemFactory factory = new DiskFileItemFactory();
		RandomAccessFile file = null;

		factory.setSizeThreshold(MAX_MEMORY_SIZE);

		// Configure a repository (to ensure a secure temp location is used)
		factory.setRepository(new File(uploadDir));

		if (iLOG.isInfoEnabled()) iLOG.info("Upload directory: " + uploadDir);

		// Create a new file upload handler
		final ServletFileUpload upload = new ServletFileUpload(factory);

		final ProgressListener progressListener = new ProgressListener()
		{
			private long megaBytes = -1;

			private int uploadedItems = 0;

			public void update(final long pBytesRead, final long pContentLength, final int pItems)
			{
				final long mBytes = pBytesRead / 1048576;

				if (uploadedItems == 0 && megaBytes == -1)
				{
					// First update after starting the upload
					SWConfigService.startUploadJob(pBytesRead, pContentLength);
				}

				if (pItems > uploadedItems || mBytes != megaBytes)
				{
					SWConfigService.updateProgressValues(pBytesRead, pContentLength);
				}
				megaBytes = mBytes;
				uploadedItems = pItems;
			}
		};

		upload.setProgressListener(progressListener);

		// Set upload parameters
		upload.setSizeMax(MAX_REQUEST_SIZE);
		upload.setFileSizeMax(MAX_FILE_SIZE);

		// Parse the request
		try
		{
			@SuppressWarnings("unchecked")
			final List items = upload.parseRequest(request);

			@SuppressWarnings("unchecked")
			final Iterator iter = items.iterator();

			while (iter.hasNext())
			{
				final FileItem item = (FileItem) iter.next();

				if (item.isFormField())
				{
					msg.setParameter(item.getFieldName(), item.getString());

					if (item.getFieldName().equalsIgnoreCase("Cmd"))
					{
						SWConfigJobService.getInstance().setFileTransferJobType(item.getString());
					}
				}
				else
				{
					// The file is always saved with the same name,
					// any old file is overwritten
					SWConfigJobService.getInstance().setFileTransferFileName(item.getName());
					final boolean writeToFile = true;
					if (writeToFile)
					{
						final File uploadedFile = new File(UPLOAD_FILE_NAME);
						item.write(uploadedFile);
					}
					else
					{
						final InputStream uploadedStream = item.getInputStream();

						final byte[] data = item.get();
						file = new RandomAccessFile(UPLOAD_FILE_NAME, "rw");
						if (file != null)
						{
							file.write(data);
							file.close();
						}

						uploadedStream.close();
					}
				}
			}
		}
		catch (final Exception e)
		{
			iLOG.error(e.getMessage(), e);
			throw new IOException("File upload failed", e);
		}
		finally
		{
			if (file != null)
			{
				Util.closeStream(file);
			}
		}
	}

}
