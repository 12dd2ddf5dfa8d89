/*
 * Dispatches requests reaching the service through its Messenger by their what code, handing each
 * to the service's download manager, report submitter, a new worker thread or a built-in-app
 * handler thread. Requests with codes below 1000 from clients reporting an older version go to
 * parseDataToNewVer instead. Most cases first call registerRequest with a type number, then read
 * parameters from the message Bundle. The url and subType fields are overwritten by each download
 * or report request and kept between calls.
 */
package com.privetix.third.cocoad;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

class CcMessageHandler extends Handler {
	final CcService service;
	String url = null;
	String subType = null;

	CcMessageHandler(CcService s) {
		this.service = s;
	}

	public void handleMessage(Message msg) {
		Logger.d("CoCoAdSDK-PunchBoxService", "what:" + msg.what
				+ ", service package name:" + service.getPackageName());
		// A client that sends no version gets -1, which counts as older than any non-negative
		// service version.
		int clientVersion = msg.getData().getInt("client_version", -1);
		Logger.d("CoCoAdSDK-PunchBoxService", "client_version:" + clientVersion
				+ ", service_version:" + Constants.SERVICE_VERSION);

		// Requests from clients older than this service are handed over for conversion
		if ((msg.what < 1000) && clientVersion < Constants.SERVICE_VERSION) {
			// Returning here keeps the older request out of the switch below.
			service.parseDataToNewVer(msg);
			return;
		}

		switch (msg.what) {

		case 1:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"MSG_REQUEST_DOWNLOAD");
			service.registerRequest(msg, 1);

			Bundle data = msg.getData();
			
			this.url = data.getString("url");
			String adInfo = data.getString("adInfo");
			Logger.d("CoCoAdSDK-PunchBoxService", "url:" + this.url
					+ ", adInfo:" + adInfo);

			service.downloadManager.startDownload(this.url, adInfo,false);
			// The event with code 2307 is reported right after the download is started.
			service.downloadManager.reportEvent(this.url, adInfo, 2307);

			break;
		case 2:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"MSG_REQUEST_SUBMIT_REPORT");
			// The request is registered only when a reply Messenger is present; the report is
			// queued either way.
			if (msg.replyTo != null) {
				service.registerRequest(msg,
						2);
			}

			Bundle data2 = msg.getData();
			this.url = data2.getString("url");
			this.subType = data2.getString("sub_type");

			service.reportSubmitter.enqueueRequest(this.url, this.subType);

			break;
		case 3:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"MSG_REQUEST_DOWNLOADED_APPS");
			service.registerRequest(msg,
					3);
			// The list is built on its own thread, which replies to msg.replyTo.
			new AppListThread(service, msg.replyTo).start();
			break;

		case 4:
			service.registerRequest(msg,
					4);
			// A non-null builtInAppThread means a built-in install is already running, so this
			// request is registered but starts nothing.
			if (service.builtInAppThread != null) {
				Logger.d("CoCoAdSDK-PunchBoxService",
						"Built-in app is installing.");
				break;
			}
			String builtInAppName = msg.getData()
					.getString("build_in_app_name");
			String filename = msg.getData().getString("filename");
			if (filename == null) {
				filename = Constants.DEFAULT_FILENAME;
			}

			adInfo = msg.getData().getString("adinfo");
			int adType = msg.getData().getInt("adType");
			String appInfo = msg.getData().getString("appInfo");
			boolean isInner = msg.getData().getBoolean("isInner", true);
			// The HandlerThread's looper drives DownloadHandler2, and the empty message 0 starts
			// its work.
			service.builtInAppThread = new HandlerThread(
					"BuiltInApp");
			service.builtInAppThread.start();
			service.builtInAppHandler = new DownloadHandler2(
					service, service.builtInAppThread.getLooper(), builtInAppName,
					filename, adInfo, appInfo, adType, isInner);
			service.builtInAppHandler.sendEmptyMessage(0);

			break;

		case 5:

			// This request is registered with type 1, the same as case 1.
			service.registerRequest(msg,
					1);
			Bundle appvBundle = msg.getData();

			String appvPid = appvBundle.getString("pid");
			String appv = appvBundle.getString("appv");
			Logger.d("CoCoAdSDK-PunchBoxService", "pid:" + appvPid
					+ ", appv:" + appv);
			service.downloadManager.downloadAsync(appvPid, appv);
			break;

		case 6:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"MSG_REQUEST_PREDOWNLOAD_READY_ADS");
			service.registerRequest(msg,
					5);
			new PredownListSender(service, msg.replyTo).start();
			break;

		case 7:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"MSG_REQUEST_DOWNLOADING_APPS");
			service.registerRequest(msg,
					6);
			service.downloadManager.reportPendingPackages(msg.replyTo);
			break;
			
		case 8:
			String url =  msg.getData().getString("url");
			String aInfo = msg.getData().getString("adInfo");
			DownloadCompleteDao dao = new DownloadCompleteDao();
			// The url value is used as the package-name key for the lookup.
			DownloadInfo dbinfor = dao.findByPackageName(url);
			// The stored adInfo is rewritten only when it differs from the incoming one and does
			// not yet contain "url".
			if(dbinfor!=null && dbinfor.adInfo!=null && !dbinfor.adInfo.equals(aInfo)  && !dbinfor.adInfo.contains("url")){
				Logger.i("CoCoAdSDK-PunchBoxService", "dbinfor.adInfo : "+dbinfor.adInfo);
				// The key is cut at "&pid=", so "a=1&pid=9" becomes "a=1" before queryAppInfo.
				int index = dbinfor.adInfo.indexOf("&pid=");
				if(index!=-1){
					dbinfor.adInfo=dbinfor.adInfo.substring(0, index);
					Logger.i("CoCoAdSDK-PunchBoxService", "dbinfor.adInfo.substring : "+dbinfor.adInfo);
				}
				String preAppinfor = new AdRecordStore().queryAppInfo(dbinfor.adInfo);
				Logger.i("CoCoAdSDK-PunchBoxService", "preAppinfor : "+preAppinfor);
				String  updateAdInfo=null;
				if(preAppinfor!=null){
					// With aInfo "x", preAppinfor "y" and a stored url "u", the result is
					// "x&y&url=u", saved under the same package key.
					updateAdInfo=aInfo+"&"+preAppinfor;
					if(!TextUtils.isEmpty(dbinfor.url)){
						updateAdInfo=updateAdInfo+"&url="+dbinfor.url;
					}
					Logger.i("CoCoAdSDK-PunchBoxService", "updateAdInfo : "+updateAdInfo);
					dao.updateAdInfo(url, updateAdInfo);
				}
			
			}
			
			
			break;

		case 1001:
			service.handleTestRequest();
			break;

		default:
			Logger.d("CoCoAdSDK-PunchBoxService",
					"Invalid msg received");
			// Unknown codes are also passed to parseDataToNewVer.
			service.parseDataToNewVer(msg);
			break;
		}
	}

}
