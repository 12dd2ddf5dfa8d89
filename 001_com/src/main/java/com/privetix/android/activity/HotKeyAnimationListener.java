package com.privetix.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Searches the tapped hot word once its scale animation has ended, on the screen whose listener
 * started the animation.
 */
class HotKeyAnimationListener implements Animation.AnimationListener {
	final HotKeyClickListener listener;
	final SearchKeyWord2ItemClickListener itemListener;
	final View view;

	HotKeyAnimationListener(HotKeyClickListener listener, View view) {
		this.listener = listener;
		this.itemListener = null;
		this.view = view;
	}

	HotKeyAnimationListener(SearchKeyWord2ItemClickListener itemListener, View view) {
		this.listener = null;
		this.itemListener = itemListener;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String word = ((TextView) view).getText().toString().trim();
		if (listener != null) {
			listener.activity.startSearch(word);
		} else {
			itemListener.activity.startSearch(word);
		}
	}
}
