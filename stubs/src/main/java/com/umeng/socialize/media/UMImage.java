/*
 * Stand-in for Umeng social's UMImage (com.umeng.socialize.media.UMImage): the picture of a share, with
 * the title and the link that the share shows; it only holds them.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private final String imageUrl;
	private final Bitmap bitmap;
	private String title;
	private String targetUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.imageUrl = null;
		this.bitmap = bitmap;
	}

	public String toUrl() {
		return imageUrl;
	}

	public Bitmap toBitmap() {
		return bitmap;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
