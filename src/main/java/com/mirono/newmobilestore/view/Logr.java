/*
 * Debug logging entry points whose d overloads accept a message, or a format and arguments, and do
 * nothing with them.
 */
package com.mirono.newmobilestore.view;

final class Logr {

	public static void d(String message) {
	}

	public static void d(String format, Object... params) {
	}
}
