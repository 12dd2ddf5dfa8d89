/*
 * Stand-in for Umeng social's SocializeListeners (com.umeng.socialize.controller.listener): the share
 * listener.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	private SocializeListeners() {
	}

	public interface SnsPostListener {
		void onStart();

		/** status 200 is a done share; -101 means the platform is not authorized. */
		void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
	}
}
