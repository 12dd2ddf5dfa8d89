/*
 * Row view for one mission step that inflates item_mission_detail into itself and offers setters
 * for the step text, the reward text and a done flag. A true flag turns both texts grey and shows
 * the status icon. A false flag gives black step text and yellow reward text and hides the icon.
 */
package com.privetix.android.lib.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;

public class MissionDetailView extends RelativeLayout {
	TextView stepText;

	TextView rewardText;

	ImageView statusImage;

	Context context;

	public MissionDetailView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public MissionDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public MissionDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		// Passing this with attach true makes the inflated views children of this layout, which is
		// why the plain findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.item_mission_detail, this,
				true);

		stepText = (TextView) findViewById(R.id.tv_mission_step);
		rewardText = (TextView) findViewById(R.id.tv_mission_reward);
		statusImage = (ImageView) findViewById(R.id.iv_mission_status);
	}

	public void setMissionStep(String step) {
		stepText.setText(step);
	}

	public void setReward(String reward) {
		rewardText.setText(reward);
	}

	public void setmissionSattus(boolean status) {
		if (status) {
			stepText.setTextColor(context.getResources().getColor(
					R.color.color_text_gray2));
			rewardText.setTextColor(context.getResources().getColor(
					R.color.color_text_gray2));
			rewardText.setTextColor(context.getResources().getColor(
					R.color.color_text_gray2));
			statusImage.setVisibility(View.VISIBLE);
		} else {
			stepText.setTextColor(context.getResources().getColor(
					android.R.color.black));
			rewardText.setTextColor(context.getResources().getColor(
					android.R.color.black));
			// This second setTextColor on rewardText overrides the black set just above, so the
			// reward ends up yellow.
			rewardText.setTextColor(context.getResources().getColor(
					R.color.color_yellow));
			statusImage.setVisibility(View.GONE);
		}
	}
}
