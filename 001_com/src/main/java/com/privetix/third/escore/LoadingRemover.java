/*
 * removeLoadingView sends message 8 to the wall activity's handler.
 */
package com.privetix.third.escore;

class LoadingRemover {
    final WActivity activity;

    LoadingRemover(WActivity activity) {
        this.activity = activity;
    }

    public void removeLoadingView() {
        activity.handler.sendEmptyMessage(8);
    }
}
