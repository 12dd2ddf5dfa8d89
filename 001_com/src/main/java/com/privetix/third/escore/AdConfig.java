package com.privetix.third.escore;

import android.net.Uri;

/**
 * The SDK's state and the names of its saved records. The app's ids start as "" (read with ==)
 * until DeviceUtils.loadAppConfig reads the manifest's meta-data.
 */
public class AdConfig {
	public static String coopInfo = "";
	public static String configKey = "";
	public static String imsi = "";
	public static String appChannel = "";
	public static String appKey = "";
	public static String appId = "";
	public static String devId = "";
	public static String errorTip = "errorTip";
	public static String recordKey = "recordKey";
	public static String timestampKey = "timestampKey";
	public static String statKey = "statKey";
	public static String addScoreFailedKey = "addScoreFailedKey";
	public static String addScoreErrorKey = "addScoreErrorKey";
	public static String addScoreExceptionKey = "addScoreExceptionKey";
	public static String recordKeyP = "recordKeyP";
	public static String recordKeyQ = "recordKeyQ";
	public static String recordKeyR = "recordKeyR";
	public static String recordKeyS = "recordKeyS";
	public static String recordKeyT = "recordKeyT";
	public static String recordKeyU = "recordKeyU";
	public static String recordKeyV = "recordKeyV";
	public static String recordKeyW = "recordKeyW";
	public static String recordKeyX = "recordKeyX";
	public static String recordKeyY = "recordKeyY";
	public static String recordKeyZ = "recordKeyZ";
	public static final String KEY_RECORD_1 = "key_record_1";
	public static final String KEY_RECORD_2 = "key_record_2";
	public static final String KEY_RECORD_3 = "key_record_3";
	public static final String KEY_RECORD_4 = "key_record_4";
	public static final String KEY_RECORD_5 = "key_record_5";
	public static final String KEY_RECORD_6 = "key_record_6";
	public static final String KEY_RECORD_7 = "key_record_7";
	public static final String KEY_RECORD_8 = "key_record_8";
	public static final String KEY_RECORD_9 = "key_record_9";
	public static final String KEY_RECORD_10 = "key_record_10";
	public static final String KEY_RECORD_11 = "key_record_11";
	public static final String KEY_RECORD_12 = "key_record_12";
	public static final String KEY_RECORD_13 = "key_record_13";
	public static boolean started;
	public static Uri apnUri = Uri.parse("content://telephony/carriers/preferapn");
	public static int signStatus;
	public static int downloadFlag;
	public static int pageLogMode;
	public static int resultSize;
	public static int pageCount;
	public static int adCount;
	public static int signMode;
	/** The ad whose web page AdWebActivity shows. */
	public static AdTask clickedAd;
}
