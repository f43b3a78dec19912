/*
 * A mutable holder; body is an Object, so readers cast it.
 */
package com.dallanex.mcharge;

/** A reply of the payment service: the request's type and the reply text. */
public class HttpResult {
	public int type;
	public Object body;
}
