/*
 * Encrypts strings with one random 128-bit AES key, created when the class loads. getEncryptedKey
 * exports that key by RSA-encrypting its Base64 text with the public key embedded there. Both
 * ciphers and the KeyFactory come from a ThreadLocal CipherHolder, so each thread builds and then
 * reuses its own instances. Every encrypted result is returned as a lowercase hex string.
 */
package com.privetix.third.escore;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public final class CipherUtil {
	private static byte[] aesKey;
	private static String aesKeyBase64;

	static {
		try {
			// The static block runs once per class load. If KeyGenerator throws, the exception is
			// printed and both key fields stay null.
			if (aesKey == null) {
				KeyGenerator keyGen = KeyGenerator.getInstance("AES");
				keyGen.init(128);
				aesKey = keyGen.generateKey().getEncoded(); // 128 bit key
				aesKeyBase64 = new String(Base64.encodeBase64(aesKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Base64 text of the AES key is what gets encrypted, not the raw 16 bytes. The result is
	 * the hex form of one RSA block.
	 */
	public static String getEncryptedKey() {
		return encryptRsa(
				aesKeyBase64,
				"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeRF7NHe5JkCNyditknrZsez8niGNUWORAplSvG3EE+aq541RnX9FAmm0ntLuMUvE8i0WkbedE3ycgMmaQH3Vl+ZoOCLcCGr4Q/lz/3Rp89C5zmem1hMpEzwuoY+0A+JbquzXFY2GH/p1waf+Fr+suehvAes8Xc4O/F23ed4FvAQIDAQAB");
	}

	public static String encrypt(String pass) {
		return encryptAes(pass, aesKeyBase64);
	}

	/**
	 * Holds one CipherHolder per thread. Cipher instances keep state between init and doFinal, so
	 * they are not shared across threads.
	 */
	static ThreadLocal cipherHolders = new ThreadLocal();

	/**
	 * A null or blank src is returned unchanged. key must be the Base64 form of an X.509 public
	 * key; parse or cipher failures are rethrown as RuntimeException.
	 */
	private static String encryptRsa(String src, String key) {
		String outStr = src;
		if (outStr != null && outStr.trim().length() != 0) {
			byte[] keyBytes = null;
			try {
				keyBytes = Base64.decodeBase64(key.getBytes("utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			Cipher cipher = null;
			try {
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
				KeyFactory kf = getKeyFactory();
				PublicKey publicK = kf.generatePublic(x509KeySpec);
				cipher = getRsaCipher();
				cipher.init(Cipher.ENCRYPT_MODE, publicK);
			} catch (Exception e) {
				throw new RuntimeException(e);

			}

			byte[] enBytes = null;

			try {
				// Unlike encryptAes, this uses the platform default charset for the plaintext
				// bytes.
				enBytes = cipher.doFinal(src.getBytes());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			outStr = toHexString(enBytes);
		}

		return outStr;
	}

	private static String toHexString(byte[] enBytes) {
		return String.valueOf(Hex.encodeHex(enBytes));
	}

	/**
	 * Decodes the Base64 key back to its 16 bytes, encrypts the UTF-8 bytes of password and
	 * hex-encodes the result. Blank input passes through unchanged, and on any exception the
	 * unencrypted password is returned.
	 */
	private synchronized static String encryptAes(String password, String key) {
		try {
			String outStr = password;
			if (outStr != null && outStr.trim().length() != 0) {
				byte[] keyBytes = Base64.decodeBase64(key.getBytes());
				SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
				Cipher cipher = getAesCipher();
				cipher.init(Cipher.ENCRYPT_MODE, skey);
				// With the provider's default padding, a 5-character ASCII password fills one
				// 16-byte block, giving 32 hex characters.
				byte[] enBytes = cipher.doFinal(password.getBytes("utf-8"));
				outStr = toHexString(enBytes);
			}
			return outStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}

	/**
	 * Each of the three getters creates the thread's holder on first use and fills only the field
	 * it returns.
	 */
	private static KeyFactory getKeyFactory() throws NoSuchAlgorithmException {
		CipherHolder holder = (CipherHolder) cipherHolders.get();
		if (holder == null) {
			holder = new CipherHolder();
			cipherHolders.set(holder);
		}

		if (holder.keyFactory == null) {

			holder.keyFactory = KeyFactory.getInstance("RSA");
		}

		return holder.keyFactory;
	}

	private static Cipher getRsaCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		CipherHolder holder = (CipherHolder) cipherHolders.get();
		if (holder == null) {
			holder = new CipherHolder();
			cipherHolders.set(holder);
		}

		if (holder.rsaCipher == null) {
			holder.rsaCipher = Cipher.getInstance("RSA");
		}
		return holder.rsaCipher;
	}

	private static Cipher getAesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		CipherHolder holder = (CipherHolder) cipherHolders.get();
		if (holder == null) {
			holder = new CipherHolder();
			cipherHolders.set(holder);
		}

		if (holder.aesCipher == null) {
			holder.aesCipher = Cipher.getInstance("AES");
		}
		return holder.aesCipher;
	}

}
