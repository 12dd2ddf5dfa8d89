/*
 * Shows a list of bitmaps in a Gallery with one plain ImageView per item, reusing the view the
 * Gallery passes back when there is one.
 */
package com.dalvorio.android.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	private Context aContext;
	private ArrayList<Bitmap> mData;
	
	public GalleryAdapter(Context context, ArrayList<Bitmap> data) {
		this.aContext = context;
		this.mData = data;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position % mData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View aView;
		ImageView aHolder;
		if (convertView == null) {
			aHolder = new ImageView(aContext);
			aView = aHolder;
			// The ImageView is its own tag, so the recycled branch gets the same view back from
			// getTag.
			aView.setTag(aHolder);
		} else {
			aView = convertView;
			aHolder = (ImageView) aView.getTag();
		}
		aHolder.setImageBitmap(mData.get(position));

		// Layout params are set on every bind, sizing the view to wrap its bitmap.
		Gallery.LayoutParams lp  = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.WRAP_CONTENT);
		aHolder.setLayoutParams(lp);
		return aView;
	}
}
