/*
 * Hides the exit button, then opens either the ad-bearing dialog through showExitDialog or the
 * plain exitDialog, with AppConfig.useExitPopup checked on every click.
 */
package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.ad.AppConfig;

class ExitButtonClickListener implements View.OnClickListener {

    final BaseSherlockActivity activity;

    ExitButtonClickListener(BaseSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitButton.setVisibility(View.GONE);
        if (AppConfig.useExitPopup) {
            activity.showExitDialog();
        } else {
            activity.exitDialog.show();
        }
    }
}
