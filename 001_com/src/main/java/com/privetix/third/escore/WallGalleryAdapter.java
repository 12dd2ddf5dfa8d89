package com.privetix.third.escore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/** The screenshot pictures (URLs) of a detail page. */
@SuppressWarnings("deprecation")
class WallGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List images;

	WallGalleryAdapter(Context context, List images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(DeviceUtils.dipToPx(context, 240), DeviceUtils.dipToPx(context, 380)));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		BitmapManager.INSTANCE.displayImage(context, String.valueOf(images.get(position)), image, 240, 380);
		return image;
	}
}
