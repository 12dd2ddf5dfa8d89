package com.privetix.aprsdk;

import android.util.Base64;

import java.util.UUID;

public class StringUtil {

	public static String bytes2base64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String uuid() {
		return UUID.randomUUID().toString();
	}
}
