/*
 * One tile of a video grid. It inflates its layout and sizes the picture from the screen width.
 * Once a VideoInfo is set, it fills pictures, texts and a click count and wires click listeners
 * that read the shared videoInfo field. Images go through Universal Image Loader with placeholder
 * options. When the pic branch is not taken, a VideoCoverLoader thread also fetches the big image
 * and posts it back through CoverLoadListener and CoverBitmapRunnable.
 */
package com.privetix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

// initScreenMetrics 用于获取分辨率信息
// init在初始化视图结构之后调用adjustLayout()重新调整布局
public class GridVideoItemView extends RelativeLayout {
	RelativeLayout picLayout;
	RelativeLayout authorLayout;
	FilterImageView picView;
	TextView titleView;
	ImageView authorAvatar;
	TextView authorName;
	TextView hotTitle;
	TextView hot;
	TextView gameName;
	TextView clickCount;
	/**
	 * Filled by initScreenMetrics before the layout is inflated, because adjustLayout reads
	 * screenWidth and density.
	 */
	int screenWidth;
	int screenHeight;
	float density;
	boolean openVideoInWebView;
	/**
	 * Package-visible so VideoCoverLoader can reuse the picture options for its second load.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions picOptions;
	private com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions;
	final String TAG = "GridViewItemVideo";
	/**
	 * Created once per tile; they read videoInfo at click time, so new data needs no new
	 * listeners.
	 */
	private final OnClickListener gameClickListener = new ChannelClickListener(
			this);
	private final OnClickListener authorClickListener = new AuthorClickListener(
			this);
	private final OnClickListener picClickListener = new OpenClickListener(this);
	/**
	 * Null until setVIdeoInfo; bindData and the author and channel listeners do nothing while it
	 * is null.
	 */
	VideoInfo videoInfo = null;

	public GridVideoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GridVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GridVideoItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		initScreenMetrics();
		LayoutInflater.from(context).inflate(R.layout.staggeredgridview_item,
				this, true);
		bindViews();
		// Must follow bindViews because it changes the params of picLayout and gameName.
		adjustLayout();
		picOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_default_photo)
				.showImageForEmptyUri(R.drawable.big_default_photo)
				.showImageOnFail(R.drawable.big_default_photo)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();
		avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.userpic_default_photo)
				.showImageForEmptyUri(R.drawable.userpic_default_photo)
				.showImageOnFail(R.drawable.userpic_default_photo).cacheInMemory(true).cacheOnDisk(true).build();
	}

	private void adjustLayout() {
		// On a 1080-pixel screen at density 3 the picture is 540 - 45 = 495 wide and 371 tall, a
		// 4:3 box.
		int picWidth = screenWidth / 2 - (int) (15 * density);
		LayoutParams picParams = new LayoutParams(picWidth, (int) (picWidth * 0.75));
		picLayout.setLayoutParams(picParams);
		LayoutParams params = (LayoutParams) gameName.getLayoutParams();
		// The label is 66% of the picture width: 495 * 66 / 100 = 326.
		params.width = picLayout.getLayoutParams().width * 66 / 100;
		gameName.setLayoutParams(params);
	}

	/* package */final void bindData() {
		if (videoInfo != null) {
			// The pic URL is used only when pic is not the empty string and zhanwai parses to 1.
			// Otherwise big is shown and also reloaded on a VideoCoverLoader thread. parseInt is
			// reached only for a non-empty pic and needs zhanwai to be numeric then.
			if (!"".equals(videoInfo.pic)
					&& Integer.parseInt(videoInfo.zhanwai) == 1) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoInfo.pic, picView, picOptions);
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoInfo.big, picView, picOptions);
				new Thread(new VideoCoverLoader(this)).start();
			}
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(videoInfo.userPic, authorAvatar, avatarOptions);

			titleView.setText(videoInfo.title);
			authorName.setText(videoInfo.nickname);
			hot.setText(videoInfo.fansCount);
			gameName.setText(videoInfo.game);
			// The game label is hidden on each bind; setTvGameVisibility can show it again
			// afterwards.
			gameName.setVisibility(View.GONE);
			double clicks = Double.valueOf(videoInfo.click);
			// Counts above 100000 show in units of 10000 with one decimal in US format. 123456
			// gives "12.3". 150000 gives "15.0", whose integer part "15" is rejoined with ".0".
			// 100000 or less shows the raw click string.
			if (clicks > 100000) {
				String formatClickCount = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US))
						.format(clicks / 10000);
				String lastDigit = "" + formatClickCount.charAt(formatClickCount.length()-1);
				if("0".equals(lastDigit)){
					formatClickCount = formatClickCount.substring(0, formatClickCount.indexOf("."));
					clickCount.setText(formatClickCount
							+ ".0\u4e07");
				}else{
					clickCount.setText(formatClickCount + "\u4e07");
				}
			} else
				clickCount.setText(videoInfo.click);

			// The picture and the title share one listener, and each tappable view gets the same
			// info_bk background.
			picView.setOnClickListener(picClickListener);
			titleView.setOnClickListener(picClickListener);
			titleView.setBackgroundResource(R.drawable.info_bk);
			authorLayout.setOnClickListener(authorClickListener);
			authorLayout.setBackgroundResource(R.drawable.info_bk);
			gameName.setOnClickListener(gameClickListener);
			gameName.setBackgroundResource(R.drawable.info_bk);
		}
	}

	public boolean getOpenVideoInWebView() {
		return openVideoInWebView;
	}

	public void setOpenVideoInWebView(boolean openVideoInWebView) {
		this.openVideoInWebView = openVideoInWebView;
	}

	public void setTvGameVisibility(int visibility) {
		gameName.setVisibility(visibility);
	}

	public void setTvAuthorVisibility(int visibility) {
		authorName.setVisibility(visibility);
	}

	public View getTvGame() {
		return gameName;
	}

	public View getTvAuthor() {
		return authorName;
	}

	public void setVIdeoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
		// The refresh is posted to this view's message queue, so it runs later on the UI thread
		// rather than inside this call.
		post(new RefreshRunnable(this));
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	private void bindViews() {
		picLayout = (RelativeLayout) findViewById(R.id.rl_pic);
		authorLayout = (RelativeLayout) findViewById(R.id.rl_author);
		picView = (FilterImageView) findViewById(R.id.iv_pic);
		titleView = (TextView) findViewById(R.id.tv_title);
		authorAvatar = (ImageView) findViewById(R.id.iv_author);
		authorName = (TextView) findViewById(R.id.tv_author);
		hotTitle = (TextView) findViewById(R.id.tv_hot_title);
		hot = (TextView) findViewById(R.id.tv_hot);
		gameName = (TextView) findViewById(R.id.tv_game);
		clickCount = (TextView) findViewById(R.id.tv_click);
	}

	/* package */void initScreenMetrics() {
		// Pixel sizes and density come from the display metrics of this view's context resources.
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		density = dm.density;
	}
}
