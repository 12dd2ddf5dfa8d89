package com.privetix.third.cocoad;

/**
 * Told of a download's start, end and failure, and of the host's resume, pause and destroy; each
 * implementer overrides the ones it needs.
 */
public interface DownloadCallback {

	default void onStart() {
	}

	default void onFinish() {
	}

	default void onError() {
	}

	default void onResume() {
	}

	default void onPause() {
	}

	default void onDestroy() {
	}
}
