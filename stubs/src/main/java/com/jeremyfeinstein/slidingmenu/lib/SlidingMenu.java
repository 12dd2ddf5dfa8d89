// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: a menu that
// lies behind the content at the left; a swipe or showContent() slides the content over it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;

	/** The content can be swiped open anywhere; any other touch mode leaves it to the menu's owner. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public final FrameLayout behind;
	public final FrameLayout above;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private OnOpenedListener openedListener;

	/** 0 when the content covers the menu, 1 when the menu is open. */
	private float openness;
	private ValueAnimator animator;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float downOpenness;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind);
		addView(above);
		behind.setVisibility(View.INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setMode(int mode) {
		// The menu lies at the left (LEFT), the only side that is used.
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** The width of the content that stays in sight while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far the closed part of the menu is darkened, 0 to 1. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return openness > 0f;
	}

	/** Slides the content back over the menu. */
	public void showContent() {
		slideTo(0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int behindWidth = Math.max(0, width - behindOffset);
		measureChild(above, widthMeasureSpec, heightMeasureSpec);
		measureChild(behind, MeasureSpec.makeMeasureSpec(behindWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
		above.layout(0, 0, r - l, b - t);
		applyOpenness();
	}

	private int menuWidth() {
		return behind.getWidth();
	}

	private void setOpenness(float value) {
		openness = Math.max(0f, Math.min(1f, value));
		applyOpenness();
	}

	private void applyOpenness() {
		above.setTranslationX(openness * menuWidth());
		behind.setVisibility(openness > 0f ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private void slideTo(final float target) {
		if (animator != null) {
			animator.cancel();
		}
		if (openness == target) {
			return;
		}
		animator = ValueAnimator.ofFloat(openness, target);
		animator.setDuration(250);
		animator.addUpdateListener(new SlideUpdateListener(this, target));
		animator.start();
	}

	void onSlideStep(float value, float target, boolean last) {
		setOpenness(last ? target : value);
		if (last && target == 1f && openedListener != null) {
			openedListener.onOpened();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOpenness = openness;
			dragging = false;
			// A touch on the content beside an open menu belongs to the menu.
			return openness > 0f && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			boolean horizontal = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
			if (horizontal && (openness > 0f ? dx < 0 : dx > 0 && touchModeAbove == TOUCHMODE_FULLSCREEN)) {
				dragging = true;
				downX = ev.getX();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return openness > 0f;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				downX = ev.getX();
			}
			if (dragging && menuWidth() > 0) {
				setOpenness(downOpenness + (ev.getX() - downX) / menuWidth());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap on the content closes the menu; a drag settles on the nearer side.
			slideTo(dragging && openness > 0.5f ? 1f : 0f);
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (openness <= 0f) {
			return;
		}
		int left = (int) above.getTranslationX();
		if (fadeDegree > 0f) {
			int alpha = (int) (255 * fadeDegree * (1f - openness));
			canvas.save();
			canvas.clipRect(0, 0, left, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		if (shadow != null && shadowWidth > 0) {
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}
