/*
 * Click handler for the popup's exit button: it opens showExitDialog when AppConfig.useExitPopup
 * is set and the plain exitDialog otherwise, without hiding anything first.
 */
package com.privetix.android.base;

import android.view.View;

import com.ralnevio.v4.ad.AppConfig;

class ExitPopupClickListener implements View.OnClickListener {

    final BaseSherlockActivity activity;

    ExitPopupClickListener(BaseSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.useExitPopup) {
            activity.showExitDialog();
        } else {
            activity.exitDialog.show();
        }
    }
}
