/*
 * Handles a click on an ad item by running an ItemAction built from the CommonADInfo passed at
 * construction, using the adapter's context.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.CommonADInfo;
import com.ralnevio.v4.ad.ItemAction;

class AdClickListener implements View.OnClickListener
{
    final StaggeredAdapter2 adapter;
    final CommonADInfo info;
    
    AdClickListener(StaggeredAdapter2 adapter, CommonADInfo info) {
        super();
        this.adapter = adapter;
        this.info = info;
    }
    
    @Override
    public void onClick(View v) {
        (new ItemAction(this.info)).execute(adapter.context);
    }
}
