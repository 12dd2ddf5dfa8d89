// The Youdao ad network behind this wrapper is not joined: it loads no splash ad and puts no ads into the lists.
package com.ralnevio.v4.ads;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

public class YoudaoAdManager {

	private static YoudaoAdManager instance;

	public static synchronized YoudaoAdManager getInstance() {
		if (instance == null) {
			instance = new YoudaoAdManager();
		}
		return instance;
	}

	public void loadSplash(Activity activity) {
	}

	public void closeSplash() {
	}

	public void handleClick(ImageView adView) {
	}

	/**
	 * @return the adapter that the list shows: the video adapter itself, with no ads placed every
	 *         interval rows
	 */
	public ListAdapter createRecommendAdapter(Activity activity, BaseAdapter adapter, int interval) {
		return adapter;
	}

	public void refreshRecommend(Activity activity) {
	}

	public void destroyRecommend() {
	}

	/**
	 * @return the adapter that the grid shows: the star adapter itself, with no ads placed every
	 *         interval cells
	 */
	public ListAdapter createStarAdapter(Activity activity, BaseAdapter adapter, int interval) {
		return adapter;
	}

	public void refreshStar(Activity activity) {
	}

	public void destroyStar() {
	}
}
