/*
 * Unchecked exception that the parser and the client throw with a message naming the failing URL
 * or address.
 */
package com.branovik.service.api.exception;

/**
 * <pre>
 * 描述：服务管理异常
 * </pre>
 */
public class ServiceManagerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceManagerException(String message) {
		super(message);
	}
}
