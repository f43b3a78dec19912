/*
 * A checked exception whose only content is its message.
 */
package com.mirono.newmobilestore.util;

/**
 * A failure that AsyncTaskBase reports to the user with its message.
 */
public class MyException extends Exception {

	public MyException(String message) {
		super(message);
	}
}
