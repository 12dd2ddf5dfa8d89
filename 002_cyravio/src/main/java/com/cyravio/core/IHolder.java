package com.cyravio.core;

/**
 * Holds the step that a click on an ad leads to.
 */
public interface IHolder {

	/** Goes on with the click: opens the page, downloads the app or opens the link. */
	void executeNext();
}
