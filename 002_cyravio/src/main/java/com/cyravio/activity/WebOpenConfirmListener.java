/*
 * Dialog button handler that cancels the dialog, then opens the stored app-wall ad through the
 * logic's startWebView with the stored activity.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyravio.model.bean.AppWallAdInfo;

class WebOpenConfirmListener implements DialogInterface.OnClickListener {
    final BoxDActivityLogic logic;
    final AppWallAdInfo info;
    final Activity activity;

    WebOpenConfirmListener(BoxDActivityLogic logic, AppWallAdInfo info, Activity activity) {
        this.logic = logic;
        this.info = info;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        logic.startWebView(info, activity);
    }
}
