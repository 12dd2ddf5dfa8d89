package com.privetix.android.lib.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Line of tip text over the steps of an exchange.
 */
public class TipIndicator extends TextView {

	public TipIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
