/*
 * Click handler that closes the user-info editing activity when its close control is tapped.
 */
package com.privetix.android.activity;

import android.view.View;

class ModifyUserInfoCloseListener implements android.view.View.OnClickListener {
	final ModifyUserInfoActivity activity;

	ModifyUserInfoCloseListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
