package com.privetix.third.cocoad;

/**
 * An ad error: its code (2000 no network, 2002 empty answer, 2005-2007 show errors, ...) and message.
 */
public class CcExp extends Exception {

	private final int errorCode;

	private final String errorMsg;

	public CcExp(int errorCode, String errorMsg) {
		super(errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
