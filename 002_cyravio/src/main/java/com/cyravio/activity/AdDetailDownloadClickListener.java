/*
 * Handles a tap on the detail page's download button. It disables the button, starts the ad's
 * download and registers a progress receiver for the given file. It then swaps both buttons for
 * the progress bar and downloads the other download-list entries with ad type 5.
 */
package com.cyravio.activity;

import android.view.View;

import com.cyravio.model.bean.AdInfo;
import com.cyravio.util.ApkDownloader;

import java.io.File;

class  AdDetailDownloadClickListener implements View.OnClickListener {
    final AdDetailActivityLogic logic;
    final File file;

    AdDetailDownloadClickListener(AdDetailActivityLogic logic, File file) {
        this.logic = logic;
        this.file = file;
    }

    public void onClick(View v) {
        // The button is made unclickable before anything else, so a second tap cannot start
        // another download before the button is hidden.
        logic.downloadBtn.setClickable(false);

        //开始下载
        ApkDownloader.download(logic.context,
                logic.adInfo, logic.adType, true);
        //注册广播接受者 监听下载进度
        logic.registerReceiver(file, logic.context);
        logic.downloadBtn.setVisibility(View.GONE);
        logic.highSpeedBtn.setVisibility(View.GONE);
        logic.mProgressBar.setVisibility(View.VISIBLE);

        //开始下载其他关联广告
        int listSize = logic.downloadList.size();
        if (listSize != 1) {
            // Starts at 1, skipping entry 0, so sizes 0 and 1 start nothing more.
            for (int i = 1; i < listSize; i++) {
                AdInfo downAdInfo = logic.downloadList.get(i);
                ApkDownloader.download(logic.context,
                        downAdInfo, 5, true);
            }
        }
    }
}
