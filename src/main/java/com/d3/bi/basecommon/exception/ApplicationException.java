/*
 * Checked exception for a broken business rule, carrying only a message.
 */
package com.d3.bi.basecommon.exception;

/**
 * 
 * 业务规则异常
 * 
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}
}
