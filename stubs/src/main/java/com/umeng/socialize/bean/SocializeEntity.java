/*
 * Stand-in for Umeng social's SocializeEntity (com.umeng.socialize.bean.SocializeEntity): the shared item a
 * share result refers to (its text and media).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	private String shareContent;
	private UMImage media;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public UMImage getMedia() {
		return media;
	}

	public void setMedia(UMImage media) {
		this.media = media;
	}
}
