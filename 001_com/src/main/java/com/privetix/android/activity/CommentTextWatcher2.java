/*
 * Keeps the comment send button in step with the input text: disabled and recoloured while the
 * text is blank, enabled and white otherwise.
 */
package com.privetix.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;

class CommentTextWatcher2 implements android.text.TextWatcher {
    final VideoDetailActivity_new activity;

    CommentTextWatcher2(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming first means input of only spaces or newlines, such as "  ", still counts as
        // empty and cannot be sent.
        if (TextUtils.isEmpty(editable.toString().trim())) {
            activity.commentButton.setTextColor(-10048806);
            activity.commentButton.setEnabled(false);
        } else {
            activity.commentButton.setTextColor(Color.WHITE);
            activity.commentButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
