package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privetix.android.entity.CommonADInfo;

/**
 * Shows one ad: its picture and its title beside it.
 */
public class AdView1 extends LinearLayout {
	final ImageView imageView;
	final TextView titleView;

	public AdView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		imageView = new FilterImageView(context, null);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(size, size));
		titleView = new TextView(context);
		titleView.setPadding(size / 8, 0, 0, 0);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setAdInfo(CommonADInfo adInfo) {
		titleView.setText(adInfo.title);
		ImageLoader.getInstance().displayImage(adInfo.getImageUrl(), imageView);
	}
}
