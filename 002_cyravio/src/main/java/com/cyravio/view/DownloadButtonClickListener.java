package com.cyravio.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyravio.core.InterstitialBusiness;
import com.cyravio.model.bean.TableplaqueAdInfo;

/**
 * "立即下载" on the interstitial's cover: reports the click, downloads the app and takes the cover
 * away.
 */
class DownloadButtonClickListener implements View.OnClickListener {

	final AdView adView;
	final RelativeLayout main;
	final RelativeLayout overlay;
	final TableplaqueAdInfo adInfo;

	DownloadButtonClickListener(AdView adView, RelativeLayout main, RelativeLayout overlay, TableplaqueAdInfo adInfo) {
		this.adView = adView;
		this.main = main;
		this.overlay = overlay;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View v) {
		InterstitialBusiness.getInstance().postActionRequest(adView.context, adInfo, 4);
		adView.showAdPage(adView.context, adInfo);
		main.removeView(overlay);
	}
}
