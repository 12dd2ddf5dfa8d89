/*
 * Builds one feed for a StaggeredGridView from four lists. Up to three full-width header rows come
 * first: a banner, an image-ad grid and a coin-game icon strip. One row per mission follows.
 * getItemViewType works out each position's type from which header lists are non-empty, and
 * getView inflates or reuses the matching layout for it. Mission rows find their list index by
 * subtracting a first-mission position stored in the shared AppConfig fields. Taps are routed in
 * onClick by view id or by the class of the view's tag. The context must be an Activity and the
 * parent a StaggeredGridView.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.GameDetailActivity;
import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.privetix.android.lib.mvp.entity.RecommendCoinGameInfo;
import com.privetix.android.lib.mvp.entity.RecommendFocusInfo;
import com.privetix.android.lib.mvp.entity.RecommendGridInfo;
import com.privetix.android.lib.mvp.entity.RecommendImgAdInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.HomeConfig;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;
import com.makeramen.RoundedImageView;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.List;

public class RecommendPageAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * A null mission list makes getCount return 0, even when the header lists have data.
	 */
	private List<RecommendGridInfo> missions;
	/**
	 * Each non-null entry becomes one icon in the coin-game row.
	 */
	private List<RecommendCoinGameInfo> apps;
	/**
	 * The ad grid draws only the first three entries.
	 */
	private List<RecommendImgAdInfo> recommendations;
	/**
	 * The banner row exists only at position 0, so only the first entry is drawn.
	 */
	private List<RecommendFocusInfo> banners;

	private LayoutInflater inflater;

	private Context context;

	private String TAG = "RecommendPageAdapter";

	public RecommendPageAdapter(List<RecommendGridInfo> missions,
			List<RecommendCoinGameInfo> apps, List<RecommendFocusInfo> banners,
			List<RecommendImgAdInfo> recommendations, Context context) {
		this.missions = missions;
		this.apps = apps;
		this.banners = banners;
		this.recommendations = recommendations;
		this.context = context;
		inflater = ((Activity) context).getLayoutInflater();

	}

	@Override
	public int getCount() {
		Logger.info(TAG, "getCount()" + (missions == null ? 0 : missions.size() + headerCount()));

		// One slot is reserved for each non-empty header section on top of the missions. For
		// example, 5 missions with all three sections give 8 rows. A null mission list gives 0.
		return missions == null ? 0 : missions.size() + headerCount();
	}

	@Override
	public Object getItem(int position) {
		Logger.info(TAG, "getItem()");

		// Returns the position itself, boxed, not a list entry.
		return position;
	}

	// 0: banner, 1: image ad grid, 2: coin games, 3: mission
	@Override
	public int getItemViewType(int position) {
		Logger.info(TAG, "getItemViewType()");
		// Position 0 takes the first non-empty section in the order banners, image ads, coin
		// games. Positions 1 and 2 take the next non-empty sections in that order. Positions
		// after the last non-empty section are missions.
		int type = 3;
		if (position == 0) {
			if (null != banners && banners.size() > 0) {
				type = 0;
			} else {
				if (null != recommendations && recommendations.size() > 0) {
					type = 1;
				} else if (null != apps && apps.size() > 0) {
					type = 2;
				} else {
					type = 3;
				}
			}
		} else if (position == 1) {
			// Example: with banners and apps but no image ads, headerCount is 2, so position 1 is
			// the coin-game row. With only banners, headerCount is 1 and position 1 is the first
			// mission.
			if (hasItems(banners) && hasItems(recommendations)) {
				type = 1;
			} else if (headerCount() >= 2) {
				type = 2;
			} else {
				type = 3;
			}
		} else if (position == 2) {
			// When all three sections exist, the coin-game row is third. Otherwise it has already
			// appeared and position 2 is a mission.
			if (headerCount() == 3) {
				type = 2;
			} else {
				type = 3;
			}

		} else {
			type = 3;
		}
		return type;
	}

	private boolean hasItems(List<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * Ranges from 0 to 3. getCount adds it to the mission count, and getItemViewType uses it to
	 * place the coin-game row.
	 */
	private int headerCount() {
		return (hasItems(banners) ? 1 : 0) + (hasItems(recommendations) ? 1 : 0)
				+ (hasItems(apps) ? 1 : 0);
	}

	@Override
	public int getViewTypeCount() {
		Logger.info(TAG, "getViewTypeCount()");
		// Must match the four types returned by getItemViewType. Recycled views are handed back
		// per type, which is what makes the getTag casts in getView line up with the right holder
		// class.
		return 4;
	}

	@Override
	public long getItemId(int position) {
		Logger.info(TAG, "getItemId()");
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Logger.info(TAG, "getView()");

		int type = getItemViewType(position);
		Logger.info(TAG, type + "");
		switch (type) {
		case 0:
			ImageView bannerAdImg = null;
			if (view == null) {

				view = inflater.inflate(R.layout.item_img_banner_ad, null);
				bannerAdImg = (ImageView) view
						.findViewById(R.id.iv_banner_img_ad);

				int screenWidth = CommonUtils
						.getScreenWidth((Activity) context);
				// The banner is full screen width and a quarter as high, e.g. 1080 wide gives
				// 1080×270. This is set only at inflation.
				bannerAdImg.setLayoutParams(new RelativeLayout.LayoutParams(
						screenWidth, screenWidth / 4));

				view.setTag(bannerAdImg);

			} else {
				bannerAdImg = (ImageView) view.getTag();
			}
			// Only position 0 is a banner, so this always reads the first banner.
			String url = banners.get(position).getPic();
			Logger.info(TAG, url);
			ImageLoader.getInstance().displayImage(url, bannerAdImg,
					AppConfig.imageOptions);

			// Spanning every column makes header rows fill the grid width.
			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
			// The cast needs the parent to be a StaggeredGridView.
			lp.span = ((StaggeredGridView) viewGroup).getColumnCount();
			view.setLayoutParams(lp);
			break;
		case 1:
			ImageGridViewHolder imageGridViewHolder;
			if (view == null) {
				imageGridViewHolder = new ImageGridViewHolder();
				view = inflater.inflate(R.layout.item_image_ad_grid, null);
				imageGridViewHolder.gridLayout = (LinearLayout) view
						.findViewById(R.id.ll_recommend_part2);
				imageGridViewHolder.image1 = (ImageView) view
						.findViewById(R.id.iv_recommend_part2_item1);
				imageGridViewHolder.image2 = (ImageView) view
						.findViewById(R.id.iv_recommend_part2_item2);
				imageGridViewHolder.image3 = (ImageView) view
						.findViewById(R.id.iv_recommend_part2_item3);

				view.setTag(imageGridViewHolder);
			} else {
				imageGridViewHolder = (ImageGridViewHolder) view.getTag();
			}

			// Each lookup is guarded on its own. With fewer than three ads, the missing get throws
			// IndexOutOfBoundsException, which is swallowed. That URL stays empty and that image
			// gets no new tag or listener.
			String url1 = "";
			try {
				RecommendImgAdInfo info = recommendations.get(0);
				url1 = info.getPic();
				imageGridViewHolder.image1.setTag(info);
				imageGridViewHolder.image1.setOnClickListener(this);
			} catch (Exception e) {

			}
			String url2 = "";
			try {
				RecommendImgAdInfo info = recommendations.get(1);
				url2 = info.getPic();
				imageGridViewHolder.image2.setTag(info);
				imageGridViewHolder.image2.setOnClickListener(this);
			} catch (Exception e) {

			}

			String url3 = "";
			try {
				RecommendImgAdInfo info = recommendations.get(2);
				url3 = info.getPic();
				imageGridViewHolder.image3.setTag(info);
				imageGridViewHolder.image3.setOnClickListener(this);
			} catch (Exception e) {

			}
			int adGridSize = recommendations.size();
			int screenWidth = CommonUtils.getScreenWidth((Activity) context);
			if (adGridSize != 0) {
				// One ad gets a 2:1 block (1080 → 540 high) and two ads get a 4:1 block (1080 →
				// 270). With three or more ads the first three are shown and the layout params
				// already on the view are kept.
				if (adGridSize == 1) {
					ImageLoader.getInstance().displayImage(url1,
							imageGridViewHolder.image1, AppConfig.imageOptions);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							screenWidth, screenWidth / 2);
					imageGridViewHolder.gridLayout.setLayoutParams(layoutParams);
					imageGridViewHolder.image2.setVisibility(View.GONE);
					imageGridViewHolder.image3.setVisibility(View.GONE);
				} else if (adGridSize == 2) {
					ImageLoader.getInstance().displayImage(url1,
							imageGridViewHolder.image1, AppConfig.imageOptions);
					ImageLoader.getInstance().displayImage(url2,
							imageGridViewHolder.image2, AppConfig.imageOptions);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							screenWidth, screenWidth / 4);
					imageGridViewHolder.gridLayout.setLayoutParams(layoutParams);
					imageGridViewHolder.image2.setVisibility(View.VISIBLE);
					imageGridViewHolder.image3.setVisibility(View.GONE);
				} else if (adGridSize >= 3) {
					imageGridViewHolder.image2.setVisibility(View.VISIBLE);
					imageGridViewHolder.image3.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(url1,
							imageGridViewHolder.image1, AppConfig.imageOptions);
					ImageLoader.getInstance().displayImage(url2,
							imageGridViewHolder.image2, AppConfig.imageOptions);
					ImageLoader.getInstance().displayImage(url3,
							imageGridViewHolder.image3, AppConfig.imageOptions);
				}
				// This sits inside the size check, but type 1 is chosen only for a non-empty ad
				// list, so the full-width span is applied each time.
				StaggeredGridView.LayoutParams lp_image_grid_view = new StaggeredGridView.LayoutParams(
						-2);
				lp_image_grid_view.span = ((StaggeredGridView) viewGroup)
						.getColumnCount();
				view.setLayoutParams(lp_image_grid_view);
			}
			break;
		case 2:
			CoinGameViewHolder coinGameViewHolder;
			if (view == null) {
				coinGameViewHolder = new CoinGameViewHolder();
				view = inflater.inflate(R.layout.item_coin_games, null);

				coinGameViewHolder.coinGameText = (TextView) view
						.findViewById(R.id.tv_recommend_coin_game);
				coinGameViewHolder.moreText = (TextView) view
						.findViewById(R.id.tv_recommend_coin_game_more);
				coinGameViewHolder.appList = (LinearLayout) view
						.findViewById(R.id.ll_recommend_app_list);
				// Icons are added only when the row is first inflated. A recycled coin-game row
				// keeps the icons built from apps at that moment.
				coinGameViewHolder.appList.removeAllViews();

				addAppIcons(coinGameViewHolder.appList);
				view.setTag(coinGameViewHolder);
			} else {
				coinGameViewHolder = (CoinGameViewHolder) view.getTag();
			}
			// The section title is re-read from the HomeConfig singleton on every bind.
			coinGameViewHolder.coinGameText.setText(HomeConfig.getInstance()
					.getQuickTitle());

			coinGameViewHolder.moreText.setText(context.getResources()
					.getString(R.string.coin_game_more));
			// The "more" text carries no data tag; onClick recognises it by its id instead.
			coinGameViewHolder.moreText.setOnClickListener(this);

			StaggeredGridView.LayoutParams lp_coin_game = new StaggeredGridView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
			lp_coin_game.span = ((StaggeredGridView) viewGroup).getColumnCount();
			view.setLayoutParams(lp_coin_game);
			break;
		case 3:
			// remember the position of the first mission row once
			if (AppConfig.retryTimes == 0 && !AppConfig.isSyncing) {
				AppConfig.isSyncing = true;
				// Later mission rows subtract this stored value from their position. For example,
				// if the first mission drawn is position 3, position 3 maps to missions index 0
				// and position 7 to index 4. The value lives in AppConfig, not in this adapter.
				AppConfig.retryTimes = position;

			}
			Logger.info(TAG, "firstPosition:" + AppConfig.retryTimes);
			Logger.info(TAG,
					"position-firstPosition:" + (position - AppConfig.retryTimes));
			MissionViewHolder missionViewHolder;
			if (view == null) {
				missionViewHolder = new MissionViewHolder();
				view = inflater.inflate(R.layout.item_coin_mission, null);
				missionViewHolder.icon = (RoundedImageView) view
						.findViewById(R.id.iv_coin_mission_item);
				missionViewHolder.coinNumber = (TextView) view
						.findViewById(R.id.tv_adward_coin_number);
				missionViewHolder.title = (TextView) view
						.findViewById(R.id.tv_mission_title);
				missionViewHolder.count = (TextView) view
						.findViewById(R.id.tv_mission_count);
				missionViewHolder.detail = (TextView) view
						.findViewById(R.id.tv_adward_detail);

				view.setTag(missionViewHolder);
			} else {
				missionViewHolder = (MissionViewHolder) view.getTag();

			}

			int screenWidth_2 = CommonUtils
					.getScreenWidth((Activity) context);
			// The icon is half the screen wide and a quarter high, e.g. 1080 gives 540×270.
			int newWid = screenWidth_2 / 2;
			RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(
					newWid, newWid * 1 / 2);

			// Screens narrower than 500 px cap the title at 5 ems.
			if (screenWidth_2 < 500) {
				missionViewHolder.title.setMaxEms(5);
			}

			missionViewHolder.icon.setLayoutParams(layoutParams_2);
			// Tags are cleared first so onClick ignores these views unless the binding below
			// succeeds.
			missionViewHolder.icon.setTag(null);
			missionViewHolder.title.setTag(null);
			missionViewHolder.coinNumber.setTag(null);

			// An index outside the mission list throws here and is only logged. The row then keeps
			// the picture and text the recycled view showed before, but no mission tag.
			try {
				RecommendGridInfo recommendGridInfo = missions
						.get(position - AppConfig.retryTimes);

				if (recommendGridInfo != null) {
					String url_ = missions.get(position - AppConfig.retryTimes)
							.getPic();
					ImageLoader.getInstance().displayImage(url_,
							missionViewHolder.icon, AppConfig.imageOptions);

					// The title is split at its first "(". The part before it becomes the title
					// and the rest becomes the count, e.g. "Task(2/5)" gives "Task" and "(2/5)". A
					// title with no "(" is shown whole with an empty count.
					String title = recommendGridInfo.getTitle();
					int paren = title.indexOf("(");
					String t = paren < 0 ? title : title.substring(0, paren);
					String c = paren < 0 ? "" : title.substring(paren, title.length());
					missionViewHolder.title.setText(t);
					missionViewHolder.count.setText(c);
					missionViewHolder.coinNumber.setText(recommendGridInfo
							.getAwards());
					missionViewHolder.icon.setTag(recommendGridInfo);
					missionViewHolder.title.setTag(recommendGridInfo);
					missionViewHolder.coinNumber.setTag(recommendGridInfo);

					// Only whether the points bonus is null matters here. A bonus hides the coin
					// count and its detail label, and no bonus shows them again on a recycled
					// view.
					if (recommendGridInfo.getPointsBonus() != null) {
						missionViewHolder.coinNumber.setVisibility(View.INVISIBLE);
						missionViewHolder.detail.setVisibility(View.INVISIBLE);
					} else {
						missionViewHolder.coinNumber.setVisibility(View.VISIBLE);
						missionViewHolder.detail.setVisibility(View.VISIBLE);
					}

					// Clicks on icon, title or coin count reach onClick with the RecommendGridInfo
					// tag.
					missionViewHolder.icon.setOnClickListener(this);
					missionViewHolder.title.setOnClickListener(this);
					missionViewHolder.coinNumber.setOnClickListener(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}

		return view;
	}

	/**
	 * Appends one item_app view per non-null app to the given group, tagging both icon and name
	 * with the app so a tap opens its detail page. It does not clear the group itself; getView
	 * clears it before calling.
	 */
	public void addAppIcons(ViewGroup appList) {
		if (apps != null) {
			for (int i = 0; i < apps.size(); i++) {
				RecommendCoinGameInfo app = apps.get(i);
				if (app != null) {
					View item = inflater.inflate(R.layout.item_app, null);
					ImageView icon = (ImageView) item
							.findViewById(R.id.iv_app_icon);
					TextView name = (TextView) item
							.findViewById(R.id.tv_app_name);
					icon.setTag(app);
					name.setTag(app);
					String url = app.getIcon();
					Logger.info(TAG, url);
					ImageLoader.getInstance().displayImage(url, icon,
							AppConfig.imageOptions);

					name.setText(app.getAppName());
					icon.setOnClickListener(this);
					name.setOnClickListener(this);
					appList.addView(item);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {

		// The "more" text is matched by id before tags are checked; it switches the activity's
		// pager to page 1.
		if (view.getId() == R.id.tv_recommend_coin_game_more) {
			if (context instanceof MvpActivity) {
				((MvpActivity) context).viewPager.setCurrentItem(1);
			}
		} else {
			Object tag = view.getTag();
			if (tag != null) {
				if (tag instanceof RecommendGridInfo) {
					try {
						RecommendGridInfo info = (RecommendGridInfo) tag;
						String type = info.getType();
						// Type "2" shows a toast naming the points bonus, and type "1" opens the
						// game detail page for the appId. Any other type does nothing.
						if ("2".equals(type)) {
							ToastView.showToast(context, "打开"
									+ info.getPointsBonus() + "积分墙！");
						} else if ("1".equals(type)) {// 打开游戏详情页
							Intent intent = new Intent(context,
									GameDetailActivity.class);
							intent.putExtra("appId", info.getAppId());
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (tag instanceof RecommendCoinGameInfo) {
					RecommendCoinGameInfo info = (RecommendCoinGameInfo) tag;

					Intent intent = new Intent(context, GameDetailActivity.class);
					intent.putExtra("appId", info.getAppId());
					context.startActivity(intent);
				} else if (tag instanceof RecommendImgAdInfo) {
					RecommendImgAdInfo info = (RecommendImgAdInfo) tag;
					info.getProductId();
					if (context instanceof MvpActivity) {
						((MvpActivity) context).viewPager.setCurrentItem(2);
					}
				}
			}
		}
	}

	/**
	 * One holder class per row type, each stored in its row view's tag.
	 */
	class MissionViewHolder {
		RoundedImageView icon;
		TextView title, count, coinNumber, detail;
	}
	
	class ImageGridViewHolder {
		LinearLayout gridLayout;
		ImageView image1, image2, image3;
	}

	class CoinGameViewHolder {
		TextView coinGameText, moreText;
		LinearLayout appList;
	}

}
