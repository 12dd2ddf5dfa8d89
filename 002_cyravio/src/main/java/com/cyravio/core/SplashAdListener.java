package com.cyravio.core;

/**
 * Told what becomes of a splash ad.
 */
public interface SplashAdListener {

	void onSplashDismiss();

	void onSplashPresent();

	void onSplashLoadFailed();
}
