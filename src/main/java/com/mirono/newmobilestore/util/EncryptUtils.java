/*
 * Holds a lazily built single instance that turns a text and key into Base64 ciphertext.
 * getInstance is synchronized, so two first calls made at the same time still create only one
 * instance.
 */
package com.mirono.newmobilestore.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values sent to the server: AES/ECB/PKCS5Padding with the first 16 bytes of the key
 * (UTF-8, zero padded), in Base64 without line breaks.
 */
public class EncryptUtils {

	private static EncryptUtils instance;

	public static synchronized EncryptUtils getInstance() {
		if (instance == null) {
			instance = new EncryptUtils();
		}
		return instance;
	}

	/**
	 * null when the text is null or the cipher fails.
	 */
	public String encode(String text, String key) {
		try {
			byte[] k = new byte[16];
			byte[] kb = key.getBytes("UTF-8");
			// Keys shorter than 16 bytes are filled out with zero bytes and longer keys are cut.
			// "abc" becomes its 3 bytes followed by 13 zero bytes, so any two keys that share
			// their first 16 bytes encrypt alike.
			System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
			// NO_WRAP keeps the Base64 on one line, so it can go into a request parameter
			// unchanged.
			return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
