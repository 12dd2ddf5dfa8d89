package com.cyravio.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.ApkDownloader;

/**
 * The app's layout of one ad. Binding the ad reports it shown; a click goes to the app's
 * CustomClickResponse, if it set one, and then on by the ad's kind: a web page in WebActivity, a
 * download of the app, or the link in the browser, each reported as a click.
 */
public class CustomRelativelayout extends RelativeLayout implements IHolder {

	CustomClickResponse clickResponse;
	DiyAdInfo diyAdInfo;

	public CustomRelativelayout(Context context) {
		super(context);
	}

	public CustomRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCustomClickResponse(CustomClickResponse clickResponse) {
		this.clickResponse = clickResponse;
	}

	public void setDiyAdInfo(DiyAdInfo diyAdInfo) {
		this.diyAdInfo = diyAdInfo;
		setOnClickListener(new CustomLayoutClickListener(this));
		DiyAdBusiness.getInstance().postActionRequest(getContext(), diyAdInfo, 3);
	}

	@Override
	public void executeNext() {
		Context context = getContext();
		int kind = diyAdInfo.getAppKind();
		if (kind == 1) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra(Constants.AD_INFO, diyAdInfo);
			intent.putExtra(Constants.AD_TYPE, DiyAdBusiness.AD_TYPE);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} else if (kind == 2) {
			ApkDownloader.download(context, diyAdInfo, DiyAdBusiness.AD_TYPE, true);
		} else if (kind == 3) {
			ActionUtils.openUrl(context, diyAdInfo.getUrl());
		} else {
			return;
		}
		DiyAdBusiness.getInstance().postActionRequest(context, diyAdInfo, 4);
	}
}
