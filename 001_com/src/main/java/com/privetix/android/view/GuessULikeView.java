package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privetix.android.entity.CommonADInfo;

import java.util.ArrayList;

/**
 * "Guess you like": a title over the ads of a slot, COLUMNS to a row, each with its picture and
 * name. Each ad's view carries its CommonADInfo as its tag.
 */
public class GuessULikeView extends LinearLayout {
	static final int COLUMNS = 4;

	final TextView titleView;
	final LinearLayout adContainer;

	public GuessULikeView(Context context) {
		this(context, null);
	}

	public GuessULikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setText("猜你喜欢");
		titleView.setTextSize(16);
		addView(titleView);
		adContainer = new LinearLayout(context);
		adContainer.setOrientation(VERTICAL);
		addView(adContainer);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public void setAd(ArrayList<CommonADInfo> ads) {
		adContainer.removeAllViews();
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < ads.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				adContainer.addView(row);
			}
			CommonADInfo ad = ads.get(i);
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.setTag(ad);
			ImageView image = new FilterImageView(getContext(), null);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.addView(image, new LayoutParams(size, size));
			TextView name = new TextView(getContext());
			name.setSingleLine(true);
			name.setText(ad.name);
			item.addView(name);
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			ImageLoader.getInstance().displayImage(ad.getImageUrl(), image);
		}
		// The last row keeps its columns as wide as in the full rows.
		if (row != null) {
			row.setWeightSum(COLUMNS);
		}
	}
}
