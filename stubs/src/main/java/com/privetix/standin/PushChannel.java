package com.privetix.standin;

import org.json.JSONException;

/**
 * The push service's way into the app: the Umeng PushAgent stand-in registers here, in the same
 * JVM, and a message sent to the push host (POST /push, the message's JSON as body) is handed to it.
 */
public final class PushChannel {

	/** What takes the messages: the app's PushAgent. */
	public interface Receiver {
		void deliver(String message) throws JSONException;
	}

	private static volatile Receiver receiver;

	private PushChannel() {
	}

	public static void register(Receiver pushAgent) {
		receiver = pushAgent;
	}

	/** The answer to a push: code 0 when a registered app took the message, else 1. */
	static String push(StandInRequest request) throws JSONException {
		if (!request.path.equals("/push") || !"POST".equals(request.method)) {
			return null;
		}
		Receiver current = receiver;
		if (current == null) {
			return "{\"code\":1,\"msg\":\"no device registered\"}";
		}
		current.deliver(request.body);
		return "{\"code\":0}";
	}
}
