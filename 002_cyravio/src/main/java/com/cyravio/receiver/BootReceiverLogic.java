package com.cyravio.receiver;

import android.content.Context;
import android.content.Intent;

import com.cyravio.constant.Constants;
import com.cyravio.core.CommonBusiness;
import com.cyravio.db.AdDatabase;
import com.cyravio.db.dao.AppInfo;
import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.util.TimeUtils;

import java.util.List;

/**
 * 用于监听程序的安装和卸载
 */
public class BootReceiverLogic implements IBootReceiver {
	private boolean isValidInstall;// 是否有效的应用安装;

	public void onReceive(Context context, Intent intent) {
		// 安装完成后获取该应用的信息、
		String packageName = intent.getData().getSchemeSpecificPart();// 获取包名;
		AdInfo adInfo = new AdInfo();
		adInfo.setPackageName(packageName);
		@SuppressWarnings("unchecked")
		AdDatabase<MyDownloadInfo> adDownLoaddb = new AdDatabase<MyDownloadInfo>(context);
		adDownLoaddb.init(context);
		if (intent.getAction().equals(Constants.ACTION_PACKAGE_ADDED)) {
			MyDownloadInfo myDownLoadInfo = adDownLoaddb.getDownloadInfoByPackage(packageName);
			if (myDownLoadInfo != null) {
				CommonBusiness<AdInfo> commonBusiness;
				int adType = myDownLoadInfo.getAdType();
				adInfo.setAdId(myDownLoadInfo.getAdId());
				commonBusiness = CommonBusiness.getCommonBusiness(
						context, adType);
					/**
					 * 当下载成功时间在半小时内，说明这次的下载是有效安装，给该安装状态设置为true;
					 */
					if (TimeUtils.currentTime() - myDownLoadInfo.getDownloadSuccessTime() < 1800000L) {
						isValidInstall = true;
						adInfo.setAppName(myDownLoadInfo.getAppName());
						adInfo.setG2Switches(myDownLoadInfo.getG2Switches());
						adInfo.setG3Switches(myDownLoadInfo.getG3Switches());
						adInfo.setWifiSwitches(myDownLoadInfo.getWifiSwitches());
					}
					if (commonBusiness != null) {
						commonBusiness.onAppInstalled(context, packageName,
								isValidInstall, adInfo,
								adDownLoaddb,adType);
					}
			}
		} else if (intent.getAction().equals(Constants.ACTION_PACKAGE_REMOVED)) {
			List<AppInfo> appList=adDownLoaddb.getAppInfoByPackage(packageName);
			if(appList!=null&&appList.size()>0){
				 AppInfo appInfo=appList.get(0);
			if (appInfo != null) {
				int adType = appInfo.getAdType();
				adInfo.setAdId(appInfo.getAdId());
				adInfo.setAppName(appInfo.getAppName());
				adInfo.setG2Switches(appInfo.getG2Switches());
				adInfo.setG3Switches(appInfo.getG3Switches());
				adInfo.setWifiSwitches(appInfo.getWifiSwitches());
				CommonBusiness<AdInfo> commonBusiness = CommonBusiness
						.getCommonBusiness(context, adType);
				if (commonBusiness != null) {
					commonBusiness.onAppUnInstall(context, packageName,
							adDownLoaddb, adInfo, adType,
							appInfo.getInstallTime());
				}
			}
			}
		}
	}
}
