package com.cyledor.cocosplay.tiny.callback;

/** Told before a game goes back. */
public interface CocosPlayPreGameBackListener {
}
