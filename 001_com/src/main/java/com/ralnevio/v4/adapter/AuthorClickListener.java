/*
 * Opens an author page when the author area of a grid card is tapped. It reads the VideoInfo
 * stored in the tapped view's tag, and uses the adapter's context to start the activity and the
 * adapter's TAG for logging.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.activity.ZhanwaiAuthorActivity;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.Logger;

class AuthorClickListener implements View.OnClickListener {

	final StaggeredAdapter adapter;

	AuthorClickListener(StaggeredAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		VideoInfo info = (VideoInfo) v.getTag();

		// Only a zhanwai value of exactly "1" takes this branch. If uservideo is empty, nothing
		// opens and only a warning is logged, so that page needs both fields set. Every other
		// value opens AuthorActivity.
		if (!TextUtils.isEmpty(info.zhanwai) && "1".equals(info.zhanwai)) {
			if (TextUtils.isEmpty(info.uservideo)) {
				Logger.warning(adapter.TAG, "TextUtils.isEmpty(info.uservideo)");
			} else {
				Logger.debug(adapter.TAG, "is zhanwai video");
				Intent intent = new Intent(adapter.context, ZhanwaiAuthorActivity.class);
				intent.putExtra("title", info.nickname);
				intent.putExtra("uservideo", info.uservideo);
				intent.putExtra("bid", info.bid);
				adapter.context.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(adapter.context, AuthorActivity.class);
			intent.putExtra("bid", info.bid);
			intent.putExtra("title", info.nickname);
			intent.putExtra("gameid", info.gameId);
			intent.putExtra("assetid", info.id);
			adapter.context.startActivity(intent);
		}
	}
}
