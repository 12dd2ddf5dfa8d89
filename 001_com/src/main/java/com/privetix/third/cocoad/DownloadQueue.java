package com.privetix.third.cocoad;

import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * The downloads waiting in turn, high priority first, at most capacity of them, one per key.
 */
public class DownloadQueue extends PriorityBlockingQueue<DownloadRequest> {

	private final int capacity;

	public DownloadQueue(int capacity, Comparator<DownloadRequest> comparator) {
		super(capacity, comparator);
		this.capacity = capacity;
	}

	/** False when the queue is full or holds a download of the same key. */
	public synchronized boolean enqueue(DownloadRequest request) {
		if (size() >= capacity || findEquivalent(request) != null) {
			return false;
		}
		return add(request);
	}

	/** The queued download of the same key, or null. */
	public DownloadRequest findEquivalent(DownloadRequest request) {
		Iterator<DownloadRequest> it = iterator();
		while (it.hasNext()) {
			DownloadRequest other = it.next();
			if (other.getKey().equals(request.getKey())) {
				return other;
			}
		}
		return null;
	}
}
