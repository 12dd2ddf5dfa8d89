package com.privetix.third.cocoad;

/**
 * Names of the report parameters.
 */
public class UrlParams {

	public static final String HMSF = "hmsf";
	public static final String HASHCODE = "hashcode";
	public static final String PACKAGE_NAME = "packagename";
	public static final String DURATION = "dur";
	public static final String DOWNLOAD_SUCCESS = "success";
	public static final String KEY_APP_ID = "appid";
	public static final String KEY_PACKAGE_NAME = "pkg";
	public static final String KEY_URL = "url";
	public static final String KEY_TYPE = "type";
	public static final String KEY_VERSION_NAME = "vern";
	public static final String KEY_VERSION_CODE = "verc";
	public static final String KEY_ERROR_CODE = "err";
}
