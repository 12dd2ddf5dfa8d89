/*
 * Draws the close button background as a black rounded rectangle with corner radius 4 at 60%
 * opacity (alpha 153 of 255). Its size comes from the button measurements recorded by
 * CloseButtonMeasureListener.
 */
package com.privetix.third.cocoad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class RoundRectBackgroundShape extends Shape {

	final PopupAdView adView;

	RoundRectBackgroundShape(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.argb(153, 0, 0, 0));
		RectF rect = new RectF(0, 0, adView.closeButtonWidth,
				adView.closeButtonHeight);
		canvas.drawRoundRect(rect, 4, 4, paint);
	}
}
