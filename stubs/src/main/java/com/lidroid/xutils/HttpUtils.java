/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils.HttpUtils), its file download only: each download runs on
 * a pool of threads, reads the URL with HttpURLConnection into the target file (resuming a partial file when
 * asked) and tells its RequestCallBack on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static ExecutorService executor;
	private static int poolSize = 3;

	private final int connTimeout;

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
		synchronized (HttpUtils.class) {
			if (threadPoolSize > 0 && threadPoolSize != poolSize) {
				poolSize = threadPoolSize;
				if (executor != null) {
					executor.shutdown();
					executor = null;
				}
			}
		}
		return this;
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, connTimeout, callback);
		synchronized (HttpUtils.class) {
			if (executor == null) {
				executor = Executors.newFixedThreadPool(poolSize);
			}
			executor.execute(handler);
		}
		return handler;
	}
}
