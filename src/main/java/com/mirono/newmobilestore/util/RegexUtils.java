/*
 * Tests text against patterns that must cover the whole string, and null always gives false.
 */
package com.mirono.newmobilestore.util;

/**
 * Number format checks.
 */
public class RegexUtils {

	/**
	 * Digits only, at least one.
	 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	/**
	 * A whole number above zero, without leading zeros.
	 */
	public static boolean isPositiveInteger(String s) {
		// "10" passes, while "0", "007" and "-3" fail.
		return s != null && s.matches("[1-9]\\d*");
	}
}
