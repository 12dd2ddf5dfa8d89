/*
 * Splash callbacks for the full-screen activity: the activity is finished when the splash is
 * dismissed and when it fails to load, while presenting it does nothing.
 */
package com.cyravio.activity;

import android.app.Activity;

import com.cyravio.core.SplashAdListener;

class FullScreenSplashListener implements SplashAdListener {
    final FullScreenActivityLogic logic;
    final Activity activity;

    FullScreenSplashListener(FullScreenActivityLogic logic, Activity activity) {
        this.logic = logic;
        this.activity = activity;
    }

    public void onSplashDismiss() {
        activity.finish();
    }

    public void onSplashPresent() {

    }

    public void onSplashLoadFailed() {
        activity.finish();
    }
}
