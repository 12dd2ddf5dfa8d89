package com.cyravio.activity;

import com.loopj.android.image.SmartImageView;

/**
 * The view of a screenshot's cell.
 */
class ImageGalleryViewHolder {

	final ImageGalleryAdapter adapter;
	SmartImageView image;

	ImageGalleryViewHolder(ImageGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
