/*
 * Click handler that dismisses the Dialog passed to its constructor, whichever view was clicked.
 */
package com.ralnevio.v4.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SlidingMenuListFragment owner;
    final Dialog dialog;

    DialogDismissClickListener(SlidingMenuListFragment menuFrag, Dialog dialog) {
        owner = menuFrag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
