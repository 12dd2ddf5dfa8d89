/*
 * Main-thread handler for the detail screen that acts on result codes 0 and 1. Message 0 builds a
 * WallDetailView from the activity's wall list, task and fetched detail, puts it in the container,
 * adds its download button to the bottom bar and sets loaded. Message 1 shows a failure toast and
 * closes the activity.
 */
package com.privetix.third.escore;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailHandler extends Handler {
    final DTActivity activity;

    DetailHandler(DTActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {

                case 0:
                    activity.detailView = new WallDetailView(
                            activity, activity.wallInfos, activity.adTask, activity.adDetail,
                            activity.adDetail.detail_picturesUrl, activity.adType);
                    activity.detailView.setVerticalScrollBarEnabled(false);
                    activity.detailView.setHorizontalScrollBarEnabled(false);

                    // Clearing the container first leaves the new detail view as its only child.
                    activity.container.removeAllViews();

                    activity.container.addView(activity.detailView);
                    activity.bottomBar.addView(activity.detailView
                            .createDownloadButton());
                    activity.loaded = true;
                    break;


                case 1:
                    Toast.makeText(activity, Messages.detailLoadFailed, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while building the view is logged rather than thrown, and the base
            // handler still runs.
            Logger.logError("[ERR]", e.getLocalizedMessage(), e);
        }

        super.handleMessage(msg);
    }
}
