/*
 * Shows app-wall ads in a dark box over a transparent screen, as a four-column grid, and asks for
 * confirmation in a dialog before downloading an app or opening its web page. onCreate hides the
 * title and makes sure an app key exists, initializing BoxBusiness from the "sec" config value if
 * needed. It then asks BoxBusiness to load ads through a BoxInitCallback built with this object.
 * initLayout builds the box, registers the download-progress receiver and reads list, so list must
 * be set before it runs. A back press plays a shrink animation on the box instead of closing at
 * once, and onDestroy unregisters the receiver.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.constant.Constants;
import com.cyravio.core.BoxBusiness;
import com.cyravio.core.BoxConfig;
import com.cyravio.db.dao.InstalledApp;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.ApkDownloader;
import com.cyravio.util.DialogStrings;
import com.cyravio.util.DensityUtil;
import com.cyravio.util.LogUtil;
import com.cyravio.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class BoxDActivityLogic implements IBoxDActivity {

	/**
	 * Set first thing in onCreate; initReceiver registers the receiver through it.
	 */
	Activity mContext;

	/**
	 * Ads for the grid; read by initLayout and given to the adapter as is, even when null.
	 */
	List<AppWallAdInfo> list;
	RelativeLayout boxRl;
	/**
	 * Created in initLayout and null before it, so an early back press plays nothing.
	 */
	Animation scaleAnimation;
	private static final int MARGINS = 10;
	AppWallAdapter adapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	private static final int CANCLE = 0x10091;
	
	/**
	 * Ids that the title, divider and grid use as BELOW anchors inside the box.
	 */
	private static final int ID_TITLE_TV = 0x10086;
	private static final int ID_LINE = 0x10087;
	private static final int ID_GRIDVIEW = 0x10088;
	private static final int DOWNLOAD_PROGRESS = 0x10089;
	private BoxDProgressReceiver myReceiver;

	Handler handler = new BoxHandler(this);

	/**
	 * Looks for a stored key first, then the "sec" config value. If neither exists, the activity
	 * is finished and no ads are loaded.
	 */
	private void initData(final Activity activity) {
		try {
			String appKey = SpUtil.getString(activity,
					"box_da_appkey",
					"box_appkey",
					Constants.BOX_APP_KEY, "");
			if (TextUtils.isEmpty(appKey)) {
				String manifestKey = LogUtil.getConfig("sec");
				// A config key found here initializes BoxBusiness before loadAds runs.
				if (!TextUtils.isEmpty(manifestKey)) {
					BoxBusiness.getInstance().init(activity, manifestKey);
				} else {
					activity.finish();
					return;
				}
			}
		} catch (Exception e) {
			// Any failure in the lookup or initialization also closes the screen. The return
			// matters because finish() does not end this method, so without it loadAds would still
			// run.
			activity.finish();
			return;
		}

		// Reached only when a stored key exists or initialization succeeded.
		BoxBusiness.getInstance().loadAds(activity,
				new BoxInitCallback(this, activity), false);
	}

	/**
	 * Builds the overlay: a transparent full-screen root, and inside it the dark box with the
	 * title, divider and grid. It is set as the content view last.
	 */
	final void initLayout(final Activity activity) {
		initReceiver();
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rl.setBackgroundColor(Color.TRANSPARENT);

		boxRl = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl_params.addRule(RelativeLayout.CENTER_VERTICAL);
		// A 10 dp margin on every side, plus 10 dp of top and bottom padding, keep the box off the
		// screen edges.
		rl_params.setMargins(DensityUtil.dpToPx(activity, MARGINS), DensityUtil.dpToPx(activity, MARGINS),
				DensityUtil.dpToPx(activity, MARGINS), DensityUtil.dpToPx(activity, MARGINS));
		boxRl.setLayoutParams(rl_params);
		boxRl.setPadding(0, DensityUtil.dpToPx(activity, MARGINS), 0, DensityUtil.dpToPx(activity, MARGINS));
		// Alpha 0xcc is 204 of 255, so the box is about 80% opaque black.
		boxRl.setBackgroundColor(Color.parseColor("#cc000000"));

		TextView titleTV = new TextView(activity);
		RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		title_params.setMargins(DensityUtil.dpToPx(activity, MARGINS), 0, 0, 0);
		titleTV.setLayoutParams(title_params);
		String hotText = BoxConfig.getInstance().getHotText(activity);
		titleTV.setText(hotText);
		titleTV.setTextSize(11);
		titleTV.setTextColor(Color.parseColor("#999999"));
		titleTV.getPaint().setFakeBoldText(true);
		titleTV.setId(ID_TITLE_TV);

		View line = new View(activity);
		RelativeLayout.LayoutParams line_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 1));
		// A 1 dp line under the title, inset by 10 dp on each side.
		line_params.setMargins(DensityUtil.dpToPx(activity, MARGINS), DensityUtil.dpToPx(activity, MARGINS),
				DensityUtil.dpToPx(activity, MARGINS), DensityUtil.dpToPx(activity, MARGINS));
		line_params.addRule(RelativeLayout.BELOW, ID_TITLE_TV);
		line.setLayoutParams(line_params);
		line.setBackgroundColor(Color.parseColor("#999999"));
		line.setId(ID_LINE);

		GridView gridView = new GridView(activity);
		RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridViewParams.setMargins(DensityUtil.dpToPx(activity, 5), 0, DensityUtil.dpToPx(activity, 5), 0);
		gridViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		gridViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		gridViewParams.addRule(RelativeLayout.BELOW, ID_LINE);
		gridView.setLayoutParams(gridViewParams);
		// A transparent selector hides the grid's default touch highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setNumColumns(4);
		gridView.setVerticalSpacing(DensityUtil.dpToPx(activity, 10));
		gridView.setHorizontalSpacing(DensityUtil.dpToPx(activity, 5));
		gridView.setGravity(Gravity.CENTER);
		gridView.setId(ID_GRIDVIEW);

		boxRl.addView(titleTV);
		boxRl.addView(line);
		boxRl.addView(gridView);
		rl.addView(boxRl);

		// Shrinks both axes from 1 to 0 around the box center in 240 ms. setFillAfter keeps the
		// box at scale 0 after the animation ends instead of snapping back.
		scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(240);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new BoxScaleAnimListener(this,
				activity));

		// Taps on the root, outside the box's own views, go to BoxOverlayClickListener.
		rl.setOnClickListener(new BoxOverlayClickListener(this));

		// The params object is the one already attached to boxRl, so changing its height takes
		// effect at layout. With 4 columns, 12 ads fill 3 rows and keep wrap_content; 13 ads need
		// a fourth row and fix the height at 320 dp.
		if (list != null && list.size() != 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boxRl
					.getLayoutParams();
			if (list.size() > 12) {
				params.height = DensityUtil.dpToPx(activity, 320);
			}
		}
		adapter = new AppWallAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AppWallItemClickListener(this,activity));

		activity.setContentView(rl);
	}
	
	/**
	 * Reuses one receiver instance but registers it on every call, listening only for the
	 * download-progress action.
	 */
	private void initReceiver() {
		if (myReceiver == null) {
			myReceiver = new BoxDProgressReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.DOWNLOAD_PROGRESS_ACTION);
		mContext.registerReceiver(myReceiver, filter);
	}
	
	/**
	 * Collects every installed package with its label, then scans the whole list. It returns true
	 * if any package name equals packageName, and false for a null name because equals(null) is
	 * false.
	 */
	final boolean isInstall(String packageName, Activity activity) {
		boolean result = false;
		PackageManager pm = activity.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		List<InstalledApp> listInstall = new ArrayList<InstalledApp>();
		for (PackageInfo packageInfo : list) {
			InstalledApp app = new InstalledApp();
			app.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
			app.setPackageName(packageInfo.packageName);
			listInstall.add(app);
		}
		for (InstalledApp installedApp : listInstall) {
			if (installedApp.getPackageName().equals(packageName)) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Reports action code 4 for the ad.
	 */
	final void sendClickAction(AppWallAdInfo adInfo, Activity activity) {
			BoxBusiness.getInstance().postActionRequest(activity, adInfo,
					4);
	}
	
	/**
	 * The dialog cannot be cancelled, so only its buttons close it. The CANCEL label sits on the
	 * positive button and CONFIRM on the negative one, and the listeners follow the labels.
	 */
	final void showApkDialog(final AppWallAdInfo appWallAd, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(DialogStrings.DOWNLOAD_TIP + appWallAd.getAppName())
				.setCancelable(false)
				.setPositiveButton(DialogStrings.CANCEL,
						new BoxDCancelListener(this))
				.setNegativeButton(DialogStrings.CONFIRM,
						new ApkDownloadConfirmListener(this, appWallAd, activity));
		AlertDialog alr = builder.create();
		alr.show();
	}
	
	/**
	 * Same button layout as the download dialog; confirming goes to WebOpenConfirmListener with
	 * the ad and activity.
	 */
	final void showWebDialog(final AppWallAdInfo appWallAd, final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				DialogStrings.OPEN_WEB_TIP_PREFIX + appWallAd.getAppName()
						+ DialogStrings.OPEN_WEB_TIP_SUFFIX)
				.setCancelable(false)
				.setPositiveButton(DialogStrings.CANCEL,
						new BoxDCancelDialogListener(this))
				.setNegativeButton(DialogStrings.CONFIRM, //置左的按钮
						new WebOpenConfirmListener(this, appWallAd, activity));
		AlertDialog alr = builder.create();
		alr.show();
	}
	
	/**
	 * Starts WebActivity with the ad and type 5. WebActivityLogic reads the ad back with
	 * getSerializableExtra, so it travels as a Serializable extra.
	 */
	final void startWebView(AppWallAdInfo appWallAd, Activity activity) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra(Constants.AD_INFO, appWallAd);
		intent.putExtra(Constants.AD_TYPE, 5);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	final void downApk(AppWallAdInfo adInfo, Activity activity) {
		// Starts the download with type 5 and the flag set to true.
		ApkDownloader.download(activity, adInfo, 5, true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		mContext = activity;
		// Must come before any setContentView, which happens later in initLayout.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initData(activity);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		// The receiver exists only if initLayout ran, so a screen finished by initData has nothing
		// to unregister.
		if (myReceiver != null) {
			activity.unregisterReceiver(myReceiver);
		}
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
		// Back is always consumed, even when no animation exists yet, so this method never closes
		// the screen itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scaleAnimation != null && boxRl != null) {
				boxRl.startAnimation(scaleAnimation);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onRestart(Activity activity) {
	}

}
