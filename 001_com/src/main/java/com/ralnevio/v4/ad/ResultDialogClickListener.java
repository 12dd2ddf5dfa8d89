/*
 * Handles the single button of the exchange result dialog. It closes the dialog and then reads the
 * result code that the manager stored while building it. Code "27" opens the login screen, "23004"
 * opens the credits task screen, and any other code only closes the dialog.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.activity.LoginActivity;

class ResultDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final NoAdManager manager;
	
	ResultDialogClickListener(NoAdManager manager, Dialog dialog, Activity activity){
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		try{
			// The code is read from the manager's field at click time, so it reflects the most
			// recent result dialog built.
			if( "27".equals(manager.resultCode)  ){
				//需要重新登录处理
				Logger.debug("test_ftfxdgbxfghv", "view.findViewById(R.id.btn_confirm)");
				activity.startActivity(new Intent(activity, LoginActivity.class));
				
			}else if( "23004".equals(manager.resultCode)  ){
				//积分不够，跳转积分任务
				
				activity.startActivity(new Intent(activity, CreditsTaskActivity.class));
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
