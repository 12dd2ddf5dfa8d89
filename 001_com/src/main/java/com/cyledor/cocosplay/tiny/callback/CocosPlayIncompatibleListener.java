package com.cyledor.cocosplay.tiny.callback;

/** A game that the device cannot run: the dialog it shows, and the user's choice. */
public interface CocosPlayIncompatibleListener {

	void onNextStep(String gameKey);

	void onGameExit(String gameKey);

	String getDialogContent(String gameKey);

	String getDialogBtnText(String gameKey);
}
