/*
 * Handles taps on recommendation entries by telling known channel titles apart from external
 * links. A title found in AppConfig2.channelTitles is handled in the app and never opens a link.
 * Any other entry with a non-empty url is opened with a VIEW intent.
 */
package com.ralnevio.v4.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privetix.android.activity.ChannelActivity;
import com.privetix.android.entity.RecommendInfo;
import com.ralnevio.v4.ad.AppConfig2;

class RecommendClickListener implements View.OnClickListener {

	final RecommendAdapter host;
	
	RecommendClickListener(RecommendAdapter host){
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		RecommendInfo recommend = (RecommendInfo) v.getTag();
		
		boolean specified = false;
		for (String channelTitle : AppConfig2.channelTitles) {
			if (recommend.title.equals(channelTitle)) {
				specified = true;
				
				// A match on any of the first four titles opens nothing, while a match on a later
				// title opens ChannelActivity. These index checks need channelTitles to have at
				// least four entries.
				if (!AppConfig2.channelTitles[0].equals(channelTitle)) {
					if (!AppConfig2.channelTitles[1].equals(channelTitle)) {
						if (!AppConfig2.channelTitles[2].equals(channelTitle)) {
							if (!AppConfig2.channelTitles[3].equals(channelTitle)) {
								Intent intent = new Intent(host.context,
										ChannelActivity.class);
								intent.putExtra("gameId",
										recommend.gameId);
								intent.putExtra("title",
										recommend.title);
								host.context.startActivity(intent);
							}
						}
					}
				}
				break;
			}
		}
		// If no app can handle the url, ActivityNotFoundException is caught and only its stack
		// trace is printed.
		if (!specified)
			if (!"".equals(recommend.url))
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri url = Uri.parse(recommend.url);
					intent.setData(url);
					host.context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
	}
}
