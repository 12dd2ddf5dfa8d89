/*
 * Adds a visible, transparent-background Button with the given click listener to a ViewGroup. It
 * returns false and adds nothing when the group or its context is null.
 */
package com.ralnevio.v4.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ButtonHelper {
	public static boolean addButton(ViewGroup g, ViewGroup.LayoutParams params,
			View.OnClickListener listener) {
		if (g == null || g.getContext() == null)
			return false;

		Button button = new Button(g.getContext());
		button.setVisibility(View.VISIBLE);
		button.setBackgroundColor(0x0);
		button.setOnClickListener(listener);

		g.addView(button, params);
		return true;
	}
}
