package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One offer wall in the task list: its name, its progress and a button that enters the wall.
 * A wall in state STATE_CLOSED is hidden.
 */
public class TaskView extends LinearLayout {
	public static final int STATE_CLOSED = 0;

	final TextView nameView;
	final TextView progressView;
	final Button enterButton;

	public TaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		nameView = new TextView(context);
		nameView.setTextSize(16);
		addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		progressView = new TextView(context);
		addView(progressView);
		enterButton = new Button(context);
		enterButton.setText("去赚钱");
		addView(enterButton);
	}

	public void setTaskName(String name) {
		nameView.setText(name);
	}

	public void setTaskProgress(String progress) {
		progressView.setText(progress);
	}

	public void setEnterNormalText(String text) {
		enterButton.setText(text);
	}

	public void setDoTaskListener(OnClickListener l) {
		enterButton.setOnClickListener(l);
	}

	public void setTaskState(int state) {
		setVisibility(state == STATE_CLOSED ? GONE : VISIBLE);
	}
}
