/*
 * Runs about 10 seconds after loadAd and asks the shared client for the pre-download list. If
 * there is no client it clears the scheduled flag so a later load can post it again.
 */
package com.privetix.third.cocoad;

class PredownTask implements Runnable {
    final BaseAd owner;

    PredownTask(BaseAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.client == null) {
            BaseAd.predownScheduled = false;
            Logger.d(BaseAd.TAG, "will not get predown for client is null.");
            return;
        }
        Logger.d(BaseAd.TAG, "begin get predown list.");
        owner.client.getPreDownloadList(owner.getPublisherId(), owner.getAppVersion());
    }
}
