package com.cyledor.cocosplay.tiny.callback;

/** Told when a game has really started. */
public interface CocosPlayGameStartListener {
}
