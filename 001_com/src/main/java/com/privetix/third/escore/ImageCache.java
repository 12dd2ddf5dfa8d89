/*
 * Fetches images by URL through a file cache. Each URL maps to a file, named by the URL-encoded
 * text after its last slash, in a .res folder under getCacheDirectory. loadDrawable decodes the
 * cached file, first downloading it through HttpUtil when it is absent. openImageStream returns
 * the bytes as an in-memory stream, either read from the file or downloaded and saved. A file
 * whose write fails is deleted. Errors, including OutOfMemoryError, are logged and become a null
 * or false result.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

/**
 * 图片
 */
public class ImageCache {
	/**
	 * 获得本地或网络图片 本地或网络
	 */
	public static Drawable loadDrawable(Context cxt, String url, String name) {
		// Returns null for invalid URLs or failed downloads. After a download, getLocalBitmap is
		// called again to decode the file that downloadImage just wrote.
		Drawable drawable = null;

		try {
			if (isValidUrl(url)) {
				Bitmap bitmap = getLocalBitmap(cxt, url);
				if (bitmap == null) {
					if (downloadImage(cxt, url)) {
						bitmap = getLocalBitmap(cxt, url);
						drawable = new BitmapDrawable(bitmap);
					}
				} else {
					drawable = new BitmapDrawable(bitmap);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * 获得本地图片流 本地或网络
	 */
	public static InputStream openImageStream(Context cxt, String url) {
		InputStream is = null;
		try {
			String str1 = ".res";
			String fullPath = getCacheDirectory(cxt) + str1 + File.separator;
			File imgFile = new File(fullPath
					+ URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));
			if (imgFile.exists() && imgFile.isFile()) {

				// 以流的方式读取本地文件
				InputStream fs = null;
				try {
					fs = new FileInputStream(fullPath
							+ URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();

				}
				// 创建一个字节数组
				byte[] buffer = null;
				try {
					// The buffer is sized by available(), which for a FileInputStream is the
					// file's remaining length, so the whole file is loaded into memory.
					buffer = new byte[fs.available()];
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 读入数据
				try {
					fs.read(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				is = BitmapUtil.toInputStream(buffer);

			} else {
				// On a cache miss, the parent folders are created before the download so the file
				// can be created right after it.
				if (!imgFile.getParentFile().exists()) {
					imgFile.getParentFile().mkdirs();
				}
				byte[] bitmapBytes = HttpUtil.queryResourceByGet(new HttpGet(url));
				// A null or empty response writes no file and leaves is null.
				if (bitmapBytes != null && bitmapBytes.length > 0) {
					// if not,create one
					imgFile.createNewFile();
					FileOutputStream fos = null;
					BufferedOutputStream bos = null;
					boolean saved = false;
					try {
						fos = new FileOutputStream(imgFile);
						bos = new BufferedOutputStream(fos);
						bos.write(bitmapBytes);
						bos.flush();
						saved = true;
						is = BitmapUtil.toInputStream(bitmapBytes);
					} catch (Exception e) {
						Logger.log("[ERR]", "saveImg: " + e);
					} catch (OutOfMemoryError e) {
						Logger.log("[ERR]", "saveImg: " + e);
					} finally {
						if (bos != null) {
							try {
								bos.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: " + e);
							}
						}
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: " + e);
							}
						}
					}
					// Removes the partly written file so a later call does not treat it as a
					// cached image.
					if (!saved) {
						imgFile.delete();
					}
					// 保存失败时仍返回已下载的数据
					if (is == null) {
						is = BitmapUtil.toInputStream(bitmapBytes);
					}
				}
			}
		} catch (Exception e) {
			Logger.log("[ERR]", "saveImg: " + e);
		} catch (OutOfMemoryError e) {
			Logger.log("[ERR]", "saveImg: " + e);
		}

		return is;
	}

	// 判断SD卡是否可用
	public static Boolean isExternalStorageMounted() {
		// True only for MEDIA_MOUNTED. A read-only mount has a different state and counts as
		// unavailable.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

	public static String getCacheDirectory(Context cxt) {
		if (isExternalStorageMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "/YJFDownloads/";
		} else {
			// Without mounted external storage, the cache goes under the app's own folder in the
			// data directory, i.e. /data/data/<package>/YJFDownloads/.
			return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data"
					+ File.separator + cxt.getPackageName() + "/YJFDownloads/";
		}
	}

	private static boolean isValidUrl(String url) {
		if (url == null || url.equals("null") || url.contains("/null") || url.equals("")) {
			return false;
		}
		return true;
	}

	private static Bitmap getLocalBitmap(Context cxt, String url) {
		Bitmap bitmap = null;
		try {
			String str = ".res"; // 缓存子目录
			String fullPath = getCacheDirectory(cxt) + str + File.separator;
			File imgFile = new File(fullPath
					+ URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));

			if (imgFile.exists() && imgFile.isFile()) {
				// decodeFile returns null when the file content is not a decodable image.
				bitmap = BitmapFactory.decodeFile(imgFile.getPath());
			}
		} catch (OutOfMemoryError e) {
			Logger.log("[ERR]", "getLocalImg: " + e);
		}

		return bitmap;
	}

	// 下载图片到本地缓存，文件已存在时直接返回true
	private static boolean downloadImage(Context cxt, String url) {
		// flag starts true, so any existing entry at the path counts as success without a
		// download.
		boolean flag = true;
		try {
			String str = ".res"; // 缓存子目录
			String fullPath = getCacheDirectory(cxt) + str + File.separator;
			File imgFile = new File(fullPath
					+ URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1)));
			if (imgFile.exists()) {
				return flag;
			} else {
				if (!imgFile.getParentFile().exists()) {
					imgFile.getParentFile().mkdirs();
				}
				byte[] bitmapBytes = HttpUtil.queryResourceByGet(new HttpGet(url));
				// A null or empty response returns false without creating a file.
				if (bitmapBytes != null && bitmapBytes.length > 0) {
					// if not,create one
					imgFile.createNewFile();
					FileOutputStream fos = null;
					BufferedOutputStream bos = null;
					boolean saved = false;
					try {
						fos = new FileOutputStream(imgFile);
						bos = new BufferedOutputStream(fos);
						bos.write(bitmapBytes);
						bos.flush();
						saved = true;
					} catch (Exception e) {
						Logger.log("[ERR]", "saveImg: " + e);
					} catch (OutOfMemoryError e) {
						Logger.log("[ERR]", "saveImg: " + e);
					} finally {
						if (bos != null) {
							try {
								bos.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: " + e);
							}
						}
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								Logger.log("[ERR]", "saveImg: " + e);
							} catch (OutOfMemoryError e) {
								Logger.log("[ERR]", "saveImg: " + e);
							}
						}
					}
					if (!saved) {
						imgFile.delete();
						flag = false;
					}
				} else {
					flag = false;
				}
			}
		} catch (Exception e) {
			flag = false;
			Logger.log("[ERR]", "saveImg: " + e);
		} catch (OutOfMemoryError e) {
			flag = false;
			Logger.log("[ERR]", "saveImg: " + e);
		}

		return flag;
	}
}
