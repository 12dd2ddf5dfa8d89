package com.privetix.third.offerwall;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The data API's event counts (kept in DmPreferences) and the signature of its requests.
 */
class Stats {

    /** Counts one event of that name. */
    static void record(Context context, String event) {
        DmPreferences prefs = DmPreferences.getInstance(context);
        prefs.putInt("stat_" + event, prefs.getInt("stat_" + event, 0) + 1);
    }

    /** MD5 of the parameters sorted by name ("k=v&k=v") followed by the secret key. */
    static String sign(HashMap params) {
        StringBuilder text = new StringBuilder();
        for (Object entry : new TreeMap(params).entrySet()) {
            text.append(entry).append('&');
        }
        text.append(OfferwallConstants.secretKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
