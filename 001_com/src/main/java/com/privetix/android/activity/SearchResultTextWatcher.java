/*
 * Shows the clear keyword image of SearchResultActivity while the edited text is non-empty, and
 * removes it from the layout when the text is empty.
 */
package com.privetix.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchResultTextWatcher implements TextWatcher {
    final SearchResultActivity activity;

    SearchResultTextWatcher(SearchResultActivity a) {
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
        // This runs after each edit, so clearing the field by any means hides the image.
        if ("".equals(s.toString())) {
            this.activity.removeKeyWordImage.setVisibility(View.GONE);
        } else {
            this.activity.removeKeyWordImage.setVisibility(View.VISIBLE);
        }
    }
}
