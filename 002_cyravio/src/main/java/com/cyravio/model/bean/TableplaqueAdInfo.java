package com.cyravio.model.bean;

/**
 * An interstitial ad: its picture (a full URL, or a path under the resources address).
 */
public class TableplaqueAdInfo extends AdInfo {

	private static final long serialVersionUID = 1L;

	private String tablePlaqueImg;

	public String getTablePlaqueImg() {
		return tablePlaqueImg;
	}

	public void setTablePlaqueImg(String tablePlaqueImg) {
		this.tablePlaqueImg = tablePlaqueImg;
	}
}
