/*
 * Runs the AppInitializer singleton's setup as a Runnable: initialize with the context and
 * notifier, then start, in that order.
 */
package com.privetix.third.escore;

import android.content.Context;

class InitRunnable
implements Runnable {
    private final Context context;
    private final Notifier notifier;

    InitRunnable(Context context, Notifier notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        try {
            AppInitializer.getInstance().initialize(this.context, this.notifier);
            AppInitializer.getInstance().start();
        }
        catch (Exception e) {
            Logger.logError("[ERR]", "initInstance: ", e.fillInStackTrace());
        }
    }
}
