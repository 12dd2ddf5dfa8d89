/*
 * Shows the clear keyword button of SearchKeyWordActivity while the edited text is non-empty, and
 * removes it from the layout when the text is empty.
 */
package com.privetix.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchKeyWordTextWatcher implements TextWatcher {
    final SearchKeyWordActivity activity;

    SearchKeyWordTextWatcher(SearchKeyWordActivity a) {
        this.activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after each edit, so clearing the field by any means hides the button.
        if ("".equals(s.toString())) {
            this.activity.removeKeywordButton.setVisibility(View.GONE);
        } else {
            this.activity.removeKeywordButton.setVisibility(View.VISIBLE);
        }
    }
}
