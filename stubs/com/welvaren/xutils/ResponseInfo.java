/* Replacement of the client's HTTP library, not the library itself. */
package com.welvaren.xutils.c;

/** b: the body. */
public class i {
	public final Object b;

	public i(Object b) {
		this.b = b;
	}
}
