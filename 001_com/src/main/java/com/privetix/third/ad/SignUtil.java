package com.privetix.third.ad;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Checks the signature of the score server's answers: the server encrypts the SHA-1 of its answer
 * with its private key; decrypt opens that with the server's public key, sha gives the answer's SHA-1.
 */
public class SignUtil {

	private static final String SERVER_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD4DshLREuS7c2bEU2Gnyy7+uUwrkDGD4c82/pVgvEvLjCv8yVi86YxRkRd+rBJHsc8EE01uY0RNh3i6M9ZBE+xhRl31yebs5k12Bq75TOLJqjWhNulbKE2AQnGwQQqXt1qUB+0vJGZrW5RULmY31vUJW3nsCmrx2lFwcmpJpGK2wIDAQAB";

	/** The signed digest, or "" when the signature does not open with the server's key. */
	public static String decrypt(String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base642.decode(SERVER_KEY)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base642.decode(signature.trim())), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** The SHA-1 of the text, in lower-case hex. */
	public static String sha(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
