/*
 * Feeds a staggered grid of video cards, optionally headed by a full-width top item that holds an
 * auto-rotating focus pager and a list of info rows. The three VideoStores (videos, focus and
 * info) share one FocusDataObserver, so a change in any of them rebuilds the focus image views and
 * refreshes the grid. hasFocus and hasInfo decide whether position 0 is the header, which shifts
 * every video down by one. Taps go to the listener classes, which read back the VideoInfo left in
 * each view's tag. Optional bind listeners let the host adjust each card's game label and author
 * area.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.GanhuoActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.FilterImageView;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.CommonUtils;
import com.origamilabs.library.views.StaggeredGridView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class StaggeredAdapter extends BaseAdapter {

	public static interface ItemsShownListener {
		void onShown();
	}

	public static interface AuthorBindListener {
		void bind(View author);
	}

	public static interface GameBindListener {
		void bind(View game);
	}

	public static interface DataChangeListener {
		void onStart();

		void onEnd();
	}

	/**
	 * Log tag, also read by AuthorClickListener.
	 */
	String TAG = "StaggeredAdapter";
	/**
	 * When true, VideoClickListener opens videos through openVideoInWeb instead of playVideo, and
	 * InfoClickListener passes the value on to ItemAction.
	 */
	public boolean playLocal = false;

	public void setPlayLocal(boolean playLocal) {
		this.playLocal = playLocal;
	}

	/**
	 * refreshFlags sets these when the focus or info store has items. If either is true, position
	 * 0 becomes the header.
	 */
	boolean hasFocus = false;
	boolean hasInfo = false;

	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_TOP_FOCUS = 1;
	public static final int VIEW_TYPE_SPACER = 2;

	protected VideoStore<FocusInfo> focusItems;
	protected VideoStore<Information> infoItems;
	FocusPagerAdapter focusAdapter;
	/**
	 * Holds one ImageView per focus item, used as the pager's pages. The constructor and
	 * FocusDataObserver rebuild it.
	 */
	ArrayList<ImageView> focusImageViews;

	/**
	 * Card picture width in pixels, computed once in the constructor.
	 */
	private int itemWidth;
	Context context = null;
	private VideoStore<VideoInfo> videos = null;

	static final int AUTO_SCROLL_DELAY = 7000;

	private Timer scrollTimer = null;
	/**
	 * Created once, on the first header bind that has more than one focus item. While it is
	 * non-null, getView starts no new scroll loop.
	 */
	private Handler scrollHandler = null;

	/**
	 * Focus pager images show the default focus drawable while loading, for an empty url and on
	 * failure. They are cached in memory and on disc.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.staggeredgridview_item_top_focus_default)
			.showImageForEmptyUri(R.drawable.staggeredgridview_item_top_focus_default)
			.showImageOnFail(R.drawable.staggeredgridview_item_top_focus_default)
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * The same observer instance is registered with every store, so each store triggers the same
	 * rebuild.
	 */
	private DataSetObserver dataObserver = new FocusDataObserver(this);
	private View.OnClickListener videoClickListener = new VideoClickListener(this);
	private View.OnClickListener authorClickListener = new AuthorClickListener(this);
	private View.OnClickListener channelClickListener = new ChannelClickListener(
			this);
	private View.OnTouchListener pagerTouchListener = new FocusTouchListener(this);

	private AuthorBindListener authorBindListener;
	private GameBindListener gameBindListener;
	/**
	 * Package-visible so that FocusDataObserver can call onStart and onEnd around each refresh.
	 */
	DataChangeListener dataChangeListener;

	public void setAuthorBindListener(AuthorBindListener authorBindListener) {
		this.authorBindListener = authorBindListener;
	}

	public void setGameBindListener(GameBindListener gameBindListener) {
		this.gameBindListener = gameBindListener;
	}

	public void setDataChangeListener(DataChangeListener dataChangeListener) {
		this.dataChangeListener = dataChangeListener;
	}

	public void setItemsShownListener(ItemsShownListener itemsShownListener) {
		this.itemsShownListener = itemsShownListener;
	}

	public StaggeredAdapter(Context context, VideoStore<VideoInfo> videos) {
		this(context, videos, null, null);
	}

	/**
	 * videos must be non-null because it is observed at once. This constructor does not use
	 * loader.
	 */
	public StaggeredAdapter(Context context, VideoStore<VideoInfo> videos,
			VideoStore<FocusInfo> focus, DataLoader loader) {

		if (context instanceof Activity) {
			CommonUtils.storeScreenMetrics((Activity) context);
		}

		// Each of the two columns takes half the screen less 15 density-scaled pixels. On a 720 px
		// screen at density 2 this gives 360 - 30 = 330 px.
		itemWidth = PrivetixApplication.screenWidth
				/ 2
				- (int) (15.0F * PrivetixApplication.density);

		this.context = context;
		this.videos = videos;
		focusItems = focus;

		this.videos.registerObserver(dataObserver);

		// The focus store, when given, is observed here and its pager and image views are built,
		// even if it is still empty. One ImageView is made per focus item and reused as a
		// pager page.
		if (focusItems != null) {
			focusItems.registerObserver(dataObserver);
			focusAdapter = new FocusPagerAdapter();
			focusImageViews = new ArrayList<ImageView>(focusItems.size());
			for (int i = 0; i < focusItems.size(); i++) {
				ImageView iv = new ImageView(this.context);
				focusImageViews.add(iv);
			}
		}
		refreshFlags();
	}

	public StaggeredAdapter(Context context, VideoStore<VideoInfo> videos,
			VideoStore<FocusInfo> focus, VideoStore<Information> info,
			DataLoader loader) {
		// The four-argument constructor runs first, and its refreshFlags call happens while
		// infoItems is still null. The flags are therefore refreshed again once the info store is
		// set.
		this(context, videos, focus, loader);
		this.infoItems = info;
		if (infoItems != null) {
			infoItems.registerObserver(dataObserver);
		}
		refreshFlags();
	}

	/**
	 * Only sets the flags and never clears them. Once a store has had items, the header stays
	 * counted even if that store empties.
	 */
	private void refreshFlags() {
		try {
			if (focusItems != null) {
				if (focusItems.size() > 0) {
					hasFocus = true;
				}
			}
			if (infoItems != null) {
				if (infoItems.size() > 0) {
					hasInfo = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The header takes one extra slot ahead of the videos, so 10 videos plus focus items give
		// 11 positions.
		if (!hasFocus && !hasInfo) {
			return videos.size();
		} else {
			return videos.size() + 1;
		}
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		// Flags are refreshed on every call, so the header appears as soon as the focus or info
		// store gets its first items.
		refreshFlags();

		int ret = VIEW_TYPE_ITEM;

		// 第一个位置
		if (position == 0) {
			if (hasFocus || hasInfo) {
				ret = VIEW_TYPE_TOP_FOCUS;
			}
		}
		return ret;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the types getItemViewType can return. The header may appear after the grid
		// has read this count, so item plus header types are always counted.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();

		switch (getItemViewType(position)) {

		case VIEW_TYPE_TOP_FOCUS:
			TopFocusHolder focusHolder = null;
			// The tag's type shows whether the recycled view is a header. If it is not, a new
			// header is inflated and its views are cached in a TopFocusHolder.
			if (convertView != null && convertView.getTag() instanceof TopFocusHolder) {
				focusHolder = (TopFocusHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.staggeredgridview_top_focus, null);
				focusHolder = new TopFocusHolder();
				focusHolder.pager = (ViewPager) convertView
						.findViewById(R.id.top_focus_pager);
				focusHolder.indicator = (CirclePageIndicator) convertView
						.findViewById(R.id.focus_indicator);
				focusHolder.title = (TextView) convertView
						.findViewById(R.id.tv_focus_title);
				focusHolder.infoContainer = (LinearLayout) convertView
						.findViewById(R.id.lv_infomations);
				convertView.setTag(focusHolder);
			}

			// bindInfoItems empties the container before adding rows, so binding the header again
			// does not duplicate them.
			if (hasInfo) {
				focusHolder.infoContainer.setVisibility(View.VISIBLE);
				bindInfoItems(focusHolder.infoContainer);
			} else {
				focusHolder.infoContainer.setVisibility(View.GONE);
			}

			if (hasFocus) {
				RelativeLayout.LayoutParams pagerLp = (RelativeLayout.LayoutParams) focusHolder.pager
						.getLayoutParams();
				int margin = context.getResources().getDimensionPixelSize(
						R.dimen.gridview_item_margin);
				// The pager spans the screen less one margin on each side, with a 600:270 shape. A
				// 700 px width gives a height of 700 * 270 / 600 = 315 px. The cast needs the
				// parent's context to be an Activity.
				pagerLp.width = CommonUtils
						.getScreenWidth((Activity) context) - margin * 2;
				pagerLp.height = (int) (pagerLp.width * 270.0f / 600.0f);
				focusHolder.pager.setLayoutParams(pagerLp);

				convertView.findViewById(R.id.rl_top_focus).setVisibility(View.VISIBLE);
				focusHolder.pager.setAdapter(focusAdapter);
				focusAdapter.notifyDataSetChanged();
				focusHolder.indicator.setViewPager(focusHolder.pager);
				focusHolder.indicator.setCurrentItem(0);
				focusHolder.indicator.requestLayout();
				// The offscreen limit equals the number of focus items, which keeps every focus
				// ImageView attached to the pager.
				focusHolder.pager.setOffscreenPageLimit(focusItems.size());

				if (focusItems != null && focusItems.size() > 0) {
					focusHolder.title.setText(focusItems.get(0).title);
				}
				focusHolder.pager.setOnTouchListener(pagerTouchListener);

				if (focusItems != null && focusItems.size() > 1) {
					focusHolder.indicator.setVisibility(View.VISIBLE);

					// The loop starts only once, and the handler keeps the first holder it was
					// given.
					if (scrollHandler == null) {
						scrollHandler = new AutoScrollHandler(this, focusHolder);
						scrollHandler.sendEmptyMessageDelayed(4, AUTO_SCROLL_DELAY);
					}
				} else {
					focusHolder.indicator.setVisibility(View.GONE);
				}
			} else {
				convertView.findViewById(R.id.rl_top_focus).setVisibility(
						View.GONE);
			}

			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Spanning every column makes the header full width.
			lp.span = ((StaggeredGridView) parent).getColumnCount();
			convertView.setLayoutParams(lp);
			break;
		case VIEW_TYPE_ITEM:
			ItemHolder itemHolder = null;

			if (convertView != null && convertView.getTag() instanceof ItemHolder) {
				itemHolder = (ItemHolder) convertView.getTag();
			} else {
				// The picture area gets its 4:3 size from itemWidth only when a card is first
				// inflated. Recycled cards keep that size: 330 px wide gives 247 px high.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.staggeredgridview_item, null);

				itemHolder = new ItemHolder();
				convertView.setTag(itemHolder);

				((RelativeLayout) convertView.findViewById(R.id.rl_pic))
						.setLayoutParams(new RelativeLayout.LayoutParams(
								itemWidth, (int) (itemWidth * 0.75)));

				itemHolder.picLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_pic);
				itemHolder.authorLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_author);
				itemHolder.pic = (FilterImageView) convertView
						.findViewById(R.id.iv_pic);
				itemHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				itemHolder.authorAvatar = (ImageView) convertView
						.findViewById(R.id.iv_author);
				itemHolder.authorName = (TextView) convertView
						.findViewById(R.id.tv_author);
				itemHolder.hotTitle = (TextView) convertView
						.findViewById(R.id.tv_hot_title);
				itemHolder.hot = (TextView) convertView.findViewById(R.id.tv_hot);
				itemHolder.game = (TextView) convertView
						.findViewById(R.id.tv_game);
				itemHolder.click = (TextView) convertView
						.findViewById(R.id.tv_click);
			}

			RelativeLayout.LayoutParams gameLp = (RelativeLayout.LayoutParams) itemHolder.game
					.getLayoutParams();
			// The label is 66% of the picture width. For example, a 330 px picture gives 330 * 66
			// / 100 = 217 px.
			gameLp.width = itemHolder.picLayout.getLayoutParams().width
					* 66
					/ 100;
			itemHolder.game.setLayoutParams(gameLp);

			VideoInfo videoInfo = null;

			// the top item shifts the video positions by one
			if (hasFocus || hasInfo) {
				// Position 0 is the header, so grid position 5 shows video 4.
				videoInfo = videos.get(position - 1);
			} else {
				videoInfo = videos.get(position);
			}

			{
				// pic is shown only when it is non-empty and zhanwai parses to 1; otherwise big is
				// shown. An empty pic skips the parse, but a non-empty pic with a non-numeric
				// zhanwai throws NumberFormatException.
				if (!"".equals(videoInfo.pic)
						&& Integer.parseInt(videoInfo.zhanwai) == 1) {
					ImageLoader.getInstance().displayImage(videoInfo.pic,
							itemHolder.pic, PrivetixApplication.photoOptions);

				} else {
					ImageLoader.getInstance().displayImage(videoInfo.big,
							itemHolder.pic, PrivetixApplication.photoOptions);
				}
				ImageLoader.getInstance().displayImage(videoInfo.userPic,
						itemHolder.authorAvatar,
						PrivetixApplication.userPicOptions);
			}

			itemHolder.title.setText(videoInfo.title);
			itemHolder.authorName.setText(videoInfo.nickname);

			itemHolder.hot.setText(videoInfo.fansCount);

			itemHolder.game.setText(videoInfo.game);

			// The game label starts hidden on each bind, and a GameBindListener may show or change
			// it.
			itemHolder.game.setVisibility(View.GONE);

			if (gameBindListener != null) {
				gameBindListener.bind(itemHolder.game);
			}

			if (authorBindListener != null) {
				authorBindListener.bind(itemHolder.authorLayout);
			}

			// Counts above 100000 are shown in units of 10000 with one decimal. For example,
			// 123456 gives 12.3456, formatted as "12.3" plus the unit. A result ending in 0, such
			// as 15.0 for 150000, is rebuilt from its integer part plus ".0", which gives the same
			// text. Locale.US keeps the decimal mark a dot, which indexOf relies on. A non-numeric
			// click string throws NumberFormatException.
			double clickCount = Double.valueOf(videoInfo.click);
			if (clickCount > 100000) {
				String c = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(clickCount / 10000);
				if ("0".equals(c.charAt(c.length() - 1) + "")) {
					String subString = c.substring(0, c.indexOf("."));
					itemHolder.click.setText(subString + ".0万");
				} else {
					itemHolder.click.setText(c + "万");
				}
			} else {
				itemHolder.click.setText(videoInfo.click);
			}

			// The VideoInfo goes into each clickable view's tag, where the shared click listeners
			// read it back.
			itemHolder.pic.setTag(videoInfo);
			itemHolder.pic.setOnClickListener(videoClickListener);

			itemHolder.title.setTag(videoInfo);
			itemHolder.title.setOnClickListener(videoClickListener);
			itemHolder.title.setBackgroundResource(R.drawable.info_bk);

			itemHolder.authorLayout.setTag(videoInfo);
			itemHolder.authorLayout.setOnClickListener(authorClickListener);
			itemHolder.authorLayout.setBackgroundResource(R.drawable.info_bk);

			itemHolder.game.setTag(videoInfo);
			itemHolder.game.setOnClickListener(channelClickListener);
			itemHolder.game.setBackgroundResource(R.drawable.info_bk);
			break;
		case VIEW_TYPE_SPACER:
			break;
		}

		// Fires once, when the last position is bound. The listener is then dropped, so later
		// binds of that position do not fire it again.
		if (position == getCount() - 1) {
			if (itemsShownListener != null) {
				itemsShownListener.onShown();
				itemsShownListener = null;
			}
		}

		return convertView;
	}

	/**
	 * Builds one new row per info item. Each row's id is its index, which InfoClickListener uses
	 * to look the item up.
	 */
	private void bindInfoItems(LinearLayout container) {
		container.removeAllViews();

		for (int i = 0; i < infoItems.size(); i++) {
			View item = View.inflate(context, R.layout.infomaition_item, null);
			TextView infoType = (TextView) item.findViewById(R.id.tv_info_type);
			bindInfoType(infoType, infoItems.get(i).type);
			TextView infoText = (TextView) item.findViewById(R.id.tv_info_text);
			infoText.setText(infoItems.get(i).text);

			item.setBackgroundResource(R.drawable.info_bk);
			item.setOnClickListener(new InfoClickListener(this));
			item.setId(i);

			container.addView(item, i);
		}
	}

	protected void onInfoClick(Information info) {

	}

	/**
	 * Maps the numeric type string to a label and a color. Types 6 and 7 get an empty but visible
	 * label, and any other value, null included, hides the label.
	 */
	private void bindInfoType(TextView infoType, String type) {
		Log.e("stickJSONArray", "type == " + type);
		if ("1".equals(type)) {
			infoType.setText("下载");
			infoType.setTextColor(Color.WHITE);
		} else if ("2".equals(type)) {
			infoType.setText("专区");
			infoType.setTextColor(Color.WHITE);
		} else if ("3".equals(type)) {
			infoType.setText("【视频】");
			infoType.setTextColor(0xff0090db);
		} else if ("4".equals(type)) {
			infoType.setText("列表");
			infoType.setTextColor(Color.WHITE);
		} else if ("5".equals(type)) {
			infoType.setText("【资讯】");
			infoType.setTextColor(0xffac8605);
		} else if ("6".equals(type)) {
			infoType.setText("");
			infoType.setTextColor(Color.WHITE);
		} else if ("7".equals(type)) {
			infoType.setText("");
			infoType.setTextColor(Color.WHITE);
		} else if ("8".equals(type)) {
			infoType.setText("商城");
			infoType.setTextColor(Color.WHITE);
		} else if ("9".equals(type)) {
			infoType.setText("拍单");
			infoType.setTextColor(Color.WHITE);
		} else if ("10".equals(type)) {
			infoType.setText("专题");
			infoType.setTextColor(Color.WHITE);
		} else if ("11".equals(type)) {
			infoType.setText("【资讯】");
			infoType.setTextColor(0xffac8605);
		} else if ("12".equals(type)) {
			infoType.setText("【直播】");
			infoType.setTextColor(0xff00ff00);
		} else if ("13".equals(type)) {
			infoType.setText("【视频】");
			infoType.setTextColor(0xff0090db);
		} else {
			infoType.setVisibility(View.GONE);
		}
	}

	/**
	 * Its pages are the prebuilt focusImageViews, so the page count follows that list rather than
	 * focusItems.
	 */
	class FocusPagerAdapter extends PagerAdapter {

		private FocusPagerAdapter() {
		}

		@Override
		public int getCount() {
			return focusImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView iv = null;

			// If the view or item for this position cannot be fetched, a new ImageView with the
			// default focus image is returned in place of the page.
			try {
				((ViewPager) container)
						.addView(focusImageViews.get(position));
				iv = focusImageViews.get(position);
				ImageLoader.getInstance().displayImage(
						focusItems.get(position).imageUrl, iv, imageOptions);
			} catch (Exception e) {
				e.printStackTrace();
				iv = new ImageView(context);
				iv.setImageResource(R.drawable.staggeredgridview_item_top_focus_default);
			}
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// The bounds check skips removal when the list was rebuilt shorter than the
				// pager's earlier page count.
				if (position < focusImageViews.size()) {
					container.removeView(focusImageViews.get(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onSwitchTab(FocusInfo remove) {
		Log.e(TAG, "switchTab");
	}

	protected void openGanhuo(GanhuoInfo info) {
		Intent intent = new Intent(context, GanhuoActivity.class);
		intent.putExtra("GanhuoInfo", info);
		context.startActivity(intent);
	}

	/**
	 * Moves the pager and its caption together. AutoScrollHandler posts it to the UI thread.
	 */
	class PagerUpdateTask implements Runnable {
		private TextView title;
		private String text;
		private ViewPager pager;
		private int position;

		public PagerUpdateTask(TextView title, String text, ViewPager pager,
				int position) {
			this.title = title;
			this.text = text;
			this.pager = pager;
			this.position = position;
		}

		@Override
		public void run() {
			pager.setCurrentItem(position);
			title.setText(text);
		}
	}

	class ItemHolder {
		RelativeLayout picLayout;
		RelativeLayout authorLayout;
		FilterImageView pic;
		TextView title;
		ImageView authorAvatar;
		TextView authorName;
		TextView hotTitle;
		TextView hot;
		TextView game;
		TextView click;
	}

	class TopFocusHolder {
		ViewPager pager;
		CirclePageIndicator indicator;
		TextView title;
		LinearLayout infoContainer;
	}

	/**
	 * Lists info texts, inflating a new row on every call. Inflation uses the outer adapter's
	 * context, not the one stored here.
	 */
	class InformationAdapter extends BaseAdapter {

		ArrayList<Information> items = null;
		Context context = null;

		public InformationAdapter(Context c, ArrayList<Information> list) {
			items = list;
			context = c;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos).text;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View arg1, ViewGroup arg2) {
			View layout = View.inflate(StaggeredAdapter.this.context, R.layout.infomaition_item,
					null);
			TextView textView = (TextView) layout
					.findViewById(R.id.tv_info_text);
			textView.setText(items.get(pos).text);
			return layout;
		}
	}

	/**
	 * Set by setItemsShownListener and cleared in getView after it first fires.
	 */
	ItemsShownListener itemsShownListener = null;
}
