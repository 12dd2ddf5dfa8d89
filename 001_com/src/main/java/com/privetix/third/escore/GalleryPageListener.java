package com.privetix.third.escore;

import android.view.View;
import android.widget.AdapterView;

/** Hands the gallery's selection on as a page number. */
final class GalleryPageListener implements AdapterView.OnItemSelectedListener {
	private final PageSelectListener listener;

	GalleryPageListener(PageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		listener.onPageSelected(view, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
