/*
 * Decides a native ad click from the ad captured at construction: app kind 1 resumes the holder's
 * action at once, and any other kind asks the adapter for confirmation first.
 */
package com.ralnevio.v4.adapter;

import com.cyravio.core.CustomClickResponse;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.IHolder;

class AdClickResponse implements CustomClickResponse {

	final AdListAdapter adapter;
	final DiyAdInfo info;

	AdClickResponse(AdListAdapter adapter, DiyAdInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void clickResponse(DiyAdInfo clickedInfo, IHolder holder) {
		if (info.getAppKind() == 1) {
			holder.executeNext();
		} else {
			adapter.showDownloadDialog(info.getAppName(), holder);
		}
	}

}
