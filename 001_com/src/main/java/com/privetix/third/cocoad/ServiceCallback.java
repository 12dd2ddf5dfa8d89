package com.privetix.third.cocoad;

/**
 * Told when the configuration is complete or the service asks for a restart; each implementer overrides one.
 */
public interface ServiceCallback {

	default void onComplete() {
	}

	default void onRequestRestart() {
	}
}
