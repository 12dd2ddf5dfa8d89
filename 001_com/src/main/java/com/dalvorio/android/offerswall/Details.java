/*
 * Shows the details page for one offer passed in through the intent: it fetches the offer's
 * missions and, when needed, its full details from the server, then fills in the header, mission
 * list, download controls, description, screenshot gallery and size label. Control runs from
 * onCreate to DetailsTask, and only on success does its onPostExecute call the three init methods,
 * so the view fields they assign stay null until then. Tapping download either opens or installs a
 * file that is already complete, or starts DlStatTask; a reply of "1" from that task starts
 * DownloaderTask. The shared downloading flag stops a second tap from starting another chain until
 * a task clears it. DownloaderTask streams the file to external storage or the app's files
 * directory and reports progress to a notification and, through publishProgress, to the progress
 * bar and speed text.
 */
package com.dalvorio.android.offerswall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvorio.Utils.MResource;
import com.dalvorio.Utils.DalvorioUtils;
import com.dalvorio.android.UI.GalleryAdapter;
import com.dalvorio.android.UI.MissionAdapter;
import com.dalvorio.datalayer.AppInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Details extends Activity {
	/**
	 * Index into both dots and vpList; setDots keeps it on the dot that is currently highlighted.
	 */
	private int currentIndex;// 当前图片的索引号
	private ImageView[] dots;// 圆点图片
	/**
	 * Screenshot bitmaps set in initIntroAndGallery; initDots and setDots size their work from
	 * this list, so they only work after it is filled.
	 */
	private ArrayList<Bitmap> vpList;
	private Gallery gallery;// 轮播广告
	private TextView downloadSpeed;
	private TextView mTextView;

	private ProgressBar mProgressBar;
	private ProgressBar loadingBar;
	private RelativeLayout noticeLayout;
	private ImageView dlImageView;
	private ScrollView sView;

	/**
	 * Common scale for the progress bar and the notification; every percentage below is computed
	 * against it.
	 */
	private int progressMax = 100;
	/**
	 * Package-private so the inner tasks can read and reset it; true from the moment DlStatTask
	 * starts until the download chain ends.
	 */
	boolean downloading = false;
	/**
	 * Last path segment of the download URL, set in initMissionAndDownload; updateProgress reads
	 * this outer field to build the notification's file intent.
	 */
	String fileName;
	RelativeLayout downloadArea;
	TextView complete;
	private DetailsTask detailsTask;
	DlStatTask dlStatTask;
	/**
	 * Ends in "action=" so callers append 1, to get missions and the dirtyDetails flag, or 2, to
	 * get the full details.
	 */
	private String detailsAddress = "http://offerwall.example/owall/details.php?action=";
	/**
	 * Query prefix for the download report; the click handler appends the parameters and
	 * DlStatTask only proceeds on a reply of "1".
	 */
	String downloadAddress = "http://offerwall.example/owall/download.php?";
	AppInfo appInfo;
	private NotificationManager nManager;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before anything else because DownloaderTask posts its progress notifications
		// through this manager.
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"dalvorio_details"));
		// 获取AppInfo对象
		appInfo =(AppInfo) getIntent().getSerializableExtra("DalvorioAppInfo");
		// 初始化title部分
		initTitleView();
		noticeLayout = (RelativeLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_notice_layout"));
		noticeLayout
				.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
						.getImageFromAssetsFile(this,
								"images/frame_top.png")));
		mTextView = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_notice"));
		loadingBar = (ProgressBar) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_loading_pb"));
		sView = (ScrollView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_scroll"));

		// Without a SIM only the notice is shown and no task starts, so the content stays hidden
		// and none of the init methods ever run.
		if(DalvorioUtils.isSimEmpty()){
			noticeLayout.setVisibility(View.VISIBLE);
			mTextView.setText("暂不对无SIM卡的手机提供服务");
			mTextView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			sView.setVisibility(View.INVISIBLE);
		}else{
			noticeLayout.setVisibility(View.VISIBLE);
			mTextView.setText("正在努力加载，请稍等...");
			mTextView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			sView.setVisibility(View.INVISIBLE);
			// Action 1 request carrying the offer id, host app id, IMEI and SDK version; the
			// task's result decides which views become visible.
			detailsTask = new DetailsTask(this);
			detailsTask.execute(detailsAddress + "1&info_id=" + appInfo.getAppId()
					+ "&app_id=" + DalvorioUtils.getAppId() + "&imei="
					+ DalvorioUtils.getIMEI() + "&sdk_ver="
					+ DalvorioUtils.getSdkVer());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with interrupt keeps onPostExecute from running against a destroyed activity;
		// onCancelled is called instead.
		if (detailsTask != null)
			detailsTask.cancel(true);
		if (dlStatTask != null)
			dlStatTask.cancel(true);
	}

	/**
	 * 滚动广告
	 * 
	 * @param newIndex
	 */
	@SuppressLint("NewApi")
	final void setDots(int newIndex) {
		// Positions outside 0..size-1 are ignored, e.g. with three screenshots position 3 changes
		// nothing; otherwise the new dot is highlighted, the old one reset and the index moved.
		if (newIndex >= 0 && newIndex <= vpList.size() - 1) {
			if (currentIndex != newIndex) {
				dots[newIndex].setImageBitmap(DalvorioUtils
						.getImageFromAssetsFile(this,
								"images/dian_down.png"));
				dots[currentIndex].setImageBitmap(DalvorioUtils
						.getImageFromAssetsFile(this, "images/dian.png"));
				currentIndex = newIndex;
			}
		}
	}

	/**
	 * 初始化轮播广告圆点图片
	 */
	private void initDots() {
		LinearLayout dotsWrap = (LinearLayout) findViewById(
				MResource.getIdByName(getApplication(), "id",
						"details_point_layout"));
		// One dot per screenshot, each with 2dp of horizontal margin, all using the normal image
		// before the first is highlighted.
		dots = new ImageView[vpList.size()];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DalvorioUtils.dpToPx(this, 2), 0, DalvorioUtils.dpToPx(this, 2), 0);
		for (int i = 0; i < vpList.size(); i++) {
			dots[i] = new ImageView(this);
			dots[i].setImageBitmap(DalvorioUtils.getImageFromAssetsFile(
					this, "images/dian.png"));
			dotsWrap.addView(dots[i], lp);
		}
		// Starting from 0 with the first dot highlighted gives setDots a consistent old dot to
		// reset on the first selection change.
		currentIndex = 0;
		dots[currentIndex].setImageBitmap(DalvorioUtils
				.getImageFromAssetsFile(this, "images/dian_down.png"));
	}

	/**
	 * 初始化detail界面title的各控件
	 */
	private void initTitleView() {
		// 初始化返回按钮
		ImageView back = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_back"));
		back.setImageBitmap(DalvorioUtils.getImageFromAssetsFile(this,
				"images/btn_back.png"));
		// The back image simply finishes the activity; no task is cancelled here except through
		// onDestroy.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Details.this.finish();
			}
		});
		// 初始化中间标题
		TextView title = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_title"));
		// 设置应用名称
		title.setText(appInfo.name);
		title.getPaint().setFakeBoldText(true);
		title.setBackgroundDrawable(new BitmapDrawable(
				DalvorioUtils.getImageFromAssetsFile(this,
						"images/frame_top.png")));
	}

	/**
	 * 初始化content header部分的各view
	 */
	private void initContentHeader() {
		// 初始化app icon
		ImageView icon = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_icon"));
		// The icon arrives as Base64 text inside the offer; the decoded bytes are turned into a
		// bitmap.
		byte[] bb = Base64.decode(appInfo.icon,Base64.DEFAULT);
		Bitmap icons=BitmapFactory.decodeByteArray(bb,0,bb.length);
		icon.setImageBitmap(icons);
		// 初始化app名称
		TextView contentName = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_name"));
		contentName.setText(appInfo.name);
		// 初始化应用类型
		TextView content = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_content"));
		content.setText(appInfo.appInfoDetails.appType);
		// 初始化广告描述icon
		ImageView gs = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_gs"));
		gs.setImageBitmap(DalvorioUtils.getImageFromAssetsFile(this,
				"images/icon_gs.png"));

	}

	/**
	 * 初始化mission和download部分的各view
	 */
	private void initMissionAndDownload() {
		// 初始化任务列表
		ListView missionList = (ListView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_mission"));
		// Rows come from the mission list that DetailsTask stored on appInfo before this method
		// runs.
		MissionAdapter mAdapter = new MissionAdapter(this,
				DalvorioUtils.getMissionData(appInfo));
		missionList.setAdapter(mAdapter);
		// Fixes the list height to fit every row; see setListViewHeightBasedOnChildren.
		setListViewHeightBasedOnChildren(missionList);
		// 初始化下载部分
		downloadArea = (RelativeLayout) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"details_download_layout"));
		// 初始化下载速度
		downloadSpeed = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_download_speed"));
		downloadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		downloadSpeed.setTextColor(Color.DKGRAY);
		downloadSpeed.setText("即将开始下载...");

		Bitmap bg = DalvorioUtils.getImageFromAssetsFile(this,
				"images/frame_progress_1.png");
		// 进度条
		mProgressBar = (ProgressBar) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_download_pb"));
		mProgressBar.setBackgroundDrawable(new BitmapDrawable(bg));
		// The bar takes the full parent width and exactly the height of its background image.
		mProgressBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, bg.getHeight()));
		mProgressBar.setMax(progressMax);
		mProgressBar.setProgress(0);
		// 下载完成文字提示
		complete = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_download_complete"));
		complete.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
				.getImageFromAssetsFile(this, "images/frame_complete.png")));
		complete.getPaint().setFakeBoldText(true);
		complete.setTextColor(Color.BLUE);
		complete.setText("\n好厉害耶，下载完成了哦，赶快来体验吧。\n");
		// 初始化下载按钮
		dlImageView = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_download"));
		dlImageView.setImageBitmap(DalvorioUtils.getImageFromAssetsFile(
				this, "images/btn_download_1.png"));
		// The local file name is the text after the last '/', e.g. ".../apps/game.apk" gives
		// "game.apk"; with no '/' lastIndexOf is -1 and the whole string is kept.
		fileName = appInfo.appInfoDetails.downloadUrl;
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		// A file already complete for the offer's size shows the completion text; otherwise both
		// the progress area and that text are GONE until the button is tapped.
		if (DalvorioUtils.isFileDownloaded(fileName,(int) appInfo.size)) {
			dlImageView.setImageBitmap(DalvorioUtils
					.getImageFromAssetsFile(this,
							"images/btn_download_1.png"));
			downloadArea.setVisibility(View.INVISIBLE);
			complete.setVisibility(View.VISIBLE);
		} else {
			downloadArea.setVisibility(View.GONE);
			complete.setVisibility(View.GONE);
		}
		dlImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A complete file is opened if its package is already installed, and otherwise
				// handed to runFile; no server call happens on this path.
				if (DalvorioUtils.isFileDownloaded(fileName,(int) appInfo.size)) {
					String apkPN = DalvorioUtils.getApkPackageName(getApplicationContext(), fileName);
					if(DalvorioUtils.isApkInstalled(getApplicationContext(), apkPN)){
						openAPK(apkPN);
					}
					else
						DalvorioUtils.runFile(Details.this, fileName);
				} else {
					// While a download chain is running, taps are ignored; otherwise the button
					// changes, the progress area appears and the server is told before any
					// download begins.
					if (!downloading) {
						ImageView view = (ImageView) v;
						view.setImageBitmap(DalvorioUtils
								.getImageFromAssetsFile(Details.this,
										"images/btn_download_3.png"));
						downloadArea.setVisibility(View.VISIBLE);
						complete.setVisibility(View.INVISIBLE);
						/*
						 * UI展示完成，获取下载完成信息，启动Task,开始下载
						 */
						dlStatTask = new DlStatTask();
						dlStatTask.execute(downloadAddress + "app_id="
								+ DalvorioUtils.getAppId() + "&app_id="
								+ DalvorioUtils.getAppId() + "&info_id="
								+ appInfo.getAppId() + "&imei="
								+ DalvorioUtils.getIMEI()
								+ "&sdk_ver=" + DalvorioUtils.getSdkVer()
								+"&file_path="+appInfo.appInfoDetails.downloadUrl);
						// Set right after execute; DlStatTask clears it on a non-"1" reply and
						// DownloaderTask clears it in every outcome.
						downloading = true;
					}
				}
			}
		});


		// 初始化分割线
		ImageView line = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_line"));
		line.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
				.getImageFromAssetsFile(this, "images/frame_line.png")));
	}

	/**
	 * 初始化应用介绍和截图的各view
	 */
	private void initIntroAndGallery() {
		// 初始化应用介绍部分
		TextView intro = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "details_intro"));
		intro.setText(appInfo.appInfoDetails.appIntro);
		// 设置轮播图片
		vpList = DalvorioUtils.getDisplayPic(appInfo.appInfoDetails.images);
		GalleryAdapter vpAdapter = new GalleryAdapter(this, vpList);
		gallery = (Gallery) findViewById(MResource.getIdByName(getApplication(),
				"id", "details_gallery"));
		gallery.setAdapter(vpAdapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				setDots(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		initDots();// 初始化轮播广告小圆点
		// 应用大小计算
		double size = appInfo.size;
		DecimalFormat df = new DecimalFormat("#.00");
		String sSize = df.format(size) + "B";
		int i = 0;
		while (true) {
			size = size / 1024;
			if (size > 1) {
				switch (i) {
				case 0:
					sSize = df.format(size) + "KB";
					break;
				case 1:
					sSize = df.format(size) + "MB";
					break;
				case 2:
					sSize = df.format(size) + "GB";
					break;
				}

				// i reaches 2 only after the GB label, so sizes beyond that stay in GB rather than
				// growing further.
				if (i >= 2)
					break;
				i = i + 1;
			} else
				break;
		}
		// 初始化版本大小部分
		TextView versionSize = (TextView) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"details_version_size"));
		versionSize.setText("版本"+appInfo.appVersion+"/大小"+sSize);
		versionSize.setTextColor(Color.GRAY);
		versionSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

	}

	/**
	 * Measures each row with unspecified width and height, sums the heights and adds one divider
	 * between each pair of rows. Example: three rows of 40px with a 1px divider give 122px, so the
	 * list shows every row at once.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter there is nothing to measure and the layout is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private class DetailsTask extends AsyncTask<String, Void, Boolean> {
		private Context dContext;

		public DetailsTask(Context context) {
			dContext = context;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// post appears to signal failure with an empty string, which is treated as a failed
			// load.
			DalvorioUtils.debugLog(params[0]);
			String ret = DalvorioUtils.post(params[0],null);
			if (ret.equals(""))
				return false;
			else {
				try {
					JSONObject jObject = new JSONObject(ret);
					//保存任务json
					appInfo.setMsList(jObject.optJSONArray("mission"));
					//判断是否需要重新获取详细信息json
					int r = appInfo.loadLocalDetailsInfo(jObject.optInt("dirtyDetails"));
					if (r == AppInfo.LOAD_FAILED) {
						//获取详细信息json
						ret = DalvorioUtils.post(detailsAddress + "2&info_id="
								+ appInfo.getAppId() + "&app_id="
								+ DalvorioUtils.getAppId() + "&sdk_ver="
								+ DalvorioUtils.getSdkVer(), null);
						if (ret.equals(""))
							return false;
						else {
							//保存detailsjson
							if(appInfo.setDetailsInfo(new JSONObject(ret)) == AppInfo.LOAD_FAILED)
								return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The init methods read appInfo.appInfoDetails filled in by doInBackground, so they
			// only run on this success path.
			if (result) {
				noticeLayout.setVisibility(View.GONE);
				mTextView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
				sView.setVisibility(View.VISIBLE);
				initContentHeader();
				initMissionAndDownload();
				initIntroAndGallery();
			} else {
				noticeLayout.setVisibility(View.VISIBLE);
				mTextView.setText("网络连接不稳定,无法加载奖励内容。\n请检查网络连接重新尝试。TAT");
				mTextView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				sView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Reports the download to the server first; only an exact "1" reply starts the real download.
	 */
	class DlStatTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String ret = DalvorioUtils.post(params[0],null);
			if (ret != null && ret.equals("1"))
				return true;
			else
				return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// 开始下载
				new DownloaderTask(Details.this)
						.execute(appInfo.appInfoDetails.downloadUrl);
			}else
				downloading = false;
		}
	}

	/**
	 * Progress values are triples of total bytes, bytes written and elapsed milliseconds; the
	 * result is the file name, "no_memory" or null.
	 */
	private class DownloaderTask extends AsyncTask<String, Integer, String> {
		private Context context;
		private Activity activity;
		private Notification.Builder notifiBuilder;
		/**
		 * Last percentage shown; an update raises it by a random step of 0 to 9.
		 */
		private int percent;

		public DownloaderTask(Activity ctx) {
			activity = ctx;
			context = ctx;
			notifiBuilder = new Notification.Builder(ctx);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast toast = Toast.makeText(context, "开始下载。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			notifiBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
			percent = 0;
		}

		@Override
		protected String doInBackground(String... sUrl) {
			String sURL = sUrl[0];
			DalvorioUtils.debugLog(sURL);
			// Same last-segment rule as the outer fileName, so both name the same file.
			String fileName = sURL.substring(sURL.lastIndexOf("/") + 1);
			File f0;
			// The same choice between external storage and the app's files directory is made in
			// writeToSDCardOrData and updateProgress, so all three refer to one file.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				f0 = Environment.getExternalStorageDirectory();
			} else {
				// the system's data directory is not writable: the app's own files take the package
				f0 = getFilesDir();
			}
			File f = new File(f0, fileName);
			// An existing file whose length matches appInfo.size is not downloaded again; its name
			// is returned at once so onPostExecute opens it.
			if (!f.exists() || f.length() != appInfo.size) {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
					HttpGet httpget = new HttpGet(sURL);
					HttpResponse response = httpclient.execute(httpget);
					if (HttpStatus.SC_OK == response.getStatusLine()
							.getStatusCode()) {
						HttpEntity entity = response.getEntity();
						long length = appInfo.size;
						if (length != f.length()) {
							DalvorioUtils.debugLog("Download file.");
							InputStream is = entity.getContent();
							long startTime = System.currentTimeMillis();
							// false from the writer stands for too little free space and maps to
							// the "no_memory" message.
							if (!writeToSDCardOrData(fileName, is, length,
									startTime)) {
								is.close();
								return "no_memory";
							}

							is.close();
						}
						// consumeContent releases whatever is left of the entity before the
						// connection manager is shut down in finally.
						if (entity != null) {
							entity.consumeContent();
						}
					} else {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			}
			return fileName;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Cleared in every outcome so the download button works again.
			downloading = false;
			if (result == null) {
				Toast toast = Toast.makeText(context, "连接错误！请稍后再试！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (result.equals("no_memory")) {
				Toast toast = Toast.makeText(context, "内存不足，请删除无用文件再尝试下载。",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				dlImageView.setImageBitmap(DalvorioUtils
						.getImageFromAssetsFile(context,
								"images/btn_download_1.png"));
				downloadArea.setVisibility(View.INVISIBLE);
				complete.setVisibility(View.VISIBLE);
				Toast toast = Toast.makeText(context, "已保存到本地。",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// On success the file is handed to runFile right after the completion text is
				// shown.
				DalvorioUtils.runFile(activity, result);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			int totalSize = values[0];
			int currentSize = values[1];
			// Example: 3,000,000 of 6,000,000 bytes with progressMax 100 gives 50.
			int tempPercent = (int) ((double) progressMax * currentSize / totalSize);
			int offset = Math.abs((new Random()).nextInt(10));
			// Only an exact byte match fills the bar and shows the finished text.
			if (totalSize == currentSize) {
				mProgressBar.setProgress(progressMax);
				downloadSpeed.setText("下载已完成...");
			} else if (percent == 0 || tempPercent - offset > percent) {
				percent = percent + offset;
				mProgressBar.setProgress(tempPercent);
				// 计算下载速度
				double s = (long) totalSize * percent / 100;
				double s1 = s / (values[2] / 1000.0);
				String downSpeed = "下载速度:" + (new DecimalFormat("#.0")).format(s1)
						+ "B/s,已下载" + percent + "%。";
				int i = 0;
				// Same unit loop as the size label, with one decimal place.
				while (true) {
					s1 = s1 / 1024;
					if (s1 > 1) {
						switch (i) {
						case 0:
							downSpeed = "下载速度:" + (new DecimalFormat("#.0")).format(s1)
									+ "KB/s,已下载" + percent + "%。";
							break;
						case 1:
							downSpeed = "下载速度:" + (new DecimalFormat("#.0")).format(s1)
									+ "MB/s,已下载" + percent + "%。";
							break;
						case 2:
							downSpeed = "下载速度:" + (new DecimalFormat("#.0")).format(s1)
									+ "GB/s,已下载" + percent + "%。";
							break;

						}

						if (i >= 2)
							break;
						i = i + 1;
					} else
						break;
				}
				downloadSpeed.setText(downSpeed);
			}
		}

		/**
		 * Returns false without writing when space is short, and true once the whole stream is
		 * written and the file is made readable.
		 */
		public boolean writeToSDCardOrData(String fileName, InputStream source,
				long length, long startTime) {
			// The notification stays ongoing and is not auto-cancelled until updateProgress sees
			// completion.
			notifiBuilder.setContentTitle(fileName).setAutoCancel(false)
					.setOngoing(true).setWhen(System.currentTimeMillis());
			File f0;
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				DalvorioUtils.debugLog("SDCard exist.");
				f0 = Environment.getExternalStorageDirectory();
			} else {
				DalvorioUtils.debugLog("NO SDCard.");
				f0 = getFilesDir();
			}
			// Space is checked against the expected length from appInfo, not against the HTTP
			// response.
			if (isMemoryEnough(f0.getPath(), length)) {
				File f = new File(f0, fileName);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(f);
					int currentSize = 0;
					// Each 2048-byte chunk is written and then reported, so updateProgress runs
					// once per read.
					byte[] buffer = new byte[2048];
					while (true) {
						int temp = source.read(buffer);
						if (temp == -1)
							break;
						fos.write(buffer, 0, temp);
						currentSize += temp;
						// 更新下载进度
						updateProgress((int) length, currentSize,
								(int) (System.currentTimeMillis() - startTime));
					}
					// The final report after end of stream is what reaches the completion branch
					// when the bytes written equal the expected length.
					updateProgress((int) length, currentSize,
							(int) (System.currentTimeMillis() - startTime));
					fos.flush();
					fos.close();
					// the installer can read it from the app's own files too
					f.setReadable(true, false);
					return true;

				} catch (FileNotFoundException e1) {
					DalvorioUtils.debugLog("fileNotFoundException");
					e1.printStackTrace();
				} catch (IOException e) {
					DalvorioUtils.debugLog("IOException");
					e.printStackTrace();
					// The notification id is the expected length, matching updateProgress; the
					// partial file is removed before the error is rethrown.
					nManager.cancel((int) length);
					f.delete();
					throw new RuntimeException(e);
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
				}
			}
			return false;
		}

		/**
		 * Runs on the background thread; it updates the notification under id totalSize and
		 * forwards the same values to onProgressUpdate through publishProgress.
		 */
		public void updateProgress(Integer... values) {
			int totalSize = values[0];
			int currentSize = values[1];
			int tempPercent = (int) ((double) progressMax * currentSize / totalSize);
			int offset = Math.abs((new Random()).nextInt(10));
			// On completion the notification is made dismissible, and tapping it opens the file
			// through getFileIntent.
			if (totalSize == currentSize) {
				notifiBuilder.setProgress(progressMax, progressMax, true)
						.setAutoCancel(true).setOngoing(false)
						.setContentText("下载完成");
				Notification notification = notifiBuilder.build();
				File f0;
				f0 = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						? Environment.getExternalStorageDirectory() : getFilesDir();
				File f = new File(f0,fileName);
				notification.contentIntent = PendingIntent.getActivity(Details.this, 0, DalvorioUtils.getFileIntent(f), 0);
				nManager.notify(totalSize,notification);
				publishProgress(values);
			} else if (percent == 0 || tempPercent - offset > percent) {
				percent = percent + offset;
				notifiBuilder.setContentText("已下载" + percent + "%").setProgress(
						progressMax, tempPercent, false);
				nManager.notify(totalSize, notifiBuilder.build());
				publishProgress(values);
			}

		}

		/**
		 * Free space is block size times available blocks. Example: 4096-byte blocks with 1000
		 * free give 4,096,000 bytes, which is enough for a 3,000,000-byte file.
		 */
		public boolean isMemoryEnough(String path, long length) {
			// 取得可用的内存大小
			StatFs statface = new StatFs(path);
			// 获得缓冲区大小
			long blocSize = statface.getBlockSize();
			// 获得所有缓冲区数量
			long blockCount = statface.getBlockCount();
			// 获得空闲缓冲区数量
			long availaBlock = statface.getAvailableBlocks();
			// 可用内存大小（字节）
			long availaSize = blocSize * availaBlock;
			// 内存空间
			long memSize = blocSize * blockCount;

			if (availaSize >= length) {
				return true;
			} else
				return false;
		}
	}
	
	/**
	 * Starts the package's launch activity; a package with no launchable activity yields null and
	 * nothing happens.
	 */
	final void openAPK(String packageName)
	{  
	    PackageManager packageManager = null;  
	    Intent intent = null;  
	    packageManager = getPackageManager();  
	    intent = new Intent();  
	    intent = packageManager.getLaunchIntentForPackage(packageName);  
	    if (intent != null)
	        startActivity(intent);
	}

}
