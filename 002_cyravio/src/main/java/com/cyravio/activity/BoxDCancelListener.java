/*
 * Dialog button handler that just cancels its dialog; the logic passed in is stored but the click
 * does nothing with it.
 */
package com.cyravio.activity;

import android.content.DialogInterface;

class BoxDCancelListener implements DialogInterface.OnClickListener {

    final BoxDActivityLogic logic;

    BoxDCancelListener(BoxDActivityLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
