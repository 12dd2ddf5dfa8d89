/*
 * ListView with a pull-to-refresh header and a load-more footer, both inflated in initView.
 * Touches drive a state machine (normal, pull, release, refreshing) that moves the header's top
 * padding with the finger. A release past the threshold fires OnRefreshListener, and the caller
 * must then call refreshComplete to hide the header. Coming to rest with the footer in view fires
 * OnLoadListener once, blocked by isLoadingMore until loadComplete, and setResultSize decides from
 * the page size whether more pages can load.
 */
package com.privetix.android.lib.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;

/**
 * 下拉刷新和自动加载更多的容器
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    // 正在加载
    public final static int LOAD_RUNNING = 1;
    // 空闲状态
    public final static int LOAD_IDLE = 0;
    // 加载失败
    public final static int LOAD_FAILED = -1;
    // 加载终止
    public final static int LOAD_STOPPED = -2;

    /** 正常状态 */
    private static final int STATE_NORMAL = 0;
    /** 提示下拉状态 */
    private static final int STATE_PULL = 1;
    /** 提示释放状态 */
    private static final int STATE_RELEASE = 2;
    /** 刷新状态 */
    private static final int STATE_REFRESHING = 3;

    /** 刷新回调接口 */
    private OnRefreshListener refreshListener;
    /** 加载更多回调接口 */
    private OnLoadListener loadListener;
    /** ListView手指按下时Y的坐标 */
    private int startY;
    /** 当前的状态 */
    private int state;
    /** 是否正在加载 */
    private boolean isLoadingMore;
    /**
     * When false, tryLoadMore never starts a load; setLoadEnable(false) also removes the footer.
     */
    private boolean loadEnable = true;

    /** 标识拖动的偏移量 */
    private static final int PULL_OFFSET = 20;

    /** LayoutInflater对象 */
    private LayoutInflater inflater;

    private View headerView;
    private View footerView;
    /** 提示，比如下拉刷新，松开刷新等 */
    private TextView tipText;
    /** 最后更新于... */
    private TextView lastUpdateText;
    private ImageView arrowImage;
    private ProgressBar refreshingProgress;
    /** 加载none更多 */
    private TextView noDataText;
    /** 加载已全部完毕 */
    private TextView loadFullText;
    /** 加载更多 */
    private TextView moreText;
    private ProgressBar loadingProgress;
    /** 箭头动画 */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /** 头部的实际高度 */
    private int headerHeight;
    /** ListView顶部上下Padding的值 */
    private int headerPaddingTop;
    /** 第一个子View */
    private int firstVisibleItem;
    private int scrollState;
    private boolean isPulling;
    /**
     * Set by setResultSize when a page comes back short or empty, and cleared in this class only
     * by a full page; while true, tryLoadMore never calls the load listener.
     */
    public boolean noMoreData;
    /** 每页的个数 */
    private int pageSize = 10;

    private String TAG = "AutoListView";

    public AutoListView(Context context) {
        super(context);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Only sets the flag; a footer removed by setLoadEnable(false) is not added back here.
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        loadEnable = true;
        this.loadListener = loadListener;
    }

    public boolean isLoadEnable() {
        return loadEnable;
    }

    /**
     * Removes the footer when false is passed; keeps it in the list once when true is passed.
     */
    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
        this.removeFooterView(footerView);
        if (loadEnable) {
            this.addFooterView(footerView);
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private void initView(Context context) {
        // Both arrow rotations last 100 ms and keep their end angle through fillAfter; flipUp
        // turns the arrow from 0 to -180 degrees and flipDown turns it back.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
        noDataText = (TextView) footerView.findViewById(R.id.noData);
        moreText = (TextView) footerView.findViewById(R.id.more);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);

        headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.arrow);

        tipText = (TextView) headerView.findViewById(R.id.tip);
        lastUpdateText = (TextView) headerView.findViewById(R.id.lastUpdate);
        refreshingProgress = (ProgressBar) headerView.findViewById(R.id.refreshing);
        // The original top padding is saved before it is made negative, so the refreshing state
        // can restore it.
        headerPaddingTop = headerView.getPaddingTop();
        // The header has not been laid out yet, so it is measured by hand to learn its height;
        // without this, getMeasuredHeight would give 0 and the header would not be hidden.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        addHeaderView(headerView);
        addFooterView(footerView);
        // The footer stays in the list but GONE until notifyLoad shows it.
        footerView.setVisibility(View.GONE);
        setOnScrollListener(this);
    }

    public void notifyRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh2();
        }
    }

    public void notifyLoad() {
        if (this.loadListener != null) {
            // The footer is shown before the callback so the loading row is visible while the page
            // is fetched; loadComplete hides it again.
            footerView.setVisibility(View.VISIBLE);
            this.loadListener.onLoad2();
        }
    }

    public void finishRefresh(String time) {
        // The label is built from CommonUtils.currentDateTime() at the time of this call;
        // returning to STATE_NORMAL then hides the header.
        lastUpdateText
                .setText(getContext().getString(R.string.lastUpdateTime, CommonUtils.currentDateTime()));
        state = STATE_NORMAL;
        updateHeaderState();
    }

    /**
     * 调用此方法表示下拉刷新完毕 注：必须调用此方法
     */
    public void refreshComplete() {
        finishRefresh(CommonUtils.currentDateTime());
    }

    /**
     * 调用此方法表示加载完毕 注：必须调用此方法
     */
    public void loadComplete() {
        isLoadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        tryLoadMore(view, scrollState);
    }

    private void tryLoadMore(AbsListView view, int scrollState) {
        // Checked only when scrolling comes to rest; the footer's position equalling the last
        // visible position means the footer row is on screen.
        if (isLoadEnable() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            try {
                if (!isLoadingMore && view.getLastVisiblePosition() == view.getPositionForView(footerView)) {
                    if (!noMoreData && state != STATE_REFRESHING && loadListener != null) {
                        // Set before the callback so further idle events cannot start a second
                        // load until loadComplete clears it; a running refresh also blocks
                        // loading.
                        isLoadingMore = true;
                        notifyLoad();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A pull can start only when the first item, the header, is at the top; startY is the
            // reference for every later move.
            if (firstVisibleItem == 0) {
                isPulling = true;
                startY = (int) ev.getY();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            Logger.info(TAG, "ACTION_MOVE");
            handleTouchMove(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // On release, a pull short of the threshold snaps back to normal, while a
            // release-state pull becomes a refresh and notifies the listener; in the refreshing
            // state nothing changes until refreshComplete.
            if (state == STATE_PULL) {
                state = STATE_NORMAL;
                updateHeaderState();
            } else if (state == STATE_RELEASE) {
                state = STATE_REFRESHING;
                updateHeaderState();
                notifyRefresh();
            }
            isPulling = false;
            break;
        default:
            break;
        }
        // The event is always passed on so normal ListView scrolling still works.
        return super.onTouchEvent(ev);
    }

    private void handleTouchMove(MotionEvent ev) {
        if (!isPulling) {
            return;
        }
        int currentY = (int) ev.getY();
        int offset = currentY - startY;
        // The header starts at padding -headerHeight and slides down by offset. Example with
        // headerHeight 60 and PULL_OFFSET 20, from startY 100: a move to 130 gives offset 30 and
        // enters STATE_PULL. A move to 190 gives offset 90 and padding 30, and since 90 > 80 it
        // enters STATE_RELEASE. Moving back to 150 gives offset 50 and returns to STATE_PULL.
        int paddingTop = offset - headerHeight;

        // No case handles STATE_REFRESHING, so finger moves during a refresh leave the header
        // where it is.
        switch (state) {
        case STATE_NORMAL:
            if (offset > 0) {
                state = STATE_PULL;
                updateHeaderState();
            }
            break;
        case STATE_PULL:
            setHeaderPadding(paddingTop);
            if (offset > headerHeight + PULL_OFFSET) {
                state = STATE_RELEASE;
                updateHeaderState();
            }
            break;
        case STATE_RELEASE:
            // An offset of exactly headerHeight + PULL_OFFSET matches neither branch below, so the
            // state stays STATE_RELEASE.
            setHeaderPadding(paddingTop);

            // 拉回到阈值以内时退回下拉状态，拉回到顶部时恢复正常状态
            if (offset > 0 && offset < headerHeight + PULL_OFFSET) {
                state = STATE_PULL;
                updateHeaderState();
            } else if (offset <= 0) {
                state = STATE_NORMAL;
                updateHeaderState();
            }
            break;
        }
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
        headerView.invalidate();
    }

    /**
     * Decides from the size of the page just loaded whether more pages exist. With pageSize 10, a
     * result of 0 shows the no-data text and 7 shows the loaded-all text, and both set noMoreData.
     * A result of 10 shows the loading row and clears it. Sizes above pageSize or below 0 change
     * nothing.
     */
    public void setResultSize(int resultSize) {
        if (resultSize == 0) {
            noMoreData = true;
            ToastView.showToast(getContext(), R.string.load_full);
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);

        } else {
            if (resultSize > 0 && resultSize < pageSize) {
                ToastView.showToast(getContext(), R.string.load_full);
                noMoreData = true;
                loadFullText.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);

            } else if (resultSize == pageSize) {
                noMoreData = false;
                loadFullText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each state sets the header's texts and arrow. STATE_PULL and STATE_RELEASE make arrow, tip
     * and time visible again because STATE_REFRESHING hides them. Only NORMAL and REFRESHING set
     * the padding here; during a drag handleTouchMove sets it.
     */
    private void updateHeaderState() {
        switch (state) {
        case STATE_NORMAL:
            setHeaderPadding(-headerHeight);
            tipText.setText(R.string.pull_to_refresh);
            refreshingProgress.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
            break;
        case STATE_PULL:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            lastUpdateText.setVisibility(View.VISIBLE);
            refreshingProgress.setVisibility(View.GONE);
            tipText.setText(R.string.pull_to_refresh);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipDownAnimation);
            break;
        case STATE_RELEASE:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            lastUpdateText.setVisibility(View.VISIBLE);
            refreshingProgress.setVisibility(View.GONE);
            tipText.setText(R.string.pull_to_refresh);
            tipText.setText(R.string.release_to_refresh);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipUpAnimation);
            break;
        case STATE_REFRESHING:
            setHeaderPadding(headerPaddingTop);
            refreshingProgress.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            lastUpdateText.setVisibility(View.GONE);
            break;
        }

    }

    /**
     * The height spec is EXACTLY for a positive layout height and UNSPECIFIED otherwise, so a
     * wrap-content header reports its natural height; missing layout params default to fill-parent
     * width and wrap-content height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * 加载更多的回调接口
     */
    public interface OnLoadListener {
        void onLoad2();
    }

    /**
     * 刷新的回调接口
     */
    public interface OnRefreshListener {
        void onRefresh2();
    }
}
