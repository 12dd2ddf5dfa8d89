/*
 * Jumps the fragment's list straight to its first row when the scroll-to-top button is tapped.
 */
package com.privetix.android.base;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToTopListener implements OnClickListener{
	
	final NewBaseFragment fragment;
	
	ScrollToTopListener(NewBaseFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.listView.setSelection(0);
	}

}
