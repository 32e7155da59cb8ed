/* Replacement of the client's HTTP library, not the library itself. */
package com.welvaren.xutils.b;

public class b extends Exception {
	public b(Throwable cause) {
		super(cause);
	}
}
