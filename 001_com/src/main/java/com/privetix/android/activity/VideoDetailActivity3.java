package com.privetix.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.PinnedSectionListView;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.db.VideoSaver;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.net.DataLoader;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 视频详情页：上方是播放器（MediaPlayer 画在 SurfaceView 上，带控制栏），下方列表的头部是视频信息，
 * 再下面是“相关视频”和“评论”两个标签页。
 */
public class VideoDetailActivity3 extends BaseSherlockActivity implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		DialogInterface.OnClickListener,
		VideoDetailAdapter2.OnIdolClickListener,
		VideoDetailAdapter2.OnFlowerClickListener,
		VideoDetailAdapter2.OnRewardClickListener,
		VideoDetailAdapter2.OnCollectionClickListener,
		VideoDetailAdapter2.OnCommentCheckListener, AbsListView.OnScrollListener {

	private static final String TAG = "VideoDetailActivity3";

	/** 评论列表，后接视频id */
	static final String COMMENT_LIST_URL = "http://www.videohub.example/api/app.php?action=getComment&key=YOUR_API_KEY&type=2&cid=";

	/** 打赏可选的爱拍币数 */
	static final String[] REWARD_AMOUNTS = { "10", "50", "100" };

	/** 播放暂停广告位 */
	static final int PAUSE_AD_TYPE = 12347;

	VideoInfo videoInfo;

	// 播放器
	PrivetixApplication.PlaybackState videoView;
	Timer timer;
	PlayerHandler playerHandler;
	TipMessageHandler tipHandler;
	DelayedHideHandler hideHandler;
	ViewHolderOfTop viewHolderOfTop;
	PlayerHolder playerHolder;
	FrameLayout playerLayout;
	SurfaceView surfaceView;
	int playerHeight;

	boolean isFullScreen = false;
	boolean isSmallWindow = false;
	boolean isBarShowing = false;
	boolean isFlowerShowing = false;
	boolean tipsSuppressed = false;
	boolean keepControlsVisible = false;

	// 列表
	PinnedSectionListView listView;
	VideoDetailAdapter2 adapter;
	VideoStore<VideoInfo> videoList = new VideoStore<VideoInfo>();
	VideoStore<CommentInfo> commentList = new VideoStore<CommentInfo>();
	ArrayList<VideoInfo> relativeAssetList = new ArrayList<VideoInfo>();
	FirstTabClickListener topActionListener;
	ThirdTabClickListener itemActionListener;
	DataLoader commentLoader;
	/** 0 加载更多，1 刷新，3 首次加载，4 没有请求在进行 */
	int loadingState = 4;
	float downX;
	float downY;
	boolean listAtBottom;

	// 评论输入
	View commentBar;
	EditText commentInput;
	Button commentButton;
	String replyToId;

	// 暂停广告
	Dialog adDialog;
	CommonADInfo adInfo;
	boolean adClicked = false;
	boolean adDialogShowing = false;

	/**
	 * 播放器上的标题栏、控制栏、侧边栏
	 */
	static class ViewHolderOfTop {
		View rlControlContainer;
		View titleBar;
		TextView titleText;
		View btnPlay;
		View btnPause;
		View sidePanel;
		View morePanel;
		View flowerView;
		TextView tvCurrentTime;
		TextView tvTotalTime;
		SeekBar seekBar;
	}

	/**
	 * 播放器的提示文字和自动隐藏的控制栏
	 */
	static class PlayerHolder {
		TextView tipText;
		View controlBar;
	}

	/**
	 * 暂停广告的倒计时和关闭按钮
	 */
	static class CountdownHolder {
		TextView countdownText;
		View closeButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoInfo = getIntent().getParcelableExtra("VideoInfo");
		// 同一时间只保留一个详情页，再次播放时由 MediaPlayerLauncher 关闭这一页
		PrivetixApplication.getInstance().currentActivity = this;

		View layout = View.inflate(this, R.layout.activity_video_detail3, null);
		addViewToContainer(layout);
		playerLayout = (FrameLayout) layout.findViewById(R.id.fl_player);
		playerHeight = playerLayout.getLayoutParams().height;
		surfaceView = (SurfaceView) layout.findViewById(R.id.sv_video);
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnClickListener(this);

		viewHolderOfTop = new ViewHolderOfTop();
		viewHolderOfTop.rlControlContainer = layout.findViewById(R.id.rl_control_container);
		viewHolderOfTop.titleBar = layout.findViewById(R.id.ll_title_bar);
		viewHolderOfTop.titleText = (TextView) layout.findViewById(R.id.tv_video_title);
		viewHolderOfTop.btnPlay = layout.findViewById(R.id.btn_play);
		viewHolderOfTop.btnPause = layout.findViewById(R.id.btn_pause);
		viewHolderOfTop.sidePanel = layout.findViewById(R.id.ll_side_panel);
		viewHolderOfTop.morePanel = layout.findViewById(R.id.ll_more_panel);
		viewHolderOfTop.flowerView = layout.findViewById(R.id.iv_flower);
		viewHolderOfTop.tvCurrentTime = (TextView) layout.findViewById(R.id.tv_current_time);
		viewHolderOfTop.tvTotalTime = (TextView) layout.findViewById(R.id.tv_total_time);
		viewHolderOfTop.seekBar = (SeekBar) layout.findViewById(R.id.sb_progress);
		viewHolderOfTop.titleText.setText(videoInfo.title);
		viewHolderOfTop.btnPlay.setOnClickListener(this);
		viewHolderOfTop.btnPause.setOnClickListener(this);
		viewHolderOfTop.flowerView.setOnClickListener(this);
		viewHolderOfTop.seekBar.setOnSeekBarChangeListener(this);
		layout.findViewById(R.id.btn_fullscreen).setOnClickListener(this);
		layout.findViewById(R.id.btn_more_share).setOnClickListener(this);
		layout.findViewById(R.id.btn_back).setOnClickListener(new FinishActivityListener(this));

		playerHolder = new PlayerHolder();
		playerHolder.tipText = (TextView) layout.findViewById(R.id.tv_tip);
		playerHolder.controlBar = viewHolderOfTop.rlControlContainer;

		commentBar = layout.findViewById(R.id.ll_comment_bar);
		commentInput = (EditText) layout.findViewById(R.id.et_comment);
		commentButton = (Button) layout.findViewById(R.id.btn_comment);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		commentButton.setOnClickListener(this);

		listView = (PinnedSectionListView) layout.findViewById(R.id.lv_video_detail);
		adapter = new VideoDetailAdapter2(this, videoList, commentList, videoInfo);
		adapter.clearChecked();
		topActionListener = new FirstTabClickListener(this, adapter);
		itemActionListener = new ThirdTabClickListener(this, adapter);
		adapter.setTopActionListener(topActionListener);
		adapter.setItemActionListener(itemActionListener);
		adapter.setTab2RetryListener(new RelativeAssetTabListener(this));
		adapter.setTab3RetryListener(new RefreshListener(this));
		adapter.setIdolClickListener(this);
		adapter.setFlowerClickListener(this);
		adapter.setRewardClickListener(this);
		adapter.setCollectionClickListener(this);
		adapter.setCommentCheckListener(this);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new VideoTouchListener(this));
		listView.setOnScrollListener(this);

		videoView = PrivetixApplication.getInstance().new PlaybackState();
		timer = new Timer(true);
		playerHandler = new PlayerHandler(this, timer);
		tipHandler = new TipMessageHandler(this);
		hideHandler = new DelayedHideHandler(this);
		playerHandler.sendEmptyMessage(3);
		timer.schedule(new PlaybackProgressTask(this), 1000, 1000);
		startVideo();

		// 默认打开评论页
		commentLoader = new DataLoader(COMMENT_LIST_URL + videoInfo.id);
		itemActionListener.onItemAction();
	}

	/**
	 * 播放当前视频：先取播放地址，取到后交给播放器
	 */
	void startVideo() {
		tipHandler.obtainMessage(1, getString(R.string.video_detail_activity_loading)).sendToTarget();
		playerHandler.post(new LoadVideoUrlRunnable(this, videoInfo.flv));
	}

	/**
	 * 向视频云查询视频的播放地址，查不到时播放 videoId 指向的地址
	 */
	void loadVideoUrl(String videoId) {
		String url = PrivetixApplication.LETV_CLOUD_URL + "vu=" + Uri.encode(videoInfo.letvVu);
		HttpUtils.get(url, null, new VideoUrlResponseHandler(this, videoId));
	}

	void playUrl(String url) {
		try {
			videoView.reset();
			videoView.playState = 0;
			videoView.setDataSource(url);
			videoView.playState = 1;
			videoView.prepareAsync();
			videoView.playState = 7;
		} catch (Exception e) {
			e.printStackTrace();
			onError(videoView, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		VideoSaver.save(this, videoInfo);
		videoView.playState = 2;
		tipHandler.sendEmptyMessage(0);
		viewHolderOfTop.tvTotalTime.setText(formatTime(videoView.getDuration()));
		viewHolderOfTop.seekBar.setEnabled(true);
		playerHandler.sendEmptyMessage(0);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoView.playState = 6;
		viewHolderOfTop.seekBar.setProgress(0);
		viewHolderOfTop.tvCurrentTime.setText(formatTime(0));
		viewHolderOfTop.btnPlay.setVisibility(View.VISIBLE);
		viewHolderOfTop.btnPause.setVisibility(View.GONE);
		playerHandler.sendEmptyMessage(5);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		videoView.playState = 8;
		viewHolderOfTop.seekBar.setEnabled(false);
		tipHandler.obtainMessage(1, getString(R.string.video_detail_activity_play_error)).sendToTarget();
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		tipHandler.sendEmptyMessage(0);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		viewHolderOfTop.seekBar.setSecondaryProgress(percent * viewHolderOfTop.seekBar.getMax() / 100);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			tipHandler.obtainMessage(1, getString(R.string.video_detail_activity_buffering)).sendToTarget();
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			tipHandler.sendEmptyMessage(0);
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		int layoutWidth = playerLayout.getWidth();
		int layoutHeight = playerLayout.getHeight();
		if (width == 0 || height == 0 || layoutWidth == 0 || layoutHeight == 0) {
			return;
		}
		// 保持画面比例，放进播放区域
		float scale = Math.min((float) layoutWidth / width, (float) layoutHeight / height);
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		params.width = (int) (width * scale);
		params.height = (int) (height * scale);
		surfaceView.setLayoutParams(params);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoView.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		videoView.setDisplay(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
			playerHandler.sendEmptyMessage(0);
			break;
		case R.id.btn_pause:
			playerHandler.sendEmptyMessage(1);
			break;
		case R.id.sv_video:
			toggleBars();
			break;
		case R.id.btn_fullscreen:
			toggleFullScreen();
			break;
		case R.id.btn_more_share:
			shareVideo(videoInfo);
			break;
		case R.id.iv_flower:
			onFlowerClick(v);
			break;
		case R.id.btn_comment:
			postComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 点播放画面时显示或隐藏控制栏，显示后 3 秒自动隐藏
	 */
	void toggleBars() {
		if (viewHolderOfTop.rlControlContainer.getVisibility() == View.VISIBLE) {
			playerHandler.sendEmptyMessage(4);
		} else {
			playerHandler.sendEmptyMessage(5);
			if ("1".equals(videoInfo.flag)) {
				viewHolderOfTop.sidePanel.setVisibility(View.VISIBLE);
				viewHolderOfTop.flowerView.setVisibility(View.VISIBLE);
				isFlowerShowing = true;
			}
			hideHandler.removeMessages(0);
			hideHandler.sendEmptyMessageDelayed(0, 3000L);
		}
	}

	void toggleFullScreen() {
		isFullScreen = !isFullScreen;
		ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
		if (isFullScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().hide();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			listView.setVisibility(View.GONE);
			commentBar.setVisibility(View.GONE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().show();
			params.height = playerHeight;
			listView.setVisibility(View.VISIBLE);
			commentBar.setVisibility(adapter.tabType == 3 ? View.VISIBLE : View.GONE);
			viewHolderOfTop.morePanel.setVisibility(View.GONE);
		}
		playerLayout.setLayoutParams(params);
	}

	@Override
	public void onBackPressed() {
		if (isFullScreen) {
			toggleFullScreen();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && (videoView.playState == 3 || videoView.playState == 4 || videoView.playState == 6)) {
			long position = (long) progress * videoView.getDuration() / seekBar.getMax();
			viewHolderOfTop.tvCurrentTime.setText(formatTime(position));
			videoView.seekTo((int) position);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		keepControlsVisible = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		keepControlsVisible = false;
	}

	/**
	 * 暂停时显示暂停广告，倒计时结束后才能关闭；点过或关过后不再显示
	 */
	void onVideoPaused() {
		if (adClicked || adDialogShowing) {
			return;
		}
		adInfo = AdManager.getInstance().getAd(PAUSE_AD_TYPE);
		if (adInfo == null) {
			return;
		}
		adDialog = new Dialog(this, R.style.Dialog_has_dim);
		View view = View.inflate(this, R.layout.dialog_pause_ad, null);
		ImageView adImage = (ImageView) view.findViewById(R.id.iv_pause_ad);
		ImageLoader.getInstance().displayImage(adInfo.getImageUrl(), adImage);
		adImage.setOnClickListener(new ConfirmDialogListener(this));
		CountdownHolder holder = new CountdownHolder();
		holder.countdownText = (TextView) view.findViewById(R.id.tv_countdown);
		holder.closeButton = view.findViewById(R.id.btn_close_ad);
		holder.closeButton.setOnClickListener(new CancelDialogListener(this));
		view.setOnTouchListener(new DisallowInterceptTouchListener(this));
		int seconds = 5;
		try {
			seconds = Integer.valueOf(adInfo.showTime);
		} catch (NumberFormatException e) {
			// 没有给出显示时长时用 5 秒
		}
		new CountdownTextTimer(this, seconds * 1000L, 1000L, holder.countdownText, holder).start();
		adDialog.setContentView(view);
		adDialogShowing = true;
		adDialog.show();
	}

	void hideCountdown(CountdownHolder holder) {
		holder.countdownText.setVisibility(View.GONE);
		holder.closeButton.setVisibility(View.VISIBLE);
	}

	void onFlowerHidden() {
		isFlowerShowing = false;
	}

	static String formatTime(long millis) {
		long seconds = millis / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 换成列表里点中的视频：播放它，并重新加载当前标签页
	 */
	public void changeVideo(VideoInfo info) {
		videoInfo = info;
		viewHolderOfTop.titleText.setText(info.title);
		commentList.clear();
		relativeAssetList.clear();
		resetDisplayList();
		commentLoader.setUrl(COMMENT_LIST_URL + info.id);
		videoView.reset();
		videoView.playState = 0;
		startVideo();
		loadingState = 4;
		if (adapter.tabType == 2) {
			topActionListener.onTopAction();
		} else {
			itemActionListener.onItemAction();
		}
	}

	public void shareVideo(VideoInfo info) {
		DownloadUtil.share(this, info.title, info.title, info.big, info.url,
				PrivetixApplication.SOCIAL_SERVICE, new ShareResultListener(this), null);
	}

	@Override
	public void onCollectionClick(View view) {
		saveVideo(videoInfo);
	}

	/**
	 * 收藏：存进观看记录
	 */
	void saveVideo(VideoInfo info) {
		VideoSaver.save(this, info);
		Toast.makeText(this, R.string.video_detail_activity_saved, Toast.LENGTH_SHORT).show();
	}

	// 评论

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listAtBottom = firstVisibleItem + visibleItemCount == totalItemCount;
	}

	/**
	 * 评论页停在列表底部、没有请求在进行时加载下一页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listAtBottom && scrollState == SCROLL_STATE_IDLE && adapter.tabType == 3 && commentList.size() > 0
				&& loadingState == 4) {
			loadingState = 0;
			commentLoader.loadMore();
		}
	}

	void loadComments() {
		adapter.networkError = false;
		adapter.showNoComment = false;
		commentLoader.setResponseListener(new CommentListCallback(this));
		commentLoader.load();
	}

	static ArrayList<CommentInfo> parseComments(VideoDetailActivity3 activity, JSONArray array) {
		ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();
		for (int i = 0; i < array.length(); i++) {
			try {
				comments.add(new CommentInfo(array.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return comments;
	}

	void notifyCommentsChanged() {
		adapter.notifyDataSetChanged();
	}

	void showNoData() {
		adapter.showNoComment = true;
		adapter.notifyDataSetChanged();
	}

	void showLoadError() {
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

	void postComment() {
		RequestParams params = new RequestParams();
		params.put("cid", videoInfo.id);
		params.put("content", commentInput.getText().toString().trim());
		if (!TextUtils.isEmpty(replyToId)) {
			params.put("replyid", replyToId);
		}
		HttpUtils.post(PrivetixApplication.COMMENT_URL, params, new CommentPostHandler(this,
				replyToId, this, adapter, videoInfo.id, videoInfo.title));
		replyToId = null;
	}

	@Override
	public void onCommentChecked(CheckedTextView view, int position) {
		if (view.isChecked()) {
			CommentInfo comment = commentList.get(position - 1);
			replyToId = comment.id;
			commentInput.setHint(getString(R.string.video_detail_activity_reply_hint, comment.userName));
			commentButton.setText(R.string.video_detail_activity_btn_reply);
		} else {
			resetCommentInput();
		}
	}

	/**
	 * 点评论以外的地方时取消选中的评论，回到发表评论
	 */
	void onVideoTap(VideoDetailAdapter2 adapter) {
		adapter.clearChecked();
		adapter.notifyDataSetChanged();
		resetCommentInput();
	}

	void resetCommentInput() {
		replyToId = null;
		commentInput.setHint(R.string.video_detail_activity_comment_hint);
		commentButton.setText(R.string.video_detail_activity_btn_comment);
	}

	// 相关视频

	static void loadRelativeAssets(VideoDetailActivity3 activity, String url) {
		activity.resetDisplayList();
		HttpUtils.get(url, null, new VideoListResponseHandler(activity));
	}

	void resetDisplayList() {
		videoList.clear();
	}

	ArrayList<VideoInfo> parseVideoList(JSONArray array) {
		ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
		for (int i = 0; i < array.length(); i++) {
			try {
				videos.add(new VideoInfo(array.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return videos;
	}

	void showNoMoreVideos() {
		Toast.makeText(this, R.string.video_detail_activity_no_more_videos, Toast.LENGTH_SHORT).show();
	}

	// 关注、送花、打赏

	@Override
	public void onIdolClick(View view) {
		view.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("bid", videoInfo.bid);
		HttpUtils.post(PrivetixApplication.SUBSCRIBE_URL, params,
				new AddIdolResponseHandler(this, this, videoInfo.bid, videoInfo.nickname, view));
	}

	void showAddIdolDialog(Context context, String bid, String idolName, int code) {
		Dialog dialog = new Dialog(context, R.style.Dialog_has_dim);
		View view = View.inflate(context, R.layout.dialog_add_idol, null);
		TextView message = (TextView) view.findViewById(R.id.tv_add_idol_message);
		message.setText(getString(code == 0 ? R.string.video_detail_activity_add_idol_success
				: R.string.video_detail_activity_add_idol_already, idolName));
		view.findViewById(R.id.btn_open_idol).setOnClickListener(new OpenIdolPageListener(this, dialog, bid, context));
		view.findViewById(R.id.btn_close_dialog).setOnClickListener(new CloseDialogListener(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onFlowerClick(View view) {
		Dialog dialog = new Dialog(this, R.style.Dialog_has_dim);
		View layout = View.inflate(this, R.layout.dialog_send_flower, null);
		String allCount = PrivetixApplication.currentUserInfo == null ? "0"
				: PrivetixApplication.currentUserInfo.flower;
		RadioButton all = (RadioButton) layout.findViewById(R.id.rb_all);
		all.setText(getString(R.string.video_detail_activity_flower_all, allCount));
		Button send = (Button) layout.findViewById(R.id.btn_send_flower);
		send.setOnClickListener(new FlowerSendClickListener(this, send,
				(RadioGroup) layout.findViewById(R.id.rg_flower),
				(RadioButton) layout.findViewById(R.id.rb_1),
				(RadioButton) layout.findViewById(R.id.rb_2),
				(RadioButton) layout.findViewById(R.id.rb_3),
				(RadioButton) layout.findViewById(R.id.rb_4), allCount, dialog, this,
				videoInfo.bid, videoInfo.id, adapter));
		layout.findViewById(R.id.btn_cancel_flower).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.setContentView(layout);
		dialog.show();
	}

	void sendFlower(Context context, String authorId, String videoId, String nFlowers, VideoDetailAdapter2 adapter) {
		RequestParams params = new RequestParams();
		params.put("bid", authorId);
		params.put("cid", videoId);
		params.put("num", nFlowers);
		HttpUtils.post(PrivetixApplication.FLOWER_URL, params,
				new FlowerSendResponseHandler(this, adapter, context, nFlowers));
	}

	@Override
	public void onRewardClick(View view) {
		new AlertDialog.Builder(this).setTitle(R.string.video_detail_activity_reward_title)
				.setItems(REWARD_AMOUNTS, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String amount = REWARD_AMOUNTS[which];
		RequestParams params = new RequestParams();
		params.put("bid", videoInfo.bid);
		params.put("cid", videoInfo.id);
		params.put("amount", amount);
		HttpUtils.post(PrivetixApplication.REWARD_URL, params,
				new RewardResponseHandler2(this, amount, adapter, this));
	}

	void applyExitTransition() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tipsSuppressed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		tipsSuppressed = true;
		if (videoView.playState == 3) {
			videoView.pause();
			videoView.playState = 4;
			viewHolderOfTop.btnPlay.setVisibility(View.VISIBLE);
			viewHolderOfTop.btnPause.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		playerHandler.removeCallbacksAndMessages(null);
		tipHandler.removeCallbacksAndMessages(null);
		hideHandler.removeCallbacksAndMessages(null);
		playerHandler.dispatchMessage(playerHandler.obtainMessage(2));
		videoView.release();
		if (adDialog != null && adDialog.isShowing()) {
			adDialog.dismiss();
		}
		if (PrivetixApplication.getInstance().currentActivity == this) {
			PrivetixApplication.getInstance().currentActivity = null;
		}
		super.onDestroy();
	}
}
