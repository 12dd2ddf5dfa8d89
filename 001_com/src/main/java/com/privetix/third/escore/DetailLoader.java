/*
 * Fetches the detail for the activity's current AdTask id and stores it on the activity, then
 * sends handler message 0 if a detail came back or 1 if it is null.
 */
package com.privetix.third.escore;

class DetailLoader implements Runnable {
    final DTActivity activity;

    DetailLoader(DTActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adDetail = ScoreServerApi.getAdDetail(activity, activity.adTask.id);

        if (activity.adDetail != null) {
            activity.handler.sendEmptyMessage(0);
            return;
        }

        activity.handler.sendEmptyMessage(1);
    }
}
