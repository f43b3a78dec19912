/*
 * Adds a blank check and an e-mail check on top of the inherited checks, delegating to StringUtil
 * and IDNumberChecker.
 */
package com.mirono.newmobilestore.util;

/**
 * Form checks; the mobile number and identity card checks are those of StringUtil and
 * IDNumberChecker.
 */
public class StringUntil extends IDNumberChecker {

	public static boolean isEmpty(String s) {
		return isNullOrWhitespaces(s);
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isIDSystem(String s) {
		return isLegal(s);
	}
}
