/*
 * Close handler for the pop-up ad dialog: it dismisses the dialog and adds one to AdManager's
 * closeCount on each close click.
 */
package com.ralnevio.v4.ad;

import android.app.Dialog;
import android.view.View;

class PopCloseListener implements View.OnClickListener
{
    final AdManager adManager;
    final Dialog dialog;
    PopCloseListener(AdManager adManager, Dialog dialog)
    {
        this.adManager = adManager;
    	this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        adManager.closeCount++;
    }
}
