package com.cyravio.core;

import com.cyravio.model.bean.TableplaqueAdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The interstitial ads, handed to CPActivity in its Intent.
 */
public class AdListHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<TableplaqueAdInfo> adList;

	public AdListHolder(List<TableplaqueAdInfo> adList) {
		this.adList = adList;
	}

	public List<TableplaqueAdInfo> getAdList() {
		return adList;
	}
}
