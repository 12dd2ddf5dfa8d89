package com.ralnevio.v4.net;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * loopj's pool of ten request threads, each request wrapped in a KeepAliveTask holding the
 * response handler that HttpClientManager is sending it with.
 */
class KeepAliveExecutor extends ThreadPoolExecutor {

	/** The handler of the request being submitted on this thread. */
	static final ThreadLocal<Object> submitting = new ThreadLocal<Object>();

	KeepAliveExecutor() {
		super(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	@Override
	public Future<?> submit(Runnable request) {
		return super.submit(new KeepAliveTask(request, submitting.get()));
	}
}
