/*
 * Stand-in for xUtils' HttpHandler (com.lidroid.xutils.http.HttpHandler), for file downloads: one running
 * download, which can be cancelled, and its state.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final int timeout;
	private final RequestCallBack<T> callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;

	public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, int timeout,
			RequestCallBack<T> callback) {
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.timeout = timeout;
		this.callback = callback;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		if (!cancelled) {
			cancelled = true;
			if (state != State.SUCCESS && state != State.FAILURE) {
				state = State.CANCELLED;
				post(new CallbackEvent<T>(callback, CallbackEvent.CANCELLED));
			}
		}
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callback;
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		state = State.STARTED;
		post(new CallbackEvent<T>(callback, CallbackEvent.START));
		try {
			File file = download();
			if (cancelled) {
				return;
			}
			state = State.SUCCESS;
			CallbackEvent<T> success = new CallbackEvent<T>(callback, CallbackEvent.SUCCESS);
			success.result = file;
			post(success);
		} catch (IOException e) {
			if (cancelled) {
				return;
			}
			state = State.FAILURE;
			CallbackEvent<T> failure = new CallbackEvent<T>(callback, CallbackEvent.FAILURE);
			failure.error = e;
			post(failure);
		}
	}

	private File download() throws IOException {
		File file = new File(target);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		long done = autoResume && file.exists() ? file.length() : 0;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		if (done > 0) {
			connection.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = connection.getResponseCode();
		if (code >= 300) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		if (code != HttpURLConnection.HTTP_PARTIAL) {
			// the server sends the whole file
			done = 0;
		}
		if (autoRename) {
			String disposition = connection.getHeaderField("Content-Disposition");
			int name = disposition == null ? -1 : disposition.indexOf("filename=");
			if (name >= 0) {
				file = new File(dir, disposition.substring(name + 9).replace("\"", "").trim());
			}
		}
		long total = done + Math.max(0, connection.getContentLength());
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file, done > 0);
		try {
			byte[] buffer = new byte[8192];
			long lastReport = 0;
			int n;
			while (!cancelled && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				long now = System.currentTimeMillis();
				if (now - lastReport >= callback.getRate()) {
					lastReport = now;
					postLoading(total, done);
				}
			}
			if (!cancelled) {
				// as xUtils does, the last progress is told whatever the rate
				postLoading(total, done);
			}
		} finally {
			out.close();
			in.close();
			connection.disconnect();
		}
		return file;
	}

	private void postLoading(long total, long current) {
		state = State.LOADING;
		CallbackEvent<T> loading = new CallbackEvent<T>(callback, CallbackEvent.LOADING);
		loading.total = total;
		loading.current = current;
		post(loading);
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
