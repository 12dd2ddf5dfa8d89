package com.cyledor.cocosplay.tiny.callback;

public interface CocosPlayDownloadCancelListener {

	void onCancel(String gameId);
}
