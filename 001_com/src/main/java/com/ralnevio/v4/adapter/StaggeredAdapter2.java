/*
 * Adapts video pairs, inline image ads and an optional header row into the rows of a list or grid.
 * Position 0 is the header row when either header flag is set; it holds a ViewPager carousel of
 * focus items and banner ads, plus a list of information entries. The other rows are two-video
 * pairs or inline ads, and getCount, getItemViewType, getGroup, isAdPosition and getInlineAd all
 * map positions with the same insertPosition formula. The data stores register one shared
 * DataSetObserver. The carousel pages come from focusViews, and getMixedItem picks the focus item
 * or banner ad shown on each page.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.GanhuoActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.PrivetixViewPager;
import com.privetix.android.view.FilterImageView;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.ad.CommonUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class StaggeredAdapter2 extends BaseAdapter {

	public static final int TYPE_VIDEO = 0;// 视频类型
	public static final int TYPE_TOP_FOCUS = 1;// 顶部轮播类型
	public static final int TYPE_AD = 2;// 广告
	public static final int TYPE_INFO = 3;// 资讯



	String logTag = "StaggeredAdapter5";
	public boolean playLocal = false;
	

	public void setPlayLocal(boolean playLocal) {
		this.playLocal = playLocal;
		
	}

	

	boolean hasTopFocus = false;
	boolean hasInfo = false;

	protected Context context = null;
	private VideoStore<VideoInfo> videos = null;
	protected VideoStore<CommonADInfo> bannerAds = new VideoStore<CommonADInfo>();
	protected VideoStore<CommonADInfo> inlineAds = new VideoStore<CommonADInfo>();
	/**
	 * Loading, empty-URI and failed carousel images all show the same default focus drawable, and
	 * results are cached in memory and on disk.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions adOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.staggeredgridview_item_top_focus_default)
	.showImageForEmptyUri(R.drawable.staggeredgridview_item_top_focus_default)
	.showImageOnFail(R.drawable.staggeredgridview_item_top_focus_default)
	.cacheInMemory(true).cacheOnDisk(true)
	.build();

	/**
	 * One observer instance is registered on every store this adapter watches: videos, infos,
	 * focusInfos and bannerAds.
	 */
	private DataSetObserver dataObserver = new DataChangeObserver(this);

	/**
	 * Each listener is built with this adapter and serves every row; rows tell them apart only by
	 * the tag set on the clicked view.
	 */
	View.OnClickListener gameClickListener = new ChannelClickListener2(this);
	View.OnClickListener picClickListener = new PlayClickListener(this);
	View.OnClickListener authorClickListener = new AuthorClickListener2(this);
	private View.OnTouchListener touchListener = new FocusTouchListener2(this);

	/**
	 * Holds two videos per row, in the order buildGroups reads them; getGroup indexes into it
	 * after skipping the header and the inline ads.
	 */
	ArrayList<VideoPair> groups = new ArrayList<VideoPair>();

	private AuthorBindListener authorCallback;
	private GameBindListener gameCallback;
	OnStateChangeListener stateListener;

	protected VideoStore<FocusInfo> focusInfos;
	protected VideoStore<Information> infos;

	private FocusPagerAdapter pagerAdapter;
	/**
	 * One ImageView per carousel page. FocusPagerAdapter.getCount reads its size, so
	 * buildFocusViews must run before the pager adapter is attached.
	 */
	ArrayList<ImageView> focusViews;

	/**
	 * videos must be non-null, since an observer is registered on it at once. This constructor
	 * does not call buildGroups.
	 */
	public StaggeredAdapter2(Context context, VideoStore<VideoInfo> videos, VideoStore<FocusInfo> focusInfos, DataLoader loader) {
		if (context instanceof Activity)
			CommonUtils.storeScreenMetrics((Activity) context);

		this.context = context;
		this.videos = videos;
		this.focusInfos = focusInfos;
		this.videos.registerObserver(dataObserver);
		// The observer is registered and the pager is built only when focus items already exist;
		// an empty store is not watched.
		if (this.focusInfos != null && this.focusInfos.size() > 0) {
			this.focusInfos.registerObserver(dataObserver);
			pagerAdapter = new FocusPagerAdapter();
			// This branch has no banner ads, so one page view is built per focus item.
			buildFocusViews();
		}
		refreshFlags();

}

	/**
	 * A null bannerAds or inlineAds keeps the empty store created with the field, so later size()
	 * calls do not need null checks.
	 */
	public StaggeredAdapter2(Context context, VideoStore<VideoInfo> videos, VideoStore<FocusInfo> focusInfos, VideoStore<CommonADInfo> bannerAds, VideoStore<CommonADInfo> inlineAds, VideoStore<Information> infos,
			DataLoader loader) {

		if (context instanceof Activity)
			CommonUtils.storeScreenMetrics((Activity) context);

		this.context = context;
		this.videos = videos;
		this.videos.registerObserver(dataObserver);
		// Runs before the ads and infos are assigned, because pairing reads only videos.
		buildGroups();
		if (inlineAds != null)
			this.inlineAds = inlineAds;
		this.focusInfos = focusInfos;
		if (bannerAds != null)
			this.bannerAds = bannerAds;
		this.infos = infos;
		if (this.infos != null) {
			this.infos.registerObserver(dataObserver);
		}
		refreshFlags();

		// refreshFlags must run first: hasTopFocus decides whether the focus and banner stores get
		// observers and whether the page views are built.
		if (hasTopFocus) {
			if (this.focusInfos != null)
				this.focusInfos.registerObserver(dataObserver);
			this.bannerAds.registerObserver(dataObserver);
			pagerAdapter = new FocusPagerAdapter();
			buildFocusViews();
		}
	}

	/**
	 * One prebuilt page view is created for each focus item and each banner ad, replacing the
	 * views of the last build.
	 */
	final void buildFocusViews() {
		// Example: 2 focus items and 1 banner ad give 3 page views.
		int headerCount = getHeaderCount();
		focusViews = new ArrayList<ImageView>(headerCount);
		for (int i = 0; i < headerCount; i++) {
			focusViews.add(new ImageView(context));
		}
	}
	
	/**
	 * Passes no focus store, so no header carousel is set up unless banner ads or infos set a flag
	 * later.
	 */
	public StaggeredAdapter2(Context context, VideoStore<VideoInfo> videos) {
		this(context, videos, (VideoStore<FocusInfo>)null, (DataLoader)null);
	}
	
	/**
	 * Adds infos after the four-argument constructor, then calls refreshFlags again so hasInfo
	 * reflects them.
	 */
	public StaggeredAdapter2(Context context, VideoStore<VideoInfo> videos, VideoStore<FocusInfo> focusInfos, VideoStore<Information> infos, DataLoader loader) {
		this(context, videos, focusInfos, loader);
		this.infos = infos;
		if (this.infos != null) {
			this.infos.registerObserver(dataObserver);
		}
		refreshFlags();
	}

	/**
	 * Sets flags only to true and never back to false. getItemViewType calls it on every call, so
	 * a store that fills up later turns the header row on.
	 */
	final void refreshFlags() {
		try {
			if (focusInfos != null && focusInfos.size() > 0) {
				hasTopFocus = true;
			}
			if (bannerAds != null && bannerAds.size() > 0) {
				hasTopFocus = true;
			}
			if (infos != null && infos.size() > 0) {
				hasInfo = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// Row 0 is counted when hasTopFocus or hasInfo is set, matching getItemViewType.
		count += (hasTopFocus || hasInfo) ? 1 : 0;
		if (inlineAds != null && inlineAds.size() > 0) {
			count += this.inlineAds.size();
		}
		count += groups != null && groups.size() > 0 ? groups.size() : 0;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Any position that is neither the header nor an ad slot is a video pair row.
		int type = StaggeredAdapter2.TYPE_VIDEO;
		refreshFlags();
		if (position == 0) {
			if (hasTopFocus || hasInfo) {
				type = StaggeredAdapter2.TYPE_TOP_FOCUS;
			}
		} else if (isAdPosition(position)) {//是否广告类型
			type = StaggeredAdapter2.TYPE_AD;
		}
		return type;
	}

	/**
	 * Uses the formula pos*2 - (pos - i) + 1, which equals pos + i + 1. Example: an ad with
	 * insertPosition "2" at index 0 lands on position 3, and one with "4" at index 1 lands on 6. A
	 * non-numeric insertPosition throws from Integer.valueOf here, because nothing catches it.
	 */
	boolean isAdPosition(int position) {
		boolean isAdPos = false;
		for (int i = 0; i < inlineAds.size(); i++) {
			int pos = Integer.valueOf(inlineAds.get(i).insertPosition);// 待插入位置
			int posWithAd = pos * 2 - (pos - i) + 1;
			if (position == posWithAd) {
				isAdPos = true;
				break;
			}
		}
		return isAdPos;

	}

	@Override
	public int getViewTypeCount() {
		// Each value getItemViewType returns (TYPE_VIDEO, TYPE_TOP_FOCUS, TYPE_AD) must stay below
		// this count, as the list framework requires, whichever sources are empty.
		return TYPE_AD + 1;
	}
	
	/**
	 * Sums focus items and banner ads, skipping a null store. It sizes focusViews and sets the
	 * pager's offscreen limit.
	 */
	public int getHeaderCount() {
		int count = 0;
		if (focusInfos != null) {
			count += focusInfos.size();
		}
		if (bannerAds != null) {
			count += bannerAds.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The context is cast to Activity for screen width, so the list must sit in an Activity.
		Context context = parent.getContext();
		int margin = context.getResources().getDimensionPixelSize(R.dimen.gridview_item_margin);// margin
		int sceenWidth = CommonUtils.getScreenWidth((Activity) context);
		switch (getItemViewType(position)) {
		case TYPE_TOP_FOCUS: {
			TopFocusHolder holder = null;
			if (view != null && view.getTag() instanceof TopFocusHolder) {
				holder = (TopFocusHolder) view.getTag();
			} else {
				// A new header view is inflated only when the recycled view is missing or carries
				// a different holder type.
				view = LayoutInflater.from(context).inflate(R.layout.staggeredgridview_top_focus, null);
				holder = new TopFocusHolder();
				holder.pager = (PrivetixViewPager) view.findViewById(R.id.top_focus_pager);
				holder.indicator = (CirclePageIndicator) view.findViewById(R.id.focus_indicator);
				holder.title = (TextView) view.findViewById(R.id.tv_focus_title);
				holder.infoContainer = (LinearLayout) view.findViewById(R.id.lv_infomations);
				view.setTag(holder);
			}
			if (hasInfo) {
				holder.infoContainer.setVisibility(View.VISIBLE);
				// The info rows are removed and rebuilt on every bind of the header row.
				addInfoViews(holder.infoContainer);
				
			} else {
				holder.infoContainer.setVisibility(View.GONE);
			}
			if (hasTopFocus) {
				int count = getHeaderCount();
				RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams) holder.pager.getLayoutParams();
				rlp.width = CommonUtils.getScreenWidth((Activity)context)-margin*2;
				// The pager keeps a 600:270 aspect. Example: a width of 1000 gives a height of 270
				// * 1000 / 600 = 450.
				rlp.height = (int) (270f * rlp.width / 600f);
				holder.pager.setLayoutParams(rlp);

				view.findViewById(R.id.rl_top_focus).setVisibility(View.VISIBLE);
				// Created lazily here when the header appeared only after construction, for
				// example after banner ads arrived.
				if (pagerAdapter == null) {
					pagerAdapter = new FocusPagerAdapter();
					buildFocusViews();
				}
				holder.pager.setAdapter(pagerAdapter);

				pagerAdapter.notifyDataSetChanged();

				holder.indicator.setViewPager(holder.pager);
				holder.indicator.setCurrentItem(0);
				// Keeping as many offscreen pages as there are header items keeps every prebuilt
				// page attached.
				holder.pager.setOffscreenPageLimit(count);

				holder.pager.setOnTouchListener(touchListener);
				if (count > 0) {
					// The check avoids restarting auto-scroll each time the row is rebound.
					if (!holder.pager.isAutoScrolling()) {
						holder.pager.startAutoScroll();
					}
				} else {
					holder.indicator.setVisibility(View.GONE);
				}
			} else {
				view.findViewById(R.id.rl_top_focus).setVisibility(View.GONE);
			}
		}
			break;
		case TYPE_VIDEO: {

			VideoHolder holder = null;
			if (view != null && view.getTag() instanceof StaggeredAdapter.ItemHolder) {
				holder = (VideoHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.staggeredgridview_item_videos5, null);

				holder = new VideoHolder();
				holder.leftPic = (RelativeLayout) view.findViewById(R.id.rl_pic_left);
				holder.leftAuthor = (RelativeLayout) view.findViewById(R.id.rl_author_left);
				holder.leftPicImage = (FilterImageView) view.findViewById(R.id.iv_pic_left);
				holder.leftTitle = (TextView) view.findViewById(R.id.tv_title_left);
				holder.leftAuthorImage = (ImageView) view.findViewById(R.id.iv_author_left);
				holder.leftAuthorName = (TextView) view.findViewById(R.id.tv_author_left);
				holder.leftHotTitle = (TextView) view.findViewById(R.id.tv_hot_title_left);
				holder.leftHot = (TextView) view.findViewById(R.id.tv_hot_left);
				holder.leftGame = (TextView) view.findViewById(R.id.tv_game_left);
				holder.leftClick = (TextView) view.findViewById(R.id.tv_click_left);

				holder.rightPic = (RelativeLayout) view.findViewById(R.id.rl_pic_right);
				holder.rightAuthor = (RelativeLayout) view.findViewById(R.id.rl_author_right);
				holder.rightPicImage = (FilterImageView) view.findViewById(R.id.iv_pic_right);
				holder.rightTitle = (TextView) view.findViewById(R.id.tv_title_right);
				holder.rightAuthorImage = (ImageView) view.findViewById(R.id.iv_author_right);
				holder.rightAuthorName = (TextView) view.findViewById(R.id.tv_author_right);
				holder.rightHotTitle = (TextView) view.findViewById(R.id.tv_hot_title_right);
				holder.rightHot = (TextView) view.findViewById(R.id.tv_hot_right);
				holder.rightGame = (TextView) view.findViewById(R.id.tv_game_right);
				holder.rightClick = (TextView) view.findViewById(R.id.tv_click_right);
				view.setTag(holder);
			}
			// Null covers indexes outside groups, for example when inline ads or the header shift
			// the position past the last pair.
			VideoPair videoGroup = getGroup(position);
			if (videoGroup == null) {
				view.setVisibility(View.GONE);
				// A missing pair is shown as a hidden row that is 15 pixels high and as wide as
				// the screen.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(sceenWidth, 15);
				view.setLayoutParams(layoutParams);
				break;
			}
			
			// Half the screen minus 15dp. Example: 1080 / 2 - 15 * 3 = 495 at density 3, giving a
			// picture height of 495 * 0.75 = 371.
			int picWidth = PrivetixApplication.screenWidth / 2 - (int) (15 * PrivetixApplication.density);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(picWidth, (int)(picWidth*0.75));
			holder.leftPic.setLayoutParams(lp);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.leftGame.getLayoutParams(); // 取控件textView当前的布局参数

			// The label is 66% of the picture width. For example, 495 becomes 495 * 66 / 100 = 326.
			layoutParams.width = holder.leftPic.getLayoutParams().width*66/100;

			holder.leftGame.setLayoutParams(layoutParams); // 使设置好的布局参数应用到控件
			// The thumbnail uses pic only when it is non-empty and zhanwai parses to 1; otherwise
			// it uses big. A non-numeric zhanwai throws from parseInt.
			if (!"".equals(videoGroup.left.pic) && Integer.parseInt(videoGroup.left.zhanwai) == 1) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.left.pic, holder.leftPicImage, PrivetixApplication.photoOptions);
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.left.big, holder.leftPicImage, PrivetixApplication.photoOptions);
			}
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.left.userPic, holder.leftAuthorImage, PrivetixApplication.userPicOptions);

			holder.leftTitle.setText(videoGroup.left.title);
			holder.leftAuthorName.setText(videoGroup.left.nickname);
			holder.leftHot.setText(videoGroup.left.fansCount);
			holder.leftGame.setText(videoGroup.left.game);
			// The game label starts hidden, and a GameBindListener, if set, receives it right
			// after.
			holder.leftGame.setVisibility(View.GONE);
			if (gameCallback != null) {
				gameCallback.bind(holder.leftGame);
			}
			if (authorCallback != null) {
				authorCallback.bind(holder.leftAuthor);
			}
			// Counts above 100000 are shown in units of 10000 with one decimal. Example: 123456 /
			// 10000 = 12.3456 formats as "12.3", giving "12.3万"; 150000 gives "15.0", whose
			// trailing 0 takes the branch that rebuilds "15" + ".0". Either way the result has one
			// decimal place.
			if (Double.valueOf(videoGroup.left.click) > 100000) {
				String change = "0.0";
				DecimalFormat df = new DecimalFormat(change, new DecimalFormatSymbols(Locale.US));
				String s = df.format(Double.valueOf(videoGroup.left.click) / 10000);
				String name = "";
				if ("0".equals("" + s.charAt(s.length() - 1))) {
					String t = s.substring(0, s.indexOf("."));
					name = t + ".0" + "万";
				} else {
					name = s + "万";
				}
				holder.leftClick.setText(name);
			} else {
				holder.leftClick.setText(videoGroup.left.click);
			}
			// The VideoInfo is set as the tag on each clickable view, because one listener
			// instance serves all rows.
			holder.leftPicImage.setTag(videoGroup.left);
			holder.leftPicImage.setOnClickListener(picClickListener);
			holder.leftTitle.setTag(videoGroup.left);
			holder.leftTitle.setOnClickListener(picClickListener);
			holder.leftTitle.setBackgroundResource(R.drawable.info_bk);
			holder.leftAuthor.setTag(videoGroup.left);
			holder.leftAuthor.setOnClickListener(authorClickListener);
			holder.leftAuthor.setBackgroundResource(R.drawable.info_bk);
			
			holder.leftGame.setTag(videoGroup.left);
			holder.leftGame.setOnClickListener(gameClickListener);
			holder.leftGame.setBackgroundResource(R.drawable.info_bk);			

			if (videoGroup.right != null) {
				// The right column reuses the left column's layout params, so both pictures and
				// game labels get the same size.
				holder.rightPic.setLayoutParams(lp);
				holder.rightGame.setLayoutParams(layoutParams);
				if (!"".equals(videoGroup.right.pic) && Integer.parseInt(videoGroup.right.zhanwai) == 1) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.right.pic, holder.rightPicImage, PrivetixApplication.photoOptions);
				} else {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.right.big, holder.rightPicImage, PrivetixApplication.photoOptions);
				}
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoGroup.right.userPic, holder.rightAuthorImage, PrivetixApplication.userPicOptions);

				holder.rightTitle.setText(videoGroup.right.title);
				holder.rightAuthorName.setText(videoGroup.right.nickname);
				holder.rightHot.setText(videoGroup.right.fansCount);
				holder.rightGame.setText(videoGroup.right.game);
				holder.rightGame.setVisibility(View.GONE);
				if (gameCallback != null) {
					gameCallback.bind(holder.rightGame);
				}
				if (authorCallback != null) {
					authorCallback.bind(holder.rightAuthor);
				}
				if (Double.valueOf(videoGroup.right.click) > 100000) {
					String change = "0.0";
					DecimalFormat df = new DecimalFormat(change, new DecimalFormatSymbols(Locale.US));
					String s = df.format(Double.valueOf(videoGroup.right.click) / 10000);
					String name = "";
					if ("0".equals("" + s.charAt(s.length() - 1))) {
						String t = s.substring(0, s.indexOf("."));
						name = t + ".0" + "万";
					} else {
						name = s + "万";
					}
					holder.rightClick.setText(name);
				} else {
					holder.rightClick.setText(videoGroup.right.click);
				}
				holder.rightPicImage.setTag(videoGroup.right);
				holder.rightPicImage.setOnClickListener(picClickListener);
				holder.rightTitle.setBackgroundResource(R.drawable.info_bk);
				holder.rightTitle.setTag(videoGroup.right);
				holder.rightTitle.setOnClickListener(picClickListener);
				holder.rightAuthor.setTag(videoGroup.right);
				holder.rightAuthor.setBackgroundResource(R.drawable.info_bk);
				holder.rightAuthor.setOnClickListener(authorClickListener);
				holder.rightGame.setTag(videoGroup.right);
				holder.rightGame.setBackgroundResource(R.drawable.info_bk);            
				holder.rightGame.setOnClickListener(gameClickListener);
			} else {
				// The right column is hidden when the last pair holds a single video.
				view.findViewById(R.id.grid_item_right).setVisibility(View.GONE);
			}
		}
			break;
		case TYPE_AD: {
			
			ImageAdHolder holder = null;
			
			if (view != null && view.getTag() instanceof ImageAdHolder) {
				holder = (ImageAdHolder) view.getTag();
			} else {
				holder = new ImageAdHolder();
				view = LayoutInflater.from(context).inflate(R.layout.staggeredgridview_item_image_ad, null);
				holder.banner = (FilterImageView) view.findViewById(R.id.fiv_banner_ad);
				view.setTag(holder);
			}

			int adWidth = sceenWidth - margin * 2; // 广告条宽度 = 屏幕宽度 - gridview左右边距
			
			// The banner keeps a 480:80 aspect. Example: a width of 1000 gives 1000 * 80 / 480 =
			// 166.
			int adHeight =  adWidth*80/480;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.banner.getLayoutParams();
			lp.width = adWidth;
			lp.height = adHeight;
			holder.banner.setLayoutParams(lp);

			CommonADInfo ad = getInlineAd(position);

			if (ad != null) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ad.getImageUrl(), holder.banner, PrivetixApplication.photoOptions);

				// A new click listener is made on each bind, carrying the ad for this position.
				holder.banner.setOnClickListener(new AdClickListener(this, ad));
			} else {
				// With no ad for this position, an empty URL is still handed to the image loader,
				// and no click listener is set.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("", holder.banner, PrivetixApplication.photoOptions);
			}
		}
			break;
		default:
			break;

		}
		return view;
	}

	/**
	 * Uses the same pos + i + 1 mapping as isAdPosition and returns the first ad whose slot equals
	 * the position.
	 */
	private CommonADInfo getInlineAd(int position) {
		for (int i = 0; i < inlineAds.size(); i++) {
			CommonADInfo inlineAd = inlineAds.get(i);
			int pos = Integer.valueOf(inlineAd.insertPosition);// 待插入位置
			int posWithAd = pos * 2 - (pos - i) + 1;
			if (position == posWithAd) {
				return inlineAd;
			}
		}

		return null;
	}

	/**
	 * Each row's view id is set to its index in infos, and each row gets its own
	 * StickClickListener. infos must be non-null, which holds when hasInfo is set.
	 */
	private void addInfoViews(LinearLayout infoContainer) {
		infoContainer.removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			View view = View.inflate(context, R.layout.infomaition_item, null);

			TextView infoType = (TextView) view.findViewById(R.id.tv_info_type);
			setInfoType(infoType, infos.get(i).type);
			TextView infoText = (TextView) view.findViewById(R.id.tv_info_text);
			infoText.setText(infos.get(i).text);
			view.setBackgroundResource(R.drawable.info_bk);
			view.setOnClickListener(new StickClickListener(this));
			view.setId(i);
			infoContainer.addView(view, i);
		}
	}

	/**
	 * Numeric type codes map to a label and a text color; any other code, or null, hides the
	 * label.
	 */
	private void setInfoType(TextView infoType, String type) {
		if ("1".equals(type)) {
			infoType.setText("下载");
			infoType.setTextColor(0xffffffff);
		} else if ("2".equals(type)) {
			infoType.setText("专区");
			infoType.setTextColor(0xffffffff);
		} else if ("3".equals(type)) {
			infoType.setText("【视频】");
			infoType.setTextColor(0xff0090db);
		} else if ("4".equals(type)) {
			infoType.setText("列表");
			infoType.setTextColor(0xffffffff);
		} else if ("5".equals(type)) {
			infoType.setText("【资讯】");
			infoType.setTextColor(0xffac8605);
		} else if ("6".equals(type)) {
			infoType.setText("");
			infoType.setTextColor(0xffffffff);
		} else if ("7".equals(type)) {
			infoType.setText("");
			infoType.setTextColor(0xffffffff);
		} else if ("8".equals(type)) {
			infoType.setText("商城");
			infoType.setTextColor(0xffffffff);
		} else if ("9".equals(type)) {
			infoType.setText("拍单");
			infoType.setTextColor(0xffffffff);
		} else if ("10".equals(type)) {
			infoType.setText("专题");
			infoType.setTextColor(0xffffffff);
		} else if ("11".equals(type)) {
			infoType.setText("【资讯】");
			infoType.setTextColor(0xffac8605);
		} else if ("12".equals(type)) {
			infoType.setText("【直播】");
			infoType.setTextColor(0xff0090db);
		} else if ("13".equals(type)) {
			infoType.setText("【视频】");
			infoType.setTextColor(0xff0090db);
		}else {
			infoType.setVisibility(View.GONE);
		}
	}

	// 轮播广告放到指定位置，其余空位依次填入焦点图
	public Object getMixedItem(int position) {
		// The full list is rebuilt on every call, so the cost grows with the header count for
		// every page shown.
		Object obj = null;
		ArrayList<Object> mixed = null;
		try {
			int headerCount = this.focusInfos.size() + this.bannerAds.size();
			mixed = new ArrayList<Object>(headerCount);
			for (int i = 0; i < headerCount; i++) {
				mixed.add(null);
			}

			for (int i = 0; i < this.bannerAds.size(); i++) {
				CommonADInfo adInfo = this.bannerAds.get(i);
				// headerPosition is 1-based; a value of 0 or below is clamped to the first slot.
				int index = adInfo.headerPosition - 1;
				if (index < 0) {
					index = 0;
				}

				// A position past the end puts the ad in the last free slot, scanning backward.
				// Example: with 3 slots, headerPosition 9 gives index 8, so the ad goes to slot 2
				// if it is empty.
				if (index >= mixed.size()) {
					for (int index2 = mixed.size() - 1; index2 > -1; index2--) {
						if (mixed.get(index2) == null) {
							mixed.set(index2, adInfo);
							break;
						}	
					}
				} else {
					// If two ads share an index, the later one takes the slot, and one slot then
					// stays null after the focus items fill in.
					mixed.set(index, adInfo);
				}
			}

			// Focus items fill the remaining null slots in store order. Example: 2 focus items and
			// one ad at headerPosition 2 give focus, ad, focus.
			for (int i = 0; i < focusInfos.size(); i++) {
				for (int index = 0; index < mixed.size(); index++) {
					if (mixed.get(index) == null) {
						mixed.set(index, focusInfos.get(i));
						break;
					}
				}
			}

			obj = mixed.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Starts GanhuoActivity from the adapter's context, passing the info under the "GanhuoInfo"
	 * extra key.
	 */
	protected void openGanhuo(GanhuoInfo info) {
		Intent intent = new Intent(context, GanhuoActivity.class);
		intent.putExtra("GanhuoInfo", info);
		context.startActivity(intent);
	}

	/* 顶部焦点图容器 */
	class TopFocusHolder {
		PrivetixViewPager pager;
		CirclePageIndicator indicator;
		TextView title;
		LinearLayout infoContainer;// 资讯容器
	}

	class ImageAdHolder { // 图片广告位
		FilterImageView banner;
	}

	/* 视频 */
	class VideoHolder {
		RelativeLayout leftPic;
		RelativeLayout leftAuthor;
		FilterImageView leftPicImage;
		TextView leftTitle;
		ImageView leftAuthorImage;
		TextView leftAuthorName;
		TextView leftHotTitle;
		TextView leftHot;
		TextView leftGame;
		TextView leftClick;

		RelativeLayout rightPic;
		RelativeLayout rightAuthor;
		FilterImageView rightPicImage;
		TextView rightTitle;
		ImageView rightAuthorImage;
		TextView rightAuthorName;
		TextView rightHotTitle;
		TextView rightHot;
		TextView rightGame;
		TextView rightClick;
	}

	class VideoPair {
		/**
		 * right stays null when the video count is odd; getView then hides the right column.
		 */
		public VideoPair() {

		}

		public VideoPair(VideoInfo video1, VideoInfo video2) {
			this.left = video1;
			this.right = video2;
		}

		public VideoInfo left;
		public VideoInfo right;
	}

	 /**
	  * Inflates a new row on every call without reusing the recycled view, and it inflates with
	  * the outer adapter's context, not its own field.
	  */
	 class InformationAdapter extends BaseAdapter {

		ArrayList<Information> items = null;
		 Context context = null;

		public InformationAdapter(Context context,ArrayList<Information> items) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the entry's text rather than the Information object.
			return items.get(position).text;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View v = View.inflate(StaggeredAdapter2.this.context, R.layout.infomaition_item, null);

			TextView infoText = (TextView) v.findViewById(R.id.tv_info_text);

			infoText.setText(items.get(position).text);
			return v;
		}

	}

	private class FocusPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return focusViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageViews themselves, so instantiateItem returns the view that it
			// adds.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ImageView pageView = null;

			// The prebuilt view for this position is added to the pager, then its image is loaded
			// from the item getMixedItem picks; a null item loads an empty URL.
			try {
				((ViewPager) container).addView(focusViews.get(position));
				pageView = focusViews.get(position);
				String imgUrl = "";

				Object item = getMixedItem(position);
				if (item != null) {
					if (item instanceof FocusInfo) {
						FocusInfo focusInfo = (FocusInfo) item;
						imgUrl = focusInfo.imageUrl;
					} else if (item instanceof CommonADInfo) {
						CommonADInfo adInfo = (CommonADInfo) item;
						imgUrl = adInfo.getImageUrl();
					}
				}

				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, pageView, adOptions);

			} catch (Exception e) {
				e.printStackTrace();
				// On failure, a new ImageView with the default drawable is returned, and this view
				// is not added to the container.
				pageView = new ImageView(context);
				pageView.setImageResource(R.drawable.staggeredgridview_item_top_focus_default);
			}
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// The bound check covers a focusViews list that was rebuilt smaller while the
				// pager still held higher pages.
				if (position < focusViews.size()) {
					container.removeView(focusViews.get(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setAuthorBindListener(AuthorBindListener listener) {
		authorCallback = listener;
	}

	public void setGameBindListener(GameBindListener listener) {
		gameCallback = listener;
	}

	public void setStateChangeListener(OnStateChangeListener l) {
		stateListener = l;
	}

	/**
	 * Pairs videos in order. Example: 5 videos give 3 pairs, (0,1), (2,3) and (4,null).
	 */
	void buildGroups() {
		groups.clear();
		if (videos != null && videos.size() > 0) {
			for (int i = 0; i < videos.size();) {
				VideoInfo video1 = videos.get(i++);
				VideoInfo video2 = i < videos.size() ? videos.get(i++) : null;
				VideoPair videoGroup = new VideoPair(video1, video2);
				groups.add(videoGroup);
			}
		} 
	}

	/**
	 * Counts ad slots before the position, then subtracts the header row. Example: one ad at slot
	 * 3 with a header, and position 4, give 4 - 1 - 1 = 2, so groups[2]. The rows run header, pair
	 * 0, pair 1, ad, pair 2.
	 */
	private VideoPair getGroup(int position) {
		VideoPair videoPair = null;
		try {
			int inlineAdCount = 0;
			for (int i = 0; i < inlineAds.size(); i++) {// 广告位置用于决定position相对group position【groups】便宜 inlineAds.size()个单位
				int pos = Integer.valueOf(inlineAds.get(i).insertPosition);// 待插入位置
				int posWithAd = pos * 2 - (pos - i) + 1;
				if (posWithAd < position) {
					inlineAdCount++;
				}
			}
			int groupIndex = position - inlineAdCount;
			// Mirrors getCount, which counts row 0 when either flag is set.
			if (hasTopFocus || hasInfo) {
				groupIndex--;
			}

			videoPair = groups.get(groupIndex);
		} catch (Exception e) {
			// 越界等情况返回 null
		}

		return videoPair;
	}

	/**
	 * The listener is stored by setStateChangeListener.
	 */
	public interface OnStateChangeListener {
		void onStart();

		void onStop();
	}

	public interface Callback {
		void onComplete();
	}

	/**
	 * bind receives the game label of each video column whenever a pair row is bound.
	 */
	public interface GameBindListener {
		void bind(View v);
	}

	/**
	 * bind receives the author container of each video column whenever a pair row is bound.
	 */
	public interface AuthorBindListener {
		void bind(View v);
	}
}
