package com.cyledor.cocosplay.tiny.callback;

public interface CocosPlayLoadingGameFailedListener {

	void onFailed(String gameKey);
}
