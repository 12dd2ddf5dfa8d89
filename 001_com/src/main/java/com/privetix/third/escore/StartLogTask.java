/*
 * Runs logAction with action 0 for the notify thread's task, on its own thread, so cancel2 does
 * not wait on the network.
 */
package com.privetix.third.escore;

class StartLogTask implements Runnable {
    final DownloadNotifyThread thread;

    StartLogTask(DownloadNotifyThread t) {
        thread = t;
    }

    @Override
    public void run() {
        ScoreServerApi.logAction(thread.context, 0, thread.task.id, thread.task.page_type, thread.task.bannerTag, thread.task.id + "");
    }
}
