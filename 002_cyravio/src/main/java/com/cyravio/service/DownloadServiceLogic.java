package com.cyravio.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import com.cyravio.constant.Constants;
import com.cyravio.core.CommonBusiness;
import com.cyravio.db.AdDatabase;
import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.HttpHandler;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.NotificationBuilder;
import com.cyravio.util.SwitchUtils;
import com.cyravio.util.TimeUtils;

import java.io.File;

/**
 * 启动下载任务， 缓存任务队列
 */
public class DownloadServiceLogic implements IDownload{

	private static final int THREAD_COUNT = 10;

	SparseArray<HttpHandler<File>> downloadTaskArray = new SparseArray<HttpHandler<File>>();
	Context context;

	private HttpHandler<File> doDownloadTask(final DownloadInfoEntity downloadInfo, final CommonBusiness<?> business) {
		HttpUtils httpDownloader = new HttpUtils(60000);
		httpDownloader.configRequestThreadPoolSize(THREAD_COUNT);
		return httpDownloader.download(downloadInfo.getDownloadUrl(), downloadInfo.getTargetPath(), true, false, new DownloadCallback(this,downloadInfo,business));
	}
	
	
	private void sendNotifiBySwitch(DownloadInfoEntity downloadInfo,File downloadFile){
		//当广告类型是1 且显示状态栏开关和点击下载开关都打开时 发送通知 
		if(downloadInfo.getAdType()==1 && SwitchUtils.getSwitchState(context, downloadInfo).getShowStallBar().isOn() && SwitchUtils.getSwitchState(context, downloadInfo).getClickDown().isOn()  ){
		  new NotificationBuilder()
		  .setContent(downloadInfo.getRecommend())
		  .setTitle(downloadInfo.getAppName())
		  .setIcon(android.R.drawable.ic_menu_share)
		  .setIconUrl(downloadInfo.getNotifyIconUrl())
		  .setWhen(TimeUtils.currentTime())
		  .setIntent(ActionUtils.createPendingIntent(context,ActionUtils.getInstallIntent(downloadFile)))
		  .build()
		  .show(context, 3038375+downloadInfo.getAdId()+123);
		}

	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId,Context context) {
		if (intent != null) {
			DownloadInfoEntity downloadInfo = (DownloadInfoEntity) intent
					.getParcelableExtra(Constants.EXTRA_DOWNLOAD_INFO);
			this.context=context;
			if (downloadInfo==null) {
				throw new RuntimeException("downloadInfo对象为空");
			} else {
				CommonBusiness<?> commonBusiness = CommonBusiness
						.getCommonBusiness(context, downloadInfo.getAdType());
				if (commonBusiness == null)
					return 0;
				// 如果取过来的对象不为空
						//说明该Task正在运行,是否需要对这个任务重新赋值一下或者是重新设置状态
						if(downloadTaskArray.get(downloadInfo.getAdId())!=null){
							HttpHandler<File> downloadTask=downloadTaskArray.get(downloadInfo.getAdId());
							//如果该任务被取消了,且没有下载成功,将该Task重新执行
							if(downloadTask.isCancelled()&&downloadTask.getRequestCallBack().getRate()!=201&&!downloadTask.getState().equals(State.SUCCESS)){
								downloadTask.cancel();
								downloadTask.getRequestCallBack().setRate(201);								
								downloadTask.getRequestCallBack().setUserTag(downloadInfo.isShowNotify());
							    doDownloadTask(downloadInfo, commonBusiness);
							}
							//如果是类型1的广告且点击下载开关打开时进行重置状态;
							else if(1==downloadInfo.getAdType()&&SwitchUtils.getSwitchState(context, downloadInfo).getClickDown().isOn()){
							     downloadTask.cancel();
							    SystemClock.sleep(500);
								downloadTask.getRequestCallBack().setRate(201);								
								downloadTask.getRequestCallBack().setUserTag(true);
								downloadInfo.setShowNotify(true);
						        doDownloadTask(downloadInfo, commonBusiness);
							}
						      //如果是类型1的广告且自动下载开关打开时进行重置状态;
							else if(1==downloadInfo.getAdType()&&SwitchUtils.getSwitchState(context, downloadInfo).getAutoDown().isOn()){
							     downloadTask.cancel();
							    SystemClock.sleep(500);
								downloadTask.getRequestCallBack().setRate(201);								
								downloadTask.getRequestCallBack().setUserTag(true);
								downloadInfo.setShowNotify(true);
						        doDownloadTask(downloadInfo, commonBusiness);
							}
							else{
								downloadTask.getRequestCallBack().setUserTag(
										downloadInfo.isShowNotify());
							}
							
						}else{
							File downloadFile=new File(downloadInfo.getTargetPath());
							//根据开关发送通知
							sendNotifiBySwitch(downloadInfo,downloadFile);
							if(downloadFile.exists()){
								AdDatabase<MyDownloadInfo> db=new AdDatabase<MyDownloadInfo>(context);
							     MyDownloadInfo myDownloadInfo=db.getDownloadInfoByAdId(downloadInfo.getAdId());
							     if(myDownloadInfo!=null&&myDownloadInfo.getIsDownloadSuccess()){
							    	 downloadInfo.setTargetExits(true);
									downloadInfo.setDownloadSuccess(true);
									downloadInfo.setDownloadSuccessTime(TimeUtils.currentTime());
									commonBusiness.onDownloadSuccess(context, downloadInfo, TimeUtils.currentTime(), downloadFile);  
									return 0;
							     }
							}		
							HttpHandler<File> downloadTask = doDownloadTask(downloadInfo, commonBusiness);							
							downloadTaskArray.put(downloadInfo.getAdId(),
									downloadTask);
						}															
				}
			}
		return 0;
	}
}
