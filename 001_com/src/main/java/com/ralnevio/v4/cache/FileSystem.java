/*
 * Builds the app's cache directories under external storage and saves and loads bitmaps and text
 * there, naming each file by the MD5 hash of its URL, with URLs containing "/space" first passed
 * through CommonUtils.normalizeUrl. The directory getters recheck that storage is mounted on every
 * call, return an empty path when it is not, and create the directory when missing. Bitmaps go to
 * the images directory as PNG and text to the des directory as UTF-8, while CacheProperty uses the
 * times directory and fileExists for its properties files.
 */
package com.ralnevio.v4.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.CommonUtils;
import com.ralnevio.v4.download.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileSystem {

	private static final String TAG = "DRFileSystem";

	private static String rootDir = "";
	/**
	 * The subdirectory paths are fixed at class load from rootDir; each getter prefixes them with
	 * the external storage root.
	 */
	private static String imagesDir = rootDir+ "images/";
	private static String desDir = rootDir + "des/";
	private static String timesDir = rootDir+ "times/";
	private static String downloadDir = "/Download/";

	/**
	 * Returns the absolute external storage path only when its state is MEDIA_MOUNTED; callers
	 * treat an empty result as no storage and build no directory.
	 */
	private static String getExternalRoot() {
		String appPath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return appPath;
	}

	private static String getRootDir() {
		String path = "";
		if (CommonUtils.isEmpty((Object) getExternalRoot())) {
			path = "";
		} else {
			path = getExternalRoot() + rootDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	private static String getImagesDir() {
		String path = "";
		if (CommonUtils.isEmpty((Object) getExternalRoot())) {
			path = "";
		} else {
			path = getExternalRoot() + imagesDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	/**
	 * With storage mounted the result is the external root followed by timesDir, and mkdirs
	 * creates it with any missing parents before it is returned.
	 */
	public static String getTimesDir() {
		String path = "";
		if (CommonUtils.isEmpty((Object) getExternalRoot())) {
			path = "";
		} else {
			path = getExternalRoot() + timesDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	public static String getDesDir() {
		String path = "";
		if (CommonUtils.isEmpty((Object) getExternalRoot())) {
			path = "";
		} else {
			path = getExternalRoot() + desDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	/**
	 * Creates the file if needed, then overwrites it with the bitmap compressed as PNG; errors are
	 * logged rather than thrown.
	 */
	private static void saveBitmap(Bitmap obj, String desFilePath) {
		try {
			File file = new File(desFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			obj.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			out = null;
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "" + e);
		} catch (IOException e) {
			Logger.error(TAG, "" + e);
		}
	}

	/**
	 * Writes obj.toString() as UTF-8, replacing any earlier content because the stream is not
	 * opened in append mode.
	 */
	private static void writeText(Object obj, String desFilePath) {
		try {
			File file = new File(desFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream outs = new FileOutputStream(file);
			OutputStreamWriter outw = new OutputStreamWriter(outs, "UTF-8");
			outw.write(obj.toString());
			outs.flush();
			outw.flush();
			outs.close();
			outw.close();
			outs = null;
			outw = null;
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "" + e);
		} catch (IOException e) {
			Logger.error(TAG, "" + e);
		}
	}

	public static String getDownloadDir() {
		String path = "";
		if (CommonUtils.isEmpty((Object) getExternalRoot())) {
			path = "";
		} else {
			path = getExternalRoot() + downloadDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	/**
	 * Hashes the name as given, without the /space normalization the public methods apply; logs
	 * and returns null when the file cannot be opened.
	 */
	private static InputStream openInputStream(String name) {
		String encryName = Md5Util.md5(name);
		String desFilePath = getImagesDir() + encryName;
		FileInputStream is = null;
		try {
			is = new FileInputStream(desFilePath);
		} catch (FileNotFoundException e) {
			Logger.error(TAG, "" + e);
		}
		return is;
	}

	/**
	 * A null obj is ignored; a Bitmap is saved under the images directory for any URL, while any
	 * other object is written as text only when the URL contains /space and is otherwise dropped.
	 */
	public static void save(Object obj, String url) {
		if (obj == null) {
			return;
		}
		if (obj instanceof Bitmap) {
			String encryName = url.contains("/space") ? CommonUtils.normalizeUrl(url) : url;
			encryName = Md5Util.md5(encryName);
			String desFilePath = getImagesDir() + encryName;
			Bitmap bit = (Bitmap) obj;
			try {
				File file = new File(desFilePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream out = new FileOutputStream(file);
				bit.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				out = null;
			} catch (FileNotFoundException e) {
				Logger.error(TAG, "" + e);
			} catch (IOException e) {
				Logger.error(TAG, "" + e);
			}
		} else if (url.contains("/space")) {
			String fil = CommonUtils.normalizeUrl(url); 
			fil = Md5Util.md5(fil);
			String filePath = getDesDir() + fil;
			writeText(obj, filePath);
		}
	}

	/**
	 * Returns null when no cached image exists for the URL, otherwise whatever BitmapFactory
	 * decodes from the file.
	 */
	public static Bitmap loadBitmap(String url) {
		String encryName = "";
		encryName = url;
		if (url.contains("/space")) {
			encryName = CommonUtils.normalizeUrl(encryName);
		}
		encryName = Md5Util.md5(encryName);
		String desFilePath = getImagesDir() + encryName;
		File pic = new File(desFilePath);
		if (!pic.exists()) {
			return null;
		} else {
			return BitmapFactory.decodeFile(desFilePath);
		}
	}

	public static void saveText(String text, String url) {
		String fil = url;
		if (url.contains("/space")) {
			fil = CommonUtils.normalizeUrl(fil);
		}
		fil = Md5Util.md5(fil);
		String filePath = getDesDir() + fil;
		writeText(text, filePath);
	}

	/**
	 * Returns an empty string when the file is missing; on a read error it logs and returns the
	 * characters read so far.
	 */
	public static String readText(String url) {
		String encryName = "";
		if (url.contains("/space")) {
			url = CommonUtils.normalizeUrl(url);
		}
		encryName = url;
		encryName = Md5Util.md5(encryName);
		String desFilePath = getDesDir() + encryName;
		File pic = new File(desFilePath);
		if (!pic.exists()) {
			return "";
		} else {
			StringBuffer sb = new StringBuffer();
			FileInputStream ins = null;
			InputStreamReader inr = null;
			try {
				ins = new FileInputStream(pic);
				inr = new InputStreamReader(ins, "UTF-8");
				int i;
				// Reads one char at a time through the UTF-8 reader until read returns -1 at end
				// of stream.
				while ((i = inr.read()) != -1) {
					sb.append((char) i);
				}
				ins.close();
				ins = null;
				inr.close();
				inr = null;
			} catch (FileNotFoundException e) {
				Logger.error(TAG, "" + e);
			} catch (IOException e) {
				Logger.error(TAG, "" + e);
			}
			return sb.toString();
		}
	}

	public static boolean fileExists(String desFilePath) {
		File pic = new File(desFilePath);
		return pic.exists();
	}

	/**
	 * Appends to the same des file that saveText and readText use for this URL, creating it if
	 * absent; errors are only printed.
	 */
	public static void appendText(String text, String url) {
		if (url.contains("/space")) {
			url = CommonUtils.normalizeUrl(url);
		}
		String fil = Md5Util.md5(url);
		String filePath = getDesDir() + fil;
		FileWriter fw;
		try {
			fw = new FileWriter(filePath, true);
			fw.write(text);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
