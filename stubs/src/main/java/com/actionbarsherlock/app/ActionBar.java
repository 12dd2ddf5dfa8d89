// Stand-in for ActionBarSherlock's com.actionbarsherlock.app.ActionBar: the members the app calls,
// each handed on to the platform action bar of the window.
package com.actionbarsherlock.app;

import android.view.View;

public class ActionBar {

	public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setDisplayOptions(int options) {
		bar.setDisplayOptions(options);
	}

	public void setDisplayOptions(int options, int mask) {
		bar.setDisplayOptions(options, mask);
	}

	public void setCustomView(View view) {
		bar.setCustomView(view);
	}

	public void setCustomView(View view, LayoutParams layoutParams) {
		bar.setCustomView(view, layoutParams);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		bar.setDisplayShowHomeEnabled(showHome);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void hide() {
		bar.hide();
	}

	public void show() {
		bar.show();
	}

	public static class LayoutParams extends android.app.ActionBar.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
