/*
 * Turns a text into one-line Base64 ciphertext under a key derived by hashing.
 */
package com.dallanex.mcharge;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts a field for the payment service: AES with the MD5 of the key, in Base64. */
class CryptoUtils {
	static String encrypt(String data, String key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// MD5 always gives 16 bytes, so this is AES-128 whatever the length of key.
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
			// Padding fills whole 16-byte blocks: 10 bytes encrypt to 16 and Base64 to 24
			// characters.
			return Base64.encodeToString(c.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, null input included, comes out as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
