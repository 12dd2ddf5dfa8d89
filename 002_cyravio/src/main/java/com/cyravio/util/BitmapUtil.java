package com.cyravio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's own pictures, scaled to a size in dp, and its own texts.
 */
public class BitmapUtil {

	/** The named picture at w x h dp, or null when the SDK carries none of that name. */
	public static Bitmap loadBitmap(Context context, int w, int h, String name) {
		Bitmap bitmap = DensityUtil.decodeBitmap(ResourceUtils.getAsset(context, name));
		if (bitmap == null) {
			return null;
		}
		return DensityUtil.scaleBitmap(bitmap, DensityUtil.dpToPx(context, w), DensityUtil.dpToPx(context, h));
	}

	public static Drawable loadDrawable(Context context, int w, int h, String name) {
		return new BitmapDrawable(context.getResources(), loadBitmap(context, w, h, name));
	}

	/** The named text of the SDK, or null when it carries none of that name. */
	public static String readString(Context context, String name) {
		InputStream in = ResourceUtils.getAsset(context, name);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8").trim();
		} catch (IOException e) {
			return null;
		}
	}
}
