/*
 * Per-thread slots in which CipherUtil lazily caches its ciphers and RSA KeyFactory.
 */
package com.privetix.third.escore;

import java.security.KeyFactory;

import javax.crypto.Cipher;

class CipherHolder {
	Cipher aesCipher;
	Cipher rsaCipher;
	KeyFactory keyFactory;
}
