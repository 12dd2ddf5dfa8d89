/*
 * Shows one child at a time out of child views built from list data. setData replaces all children
 * with views made by the engine's view factory, one per map in the list, then fires the "hasitem"
 * or "noitem" action. The addView and remove overrides keep the current index pointing at a child
 * and show only that child through showIndex, which wraps out-of-range indexes and plays the enter
 * and exit animations when they are set. startTimer schedules an ItemTimerTask at the style's
 * interval; the timer is cancelled on detach and restarted on attach.
 */
package com.cyrevan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.engine.ViewActionBase;
import com.ralnevio.v4.util.Bounds;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.assist.ViewAttributes;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class ListLayout extends RelativeLayout implements DRView {

	/**
	 * 切换步长
	 */
	private static final int FLAG = 1;

	/**
	 * 定时器
	 */
	private TimerTask timerTask = new ItemTimerTask(this);

	/**
	 * Stays null until startTimer; being non-null is also what makes onAttachedToWindow restart
	 * it.
	 */
	private Timer timer = null;

	Ticker ticker = new Ticker(this);

	/**
	 * 布局边界
	 */
	private Bounds props = new Bounds();

	/**
	 * 事件名到脚本动作的映射
	 */
	private Map params = null;

	/**
	 * 已添加的子视图
	 */
	private ArrayList items = new ArrayList();

	private ViewActionBase loader = null;

	/**
	 * 列表数据
	 */
	private Object source = null;

	/**
	 * 最新属性
	 */
	private ViewAttributes attributes = null;

	/**
	 * 视图名称
	 */
	private String name = null;

	/**
	 * 入口动画
	 */
	private Animation enterAnimation;

	/**
	 * 出口动画
	 */
	private Animation exitAnimation;

	/**
	 * 当前视图索引
	 */
	private int index = 0;

	/**
	 * 是否尚未显示过任何视图
	 */
	private boolean firstPending = true;

	/**
	 * 备用入口动画
	 */
	private Animation spareEnter;

	/**
	 * 备用出口动画
	 */
	private Animation spareExit;

	/**
	 * 为 false 时，首次显示不播放动画
	 */
	private boolean presented = true;

	@Override
	public final void loadScript() {
		if (params != null) {
			ActionContext actionContext = (ActionContext) params
					.get("loadscript");
			if (actionContext != null) {
				actionContext.reset();
				return;
			}
		}
	}

	public final void setEnterAnimation(Animation anim) {
		enterAnimation = anim;
	}

	@Override
	public final void setLoader(ViewActionBase loader) {
		this.loader = loader;
	}

	@Override
	public final void setBounds(Bounds bounds) {
		this.props = bounds;
		CommonUtils.applyBounds(this, bounds);
		CommonUtils.applyLayout((DRView) this);

	}

	@Override
	public final void setStyle(ViewAttributes style) {
		if (attributes == null || style == null
				|| !attributes.equals(style)) {
			this.attributes = style;
			CommonUtils.applyStyle(this, attributes);
		}

	}

	/**
	 * 列表数据，每项为一个子视图的描述
	 */
	@Override
	public final void setData(Object data) {
		// Skips the rebuild only when the old and new data are both non-null and equal.
		if (source == null || data == null || !source.equals(data)) {
			this.source = data;
			removeAllViews();
			items.clear();

			// Both animations are dropped before the children are added, so the showIndex calls
			// made during the rebuild play none; a caller must set them again afterwards.
			exitAnimation = null;
			enterAnimation = null;
			int size = 0;
			if (source instanceof ArrayList) {
				ArrayList al = (ArrayList) source;
				for (int i = 0; i < al.size(); i++) {
					// Counted before the null check, so a list holding only null entries still
					// fires "hasitem".
					size++;
					Map map = (Map) al.get(i);
					if (map != null) {
						// A map as the first entry turns off the animation of the first display.
						if (i == 0) {
							presented = false;
						}

						// A map without "type" throws here, and setData does not catch it.
						String type=map.get("type").toString();
						View view = ((DREngine) loader).getViewFactory()
								.createView(type,
										props);
						// addView(View) reaches the three-argument override below with index -1,
						// so the first child is made visible, later ones are hidden, and no
						// showIndex runs.
						addView(view);
						DRView rockView = (DRView) view;
						// Follows the list position i, which matches the child position only when
						// no earlier entry was null.
						index = i;
						rockView.setData(map);
						items.add(view);
					}
				}

			}
			if (params != null) {
				String action = "";
				if (size > 0) {
					action = "hasitem";
				} else {
					action = "noitem";
				}
				ActionContext actionContext = (ActionContext) params
						.get(action);
				if (actionContext != null) {
					actionContext.reset();
					return;
				}
			}
		}

	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final void setParams(Map params) {
		this.params = params;

	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		int count = getChildCount();
		if (count == 1) {
			child.setVisibility(View.VISIBLE);
		} else {
			child.setVisibility(View.GONE);
		}
		// Inserting at or before the current position shifts the shown child one place right, so
		// the index moves with it: showing 2 and inserting at 1 calls showIndex(3).
		if (index >= 0) {
			if (this.index >= index) {
				showIndex(this.index + 1);
			}
		}
	}

	@Override
	public final void removeAllViews() {
		super.removeAllViews();
		index = 0;
		firstPending = true;
	}

	@Override
	public final void removeView(View view) {
		int index = indexOfChild(view);
		if (index >= 0) {
			removeViewAt(index);
		}
	}

	@Override
	public final void removeViewAt(int index) {
		super.removeViewAt(index);
		int count = getChildCount();
		// Example with three children showing index 2: removing index 2 leaves a count of 2, so
		// showIndex(1) runs; removing index 1 while showing 1 shows the child that moved into
		// place 1.
		if (count == 0) {
			this.index = 0;
			firstPending = true;
		} else if (this.index >= count) {
			showIndex(count - 1);
		} else if (this.index == index) {
			showIndex(this.index);
		}
	}

	@Override
	public final void removeViewInLayout(View view) {
		// Routed through removeView so the index bookkeeping also runs for removals made during
		// layout; removeViewsInLayout does the same.
		removeView(view);
	}

	@Override
	public final void removeViews(int start, int count) {
		super.removeViews(start, count);
		if (getChildCount() == 0) {
			index = 0;
			firstPending = true;
		} else if (index >= start && index < start + count) {
			showIndex(index);
		}
	}

	@Override
	public final void removeViewsInLayout(int start, int count) {
		removeViews(start, count);
	}

	@Override
	public final Object getData() {
		return this.source;
	}

	@Override
	public final void applyBounds() {
		CommonUtils.refreshView((View) this);

	}

	@Override
	public final boolean equals(Object obj) {
		// Equality and hashCode both come from the items list alone.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ListLayout other = (ListLayout) obj;
		if (!items.equals(other.items))
			return false;
		return true;
	}

	@Override
	public final ViewAttributes getStyle() {

		return this.attributes;
	}

	@Override
	public final String getName() {

		return this.name;
	}

	@Override
	public final int getBaseline() {
		// getChildAt returns null for an index with no child; the layout's own baseline is used
		// then.
		return (getCurrentView() != null) ? getCurrentView().getBaseline()
				: super.getBaseline();
	}

	@Override
	public final ViewActionBase getLoader() {

		return this.loader;
	}

	@Override
	public final Map getParams() {

		return this.params;
	}

	@Override
	public final int hashCode() {
		return items.hashCode();
	}

	@Override
	public final Bounds getBounds() {
		return this.props;
	}

	private ArrayList getItems() {
		return items;
	}

	private void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * 显示指定索引的视图，其余隐藏
	 * 
	 * @param index
	 *            视图索引
	 * @param animate
	 *            是否动画
	 */
	private void showIndexAnimated(int index, boolean animate) {
		// Same visibility and animation pass as showIndex, but with the caller's animate flag, and
		// without updating index, wrapping or restoring focus.
		int children = getChildCount();
		for (int i = 0; i < children; i++) {
			View child = getChildAt(i);
			if (i == index) {
				if (animate && enterAnimation != null) {
					child.startAnimation(enterAnimation);
				}
				child.setVisibility(View.VISIBLE);
				firstPending = false;
			} else {
				if (animate && exitAnimation != null
						&& (child.getVisibility() == View.VISIBLE)) {
					child.startAnimation(exitAnimation);
				} else if (child.getAnimation() == enterAnimation) {
					child.clearAnimation();
				}
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 跳转到索引视图
	 * 
	 * @param index
	 *            视图索引
	 */
	private void showIndex(int index) {
		this.index = index;
		// Wraps around: with three children, 3 becomes 0 and -1 becomes 2; with none, the index
		// stays 0.
		if (this.index >= getChildCount()) {
			this.index = 0;
		} else if (this.index < 0) {
			this.index = getChildCount() - 1;
		}

		// Checked before children are hidden, so focus can be requested again after the switch.
		boolean hasFocus = getFocusedChild() != null;
		final int whichChild = this.index;
		// Only the first display after the children are cleared can skip animation, and only while
		// presented is false; setPresented is the only code that sets it back to true.
		boolean animate = !(firstPending && !isPresented());

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (i == whichChild) {
				if (animate && enterAnimation != null) {
					child.startAnimation(enterAnimation);
				}
				child.setVisibility(View.VISIBLE);
				firstPending = false;
			} else {
				if (animate && exitAnimation != null
						&& (child.getVisibility() == View.VISIBLE)) {
					child.startAnimation(exitAnimation);
				} else if (child.getAnimation() == enterAnimation) {
					child.clearAnimation();
				}
				child.setVisibility(View.GONE);
			}
		}
		if (hasFocus) {
			requestFocus(FOCUS_FORWARD);
		}
	}

	/**
	 * 跳转到索引视图
	 * 
	 * @param index
	 *            视图索引
	 */
	private void showAt(int index) {
		// Like showIndex, but leaves index unchanged and neither wraps nor restores focus.
		boolean animate = !(firstPending && !isPresented());

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (i == index) {
				if (animate && enterAnimation != null) {
					child.startAnimation(enterAnimation);
				}
				child.setVisibility(View.VISIBLE);
				firstPending = false;
			} else {
				if (animate && exitAnimation != null
						&& (child.getVisibility() == View.VISIBLE)) {
					child.startAnimation(exitAnimation);
				} else if (child.getAnimation() == enterAnimation) {
					// Remove any animation left over from showIndexAnimated
					child.clearAnimation();
				}
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 后一个开始显示
	 */
	private void stepForward() {
		showIndex(index + FLAG);
	}

	/**
	 * 前一个开始显示
	 */
	private void stepBack() {
		showIndex(index - FLAG);
	}

	/**
	 * 显示前一个视图
	 */
	public final void goBack() {
		// Same as stepBack, since FLAG is 1.
		showIndex(index - 1);
	}

	/**
	 * 启动定时器
	 */
	public final void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// A fresh task each time, because a java.util.Timer rejects a task that was already
		// scheduled or cancelled.
		timerTask = new ItemTimerTask(this);
		// A non-null style must be set first. The interval is the period in milliseconds, the
		// first run is immediate, and Timer.schedule rejects a period of zero or less.
		long period = (long) attributes.getInterval();
		timer.schedule(timerTask, 0, period);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer != null) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			// The field stays set after cancel, which is how a later attach knows to restart the
			// timer.
			timer.cancel();
		}
	}

	private int getIndex() {
		return index;
	}

	private View getCurrentView() {
		return getChildAt(index);
	}

	/**
	 * @return The set of animations that will be used for the transition into
	 *         the next screen.
	 */
	private Animation getEnterAnimation() {
		return enterAnimation;
	}

	public final void setExitAnimation(Animation anim) {
		exitAnimation = anim;
	}

	/**
	 * @return The set of animations that will be used for the transition into
	 *         the previous screen.
	 */
	private Animation getExitAnimation() {
		return exitAnimation;
	}

	/**
	 * @return false when the first display should not be animated
	 */
	private boolean isPresented() {
		return presented;
	}

	/**
	 * @param presented false to skip the animation of the first display
	 */
	private void setPresented(boolean presented) {
		this.presented = presented;
	}

	public ListLayout(Context context) {
		super(context);

	}

}
