/*
 * Turns a clicked item of one of three entity types into an action. Each constructor stores the
 * source object as data, copies the type code and url, and derives either apk fields (folder,
 * fileName, title) or a VideoInfo. execute parses the type code and dispatches to app, web,
 * category, user-center or video launchers, then notifies the optional listener. For apks it
 * launches an installed package or starts a download through the download DAO and downloader. The
 * callback from setDownloadCallback must be set before execute to take effect.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.downloadui.ApkDownloader;
import com.ralnevio.v4.model.DownloadTask;

public class ItemAction {

	public String type;
	public String url;
	public Object data;
	ActionListener listener;
	ApkDownloader.DownloadCallback downloadCallback;
	
	//用于apk
	public String folder;//文件存放目录
	public String fileName;//包名
	public String title;
	
	//用于视频
	public VideoInfo videoInfo;
	
	/**
	 * Passed to the type 3 link handler; only setPlayLocal changes it.
	 */
	boolean playLocal = false;
	
	public void setPlayLocal(boolean playLocal) {
		this.playLocal = playLocal;
	}

	public ItemAction(){}
	
	/**
	 * 初始化中间焦点项目的点击动作
	 * @param item
	 */
	public ItemAction(FocusInfo item){
		data = item;
		type = item.type;
		url = item.url;
		
		if("1".equals(type)){//下载或启动应用
			// Splits at the last '/': "a/b/c" gives folder "a/b" and fileName "c". A url without
			// '/' gives index -1, and substring(0, -1) throws.
			int index = url.lastIndexOf("/");
			folder = url.substring(0, index);
			fileName = url.substring(index + 1);
			
			title = item.title;
		}else if("13".equals(type)){
			videoInfo = new VideoInfo();
			videoInfo.zwtype = item.from;
			videoInfo.zhanwai = "1";
			videoInfo.title = item.title;
			videoInfo.url = item.url;
			videoInfo.uservideo = item.uservideo;
			videoInfo.nickname = item.nickname;
		}
	}
	
	/**
	 * 初始化焦点项目的点击动作
	 * @param item
	 */
	public ItemAction(Information item){
		data = item;
		type = item.c_type;
		url = item.c_url;
		if("13".equals(type)){
			videoInfo = new VideoInfo();
			videoInfo.zwtype = item.c_from;
			videoInfo.zhanwai = "1";
			videoInfo.title = item.title;
			videoInfo.url = item.c_url;
			videoInfo.uservideo = item.uservideo;
			videoInfo.nickname = item.nickname;
		}else if("12".equals(type)){
			videoInfo = new VideoInfo();
			videoInfo.zwtype = item.c_from;
			videoInfo.zhanwai = "1";
			videoInfo.title = item.title;
			videoInfo.url = item.c_url;
			videoInfo.uservideo = item.uservideo;
			videoInfo.nickname = item.nickname;
		}
	}
	
	/**
	 * 初始化广告项目的点击动作
	 * @param item
	 */
	public ItemAction(CommonADInfo item) {
		data = item;
		type = item.type;
		url = item.url;
		
		if("1".equals(type)){//下载或启动应用
			// For ads the whole url is used as the folder, and the package name comes from a
			// separate field.
			folder = item.url;
			fileName = item.filename;
			title = item.title;
		}
	}
	
	/**
	 * 执行动作
	 * @param context
	 */
	public void execute(Context context) {
		// type must be a decimal integer string. Null or other text throws NumberFormatException
		// before any action runs.
		int tp = Integer.valueOf(type);
		switch(tp){
		case 1://1:APK下载或启动
			// Only FocusInfo and CommonADInfo carry apk fields, so other sources of type 1 open
			// the url instead.
			if(data instanceof FocusInfo) {
				Activity mActivity = (Activity) context;
				launchOrDownloadApk(mActivity);
			} else if (data instanceof CommonADInfo) {
				Activity mActivity = (Activity) context;
				launchOrDownloadApk(mActivity);
			} else {
				AppLauncher.openUrl(context, url);
			}
			break;
		case 3://3:链接
			MediaPlayerLauncher.countVideoPlay();
			MediaPlayerLauncher.loadCardAndPlayOrWeb(context, url, playLocal);
			break;
		case 5:
			String title = "";
			if(data instanceof Information){
				Information info = (Information)data;
				if(info.title != null)
					title = info.title;
			}
			// Cases 5 and 11 behave the same. The title comes from an Information source or is "",
			// and the url is rewritten by addFromAndroid.
			AppLauncher.openWebPage(context, CommonUtils.addFromAndroid(url), title);
			break;
		case 6://6 分类页面
			AppLauncher.openCategory(context, CommonUtils.addFromAndroid(url));
			break;
		case 8://用户中心
			AppLauncher.openUserCenter(context);
			break;
		case 9:
			// Type 9 does nothing for other sources, though the listener below still fires.
			if(data instanceof CommonADInfo) {
				AppLauncher.openUserCenter(context);
			}
			break;
		case 11:
			String title2 = "";
			if(data instanceof Information){
				Information info = (Information)data;
				if(info.title != null)
					title2 = info.title;
			}
			AppLauncher.openWebPage(context, CommonUtils.addFromAndroid(url), title2);
			break;
		case 12://播放视频
			// On one specific device model, brand and OS release, m3u8 streams are refused with a
			// toast and the listener is not called. This reads videoInfo, which the constructors
			// set only for Information types 12 and 13 and for FocusInfo type 13.
			if("HM NOTE 1W".equals(Build.MODEL.trim()) && "Xiaomi".equals(Build.BRAND) && "4.2.2".equals(Build.VERSION.RELEASE) && videoInfo.flv.contains("m3u8"))
			{
				Toast.makeText(context, "对不起，您的手机不支持播放该视频！",Toast.LENGTH_SHORT).show();
			}
			else
			{
				Logger.info("sgvsdg", "mVideoInfo == " + videoInfo);
				MediaPlayerLauncher.playVideo(context, videoInfo);
				if(listener != null)
					listener.onAction();
			}
			break;
		case 13://播放视频
			if("HM NOTE 1W".equals(Build.MODEL.trim()) && "Xiaomi".equals(Build.BRAND) && "4.2.2".equals(Build.VERSION.RELEASE) && videoInfo.flv.contains("m3u8"))
			{
				Toast.makeText(context, "对不起，您的手机不支持播放该视频！",Toast.LENGTH_SHORT).show();
			}
			else
			{
				MediaPlayerLauncher.playVideo(context, videoInfo);
				if(listener != null)
					listener.onAction();
			}
			break;
		default:
			break;
		}
		
		// For video types the listener is called only after playback starts, inside those cases.
		// Every other type, unknown ones included, notifies it here.
		if(12 != tp && 13 != tp){
			if(listener != null){
				listener.onAction();
			}
		}
	}
	
	//动作监听
	public interface ActionListener{
		void onAction();
	}
	

	public ActionListener getListener() {
		return listener;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public void launchOrDownloadApk(Activity activity) {
	
		//检查文件地址
		if(TextUtils.isEmpty(folder) || !folder.endsWith(".apk"))
			return;
		
		boolean installed = CommonUtils.isAppInstalled(activity, fileName);
		if(installed){
			try {
				CommonUtils.launchApp(activity, fileName);
			} catch (Exception e) {
				//启动失败时改为下载
				e.printStackTrace();
				downloadApk(activity, folder, title);
			}
		}
		else{
			downloadApk(activity, folder, title);
		}
	}
	
	public void downloadApk(Activity activity, String url, String title){
		String taskId = title;
		// When the title ends in ".apk", everything from its first '.' is stripped: "game.v2.apk"
		// becomes task id "game". title must be non-null.
		if (title.endsWith(".apk")) {
			taskId = title.substring(0, title.indexOf("."));
		}
		ApkDownloadDao mApkDownloadDao = ApkDownloadDao
				.getInstance(activity);
		// When the DAO reports that the task cannot start, only a toast is shown, worded by
		// network state, and no new download begins.
		boolean isActive = mApkDownloadDao.canStartTask(taskId);
		if (isActive == false) {
			if(!CommonUtils.isNetworkAvailable(activity)){
				Toast.makeText(activity, taskId + " 将在网络恢复后继续下载", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(activity, taskId + " 正在下载中……", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		DownloadTask task =  new DownloadTask(url,taskId, 0L, 0L, null,"APK_DOWNLOAD_CONTINUE",
				PrivetixApplication.nextId());
		ApkDownloader downloader = new ApkDownloader();
		downloader.setCallback(downloadCallback);
		downloader.startDownload(activity, task);
	}
	
	public ApkDownloader.DownloadCallback getDownloadCallback() {
		return downloadCallback;
	}

	public void setDownloadCallback(ApkDownloader.DownloadCallback downloadCallback) {
		this.downloadCallback = downloadCallback;
	}
}
