/*
 * Lists the replies of one feedback conversation as chat rows, choosing a developer or a user
 * layout for each reply. The conversation starts as the feedback agent's default one and can be
 * replaced with setConversation, which triggers a redraw. Count, item, type and view lookups all
 * read the reply list live. Rows reuse a holder kept in the view tag, show a failure icon on
 * unsent user replies, and load the current user's avatar into user rows when one is known. A
 * timestamp appears only on the first row or after a gap of more than two minutes from the
 * previous reply.
 */
package com.ralnevio.v4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackAdapter extends BaseAdapter {
	private static final int VIEW_TYPE_COUNT = 2;
	private static final int VIEW_TYPE_USER = 0;
	private static final int VIEW_TYPE_DEV = 1;
	private Conversation conversation;
	private Context context;

	public FeedbackAdapter(Context context) {
		this.context = context;
		FeedbackAgent agent = new FeedbackAgent(context);

		conversation = agent.getDefaultConversation();

	}

	public void setConversation(Conversation conversation) {
		this.conversation = conversation;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversation.getReplyList().size();

	}

	@Override
	public Object getItem(int position) {
		return conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than the developer marker, including null, counts as a user reply.
		if ("dev_reply".equals(conversation.getReplyList().get(position).type)) {
			return VIEW_TYPE_DEV;
		}
		return VIEW_TYPE_USER;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		Reply reply = conversation.getReplyList().get(position);

		FeedbackViewHolder viewHolder;
		// A recycled view is taken to match this position's type. ListView only hands back a view
		// of the same type because getViewTypeCount and getItemViewType are overridden.
		if (rv == null) {
			if (getItemViewType(position) == VIEW_TYPE_DEV) {
				rv = LayoutInflater.from(context).inflate(R.layout.umeng_feedback_dev_reply_item, null);
			} else {
				rv = LayoutInflater.from(context).inflate(R.layout.umeng_feedback_user_reply_item, null);
			}

			viewHolder = new FeedbackViewHolder();
			viewHolder.contentView = (TextView) rv.findViewById(R.id.fb_reply_content);
			viewHolder.stateIcon = (ImageView) rv.findViewById(R.id.fb_reply_state_failed);
			viewHolder.dateView = (TextView) rv.findViewById(R.id.fb_reply_date);
			viewHolder.avatar = (ImageView) rv.findViewById(R.id.headImage);
			rv.setTag(viewHolder);
		} else {
			viewHolder = (FeedbackViewHolder) rv.getTag();
		}

		viewHolder.contentView.setText(reply.content);

		// Developer rows leave the failure icon alone. User rows set it on every bind, so a
		// recycled row does not keep the previous reply's state.
		if (!"dev_reply".equals(reply.type)) {
			if ("not_sent".equals(reply.status)) {
				viewHolder.stateIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.stateIcon.setVisibility(View.GONE);
			}
		}

		// Only user rows get the avatar, and only when the wall is configured and a current user
		// with a non-empty avatar48 URL exists.
		if ((getItemViewType(position) == VIEW_TYPE_USER) && PrivetixApplication.getWallConfigured() && null != PrivetixApplication.currentUserInfo && !TextUtils.isEmpty(PrivetixApplication.currentUserInfo.avatar48)) {
			/* 设置头像 */
			ImageLoader.getInstance().displayImage(PrivetixApplication.currentUserInfo.avatar48, viewHolder.avatar, PrivetixApplication.userPicOptions);
		}

		if (position == 0) {
			Date date = new Date(reply.created_at);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			viewHolder.dateView.setText(formatter.format(date));
			viewHolder.dateView.setVisibility(View.VISIBLE);
		} else if (position > 0) {
			Reply preReply = conversation.getReplyList().get(position - 1);
			// The gap is in milliseconds and 2*60*1000 = 120000. Replies at 10:00:00 and 10:02:01
			// are 121000 ms apart and show a date, while replies 90 seconds apart hide it.
			if ((reply.created_at - preReply.created_at) > 2 * 60 * 1000) {
				Date date = new Date(reply.created_at);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				viewHolder.dateView.setText(formatter.format(date));
				viewHolder.dateView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.dateView.setVisibility(View.GONE);
			}
		}

		return rv;
	}

	class FeedbackViewHolder {
		TextView contentView;
		ImageView stateIcon;
		TextView dateView;
		ImageView avatar;
	}
}
