/*
 * Click handler for a pop-up ad dialog. It reports the click on adInfo to AdManager under the
 * "main_popup" placement, with the given activity, and then dismisses the dialog.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.privetix.android.entity.CommonADInfo;

class PopClickListener implements View.OnClickListener
{
	final AdManager adManager;
	final Activity activity;
    final CommonADInfo adInfo;
    final Dialog dialog;
    PopClickListener(AdManager adManager, Activity activity, CommonADInfo adInfo, Dialog dialog)
    {
    	this.adManager = adManager;
        this.activity = activity;
        this.adInfo = adInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        adManager.reportAdClick(activity, adInfo,  "main_popup");
        dialog.dismiss();
    }
}
