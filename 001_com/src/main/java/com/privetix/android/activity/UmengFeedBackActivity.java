package com.privetix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.ralnevio.v4.adapter.FeedbackAdapter;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

/**
 * User feedback: the messages written so far, oldest first, and a box to write another. The
 * messages are kept in the feedback agent's default conversation.
 */
public class UmengFeedBackActivity extends BaseSherlockActivity {

	ListView replyList;

	EditText contentEdit;

	FeedbackAdapter adapter;

	Conversation conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = View.inflate(this, R.layout.activity_umeng_feedback, null);
		replyList = (ListView) contentView.findViewById(R.id.fb_reply_list);
		contentEdit = (EditText) contentView.findViewById(R.id.fb_reply_content_edit);
		contentView.findViewById(R.id.fb_send_btn).setOnClickListener(new FeedbackSendClickListener(this));

		conversation = new FeedbackAgent(this).getDefaultConversation();
		adapter = new FeedbackAdapter(this);
		adapter.setConversation(conversation);
		replyList.setAdapter(adapter);

		addViewToContainer(contentView);
	}

	/**
	 * Adds the typed text to the conversation and shows it at the end of the list. Blank text only
	 * shows a tip.
	 */
	void sendReply() {
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, R.string.fb_content_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		conversation.addUserReply(content);
		contentEdit.setText("");
		adapter.setConversation(conversation);
		replyList.setSelection(adapter.getCount() - 1);
	}
}
