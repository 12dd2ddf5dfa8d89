/*
 * Turns bitmap sources into Drawables. Byte arrays become streams, BitmapFactory decodes the
 * streams, and each Bitmap is wrapped in a BitmapDrawable; loadAssetDrawable chains these steps
 * for files in the app assets.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	public static Bitmap decodeStream(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * uri is a path relative to the assets folder. An IOException from open or close is printed,
	 * and the drawable built so far is returned, so an asset that cannot be opened yields null.
	 */
	public static Drawable loadAssetDrawable(String uri, Context cxt) {
		Drawable drawable = null;

		InputStream is = null;
		AssetManager assetManager = cxt.getResources().getAssets();
		try {
			is = assetManager.open(uri);
			drawable = streamToDrawable(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	public static InputStream toInputStream(byte[] bitmapBytes) {
		return new ByteArrayInputStream(bitmapBytes);
	}

	public static Drawable streamToDrawable(InputStream is) {
		Bitmap bitmap = decodeStream(is);
		return toDrawable(bitmap);
	}
}
