/*
 * Click listener that closes the dialog it was built with; the stored activity reference is not
 * used by the click.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;
    final Dialog dialog;

    DismissDialogClickListener2(VideoDetailActivity_new activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
