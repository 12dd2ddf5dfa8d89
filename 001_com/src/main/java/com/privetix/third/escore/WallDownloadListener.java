/*
 * Implements the WebView download callback for the wall activity; onDownloadStart receives the
 * URL, agent, disposition, MIME type and length, and acts on none of them.
 */
package com.privetix.third.escore;

import android.webkit.DownloadListener;

class WallDownloadListener implements DownloadListener {
    final WActivity activity;

    WallDownloadListener(WActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
    }
}
