/*
 * Static helpers for three jobs: percent-encoding the last path segment of a URL, copying one zip
 * entry into a file, and closing streams and archives when they may be null. extractAssetsFile
 * uses the tryClose overloads for its cleanup.
 */
package com.cyledor.cocosplay.gamehall.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Utils {

	public final static String TAG = "CocosPlay.Utils";

	/**
	 * Encodes only the text after the last File.separator and turns + into %20. For example, "a/b
	 * c.png" gives "b+c.png" and then "a/b%20c.png". With no separator, the whole string is
	 * encoded.
	 */
	public static String encodeUrl(String url) {
		if (url != null && url.length() > 0) {
			String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
			String encodeFileName = URLEncoder.encode(fileName).replace("+", "%20");
			return url.substring(0, url.length() - fileName.length()) + encodeFileName;
		}
		return url;
	}

	/**
	 * Returns true only if the entry exists and is fully copied. A missing entry returns false
	 * without creating outPath, and an exception is printed and returns false.
	 */
	public static boolean extractAssetsFile(String zipName, String fileName,
			String outPath) {

		boolean res = false;
		ZipFile zipFile = null;
		InputStream inputStream = null;
		BufferedOutputStream bos = null;
		try {
			zipFile = new ZipFile(zipName);
			ZipEntry entry = zipFile.getEntry(fileName);
			if (entry != null) {
				bos = new BufferedOutputStream(new FileOutputStream(outPath));
				inputStream = zipFile.getInputStream(entry);
				byte[] tmpByte = new byte[1024];
				int c = 0;
				while ((c = inputStream.read(tmpByte)) != -1) {
					bos.write(tmpByte, 0, c);
				}
				bos.flush();
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			tryClose(inputStream);
			tryClose(bos);
			tryClose(zipFile);
		}

		return res;
	}

	public static void tryClose(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void tryClose(OutputStream outputStream) {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close failures here are ignored without printing.
	 */
	public static void tryClose(ZipFile zipFile) {
		try {
			if (zipFile != null) {
				zipFile.close();
			}
		} catch (Exception e) {
		}
	}

}
