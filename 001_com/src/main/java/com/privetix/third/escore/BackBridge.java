/*
 * backToActivity closes the wall activity by calling its finish method.
 */
package com.privetix.third.escore;

class BackBridge {
    final WActivity activity;

    BackBridge(WActivity activity) {
        this.activity = activity;
    }

    public void backToActivity() {
        activity.finish();
    }
}
