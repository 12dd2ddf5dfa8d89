/*
 * Builds an app-wall ad list screen in code for a host activity that passes itself into each
 * lifecycle call. onCreate stores the activity and reads the app key extra. It then builds a white
 * vertical root holding a green title bar and an empty content area (hotRelativeLayout), starts
 * LoadWallAdTask and sets the root as the content view. The package-private helpers fill that
 * content area with a loading indicator, a failure notice or the ad ListView, and report shown
 * ads. All of them use context and hotRelativeLayout, so they only work after onCreate has run.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.constant.Constants;
import com.cyravio.core.AppWallBusiness;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.DensityUtil;
import com.cyravio.util.BitmapUtil;

import java.util.List;

public class AppWallAdListActivityLogic implements IAppWallAdListActivity {

	/**
	 * Set from the activity in onCreate and null before it; every view this class builds is
	 * created with it.
	 */
	Activity context;
	AppWallAdapter2 adapter;
	/**
	 * Content area under the title bar. The loading, failure and list views are all added here,
	 * and nothing in this class removes earlier children, so each addition stacks on top of what
	 * is already there.
	 */
	RelativeLayout hotRelativeLayout;
	/**
	 * View ids used as anchors for RelativeLayout rules such as RIGHT_OF and BELOW; each must be
	 * distinct among the views that reference it.
	 */
	private final int title_layout_id = 0x104;
	private final int loading_id = 0x110;
	private final int mark_id = 0x108;
	private final int failure_id = 0x109;

	private ListView appListView;
	private RelativeLayout titleLayout;
	private ImageButton backBtn;
	private TextView titleTV;
	private View footerView;
	private LinearLayout rootLayout;

	/**
	 * Taken from the launching intent in onCreate; it is null when the extra is absent.
	 */
	String appKey;
	/**
	 * Resource address read from setting 5 when the list is built, then handed to the adapter.
	 */
	private String domain;

	/**
	 * Failure notice: a mark image on the left, the failure message to its right, and a network
	 * tip under the message.
	 */
	final void addFailureLayout() {
		RelativeLayout relativeLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.topMargin = DensityUtil.dpToPx(context, 20);
		relativeLayout.setLayoutParams(params1);
		relativeLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

		ImageView markIv = new ImageView(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		markIv.setLayoutParams(params2);
		markIv.setImageBitmap(BitmapUtil.loadBitmap(context, 50, 50, "by_mark.png"));
		// The id is set so that both text views can anchor RIGHT_OF this image.
		markIv.setId(mark_id);
		relativeLayout.addView(markIv);

		TextView failureLabelTV = new TextView(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.RIGHT_OF, mark_id);
		params3.leftMargin = DensityUtil.dpToPx(context, 50);
		failureLabelTV.setLayoutParams(params3);
		failureLabelTV.setText("加载失败！");
		failureLabelTV.setTextColor(Color.parseColor("#999999"));
		failureLabelTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		failureLabelTV.setId(failure_id);
		relativeLayout.addView(failureLabelTV);

		TextView tipsTV = new TextView(context);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// BELOW puts the tip under the message, and RIGHT_OF keeps it beside the image rather than
		// at the left edge.
		params4.addRule(RelativeLayout.BELOW, failure_id);
		params4.addRule(RelativeLayout.RIGHT_OF, mark_id);
		params4.leftMargin = DensityUtil.dpToPx(context, 10);
		tipsTV.setLayoutParams(params4);
		tipsTV.setText("请检查您的网络配置");
		tipsTV.setTextColor(Color.parseColor("#999999"));
		tipsTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		relativeLayout.addView(tipsTV);
		// The finished block is added over whatever the content area already holds.
		hotRelativeLayout.addView(relativeLayout);
	}

	/**
	 * Loading state: a centered text with an animated image under it, both added directly to the
	 * content area.
	 */
	final void addLoadingLayout() {
		TextView loadingTV = new TextView(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.topMargin = DensityUtil.dpToPx(context, 20);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadingTV.setLayoutParams(params1);

		loadingTV.setText("正在加载");
		loadingTV.setTextColor(Color.parseColor("#999999"));
		loadingTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// The id must be set before the image's BELOW rule can resolve against this text.
		loadingTV.setId(loading_id);
		hotRelativeLayout.addView(loadingTV);

		ImageView loadingIV = new ImageView(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DensityUtil.dpToPx(context, 10);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, loading_id);
		loadingIV.setLayoutParams(params);

		// Four frames of 250 ms each give one full cycle every 4 × 250 = 1000 ms;
		// setOneShot(false) makes it loop until it is stopped.
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_1.png"), 250);
		anim.addFrame(BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_2.png"), 250);
		anim.addFrame(BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_3.png"), 250);
		anim.addFrame(BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_4.png"), 250);
		anim.setOneShot(false);

		loadingIV.setImageDrawable(anim);
		((AnimationDrawable) loadingIV.getDrawable()).start();
		hotRelativeLayout.addView(loadingIV);

	}

	/**
	 * Creates the ListView, wires the item click listener to this object, builds the adapter from
	 * the resource domain, attaches the list to the content area, and only then supplies the ads.
	 * The list must not be null, because isEmpty is called on it.
	 */
	final void initAdListLayout(final List<AppWallAdInfo> list) {
		appListView = new ListView(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		appListView.setLayoutParams(params1);
		appListView.setOnItemClickListener(new AppWallItemClickListener2(this));
		domain = AppWallBusiness.getInstance().getSetting(context, 5)
				.getResourcesAddr();
		adapter = new AppWallAdapter2(context, domain);
		appListView.setAdapter(adapter);
		hotRelativeLayout.addView(appListView);

		// With no ads, the adapter never receives a list.
		if (list.isEmpty()) { // 没有广告
			appListView.removeFooterView(footerView);
		} else { // 有广告
			adapter.setAdList(list);
			// The footer stays only when the adapter reports at least 10 rows. For example, 9 rows
			// removes it and 10 keeps it.
			if (adapter.getCount() < 10) {
				appListView.removeFooterView(footerView);
			}
		}

	}

	/**
	 * Appends the title bar to rootLayout. It must run after rootLayout exists and before the
	 * content area is added, because the vertical LinearLayout stacks children in the order they
	 * are added.
	 */
	private void initTitleLayout() {
		titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(83, 189, 76));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 53.3f));
		titleLayout.setLayoutParams(params1);
		titleLayout.setId(title_layout_id);

		// 标题
		titleTV = new TextView(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTV.setLayoutParams(params3);
		titleTV.setTextSize(22);
		titleTV.setSingleLine(true);
		// valueOf("END") resolves to TruncateAt.END, so a long single-line title is cut with an
		// ellipsis at its end.
		titleTV.setEllipsize(TruncateAt.valueOf("END"));
		titleTV.setTextColor(Color.WHITE);
		// This later call overrides the earlier setTextSize(22), so the size in effect is 22 in
		// dip units.
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		titleTV.setText("应用列表");

		// 返回按钮
		backBtn = new ImageButton(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, 50.3f), LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn.setLayoutParams(params2);
		Bitmap back = BitmapUtil.loadBitmap(context, 15, 20, "back.png");
		backBtn.setImageBitmap(back);
		// Color.alpha(0) returns 0, a fully transparent color; the state list set below then
		// replaces this background.
		backBtn.setBackgroundColor(Color.alpha(0)); // 透明
		// 对样式做处理
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable drawable = new ColorDrawable(Color.argb(50, 0, 0, 0));
		int pressed = android.R.attr.state_pressed;
		int enabled = android.R.attr.state_enabled;
		stateListDrawable.addState(new int[] { pressed, enabled }, drawable);
		backBtn.setBackgroundDrawable(stateListDrawable);

		backBtn.setOnClickListener(new BackClickListener2(this));

		titleLayout.addView(backBtn);
		titleLayout.addView(titleTV);

		rootLayout.addView(titleLayout);

	}

	/**
	 * Runs LoadWallAdTask with this object; onCreate calls it after the content area exists.
	 */
	private void loadWallAd() {
		new LoadWallAdTask(this).execute();
	}

	/**
	 * Posts action code 3 once for each ad, in list order; an empty list posts nothing.
	 */
	void postApplicationWallAdShowAction(List<AppWallAdInfo> list) {
		for (int i = 0, size = list.size(); i < size; i++) {
			AdInfo adinfo = list.get(i);
			AppWallBusiness.getInstance().postActionRequest(context, adinfo,
					3);
		}
	}

	@Override
	public void onBackPressed(Activity activity) {
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {

		Intent intent = activity.getIntent();
		this.context = activity;
		appKey = intent.getStringExtra(Constants.APP_KEY);

		// Theme and window feature are set before setContentView at the end of onCreate; Android
		// rejects requestWindowFeature once content has been added.
		activity.setTheme(android.R.style.Theme_Light);
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootparams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		// Called before the content area is added so the title bar stays on top.
		initTitleLayout();

		hotRelativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		hotRelativeLayout.setLayoutParams(params);
		rootLayout.addView(hotRelativeLayout);
		// The task starts after every view it could draw into has been created, but before the
		// root is set as content.
		loadWallAd();

		activity.setContentView(rootLayout);
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

}
