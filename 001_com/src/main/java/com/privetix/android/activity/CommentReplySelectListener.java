/*
 * Toggles the comment box between replying to a picked comment and writing a new one. The adapter
 * reports which row was checked, and this listener rewrites the input hint, the button label and
 * the activity's replyCommentId to match.
 */
package com.privetix.android.activity;

import android.widget.CheckedTextView;

import com.privetix.android.R;
import com.privetix.android.entity.CommentInfo;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;
import com.ralnevio.v4.ad.KeyboardUtils;

class CommentReplySelectListener implements VideoDetailListAdapter.SelectionListener {
    final VideoDetailActivity_new activity;

    CommentReplySelectListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onItemSelected(CheckedTextView view, int position) {
        // The input is cleared both when entering and when leaving reply mode, so text typed for
        // one target is never sent to another.
        this.activity.commentInput.setText("");
        if(view.isChecked()) {
            this.activity.commentInput.requestFocus();
            KeyboardUtils.showSoftInput(this.activity, this.activity.commentInput);
            // The adapter's position is one more than the comment's index. Position 1 reads
            // commentList[0].
            CommentInfo comment = this.activity.commentList.get(position - 1);
            this.activity.commentInput.setHint(this.activity.getString(R.string.video_detail_activity_reply) + comment.userName + ":");
            this.activity.commentButton.setText(this.activity.getString(R.string.video_detail_activity_reply));
            // A non-empty replyCommentId marks the next comment as a reply to this id.
            this.activity.replyCommentId = comment.id;
        }
        else {
            this.activity.commentInput.setHint(this.activity.getString(R.string.video_detail_activity_comment_hint));
            this.activity.commentButton.setText(this.activity.getString(R.string.video_detail_activity_btn_comment));
            // The empty string is the "no reply target" value, and it goes with the plain comment
            // hint and label.
            this.activity.replyCommentId = "";
        }
    }
}
