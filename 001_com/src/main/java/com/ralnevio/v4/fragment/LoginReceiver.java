/*
 * Broadcast receiver that StarFragment registers for the LOGIN_ACTION action. On that action it
 * logs and makes the fragment's adapter redraw, and it ignores every other action; the owner's
 * adapter must be set before a matching broadcast arrives.
 */
package com.ralnevio.v4.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LoginReceiver extends BroadcastReceiver {
    final StarFragment owner;

    LoginReceiver(StarFragment starFrag) {
        owner = starFrag;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("LOGIN_ACTION".equals(action)) {
            Log.i("StarFragment", "mReceive--->onReceive action == " + action);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
