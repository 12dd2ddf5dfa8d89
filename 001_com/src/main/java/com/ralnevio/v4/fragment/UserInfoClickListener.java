/*
 * Click handler for the menu's user info area. When PrivetixApplication.getWallConfigured() is
 * true at click time it starts ModifyUserInfoActivity, and otherwise LoginActivity. Both are
 * started from the owning fragment's activity, so the fragment must be attached when clicked.
 */
package com.ralnevio.v4.fragment;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.LoginActivity;
import com.privetix.android.activity.ModifyUserInfoActivity;
import com.privetix.android.base.PrivetixApplication;

class UserInfoClickListener implements View.OnClickListener {
    final SlidingMenuListFragment owner;

    UserInfoClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onClick(View v) {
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
