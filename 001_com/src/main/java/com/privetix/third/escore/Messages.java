package com.privetix.third.escore;

/** The SDK's texts. */
class Messages {
	static final String continueText = "继续";
	static final String defaultErrorMessage = "请求失败!";
	static final String detailLoadFailed = "详情加载失败!";
	static final String downloadText = "下载";
	static final String downloadingPrefix = "正在下载: ";
	static final String loadingText = "正在加载...";
	static final String openText = "打开";
	static final String receiveText = "领取积分";
	static final String relatedTitle = "相关推荐";
	static final String requestFailed = "请求失败，请稍后再试!";
	static final String scoreLabel = "积分";
	static final String signInText = "签到";
}
