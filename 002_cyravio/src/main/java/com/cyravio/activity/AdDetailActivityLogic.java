/*
 * Builds and runs an ad's detail screen on behalf of an activity that passes its lifecycle calls
 * here. onCreate reads the ad and its options from the launching intent, reports an action for the
 * ad, posts a notification for ad type 1, and pushes the activity on a static stack. It then
 * branches on the ad's kind: kind 1 shows the ad URL in a JavaScript-enabled web view, kind 2
 * builds a native layout in code (title bar, app info row, screenshots, description, hot-app area,
 * bottom download bar) and fills it, and kind 3 opens the URL and finishes. The views, adInfo and
 * the hot-app container hotRelativeLayout are package-visible or handed to listeners, adapters,
 * the hot-ad task and the progress receiver, which all receive this object. hotRelativeLayout is
 * the container that addLoadingLayout, addListView and addFailureLayout fill.
 */
package com.cyravio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyravio.constant.Constants;
import com.cyravio.core.AppWallBusiness;
import com.cyravio.core.CommonBusiness;
import com.cyravio.db.dao.Setting;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.AppInstallChecker;
import com.cyravio.util.BitmapUtil;
import com.cyravio.util.DensityUtil;
import com.cyravio.util.DownloadPath;
import com.cyravio.util.DrawableUtil;
import com.cyravio.util.NotificationHelper;
import com.cyravio.util.ReflectUtil;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.AppWallAdInfo;
import com.loopj.android.image.SmartImageView;
import com.cyravio.widget.ProgressWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class AdDetailActivityLogic implements IAdDetailActivity
{
	/**
	 * The hosting activity, set in onCreate; every view below is built with it as its Context, so
	 * onCreate must run before any layout method.
	 */
	Activity context;

	CommonBusiness<?> commonBusiness;

	/**
	 * Static, so it is shared by every instance; pushActivity creates it lazily and onBackPressed
	 * clears it and sets it back to null.
	 */
	static Stack<Activity> activityStack;

	/**
	 * Fixed view ids (0x100 to 0x110, all distinct) that let RelativeLayout rules place siblings
	 * relative to one another.
	 */
	private final int ivAppIcon_id = 0x100;

	private final int ivSecurity_id = 0x101;

	private final int introduce_tv_id = 0x102;

	private final int version_tv_id = 0x103;

	private final int title_layout_id = 0x104;

	private final int download_layout_id = 0x105;

	private final int checkbox_id = 0x106;

	private final int more_id = 0x107;

	private final int mark_id = 0x108;

	private final int failure_id = 0x109;

	private final int loading_id = 0x110;

	private Notification notification;

	private NotificationManager mNotifyManager;

	private ListView hotAppListView;

	private TextView titleTV;

	private SmartImageView appIcon;

	private ImageView securyAuthIV;

	private TextView appIntroduceTV;

	private TextView versionTV;

	private TextView sizeTV;

	private TextView appContentTV;

	private LinearLayout downloadLayout;

	private ImageView lineIV;

	private RelativeLayout moreHotApp;

	private TextView appContentTitleTV;

	ProgressBar mProgressBar;

	RelativeLayout hotItemRelativeLayout;

	RelativeLayout hotRelativeLayout;

	Button downloadBtn;

	Button highSpeedBtn;

	private ScrollView scrollView;

	private RelativeLayout firstRelativeLayout;

	private HorizontalScrollView hsView;

	private GridView gridView;

	private LinearLayout rootLayout;

	private RelativeLayout parentLayout;

	private RelativeLayout titleLayout;

	int adType;

	private Bitmap iconBitmap;

	private TextView hotAppTitleTV;

	/**
	 * Translucent black placeholder (alpha 0x1e, 30 of 255) set on the app icon before setData
	 * gives it the icon URL.
	 */
	Drawable preDrawable = new ColorDrawable(Color.argb(0x1e, 0, 0, 0));

	private ImageButton backBtn;

	private boolean isClicked;

	private DownloadProgressReceiver receiver;

	AdInfo adInfo;

	private String baseRessourceUrl;

	int hasBoundAd;

	String appKey;

	String domain;

	HotAppAdapter adapter;

	/**
	 * Starts holding only the ad shown here, which onCreate adds.
	 */
	List<AdInfo> downloadList = new ArrayList<AdInfo>();

	/**
	 * Nothing is done on resume; all setup happens in onCreate.
	 */
	@Override
	public void onResume(Activity activity)
	{
	}

	/*
	 * 把添加的activity入栈
	 */
	public void pushActivity(Activity aty)
	{
		// Created on first use, and again after onBackPressed has dropped it.
		if (activityStack == null)
		{
			activityStack = new Stack<Activity>();
		}
		activityStack.add(aty);
	}

	@Override
	public void onBackPressed(Activity activity)
	{
		// Empties and drops the shared stack so the next push starts a fresh one, then finishes
		// only the activity passed in.
		if (activityStack != null)
		{
			activityStack.clear();
			activityStack = null;
		}
		activity.finish();
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void onCreate(Bundle savedInstanceState, Activity activity)
	{
		Intent intent = activity.getIntent();
		this.context = activity;

		// adInfo must be present in the intent, because the rest of onCreate reads its URL, id and
		// kind without a null check.
		adInfo = (AdInfo) intent.getSerializableExtra(Constants.AD_INFO);
		// With no type extra the ad is treated as type 1, which also selects the notification
		// branch below.
		adType = intent.getIntExtra(Constants.AD_TYPE, 1);
		appKey = intent.getStringExtra(Constants.APP_KEY);
		hasBoundAd = intent.getIntExtra("7248E28245B437A6DA3E741557B8DE6B", 0);
		isClicked = intent.getBooleanExtra(Constants.IS_CLICKED, false);

		// Settings with key 1 are tried first and key 5 is the fallback; their resource address
		// becomes domain, which setData puts in front of the icon path.
		Setting appwallSetting = AppWallBusiness.getInstance().getSetting(context, 1);
		if (appwallSetting == null)
		{
			appwallSetting = AppWallBusiness.getInstance().getSetting(context, 5);
		}
		domain = appwallSetting.getResourcesAddr();

		downloadList.add(adInfo);

		// Reports action 4 for this ad through the business object for adType, before any content
		// is shown.
		CommonBusiness.getCommonBusiness(context, adType).postActionRequest(context, adInfo, 4);

		commonBusiness = CommonBusiness.getCommonBusiness(context, adType);

		if (adType == 1)
		{
			// The notification reopens this detail screen for the same ad, as type 1 and carrying
			// its download URL.
			Intent detailIntent = new Intent(context, AdDetailActivity.class);
			detailIntent.putExtra(Constants.AD_INFO, adInfo);
			detailIntent.putExtra(Constants.AD_TYPE, 1);
			detailIntent.putExtra(Constants.DOWNLOAD_URL, adInfo.getUrl());
			// The request code is random in 0..9999, so the PendingIntents of different ads seldom
			// match; when one does match, FLAG_UPDATE_CURRENT replaces its extras with these.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(10000), detailIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The notification id is offset by the ad id so each ad gets its own id; for ad id 7
			// it is 3038375 + 7 + 123 = 3038505.
			NotificationHelper.showNotification(context, 1, adInfo, 3038375 + adInfo.getAdId() + 123, pendingIntent, true);
		}

		pushActivity(activity);

		// Kind 1 shows the ad URL in a full-screen web view with a progress indicator instead of
		// the native layout.
		if (1 == adInfo.getKind())
		{
			String url = adInfo.getUrl();

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// 添加进度条
			ProgressWebView webView = new ProgressWebView(activity);
			webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
			webView.getSettings().setJavaScriptEnabled(true);
			// The page's scripts reach a JsInterface holding this ad and its business object under
			// the name Constants.JS_INTERFACE_NAME.
			webView.addJavascriptInterface(new JsInterface<>(context, adInfo, CommonBusiness.getCommonBusiness(context, adType)),
					Constants.JS_INTERFACE_NAME);
			webView.loadUrl(url);
			// The client gets this logic object, so page events can act on the screen's state.
			webView.setWebViewClient(new AdDetailWebViewClient(this));
			linearLayout.addView(webView);

			activity.setContentView(linearLayout);
		}
		else if (2 == adInfo.getKind())
		{
			// initView must run before setData, because setData writes into the text and image
			// views that initView creates.
			initView();
			activity.setContentView(parentLayout);
			setData(adInfo);
			// Runs last, because the task it starts fills hotRelativeLayout, which initView
			// created.
			loadHotAd();
		}
		else if (3 == adInfo.getKind())
		{
			// Kind 3 gives the URL to ActionUtils and closes the screen; any other kind leaves the
			// activity with no content view set.
			ActionUtils.openUrl(context, adInfo.getUrl());
			activity.finish();
		}
	}

	public void onDestroy(Activity activity)
	{
		// Removes only this activity from the shared stack.
		if (activityStack != null)
			activityStack.remove(activity);
		// A receiver exists only if registerReceiver was called during this screen's life.
		if (receiver != null)
			activity.unregisterReceiver(receiver);
	}

	/*
	 * 加载失败的页面
	 */
	final void addFailureLayout()
	{
		// Added to hotRelativeLayout, so initView must have run before this is called.
		RelativeLayout failureLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DensityUtil.dpToPx(context, 10.0f);
		failureLayout.setLayoutParams(layoutParams);
		failureLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// add mark imageview

		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(imageViewParams);
		imageView.setImageBitmap(BitmapUtil.loadBitmap(context, 50, 50, "by_mark.png"));
		imageView.setId(mark_id);

		failureLayout.addView(imageView);

		// add failure textview
		final TextView failureTV = new TextView(context);
		RelativeLayout.LayoutParams failureTVParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The failure text sits to the right of the mark image, found through mark_id.
		failureTVParams.addRule(RelativeLayout.RIGHT_OF, mark_id);
		failureTVParams.leftMargin = DensityUtil.dpToPx(context, 50.0f);
		failureTV.setLayoutParams(failureTVParams);

		failureTV.setText("加载失败！");
		failureTV.setTextColor(Color.parseColor("#999999"));
		failureTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		failureTV.setId(failure_id);
		failureLayout.addView(failureTV);

		TextView reTV = new TextView(context);
		RelativeLayout.LayoutParams reTVParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The second line goes below the failure text and right of the mark, so the two lines
		// stack beside the image.
		reTVParams.addRule(RelativeLayout.BELOW, failure_id);
		reTVParams.addRule(RelativeLayout.RIGHT_OF, mark_id);
		reTVParams.leftMargin = DensityUtil.dpToPx(context, 10.0f);
		reTV.setLayoutParams(reTVParams);

		reTV.setText("请检查您的网络配置");
		reTV.setTextColor(Color.parseColor("#999999"));
		reTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		failureLayout.addView(reTV);

		// Tapping the network hint runs the retry listener, which gets this object.
		reTV.setOnClickListener(new RetryClickListener(AdDetailActivityLogic.this));

		hotRelativeLayout.addView(failureLayout);
	}

	/**
	 * 运营位置
	 */
	final void addListView(List<AppWallAdInfo> hotAds)
	{
		// Replaces the loading or failure content of hotRelativeLayout with a list of other ads.
		hotAppListView = new ListView(context);
		RelativeLayout.LayoutParams hotAppListViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		hotAppListView.setLayoutParams(hotAppListViewLP);

		addMoreLayout();

		// The "more apps" footer is added before setAdapter, which older platform versions
		// require.
		hotAppListView.addFooterView(moreHotApp);
		// Row children cannot take focus, so a tap on a row reaches the item click listener.
		hotAppListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// At most four rows are counted when sizing the container; longer lists are still all in
		// the adapter.
		final int size = 4;

		List<AppWallAdInfo> deleteHotAppInfos = new ArrayList<AppWallAdInfo>();

		// the ad currently shown is not listed again
		for (AppWallAdInfo info : hotAds)
		{
			// The ids are compared as int values, so two equal Integer objects still match.
			if (info.getAdId().intValue() == adInfo.getAdId().intValue())
			{
				deleteHotAppInfos.add(info);
			}
		}
		hotAds.removeAll(deleteHotAppInfos);

		adapter = new HotAppAdapter(AdDetailActivityLogic.this, hotAds);
		hotAppListView.setAdapter(adapter);
		hotAppListView.setOnItemClickListener(new HotAppItemClickListener(this));

		int number;
		if (hotAds.size() > size)
		{
			number = size;
		}
		else
		{
			number = hotAds.size();
		}

		// Height is 60dp per counted row plus 66dp for the footer; with 6 ads, one of them the
		// current ad, 5 remain, 4 are counted, giving 4 × 60 + 66 = 306dp.
		LinearLayout.LayoutParams hotRly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,
				60.0f)
				* number + DensityUtil.dpToPx(context, 66.0f));
		hotRelativeLayout.setLayoutParams(hotRly);
		hotRelativeLayout.addView(hotAppListView);
	}

	/*
	 * 正在记载的页面
	 */
	final void addLoadingLayout()
	{

		// The text has an id so the animation image can be placed below it.
		TextView appName = new TextView(context);
		RelativeLayout.LayoutParams hotlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hotlayParams.topMargin = DensityUtil.dpToPx(context, 10);
		hotlayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		appName.setLayoutParams(hotlayParams);
		appName.setText("正在加载");
		appName.setTextColor(Color.parseColor("#999999"));
		appName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		appName.setId(loading_id);

		hotRelativeLayout.addView(appName);
		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DensityUtil.dpToPx(context, 10);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, loading_id);

		imageView.setLayoutParams(layoutParams);

		// Four frames of 250ms each, looped, give a one-second animation cycle.
		AnimationDrawable animDrawable = new AnimationDrawable();
		Drawable drawable1 = BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_1.png");
		Drawable drawable2 = BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_2.png");
		Drawable drawable3 = BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_3.png");
		Drawable drawable4 = BitmapUtil.loadDrawable(context, 50, 10, "by_rloding_4.png");
		animDrawable.addFrame(drawable1, 250);
		animDrawable.addFrame(drawable2, 250);
		animDrawable.addFrame(drawable3, 250);
		animDrawable.addFrame(drawable4, 250);
		animDrawable.setOneShot(false);

		imageView.setImageDrawable(animDrawable);
		((AnimationDrawable) imageView.getDrawable()).start();

		hotRelativeLayout.addView(imageView);

	}

	private void addMoreLayout()
	{
		// Uses AbsListView.LayoutParams because it becomes a ListView footer; its 66dp height
		// matches the 66dp addListView adds for it.
		moreHotApp = new RelativeLayout(context);
		moreHotApp.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0xffffffff, 0, true));
		AbsListView.LayoutParams moreHotAppRelativeLayoutLP = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 66.0f));
		moreHotApp.setLayoutParams(moreHotAppRelativeLayoutLP);

		// add imageVIew

		ImageView iV = new ImageView(context);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		iV.setLayoutParams(ivParams);
		iV.setPadding(0, 0, DensityUtil.dpToPx(context, 10), 0);
		// The image sits at the right edge, centered vertically, with 10dp padding on its right.
		iV.setImageBitmap(BitmapUtil.loadBitmap(context, 50, 50, "by_surprise.png"));

		moreHotApp.addView(iV);

		TextView moreAppsTV = new TextView(context);
		RelativeLayout.LayoutParams moreAppsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		moreAppsParams.leftMargin = DensityUtil.dpToPx(context, 30);
		moreAppsParams.topMargin = DensityUtil.dpToPx(context, 3);
		moreAppsTV.setLayoutParams(moreAppsParams);
		moreAppsTV.setText("发现更多好应用");
		moreAppsTV.setTextColor(Color.parseColor("#52be4a"));
		moreAppsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		// Given an id so the "enter now" line can be placed below it.
		moreAppsTV.setId(more_id);
		moreHotApp.addView(moreAppsTV);

		TextView entryMore = new TextView(context);
		RelativeLayout.LayoutParams entryMoreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		entryMoreParams.leftMargin = DensityUtil.dpToPx(context, 50);
		entryMoreParams.addRule(RelativeLayout.BELOW, more_id);

		entryMore.setLayoutParams(entryMoreParams);
		entryMore.setText("立即进入  >>");
		entryMore.setTextColor(Color.parseColor("#e6a443"));
		entryMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		moreHotApp.addView(entryMore);
	}

	/**
	 * 当前最火爆流行应用
	 */
	private void currentHottestAPPLayout()
	{

		// Starts 100dp tall; addListView later gives it a height based on the number of rows.
		hotRelativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams hotRLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
				context, 100.0f));
		hotRelativeLayout.setLayoutParams(hotRLParams);

	}

	private void initAppInfoLayout()
	{

		// A 68dp row holding the icon, name, version, size, badge and a bottom separator line.
		firstRelativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
				context, 68.0f));
		firstRelativeLayout.setLayoutParams(rlParams);

		appIcon = new SmartImageView(context);
		RelativeLayout.LayoutParams appIconParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 46.6f),
				DensityUtil.dpToPx(context, 46.6f));
		appIconParams.leftMargin = DensityUtil.dpToPx(context, 8);
		appIconParams.rightMargin = DensityUtil.dpToPx(context, 4);
		appIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		appIcon.setLayoutParams(appIconParams);
		// Ids are set here so the text views' RIGHT_OF and ALIGN_TOP rules can find the icon.
		appIcon.setId(ivAppIcon_id);

		appIcon.setImageDrawable(preDrawable);

		securyAuthIV = new ImageView(context);
		RelativeLayout.LayoutParams securyAuthIVParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 46.6f),
				DensityUtil.dpToPx(context, 46.6f));
		securyAuthIVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		securyAuthIVParams.addRule(RelativeLayout.CENTER_VERTICAL);
		securyAuthIVParams.rightMargin = DensityUtil.dpToPx(context, 8);

		securyAuthIV.setLayoutParams(securyAuthIVParams);
		securyAuthIV.setId(ivSecurity_id);
		securyAuthIV.setImageBitmap(BitmapUtil.loadBitmap(context, 50, 50, "by_safety_certification.png"));

		appIntroduceTV = new TextView(context);

		RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		appNameParams.addRule(RelativeLayout.ALIGN_TOP, appIcon.getId());
		appNameParams.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
		// The name is kept left of the security badge; with single-line END ellipsizing, a long
		// name is cut before the badge instead of running under it.
		appNameParams.addRule(RelativeLayout.LEFT_OF, ivSecurity_id);
		appNameParams.setMargins(DensityUtil.dpToPx(context, 3), DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4), 0);
		appIntroduceTV.setLayoutParams(appNameParams);
		appIntroduceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		appIntroduceTV.setTextColor(Color.rgb(78, 78, 78));
		appIntroduceTV.setSingleLine(true);
		appIntroduceTV.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		appIntroduceTV.setId(introduce_tv_id);

		versionTV = new TextView(context);
		RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		versionParams.addRule(RelativeLayout.RIGHT_OF, appIcon.getId());
		// Version and size both sit below the name, with size to the right of version.
		versionParams.addRule(RelativeLayout.BELOW, introduce_tv_id);
		versionParams.leftMargin = DensityUtil.dpToPx(context, 3);
		versionTV.setLayoutParams(versionParams);
		versionTV.setTextColor(Color.rgb(101, 101, 101));
		versionTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		versionTV.setId(version_tv_id);

		sizeTV = new TextView(context);
		RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sizeParams.addRule(RelativeLayout.RIGHT_OF, version_tv_id);
		sizeParams.addRule(RelativeLayout.BELOW, introduce_tv_id);
		sizeParams.leftMargin = DensityUtil.dpToPx(context, 14.0f);
		sizeTV.setLayoutParams(sizeParams);

		sizeTV.setTextColor(Color.rgb(101, 101, 101));
		sizeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

	}

	/**
	 * 下载按钮布局
	 */
	private void initDownloadLayout()
	{
		// Aligned to the bottom of parentLayout; its id lets the scroll view end above it.
		downloadLayout = new LinearLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 58.0f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		downloadLayout.setLayoutParams(layoutParams);

		downloadLayout.setBackgroundColor(Color.rgb(102, 102, 102));
		downloadLayout.setId(download_layout_id);
		downloadLayout.setOrientation(LinearLayout.HORIZONTAL);

		downloadBtn = new Button(context);
		// Width 0 with weight 1, so the visible children share the bar's width equally.
		LinearLayout.LayoutParams downLoadBtnLP = new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(context, 42.0f), 1);
		downLoadBtnLP.leftMargin = DensityUtil.dpToPx(context, 16.0f);
		downLoadBtnLP.rightMargin = DensityUtil.dpToPx(context, 12.0f);
		downLoadBtnLP.gravity = Gravity.CENTER_VERTICAL;
		downloadBtn.setLayoutParams(downLoadBtnLP);
		downloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		downloadBtn.setTextColor(DrawableUtil.createColorStateList(Color.WHITE, Color.GRAY));
		StateListDrawable downloadDrawable = DrawableUtil.createPressedDrawable(DrawableUtil.createRoundedDrawable(Color.parseColor("#4d2d17"),
				15, false), DrawableUtil.createRoundedDrawable(Color.parseColor("#e5a345"), 15, false));
		downloadBtn.setBackgroundDrawable(downloadDrawable);

		highSpeedBtn = new Button(context);
		LinearLayout.LayoutParams highSpeedBtnLP = new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(context, 42.0f), 1);
		highSpeedBtnLP.rightMargin = DensityUtil.dpToPx(context, 16.0f);
		highSpeedBtnLP.leftMargin = DensityUtil.dpToPx(context, 8.0f);
		highSpeedBtnLP.gravity = Gravity.CENTER_VERTICAL;
		highSpeedBtn.setLayoutParams(highSpeedBtnLP);
		highSpeedBtn.setText("高速下载");
		highSpeedBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		highSpeedBtn.setTextColor(DrawableUtil.createColorStateList(Color.WHITE, Color.GRAY));

		StateListDrawable highSpeedBtnDrawable = DrawableUtil.createPressedDrawable(DrawableUtil.createRoundedDrawable(
				Color.parseColor("#224d1f"), 15, false), DrawableUtil.createRoundedDrawable(Color.parseColor("#53bd4c"), 15, false));
		highSpeedBtn.setBackgroundDrawable(highSpeedBtnDrawable);
		// The high-speed button and the progress bar start hidden, so at first only the main
		// button shows.
		highSpeedBtn.setVisibility(View.GONE);

		mProgressBar = new ProgressBar(context);
		LinearLayout.LayoutParams mProgressBarLP = new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(context, 20.0f), 1);
		mProgressBarLP.leftMargin = DensityUtil.dpToPx(context, 8);
		mProgressBarLP.rightMargin = DensityUtil.dpToPx(context, 8);
		mProgressBarLP.gravity = Gravity.CENTER_VERTICAL;
		mProgressBar.setLayoutParams(mProgressBarLP);

		// The ProgressBar field mOnlyIndeterminate is set to false through ReflectUtil first, so
		// the next call can switch the bar to determinate progress.
		ReflectUtil.setFieldValue(mProgressBar, "mOnlyIndeterminate", false);
		mProgressBar.setIndeterminate(false);
		mProgressBar.setProgressDrawable(DrawableUtil.createSolidDrawable(Color.parseColor("#54bc4d")));
		mProgressBar.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(0xffffffff, 8, false));
		mProgressBar.setVisibility(View.GONE);

		downloadLayout.addView(downloadBtn);
		downloadLayout.addView(highSpeedBtn);
		downloadLayout.addView(mProgressBar);

		// If the ad's package is already installed the button opens it; otherwise the label
		// depends on what is found on disk.
		if (AppInstallChecker.isInstalled(context, adInfo.getPackageName()))
		{
			downloadBtn.setText("打开");
			downloadBtn.setOnClickListener(new OpenAppClickListener(this));
		}
		else
		// 如果没有安装
		{
			baseRessourceUrl = commonBusiness.getSetting(context, adType).getResourcesAddr();
			// The local file is the download directory plus the URL's last path segment; a URL
			// ending in "/files/game.apk" gives the download directory + "game.apk".
			String path = DownloadPath.getDownloadDir(context) + adInfo.getUrl().substring(adInfo.getUrl().lastIndexOf("/") + 1);
			File file = new File(path);
			if (file.exists())
			{
				/* 如果存在该文件,则判断该文件大小是否与文件要求的大小一致 */
				if (file.length() < (Float.valueOf(adInfo.getAppSize().replace("M", "").trim()) * 1024f * 1024f))
				{
					// A partial file gets a download listener that receives that file.
					downloadBtn.setText("下载");
					downloadBtn.setClickable(true);
					downloadBtn.setOnClickListener(new AdDetailDownloadClickListener(this, file));
				}
				else
				{
					// 如果已经下载过这个文件
					downloadBtn.setText("安装");
					// A file at least the advertised size is treated as complete, so the button
					// installs it.
					downloadBtn.setOnClickListener(new AdDetailClickListener(this));
				}

			}
			else
			{
				// With no file on disk a different download listener starts the download.
				downloadBtn.setText("下载");
				downloadBtn.setOnClickListener(new AdDetailDownloadListener(this, file));
			}

		}

	}

	/**
	 * 主要内容布局
	 */
	private void initMainlayout()
	{

		// 最外成父布局
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contextContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(contextContainerParams);

		initAppInfoLayout();

		// A 2dp grey separator aligned to the bottom of the app info row.
		lineIV = new ImageView(context);
		RelativeLayout.LayoutParams lineIVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
				context, 2.0f));
		lineIVLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineIV.setLayoutParams(lineIVLP);
		ColorDrawable lineDrawable = new ColorDrawable(Color.rgb(204, 204, 204));
		lineIV.setBackgroundDrawable(lineDrawable);

		/* 截屏 */
		hsView = new HorizontalScrollView(context);
		LinearLayout.LayoutParams hsViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hsViewLP.topMargin = DensityUtil.dpToPx(context, 4.0f);
		hsViewLP.bottomMargin = DensityUtil.dpToPx(context, 4.0f);
		hsView.setLayoutParams(hsViewLP);
		hsView.setVerticalScrollBarEnabled(false);
		hsView.setHorizontalScrollBarEnabled(false);

		LinearLayout hsLayout = new LinearLayout(context);
		hsLayout.setOrientation(LinearLayout.HORIZONTAL);

		gridView = new GridView(context);
		// Screenshot URLs come as one comma-separated string, one grid column per URL.
		String[] botImgUrl = adInfo.getPrintscreen().split(",");

		if (null != botImgUrl && botImgUrl.length != 0)
		{
			int lens = botImgUrl.length;
			// Width is the columns at 147dp each plus 10dp gaps between them; 3 screenshots give
			// (147 + 10) × 3 − 10 = 461dp, rounded per dpToPx call.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((DensityUtil.dpToPx(context, 147.0f)
					+ DensityUtil.dpToPx(context, 10.0f)) * lens - DensityUtil.dpToPx(context, 10.0f),
					DensityUtil.dpToPx(context, 244.0f));
			gridView.setLayoutParams(layoutParams);
			gridView.setColumnWidth(DensityUtil.dpToPx(context, 147.0f));
			gridView.setHorizontalSpacing(DensityUtil.dpToPx(context, 10.0f));
			gridView.setStretchMode(GridView.NO_STRETCH);
			// As many columns as images keeps them all on one row, which the horizontal scroll
			// view scrolls.
			gridView.setNumColumns(lens);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The adapter gets this object and the screenshot URLs.
			gridView.setAdapter(new ImageGalleryAdapter(AdDetailActivityLogic.this, Arrays.asList(botImgUrl)));

			// The scroll view gets content only inside this branch.
			hsLayout.addView(gridView);
			hsView.addView(hsLayout);
		}

		// contentTitle
		appContentTitleTV = new TextView(context);
		RelativeLayout.LayoutParams appContentTitleTVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 38.0f));

		appContentTitleTV.setLayoutParams(appContentTitleTVLP);
		appContentTitleTV.setPadding(DensityUtil.dpToPx(context, 8), 0, 0, 0);
		appContentTitleTV.setGravity(Gravity.CENTER_VERTICAL);
		appContentTitleTV.setText("详情介绍：");
		appContentTitleTV.setTextColor(Color.rgb(77, 77, 77));
		appContentTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		ColorDrawable contentDrawable = new ColorDrawable(Color.rgb(204, 204, 204));
		appContentTitleTV.setBackgroundDrawable(contentDrawable);

		// content
		appContentTV = new TextView(context);
		RelativeLayout.LayoutParams appContentTVLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		appContentTV.setLayoutParams(appContentTVLP);
		appContentTV.setPadding(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8),
				DensityUtil.dpToPx(context, 8));
		appContentTV.setTextColor(Color.rgb(77, 77, 77));
		appContentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		hotAppTitleTV = new TextView(context);

		RelativeLayout.LayoutParams lptv3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 38.0f));

		hotAppTitleTV.setLayoutParams(lptv3);
		hotAppTitleTV.setPadding(DensityUtil.dpToPx(context, 8), 0, 0, 0);
		hotAppTitleTV.setGravity(Gravity.CENTER_VERTICAL);
		hotAppTitleTV.setText("时下最火爆流行：");
		hotAppTitleTV.setTextColor(Color.rgb(77, 77, 77));
		hotAppTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		ColorDrawable contentDrawable3 = new ColorDrawable(Color.rgb(204, 204, 204));
		hotAppTitleTV.setBackgroundDrawable(contentDrawable3);

		// Children are added in the order they appear top to bottom on the screen.
		firstRelativeLayout.addView(appIcon);
		firstRelativeLayout.addView(appIntroduceTV);
		firstRelativeLayout.addView(securyAuthIV);
		firstRelativeLayout.addView(versionTV);
		firstRelativeLayout.addView(sizeTV);
		firstRelativeLayout.addView(lineIV);
		rootLayout.addView(firstRelativeLayout);
		rootLayout.addView(hsView);
		rootLayout.addView(appContentTitleTV);
		rootLayout.addView(appContentTV);
		rootLayout.addView(hotAppTitleTV);

		// Creates hotRelativeLayout last so it can be added at the bottom of the content.
		currentHottestAPPLayout();

		rootLayout.addView(hotRelativeLayout);

	}

	/**
	 * ScrollView
	 */
	private void initScrollView()
	{
		scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Fits the scroll view between the title bar and the download bar by their ids;
		// RelativeLayout resolves these when it lays out parentLayout.
		scrollViewParams.addRule(RelativeLayout.BELOW, title_layout_id);
		scrollViewParams.addRule(RelativeLayout.ABOVE, download_layout_id);

		scrollView.setLayoutParams(scrollViewParams);
		// Builds rootLayout, which becomes the scroll view's only child.
		initMainlayout();
		scrollView.addView(rootLayout);

	}

	private void initTitleLayout()
	{
		titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(Color.rgb(83, 189, 76));
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 53.3f));

		titleLayout.setId(title_layout_id);
		titleLayout.setLayoutParams(titleLayoutParams);

		titleTV = new TextView(context);
		RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		appNameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTV.setLayoutParams(appNameParams);
		titleTV.setTextSize(22);
		titleTV.setSingleLine(true);
		titleTV.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		titleTV.setTextColor(Color.WHITE);
		// Sets the title size explicitly in sp.
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

		backBtn = new ImageButton(context);
		RelativeLayout.LayoutParams ibParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 50.3f),
				ViewGroup.LayoutParams.MATCH_PARENT);
		ibParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn.setLayoutParams(ibParams);
		Bitmap backBitmap = BitmapUtil.loadBitmap(context, 15, 20, "back.png");
		backBtn.setImageBitmap(backBitmap);
		// This transparent background is replaced two lines later by the state list.
		backBtn.setBackgroundColor(Color.alpha(0));
		StateListDrawable drawable = new StateListDrawable();
		ColorDrawable pressDrawable = new ColorDrawable(Color.argb(50, 0, 0, 0));
		// Only the pressed-and-enabled state has a drawable, a dark overlay; in other states the
		// button draws no background.
		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressDrawable);
		backBtn.setBackgroundDrawable(drawable);

		// The back listener gets this object.
		backBtn.setOnClickListener(new BackClickListener(this));

		titleLayout.addView(backBtn);
		titleLayout.addView(titleTV);
	}

	private void initView()
	{
		parentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		parentLayout.setLayoutParams(parentLayoutParams);
		parentLayout.setBackgroundColor(Color.rgb(242, 242, 242));

		// Title bar, download bar and scroll view are built first, then added to parentLayout,
		// where their id rules are resolved.
		initTitleLayout();

		initDownloadLayout();

		initScrollView();

		parentLayout.addView(titleLayout);
		parentLayout.addView(downloadLayout);
		parentLayout.addView(scrollView);
	}

	/**
	 * 加载热门应用
	 */
	final void loadHotAd()
	{
		// Starts the hot-ad task for the current ad id; the task gets this object and is the
		// caller of the hot-area layout methods.
		new HotAdLoadTask(this).execute(adInfo.getAdId().intValue());
	}

	final void registerReceiver(File file, Activity downloadActivity)
	{
		// Replaces any earlier receiver in the field; only the latest one is unregistered in
		// onDestroy.
		receiver = new DownloadProgressReceiver(file);
		IntentFilter intentFilter = new IntentFilter();
		/* 添加自定义广播action */
		intentFilter.addAction(Constants.DOWNLOAD_PROGRESS_ACTION);
		// Registered on the activity passed in, for the custom download-progress action only.
		downloadActivity.registerReceiver(receiver, intentFilter);
	}

	/**
	 * Moves the progress bar of the page's download; once the APK is whole, the button comes back
	 * as "安装", which hands the APK to the installer.
	 */
	class DownloadProgressReceiver extends BroadcastReceiver
	{
		/**
		 * The detail logic that owns this receiver, reachable from listeners that get the
		 * receiver.
		 */
		final AdDetailActivityLogic logic = AdDetailActivityLogic.this;

		final File file;

		DownloadProgressReceiver(File file)
		{
			this.file = file;
		}

		@Override
		public void onReceive(Context receiverContext, Intent intent)
		{
			// Ignores broadcasts for other ads; a broadcast without the "adid" extra reads as 0.
			if (intent.getIntExtra("adid", 0) != adInfo.getAdId().intValue())
			{
				return;
			}
			long total = intent.getLongExtra(Constants.EXTRA_TOTAL_SIZE, 0);
			long current = intent.getLongExtra(Constants.EXTRA_DOWNLOADED_SIZE, 0);
			mProgressBar.setMax(100);
			// The percentage uses long math, so large files do not overflow; 3,000,000 of
			// 12,000,000 bytes gives 25, and a total of 0 gives 0 instead of dividing by zero.
			mProgressBar.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
			// When all bytes have arrived, the progress bar is swapped for the main button, now
			// labelled install.
			if (total > 0 && current >= total)
			{
				mProgressBar.setVisibility(View.GONE);
				downloadBtn.setVisibility(View.VISIBLE);
				downloadBtn.setClickable(true);
				downloadBtn.setText("安装");
				// The install listener gets this receiver, which holds the downloaded file, and
				// the activity.
				downloadBtn.setOnClickListener(new AdDetailInstallClickListener(this, context));
			}
		}
	}

	private void setData(AdInfo adInfo)
	{
		// Fills the views created by initView; the icon URL is domain followed by the ad's icon
		// path.
		titleTV.setText(adInfo.getAppName());

		/* 应用图标 */
		appIcon.setImageUrl(domain + adInfo.getIcon());

		/* 应用介绍 */

		appIntroduceTV.setText(adInfo.getRecommend());

		/* 应用版本 */
		versionTV.setText("版本：" + adInfo.getAppVersion());

		/* 应用大小 */
		sizeTV.setText("大小：" + adInfo.getAppSize());

		/* 应用详情 */
		appContentTV.setText(adInfo.getIntro());
	}
}
