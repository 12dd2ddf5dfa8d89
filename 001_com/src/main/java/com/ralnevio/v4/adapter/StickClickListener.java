/*
 * Handles clicks on stick items: records a STICK_CLICKED analytics event with the item type and
 * device id, then runs an ItemAction for the item with the adapter's playLocal setting.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.Information;
import com.umeng.analytics.MobclickAgent;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.ItemAction;

import java.util.HashMap;

class StickClickListener implements View.OnClickListener
{
    final StaggeredAdapter2 adapter;
    
    StickClickListener(StaggeredAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View twoCellView) {
        int id = twoCellView.getId();
        // The view's id is used as the index into adapter.infos, so it must be set to the item's
        // position when the view is bound.
        Information info = adapter.infos.get(id);
        HashMap<String, String> params = new HashMap<>();
        params.put("stick_type", "" + Integer.valueOf(info.type));
        params.put("divice_id", DeviceUtils.getDeviceId(adapter.context));
        MobclickAgent.onEvent(adapter.context, "STICK_CLICKED", params);
        ItemAction action = new ItemAction(info);
        action.setPlayLocal(adapter.playLocal);
        action.execute(adapter.context);
    }
}
