package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click; the activity reference is held but not used here.
 */
class DismissDialogClickListener2 implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;
    final Dialog dialog;

    DismissDialogClickListener2(VideoDetailActivity_new videodetailactivity_new, Dialog dialog) {
        super();
        activity = videodetailactivity_new;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
