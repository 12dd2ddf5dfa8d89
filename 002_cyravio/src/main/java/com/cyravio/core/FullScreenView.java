package com.cyravio.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravio.model.bean.FullScreenAdInfo;
import com.cyravio.util.DensityUtil;
import com.loopj.android.image.SmartImageView;

/**
 * A full-screen ad over the activity: the ad's picture, height dp high at the top (the rest stays
 * the app's), reported shown; a tap acts on the ad by its kind, "关闭" (when closable) or the end
 * of showTime (ms) dismisses it. key names the ad in the reports' log.
 */
public class FullScreenView extends FrameLayout {

	final SplashAdListener listener;
	final FullScreenAdInfo adInfo;
	final String key;
	final boolean clickDown;

	public FullScreenView(Activity activity, SplashAdListener listener, int height, long showTime, boolean clickDown,
			boolean closable, String key, FullScreenAdInfo adInfo) {
		super(activity);
		this.listener = listener;
		this.adInfo = adInfo;
		this.key = key;
		this.clickDown = clickDown;
		setBackgroundColor(Color.WHITE);
		SmartImageView image = new SmartImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageUrl(adInfo.getImage());
		image.setOnClickListener(new FullScreenClickListener(this));
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, height)));
		if (closable) {
			TextView close = new TextView(activity);
			close.setText("关闭");
			close.setTextColor(Color.WHITE);
			close.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
			int padding = DensityUtil.dpToPx(activity, 6);
			close.setPadding(padding, padding, padding, padding);
			close.setOnClickListener(new FullScreenCloseListener(this));
			addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.RIGHT));
		}
		postDelayed(new FullScreenCloseListener(this), showTime);
		AppWallBusiness.getInstance().postActionRequest(activity, adInfo, 3);
		listener.onSplashPresent();
	}
}
