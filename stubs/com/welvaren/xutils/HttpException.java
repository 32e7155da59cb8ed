/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
