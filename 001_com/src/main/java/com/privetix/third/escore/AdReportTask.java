/*
 * Logs one action for a comma-separated list of ad ids on its own thread; AdWallManager.getAdList
 * starts it.
 */
package com.privetix.third.escore;

class AdReportTask implements Runnable {

    private final StringBuffer reportAdId;

    final AdWallManager manager;

    AdReportTask(AdWallManager adwallmanager, StringBuffer stringbuffer) {
        manager = adwallmanager;
        reportAdId = stringbuffer;
    }

    @Override
    public void run() {
        ScoreServerApi.logAction(manager.context, 6, 0, 1, 0,
                reportAdId.toString());
    }
}
