/*
 * Handles a tap on a related-video row by reading the VideoInfo from the row's tag. It reports the
 * old and new video to the change listener if one is set, makes the new video the adapter's top
 * video, redraws, and tells the activity to switch. It then scrolls to the head row, so the parent
 * must be a PinnedSectionListView.
 */
package com.ralnevio.v4.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.PinnedSectionListView;
import com.ralnevio.v4.ad.Logger;

class VideoItemClickListener implements android.view.View.OnClickListener {

	final ViewGroup listView;
	final VideoDetailAdapter2 owner;

	VideoItemClickListener(VideoDetailAdapter2 owner2, ViewGroup parent) {
		owner = owner2;
		listView = parent;
	}

	@Override
	public void onClick(View v) {
		Logger.info("VideoDetailListViewAdapter3", "click video item");
		VideoInfo newVideo = (VideoInfo) v.getTag();
		if (owner.videoChangeListener != null) {
			owner.videoChangeListener.onVideoChanged(owner.topVideoInfo, newVideo);
		}
		owner.topVideoInfo = newVideo;
		owner.notifyDataSetChanged();
		owner.activity.changeVideo(newVideo); 
		((PinnedSectionListView) listView).setSelection(0);
	}
}
