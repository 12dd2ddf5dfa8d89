package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.StarWebViewActivity2;
import com.privetix.android.entity.StarInfo;

/**
 * Opens the page of the star whose row was tapped; the row's holder keeps its StarInfo.
 */
class StarClickListener implements View.OnClickListener {

	final StarBaseAdapter adapter;

	StarClickListener(StarBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		StarInfo star = ((StarBaseAdapter.ViewHolder) v.getTag()).star;
		Intent intent = new Intent(adapter.context, StarWebViewActivity2.class);
		intent.putExtra("StarInfo", star);
		adapter.context.startActivity(intent);
	}
}
