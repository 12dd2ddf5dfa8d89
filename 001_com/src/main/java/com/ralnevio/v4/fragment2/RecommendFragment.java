/*
 * Shows a staggered grid built from four HomeConfig lists. On view creation it either shows the
 * cached page right away, when AppConfig.recommendPageData is non-empty, or requests the page, and
 * RecommendPageCallback then fills the lists, binds the adapter and shows either the content or
 * the error panel. onCreate sets a login listener and starts auto-login; login code 2 leads to
 * notification and coin fetches, whose listeners set loaded and drive CoinUpdateHandler's coin
 * animation. The reload button and onDestroy both clear the cached page data, so the next load
 * requests it again.
 */
package com.ralnevio.v4.fragment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.privetix.android.lib.mvp.entity.RecommendCoinGameInfo;
import com.privetix.android.lib.mvp.entity.RecommendFocusInfo;
import com.privetix.android.lib.mvp.entity.RecommendGridInfo;
import com.privetix.android.lib.mvp.entity.RecommendImgAdInfo;
import com.ralnevio.v4.adapter2.RecommendPageAdapter;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.HomeConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.UserInfoUtils;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.List;

public class RecommendFragment extends Fragment implements View.OnClickListener {
	String TAG = "Fragment0";
	private List<RecommendGridInfo> gameList;
	private List<RecommendCoinGameInfo> bannerList;
	private List<RecommendFocusInfo> hotList;
	private List<RecommendImgAdInfo> newsList;
	private View contentView;
	private StaggeredGridView gridView;
	private RecommendPageAdapter adapter;
	private RelativeLayout errorLayout;
	private RelativeLayout loadingInfoLayout;
    private RelativeLayout contentLayout;
	private Button reloadButton;
	private View loadingLayout;
    /**
     * Public because CoinUpdateHandler animates it; it is also rewritten in onResume once loaded
     * is set.
     */
    public TextView coinText;
    private boolean paused = false;
	/**
	 * Set to true once by LoadFinishedListener and never reset here; it gates the first animation
	 * post and the onResume text refresh.
	 */
	boolean loaded = false;
	Handler handler;
	private int retryCount=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerListeners();
	}

    @SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		contentView = inflater.inflate(R.layout.fragment_recommend_mvp, container, false);
		// The handler outlives view recreation, so a message 100 that is still pending stays on
		// the same handler.
		if (handler == null) {
            handler = new CoinUpdateHandler(this);
		}
		initViews();
		// Starts in the loading state: content hidden, loading layout shown with its info panel
		// rather than the error panel.
		setContentVisible(false);
		setErrorVisible(false);

		loadRecommendPage();

		return contentView;
	}

	private void initViews() {
		gridView = (StaggeredGridView) contentView
				.findViewById(R.id.ptr_staggereGridView_base);
        contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_recommemd_fragment_content);
		loadingLayout = contentView.findViewById(R.id.loading_layout);
		loadingInfoLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_data_loading_info);
		errorLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) contentView.findViewById(R.id.btn_data_reload);
		coinText = (TextView) contentView.findViewById(R.id.tv_my_coin);
		// Screens narrower than 500 pixels get 15 sp coin text.
		if (CommonUtils.getScreenWidth(getActivity()) < 500) {
			coinText.setTextSize(15.0f);
			coinText.setTextSize(15.0f);
		}
		reloadButton.setOnClickListener(this);

	}

	/**
	 * Builds a new adapter from the current lists, so loadCachedData must run first or the lists
	 * are still null.
	 */
	final void bindAdapter() {
		adapter = new RecommendPageAdapter(gameList, bannerList, hotList,
				newsList, getActivity());
		gridView.setAdapter(adapter);
	}

	private void loadRecommendPage() {
        // recommendPageData is set by RecommendPageCallback on success and reset to empty on destroy and
        // on reload. Non-empty means the cached HomeConfig data is shown without a request.
        if (!"".equals(AppConfig.recommendPageData)) {
            loadCachedData();
            bindAdapter();
            setContentVisible(true);
        } else {
            Logger.info(TAG, "getRecommendPageDat()");
            HttpGetUtil.getInstance().getWithCallback("http://m.portal.example/apps/index_ver-a1.0.0.html",
                    new RecommendPageCallback(this));
        }
	}

	final void setContentVisible(boolean visibility) {
		if (visibility) {
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
            contentLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void setErrorVisible(boolean visibility) {
		if (visibility) {
			errorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The lists come from the HomeConfig singleton; recommendPageData itself is not parsed here.
	 */
	protected void loadCachedData() {
		hotList = HomeConfig.getInstance().getFocusItems();
		bannerList = HomeConfig.getInstance().getQuickItems();
		newsList = HomeConfig.getInstance().getProductItems();
		gameList = HomeConfig.getInstance().getRecommendItems();
	}

	@Override
	public void onDestroyView() {
		Logger.info(TAG, "onDestroyView()");
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		Logger.info(TAG, "onResume()");
		super.onResume();
		if (AppConfig.userExtraInfo != null) {
			// The text is written only when loaded is true; before the first load completes, this
			// branch writes nothing, whatever the point value.
			if (!("0".equals(AppConfig.userExtraInfo.point)) && !loaded) {
				if (((MvpActivity) getActivity()).viewPager.getCurrentItem() == 0) {
					;
				}
			} else {
				if (loaded) {
                    coinText.setText(getString(R.string.myzone_coin)
                            + CommonUtils
                            .formatNumberString(AppConfig.userExtraInfo.point));
                }
			}
			// Fetches coins again on every resume; LoadFinishedListener ignores results after the
			// first.
			registerZoneListener();
		} else {
            // With no coin info yet, starts a fetch with a null listener, so its result does not
            // reach this fragment directly.
            UserInfoUtils.getInstance().fetchMoney(getActivity(), null);
		}
		paused = false;
	}

    @Override
	public void onPause() {
		Logger.info(TAG, "onPause()");
		super.onPause();
		paused = true;
	}

	@Override
	public void onDestroy() {
		Logger.info(TAG, "onDestroy()");
		// Clearing the cache makes the next instance request the page instead of reusing stale
		// data.
		AppConfig.recommendPageData = "";
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_data_reload) {
			// Emptying the cache first forces loadRecommendPage onto its request path.
			AppConfig.recommendPageData = "";
			setContentVisible(false);
			setErrorVisible(false);
			loadRecommendPage();
		}
	}

	private void registerListeners() {
		// The listener is set before autoLogin starts, so a login result delivered by that call
		// reaches ExchangeStatusListener.
		UserInfoUtils.getInstance().setLoginListener(
				new ExchangeStatusListener(this));
		UserInfoUtils.getInstance()
				.autoLogin(getActivity());

	}

    /**
     * Each call creates a new ExchangeRewardListener for a fresh notification fetch.
     */
    final void registerExchangeListener() {
        UserInfoUtils.getInstance().fetchNotifications(
                new ExchangeRewardListener(this));
    }

    protected void registerZoneListener() {
        UserInfoUtils.getInstance().setCoinListenerAndFetch(
                new LoadFinishedListener(this));
    }

}
