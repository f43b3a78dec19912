/*
 * Hashes text with any MessageDigest algorithm and writes each byte as two lower-case hex digits.
 */
package com.mirono.newmobilestore.util;

import java.security.MessageDigest;

/**
 * Message digests as lower-case hex text.
 */
public class LdysHashEncrypt {

	/**
	 * The digest (algorithm e.g. "MD5") of the text's bytes in the charset; null if either is
	 * unknown.
	 */
	public static String doEncrypt(String text, String algorithm, String charset) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(charset))) {
				// & 0xff makes the byte unsigned, so -1 prints "ff" and 1 prints "01" with its
				// leading zero.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
