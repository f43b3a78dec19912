/*
 * The number is trimmed and upper-cased first, so a lower-case x check character is accepted. Any
 * 15-digit form passes unchecked, while the 18-character form must match its weighted sum.
 */
package com.mirono.newmobilestore.util;

/**
 * Checks a resident identity card number: 15 digits, or 17 digits plus a check character that
 * must match the ISO 7064 MOD 11-2 sum of the first 17.
 */
public class IDNumberChecker extends StringUtil {

	public static boolean isLegal(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		// sum % 11 indexes the check table. For example, a sum of 123 gives 2, so the last
		// character must be 'X'.
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}
}
