/*
 * On click, opens the next ad of the wall list in a new DTActivity. The extras carry the selected
 * entry, the whole list, the ad type and the new index.
 */
package com.privetix.third.escore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class NextClickListener implements View.OnClickListener {
    final DTActivity activity;

    NextClickListener(DTActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The index is bumped before the bounds checks, so it also advances on a click that only
        // shows the toast; e.g. with 3 ads, adIndex 2 becomes 3, which is past size - 1 = 2.
        activity.adIndex += 1;
        intent.setClass(activity, DTActivity.class);

        if ((activity.wallInfos == null) || (activity.wallInfos.size() <= 0)) {
            Toast.makeText(activity, "到底了!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (activity.adIndex > activity.wallInfos.size() - 1) {
            Toast.makeText(activity, "到底了!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        bundle.putParcelable("wallInfo", (Parcelable) activity.wallInfos
                .get(activity.adIndex));

        bundle.putParcelableArrayList("wallInfos",
                (ArrayList) activity.wallInfos);

        bundle.putInt("adType", activity.adType);
        bundle.putInt("adIndex", activity.adIndex);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }
}
