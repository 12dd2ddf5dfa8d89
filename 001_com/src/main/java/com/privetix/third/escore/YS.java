/*
 * Singleton that holds the context and notifier used when initializing the SDK. initInstance
 * passes them, with the given ids, to EscoreSdk.initSdk, and the result goes to that notifier.
 * getInstance overwrites both fields on every call, so the notifier belongs to the latest caller.
 * The class also holds the ad image flags and wall page-type constants used by other classes.
 */
package com.privetix.third.escore;

import android.content.Context;

public class YS {
	public static final int ADIMAGE_FLAG_PLAQUE_VERTICAL = 3;
	public static final int ADIMAGE_FLAG_PLAQUE_CROSS = 2;
	/**小型积分墙的标识，将在WActivity中使用*/
	public static final int PAGE_TYPE_LIST_SMALL = 0;
	/**大型积分墙的标识，将在WActivity中使用*/
	public static final int PAGE_TYPE__LIST_BIG = 1;
	/**宫格广告墙的标识，将在WActivity中使用*/
	public static final int PAGE_TYPE_GRID = 2;
	public static YS instance = null;
	private YS(){}
	private Context context = null;
	private Notifier updateScordNotifier = null;
	public static YS getInstance(Context atcx,Notifier notifier){
		if(instance == null) instance = new YS();
		instance.setContext(atcx);
		// Unlike PS, a null notifier replaces the stored one here.
		instance.setUpdateScordNotifier(notifier);
		return instance;
	}
	private void setContext(Context atcx) {
		context = atcx;
	}
	private void setUpdateScordNotifier(Notifier notifier) {
		updateScordNotifier = notifier;
	}
	public Notifier getUpdateScordNotifier() {
		return updateScordNotifier;
	}
	/**
	 * 初始化sdk，结果通过 updateScordNotifier 回调。
	 * */
	public void initInstance(String appId,String appKey,String devId,String appChannel) {
		EscoreSdk.initSdk(appId, appKey, devId, appChannel, context, updateScordNotifier);
	}
	/**
	 * 应用关闭时调用
	 * */
	public void recordAppClose(){
		EscoreSdk.recordAppClose();
		// After the close is recorded, the JVM is asked to run garbage collection.
		System.gc();
	}
	/**
	 * 设置合作信息
	 * */
	public void setCoopInfo(String coopInfo){
		// Writes a static field, so the value is shared by all later readers of AdConfig.
		AdConfig.coopInfo = coopInfo;
	}
}
