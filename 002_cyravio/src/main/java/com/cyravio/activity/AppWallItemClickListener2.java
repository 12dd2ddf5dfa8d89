package com.cyravio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyravio.constant.Constants;
import com.cyravio.core.AppWallBusiness;

/**
 * An app of the list opens its detail page.
 */
class AppWallItemClickListener2 implements AdapterView.OnItemClickListener {

	final AppWallAdListActivityLogic logic;

	AppWallItemClickListener2(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(logic.context, AdDetailActivity.class);
		intent.putExtra(Constants.AD_INFO, logic.adapter.getItem(position));
		intent.putExtra(Constants.AD_TYPE, AppWallBusiness.AD_TYPE);
		intent.putExtra(Constants.APP_KEY, logic.appKey);
		logic.context.startActivity(intent);
	}
}
