/*
 * Stores key/value pairs per URL as properties files in the times directory, each named by the MD5
 * of the URL after URLs containing "/space" are normalized. putProperty works through one shared
 * instance that remembers every key written for each URL and rewrites the whole file from that
 * memory, while getProperty is static and reads the file from disk. clearExpired deletes files in
 * that directory older than Config.cacheTimeout, so each write also refreshes a file's age.
 */
package com.ralnevio.v4.cache;

import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.CommonUtils;
import com.ralnevio.v4.download.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class CacheProperty {

	private static final String TAG = "DRCacheProperty";

	/**
	 * Maps each URL hash to every key and value written for that URL in this process; nothing here
	 * fills it from disk, so it starts empty on each run.
	 */
	private Map cache = new HashMap();

	private static CacheProperty instance = null;

	public static CacheProperty getInstance() {
		if (instance == null) {
			instance = new CacheProperty();
		}
		return instance;
	}

	/**
	 * Example: putProperty(u, "a", "1") then putProperty(u, "b", "2") leaves u's file holding a=1
	 * and b=2, because the second call merges into the remembered map before storing.
	 */
	public void putProperty(String url, String key, String value) {
		if (url.contains("/space")) {
			url = CommonUtils.normalizeUrl(url);
		}
		url = Md5Util.md5(url);
		String dic = FileSystem.getTimesDir() + url;
		Properties properties = new Properties();
		// Each file's keys are kept under its name, so one url's file holds no other url's keys.
		Map urlCache = (Map) cache.get(url);
		if (urlCache == null) {
			urlCache = new HashMap();
			cache.put(url, urlCache);
		}
		try {
			// Opening the stream truncates the file first, so afterwards the file holds exactly
			// what urlCache holds for this URL.
			OutputStream os = new FileOutputStream(dic);
			properties.setProperty(key, value);
			for (Object k : properties.keySet()) {
				String v = properties.get(k).toString();
				urlCache.put(k.toString(), v);
			}
			urlCache.put(key, value);
			properties.putAll(urlCache);
			properties.store(os, "author: acme");
			os.close();
		} catch (IOException e) {
			Logger.error(TAG, "写入文件失败" + e);
		}
	}

	/**
	 * Returns null when the file is missing or lacks the key; if loading fails the error is logged
	 * and the lookup runs on empty properties, also giving null.
	 */
	public static String getProperty(String url, String key) {
		if (url.contains("/space")) {
			url = CommonUtils.normalizeUrl(url);
		}
		url = Md5Util.md5(url);
		String desFilePath = FileSystem.getTimesDir() + url;
		if (!FileSystem.fileExists(desFilePath)) {
			return null;
		}
		Properties properties = new Properties();
		try {
			InputStream inputStream = new FileInputStream(desFilePath);
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			Logger.error(TAG, "读取文件失败：" + e);
		}
		return properties.getProperty(key);
	}

	private static Properties loadProperties(String desFileName) {
		Properties properties = null;
		File file = null;
		String desFilePath = FileSystem.getDesDir() + desFileName;
		file = new File(desFilePath);
		if (!file.exists()) {
			return null;
		} else {
			properties = new Properties();
			try {
				properties.load(new FileInputStream(file));
			} catch (Exception exception) {
				exception.printStackTrace(); 
			}
		}
		return properties;
	}

	/**
	 * Lays inProperties over the old des-directory file so a new value wins for a shared key, then
	 * rewrites the file with the merged set.
	 */
	private void saveProperties(String desFileName, Properties inProperties) {
		HashMap properties = new HashMap();
		String desFilePath = FileSystem.getDesDir() + desFileName;
		Properties oldProperties = loadProperties(desFileName);
		if (oldProperties != null) {
			Iterator oldItr = oldProperties.keySet().iterator();
			while (oldItr.hasNext()) {
				Object key = oldItr.next();
				properties.put(key, oldProperties.get(key));
			}
		}
		Properties enterProperties = inProperties;
		Iterator inItr = enterProperties.keySet().iterator();
		while (inItr.hasNext()) {
			Object key = inItr.next();
			properties.put(key, enterProperties.get(key));
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(desFilePath, false);
			Properties property = new Properties();
			property.putAll(properties);
			property.store(os, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setCache(Map cache) {
		this.cache = cache;
	}

	private Map getCache() {
		return cache;
	}

	/**
	 * Age comes from each file's last-modified time in milliseconds; nothing happens when the path
	 * is reported empty or is not a directory.
	 */
	public static void clearExpired() {
		String path = FileSystem.getTimesDir();
		if (!CommonUtils.isEmpty((Object) path)) {
			File pathFile = new File(path);
			if (pathFile.isDirectory()) {
				File[] files = pathFile.listFiles();
				for (File file : files) {
					long lm = file.lastModified();
					if ((System.currentTimeMillis() - lm) > Config.cacheTimeout) {
						file.delete();
					}
				}
			}
		}
	}
}
