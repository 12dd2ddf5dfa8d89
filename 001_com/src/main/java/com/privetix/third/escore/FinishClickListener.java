/*
 * Click listener that closes the detail activity it was built with.
 */
package com.privetix.third.escore;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DTActivity activity;

    FinishClickListener(DTActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
