package com.cyravio.core;

import java.io.Serializable;

/**
 * One image of an ad, with its size in pixels.
 */
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int width;
	private final int height;
	private final String imageUrl;

	public Material(int width, int height, String imageUrl) {
		this.width = width;
		this.height = height;
		this.imageUrl = imageUrl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
