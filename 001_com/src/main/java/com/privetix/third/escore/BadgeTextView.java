/*
 * Draws a small bold badge with a rounded background over a target view, or over one tab of a
 * TabWidget. Every constructor ends in init, which sets defaults (top-right, 5dp margins, white
 * text). With a target, init wraps it in a FrameLayout and adds the badge there hidden; without
 * one, it shows the badge at once. show() creates the background once, rebuilds the FrameLayout
 * params from position and margins, and sets the visible flag. hide() clears that flag, and
 * isShown reports it.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Badge view drawn over a target view (or a tab of a TabWidget).
 */
public class BadgeTextView extends TextView {

	/**
	 * Inflation constructor: uses the default textViewStyle and no target, so init ends by calling
	 * show().
	 */
	public BadgeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	
	public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}
		
	/**
	 * A null target leaves the badge where it is placed; a TabWidget target puts it on the tab at
	 * tabIndex.
	 */
	public BadgeTextView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}
	
	/**
	 * Code constructor: attrs is null and tabIndex is 0, so a TabWidget target gets the badge on
	 * its first tab.
	 */
	public BadgeTextView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}
	
	/**
	 * Converts dp to pixels and truncates toward zero, e.g. 5 at density 2.0 gives 10, and at 1.5
	 * gives 7 (7.5 truncated).
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, getResources().getDisplayMetrics());
	}
	
	
	private Context context;
	
	/**
	 * When the target is a TabWidget, attachTo replaces this with the chosen tab view.
	 */
	private View anchor;
	/**
	 * Read only by updateLayoutParams; a value outside the POSITION_ constants leaves the badge
	 * with no gravity and no margins.
	 */
	private int position;
	private int marginX;
	private int marginY;
	private int bgColor;
	
	private static final int BG_COLOR = Color.parseColor("#CCFF0000");

	private static Animation showAnimation;
	private static Animation hideAnimation;
	private ShapeDrawable background;
	
	// Target Tab index of TabWidget.
	private int tabIndex;
	
	/**
	 * Set only by showWithAnimation and hideWithAnimation, and returned by isShown.
	 */
	private boolean visible;
	
	
	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.anchor = target;
		this.tabIndex = tabIndex;

		this.position = POSITION_TOP_RIGHT;
		this.marginX = dp(5);
		// Copies the already converted pixel value, so both margins start equal.
		this.marginY = marginX;
		
		this.bgColor = BG_COLOR;
		
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dp(5);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);
		
		
		// The animations are static, so each new badge replaces the pair that every instance uses;
		// both run for 200 ms.
		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);
		visible = false;

		// An attached badge starts GONE until show(); a badge with no target must become visible
		// on its own.
		if (this.anchor != null) {
			attachTo(this.anchor);
		} else {
			show();
		}
	}

	/**
	 * Wrap target view with FrameLayout.
	 * BadgeView will be added into the FrameLayout.
	 */
	private void attachTo(View target) {
		// Params and parent are read before the target moves, so the container can take its exact
		// place.
		android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);
		// In this branch the tab view is cast to ViewGroup and gets a full-size container, with
		// the badge added inside it.
		if (target instanceof TabWidget) {
			// the tab view at tabIndex becomes the anchor.
			target = ((TabWidget) target).getChildTabViewAt(tabIndex);
			this.anchor = target;
			((ViewGroup) target).addView(container,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
			setVisibility(View.GONE);
			container.addView(this);
		} else {
			// TODO verify whether parent is ViewGroup.
			ViewGroup group = (ViewGroup) parent;
			// Keeps sibling order: if the target was child 2, the container becomes child 2 with
			// the target's old params, and the target goes inside it.
			int index = group.indexOfChild(target);
			group.removeView(target);
	
			group.addView(container, index, lp);
			container.addView(target);
			
			setVisibility(View.GONE);
			// The badge is added after the target, so the FrameLayout draws it on top.
			container.addView(this);		
	
			group.invalidate();
		}
	}
	
	

	/**
	 * Show BadgeView, optionally with animation.
	 */
	private void showWithAnimation(boolean animate, Animation anim) {
		// A background set by the caller is kept; otherwise one drawable is created and reused
		// across shows.
		if (getBackground() == null) {
			if (background == null) {
				background = createBackground();
			}
			setBackgroundDrawable(background);
		}
		// Params are rebuilt on every show, so setOffset changes take effect only at the next
		// show.
		updateLayoutParams();
		if(animate) startAnimation(anim);
		setVisibility(View.VISIBLE);
		visible = true;
	}
	
	/**
	 * Hide BadgeView, optionally with animation.
	 */
	private void hideWithAnimation(boolean animate, Animation anim) {
		// The view goes GONE before the optional animation starts; hide() passes no animation.
		setVisibility(View.GONE);
		if(animate) startAnimation(anim);
		visible = false;
	}
	
	/**
	 * Create Background Drawable.
	 * 
	 * i.e. Rounded corner drawable.
	 */
	private ShapeDrawable createBackground() {
		int radius = dp(8);
		// Eight values: an x and a y radius for each of the four corners, all 8dp. The null inset
		// makes it a filled shape.
		float[] radii = new float[] { radius, radius, radius, radius, radius,
				radius, radius, radius };
		RoundRectShape r = new RoundRectShape(radii, null, null);
		ShapeDrawable bgDrawable = new ShapeDrawable(r);
		// The color is read once, when the drawable is made.
		bgDrawable.getPaint().setColor(bgColor);
		return bgDrawable;
	}
	
	/**
	 * Update Layout params.
	 */
	private void updateLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Example: TOP_RIGHT with both margins at 10 px gives right|top gravity and margins (0,
		// 10, 10, 0).
		switch (position) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(marginX, marginY, 0, 0);
			break;

		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, marginY, marginX, 0);
			break;

		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(marginX, 0, 0, marginY);
			break;

		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, marginX, marginY);
			break;

		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;

		default:
			break;
		}
		
		setLayoutParams(lp);
	}
	
    /**
     * Display badge without animation.
     */
	public void show() {
		showWithAnimation(false, null);
	}
	
    /**
     * Set margins in pixels.
     */
	public void setOffset(int marginX, int marginY) {
		this.marginX = marginX;
		this.marginY = marginY;
	}
	
    /**
     * hide badge without animation.
     */
	public void hide() {
		hideWithAnimation(false, null);
	}
	
    /**
     * return whether badge is shown.
     */
	@Override
	public boolean isShown() {
		return visible;
	}
	
	/**
	 * Position constants for BadgeView.
	 *
	 */
	static final int POSITION_TOP_LEFT = 1;
	/**
	 * updateLayoutParams handles these constants; init picks TOP_RIGHT.
	 */
	static final int POSITION_TOP_RIGHT = 2;
	static final int POSITION_BOTTOM_LEFT = 3;
	static final int POSITION_BOTTOM_RIGHT = 4;
	static final int POSITION_CENTER = 5;
}
