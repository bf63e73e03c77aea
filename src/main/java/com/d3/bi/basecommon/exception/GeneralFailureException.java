/*
 * Unchecked system failure that carries both a message and the cause that triggered it.
 */
package com.d3.bi.basecommon.exception;

/**
 * 
 * 系统异常
 * 
 */
public class GeneralFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GeneralFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
