package com.cyravio.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.core.InterstitialBusiness;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.SwitchUtils;

/**
 * 广告点击事件
 */
class AdClickListener implements View.OnClickListener {
	final AdView adView;
	final RelativeLayout.LayoutParams params ;
	final RelativeLayout layout;
	final Context context;
	AdClickListener(AdView adView, RelativeLayout.LayoutParams params,
			RelativeLayout layout, Context context) {
		super();
		this.adView = adView;
		this.params = params;
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		adView.imageView.setClickable(false);
		// 打开web页面
		if (adView.adInfo.getKind() == 1) {
			Intent intent = new Intent(adView.context,
					WebActivity.class);
			intent.putExtra(Constants.AD_INFO, adView.adInfo);
			intent.putExtra(Constants.AD_TYPE,
					3);
			adView.context.startActivity(intent);
			InterstitialBusiness.getInstance().postActionRequest(
					adView.context, adView.adInfo, 4);
		}
		// 打开下载页
		else if (adView.adInfo.getKind() == 2) {
			// 点击下载开关关闭时显示遮蔽层
			if (adView.adInfo.getWifiSwitches() != null && SwitchUtils.getSwitchState(adView.context,
					adView.adInfo).getClickDown().isOff()) {
				// 创建遮蔽层
				RelativeLayout overlayLayout = adView.createOverlayLayout(adView.context,
						params, layout, adView.adInfo);
				// 移除老的
				layout.removeView(overlayLayout);
				// 添加遮蔽层
				layout.addView(overlayLayout);
			} else
			// 否则允许用户点击进行下载
			{
				// 反馈动作
				InterstitialBusiness.getInstance().postActionRequest(
						adView.context, adView.adInfo, 4);
				adView.showAdPage(adView.context, adView.adInfo);
			}
		}
		// 打开浏览器类型
		else if (3 == adView.adInfo.getKind()) {
			ActionUtils.openUrl(context,
					adView.adInfo.getUrl());
			// 反馈动作
			InterstitialBusiness.getInstance().postActionRequest(
					adView.context, adView.adInfo, 4);
		}
		// H5类型不处理点击
		else if (4 == adView.adInfo.getKind()) {

		}
		// 程序类型
		else if (6 == adView.adInfo.getKind()) {
			ActionUtils.openUrl(context,
					adView.adInfo.getUrl());
			// 反馈动作
			InterstitialBusiness.getInstance().postActionRequest(
					adView.context, adView.adInfo, 4);
		}
	}
}
