/*
 * Background job that fetches an ad's detail through the manager and signals its handler. On
 * success it sends message 0 and then starts a DetailOpenStatTask thread; on failure it sends
 * message 1.
 */
package com.privetix.third.escore;

import android.content.Context;

class DetailFetchTask implements Runnable {
    private final Context context;
    private final AdTask adTask;
    final AdDetailManager manager;

    DetailFetchTask(AdDetailManager manager, Context context, AdTask adTask) {
        this.manager = manager;
        this.context = context;
        this.adTask = adTask;
    }

    public void run() {
        // The result is stored on the shared manager before any message is sent, so a receiver of
        // message 0 can read it.
        manager.info = manager.detailFromServer(context, adTask.id);

        // With no handler set, no message is sent and no stats thread is started.
        if ((manager.info != null) && (manager.mHandler != null)) {
            manager.mHandler.sendEmptyMessage(0);

            Thread t = new Thread(new DetailOpenStatTask(this, context, adTask));
            t.start();
        } else if (manager.mHandler != null) {
            manager.mHandler.sendEmptyMessage(1);
        }
    }
}
