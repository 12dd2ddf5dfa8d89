/*
 * Opens the article detail screen with the clicked GanhuoInfo as an extra. Then, when the ad
 * switch is on, it reports an analytics event carrying the title and device id.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.GanhuoActivity;
import com.privetix.android.entity.GanhuoInfo;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ads.AdSwitch;

import java.util.HashMap;

class GanhuoClickListener implements View.OnClickListener {

	final GanhuoAdapter adapter;
	final GanhuoInfo info;

	GanhuoClickListener(GanhuoAdapter adapter, GanhuoInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GanhuoActivity.class);
		intent.putExtra("GanhuoInfo", info);
		adapter.context.startActivity(intent);
		// Any exception from the analytics step is caught and printed, so it cannot interrupt the
		// screen already started.
		try {
			if (AdSwitch.enabled) {
				HashMap<String, String> h = new HashMap<String, String>();
				h.put("ganhuo_title", info.getTitle());
				h.put("divice_id",
						DeviceUtils.getDeviceId(adapter.context));
				com.umeng.analytics.MobclickAgent.onEvent(adapter.context,
						"GANHUO_CLICKED", h);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
