/*
 * Click handler that starts the download again for the ad held by the progress receiver's logic,
 * using that logic's ad type and the context given at construction.
 */
package com.cyravio.activity;

import android.content.Context;
import android.view.View;

import com.cyravio.util.ApkDownloader;

class AdDetailInstallClickListener implements View.OnClickListener {
    final AdDetailActivityLogic.DownloadProgressReceiver receiver;
    final Context context;

    AdDetailInstallClickListener(AdDetailActivityLogic.DownloadProgressReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void onClick(View v) {
        ApkDownloader.download(context,
                receiver.logic.adInfo, receiver.logic.adType, true);
    }
}
