package com.privetix.third.cocoad;

import android.os.Message;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * The client's queue of messages for the service, highest priority first; dequeue waits for one.
 */
public class MessageQueue extends PriorityBlockingQueue<Message> {

	public MessageQueue(int capacity, Comparator<Message> comparator) {
		super(capacity, comparator);
	}

	public void enqueue(Message item) {
		add(item);
	}

	public Message dequeue() throws InterruptedException {
		return take();
	}
}
