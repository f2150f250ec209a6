package com.fennora.soco.portal.soco2host;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 
 *  This class gets the instance of the <CODE>FileUploadProgressListener</CODE>,
 *  for displaying the upload progress.
 */
public class AjaxPortletMultipartResolver {

	private ProgressListener progressListener;

	public ProgressListener getProgressListener() {
		return progressListener;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
}
