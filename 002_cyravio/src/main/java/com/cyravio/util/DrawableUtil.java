package com.cyravio.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * The SDK's backgrounds, built in code.
 */
public class DrawableUtil {

	/** A shape of the colour with corners of the radius (px); stroked draws only its outline. */
	public static GradientDrawable createRoundedDrawable(int color, int radius, boolean stroked) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		if (stroked) {
			drawable.setStroke(1, color);
		} else {
			drawable.setColor(color);
		}
		return drawable;
	}

	/** The first drawable while pressed, else the second. */
	public static StateListDrawable createPressedDrawable(Drawable pressed, Drawable normal) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[0], normal);
		return drawable;
	}

	/** The first colour, the second while pressed. */
	public static ColorStateList createColorStateList(int normal, int pressed) {
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { pressed, normal });
	}

	public static Drawable createSolidDrawable(int color) {
		return new ColorDrawable(color);
	}
}
