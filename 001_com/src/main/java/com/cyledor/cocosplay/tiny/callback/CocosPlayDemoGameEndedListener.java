package com.cyledor.cocosplay.tiny.callback;

/** The end of a trial game: the dialog it shows, and the user's choice. */
public interface CocosPlayDemoGameEndedListener {

	void onNextStep(String gameId, String testUrlDescription);

	void onGameExit(String gameId);

	String getDialogContent(String gameId);

	String getDialogBtnText(String gameId);
}
