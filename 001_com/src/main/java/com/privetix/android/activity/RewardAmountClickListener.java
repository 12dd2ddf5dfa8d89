/*
 * Turns the radio choice in the reward dialog into an amount string and passes it, with the target
 * id, name and index, to sendReward before closing the dialog.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.privetix.android.R;
import com.umeng.analytics.MobclickAgent;

class RewardAmountClickListener implements View.OnClickListener {
	final VideoDetailActivity_new activity;
	final Button button;
	final RadioGroup group;
	final int amount;
	final String allAmount;
	final Context context;
	final String targetId;
	final String targetName;
	final int index;
	final Dialog dialog;
	
	RewardAmountClickListener(VideoDetailActivity_new activity,
							  Button button,
							  RadioGroup group,
							  int amount,
							  String allamount,
							  Context context,
							  String targetId,
							  String targetName,
							  int index,
							  Dialog dialog){
		this.activity = activity;
		this.button = button;
		this.group = group;
		this.amount = amount;
		allAmount = allamount;
		this.context = context;
		this.targetId = targetId;
		this.targetName = targetName;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled first and is not re-enabled in this method.
		button.setEnabled(false);
		// With nothing checked, the reward stays empty and is still passed to sendReward.
		String reward = "";
		int checkedId = group.getCheckedRadioButtonId();
		switch(checkedId){
		case R.id.rb_1:
			// Each option scales with amount through the bands below 300, 1500, 5000 and 15000;
			// for example, an amount of 2000 falls in the below-5000 band, so option 1 gives
			// "200".
			reward = amount < 300 ? "10" : amount < 1500 ? "100" : amount < 5000 ? "200" : amount < 15000 ? "500" : "1000";
			break;
		case R.id.rb_2:
			reward = amount < 300 ? "50" : amount < 1500 ? "200" : amount < 5000 ? "500" : amount < 15000 ? "2000" : "5000";
			break;
		case R.id.rb_3:
			reward = amount < 300 ? "100" : amount < 1500 ? "500" : amount < 5000 ? "1000" : amount < 15000 ? "5000" : "10000";
			break;
		case R.id.rb_4:
			reward = amount < 300 ? "200" : amount < 1500 ? "1000" : amount < 5000 ? "3000" : amount < 15000 ? "10000" : "20000";
			break;
		// The "all" option sends allAmount as given, without the band lookup.
		case R.id.rb_all:
			reward = allAmount;
			break;
		}
		
		activity.sendReward(context, targetId, targetName, reward, index);
		dialog.dismiss();
		
		MobclickAgent.onEvent(context, "send_reward_btn_click_count");
	}
}
