package com.privetix.third.escore;

import android.view.View;

/** Hears which page of a GalleryView is shown. */
interface PageSelectListener {
	void onPageSelected(View view, int pageNum);
}
