/*
 * Focus-click callback for GuideMaskView that first dismisses the given dialog and then sends the
 * user on by login state. When PrivetixApplication.getWallConfigured() is true it starts
 * ModifyUserInfoActivity, and otherwise LoginActivity. Both are started from the owning menu
 * fragment's activity, so that fragment must still be attached when the tap arrives.
 */
package com.ralnevio.v4.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.privetix.android.activity.LoginActivity;
import com.privetix.android.activity.ModifyUserInfoActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.view.GuideMaskView;

class LoginDialogCallback implements GuideMaskView.OnClickFocusViewListener {
    final SlidingMenuListFragment owner;
    final Dialog dialog;

    LoginDialogCallback(SlidingMenuListFragment menuFrag, Dialog dialog) {
        owner = menuFrag;
        this.dialog = dialog;
    }

    @Override
    public void onFocusClick() {
        dialog.dismiss();
        if (PrivetixApplication.getWallConfigured()) {
            // open ModifyUserInfoActivity
            Intent intent = new Intent(owner.getActivity(),
                    ModifyUserInfoActivity.class);
            owner.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            owner.getActivity().startActivity(intent);
        }
    }
}
