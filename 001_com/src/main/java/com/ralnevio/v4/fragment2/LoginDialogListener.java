/*
 * Confirm action of the login prompt from GridItemClickListener: reaches the fragment through that
 * listener's outer field and starts LoginActivity.
 */
package com.ralnevio.v4.fragment2;

import android.content.Intent;

import com.privetix.android.lib.mvp.activity.LoginActivity;
import com.ralnevio.v4.common.DialogManager;

class LoginDialogListener implements DialogManager.OnConfirmListener {
	final GridItemClickListener outer;

	LoginDialogListener(GridItemClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(outer.outer.getActivity(),
				LoginActivity.class);
		outer.outer.startActivity(intent);
	}
}
