/*
 * Hashes with MD5 through LdysHashEncrypt, passing the charset by name, and gives null on failure.
 */
package com.mirono.newmobilestore.util;

import java.nio.charset.Charset;

/**
 * MD5 in lower-case hex (LdysHashEncrypt).
 */
public class MD5 {

	public String hexString(String text, Charset charset) {
		return LdysHashEncrypt.doEncrypt(text, "MD5", charset.name());
	}
}
