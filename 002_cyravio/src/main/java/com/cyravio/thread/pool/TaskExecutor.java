package com.cyravio.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's network work off the main thread.
 */
public class TaskExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}
}
