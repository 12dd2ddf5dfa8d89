/*
 * Handles a tap on the video-detail ad. It optionally logs an analytics event, then launches or
 * downloads the app behind the activity's currentAd. The holder, handler and runnable are not used
 * here. They are kept so that AdDialogCallback can read them through this listener and close the
 * ad once a download is confirmed.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.view.View;

import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;

import java.util.HashMap;

class AdClickListener3 implements View.OnClickListener {
    final VideoDetailActivity_new activity;
    final VideoDetailActivity_new.PlayerHolder ad;
    final Handler handler;
    final Runnable runnable;

    AdClickListener3(VideoDetailActivity_new activity, VideoDetailActivity_new.PlayerHolder ad, Handler handler, Runnable runnable) {
        super();
        this.activity = activity;
        this.ad = ad;
        this.handler = handler;
        this.runnable = runnable;
    }

    public void onClick(View view) {
        // The analytics event is sent only while AdSwitch.enabled is set. The launch or download
        // below happens either way.
        if(AdSwitch.enabled) {
            HashMap params = new HashMap();
            params.put("ad_position", "VideoDetailPage");
            // Appending "" turns each value into a string, so a null clickType or link is logged
            // as the text "null".
            params.put("ad_clickType", this.activity.currentAd.clickType + "");
            params.put("ad_link", this.activity.currentAd.link + "");
            params.put("divice_id", DeviceUtils.getDeviceId(this.activity));
            params.put("version", DeviceUtils.getVersionName(this.activity) + "." + DeviceUtils.getVersionCode(this.activity));
            com.umeng.analytics.MobclickAgent.onEvent(this.activity, "AD_CLICKED_TIMES", params);
        }

        ItemAction action = new ItemAction(this.activity.currentAd);
        // On confirm, the callback closes this ad with the holder, handler and runnable captured
        // here. On dismiss, the ad stays.
        action.setDownloadCallback(new AdDialogCallback(this));
        action.launchOrDownloadApk(this.activity);
    }
}
