/*
 * Opens the video player screen for the AuthorInfo stored in the clicked view's tag, passing its
 * flv, title, introduction, quality and info file as extras. If no activity can handle the intent,
 * it shows a short toast instead.
 */
package com.ralnevio.v4.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.activity.VideoPlayActivity;
import com.privetix.android.entity.AuthorInfo;

class VideoClickListener2 implements View.OnClickListener {
	VideoClickListener2(AuthorAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		try {
			Intent intent = new Intent();
			// The clicked view's tag must hold an AuthorInfo. Any other tag type throws
			// ClassCastException, which the catch below does not handle.
			AuthorInfo videoInfo = (AuthorInfo) view.getTag();
			intent.setClass(owner.context, VideoPlayActivity.class);
			intent.putExtra("flv", 
 videoInfo.flv);
			intent.putExtra("title",
 videoInfo.title);
			intent.putExtra( "videoIntroduction",
   videoInfo.videoIntroduction);
       intent.putExtra("quality",
 videoInfo.quality);
			intent.putExtra("infoFile",
 videoInfo.infoFile);
			 owner.context
					.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner.context,  owner.context
					.getResources()
					.getString(R.string.no_media_player), Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

final 	AuthorAdapter owner;
}
