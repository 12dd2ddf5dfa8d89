/*
 * Handles the two buttons of a settings dialog: cancel only dismisses it, while OK starts the APK
 * download through the activity and then dismisses it.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

import com.privetix.android.R;

class DialogClickListener implements View.OnClickListener{
	
	final MySettingsActivity activity;
	final Dialog dialog;
	
	DialogClickListener(MySettingsActivity settingsActivity, Dialog dialog){
		activity = settingsActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_cancel){
			dialog.dismiss();
		} else if(id == R.id.btn_ok){
			activity.downloadApk();
			dialog.dismiss();
		}
	}
}
