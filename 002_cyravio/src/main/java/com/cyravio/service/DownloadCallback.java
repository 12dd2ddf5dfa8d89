package com.cyravio.service;

import com.cyravio.core.CommonBusiness;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyravio.util.TimeUtils;

import java.io.File;

/**
 * 下载回调，处理下载过程中的各种状态：onStart、onLoading、onFailure、onSuccess，
 * 并把状态交给对应的业务对象处理。
 */
class DownloadCallback extends RequestCallBack<File> {
	private long startTime;
	private DownloadInfoEntity info;// 封装下载的相关信息;
	private CommonBusiness<?> business;
	final DownloadServiceLogic logic;

	public DownloadCallback(DownloadServiceLogic logic, DownloadInfoEntity info,
			CommonBusiness business) {
		super();
		this.logic=logic;
		this.info = info;
		this.business = business;
		this.setUserTag(info.isShowNotify());// 是否显示通知栏;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		info.setShowNotify((Boolean) this.getUserTag());
		info.setDownloading(false);
		info.setRetryDownload(true);
		HttpHandler<File> task = logic.downloadTaskArray.get(info
				.getAdId());
		task.getRequestCallBack().setRate(0);
		task.cancel();
		// 业务对象为空时重新获取
		if (business == null)
			business = CommonBusiness.getCommonBusiness(logic.context,
					info.getAdType());
		business.onDownloadFailure(logic.context, info, startTime);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		info.setShowNotify((Boolean) this.getUserTag());
		info.setDownloading(true);
		business.onDownloadIng(logic.context, info, startTime, total, current);
	}

	@Override
	public void onStart() {
		super.onStart();
		startTime = TimeUtils.currentTime();
		info.setDownloadSuccess(false);
		info.setDownloading(true);
		info.setShowNotify((Boolean) this.getUserTag());
		business.onDownloadStart(logic.context, info, startTime);// 下载任务开始
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		info.setShowNotify((Boolean) this.getUserTag());
		info.setDownloadSuccess(true);
		info.setDownloading(false);
		info.setDownloadSuccessTime(TimeUtils.currentTime());
		logic.downloadTaskArray.delete(info.getAdId());
		if (business == null)
			business = CommonBusiness.getCommonBusiness(logic.context,
					info.getAdType());
		business.onDownloadSuccess(logic.context, info, startTime,
				responseInfo.result);
	}

}
