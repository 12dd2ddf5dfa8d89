/*
 * Manages one display ad of type 2 on top of BaseAd. Load results arrive through onAdLoaded,
 * onAdInfo and onAdError, which build a PopupAdView and set the ready and lastError state. show2
 * or showInView then shows the popup in a window or inside a ViewGroup. Before showing, each show
 * checks that state in order. A pending load throws 2006. A stored error is reported and may fall
 * back to a predownloaded ad from moreGameApps. No network stores error 2000. No load at all sends
 * message 10007. Close mode and display time set before a popup exists are kept and applied to
 * each new popup.
 */
package com.privetix.third.cocoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;

public final class DisplayAd extends BaseAd {
	private static final String TAG = DisplayAd.class.getName();
	private String adId = null;

	/**
	 * Static, so predownloaded ads are taken in turn across every DisplayAd instance.
	 */
	private static int predownIndex = 0;

	private CcExp lastError = null;

	private boolean closed = false;

	/**
	 * -1 means unset, and applyDisplayOptions then leaves the popup's own value in place.
	 */
	private int closeMode = -1;
	private int displayTime = -1;

	PopupAdView popupView = null;
	private boolean ready = false;
	/**
	 * Set by loadAd and cleared only by onDestroy; together with ready it tells a pending load
	 * apart from no load.
	 */
	private boolean loadRequested = false;
	private AdDataResponse adResponse = null;
	private int noNetworkCount = 0;
	private long lastShowTime = 0;
	private Timer timeoutTimer = null;

	public DisplayAd(AdHost adHost, Activity activity) {
		super(adHost, activity, null, null);
	}

	public void clearError() {
		lastError = null;
	}
	
	public void setBackground(int bgColor){
		if(popupView != null){
			popupView.setBackgroundColor(bgColor);
		}
	}

	@Override
	public void onAdError(CcExp exp) {
		ready = false;
		lastError = exp;

		// Only codes 2000 and above are passed to the reporter.
		if (exp.getErrorCode() >= 2000) {
			reporter.reportError(getAdType(), exp.getErrorCode(), exp.getErrorMsg());
		}
	}

	@Override
	protected void onAdInfo(String adId) {
		this.adId = adId;
		ready = true;
		lastError = null;

		if (popupView != null) {
			popupView.setVisibility(View.VISIBLE);
		}

		// The elapsed time is the current time minus requestStartTime, in milliseconds.
		reporter.reportDisplayDuration(adId, (System.currentTimeMillis() - requestStartTime), getAdType());

		handler.sendEmptyMessage(10004);
	}

	@Override
	protected void onAdLoaded(AdDataResponse response) {
		adResponse = response;
		// A new popup of mode 5 replaces any earlier one, and the stored display options are
		// applied to it before the data loads.
		if (activity != null && response != null) {
			if (popupView != null) {
				popupView = null;
			}

			popupView = new PopupAdView(activity, 5, handler);

			applyDisplayOptions();

			popupView.loadAdData(response);
		}
	}

	/** A show before this load has completed says that the ad is not ready yet. */
	@Override
	public synchronized void loadAd(AdEventRequest request) {
		loadRequested = true;
		super.loadAd(request);
	}

	public void markClosed() {
		this.closed = true;
	}

	@Override
	public void onAdAction() {
		if (popupView != null) {
			popupView.hide();
		}

		// After markClosed, the loading flag is left as it is.
		if (!closed) {
			loading = false;
		}

		handler.sendEmptyMessage(10006);
	}

	public void onDestroy() {
		if (popupView != null) {
			popupView.destroy();
			popupView = null;
		}

		lastError = null;
		ready = false;
		loadRequested = false;
		super.destroy();
	}

	public void retryShowActivity(Activity activity, double scale, String extra) {
		// ready is cleared first, so a failed retry still leaves the ad not ready.
		ready = false;

		if (tryShowPredownloaded()) {
			popupView.showInWindow(activity, scale);
			onAdShown(extra);
		}
	}

	public void retryShowView(ViewGroup itemLayout, String extra) {
		ready = false;

		if (tryShowPredownloaded()) {
			popupView.showInGroup(itemLayout);
			onAdShown(extra);
		}
	}

	public void setCloseMode(int mode) {
		if (popupView != null) {
			popupView.setCloseMode(mode);
		}

		this.closeMode = mode;
	}

	public void setDisplayTime(int seconds) {
		if (popupView != null) {
			popupView.setDisplayTime(seconds);
		}

		this.displayTime = seconds;
	}

	public void show2(Activity activity, double scale, String extra) throws CcExp {
		if (activity != null) {

			// Scale must be above 0.5 and at most 1; 0.5 itself is rejected with 2007.
			if (scale <= 0.5 || scale > 1) {
				throw new CcExp(2007, "scale is out of bound ,must between 0.5 ~ 1.0");	
			}
			
			this.activity = activity;
			
			// A load was requested but has not finished: the display-list event is reported and
			// the caller gets 2006.
			if (!isReady() && loadRequested) {
				reportAdReady();

				throw new CcExp(2006, "Ad is not ready");
			}

			forgetOfflineError();

			// With a stored error, the error is reported (or counted if it is 2000) and the popup
			// is rebuilt from the last response. The show is then retried with a predownloaded ad
			// for codes 2001 and 1006 to 1009.
			if (lastError != null) {
				handleLoadError(lastError);
				onAdLoaded(adResponse);
				handleErrorForActivity(lastError, activity, scale, extra);
			} else if (!DeviceUtils.isNetworkAvailable(this.activity)) {
				ready = false;
				lastError = new CcExp(2000, "no network connected");
				reportError(lastError);
			} else if (!isReady() && !loadRequested) {
				CcExp exp = new CcExp(2005, "ad is close or not loadAd");
				handler.obtainMessage(10007, exp).sendToTarget();
			} else {
				popupView.showInWindow(this.activity, scale);

				onAdShown(extra);

				reporter.reportDisplay(getAdType(), adId, extra);
			}
		}
	}

	/** A show with the network back forgets the "no network" error of an earlier show. */
	private void forgetOfflineError() {
		if (lastError != null && lastError.getErrorCode() == 2000
				&& DeviceUtils.isNetworkAvailable(activity)) {
			lastError = null;
		}
	}

	public void showDisplayList(Activity activity, int position) {
		// Runs only when an activity was already set, then replaces it with the given one and
		// shows a mode 6 popup for the image at position, at scale 0.9.
		if (this.activity != null) {
			this.activity = activity;
			ready = false;
			popupView = new PopupAdView(this.activity, 6, handler);
			applyDisplayOptions();
			popupView.showImage(position);
			popupView.showInWindow(this.activity, 0.9f);

			reportDisplay(position);
		}
	}

	public void showInView(ViewGroup itemLayout, String extra) throws CcExp {
		if (activity != null) {
			if (!isReady() && loadRequested) {
				reportAdReady();

				throw new CcExp(2006, "Ad is not ready");
			}

			forgetOfflineError();

			if (lastError != null) {
				handleLoadError(lastError);
				onAdLoaded(adResponse);
				handleErrorForView(lastError, itemLayout, extra);
			} else if (!DeviceUtils.isNetworkAvailable(activity)) {
				ready = false;
				lastError = new CcExp(2000, "no network connected");
				reportError(lastError);
			} else if (!isReady() && !loadRequested) {
				CcExp exp = new CcExp(2005, "ad is close or not loadAd");
				handler.obtainMessage(10007, exp).sendToTarget();
			} else {
				popupView.showInGroup(itemLayout);

				onAdShown(extra);

				reporter.reportDisplay(getAdType(), adId, extra);
			}
		}
	}

	private boolean tryShowPredownloaded() {
		boolean ret = true;

		if (activity == null) {
			ret = false;
		} else if (moreGameApps == null || moreGameApps.size() == 0) {
			Logger.debug(TAG, "no predown ads.");
			ret = false;
		} else {
			int size = moreGameApps.size();
			// The index wraps by list size: with 3 ads, calls take items 0, 1, 2, 0 and so on. It
			// advances even when the item is rejected.
			int i = predownIndex % size;
			predownIndex++;

			AdData adData = (AdData) moreGameApps.get(i);

			// An item of another ad type ends this try with false; no other item is tried.
			if (adData.getAdType() != getAdType()) {
				ret = false;
			} else {
				popupView = new PopupAdView(activity, 7, handler);
				applyDisplayOptions();
				popupView.setPreDownloadAd(adData);
				reporter.reportCadEvent(getAdType(), 4, adData.getAdId(), "DisplayList");
			}
		}

		return ret;
	}

	private void applyDisplayOptions() {
		if (popupView != null) {
			if (displayTime != -1) {
				popupView.setDisplayTime(displayTime);
			}
			if (closeMode != -1) {
				popupView.setCloseMode(closeMode);
			}
			if (adResponse != null) {
				popupView.setOrientation(adResponse.getOrientation());
			}
		}
	}

	private void handleErrorForActivity(CcExp exp, Activity activity, double scale, String extra) {
		int errorCode = exp.getErrorCode();

		if (errorCode == 2001) {
			retryShowActivity(activity, scale, extra);
		} else if (errorCode != 2000) {
			// Code 2000 never retries; among other codes, only 1006 to 1009 retry.
			if (errorCode == 1006 || errorCode == 1007 || errorCode == 1008
					|| errorCode == 1009) {
				retryShowActivity(activity, scale, extra);
			}
		}
	}

	private void handleErrorForView(CcExp exp, ViewGroup itemLayout, String extra) {
		int errorCode = exp.getErrorCode();

		if (errorCode == 2001) {
			retryShowView(itemLayout, extra);
		} else if (errorCode != 2000) {
			if (errorCode == 1006 || errorCode == 1007 || errorCode == 1008
					|| errorCode == 1009) {
				retryShowView(itemLayout, extra);
			}
		}
	}

	private void handleLoadError(CcExp exp) {
		int errCode = exp.getErrorCode();

		// No-network errors are counted instead of reported.
		if (errCode != 2000) {
			reportError(exp);
		} else {
			noNetworkCount += 1;
		}
	}

	private void onAdShown(String extra) {
		handler.sendEmptyMessage(10005);

		ready = false;

		lastShowTime = System.currentTimeMillis();

		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	private void reportAdReady() {
		reporter.reportDisplayList(getAdType());
	}

	private void reportDisplay(int position) {
		reporter.reportAdEvent(getAdType(), 40, 2, position, "DisplayList");
	}

	@Override
	protected void onAdReady() {
	}

	boolean isReady() {
		return ready;
	}

	@Override
	protected int getAdType() {
		return 2;
	}

	private void reportError(CcExp exp) {
		int errCode = exp.getErrorCode();
		String errMsg = exp.getErrorMsg();
		// For this class the extra string is "adtype=2".
		String extra = "adtype=" + getAdType();

		reporter.reportDisplayError(errCode, errMsg, extra);
	}
}
