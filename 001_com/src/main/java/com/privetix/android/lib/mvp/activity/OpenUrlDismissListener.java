/*
 * Opens the text given at construction with CommonUtils.openUrl, using the confirm activity as
 * context, and then dismisses the dialog; the target is fixed when the listener is built.
 */
package com.privetix.android.lib.mvp.activity;

import android.app.Dialog;
import android.view.View;

import com.ralnevio.v4.common.CommonUtils;

class OpenUrlDismissListener implements View.OnClickListener {
    final ConfirmVirtualEntityExchangeActivity activity;
    final String text;
    final Dialog dialog;

    OpenUrlDismissListener(ConfirmVirtualEntityExchangeActivity activity, String text, Dialog dialog) {
        this.text = text;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openUrl(activity, text);
        dialog.dismiss();
    }
}
