/*
 * When run, switches the MvpActivity pager to page 1 if the given context is an MvpActivity; any
 * other context is left untouched.
 */
package com.ralnevio.v4.fragment2;

import android.content.Context;

import com.privetix.android.lib.mvp.activity.MvpActivity;

class SelectSecondTabTask implements Runnable {
    final MyZoneFragment owner;
    final Context context;
    SelectSecondTabTask(MyZoneFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void run() {
        if (context instanceof MvpActivity) {
            ((MvpActivity) context).viewPager.setCurrentItem(1);
        }
    }
}
