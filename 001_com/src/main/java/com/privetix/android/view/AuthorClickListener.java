/*
 * Opens an author page for the video held by a grid item, passing the video's fields as intent
 * extras. The video's zhanwai flag chooses the target activity. Nothing happens while the item has
 * no videoInfo.
 */
package com.privetix.android.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.activity.ZhanwaiAuthorActivity;

class AuthorClickListener implements View.OnClickListener{

	final GridVideoItemView view;
	
	AuthorClickListener(GridVideoItemView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.videoInfo != null) {
			Context context = v.getContext();
			if (!TextUtils.isEmpty(view.videoInfo.zhanwai)
					&& "1".equals(view.videoInfo.zhanwai)) {
				// With zhanwai set to "1" but an empty uservideo, the click is only logged and no
				// screen opens.
				if(TextUtils.isEmpty(view.videoInfo.uservideo)){
					com.ralnevio.v4.ad.Logger.info("GridViewItemVideo","TextUtils.isEmpty(mVideoInfo.uservideo)");
				}else{
					com.ralnevio.v4.ad.Logger.debug("GridViewItemVideo","is zhanwai video");
					Intent intent = new Intent(context, ZhanwaiAuthorActivity.class);
					intent.putExtra("title", view.videoInfo.nickname);
					intent.putExtra("uservideo", view.videoInfo.uservideo);
					intent.putExtra("bid", view.videoInfo.bid);
					context.startActivity(intent);
				}
			} else {
				// Any zhanwai other than "1", including null or empty, takes this path.
				Intent intent = new Intent(context, AuthorActivity.class);
				intent.putExtra("bid", view.videoInfo.bid);
				intent.putExtra("title", view.videoInfo.nickname);
				intent.putExtra("gameid", view.videoInfo.gameId);
				intent.putExtra("assetid", view.videoInfo.id);
				context.startActivity(intent);
			}
		}
	}

}
