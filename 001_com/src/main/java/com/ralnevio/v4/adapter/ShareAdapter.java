/*
 * Provides the four share targets as a list. Each target is drawn as a TextView showing a title
 * string with its icon above.
 */
package com.ralnevio.v4.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetix.android.R;

public class ShareAdapter extends BaseAdapter {

	/**
	 * titleIds and iconIds are parallel arrays: entry i of each belongs to the same target.
	 * getCount reads only titleIds, so both arrays must keep the same length and order.
	 */
	int[] titleIds = new int[] {
	R.string.qq_zone,
			R.string.qq_friends,
			R.string.tengxun_weibo,
			R.string.sina_weibo,
	};
	int[] iconIds = new int[] {
	R.drawable.share_qqzone,
			R.drawable.share_txqqfriend,
			R.drawable.share_txweibo,
			R.drawable.share_sinaweibo,
			};

	public ShareAdapter() {
	}

	private Drawable loadIcon(Context c, int pos) {
		return c.getResources().getDrawable(iconIds[pos]);
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup vg) {
		Context c = vg.getContext();

		// A new TextView is built on every call, and the recycled view passed in is ignored.
		TextView tv = new TextView(c);
		tv.setText(titleIds[pos]);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, loadIcon(c, pos), null,
				null);
		return tv;
	}
}
