package com.ralnevio.v4.ad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the given bytes as 32 lowercase hex characters. Passwords and request signatures are sent
 * in this form.
 */
public class SignatureEncoder {

	public static String encode(byte[] data) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
}
