package com.privetix.aprsdk;

/**
 * 汇报内容数据: what the app tells the report SDK about itself, for the records' header.
 */
public interface ApSdkCallback {

	int getGameId();

	String getUserId();

	String getRecNowAddonVer();

	String getRecNowLoaderVer();

	String getAppVersoin();
}
