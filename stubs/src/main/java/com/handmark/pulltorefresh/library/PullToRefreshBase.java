// Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.PullToRefreshBase: a
// vertical layout around a scrollable view; pulling that view past its top (or bottom) shows a label,
// and letting go past the mark calls the refresh listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END
	}

	public enum State {
		PULL_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private boolean pullFromStart = true;
	private boolean pullFromEnd = true;
	private boolean filterTouchEvents;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private OnPullEventListener<T> onPullEventListener;

	private final int touchSlop;
	private final int refreshHeight;
	private float downX;
	private float downY;
	/** The side being pulled, or null. */
	private Mode pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context, "\u4e0b\u62c9\u5237\u65b0", "\u677e\u5f00\u5237\u65b0",
				"\u6b63\u5728\u5237\u65b0...");
		footerLayout = new LoadingLayout(context, "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a", "\u677e\u5f00\u52a0\u8f7d",
				"\u6b63\u5728\u52a0\u8f7d...");
		refreshableView = createRefreshableView(context, attrs);
		// The view takes this layout's attributes but not its id, which stays with this layout.
		refreshableView.setId(View.NO_ID);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	/** Allows pulls from the given side only. */
	public void setMode(Mode mode) {
		pullFromStart = mode == Mode.PULL_FROM_START;
		pullFromEnd = mode == Mode.PULL_FROM_END;
	}

	/** With filtering on, only a mostly vertical move starts a pull. */
	public void setFilterTouchEvents(boolean filterEvents) {
		filterTouchEvents = filterEvents;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.layouts.add(headerLayout);
		}
		if (includeEnd) {
			proxy.layouts.add(footerLayout);
		}
		return proxy;
	}

	/** Ends the refresh that a pull started and hides its label. */
	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		setLabelHeight(headerLayout, 0);
		setLabelHeight(footerLayout, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = null;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) <= touchSlop
					|| (filterTouchEvents && Math.abs(dy) <= Math.abs(ev.getX() - downX))) {
				return false;
			}
			if (dy > 0 && pullFromStart && !refreshableView.canScrollVertically(-1)) {
				pulling = Mode.PULL_FROM_START;
			} else if (dy < 0 && pullFromEnd && !refreshableView.canScrollVertically(1)) {
				pulling = Mode.PULL_FROM_END;
			} else {
				return false;
			}
			downY = ev.getY();
			if (onPullEventListener != null) {
				onPullEventListener.onPullEvent(this, State.PULL_TO_REFRESH, pulling);
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == null || refreshing) {
			return false;
		}
		LoadingLayout label = pulling == Mode.PULL_FROM_START ? headerLayout : footerLayout;
		int distance = (int) Math.abs(ev.getY() - downY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setLabelHeight(label, distance);
			label.showPull(distance < refreshHeight);
			return true;
		case MotionEvent.ACTION_UP:
			if (distance >= refreshHeight) {
				startRefreshing(label);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}

	private void startRefreshing(LoadingLayout label) {
		refreshing = true;
		setLabelHeight(label, refreshHeight);
		label.showRefreshing();
		Mode direction = pulling;
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, State.REFRESHING, direction);
		}
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
		if (onRefreshListener2 != null) {
			if (direction == Mode.PULL_FROM_START) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void setLabelHeight(LoadingLayout label, int height) {
		LayoutParams params = (LayoutParams) label.getLayoutParams();
		params.height = height;
		label.setLayoutParams(params);
	}
}
