/*
 * Exposes clickOnAndroid, which packs the download arguments into a DownloadTask and posts it to
 * the wall activity's handler, so the work runs on that handler's thread.
 */
package com.privetix.third.escore;

class AndroidBridge {
    final WActivity activity;

    AndroidBridge(WActivity activity) {
        this.activity = activity;
    }

    public void clickOnAndroid(String url, final String adId, final String title, final String packageName, final String pageType, final long resourceSize, final int isDownload, final int signStatus) {
        activity.handler.post(new DownloadTask(this, url, signStatus, adId, isDownload, title, packageName, pageType, resourceSize));
    }
}
