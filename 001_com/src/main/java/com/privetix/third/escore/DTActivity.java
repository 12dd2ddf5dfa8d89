package com.privetix.third.escore;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * An ad's detail page: DetailLoader fetches the detail, DetailHandler shows it in a WallDetailView
 * with its download bar at the bottom. A top bar goes back (FinishClickListener) or on to the
 * next ad of "wallInfos" (NextClickListener).
 * Extras: "wallInfo" (AdTask), "wallInfos" (list of AdTask, may be absent), "adType", "adIndex".
 */
public class DTActivity extends Activity {
	Handler handler;
	AdDetail adDetail;
	AdTask adTask;
	List wallInfos;
	int adType;
	int adIndex;
	WallDetailView detailView;
	ViewGroup container;
	ViewGroup bottomBar;
	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new DetailHandler(this);
		adTask = getIntent().getParcelableExtra("wallInfo");
		wallInfos = getIntent().getParcelableArrayListExtra("wallInfos");
		adType = getIntent().getIntExtra("adType", 0);
		adIndex = getIntent().getIntExtra("adIndex", 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout topBar = new LinearLayout(this);
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new FinishClickListener(this));
		topBar.addView(back);
		Button next = new Button(this);
		next.setText("下一个");
		next.setOnClickListener(new NextClickListener(this));
		topBar.addView(next);
		root.addView(topBar);

		FrameLayout body = new FrameLayout(this);
		body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		container = new FrameLayout(this);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(new LoadingView(this));
		body.addView(container);
		bottomBar = new FrameLayout(this);
		bottomBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		body.addView(bottomBar);
		root.addView(body);
		setContentView(root);

		new Thread(new DetailLoader(this)).start();
	}
}
