package com.privetix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommonADInfo;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.SafeGuardManager;
import com.ralnevio.v4.ad.WeightedRandomPicker;
import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.ads.FullScreenAdManager;
import com.ralnevio.v4.ads.SplashAdManager;
import com.ralnevio.v4.ads.YoudaoAdManager;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.model.DownloadTask;
import com.ralnevio.v4.downloadui.ApkDownloader;

import java.util.HashMap;

public class PrivetixSplashActivity2 extends SherlockFragmentActivity {
	
	/**
	 * 显示和消失动画
	 */
	Animation showAnimation, dismissAnimation;
	
	/**
	 * 启动广告位图片
	 */
	ImageView promoImage;
	
	public Bitmap splashBitmap;
	
	/**
	 * 显示启动广告
	 */
	public ImageView splashAdImage;

	/**
	 * 点击启动广告
	 */
	public Button clickAdButton;

	/**
	 * 启动广告容器
	 */
	public RelativeLayout splashAdContainer;
	
	/**
	 * 是否暂停了
	 */
	boolean paused;
	
	/**
	 * 是否已经销毁界面
	 */
	boolean destroyed;
	
	/**
	 * 是否已经启动Main
	 */
	private boolean mainLaunched;
	
	public interface SplashAdListener2{
		public void onAdReady();
		public void onAdFailed();
	}
	
	/**
	 * A has* flag records that a source has an ad; a *Checked flag records that the query for it
	 * is done. showAd needs guanFangADChecked, youDaoADChecked and bayiADChecked to be true.
	 */
	protected boolean hasGuanFangAD;
	protected boolean guanFangADChecked;
	public boolean youDaoADChecked;
	CommonADInfo adInfo;
	final String TAG = "AipaiSplashActivity2";
	/**
	 * Message codes posted to handler; onRestart removes six of them.
	 */
	final int MSG_GO_MAIN = 1;
	final int MSG_CHECK_AD_CONFIG = 3;
	final int MSG_UNUSED_5 = 5;
	final int MSG_CHECK_NEXT = 6;
	final int MSG_LOAD_CONFIG = 7;
	final int MSG_TIMEOUT = 8;
	final int MSG_GUANFANG_AD = 9;
	final int MSG_YOUDAO_AD = 10;
	final int MSG_BAYI_AD = 11;
	final int MSG_KEDA_AD = 12;
	final int MSG_UNUSED_100 = 100;
	private final String AD_SOURCE_BAYI = "bayi";
	private final String AD_SOURCE_KEDA = "keda";
	private final String AD_SOURCE_YOUDAO = "youdao";
	private final String AD_SOURCE_GUANFANG = "guanfang";
	Handler handler = new SplashHandler(this);
	public boolean hasYouDaoAD = false;
	/**
	 * These defaults are overwritten in onCreate from the AppConfig flags; adFlowEnabled ends up
	 * true in both branches.
	 */
	public boolean hasBayiAD = true;
	public boolean bayiADChecked = true;
	public boolean hasKedaAD = true;
	public boolean adFlowEnabled = true;
	boolean adLoading = false;
	/**
	 * Milliseconds; loadAdConfig replaces it with the configured showTime.
	 */
	int adDisplayDuration = 2000;
	/**
	 * Set after an ad click opens something else; enterMainActivity returns early while it is
	 * true, and onResume clears it.
	 */
	boolean dontLaunch = false;
	boolean adDownloading = false;
	View tipView = null;
	TextView tipText = null;
	ProgressBar progressBar = null;
	
	/**
	 * 从配置检查广告<br />
	 * bayi广告除外！
	 */
	boolean loadAdConfig(){
		if (AdManager.getInstance().hasInitAds) {
			adInfo = AdManager.getInstance().getAd(12345);
			if (adInfo != null) {
				// Integer.valueOf throws NumberFormatException on a non-numeric showTime, and
				// nothing here catches it.
				adDisplayDuration = Integer.valueOf(adInfo.showTime);
				// Values under 1000 are read as seconds: "3" becomes 3000 ms, "1500" stays 1500,
				// "-2" becomes -2000 and is raised to 1000 on the next line, and "500" becomes
				// 500000 and is capped at 10000.
				adDisplayDuration = adDisplayDuration<1000? adDisplayDuration*1000 : adDisplayDuration;
				adDisplayDuration = adDisplayDuration<0? 1000 : adDisplayDuration;
				adDisplayDuration = adDisplayDuration>10000? 10000 : adDisplayDuration;
				return true;
			}
		}
		return false;
	}
	
	protected void sendOrLoadAd(int what) {
		// When offline the permission check is skipped and the requested message is sent at once.
		if(!CommonUtils.isNetworkAvailable(this)){
			adDownloading = false;
			handler.sendEmptyMessage(what);
		}else{
			SafeGuardManager.getInstance().check(PrivetixSplashActivity2.this, new PermissionResultCallback(this, what));
		}
	}
	
	protected void loadSplashAd() {
		// Each of the three early exits clears both loading flags and falls back to MSG_TIMEOUT
		// after 3 s.
		if(!CommonUtils.isNetworkAvailable(this)){
			adDownloading = false;
			adLoading = false;
			handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
			return;
		}
		if (adInfo == null) {
			adDownloading = false;
			adLoading = false;
			handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
			return;
		}
		final String imageUrl = adInfo.getImageUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			adDownloading = false;
			adLoading = false;
			handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
			return;
		}
		int clickType = Integer.valueOf(adInfo.clickType);
		// Click types outside 1..9 hide the click button, but the image still loads;
		// AdImageLoadListener gets the type.
		if (clickType > 9 || clickType < 1) {
			clickAdButton.setVisibility(View.GONE);
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, splashAdImage,
				new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).cacheOnDisk(true).build(), new AdImageLoadListener(this, clickType));
	}

	public void onAdClicked(CommonADInfo adInfo2) {
		try {
			if (AdSwitch.enabled) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ad_position", "main_start_ad");
				map.put("ad_clickType", "" + adInfo2.clickType);
				map.put("ad_link", "" + adInfo2.link);
				map.put("divice_id", DeviceUtils.getDeviceId(this));
				map.put("version", DeviceUtils.getVersionName(this) + "." + DeviceUtils.getVersionCode(this));
				com.umeng.analytics.MobclickAgent.onEvent(this, "AD_CLICKED_TIMES", map);
			}	
			// Type 1 goes down the APK path. Every other type runs ItemAction. Types other than 1
			// and 6 also set dontLaunch, so the splash does not move on until onResume; a type-6
			// click, for example, lets the splash continue.
			int type = Integer.valueOf(adInfo2.clickType);
			if (1 == type) {
				handleApkAd(this, adInfo2.link, adInfo2.packageName, adInfo2.apkName);
			} else {
				new ItemAction(adInfo2).execute(this);
				adDownloading = false;
			}
			if (type != 1 && type != 6) {
				dontLaunch = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			adDownloading = false;
		}
	}

	private void handleApkAd(Activity ctx, String urlStr, String packageName, String apkName) {
	
		// Only links ending in ".apk" are handled: an installed package is launched, and if that
		// launch throws, the APK is downloaded instead.
		if (!TextUtils.isEmpty(urlStr) && urlStr.endsWith(".apk")) {
			if (CommonUtils.isAppInstalled(ctx, packageName)) {
				try {
					adDownloading = false;
					CommonUtils.launchApp(ctx, packageName);
				} catch (Exception e) {
					e.printStackTrace();
					adDownloading = true;
					downloadApk(ctx, urlStr, apkName);
				}
			} else {
				downloadApk(ctx, urlStr, apkName);
			}

		} else {
			adDownloading = false;
		}
	}

	private void downloadApk(Activity activity, String urlStr, String apkName) {
		// The name is cut at the first dot, so "game.v2.apk" becomes "game"; a name without the
		// ".apk" suffix is kept whole.
		String appName = apkName.endsWith(".apk") ? apkName.substring(0, apkName.indexOf(".")) : apkName;
		// 封装下载对象
		// 检测任务是否已经存在，如果已经存在，就不启动下载。
		boolean canStart = ApkDownloadDao.getInstance(activity).canStartTask(appName);
		// When a task with this name can't start, a toast is shown (one text for offline, another
		// for in-progress) and no download begins.
		if (!canStart) {
			if (!CommonUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, appName + " 将在网络恢复后继续下载", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, appName + " 正在下载中……", Toast.LENGTH_SHORT).show();
			}
			adDownloading = false;
		} else {
			adDownloading = true;
			// The task starts with zero sizes and a fresh id from PrivetixApplication.nextId();
			// startSizeQuery begins with the size lookup, and SplashDismissListener gets the
			// result.
			DownloadTask task = new DownloadTask(urlStr, appName, 0L, 0L, null,
					"APK_DOWNLOAD_CONTINUE", PrivetixApplication.nextId());
			ApkDownloader downloader = new ApkDownloader();
			downloader.setCallback(new SplashDismissListener(this));
			downloader.startSizeQuery(activity, task);

		}
	}
	
	/**
	 * 是否有Tab页
	 */
	final boolean hasTabs(){
		// Returns true only when tabs is non-empty and, unless APP_ID is "24", choutiList is
		// non-empty as well.
		int tabCount = DataManager.getInstance().tabs.size();
		Logger.info(TAG, "tabCount:" + tabCount);
		if(tabCount > 0){
			if (!"24".equals(PrivetixApplication.APP_ID)) {
				int choutiCount = DataManager.getInstance().choutiList.size();
				Logger.info(TAG, "choutiCount:" + choutiCount);
				if(choutiCount <= 0){
					return false;
				}
			}
			int tabCnt = DataManager.getInstance().tabs.size();
			Logger.info(TAG, "tabCnt:" + tabCnt);
			if(tabCnt > 0){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	protected int pendingAction;
	private void initStatistics() {
		// Analytics reporting is turned off when the network was not ready at startup.
		if(!PrivetixApplication.isNetworkReady){
			com.umeng.analytics.MobclickAgent.setReportEnabled(false);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatistics();
		setContentView(R.layout.activity_privetix_splash2);
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.init_tip_show);
		dismissAnimation = AnimationUtils.loadAnimation(this, R.anim.init_tip_dismiss);
		tipView = this.findViewById(R.id.tip_view);
		tipText = (TextView) tipView.findViewById(R.id.tv_tip);
		progressBar = (ProgressBar) tipView.findViewById(R.id.pb);
		promoImage = (ImageView) findViewById(R.id.tui_gaung);
		splashAdImage = (ImageView) findViewById(R.id.iv_splash_ad);
		clickAdButton = (Button) findViewById(R.id.btn_click_ad);
		splashAdContainer = (RelativeLayout) findViewById(R.id.rl_splash_ad);
		int width = CommonUtils.getScreenWidth(this);
		// The 750:900 ratio is applied in integer math, so a 720 px wide screen gives an 864 px
		// high container.
		int height = width*900/750;
		LayoutParams lparam = (LayoutParams) splashAdContainer.getLayoutParams();
		lparam.width = width;
		lparam.height = height;
		splashAdContainer.setLayoutParams(lparam);
		
		// A disabled source has its checked flag set true so that it does not hold up showAd. When
		// Youdao is enabled, youDaoADChecked stays false here until something sets it.
		if(AppConfig.youdaoAdEnabled){
			YoudaoAdManager.getInstance().loadSplash(this);
		}else{
			youDaoADChecked = true;
			hasYouDaoAD = false;
		}
		if(AppConfig.bayiAdEnabled){
			hasBayiAD = true;
			bayiADChecked = true;
			SplashAdManager.getInstance().initSdk(this);
			SplashAdManager.getInstance().fetchAds(this);
		}else{
			hasBayiAD = false;
			bayiADChecked = true;
		}
		if (AppConfig.kedaAdEnabled) {
			hasKedaAD = true;
			adFlowEnabled = true;
		}else{
			hasKedaAD = false;
			adFlowEnabled = true;
		}
		
		// This uses a separate Handler, so the removeMessages calls in onRestart do not cancel it.
		new Handler().postDelayed(new DelayedSplashStarter(this), 5000);
		YoumiControl.getInstance().initSdk(this);
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		YoudaoAdManager.getInstance().closeSplash();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		Logger.info(TAG, "onResume(),dontLauch = " + dontLaunch);
		// When the user comes back after an ad click and the tabs are loaded, the app goes
		// straight to main; otherwise the flow restarts with MSG_CHECK_NEXT.
		if (this.dontLaunch && hasTabs()) {
			dontLaunch = false;
			enterMainActivity();
		}else {
			dontLaunch = false;
			handler.sendEmptyMessage(MSG_CHECK_NEXT);
		}
		paused = false;
	}
	
	@Override
	protected void onRestart() {
		// Pending flow messages are dropped before onResume posts MSG_CHECK_NEXT again. The
		// MSG_YOUDAO_AD, MSG_KEDA_AD and MSG_BAYI_AD messages are not removed.
		handler.removeMessages(MSG_GUANFANG_AD);
		handler.removeMessages(MSG_CHECK_NEXT);
		handler.removeMessages(MSG_TIMEOUT);
		handler.removeMessages(MSG_CHECK_AD_CONFIG);
		handler.removeMessages(MSG_GO_MAIN);
		handler.removeMessages(MSG_LOAD_CONFIG);
		super.onRestart();
	}
	
	public void enterMainActivity() {
		// 如果有广告点击了,禁止进入
		if (dontLaunch) {
			return;
		}
		// 如果已经finished
		if (isFinishing()) {
			return;
		}
		// Without tab data it sends MSG_GO_MAIN to the handler instead of starting main. Push
		// extras are passed on only when the flag is set and msgData is non-empty.
		if(!hasTabs()){
			handler.sendEmptyMessage(MSG_GO_MAIN);
		}else{
			Intent intent = new Intent(this, MainActivity_RadioTab.class);
			Intent in = getIntent();
			if (null != in) {
				boolean isFromPushMsgNotifi = in.getBooleanExtra("fromPushMsgNotifi", false);
				if (isFromPushMsgNotifi) {
					String msgData = in.getStringExtra("msgData");
					if(!TextUtils.isEmpty(msgData)){
						intent.putExtra("fromPushMsgNotifi", true);
						intent.putExtra("msgData", msgData);
					}
				}
			}
			startActivity(intent);
			// Once set, showAd will not pick a source.
			mainLaunched = true;
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the pending timeout is removed before the screen closes.
			handler.removeMessages(MSG_TIMEOUT);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void showAd(){
		Logger.info(TAG, "showStartAD()");
		Logger.info(TAG, "isGuangFangADChecked:" + guanFangADChecked);
		Logger.info(TAG, "isYouDaoADChecked:" + youDaoADChecked);
		Logger.info(TAG, "isHasGuanFangAD:" + hasGuanFangAD);
		Logger.info(TAG, "isHasYouDaoAD:" + hasYouDaoAD);
		Logger.info(TAG, "isHasBayiAD:" + hasBayiAD);
		Logger.info(TAG, "isBayiADChecked:" + bayiADChecked);
		//检查广告完毕
		if (!mainLaunched && guanFangADChecked && youDaoADChecked && bayiADChecked) {
			if(!adFlowEnabled){
				return;
			}
			// Weights are guanfang 60, youdao 40, keda 30 and bayi 10. If the pick is empty or
			// null, MSG_TIMEOUT is sent after 3 s.
			WeightedRandomPicker wrp = new WeightedRandomPicker();
			if (hasGuanFangAD) {
				wrp.addItem(AD_SOURCE_GUANFANG, 60);
			}
			if (hasYouDaoAD) {
				wrp.addItem(AD_SOURCE_YOUDAO, 40);
			}
			if(hasBayiAD){
				wrp.addItem(AD_SOURCE_BAYI, 10);
			}
			if(hasKedaAD){
				wrp.addItem(AD_SOURCE_KEDA, 30);
			}
			String source = wrp.pickRandom();
			if (TextUtils.isEmpty(source)) {
				handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
			} else {
				if (AD_SOURCE_GUANFANG.equals(source)) {
					// Unlike the other three sources, guanfang gets no MSG_TIMEOUT fallback here.
					handler.sendEmptyMessage(MSG_GUANFANG_AD);
				} else if (AD_SOURCE_YOUDAO.equals(source)) {
					handler.sendEmptyMessage(MSG_YOUDAO_AD);
					handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
				} else if(AD_SOURCE_KEDA.equals(source)){
					Logger.info(TAG, "启动科大讯飞广告");
					handler.sendEmptyMessage(MSG_KEDA_AD);
					handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
				} else if(AD_SOURCE_BAYI.equals(source)){
					handler.sendEmptyMessage(MSG_BAYI_AD);
					handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
				} else{
					handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
				}
			}
		}
		
	}
	
	/**
	 * Only bayi and keda are handled here, and both report to the same AdSourceCallback; any other
	 * source string does nothing.
	 */
	void loadAdFromSource(String source) {
		AdSourceCallback callback = new AdSourceCallback(this);
		if (AD_SOURCE_BAYI.equals(source)) {
			SplashAdManager.getInstance().loadSplashAd(this, callback);
		} else if (AD_SOURCE_KEDA.equals(source)) {
			FullScreenAdManager.getInstance().showAd(this, callback);
		}
	}
	
}
