/*
 * Reads the flower amount chosen in the dialog's radio group and asks VideoDetailActivity_new to
 * send it for the given video. The amount is the text of the checked radio button, or allFlowers
 * for the "all" option.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.privetix.android.R;
import com.umeng.analytics.MobclickAgent;

class FlowerSendClickListener2 implements View.OnClickListener {
	final VideoDetailActivity_new activity;
	final Button button;
	final RadioGroup group;
	final RadioButton radio1;
	final RadioButton radio2;
	final RadioButton radio3;
	final RadioButton radio4;
	final String allFlowers;
	final Dialog dialog;
	final Context context;
	final String videoId;
	final String videoTitle;
	
	FlowerSendClickListener2(VideoDetailActivity_new activity,
							 Button button,
							 RadioGroup group,
							 RadioButton radio1,
							 RadioButton radio2,
							 RadioButton radio3,
							 RadioButton radio4,
							 String allFlowers,
							 Dialog dialog,
							 Context context,
							 String videoId,
							 String videoTitle){
		this.activity = activity;
		this.button = button;
		this.group = group;
		this.radio1 = radio1;
		this.radio2 = radio2;
		this.radio3 = radio3;
		this.radio4 = radio4;
		this.allFlowers = allFlowers;
		this.dialog = dialog;
		this.context = context;
		this.videoId = videoId;
		this.videoTitle = videoTitle;
	}

	@Override
	public void onClick(View v) {
		button.setEnabled(false);
		// The sentinel stays when nothing is checked, which gives -1, or when an id outside the
		// listed cases is checked.
		String s = "no_selection";
		int id = group.getCheckedRadioButtonId();
		switch(id){
		// Each radio id maps to its own button's label, so the amount sent is whatever text that
		// button shows.
		case R.id.rb_1:
			s = radio1.getText().toString();
			break;
		case R.id.rb_2:
			s = radio2.getText().toString();
			break;
		case R.id.rb_3:
			s = radio3.getText().toString();
			break;
		case R.id.rb_4:
			s = radio4.getText().toString();
			break;
		case R.id.rb_all:
			s = allFlowers;
			break;
		}
		
		// With no choice, the dialog closes and a toast says no flower count was selected; nothing
		// is sent.
		if("no_selection".equals(s)){
			dialog.dismiss();
			Toast.makeText(activity, "未选择鲜花数", Toast.LENGTH_SHORT).show();
		}else{
			// The dialog is dismissed after sendFlowers returns; the click-count event below is
			// logged in both branches.
			activity.sendFlowers(context, videoId, videoTitle, s);
			dialog.dismiss();
		}
		
		//统计数据发送按钮点击次数
		MobclickAgent.onEvent(context, "send_flower_btn_click_count");
		
	}
}
