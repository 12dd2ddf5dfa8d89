package com.cyledor.cocosplay.tiny.callback;

/** The user's answer to downloading a game over the mobile network. */
public interface CocosPlayDownloadInMobileNetworkListener {

	void onReject();

	void onAccept();
}
