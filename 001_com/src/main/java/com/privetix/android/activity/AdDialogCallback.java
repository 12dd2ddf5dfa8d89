/*
 * Download callback for the ad tap. Only a confirmed download closes the ad. Dismissing the dialog
 * leaves it on screen.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.downloadui.ApkDownloader.DownloadCallback;

class AdDialogCallback implements DownloadCallback {
    final AdClickListener3 adClick;

    AdDialogCallback(AdClickListener3 adClick) {
        super();
        this.adClick = adClick;
    }

    /**
     * Reaches the activity, holder, handler and runnable through the click listener that created
     * this callback.
     */
    public void onConfirmed() {
        this.adClick.activity.closeAd(this.adClick.ad, this.adClick.handler, this.adClick.runnable);
    }

    public void onDismissed() {
    }
}
