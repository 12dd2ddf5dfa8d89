package com.cyledor.cocosplay.tiny.callback;

/** Progress of the data a game downloads while it runs. */
public interface CocosPlayAnalyseDownloadListener {

	void onRetry();

	void onProgress(Long loadedSize, Long totalSize);

	void onDownloadSuccess(String key);

	void onDownloadStart(String key);

	void onDownloadFailed(String key);

	void onDownloadCancel();
}
