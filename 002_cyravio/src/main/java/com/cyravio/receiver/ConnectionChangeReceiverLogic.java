package com.cyravio.receiver;

import android.content.Context;
import android.content.Intent;

import com.cyravio.constant.Constants;
import com.cyravio.core.CommonBusiness;
import com.cyravio.db.AdDatabase;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.util.ApkDownloader;
import com.cyravio.util.BitmapUtil;
import com.cyravio.util.NetworkUtils;

import java.util.List;

public class ConnectionChangeReceiverLogic implements IConnectionChangeReceiver{
	public void onReceive(final Context context, Intent intent)
	{
		/**
         * 判断intent是否为空、是否有网络，有网络时重试失败的下载并通知网络变化
         */
        if (null != intent && NetworkUtils.getNetworkType(context)!=NetworkUtils.TYPE_NONE){
        	reTryFailedDownloadTask(context);
        	CommonBusiness<?> commonBusiness= CommonBusiness.getCommonBusiness(context, 1);
        	if(commonBusiness!=null){
        		commonBusiness.reInit(context);
        		String appKey=BitmapUtil.readString(context, Constants.KEY_APP_KEY);
        		if(appKey==null){
        			appKey=commonBusiness.getDeviceInfo(context).getAppKey();
        		}
        		commonBusiness.onNetWorkChange(context,appKey);
        	}
        	CommonBusiness<?> wallBusiness= CommonBusiness.getCommonBusiness(context, 5);
        	if(wallBusiness!=null){
        		wallBusiness.reInit(context);
        		String appKey=wallBusiness.getDeviceInfo(context).getAppKey();
        		wallBusiness.onNetWorkChange(context,appKey);
        	}

        }

	}
	/**
	 * 重试所有的失败的下载
	 * @param context
	 */
	private void reTryFailedDownloadTask(  Context context){
		AdDatabase<DownloadInfoEntity> downloadInfoDatabase=new AdDatabase<DownloadInfoEntity>(context);
		downloadInfoDatabase.init(context);
		List<DownloadInfoEntity> downloadInfoEntityList= downloadInfoDatabase.getAllFailedDownloadInfo();
		for ( DownloadInfoEntity downloadInfo:downloadInfoEntityList){
			ApkDownloader.retryDownload(context,downloadInfo);
		}
	}
}
