/*
 * Builds random 16-character ids from lower-case letters and digits.
 */
package com.mirono.newmobilestore.statistics;

import java.util.Random;

/**
 * Random ids.
 */
public class MyStringUtil {

	/**
	 * 16 random letters and digits.
	 */
	public static String getRandomString() {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		Random r = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			// nextInt(36) gives an index from 0 to 35, so each of the 36 characters can be picked
			// with equal chance.
			sb.append(chars.charAt(r.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
