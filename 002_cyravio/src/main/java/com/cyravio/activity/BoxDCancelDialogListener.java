/*
 * Dialog button handler whose only action is to cancel the dialog it is attached to; the logic
 * reference takes no part.
 */
package com.cyravio.activity;

import android.content.DialogInterface;

class BoxDCancelDialogListener implements DialogInterface.OnClickListener {

    final BoxDActivityLogic logic;

    BoxDCancelDialogListener(BoxDActivityLogic logic) {
        this.logic = logic;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
