package com.cyravio.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyravio.activity.AdDetailActivity;
import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.util.ActionUtils;

/**
 * The app's layout of one ad. Binding the ad reports it shown; a click goes to the app's
 * CustomClickResponse, if it set one, and then on by the ad's kind: a web page in WebActivity, the
 * app's detail page (AdDetailActivity, with its download), or the link in the browser, each
 * reported as a click.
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
		if (kind == 1 || kind == 2) {
			Intent intent = new Intent(context, kind == 1 ? WebActivity.class : AdDetailActivity.class);
			intent.putExtra(Constants.AD_INFO, diyAdInfo);
			intent.putExtra(Constants.AD_TYPE, DiyAdBusiness.AD_TYPE);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			if (kind == 2) {
				// the detail page reports the click itself
				return;
			}
		} else if (kind == 3) {
			ActionUtils.openUrl(context, diyAdInfo.getUrl());
		} else {
			return;
		}
		DiyAdBusiness.getInstance().postActionRequest(context, diyAdInfo, 4);
	}
}
