package com.privetix.android.base;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {

    final BaseSherlockActivity activity;

    DialogButtonClickListener(BaseSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the fields set in setupExitDialog; dismiss runs
        // before exitApp so the dialog does not outlive its activity.
        if (v == activity.confirmButton) {
            // finish self after confirm exit application.
            activity.exitDialog.dismiss();
            BaseSherlockActivity.exitApp();
        } else if (v == activity.cancelButton) {
            // only dismiss the dialog when cancel exit application.
            activity.exitDialog.dismiss();
        }
    }
}
