package com.cyravio.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyravio.model.bean.TableplaqueAdInfo;

/**
 * A tap on the interstitial's cover beside its button takes the cover away, and the picture can be
 * tapped again.
 */
class OverlayClickListener implements View.OnClickListener {

	final AdView adView;
	final RelativeLayout main;
	final RelativeLayout overlay;
	final TableplaqueAdInfo adInfo;

	OverlayClickListener(AdView adView, RelativeLayout main, RelativeLayout overlay, TableplaqueAdInfo adInfo) {
		this.adView = adView;
		this.main = main;
		this.overlay = overlay;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View v) {
		main.removeView(overlay);
		adView.imageView.setClickable(true);
	}
}
