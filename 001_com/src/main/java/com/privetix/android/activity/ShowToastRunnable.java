/*
 * Runnable that shows message as a short toast in the activity held by its SkipAdItemCallback
 * owner, so the toast can be posted and shown later.
 */
package com.privetix.android.activity;

import android.widget.Toast;

class ShowToastRunnable implements java.lang.Runnable {
    final SkipAdItemCallback owner;
    final String message;

    ShowToastRunnable(SkipAdItemCallback owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
