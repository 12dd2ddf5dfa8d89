package com.privetix.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnevio.v4.ad.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads fileUrl to filePath/fileName, one request after the other, and opens the installer
 * when the file is an APK. A failed download leaves no file behind.
 */
public class DownloadFileService extends IntentService {
	private static final String TAG = "DownloadFileService";

	public DownloadFileService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String fileName = intent.getStringExtra("fileName");
		String fileUrl = intent.getStringExtra("fileUrl");
		String filePath = intent.getStringExtra("filePath");
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath, fileName);
		try {
			download(fileUrl, file);
		} catch (IOException e) {
			Logger.error(TAG, "download failed: " + fileUrl + " " + e);
			file.delete();
			return;
		}
		if (fileName.endsWith(".apk")) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
	}

	private void download(String fileUrl, File file) throws IOException {
		file.getParentFile().mkdirs();
		HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
