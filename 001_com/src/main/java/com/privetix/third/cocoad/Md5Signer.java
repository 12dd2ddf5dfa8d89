/*
 * Produces an MD5 hex signature over a fixed set of request parameters joined with a key string.
 */
package com.privetix.third.cocoad;

import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Signer {
	static String signKey = "SIGN_KEY_PLACEHOLDER";

	public static String signParams(Bundle params) {
		// A null Bundle gives an empty signature.
		if (params == null) {
			return "";
		}
		
		StringBuilder ret = new StringBuilder();
		// Seven keys go in a fixed order, each written as name=value with no separator between
		// pairs, followed by the key. A missing parameter is written as "null".
		ret.append("adtype=").append(params.get("adtype"));
		ret.append("uniqid=").append(params.get("uniqid"));
		ret.append("os=").append(params.get("os"));
		ret.append("pid=").append(params.get("pid"));
		ret.append("sdkv=").append(params.get("sdkv"));
		ret.append("time=").append(params.get("time"));
		ret.append("rnd=").append(params.get("rnd"));
		ret.append(signKey);
		
		return md5(ret.toString());
	}

	public static String md5(String content){
		String res = "";
		
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			
			// getBytes uses the platform default charset.
			messageDigest.update(content.getBytes());
			byte[] byteImage = messageDigest.digest();
			
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < byteImage.length; i++) {
				// Each byte becomes two lowercase hex digits; a value below 16 gets a leading 0,
				// so 0x0a gives "0a" and the whole result is 32 characters.
				if (Integer.toHexString(0xFF & byteImage[i]).length() == 1) {
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & byteImage[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & byteImage[i]));
				}
			}
			
			res = md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the result is the empty string.
			e.printStackTrace();
		}
		
		return res;
	}
}
