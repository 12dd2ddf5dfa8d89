/*
 * Singleton for interstitial ads. getInstance creates one instance and, on every call, rebinds the
 * context and preferences; it replaces the notifier only when one is given. getPlaque asks
 * PlaqueAd for an ad only when the stored "plaqueShow" flag is set. preloadingPlaque first
 * initializes through YS when no device uuid exists, and otherwise preloads directly.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.SharedPreferences;

public class PS {
	
	public static PS instance = null;

	Context context = null;
	private SharedPreferences prefs;
	Notifier updateScordNotifier = null;
	
	
	public static PS getInstance(Context context, Notifier updateScoreNotifier){
		if(instance == null) {
			instance = new PS();
		}
		// Later calls use whichever context was passed most recently.
		instance.setContext(context);
		instance.prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", android.app.Activity.MODE_PRIVATE);
		// A null notifier keeps the one passed earlier.
		if(updateScoreNotifier != null) instance.setUpdateScordNotifier(updateScoreNotifier);
		return instance;
	}

	private void setContext(Context context2) {
		context = context2;
		
	}

	private void setUpdateScordNotifier(Notifier updateScoreNotifier) {
		this.updateScordNotifier = updateScoreNotifier;
		
	}

	/**
	 * 获取插屏广告，仅在服务器下发的插屏开关（plaqueShow）打开时生效。
	 */
	public void getPlaque(int adImageFlag) {
		// If the key is missing it defaults to "0", so no ad is requested until a different value
		// is stored.
		String show = prefs.getString("plaqueShow", "0");
		if(show != null && !show.equals("0")) PlaqueAd.getPlaque(context, adImageFlag, updateScordNotifier);
	}

	public Notifier getUpdateScordNotifier() {
		return updateScordNotifier;
	}

	/**
	 * 预加载插屏广告；尚无 uuid 时先初始化 SDK，再在回调中预加载。
	 */
	public void preloadingPlaque(int adImgType) {
		// A null or empty uuid means initialization comes first; the PlaquePreloadNotifier carries
		// this instance and the image type into the init callback.
		if(DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")){
			YS.getInstance(context, new PlaquePreloadNotifier(this,adImgType)).initInstance("","","","");
		}else{
			PlaqueAd.preloadingPlaque(context, adImgType,updateScordNotifier);
		}
	}

}
