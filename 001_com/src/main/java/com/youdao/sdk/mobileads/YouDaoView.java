/*
 * Banner container that hands nearly all work to a DownloadHelper created in the constructor. If
 * the WebView database is unavailable the helper stays null: every delegating method then does
 * nothing, and the getters return null or an empty map. While the helper exists and the view is
 * attached, a screen-state receiver is registered, and window visibility changes pause or resume
 * refresh. Errors and clicks go to the BannerAdListener when one is set, otherwise to the
 * deprecated single-purpose listeners.
 */
package com.youdao.sdk.mobileads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;

import com.ralnevio.v4.download.AdClient;
import com.ralnevio.v4.download.AppRecord;
import com.ralnevio.v4.download.CustomEventAdapter;
import com.ralnevio.v4.download.CustomEventAdapterFactory;
import com.ralnevio.v4.download.DownloadHelper;
import com.ralnevio.v4.download.DownloadHelperFactory;
import com.ralnevio.v4.download.HeaderName;
import com.ralnevio.v4.download.JsBridge;
import com.ralnevio.v4.download.LocationService;
import com.ralnevio.v4.download.LocationSettings;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.download.ScreenStateReceiver;

import java.util.Collections;
import java.util.Map;

public class YouDaoView extends FrameLayout {
    /**
     * Null when WebView creation was skipped; every delegating call checks it first.
     */
    protected DownloadHelper adView;
    /**
     * Current custom event adapter; each loadCustomEvent invalidates it before replacing it.
     */
    protected CustomEventAdapter customEventAdapter;
    private Context context;
    /**
     * Last window visibility acted on; it starts as the view's own visibility.
     */
    private int visibility;
    private BannerAdListener bannerAdListener;
    private AdWillLoadListener adWillLoadListener;
    private AdLoadedListener adLoadedListener;
    private AdFailedListener adFailedListener;
    private AdPresentedOverlayListener overlayListener;
    private AdClosedListener adClosedListener;
    private AdClickedListener adClickedListener;
    /**
     * Non-null exactly while the receiver is registered, so detach unregisters it once and attach
     * can tell whether to register again.
     */
    private BroadcastReceiver screenReceiver;

    public static int getCurrentVisibility(YouDaoView view) {
        return view.visibility;
    }

    public YouDaoView(Context context) {
        this(context, null);
    }

    /**
     * AppRecord is initialised before anything else. A null WebViewDatabase instance disables the
     * ad, so no helper is created and no receiver is registered.
     */
    public YouDaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppRecord.init(context);
        this.context = context;
        visibility = getVisibility();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        if (WebViewDatabase.getInstance(context) == null) {
            Logger.warning("YouDaoView", "Disabling MoPub. Local cache file is inaccessible so MoPub will fail if we try to create a WebView. Details of this Android bug found at:" +
                    "http://code.google.com/p/android/issues/detail?id=10789");
        } else {
            this.adView = DownloadHelperFactory.create(context, this);
            registerScreenReceiver();
        }
    }

    private void registerScreenReceiver() {
        screenReceiver = new ScreenStateReceiver(this);

        // Listens on the stored context for screen-off and user-present broadcasts.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach has cleared the receiver; the check on the field keeps
        // the first attach from registering a second time after the constructor's registration.
        if (adView != null && screenReceiver == null) {
            registerScreenReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters and clears the field so that a later attach can register again.
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    /**
     * Null when no helper exists.
     */
    public Integer getAdIdentifier() {
        return adView != null ? adView.getAdIdentifier() : null;
    }

    public void reportError(JsBridge errorCode) {
        if (adView != null) {
            adView.reportError(errorCode);
        }
    }

    /**
     * A null map reports ADAPTER_NOT_FOUND through the helper and stops there. Otherwise any
     * previous adapter is invalidated, then a new one is built from the custom event name and data
     * entries and told to load.
     */
    public void loadCustomEvent(Map<String, String> serverParams) {
        if (serverParams == null) {
            Logger.debug("YouDaoView", "Couldn't invoke custom event because the server did not specify one.");
            reportError(JsBridge.ADAPTER_NOT_FOUND);
            return;
        }

        if (customEventAdapter != null) {
            customEventAdapter.invalidate();
        }
        Logger.debug("YouDaoView", "Loading custom event adapter.");
        customEventAdapter = CustomEventAdapterFactory.create(this, serverParams.get(HeaderName.CUSTOM_EVENT_NAME.getKey()), serverParams.get(HeaderName.CUSTOM_EVENT_DATA.getKey()));
        customEventAdapter.loadAd();
    }

    /**
     * A click is recorded and the listeners are told only when a helper exists.
     */
    protected void onAdClicked() {
        if (adView != null) {
            adView.registerClick();
            notifyClickListeners();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Work happens only when AdClient reports a change, so repeated identical callbacks do
        // nothing.
        if (AdClient.hasVisibilityChanged(this.visibility, visibility)) {
            this.visibility = visibility;
            updateVisibility(this.visibility);
        }
    }

    /**
     * Applies the given visibility without changing the stored value.
     */
    public static void applyVisibility(YouDaoView view, int visibility) {
        view.updateVisibility(visibility);
    }

    /**
     * A visible state resumes the helper's refresh; any other state pauses it.
     */
    private void updateVisibility(int visibility) {
        if (adView != null) {
            if (AdClient.isVisible(visibility)) {
                adView.resumeRefresh();
            } else {
                adView.pauseRefresh();
            }
        }
    }

    /**
     * The banner listener takes precedence. The deprecated failure listener is called only when no
     * banner listener is set, and neither is called when both are null.
     */
    public void notifyAdFailed(JsBridge errorCode) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(this, errorCode);
        } else if (adFailedListener != null) {
            adFailedListener.onAdFailed(this);
        }
    }

    /**
     * Same order as notifyAdFailed: the banner listener first, else the deprecated click listener.
     */
    protected void notifyClickListeners() {
        if (bannerAdListener != null) {
            bannerAdListener.onAdClicked(this);
        } else if (adClickedListener != null) {
            adClickedListener.onAdClicked(this);
        }
    }

    public void setAdUnitId(String adUnitId) {
        if (adView != null) {
            adView.setAdUnitId(adUnitId);
        }
    }

    public void setKeywords(String keywords) {
        if (adView != null) {
            adView.setKeywords(keywords);
        }
    }

    public void setLocation(Location location) {
        if (adView != null) {
            adView.setLocation(location);
        }
    }

    public Location getLocation() {
        return adView != null ? adView.getLocation() : null;
    }

    public void setTimeout(int milliseconds) {
        if (adView != null) {
            adView.setTimeout(milliseconds);
        }
    }

    public void setClickthroughUrl(String clickthroughUrl) {
        if (adView != null) {
            adView.setClickthroughUrl(clickthroughUrl);
        }
    }

    /**
     * Assumes the view was built with an Activity; any other Context makes this cast throw
     * ClassCastException.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        if (adView != null) {
            adView.setLocalExtras(localExtras);
        }
    }

    public Map<String, Object> getLocalExtras() {
        // Returns an immutable empty map when no helper exists.
        return adView != null ? adView.getLocalExtras() : Collections.<String, Object>emptyMap();
    }

    public void setAutorefreshEnabled(boolean enabled) {
        if (adView != null) {
            adView.setAutorefreshEnabled(enabled);
        }
    }

    public void setAdContentView(View view) {
        if (adView != null) {
            adView.setAdContentView(view);
        }
    }

    public void setTesting(boolean testing) {
        if (adView != null) {
            adView.setTesting(testing);
        }
    }

    public DownloadHelper getAdView() {
        return adView;
    }

    /**
     * Preferred set of callbacks; once set, the deprecated failure and click listeners are no
     * longer called.
     */
    public interface BannerAdListener {
        public void onAdLoaded(YouDaoView youDaoView);

        public void onAdFailed(YouDaoView youDaoView, JsBridge errorCode);

        public void onAdClicked(YouDaoView youDaoView);
    }

    /**
     * Accepts the flag and does nothing with it.
     */
    @Deprecated
    public void setFacebookSupported(boolean enabled) {

    }

    /**
     * Converts the awareness value and passes it to the static LocationSettings call instead of
     * storing it on this view.
     */
    @Deprecated
    public void setLocationAwareness(LocationService.Awareness locationAwareness) {
        LocationSettings.setLocationAwareness(locationAwareness.toLocationAwareness());
    }

    /**
     * Passes the precision straight to LocationSettings instead of storing it on this view.
     */
    @Deprecated
    public void setLocationPrecision(int precision) {
        LocationSettings.setLocationPrecision(precision);
    }

    @Deprecated
    public void setOnAdWillLoadListener(AdWillLoadListener adWillLoadListener) {
        this.adWillLoadListener = adWillLoadListener;
    }

    @Deprecated
    public void setOnAdLoadedListener(AdLoadedListener adLoadedListener) {
        this.adLoadedListener = adLoadedListener;
    }

    @Deprecated
    public void setOnAdFailedListener(AdFailedListener adFailedListener) {
        this.adFailedListener = adFailedListener;
    }

    @Deprecated
    public void setOnAdPresentedOverlayListener(AdPresentedOverlayListener adPresentedOverlayListener) {
        this.overlayListener = adPresentedOverlayListener;
    }

    @Deprecated
    public void setOnAdClosedListener(AdClosedListener adClosedListener) {
        this.adClosedListener = adClosedListener;
    }

    @Deprecated
    public void setOnAdClickedListener(AdClickedListener adClickedListener) {
        this.adClickedListener = adClickedListener;
    }

    @Deprecated
    public interface AdClosedListener { }

    /**
     * Called by notifyAdFailed only when no BannerAdListener is set.
     */
    @Deprecated
    public interface AdFailedListener {
        public void onAdFailed(YouDaoView youDaoView);
    }

    @Deprecated
    public interface AdLoadedListener { }

    @Deprecated
    public interface AdPresentedOverlayListener { }

    /**
     * Called by notifyClickListeners only when no BannerAdListener is set.
     */
    @Deprecated
    public interface AdClickedListener {
        public void onAdClicked(YouDaoView youDaoView);
    }

    @Deprecated
    public interface AdWillLoadListener { }
}
