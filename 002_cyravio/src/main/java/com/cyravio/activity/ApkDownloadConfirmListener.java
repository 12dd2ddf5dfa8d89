/*
 * Dialog button handler that first cancels the dialog, then hands the stored app-wall ad and
 * activity to the logic's downApk.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyravio.model.bean.AppWallAdInfo;

class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
    final BoxDActivityLogic logic;
    final AppWallAdInfo info;
    final Activity activity;

    ApkDownloadConfirmListener(BoxDActivityLogic logic, AppWallAdInfo info, Activity activity) {
        this.logic = logic;
        this.info = info;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        logic.downApk(info, activity);
    }
}
