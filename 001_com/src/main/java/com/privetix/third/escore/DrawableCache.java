package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * 绘图缓存对象
 */
public class DrawableCache {

    public static final GradientDrawable WALL_TOP_BACKGROUND = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
            Color.parseColor("#303030"),
            Color.parseColor("#404040"),
            Color.parseColor("#303030")
    });

    private static    Bitmap   pointDown;
    private static    Bitmap   pointNormal;

    /**
     * Built once on first call and then kept for the life of the process. The pixel size comes
     * from the first caller's context, giving an 8dp square.
     */
    public static Bitmap getPointDownBitmap(Context context) {

        if (pointDown == null) {

            // 创建图片对象,在画布上画圆点
            Bitmap bmp = Bitmap.createBitmap(DeviceUtils.dipToPx(context, 8), DeviceUtils.dipToPx(context, 8), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);


            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setColor(Color.GRAY);

            // The oval fills the whole square bitmap, so the dot is a circle 8dp across.
            canvas.drawOval(new RectF(0, 0, DeviceUtils.dipToPx(context, 8), DeviceUtils.dipToPx(context, 8)), paint);

            pointDown = bmp;

        }

        return pointDown;

    }

public static Bitmap getPointNormalBitmap(Context context) {

        // 创建图片对象,在画布上画圆点
        if (pointNormal == null) {
            Bitmap bmp = Bitmap.createBitmap(DeviceUtils.dipToPx(context, 8), DeviceUtils.dipToPx(context, 8), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);

            canvas.drawOval(new RectF(0, 0, DeviceUtils.dipToPx(context, 8), DeviceUtils.dipToPx(context, 8)), paint);
            // Same 8dp cached dot as getPointDownBitmap, but red instead of gray. The two bitmaps
            // are cached separately.
            pointNormal = bmp;
        }

        return pointNormal;

    }
}
