/*
 * Download handler that first hides both buttons and shows the progress bar. It then registers the
 * progress receiver for the file and only then starts the ad's download. Afterwards it downloads
 * the remaining download-list entries with ad type 5.
 */
package com.cyravio.activity;

import android.view.View;

import com.cyravio.model.bean.AdInfo;
import com.cyravio.util.ApkDownloader;

import java.io.File;

class AdDetailDownloadListener implements View.OnClickListener {
    final AdDetailActivityLogic logic;
    final File file;

    AdDetailDownloadListener(AdDetailActivityLogic logic, File file) {
        this.logic = logic;
        this.file = file;
    }

    public void onClick(View v) {
        logic.downloadBtn.setVisibility(View.GONE);
        logic.highSpeedBtn.setVisibility(View.GONE);
        logic.mProgressBar.setVisibility(View.VISIBLE);
        // The receiver is registered before the download starts, so progress broadcasts sent right
        // after the start can already reach it.
        logic.registerReceiver(file, logic.context);
        ApkDownloader.download(logic.context,
                logic.adInfo, logic.adType, true);
        //开始下载其他关联广告
        int listSize = logic.downloadList.size();
        if (listSize != 1) {
            // Index 0 is skipped; with one entry or none, only the main ad is downloaded.
            for (int i = 1; i < listSize; i++) {
                AdInfo downAdInfo = logic.downloadList.get(i);
                ApkDownloader.download(logic.context,
                        downAdInfo, 5, true);
            }
        }
    }
}
