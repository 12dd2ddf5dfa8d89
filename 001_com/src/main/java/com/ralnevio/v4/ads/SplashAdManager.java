package com.ralnevio.v4.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyravio.core.CustomRelativelayout;
import com.cyravio.core.DiyAdBusiness;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.Material;
import com.cyravio.core.SplashAdListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

/**
 * The bayi ads: the list that the ad SDK fetches at the start, shown as native rows in the video
 * and star lists and as a start ad over the splash.
 */
public class SplashAdManager {

	/** The app's key at the bayi ad server. */
	private static final String APP_KEY = "YOUR_APP_KEY";

	private static SplashAdManager instance;

	volatile List<DiyAdInfo> ads;
	volatile boolean loaded;

	public static synchronized SplashAdManager getInstance() {
		if (instance == null) {
			instance = new SplashAdManager();
		}
		return instance;
	}

	public void initSdk(Context context) {
		DiyAdBusiness.getInstance().init(context, APP_KEY);
	}

	/** Fetches the ads in the background; isLoaded() turns true when they are in. */
	public void fetchAds(Context context) {
		new Thread(new AdFetchTask(this, context.getApplicationContext())).start();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public List<DiyAdInfo> getAds() {
		return ads;
	}

	/**
	 * Shows one of the fetched ads, picked at random, over the whole activity by its largest image.
	 * Without ads the listener hears that none loaded; a click acts on the ad and dismisses it.
	 */
	public void loadSplashAd(Activity activity, SplashAdListener listener) {
		List<DiyAdInfo> list = ads;
		if (!loaded || list == null || list.isEmpty()) {
			listener.onSplashLoadFailed();
			return;
		}
		DiyAdInfo info = list.get(new Random().nextInt(list.size()));
		String imageUrl = info.getIconUrl();
		int area = 0;
		for (Material material : info.getMaterialList()) {
			if (material.getWidth() * material.getHeight() > area) {
				area = material.getWidth() * material.getHeight();
				imageUrl = material.getImageUrl();
			}
		}
		CustomRelativelayout layout = new CustomRelativelayout(activity);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(imageUrl, image);
		layout.setCustomClickResponse(new SplashAdClickResponse(listener));
		layout.setDiyAdInfo(info);
		activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onSplashPresent();
	}
}
