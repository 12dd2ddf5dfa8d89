package com.privetix.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;

/**
 * Action bar of the main screen: the app's name in the middle of a bar as wide as the screen.
 */
public class CustomActionBarView extends RelativeLayout {

	public CustomActionBarView(Context context) {
		super(context);
		TextView title = new TextView(context);
		title.setText(R.string.app_name);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(title, lp);
	}

	public void setScreenWidth(int width) {
		setMinimumWidth(width);
	}
}
