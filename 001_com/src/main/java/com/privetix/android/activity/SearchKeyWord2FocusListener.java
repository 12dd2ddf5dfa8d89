/*
 * Hides the keyboard through SearchKeyWordActivity2 whenever the watched view loses focus; gaining
 * focus does nothing here.
 */
package com.privetix.android.activity;

import android.view.View;

class SearchKeyWord2FocusListener implements View.OnFocusChangeListener {

    final SearchKeyWordActivity2 activity;

    SearchKeyWord2FocusListener(SearchKeyWordActivity2 a) {
        this.activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.hideKeyboard();
        }
    }
}
