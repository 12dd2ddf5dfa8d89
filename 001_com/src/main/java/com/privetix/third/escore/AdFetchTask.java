/*
 * Runs one ad-page fetch on a worker thread and posts the result to the manager's handler: code 4
 * when the shared buffer holds any ads, otherwise 6.
 */
package com.privetix.third.escore;

import android.os.Message;

class AdFetchTask implements Runnable {

    final AdWallManager manager;

    AdFetchTask(AdWallManager adwallmanager) {
        manager = adwallmanager;
    }

    @Override
    public void run() {
        // Always asks for page type 1 and image type 1, and takes the page number from the static
        // instance rather than from manager.
        manager.adListFromServer(manager.context, AdWallManager.instance.pageNumber, 1, 1);

        // Success is judged by the buffer rather than the return value, so ads kept from earlier
        // pages count as success. This message is sent on top of any message the fetch already
        // posted.
        if (manager.bufInfos != null && manager.bufInfos.size() > 0) {

            if (manager.mHandler != null) {
                Message msg = new Message();
                msg.what = 4;
                manager.mHandler.sendMessage(msg);
            }

        } else {
            if (manager.mHandler != null) {
                Message msg = new Message();
                msg.what = 6;
                manager.mHandler.sendMessage(msg);
            }
        }

    }
}
