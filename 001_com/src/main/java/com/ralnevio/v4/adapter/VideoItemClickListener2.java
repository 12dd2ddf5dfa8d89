/*
 * Handles a tap on a related-video row. It reads the row's VideoInfo from the view tag and reports
 * the old and new video to the switch listener before setCurrentVideo replaces the current one. It
 * then scrolls the list back to row 0. The parent given at bind time must be a
 * PinnedSectionListView, because it is cast to one.
 */
package com.ralnevio.v4.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.PinnedSectionListView;

class VideoItemClickListener2 implements View.OnClickListener {
    final VideoDetailListAdapter adapter;
    final ViewGroup parent;

    VideoItemClickListener2(VideoDetailListAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        VideoInfo tagVideoInfo = (VideoInfo) v.getTag();
        if (adapter.switchListener != null) {
            adapter.switchListener.onVideoSwitched(adapter.currentVideo, tagVideoInfo);
        }
        adapter.setCurrentVideo(tagVideoInfo);
        PinnedSectionListView lv = (PinnedSectionListView) parent;
        lv.setSelection(0);
    }
}
