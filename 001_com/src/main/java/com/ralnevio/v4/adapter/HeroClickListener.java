/*
 * Starts the hero detail screen from the adapter's Activity, passing the tapped HeroInfo under the
 * "HeroInfo" extra. An empty error-level log line is written first.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.privetix.android.activity.HeroActivity;
import com.privetix.android.entity.HeroInfo;

class HeroClickListener implements View.OnClickListener {

	final HeroAdapter adapter;
	final HeroInfo info;

	HeroClickListener(HeroAdapter adapter, HeroInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		Log.e(null, "");
		Intent detailsIntent = new Intent(adapter.activity,
				HeroActivity.class);
		detailsIntent.putExtra("HeroInfo", info);
		adapter.activity.startActivity(detailsIntent);
	}

}
