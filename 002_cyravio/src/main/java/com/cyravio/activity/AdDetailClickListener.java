/*
 * Click handler that starts the download of the detail page's ad with its own ad type, then
 * downloads each further entry of the shared download list with ad type 5.
 */
package com.cyravio.activity;

import android.view.View;

import com.cyravio.model.bean.AdInfo;
import com.cyravio.util.ApkDownloader;

class AdDetailClickListener implements View.OnClickListener {
    final AdDetailActivityLogic logic;
    AdDetailClickListener(AdDetailActivityLogic logic) {
        this.logic = logic;
    }

    public void onClick(View v) {
        ApkDownloader.download(logic.context,
                logic.adInfo, logic.adType, true);
        int listSize = logic.downloadList.size();
        // The loop starts at index 1, so entry 0 is never downloaded here; lists of size 0 or 1
        // add no further downloads.
        if (listSize != 1) {
            for (int i = 1; i < listSize; i++) {
                AdInfo downAdInfo = logic.downloadList.get(i);
                ApkDownloader.download(logic.context,
                        downAdInfo, 5, true);
            }
        }
    }

}
