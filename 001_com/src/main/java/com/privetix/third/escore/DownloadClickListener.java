/*
 * Handles taps on the detail view's download button by passing the shown ad task to AdDownloader,
 * after first resetting a task that is in state 2.
 */
package com.privetix.third.escore;

import android.os.Handler;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final WallDetailView owner;

    DownloadClickListener(WallDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // State 2 drops the task's cache entry and then falls through as state 0, so one tap
        // restarts the download; states other than 0, 2 and 3 do nothing.
        if (this.owner.wallInfo.state == 2) {
            this.owner.wallInfo.state = 0;
            EscoreSdk.adCache.remove(String.valueOf(this.owner.wallInfo.id));
        }
        if (this.owner.wallInfo.state == 0 || this.owner.wallInfo.state == 3) {
            AdDownloader.getInstance(this.owner.context, (Handler) null).download(this.owner.context, this.owner.wallInfo);
        }
    }
}
