/*
 * One listener serves both buttons of a text ad dialog, told apart by view ID. Cancel only
 * dismisses the dialog, while ok dismisses it and reports the click to AdManager as "main_popup".
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.entity.CommonADInfo;

class TextDialogListener implements View.OnClickListener
{
    final AdManager adManager;
    final Dialog dialog;
    final Activity activity;
    final CommonADInfo adInfo;
    TextDialogListener(AdManager adManager, Dialog dialog, Activity activity, CommonADInfo adInfo)
    {
    	this.adManager = adManager;
        this.dialog = dialog;
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_ok:
                dialog.dismiss();
                // The dialog is dismissed before reporting, so an exception from the report, which
                // is printed and ignored, cannot keep it open.
                try{
                    // 忽略上报点击时的异常
                    adManager.reportAdClick(activity, adInfo,  "main_popup");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
