/*
 * Stand-in for xUtils' HttpException (com.lidroid.xutils.exception.HttpException): why a request failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
