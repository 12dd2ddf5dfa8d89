/*
 * Click handler that starts LoginActivity from the owning menu fragment's activity, whichever view
 * was clicked; getActivity() is used unchecked, so the fragment must be attached.
 */
package com.ralnevio.v4.fragment;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final SlidingMenuListFragment owner;

    LoginClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
        owner.getActivity().startActivity(intent);
    }
}
