/*
 * Click listener inside a dialog that closes the dialog and opens LieyouActivity on the mobile
 * idol page for the given bid.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OpenIdolPageClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;
    final Dialog dialog;
    final String bid;
    final Context context;

    OpenIdolPageClickListener(VideoDetailActivity_new activity, Dialog dialog, String bid, Context context) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.bid = bid;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Appending System.currentTimeMillis() as t makes each click's URL differ from the one
        // before.
        String url = (new StringBuilder()).append("http://m.videosite.example/mobile/home.php?action=idol&bid=").append(bid).append("&from=android&appMobile=1&t=").append(System.currentTimeMillis()).toString();
        Intent intent = new Intent(context, com.privetix.android.activity.LieyouActivity.class);
        intent.putExtra("baseUrl", url);
        // The dialog was dismissed before this call, so it does not remain over the activity when
        // the user comes back from the page.
        activity.startActivity(intent);
    }
}
