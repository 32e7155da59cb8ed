/* Replacement of the client's HTTP library. */
package com.welvaren.xutils;

public class ResponseInfo {
	public final String result;

	public ResponseInfo(String result) {
		this.result = result;
	}
}
