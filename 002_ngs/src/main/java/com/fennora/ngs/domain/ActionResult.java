package com.fennora.ngs.domain;

import java.io.Serializable;

/**
 * Result of an action: "Success", "Warning" or "Error" ("" until set), and a message key.
 */
public class ActionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result = "";

	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
