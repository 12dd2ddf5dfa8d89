/*
 * Runnable that, when run, logs action code 7 for one ad task through ScoreServerApi.logAction.
 */
package com.privetix.third.escore;

import android.content.Context;

class DetailOpenStatTask implements Runnable {
    private final Context context;
    private final AdTask adTask;
    final DetailFetchTask fetchTask;

    DetailOpenStatTask(DetailFetchTask fetchTask, Context context, AdTask adTask) {
        this.fetchTask = fetchTask;
        this.context = context;
        this.adTask = adTask;
    }

    public void run() {
        // The task id is passed twice, as a number and as its string form.
        ScoreServerApi.logAction(context, 7, adTask.id, adTask.page_type,adTask.bannerTag,adTask.id+"");
    }
}
