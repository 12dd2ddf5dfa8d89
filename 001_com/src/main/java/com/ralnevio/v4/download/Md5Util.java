/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters. It
 * returns null when hashing throws, including for null input. The input bytes use the platform
 * default charset.
 */
package com.ralnevio.v4.download;

import java.security.MessageDigest;

public class Md5Util {
	
	public static final String md5(final String str) { 
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
            'A', 'B', 'C', 'D', 'E', 'F' }; 
		try {
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");

			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char[] stri = new char[j * 2];

			for (int i = 0, k = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte gives two characters, high nibble first, so 0xA3 becomes A then 3.
				stri[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
				stri[(k++)] = hexDigits[(byte0 & 0xF)]; 
			} 
			return new String(stri); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
		return null; 
	} 

}
