package com.privetix.third.ad;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The Limei offer wall: the wall's page of the ad unit given as extra "adunit" in a WebView (id 101),
 * with back and forward buttons below it.
 */
public class LmWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		WebView web = new WebView(this);
		web.setId(101);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WallLinkClient(this));
		root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		Button back = new Button(this);
		back.setText("后退");
		back.setOnClickListener(new BackButtonListener(this));
		Button forward = new Button(this);
		forward.setText("前进");
		forward.setOnClickListener(new ForwardClickListener(this));
		bar.addView(back, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(forward, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);
		setContentView(root);

		if (DeviceRegistration.uid == null) {
			DeviceRegistration.init(this);
		}
		String adUnit = getIntent().getStringExtra("adunit");
		web.loadUrl(ApiServer.otherRequestUrl + "wall?" + ParamBuilder.build(
				new String[] { adUnit, getIntent().getStringExtra("accountname") }, "requestWall"));
	}
}
