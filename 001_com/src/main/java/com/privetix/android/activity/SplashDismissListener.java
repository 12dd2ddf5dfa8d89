/*
 * Clears the splash activity's adDownloading flag when the download dialog is either confirmed or
 * dismissed.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.downloadui.ApkDownloader.DownloadCallback;

class SplashDismissListener implements DownloadCallback {
    final PrivetixSplashActivity2 activity;

    SplashDismissListener(PrivetixSplashActivity2 activity) {
        super();
        this.activity = activity;
    }

    public void onConfirmed() {
        this.activity.adDownloading = false;
    }

    public void onDismissed() {
        this.activity.adDownloading = false;
    }
}
