package com.cyledor.cocosplay.tiny.callback;

/** A result that the game runtime hands back. */
public interface CocosPlayCallbackListener<T> {
}
