/*
 * A process-wide singleton that starts and cancels downloads, with at most two entries in a map
 * keyed by task id. Each start method sets the event dispatcher as config if none is set yet,
 * wraps the task in a SeekBarListener, stores it, and notifies observers with the task. When two
 * entries already exist, it shows a toast instead, and the handler variant also posts a message
 * with what 11. Cancelling stops the stored listener and removes its entry, which frees a slot.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DownloadManager2 extends Observable {

	private static final DownloadManager2 instance = new DownloadManager2();
	protected TaskEventListener config;

	/**
	 * Entries keyed by DownloadInfo.id. The size of this map is the limit that both start methods
	 * check, and cancelTask is where entries are removed here.
	 */
	private ConcurrentMap<Long, SeekBarListener> tasks = new ConcurrentHashMap<Long, SeekBarListener>();

	public static DownloadManager2 getInstance() {
		return instance;
	}

	public void setConfig(TaskEventListener config) {
		this.config = config;
	}

	public void cancelTask(DownloadInfo task) {
		SeekBarListener dTask = tasks.get(task.id);
		if (dTask != null) {
			dTask.cancel(true);
		}
		tasks.remove(task.id);
	}

	/**
	 * 启动下载任务
	 */
	public boolean startTask(DownloadInfo task, Context context) {
		boolean result = false;
		if (config == null)
			instance.setConfig(TaskEventDispatcher.getInstance(context));
		if (task != null) {
			// Observable ignores notifyObservers unless setChanged was called first, so this must
			// come before the notification below.
			setChanged();
		}
		if (tasks.size() < 2) {
			tasks.put(task.id, new SeekBarListener(task, context));
			result = true;
			notifyObservers(task);
		} else {
			Toast.makeText(context, "不好意思，最多同时只能下载2个咯！", Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 启动下载任务，任务数已满时通过handler发送what为11的消息
	 */
	public boolean startTaskWithHandler(DownloadInfo task, Context context,
			String arg1, String arg2, Handler handler) {
		boolean result = false;
		if (config == null)
			instance.setConfig(TaskEventDispatcher.getInstance(context));
		if (task != null) {
			setChanged();
		}
		if (tasks.size() < 2) {
			tasks.put(task.id, new SeekBarListener(task, context, arg1, arg2,
					handler));
			result = true;
			notifyObservers(task);
		} else {
			Toast.makeText(context, "不好意思，最多同时只能下载2个咯！", Toast.LENGTH_SHORT).show();

			// On the full path, arg1 and arg2 are parsed as ints. If either is not a number, both
			// fall back to 0: for example, "3" and "x" first set arg1 to 3, then the catch resets
			// both to 0.
			Message message = new Message();
			try {
				message.arg1 = Integer.parseInt(arg1);
				message.arg2 = Integer.parseInt(arg2);
			} catch (Exception e) {
				message.arg1 = 0;
				message.arg2 = 0;
			}
			message.what = 11;
			handler.sendMessage(message);
		}
		return result;
	}
}
