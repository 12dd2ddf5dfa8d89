/*
 * Handles the send button of the flower dialog. It finds which radio button is checked and takes
 * that button's label as the flower count, or allCount for the "all" option. It then either asks
 * the activity to send that many flowers or shows a toast saying nothing was chosen. The dialog is
 * closed in both cases, and an analytics event is logged on every click.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.umeng.analytics.MobclickAgent;

class FlowerSendClickListener implements OnClickListener {

	final VideoDetailActivity3 activity;

	final Button sendButton;

	final RadioGroup group;

	final RadioButton radioButton1;

	final RadioButton radioButton2;

	final RadioButton radioButton3;

	final RadioButton radioButton4;

	final String allCount;

	final Dialog dialog;

	final Context context;

	final String authorId;

	final String videoId;

	final VideoDetailAdapter2 adapter;

	FlowerSendClickListener(VideoDetailActivity3 activity, Button sendButton,
			RadioGroup group, RadioButton rb1, RadioButton rb2,
			RadioButton rb3, RadioButton rb4, String allCount, Dialog dialog,
			Context context, String authorId, String videoId,
			VideoDetailAdapter2 adapter) {
		super();
		this.activity = activity;
		this.sendButton = sendButton;
		this.group = group;
		this.radioButton1 = rb1;
		this.radioButton2 = rb2;
		this.radioButton3 = rb3;
		this.radioButton4 = rb4;
		this.allCount = allCount;
		this.dialog = dialog;
		this.context = context;
		this.authorId = authorId;
		this.videoId = videoId;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Disabled at once so further taps cannot start a second send; this method never enables
		// it again.
		sendButton.setEnabled(false);
		// Sentinel kept when no button is checked or the checked id matches none of the cases.
		String nFlowers = "no_selection"; // 选择的鲜花数
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_1:
			// The button's visible text is taken as the count, so the value sent is exactly what
			// that button shows.
			nFlowers = radioButton1.getText().toString();
			break;
		case R.id.rb_2:
			nFlowers = radioButton2.getText().toString();
			break;
		case R.id.rb_3:
			nFlowers = radioButton3.getText().toString();
			break;
		case R.id.rb_4:
			nFlowers = radioButton4.getText().toString();
			break;
		case R.id.rb_all:
			nFlowers = allCount;
			break;
		}
		if ("no_selection".equals(nFlowers)) {
			dialog.dismiss();
			// No request is made on this path; the dialog is already closed.
			Toast.makeText(activity, "未选择鲜花数", Toast.LENGTH_SHORT).show();
		} else {
			activity.sendFlower(context, authorId, videoId, nFlowers, adapter);
			dialog.dismiss();
		}
		// Logged whether or not a count was chosen.
		MobclickAgent.onEvent(context, "send_flower_btn_click_count");
	}

}
