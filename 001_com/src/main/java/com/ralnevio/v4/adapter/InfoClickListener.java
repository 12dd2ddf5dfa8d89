/*
 * Handles taps on the header's info rows. It sends an analytics event with the row's type and the
 * device id, then runs the row's ItemAction with the adapter's playLocal setting.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.Information;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;

import java.util.HashMap;

class InfoClickListener implements View.OnClickListener {

	final StaggeredAdapter adapter;

	InfoClickListener(StaggeredAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// The row's view id is its index in infoItems; bindInfoItems sets it when the rows are
		// built.
		Information info = adapter.infoItems.get(v.getId());
		
		HashMap map = new HashMap();
		// Integer.valueOf parses the type string, so a non-numeric type throws
		// NumberFormatException before the event is sent.
		map.put("stick_type", "" + Integer.valueOf(info.type));
		map.put("divice_id", DeviceUtils.getDeviceId(adapter.context));
		MobclickAgent.onEvent(adapter.context, "STICK_CLICKED", map);

		ItemAction itemAction = new ItemAction(info);
		itemAction.setPlayLocal(adapter.playLocal);
		itemAction.execute(adapter.context);
	}
}
