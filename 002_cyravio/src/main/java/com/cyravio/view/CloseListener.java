package com.cyravio.view;

/**
 * Told when the interstitial is closed.
 */
public interface CloseListener {

	void onClose();
}
