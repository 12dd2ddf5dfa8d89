/*
 * Background shape for CountdownView. It fills a rectangle with 4-pixel rounded corners in black
 * at alpha 153 of 255. Its size comes from the view's stored width and height, not from the
 * shape's own bounds.
 */
package com.privetix.third.cocoad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class RoundRectShape extends Shape {
    final CountdownView countdown;

    RoundRectShape(CountdownView countdown) {
        this.countdown = countdown;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(Color.argb(153, 0, 0, 0));
        RectF rect = new RectF(0.0F, 0.0F, (float) countdown.width, (float) countdown.height);
        canvas.drawRoundRect(rect, 4F, 4F, paint);
    }
}
