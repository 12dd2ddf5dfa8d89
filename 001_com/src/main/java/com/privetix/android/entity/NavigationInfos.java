/*
 * Keeps one lazily created instance whose construction sends an asynchronous GET for an init page
 * picked by PrivetixApplication.APP_ID; NavigationResponseHandler hands a non-null body to
 * onInitLoaded, which is empty here.
 */
package com.privetix.android.entity;

import android.util.Log;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.http.HttpUtils;

public class NavigationInfos {

	/**
	 * singleton instance
	 */
	public static NavigationInfos instance = null;

	/**
	 * Get the instance of NavigationInfos
	 */
	public static NavigationInfos getInstance() {

		if (null == instance) {
			instance = new NavigationInfos();
		}
		return instance;
	}

	private NavigationInfos() {
		loadInit();
	}

	
	/**
	 * The request is sent each time the private constructor runs, which getInstance does only
	 * while instance is null.
	 */
	private void loadInit() {
		String url = buildInitUrl();
		Log.e("NavigationInfos", "url == "+url);
		HttpUtils.get(url, null,new NavigationResponseHandler(this));
	}

	protected void onInitLoaded(String string) {
		
	}

	/**
	 * The URL is built from PrivetixApplication.APP_ID.
	 */
	private String buildInitUrl(){
		return "http://m.videoportal.example/mobile/apps/appInit_appid-"+PrivetixApplication.APP_ID+".html";
	}

}
