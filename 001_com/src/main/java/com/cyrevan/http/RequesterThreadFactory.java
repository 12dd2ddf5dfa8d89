/*
 * Names each pool thread "DRHttpReuqester #n", where n counts up from 1 across all threads this
 * factory creates.
 */
package com.cyrevan.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class RequesterThreadFactory implements ThreadFactory {
	private HttpRequester requester;
	private final AtomicInteger counter = new AtomicInteger(1);
	
	RequesterThreadFactory(HttpRequester requester) {
	}
	
	@Override
	public final Thread newThread(Runnable agent) {
		return new Thread(agent, "DRHttpReuqester #" + counter.getAndIncrement());
	}
}
