/*
 * Logout button handler for the menu fragment's confirmation dialog. It clears the avatar caches,
 * cookies and login flags, refreshes the menu's login display, confirms with a toast and closes
 * the dialog.
 */
package com.ralnevio.v4.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.CookieUtils;

class LogoutClickListener implements View.OnClickListener {
    final SlidingMenuListFragment owner;
    final Dialog dialog;

    LogoutClickListener(SlidingMenuListFragment menuFrag, Dialog dialog) {
        owner = menuFrag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The avatar caches are cleared before the cookies and login state below.
        owner.clearAvatarCache();
        // clear cookies
        CookieUtils.clear(owner.getActivity());
        // modify state
        PrivetixApplication.setWallConfigured(false);
        PrivetixApplication.loginFlag = false;
        owner.clearLoginInfo(owner.getActivity());
        owner.updateLoginState();
        Toast.makeText(owner.getActivity(), R.string.exit_succeed,
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The broadcast comes last, so receivers such as StarFragment's LoginReceiver redraw only
        // after both flags are already false.
        owner.getActivity().sendBroadcast(new Intent("LOGIN_ACTION"));
    }
}
