package com.cyravio.core;

import android.app.Activity;

import com.cyravio.activity.BoxInitCallback;
import com.cyravio.constant.Constants;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.thread.pool.TaskExecutor;
import com.cyravio.util.SpUtil;

import java.util.List;

/**
 * The box's ads: the app wall's ads (type 5), shown as a grid over the app by BoxDActivity, with
 * the box's own app key.
 */
public class BoxBusiness extends CommonBusiness<AppWallAdInfo> {

	/** Where the box keeps its app key (SpUtil: file, key, group). */
	public static final String PREF_FILE = "box_da_appkey";
	public static final String PREF_KEY = "box_appkey";

	private static BoxBusiness instance;

	volatile List<AppWallAdInfo> ads;

	private BoxBusiness() {
		super(AppWallBusiness.AD_TYPE);
	}

	public static synchronized BoxBusiness getInstance() {
		if (instance == null) {
			instance = new BoxBusiness();
		}
		return instance;
	}

	public int getAdType() {
		return adType;
	}

	/** Keeps the box's app key. */
	public void init(Activity activity, String appKey) {
		SpUtil.putString(activity, PREF_FILE, PREF_KEY, Constants.BOX_APP_KEY, appKey);
	}

	/**
	 * Loads the box's ads in the background and hands them to the callback on the main thread
	 * (null when they did not load); useCache hands the last loaded list at once, if there is one.
	 */
	public void loadAds(Activity activity, BoxInitCallback callback, boolean useCache) {
		if (useCache && ads != null) {
			callback.onAdsLoaded(ads);
			return;
		}
		TaskExecutor.execute(new BoxLoadTask(this, activity, callback));
	}
}
