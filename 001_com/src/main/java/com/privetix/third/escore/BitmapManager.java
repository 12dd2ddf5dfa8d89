/*
 * Loads images into ImageViews from three tiers: an in-memory map of soft references keyed by URL,
 * a file cache on disk, and a network download run on a small thread pool. displayImage records
 * which URL each view last asked for, then tries memory and then disk. Failing both, it shows
 * placeholderBitmap and submits an ImageLoadTask, which downloads, saves and posts the bitmap to
 * an ImageViewHandler. That handler sets the bitmap only if the view still maps to the same URL.
 * As an enum constant, one instance holds this state for the whole process.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;

public enum BitmapManager {
	INSTANCE;

	/**
	 * Shown while a download is pending and when a download yields no bitmap; nothing in this
	 * class assigns it.
	 */
	Bitmap placeholderBitmap;

	/**
	 * Maps each ImageView to the URL it most recently requested; weak keys let discarded views
	 * drop out.
	 */
	Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	/**
	 * URL to SoftReference of Bitmap; the GC may clear a referent under memory pressure, so a
	 * present key can still yield null.
	 */
	private final Map memoryCache;
	private final ExecutorService executor;

	BitmapManager() {
		System.out.println("BitmapManager");
		memoryCache = new HashMap();
		int maxPoolSize = 3;
		// At most three downloads run at once; further submissions wait in the pool's queue.
		executor = Executors.newFixedThreadPool(maxPoolSize);
	}

	private Bitmap loadLocalBitmap(Context context, String url) {
		Bitmap bitmap = null;

		try {
			StringBuffer pathSb = new StringBuffer();
			pathSb.append(getCacheDir(context));
			pathSb.append(".res" + File.separator);
			// The cache path is the cache dir, a ".res" folder, then the URL-encoded text after
			// the last '/', so URLs with the same final segment share one file.
			pathSb.append(URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));

			File file = new File(pathSb.toString());
			if ((!file.exists()) || (!file.isFile())) {
				bitmap = null;
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				FileInputStream in = new FileInputStream(file);
				try {
					BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
				} finally {
					in.close();
				}

				int width = options.outWidth;
				int height = options.outHeight;

				// 图片超过390像素时按较短边缩小采样
				int sampleSize = 1;
				// Example: a 1200x800 file uses the shorter side, round(800/390)=2, and decodes at
				// 600x400; a 1000x100 file rounds to 0, which BitmapFactory treats like 1.
				if ((width > 390) || (height > 390))
					sampleSize = width > height ? Math.round(height / 390.0F) : Math.round(width / 390.0F);

				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				in = new FileInputStream(file);
				try {
					bitmap = BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
				} finally {
					in.close();
				}

			}
		} catch (OutOfMemoryError e) {
			// A decode that runs out of memory is logged and null is returned, which sends
			// displayImage to a network load.
			Logger.log("[ERR]", "getLocalImg: " + e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Runs on a pool thread and scales to width x height only when width is positive; any
	 * exception, including a null or undecodable response, returns null.
	 */
	final Bitmap downloadBitmap(Context context, String url,
			int width, int height) {
		Bitmap bitmap = null;
		try {
			byte[] data = HttpUtil
					.queryResourceByGet(new HttpGet(url));
			// Bytes are saved before decoding, and the save result is not checked.
			saveBitmap(context, data, url);
			Bitmap decoded = BitmapFactory.decodeByteArray(data, 0,
					data.length);
			if (width > 0) {
				decoded = Bitmap.createScaledBitmap(decoded, width,
						height, true);
			}
			// Only small requests are kept in memory: width 0 or below 100, so an 80x80 thumbnail
			// is cached but a 200x150 image is not.
			if (width < 100)
				memoryCache.put(url, new SoftReference(decoded));
			bitmap = decoded;
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;

	}

	/**
	 * Uses the external storage root when its state is mounted, otherwise the app's folder under
	 * the data directory; both paths end with a separator.
	 */
	private String getCacheDir(Context context) {
		String path = null;
		if (isSdCardMounted().booleanValue()) {
			StringBuffer sb = new StringBuffer();
			sb.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			sb.append("/YJFDownloads/");
			path = sb.toString();
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(Environment.getDataDirectory()
					.getAbsolutePath());
			sb.append(File.separator).append("data").append(
					File.separator).append(context.getPackageName())
					.append("/YJFDownloads/");
			path = sb.toString();
		}
		return path;

	}

	/**
	 * Writes only when the file does not exist yet, returning true for an existing one; null or
	 * empty data returns false.
	 */
	private boolean saveBitmap(Context context, byte[] data,
			String url) {
		boolean saved = true;
		try {
			StringBuffer dirSb = new StringBuffer();
			dirSb.append(getCacheDir(context)).append(".res")
					.append(File.separator);
			File file = new File(dirSb.toString()
					+ URLEncoder.encode(url.substring(url
							.lastIndexOf("/") + 1)));
			if ((file.exists() ? false : true)) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if ((data != null) && (data.length > 0)) {
					file.createNewFile();
					BufferedOutputStream bufferedOut = null;
					FileOutputStream fileOut = null;
					try {
						fileOut = new FileOutputStream(file);
						bufferedOut = new BufferedOutputStream(
								fileOut);
						bufferedOut.write(data);
						bufferedOut.flush();
					} catch (Exception e) {
						Logger.log("[ERR]", "saveImg: " + e);
						saved = false;
					} catch (OutOfMemoryError e) {
						Logger.log("[ERR]", "saveImg: "
								+ e);
						saved = false;
					} finally {
						if (bufferedOut != null) {
							try {
								bufferedOut.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: "
										+ e);
							}
						}
						if (fileOut != null) {
							try {
								fileOut.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: "
										+ e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: "
										+ e);
							}
						}
					}
					if (!saved) {
						// The file was created before the write, so a failed write removes it to
						// keep a partial image from being decoded later.
						file.delete();
					}
				} else {
					saved = false;
				}
			}
		} catch (Exception e) {
			Logger.log("[ERR]", "saveImg: " + e);
			saved = false;
		} catch (OutOfMemoryError e) {
			Logger.log("[ERR]", "saveImg: " + e);

			saved = false;
		}
		return saved;
	}

	private Boolean isSdCardMounted() {
		return "mounted".equals(Environment.getExternalStorageState()) ? Boolean
				.valueOf(true) : Boolean.valueOf(false);

	}

	public Bitmap getCachedBitmap(String url) {
		return this.memoryCache.containsKey(url) ? (Bitmap) ((SoftReference) this.memoryCache
				.get(url)).get()
				: null;
	}

	/**
	 * Disk files are left in place; only the two maps and the placeholder are affected.
	 */
	public void clearCache() {
		if (this.memoryCache != null)
			this.memoryCache.clear();
		if (this.viewUrls != null)
			this.viewUrls.clear();
		if (this.placeholderBitmap != null && !this.placeholderBitmap.isRecycled())
			this.placeholderBitmap.recycle();
	}

	public void loadImageAsync(Context context, String url, ImageView imageView,
			int width, int height) {

		// The handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		ImageViewHandler imageViewHandler = new ImageViewHandler(this, imageView, url);
		this.executor.submit(new ImageLoadTask(this, context, url, width, height,
				imageViewHandler));
	}

	public void displayImage(Context context, String url,
			ImageView imageView, int width, int height) {
		// Registered before any lookup so that a late result for an older URL on this view is
		// ignored.
		this.viewUrls.put(imageView, url);
		Bitmap bitmap = getCachedBitmap(url);
		if (bitmap == null) {
			bitmap = loadLocalBitmap(context, url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(this.placeholderBitmap);
			loadImageAsync(context, url, imageView,
					width, height);
		}
	}
}
