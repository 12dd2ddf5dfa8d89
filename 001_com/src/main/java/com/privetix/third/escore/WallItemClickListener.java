/*
 * Opens DTActivity for one related task when its item is tapped, passing that task, the whole task
 * list and the ad type as intent extras.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class WallItemClickListener implements View.OnClickListener {
    private final List wallInfos;
    private final AdTask wallInfo;
    private final Context context;
    private final int adType;
    final WallDetailView owner;

    WallItemClickListener(WallDetailView owner, AdTask wallInfo, List wallInfos, int adType, Context context) {
        this.owner = owner;
        this.wallInfo = wallInfo;
        this.wallInfos = wallInfos;
        this.adType = adType;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallInfo", this.wallInfo);
        // The raw list is cast to ArrayList, so the list given to the constructor must be an
        // ArrayList, or the tap throws ClassCastException.
        bundle.putParcelableArrayList("wallInfos", (ArrayList)this.wallInfos);
        bundle.putInt("adType", this.adType);
        intent.putExtras(bundle);
        intent.setClass(this.context, DTActivity.class);
        // setFlags replaces all flags with CLEAR_TOP, which finishes any activities above an
        // existing DTActivity in the task; since NEW_TASK is not set, context should be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
    }
}
