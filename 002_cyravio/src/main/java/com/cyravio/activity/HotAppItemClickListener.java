package com.cyravio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyravio.constant.Constants;
import com.cyravio.core.AppWallBusiness;

/**
 * A hot app's row opens that app's detail page; the footer "发现更多好应用" opens the app list.
 */
class HotAppItemClickListener implements AdapterView.OnItemClickListener {

	final AdDetailActivityLogic logic;

	HotAppItemClickListener(AdDetailActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (position < logic.adapter.getCount()) {
			intent = new Intent(logic.context, AdDetailActivity.class);
			intent.putExtra(Constants.AD_INFO, logic.adapter.getAdAt(position));
			intent.putExtra(Constants.AD_TYPE, AppWallBusiness.AD_TYPE);
		} else {
			intent = new Intent(logic.context, AppWallAdListActivity.class);
		}
		intent.putExtra(Constants.APP_KEY, logic.appKey);
		logic.context.startActivity(intent);
	}
}
