package com.ralnevio.v4.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the coin and mall screens.
 */
public class ToastView {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
