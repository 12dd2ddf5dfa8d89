/*
 * Stand-in for Umeng social's UMSocialService (com.umeng.socialize.controller.UMSocialService): no share
 * platform is authorized on this device, so a share starts and ends at once with status -101, told to the
 * listener; the content and media set for it are kept in its entity, and nothing leaves the app.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String content) {
		entity.setShareContent(content);
	}

	public void setShareMedia(UMImage media) {
		entity.setMedia(media);
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(null, -101, entity);
		}
	}
}
