/*
 * Adds a full-screen ad view over the host activity using values from the launch extras, and
 * swallows the back key so the ad cannot be dismissed with it. init reads the key, height, ad and
 * closable flag. If the key is empty or the ad is missing, the activity finishes instead of
 * showing anything.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyravio.constant.Constants;
import com.cyravio.core.FullScreenView;
import com.cyravio.model.bean.FullScreenAdInfo;

public class FullScreenActivityLogic implements IFullScreenActivity {

	private void init(Activity activity) {
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw, so a launch must always carry extras.
		Bundle bundle = activity.getIntent().getExtras();
		String key = bundle.getString(Constants.AD_TITLE);
		// The height falls back to 288 when the extra is absent; the closable flag falls back to
		// false.
		int height = bundle.getInt(Constants.SPLASH_HEIGHT, 288);
		FullScreenAdInfo adInfo = (FullScreenAdInfo) bundle
				.getSerializable(Constants.FULL_SCREEN_AD_INFO);
		boolean isCanCanel = bundle.getBoolean(Constants.CLOSABLE);

		if (TextUtils.isEmpty(key) || adInfo == null) {
			activity.finish();
			return;
		}

		FullScreenSplashListener splashListener = new FullScreenSplashListener(
				this, activity);

		FullScreenView fullScreenView = new FullScreenView(activity,
				splashListener, height, 60 * 60 * 1000, false, isCanCanel, key,
				adInfo);
		// addContentView places the view over any existing content rather than replacing it.
		activity.addContentView(fullScreenView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		init(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
		// Back is consumed here, and onBackPressed does nothing, so the back key never closes the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		// other keys: not handled here, the host's own onKeyDown goes on
		return false;
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

}
