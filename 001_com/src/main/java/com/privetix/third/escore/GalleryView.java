package com.privetix.third.escore;

import android.content.Context;
import android.widget.Gallery;

/** The screenshots of a detail page, one page at a time; the listener hears the page shown. */
@SuppressWarnings("deprecation")
class GalleryView extends Gallery {
	private int pageCount;

	GalleryView(Context context) {
		super(context);
	}

	void setPageCount(int count) {
		pageCount = count;
	}

	int getPageCount() {
		return pageCount;
	}

	void setPageSelectListener(PageSelectListener listener) {
		setOnItemSelectedListener(new GalleryPageListener(listener));
	}

}
