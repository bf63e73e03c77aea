/*
 * Checked exception for the action layer, built from a message alone or a message with its cause.
 */
package com.d3.bi.basecommon.exception;

/**
 * 
 * Action层异常
 * 
 */
public class ActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActionException(String message) {
		super(message);
	}

	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
