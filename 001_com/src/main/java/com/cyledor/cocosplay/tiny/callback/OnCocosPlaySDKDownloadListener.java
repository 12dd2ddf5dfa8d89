package com.cyledor.cocosplay.tiny.callback;

/** The download of the CocosPlay SDK that CocosPlayTiny.prepareCocosPlaySDK starts. */
public interface OnCocosPlaySDKDownloadListener {

	void onSuccess(String pLocalZipFilename);

	void onStart(String pRemoteZipUrl);

	void onProgress(int pCurrentDownloadedSize, int pTotalDownloadSize);

	void onFailed(String pFailInfo);

	void onCancel();
}
