package com.cyravio.core;

import com.cyravio.model.bean.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad that the app lays out itself: its app's name, slogan and icon, and its images.
 */
public class DiyAdInfo extends AdInfo {

	private static final long serialVersionUID = 1L;

	private final List<Material> materialList = new ArrayList<Material>();

	/** The slogan. */
	public String getAppText() {
		return getRecommend();
	}

	public String getIconUrl() {
		return getIcon();
	}

	/** 1 web page, 2 app download, 3 link opened in the browser. */
	public int getAppKind() {
		return getKind() == null ? 0 : getKind().intValue();
	}

	public List<Material> getMaterialList() {
		return materialList;
	}
}
