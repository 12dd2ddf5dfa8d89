package com.cyledor.cocosplay.tiny;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyledor.cocosplay.gamehall.utils.Utils;
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets the CocosPlay SDK onto the device: the SDK's zip is downloaded from the CocosPlay server and
 * its jar extracted to SdkLocation.getSdkPath(), then loaded. The listener hears of it on the main
 * thread.
 */
final class SdkDownloadManager {

	static final String SDK_ZIP_URL = "http://sdk.cocosplay.example/tiny/1600/cocosplay_sdk.zip";
	/** The jar's entry in the SDK's zip. */
	static final String SDK_JAR_ENTRY = "cocosplay_sdk.jar";

	private volatile boolean cancelled;
	private OnCocosPlaySDKDownloadListener downloadListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	SdkDownloadManager(boolean cancelled) {
		this.cancelled = cancelled;
	}

	void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	OnCocosPlaySDKDownloadListener getDownloadListener() {
		return downloadListener;
	}

	void setDownloadListener(OnCocosPlaySDKDownloadListener listener) {
		downloadListener = listener;
	}

	/** The SDK's jar is on disk already. */
	void notifySdkExists() {
		if (downloadListener != null) {
			downloadListener.onSuccess(CocosPlayTiny.getCocosPlaySDKPath());
		}
	}

	/**
	 * Acts on the state of the SDK's file: -1, not on disk, downloads it (onStart, onProgress,
	 * then onSuccess with the zip's path, onFailed or onCancel).
	 */
	void notifyResult(int result) {
		if (result != -1) {
			return;
		}
		cancelled = false;
		final Context context = CocosPlayTiny.getContext();
		new Thread() {
			@Override
			public void run() {
				download(context);
			}
		}.start();
	}

	/** Loads the SDK's jar into this process once it is on disk. */
	static void start(Context context) {
		CocosPlayTiny.loadSdkJar(context);
	}

	private void download(final Context context) {
		final String url = Utils.encodeUrl(SDK_ZIP_URL);
		post(new Runnable() {
			@Override
			public void run() {
				downloadListener.onStart(url);
			}
		});
		File zip = new File(new File(CocosPlayTiny.getCocosPlaySDKPath()).getParentFile(), "cocosplay_sdk.zip");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			final int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(zip);
			byte[] buffer = new byte[8192];
			int loaded = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				loaded += n;
				final int done = loaded;
				post(new Runnable() {
					@Override
					public void run() {
						downloadListener.onProgress(done, total);
					}
				});
			}
			out.close();
			in.close();
		} catch (final IOException e) {
			post(new Runnable() {
				@Override
				public void run() {
					downloadListener.onFailed(String.valueOf(e.getMessage()));
				}
			});
			return;
		}
		if (cancelled) {
			zip.delete();
			post(new Runnable() {
				@Override
				public void run() {
					downloadListener.onCancel();
				}
			});
			return;
		}
		final String zipPath = zip.getPath();
		final boolean extracted = Utils.extractAssetsFile(zipPath, SDK_JAR_ENTRY, CocosPlayTiny.getCocosPlaySDKPath());
		if (extracted) {
			start(context);
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (extracted) {
					downloadListener.onSuccess(zipPath);
				} else {
					downloadListener.onFailed("inject_failed");
				}
			}
		});
	}

	private void post(Runnable runnable) {
		if (downloadListener != null) {
			handler.post(runnable);
		}
	}
}
