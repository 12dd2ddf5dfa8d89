/*
 * Click handler for a comment's avatar and name. It opens the commenter's page through the owning
 * adapter, passing the comment's bid and user name.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.CommentInfo;

class CommentItemClickListener implements android.view.View.OnClickListener {

	final CommentInfo comment;
	final VideoDetailAdapter2 owner;

	CommentItemClickListener(VideoDetailAdapter2 owner2, CommentInfo info) {
		owner = owner2;
		comment = info;
	}

	@Override
	public void onClick(View v) {
		owner.openCardUrl(comment.bid, comment.userName);
	}
}
