package com.ralnevio.v4.adapter;

import android.content.Context;

import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.data.VideoStore;

/**
 * The watch history's grid: the same video cards as the lists, with no header. The pull listener
 * is told before and after each refresh of the grid, to keep its scroll position.
 */
public class HistoryAdapter extends StaggeredAdapter implements StaggeredAdapter.DataChangeListener {

	public interface StateListener {
		void onSaveState();

		void onRestoreState();
	}

	private StateListener pullListener;

	public HistoryAdapter(Context context, VideoStore<VideoInfo> videos) {
		super(context, videos);
	}

	public void setPullListener(StateListener pullListener) {
		this.pullListener = pullListener;
		setDataChangeListener(this);
	}

	@Override
	public void onStart() {
		pullListener.onSaveState();
	}

	@Override
	public void onEnd() {
		pullListener.onRestoreState();
	}
}
