/*
 * Shows a pull-to-refresh, one-column grid of star entries loaded as JSON from a URL built from
 * the tabInfo argument. DataLoader replies reach StarLoadCallback, which calls handleResponse.
 * handleResponse parses the user array into starList, then either requests notify data or binds
 * the adapter and hides the loading view. The state field, shared with the refresh and scroll
 * listeners, names the running load: 3 first or retry, 1 pull-down, 0 pull-up, and 4 set by the
 * load callback after a reply. An hour hidden marks the list for reload.
 */
package com.ralnevio.v4.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.StarInfo;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.StarBaseAdapter;
import com.ralnevio.v4.adapter.StarListAdapter;
import com.ralnevio.v4.ads.YoudaoAdManager;
import com.ralnevio.v4.listener.ScrollToTopTouchListener;
import com.ralnevio.v4.source.SourceHelper;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.http.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarFragment extends TrackedFragment implements View.OnClickListener{

    private static final String TAG="StarFragment";
    protected StaggeredGridView gridView;

    private View rootView;
    private RelativeLayout loadingLayout;
    ImageView loadingImage;
    private RelativeLayout errorLayout;
    private Button retryButton;
    PullToRefreshStaggeredGridView refreshLayout;

    protected DataLoader loader;
    protected String url;
    /**
     * Only state 3 lets showLoading change views, and setUserVisibleHint reloads only from state
     * 4.
     */
    public int state;
    protected StarBaseAdapter adapter = null;
    /**
     * Created only when arguments exist, yet onCreateView reads its size, so the fragment must be
     * given a tabInfo argument.
     */
    protected VideoStore<StarInfo> starList;

    private Timer hideTimer;
    /**
     * Set from the timer's thread; read and cleared on the main thread when the fragment becomes
     * visible.
     */
    private boolean pendingReload;
    private SourceHelper sourceHelper;

    TabInfo tabInfo;
    /**
     * cachedContent is nulled when that text fails to parse, so onFailure stops treating the cache
     * as usable; lastContent keeps the text read.
     */
    String cachedContent, lastContent;
    private Parcelable scrollState;
    public BroadcastReceiver loginReceiver = new LoginReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bd = getArguments();
        if(bd!=null){
            tabInfo = bd.getParcelable("tabInfo");
            // Everything before the last "appver" is kept and the app version with page 1 is
            // appended, e.g. "list_appver-a1_page-3.html" with version 2.0 becomes
            // "list_appver-a2.0_page-1.html"; the URL must contain "appver", or substring throws.
            url = tabInfo.url.substring(0, tabInfo.url.lastIndexOf("appver"));
            url += ("appver-a" + DeviceUtils.getAppVersion(getActivity()) + "_page-1.html");
            starList = new VideoStore<StarInfo>();
            loader = new DataLoader(url);
            loader.setResponseListener(loadListener);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_ACTION");
        getActivity().registerReceiver(loginReceiver, filter);
        if(tabInfo == null){
            pageName = getResources().getString(R.string.frag_name_star);
        }else {
            pageName = tabInfo.name;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YoudaoAdManager.getInstance().destroyStar();
        getActivity().unregisterReceiver(loginReceiver);
        if (hideTimer != null) {
            hideTimer.cancel();
        }

    }

    /**
     * Show the error view.
     */
    final void showError() {
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only state 3, the full-screen load, switches between the spinner view and the grid, hiding
     * the error view either way. In any other state the call does nothing, so a pull-down refresh
     * in state 1 never blanks the grid.
     */
    protected void showLoading(boolean show) {
        switch (state) {
            case 3:
                if (show) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    CommonUtils.setAnimationEnabled(loadingImage, show);
                    refreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    CommonUtils.setAnimationEnabled(loadingImage, show);
                    refreshLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Looks up and wires the views: retry clicks go to onClick, pulls go to StarRefreshListener,
     * and grid touches drive the scroll-to-top button. It must run before showLoading or
     * showError, which use these views.
     */
    protected void initViews(View view) {
        refreshLayout = (PullToRefreshStaggeredGridView) view
                .findViewById(R.id.ptr_staggereGridView_base);
        gridView = refreshLayout.getRefreshableView();

        loadingLayout = (RelativeLayout) view.findViewById(R.id.network_loading);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loading_image);
        errorLayout = (RelativeLayout) view.findViewById(R.id.network_load_error);
        retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        gridView.setColumnCount(1);
        int margin = getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);
        gridView.setItemMargin(margin);
        gridView.setPadding(margin, 0, margin, 0);

        gridView.setSelector(getResources().getDrawable(android.R.color.transparent));
        refreshLayout.setFilterTouchEvents(true);
        refreshLayout.setOnRefreshListener(new StarRefreshListener(this));

        ImageButton gotoTopButton = (ImageButton) view.findViewById(R.id.ibtn_scroll_to_top);
        gridView.setOnTouchListener(new ScrollToTopTouchListener(getActivity(), gotoTopButton, gridView));
    }

    /**
     * When starList already holds data from an earlier view, the existing adapter is rebound,
     * wrapped by YoudaoAdManager when AppConfig.useYoudao is set, without a new request. Otherwise
     * a first load starts in state 3 behind the loading view. setupAdapter then creates an adapter
     * only if the grid still has none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_base, container, false);

        initViews(rootView);
        if (starList.size() > 0) {
            if (AppConfig.useYoudao) {
                gridView.setAdapter(YoudaoAdManager.getInstance().createStarAdapter(getActivity(), adapter, 5));
                YoudaoAdManager.getInstance().refreshStar(getActivity());
            } else {
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            state = 3;
            showLoading(true);
            loader.load();
        }
        setupAdapter();
        return rootView;
    }

    /**
     * When getWallConfigured() is true, the notify request is sent again on each resume; otherwise
     * the adapter, if one exists, only redraws.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        if (PrivetixApplication.getWallConfigured()) {
            requestNotify();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    /**
     * Becoming visible cancels the timer and, if it fired and the last load had finished (state
     * 4), reloads in state 1; pendingReload stays set until that happens. Becoming hidden
     * schedules the flag after 1000 * 60 * 60 = 3,600,000 ms, one hour, using a new Timer because
     * a cancelled one cannot schedule again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logger.info(TAG, "setUserVisibleHint visible");
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            if (pendingReload && state == 4) {
                if (starList != null) {
                    state = 1;
                    showLoading(true);
                    loader.load();
                }
                pendingReload = false;
            }

        } else {
            Logger.info(TAG, "setUserVisibleHint invisible");
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            hideTimer = new Timer();
            hideTimer.schedule(new ReloadTimerTask(), (long) (1000 * 60 * 60));
        }
    }

    /**
     * Retry repeats the first load in state 3, so showLoading swaps the error view for the
     * spinner.
     */
    @Override
    public void onClick(View v) {
        if (v == retryButton) {
            state = 3;
            showLoading(true);
            loader.load();
        }
    }

    protected DataLoader.ResponseListener loadListener = new StarLoadCallback(this);

    /**
     * Parse Star relative data
     */
    private ArrayList<StarInfo> parseStars(JSONArray users) {
        // Returns one StarInfo per element, or null for a null or empty array; a JSONException
        // during the loop drops any elements already parsed and also returns null.
        try {
            if (users != null && users.length() > 0) {
                ArrayList<StarInfo> apps = new ArrayList<StarInfo>(
                        users.length());
                for (int i = 0; i < users.length(); i++) {
                    JSONObject jsonObject = (JSONObject) users.get(i);
                    StarInfo StarInfo = new StarInfo(jsonObject);
                    apps.add(StarInfo);
                }
                return apps;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The adapter is given starList and the loader, and its scroll listener saves and restores the
     * grid position during pull-up loads.
     */
    final void setupAdapter() {
        if (gridView.getAdapter() == null) {
            adapter = new StarListAdapter(getActivity(), starList, loader);
            adapter.setScrollStateListener(new StarScrollListener(this));

            if (AppConfig.useYoudao) {
                gridView.setAdapter(YoudaoAdManager.getInstance().createStarAdapter(getActivity(), adapter, 5));
                YoudaoAdManager.getInstance().refreshStar(getActivity());
            } else {
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * handle response data
     */
    protected void handleResponse(String content) {
        // A non-empty parse clears starList first in state 1 (with a success toast) or state 3,
        // and appends in other states such as pull-up. After any non-empty user array, the notify
        // request or the adapter bind follows. An empty or missing array shows the error in state
        // 3, a failure toast in state 1, and a no-more-data toast in state 0. Malformed JSON nulls
        // cachedContent if this was that text, and shows the error in state 3.
        try {
            JSONObject obj = new JSONObject(content);
            JSONArray users = obj.isNull("user") ? null : obj
                    .getJSONArray("user");
            if (users != null && users.length() > 0) {
                ArrayList<StarInfo> apps = parseStars(users);
                if (apps != null && apps.size() > 0) {
                    if (state == 1) {
                        starList.clear();
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.refresh_success),
                                Toast.LENGTH_SHORT).show();
                    } else if (state == 3) {
                        starList.clear();
                    }
                    starList.addAll(apps);
                }
                if (PrivetixApplication.getWallConfigured()) {
                    requestNotify();
                } else {
                    setupAdapter();
                    showLoading(false);
                }
            } else {
                if (state == 3) {
                    showError();
                } else if (state == 1) {
                    showLoading(false);
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.refresh_fail),
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Toast.makeText(getActivity(), getString(R.string.loading_no_more_data),
                            Toast.LENGTH_SHORT).show();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (TextUtils.equals(content, cachedContent)) {
                cachedContent = null;
            }
            if (state == 3) {
                showError();
            }
        }
    }

    /**
     * Joins each star id with a trailing comma, e.g. ids 12 and 40 give "12,40,", and sends them
     * with the current user's bid; IdolsResponseHandler handles the reply. It reads
     * PrivetixApplication.currentUserInfo, which must be set.
     */
    private void requestNotify() {
        StringBuilder sb = new StringBuilder();
        final String URL;
        for (int i = 0; i < starList.size(); i++) {
            sb.append(starList.get(i).getId()).append(",");
        }
        URL = "http://notify.example/bus/notify/getNotify.php?bid="
                + PrivetixApplication.currentUserInfo.bid + "&rbid=" + sb.toString()
                + "&nomsg=1";
        HttpUtils.get(URL, null, new IdolsResponseHandler(this));
    }

    /**
     * Runs on the Timer's own thread and only sets the flag; the reload waits for the next visible
     * hint on the main thread.
     */
    private class ReloadTimerTask extends TimerTask {
        @Override
        public void run() {
            pendingReload = true;
        }
    }

    /**
     * Replays the last saved reply through handleResponse as if it were fresh; any runtime
     * exception also nulls cachedContent, so onFailure falls through to its error handling.
     */
    final void loadCachedContent() {
        cachedContent = readPref(getActivity(), "FETCHED_CONTENT_IN_STARFRAGMENT");
        lastContent = cachedContent;
        if (!TextUtils.isEmpty(cachedContent)) {
            try {
                handleResponse(cachedContent);
            } catch (Exception e) {
                e.printStackTrace();
                cachedContent = null;
            }
        }
    }

    /**
     * StarScrollListener calls these only in state 0; restoring before any save passes a null
     * state.
     */
    public void saveScrollState() {
        scrollState = gridView.onSaveInstanceState();
    }

    public void restoreScrollState() {
        gridView.onRestoreInstanceState(scrollState);
    }
}
