/*
 * Builds an AdView from the ad list carried in the launching intent and returns it to the host,
 * passing the close listener through.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.cyravio.constant.Constants;
import com.cyravio.core.AdListHolder;
import com.cyravio.model.bean.TableplaqueAdInfo;
import com.cyravio.view.AdView;
import com.cyravio.view.CloseListener;

import java.util.List;

public class CPActivityLogic implements ICPActivity {

	private View adview;
	List<TableplaqueAdInfo> adList;

	/**
	 * Builds the view only on the first call; later calls keep the view, list and listener it was
	 * first made with. Alpha 60 of 255 gives a light dark tint.
	 */
	private void init(Context context, CloseListener closeListener) {
		if (adview == null) {
			adview = new AdView(context, adList, closeListener);
			adview.setBackgroundColor(Color.argb(60, 0, 0, 0));
		}
	}

	@Override
	public View onCreate(Bundle savedInstanceState, Activity activity, CloseListener closeListener) {
		// The extra must be an AdListHolder; if it is absent, the cast gives null and getAdList
		// throws.
		AdListHolder adListHolder = (AdListHolder) activity.getIntent()
				.getSerializableExtra(Constants.AD_INFO);
		adList = adListHolder.getAdList();
		init(activity, closeListener);
		return adview;
	}

}
