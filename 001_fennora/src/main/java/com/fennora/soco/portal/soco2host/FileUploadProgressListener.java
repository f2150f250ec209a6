package com.fennora.soco.portal.soco2host;

import java.text.NumberFormat;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 
 *  This class gets the current upload status of the file for
 *  showing the file upload progressBar in the browser front-side .
 */
public class FileUploadProgressListener implements ProgressListener {
	private volatile long bytesTransferred = 0;
	private volatile long fileSize = -100;
	private long tenKBRead = -1;

	public String getFileUploadStatus() {
		String per = NumberFormat.getPercentInstance().format(
				bytesTransferred / (double) fileSize);
		return per.substring(0, per.length() - 1);

	}

	/**
	 * The method is invoked, when a part of an uploaded file is
	 * retrieved. It records the bytes read and the content length,
	 * updating only once per 10 KB block.
	 * @param bytesRead
	 *            - The total number of bytes, which have been read so far.
	 * @param contentLength
	 *            - The total number of bytes, which are being read.
	 * @param items
	 *            - The number of the field, which is currently being read.
	 */
	public void update(long bytesRead, long contentLength, int items) {


		/* Receiving data */
		long tenKB = bytesRead / 10240;

		if (this.tenKBRead == tenKB) {
			return;
		}

		this.tenKBRead = tenKB;
		this.bytesTransferred = bytesRead;

		if (this.fileSize != contentLength) {
			this.fileSize = contentLength;
		}
	}// update
}
