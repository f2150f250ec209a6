/*
 * Holds one shared record of a script job's message, running flag and thread, reached through
 * getInstance. Every caller reads and overwrites the same fields, so a value set by one caller is
 * what the next get returns.
 */
package com.fennora.soco.portal.common;

/**
 * Singleton Class for capturing the
 * sbc script response
 * 
 *
 */

public class SbcResponseObject {

	private  static SbcResponseObject instance = null;
	private  String message;
	private  boolean isJobRunning;
	private  Thread sbcScriptThread;
	protected SbcResponseObject() {
	     // Exists only to defeat instantiation.
	   }
	   
	   /**
	    * Creates the instance on the first call. The class-level lock stops two first callers from
	    * each building their own copy.
	    */
	   public static synchronized SbcResponseObject getInstance() {
	      if(instance == null) {
	         instance = new SbcResponseObject();
	      }
	      return instance;
	   }

	   
	   public Thread getSbcScriptThread() {
			return sbcScriptThread;
		}

		public void setSbcScriptThread(Thread sbcScriptThread) {
			this.sbcScriptThread = sbcScriptThread;
		}

	   public String getMessage()
	   {
		   return message;   
	   }
	   
	   public void setMessage(String message)
	   {
		   this.message = message;
	   }
	   
	   public boolean getIsJobRunning()
	   {
		   return isJobRunning;   
	   }
	   
	   public void setIsJobRunning(boolean isJobRunning)
	   {
		   this.isJobRunning = isJobRunning;
	   }

}
