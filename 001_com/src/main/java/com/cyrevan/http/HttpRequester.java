/*
 * Owns the thread pool that runs HttpTask instances. getInstance creates the pool the first time
 * it is called, and the static submit methods use it afterwards, so getInstance must run first;
 * DataLoader does this in its field initializer. The submit variants differ only in the task type
 * and in whether the task is returned for pending tracking.
 */
package com.cyrevan.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络线程池加载
 * 
 */
public class HttpRequester {
	
	@SuppressWarnings("unused")
	private static final String TAG = "DRHttpReuqester";

	/**
	 * 线程池
	 */
	private static ThreadPoolExecutor executor;
	
	private static HttpRequester instance = null;
		
	private HttpRequester() {
		int processors = Runtime.getRuntime().availableProcessors();
		int core = processors + 1;
		int maxSize = 2 * processors + 1;
		
		ThreadFactory factory = new RequesterThreadFactory(this);
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(128);
		
		// With 4 processors this gives 5 core threads, at most 9 threads and a queue of 128; extra
		// threads start only once the queue is full, and any submit after that is rejected with
		// RejectedExecutionException.
		executor = new ThreadPoolExecutor(core, maxSize, 30, TimeUnit.SECONDS, queue, factory);		
	}
	
	public static HttpRequester getInstance() {
		if (instance == null) {
			synchronized (HttpRequester.class) {
				if (instance != null) {
					return instance;
				}
				instance = new HttpRequester();
			}
		}
		return instance;
	}
	
	public static HttpTask submit(HttpRequest request, DataLoader loader, 
			LoadCallback callback) {
		HttpTask task = new HttpTask(request, loader, callback);
		executor.submit(task);
		return task;
	}
	
	public static HttpTask submitBitmap(HttpRequest request, DataLoader loader, 
			LoadCallback callback) {
		HttpTask task = new HttpTask(request, HttpTask.TYPE_BINARY, loader, callback);
		executor.submit(task);
		return task;
	}
	
	public static void submitWithType(HttpRequest request, int type, DataLoader loader, LoadCallback callback) {
		executor.submit(new HttpTask(request, type, loader, callback));
	}
	
	/**
	 * POST请求
	 */
	private static void submitPost(HttpRequest request, DataLoader loader, LoadCallback callback) {
		executor.submit(new HttpTask(request, HttpTask.TYPE_POST, loader, callback));
	}

	public static void purge(){
		if(executor != null){
			executor.purge();
		}
	}
}
