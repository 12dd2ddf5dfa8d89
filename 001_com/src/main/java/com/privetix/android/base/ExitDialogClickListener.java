/*
 * Handles both buttons of the ad-bearing exit dialog by view id. Either button dismisses
 * exitAdDialog, and confirm then calls BaseSherlockActivity.exitApp, which finishes the activities
 * on the shared stack.
 */
package com.privetix.android.base;

import android.view.View;

import com.privetix.android.R;

class ExitDialogClickListener implements View.OnClickListener {

    final BaseSherlockActivity activity;

    ExitDialogClickListener(BaseSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_exit) {
            // cancel exit.
            activity.exitAdDialog.dismiss();
        } else if (id == R.id.btn_confirm_exit) {
            // confirm exit.
            activity.exitAdDialog.dismiss();
            BaseSherlockActivity.exitApp();
        }
    }
}
