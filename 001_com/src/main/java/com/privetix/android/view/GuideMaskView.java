/*
 * Overlay for a newcomer guide. highlightView measures a target view's screen position, stores a
 * rectangle offset by the status bar height, loads a tip image once, installs a FocusTouchListener
 * and requests a redraw. onDraw then dims the whole view, clears the target rectangle with a
 * CLEAR-mode paint and draws the tip just below-right of that hole. Until highlightView runs,
 * targetView is null, onDraw adds nothing and no touch listener is set.
 */
package com.privetix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

import com.privetix.android.R;

/**
 * 新手引导遮罩层，可以在需要引导的view上划定一个透明的镂空区域
 */
public class GuideMaskView extends View {

    private Bitmap tipBitmap;
    private int targetX;
    private int targetY;
    private int targetWidth;
    private int targetHeight;
    private Paint paint;
    private Paint clearPaint;
    private View targetView;


    /**
     * This constructor leaves statusBarHeight at 0, so rectangles use unshifted screen
     * coordinates.
     */
    public GuideMaskView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideMaskView(final Context context) {
        super(context);
        // An Activity is required because getStatusBarHeight reads that Activity's window.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("请使用activity的Context");
        }
        statusBarHeight = getStatusBarHeight((Activity) context);
    }

    /**
     * Package-private so FocusTouchListener can hit-test against these fields.
     */
    Rect highlightRect;
    int statusBarHeight = 0;

    public static interface OnClickFocusViewListener {
        public void onFocusClick();
    }

    OnClickFocusViewListener clickFocusViewListener;

    public void setOnClickFocusViewListener(final OnClickFocusViewListener l) {
        this.clickFocusViewListener = l;
    }

    public void highlightView(final View v) {
        targetView = v;
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        targetX = location[0];
        targetY = location[1] - statusBarHeight;
        targetWidth = targetView.getWidth();
        targetHeight = targetView.getHeight();

        clearPaint = new Paint();
        // CLEAR mode sets the covered pixels to transparent, which cuts the hole through the dim
        // layer drawn first.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setARGB(0, 0, 0, 0);

        highlightRect = new Rect(targetX, targetY, targetX + targetWidth,
                targetY + targetHeight);
        // The tip bitmap is decoded only on the first call and reused for later targets.
        if (tipBitmap == null) {
            // 创建tip image
            final Resources res = getContext().getResources();
            tipBitmap = BitmapFactory.decodeResource(res, R.drawable.guid_modify_info_view);
        }

        paint = new Paint();

        invalidate();

        // Each call installs a new listener, replacing the one set earlier.
        setOnTouchListener(new FocusTouchListener(this));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (targetView != null) {
            // Alpha 204 of 255 dims the whole view, including the area the next line clears.
            canvas.drawARGB(204, 0, 0, 0);
            canvas.drawRect(highlightRect, clearPaint);

            if (tipBitmap != null && !tipBitmap.isRecycled()) {
                final int bWidth = tipBitmap.getWidth();
                final int bHeight = tipBitmap.getHeight();
                final int dWidth = getWidth() - targetX - targetWidth;
                final int dHeight = getHeight() - targetY - targetHeight;
                final int dx = targetX + targetWidth;
                final int dy = targetY + targetHeight;

                // If the tip is wider than the space right of the target, it is scaled to that
                // width with its aspect kept. For example, a 300px tip with 200px of space gives a
                // scale of about 0.667, so it is drawn 200 wide and two-thirds of its height tall.
                if (bWidth <= dWidth) {
                    canvas.drawBitmap(tipBitmap, dx, dy, null);
                } else {
                    // 缩放
                    // 按比例缩放
                    final double scale = 1.0 * dWidth / bWidth;

                    canvas.drawBitmap(tipBitmap, new Rect(0, 0, tipBitmap.getWidth(),
                            tipBitmap.getHeight()), new Rect(dx, dy, dx + dWidth, dy
                            + (int) (scale * bHeight)), null);
                }
            }
        }
    }



    public int getStatusBarHeight(final Activity activity) {
        final Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // When frame.top is 0, the platform's internal status_bar_height dimen is read by
        // reflection: the field's int resource id is parsed from its string form and resolved to
        // pixels.
        if (statusBarHeight == 0) {
            try {
                final Class<?> c = Class.forName("com.android.internal.R$dimen");
                final Object obj = c.newInstance();
                final Field field = c.getField("status_bar_height");
                final int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            } catch (final InstantiationException e) {
                e.printStackTrace();
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final NoSuchFieldException e) {
                e.printStackTrace();
            }
        }


        return statusBarHeight;
    }



}
