package com.cyledor.cocosplay.tiny.callback;

public interface CocosPlayGameExitListener {

	void onGameExit(String gameId);
}
