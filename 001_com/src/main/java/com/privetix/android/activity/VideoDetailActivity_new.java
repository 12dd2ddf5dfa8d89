package com.privetix.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.NoAdManager;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.db.VideoSaver;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.net.DataLoader;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 视频详情页（新版）：播放器画在 TextureView 上，暂停时在画面里显示暂停广告；下方是视频信息和
 * “相关视频”“评论”两个标签页。从 Intent 的 VideoInfo 打开。
 */
public class VideoDetailActivity_new extends BaseSherlockActivity {

	/** 评论列表，后接视频id */
	static final String COMMENT_LIST_URL = "http://www.videohub.example/api/app.php?action=getComment&key=YOUR_API_KEY&type=2&cid=";

	/** 打赏各档的金币数：按余额分档（300、1500、5000、15000），每档四个选项 */
	static final int[][] REWARD_TIERS = { { 10, 50, 100, 200 }, { 100, 200, 500, 1000 }, { 200, 500, 1000, 3000 },
			{ 500, 2000, 5000, 10000 }, { 1000, 5000, 10000, 20000 } };

	/**
	 * 播放器上的视图：控制栏（topBar）、标题栏（bottomBar）、侧边栏、画面内的暂停广告
	 */
	static class PlayerHolder {
		View videoContainer;
		TextureView surfaceView;
		View loadingView;
		View topBar;
		View bottomBar;
		View sidePanel;
		View playButton;
		View pauseButton;
		SeekBar seekBar;
		TextView currentTimeText;
		TextView totalTimeText;
		TextView titleText;
		TextView qualityText;
		View skipAdButton;
		View adLayout;
		ImageView adImage;
		TextView adCountdownText;
	}

	VideoInfo videoInfo;

	// 播放器
	PrivetixApplication.PlaybackState mediaPlayer;
	Surface surface;
	PlayerHolder playerHolder;
	Handler handler = new Handler();
	Runnable hideControlsRunnable = new HideControlsRunnable2(this);
	Runnable resumeRunnable = new PlayerResumeRunnable(this);
	Handler playerHandler = new PlayHandler(this);
	Handler pauseHandler = new PauseHandler(this);
	Handler stopHandler = new StopHandler(this);
	Handler listenerHandler = new PlayerListenerHandler(this);
	Handler refreshHandler = new RefreshHandler(this);
	Timer progressTimer;
	PlayerPreparedListener preparedListener = new PlayerPreparedListener(this);
	PlayerCompletionListener completionListener = new PlayerCompletionListener(this);
	PlayerErrorListener errorListener = new PlayerErrorListener(this);
	PlayerSeekCompleteListener seekCompleteListener = new PlayerSeekCompleteListener(this);
	PlayerBufferingListener bufferingListener = new PlayerBufferingListener(this);
	PlayerInfoListener infoListener = new PlayerInfoListener(this);
	PlayerVideoSizeListener videoSizeListener = new PlayerVideoSizeListener(this);
	FullScreenReceiver fullScreenReceiver;
	String playUrl;
	long prepareStartTime;
	boolean autoPlay = true;
	boolean userPaused = false;
	boolean errorRetried = false;
	boolean controlsShowing = true;
	boolean restore = false;
	int savedState;
	int savedPosition;
	int clickFullScreenTimes = 0;
	int playerHeight;

	// 暂停广告、免广告
	CommonADInfo currentAd;
	boolean adFinished = true;
	NoAdManager noAdManager = NoAdManager.getInstance();
	boolean noAdRight;

	// 列表
	PinnedSectionListView listView;
	VideoDetailListAdapter adapter;
	View videoInfoView;
	VideoStore<VideoInfo> videoList = new VideoStore<VideoInfo>();
	VideoStore<CommentInfo> commentList = new VideoStore<CommentInfo>();
	ArrayList<VideoInfo> relativeAssetList = new ArrayList<VideoInfo>();
	DataLoader commentLoader;
	/** 0 加载更多，1 刷新，3 首次加载，4 没有请求在进行 */
	int loadState = 4;
	boolean commentsFinished = false;
	/** 评论页加到列表末尾（不是替换） */
	boolean commentPageInfo = false;
	boolean videoChanged = false;
	View backToTopButton;
	float touchDownX;
	float touchDownY;
	PopupWindow popupWindow;

	// 评论输入
	View commentBar;
	EditText commentInput;
	Button commentButton;
	String replyCommentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoInfo = getIntent().getParcelableExtra("VideoInfo");
		noAdRight = noAdManager.hasNoAdRight();

		View layout = View.inflate(this, R.layout.activity_video_detail_new, null);
		addViewToContainer(layout);
		playerHolder = new PlayerHolder();
		playerHolder.videoContainer = layout.findViewById(R.id.fl_player);
		playerHeight = playerHolder.videoContainer.getLayoutParams().height;
		playerHolder.surfaceView = (TextureView) layout.findViewById(R.id.ttv_video);
		playerHolder.loadingView = layout.findViewById(R.id.pb_video_loading);
		playerHolder.topBar = layout.findViewById(R.id.rl_control_container);
		playerHolder.bottomBar = layout.findViewById(R.id.ll_title_bar);
		playerHolder.sidePanel = layout.findViewById(R.id.ll_side_panel);
		playerHolder.playButton = layout.findViewById(R.id.btn_play);
		playerHolder.pauseButton = layout.findViewById(R.id.btn_pause);
		playerHolder.seekBar = (SeekBar) layout.findViewById(R.id.sb_progress);
		playerHolder.currentTimeText = (TextView) layout.findViewById(R.id.tv_current_time);
		playerHolder.totalTimeText = (TextView) layout.findViewById(R.id.tv_total_time);
		playerHolder.titleText = (TextView) layout.findViewById(R.id.tv_video_title);
		playerHolder.qualityText = (TextView) layout.findViewById(R.id.tv_quality);
		playerHolder.skipAdButton = layout.findViewById(R.id.btn_skip_ad);
		playerHolder.adLayout = layout.findViewById(R.id.fl_pause_ad);
		playerHolder.adImage = (ImageView) layout.findViewById(R.id.iv_pause_ad);
		playerHolder.adCountdownText = (TextView) layout.findViewById(R.id.tv_countdown);
		playerHolder.surfaceView.setSurfaceTextureListener(new VideoSurfaceTextureListener(this));
		playerHolder.surfaceView.setOnClickListener(new ToggleControlsClickListener(this));
		playerHolder.playButton.setOnClickListener(new ResumePlayClickListener(this));
		playerHolder.pauseButton.setOnClickListener(new PausePlayClickListener(this));
		playerHolder.seekBar.setOnSeekBarChangeListener(new PlayProgressSeekListener(this));
		playerHolder.seekBar.setEnabled(false);
		playerHolder.skipAdButton.setOnClickListener(new PlayClickListener(this));
		playerHolder.adLayout.setOnTouchListener(new TouchInterceptListener(this));
		layout.findViewById(R.id.btn_fullscreen).setOnClickListener(new FullScreenClickListener(this));
		layout.findViewById(R.id.btn_back).setOnClickListener(new FinishActivityClickListener(this));
		layout.findViewById(R.id.btn_more).setOnClickListener(new DetailControlClickListener(this));
		layout.findViewById(R.id.iv_flower).setOnClickListener(new ActionViewClickListener(this));
		setVideoTitle(videoInfo.title);

		videoInfoView = layout.findViewById(R.id.ll_video_info);
		View.OnClickListener actionListener = new ActionViewClickListener(this);
		videoInfoView.findViewById(R.id.ll_flower).setOnClickListener(actionListener);
		videoInfoView.findViewById(R.id.ll_dashang).setOnClickListener(actionListener);
		videoInfoView.findViewById(R.id.ll_collection).setOnClickListener(actionListener);
		videoInfoView.findViewById(R.id.ll_share).setOnClickListener(actionListener);
		videoInfoView.findViewById(R.id.ibtn_add_idol).setOnClickListener(new AddIdolClickListener(this));
		View.OnClickListener userSpaceListener = new VideoInfoClickListener(this);
		videoInfoView.findViewById(R.id.tv_author_name).setOnClickListener(userSpaceListener);
		videoInfoView.findViewById(R.id.iv_user_pic).setOnClickListener(userSpaceListener);
		showVideoInfo();

		commentBar = layout.findViewById(R.id.ll_comment_bar);
		commentInput = (EditText) layout.findViewById(R.id.et_comment);
		commentButton = (Button) layout.findViewById(R.id.btn_comment);
		commentInput.addTextChangedListener(new CommentTextWatcher2(this));
		commentButton.setOnClickListener(new DetailControlClickListener(this));
		backToTopButton = layout.findViewById(R.id.btn_back_top);
		backToTopButton.setOnClickListener(new GenericClickListener(this));

		listView = (PinnedSectionListView) layout.findViewById(R.id.lv_video_detail);
		adapter = new VideoDetailListAdapter(this, videoList, commentList, videoInfo);
		adapter.clearChecked();
		adapter.setTab2Listener(new VideoDetailNewTab1Listener(this, adapter));
		CommentTabClickListener commentTabListener = new CommentTabClickListener(this, adapter);
		adapter.setTab3Listener(commentTabListener);
		adapter.setTab2RefreshListener(new LoadRelativeAssetsListener(this));
		adapter.setTab3RefreshListener(new ActivityRefreshListener(this));
		adapter.setSelectionListener(new CommentReplySelectListener(this));
		adapter.setSwitchListener(new VideoChangeListener(this, adapter));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new CommentListScrollListener(this));
		listView.setOnTouchListener(new VideoTouchListener2(this));

		mediaPlayer = PrivetixApplication.getInstance().new PlaybackState();
		listenerHandler.sendEmptyMessage(0);
		progressTimer = new Timer(true);
		progressTimer.schedule(new ProgressTimerTask2(this), 1000, 1000);
		fullScreenReceiver = new FullScreenReceiver(this);
		registerReceiver(fullScreenReceiver, new IntentFilter("form_full_screen"), Context.RECEIVER_NOT_EXPORTED);

		// 默认打开评论页
		commentLoader = new DataLoader(COMMENT_LIST_URL + videoInfo.id);
		commentTabListener.onSelected();
	}

	// 播放

	/**
	 * 取视频的播放地址（视频云），取到后交给 playWithUrl
	 */
	void playVideo(String flv, View container, String quality) {
		playerHolder.skipAdButton.setVisibility(View.GONE);
		showLoading(true);
		String url = PrivetixApplication.LETV_CLOUD_URL + "vu=" + Uri.encode(videoInfo.letvVu);
		HttpUtils.get(url, null, new VideoUrlParseCallback(this, flv, playerHolder.qualityText));
	}

	/**
	 * 先放广告视频；有免广告特权的可以跳过（PlayClickListener），跳过后放正片
	 */
	void playWithAd(Context context, String adUrl, String flv, View container) {
		playWithUrl(adUrl, playerHolder.qualityText, "");
		playerHolder.skipAdButton.setVisibility(View.VISIBLE);
	}

	void startPlayback(PlayerHolder holder, Handler handler, Runnable hideRunnable) {
		handler.removeCallbacks(hideRunnable);
		playVideo(videoInfo.flv, holder.videoContainer, "");
	}

	void playWithUrl(String url, TextView qualityView, String quality) {
		playUrl = url;
		qualityView.setText(quality);
		try {
			prepareStartTime = System.currentTimeMillis();
			mediaPlayer.reset();
			mediaPlayer.playState = 0;
			if (surface != null) {
				mediaPlayer.setSurface(surface);
			}
			mediaPlayer.setDataSource(url);
			mediaPlayer.playState = 1;
			mediaPlayer.prepareAsync();
			mediaPlayer.playState = 7;
		} catch (Exception e) {
			e.printStackTrace();
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	void reportLoadTime(long millis) {
		Logger.info("VideoDetailActivity_new", "loadTime == " + millis);
	}

	void resetPlayer() {
		mediaPlayer.reset();
		mediaPlayer.playState = 0;
	}

	/**
	 * 换视频前停下当前播放
	 */
	void resetPlayback() {
		handler.removeCallbacks(hideControlsRunnable);
		playerHolder.adLayout.setVisibility(View.GONE);
		playerHolder.seekBar.setProgress(0);
		playerHolder.currentTimeText.setText(formatTime(0));
		resetPlayer();
		errorRetried = false;
	}

	void preparePlayer() {
		listenerHandler.sendEmptyMessage(0);
		playVideo(videoInfo.flv, playerHolder.videoContainer, "");
	}

	boolean shouldRestore() {
		return restore;
	}

	void setShouldRestore(boolean restore) {
		this.restore = restore;
	}

	void showLoading(boolean show) {
		playerHolder.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void setPlayButtonVisible(boolean visible) {
		playerHolder.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		playerHolder.pauseButton.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	void setVideoTitle(String title) {
		playerHolder.titleText.setText(title);
	}

	void onPaused() {
		handler.removeCallbacks(hideControlsRunnable);
	}

	/**
	 * 从全屏回来：播放区恢复竖屏时的大小
	 */
	void updatePlayerLayout(boolean fromFullScreen) {
		ViewGroup.LayoutParams params = playerHolder.videoContainer.getLayoutParams();
		params.height = playerHeight;
		playerHolder.videoContainer.setLayoutParams(params);
		playerHolder.topBar.setVisibility(View.VISIBLE);
		playerHolder.bottomBar.setVisibility(View.VISIBLE);
		controlsShowing = true;
	}

	/**
	 * 画面保持比例放进播放区（注意先传高再传宽）
	 */
	void adjustVideoSize(int videoHeight, int videoWidth, int layoutWidth, int layoutHeight, View view) {
		if (videoWidth == 0 || videoHeight == 0 || layoutWidth == 0 || layoutHeight == 0) {
			return;
		}
		float scale = Math.min((float) layoutWidth / videoWidth, (float) layoutHeight / videoHeight);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (videoWidth * scale);
		params.height = (int) (videoHeight * scale);
		view.setLayoutParams(params);
	}

	String formatTime(long millis) {
		return VideoDetailActivity3.formatTime(millis);
	}

	// 暂停广告

	/**
	 * 在画面里显示暂停广告，倒计时结束或确认下载后关闭
	 */
	void showPauseAd(View adLayout, ImageView adImage, TextView countdownText, PlayerHolder holder, Handler handler,
			Runnable hideRunnable) {
		if (currentAd == null) {
			return;
		}
		ImageLoader.getInstance().displayImage(currentAd.getImageUrl(), adImage);
		adImage.setOnClickListener(new AdClickListener3(this, holder, handler, hideRunnable));
		int seconds = 5;
		try {
			seconds = Integer.valueOf(currentAd.showTime);
		} catch (NumberFormatException e) {
			// 没有给出显示时长时用 5 秒
		}
		countdownText.setText(String.valueOf(seconds));
		adLayout.setVisibility(View.VISIBLE);
		new AdCountdownTimer(this, seconds * 1000L, 1000L, countdownText, holder, handler, hideRunnable).start();
	}

	void closeAd(PlayerHolder holder, Handler handler, Runnable hideRunnable) {
		holder.adLayout.setVisibility(View.GONE);
		adFinished = true;
	}

	void startLogin(int requestCode) {
		startActivityForResult(new Intent(this, LoginActivity.class), requestCode);
	}

	/**
	 * 领取跳过广告的物品，领到后兑换（SkipAdItemCallback）
	 */
	void showNoAdExchange() {
		noAdManager.requestSkipAdItem(this, new SkipAdItemCallback(this));
	}

	// 点击

	/** 播放器上的“更多”和评论按钮 */
	void onControlClick(View view) {
		switch (view.getId()) {
		case R.id.btn_more:
			View popup = View.inflate(this, R.layout.popup_video_detail_more, null);
			popup.findViewById(R.id.btn_save_video).setOnClickListener(new VideoSaveClickListener(this));
			popup.findViewById(R.id.btn_paidan).setOnClickListener(new ActionViewClickListener(this));
			popup.findViewById(R.id.btn_more_share).setOnClickListener(new ActionViewClickListener(this));
			popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.showAsDropDown(view);
			break;
		case R.id.btn_comment:
			postComment();
			break;
		default:
			break;
		}
	}

	/** 视频信息和更多弹层里的送花、打赏、收藏、派单、分享 */
	void onActionClick(View view) {
		switch (view.getId()) {
		case R.id.iv_flower:
		case R.id.ll_flower:
			showFlowerDialog();
			break;
		case R.id.ll_dashang:
			if (PrivetixApplication.currentUserInfo == null) {
				startLogin(206);
				break;
			}
			view.setEnabled(false);
			HttpUtils.get(PrivetixApplication.REWARD_URL + "?action=info&cid=" + videoInfo.id + "&bid=" + videoInfo.bid,
					null, new RewardCallback(this, this, view));
			break;
		case R.id.ll_collection:
			saveVideo(videoInfo);
			break;
		case R.id.btn_paidan:
			dismissPopup();
			if (PrivetixApplication.currentUserInfo == null) {
				startLogin(207);
				break;
			}
			view.setEnabled(false);
			HttpUtils.get(PrivetixApplication.PAIDAN_LIST_URL + "?bid=" + videoInfo.bid, null,
					new PaidanResponseHandler(this, this, "android", view));
			break;
		case R.id.ll_share:
		case R.id.btn_more_share:
			dismissPopup();
			DownloadUtil.share(this, videoInfo.title, videoInfo.title, videoInfo.big, videoInfo.url,
					PrivetixApplication.SOCIAL_SERVICE, new ShareResultListener2(this), null);
			break;
		default:
			break;
		}
	}

	/** 回到顶部 */
	void onViewClick(View view) {
		listView.setSelection(0);
		view.setVisibility(View.GONE);
	}

	void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 收藏：存进观看记录
	 */
	void saveVideo(VideoInfo info) {
		VideoSaver.save(this, info);
		Toast.makeText(this, R.string.video_detail_activity_saved, Toast.LENGTH_SHORT).show();
	}

	void openUserSpace(String bid, String nickname) {
		Intent intent = new Intent(this, LieyouActivity.class);
		intent.putExtra("baseUrl", "http://m.videosite.example/mobile/home_action-card_bid-" + bid
				+ ".html?from=android&privetixMobile=1");
		intent.putExtra("title", nickname);
		startActivity(intent);
	}

	/**
	 * 视频信息：作者、简介、鲜花、打赏、人气
	 */
	void showVideoInfo() {
		((TextView) videoInfoView.findViewById(R.id.tv_author_name)).setText(videoInfo.nickname);
		((TextView) videoInfoView.findViewById(R.id.tv_video_introduction)).setText(videoInfo.introduction);
		((TextView) videoInfoView.findViewById(R.id.tv_flower)).setText(videoInfo.flower);
		((TextView) videoInfoView.findViewById(R.id.tv_dashang)).setText(videoInfo.reward);
		((TextView) videoInfoView.findViewById(R.id.tv_renqi_count)).setText(videoInfo.click);
		ImageLoader.getInstance().displayImage(videoInfo.userPic,
				(ImageView) videoInfoView.findViewById(R.id.iv_user_pic), PrivetixApplication.userPicOptions);
	}

	// 关注、送花、打赏、派单

	void onAddIdolClick(View view) {
		view.setEnabled(false);
		RequestParams params = new RequestParams();
		params.put("bid", videoInfo.bid);
		HttpUtils.post(PrivetixApplication.SUBSCRIBE_URL, params,
				new AddIdolResponseHandler2(this, this, videoInfo.bid, videoInfo.nickname, view));
	}

	void onAddIdolResult(Context context, String bid, String idolName, int code) {
		Dialog dialog = new Dialog(context, R.style.Dialog_has_dim);
		View view = View.inflate(context, R.layout.dialog_add_idol, null);
		((TextView) view.findViewById(R.id.tv_add_idol_message)).setText(getString(code == 0
				? R.string.video_detail_activity_add_idol_success : R.string.video_detail_activity_add_idol_already, idolName));
		view.findViewById(R.id.btn_open_idol).setOnClickListener(new OpenIdolPageClickListener(this, dialog, bid, context));
		view.findViewById(R.id.btn_close_dialog).setOnClickListener(new DismissDialogClickListener2(this, dialog));
		dialog.setContentView(view);
		dialog.show();
	}

	void showFlowerDialog() {
		Dialog dialog = new Dialog(this, R.style.Dialog_has_dim);
		View layout = View.inflate(this, R.layout.dialog_send_flower, null);
		String allCount = PrivetixApplication.currentUserInfo == null ? "0" : PrivetixApplication.currentUserInfo.flower;
		RadioButton all = (RadioButton) layout.findViewById(R.id.rb_all);
		all.setText(getString(R.string.video_detail_activity_flower_all, allCount));
		Button send = (Button) layout.findViewById(R.id.btn_send_flower);
		send.setOnClickListener(new FlowerSendClickListener2(this, send, (RadioGroup) layout.findViewById(R.id.rg_flower),
				(RadioButton) layout.findViewById(R.id.rb_1), (RadioButton) layout.findViewById(R.id.rb_2),
				(RadioButton) layout.findViewById(R.id.rb_3), (RadioButton) layout.findViewById(R.id.rb_4), allCount,
				dialog, this, videoInfo.id, videoInfo.title));
		layout.findViewById(R.id.btn_cancel_flower).setOnClickListener(new FlowerDismissClickListener(this, dialog));
		dialog.setContentView(layout);
		dialog.show();
	}

	void sendFlowers(Context context, String videoId, String videoTitle, String count) {
		RequestParams params = new RequestParams();
		params.put("bid", videoInfo.bid);
		params.put("cid", videoId);
		params.put("num", count);
		HttpUtils.post(PrivetixApplication.FLOWER_URL, params, new SendFlowerResponseHandler(this, context, count));
	}

	void addFlowerCount(int count) {
		videoInfo.flower = String.valueOf(Integer.valueOf(videoInfo.flower) + count);
		showVideoInfo();
	}

	/**
	 * 打赏对话框：按余额分档给出四个金币数，外加“全部”
	 */
	void showRewardDialog(Context context, String money, String cid, String bid, int isClub) {
		int amount = 0;
		try {
			amount = Integer.valueOf(money);
		} catch (NumberFormatException e) {
			// 余额不是数字时按 0 分档
		}
		int[] tier = REWARD_TIERS[amount < 300 ? 0 : amount < 1500 ? 1 : amount < 5000 ? 2 : amount < 15000 ? 3 : 4];
		Dialog dialog = new Dialog(context, R.style.Dialog_has_dim);
		View layout = View.inflate(context, R.layout.dialog_reward, null);
		((TextView) layout.findViewById(R.id.tv_reward_balance)).setText(getString(R.string.video_detail_activity_reward_balance, money));
		int[] ids = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4 };
		for (int i = 0; i < ids.length; i++) {
			((RadioButton) layout.findViewById(ids[i])).setText(String.valueOf(tier[i]));
		}
		((RadioButton) layout.findViewById(R.id.rb_all)).setText(getString(R.string.video_detail_activity_reward_all, money));
		Button send = (Button) layout.findViewById(R.id.btn_send_reward);
		send.setOnClickListener(new RewardAmountClickListener(this, send, (RadioGroup) layout.findViewById(R.id.rg_reward),
				amount, money, context, cid, bid, isClub, dialog));
		layout.findViewById(R.id.btn_pay).setOnClickListener(new PayClickListener2(this, context));
		layout.findViewById(R.id.btn_cancel_reward).setOnClickListener(new RewardDismissClickListener(this, dialog));
		dialog.setContentView(layout);
		dialog.show();
	}

	void sendReward(Context context, String cid, String bid, String amount, int isClub) {
		RequestParams params = new RequestParams();
		params.put("bid", bid);
		params.put("cid", cid);
		params.put("amount", amount);
		params.put("club", String.valueOf(isClub));
		HttpUtils.post(PrivetixApplication.REWARD_URL, params, new RewardSubmitCallback(this, amount, context));
	}

	void onRewardSent(int amount) {
		videoInfo.reward = String.valueOf(Integer.valueOf(videoInfo.reward.length() == 0 ? "0" : videoInfo.reward) + amount);
		showVideoInfo();
	}

	void requestPaidan(Context context, String paidanId, String source, View button) {
		RequestParams params = new RequestParams();
		params.put("bid", PrivetixApplication.currentUserInfo.bid);
		params.put("cid", videoInfo.id);
		params.put("id", paidanId);
		params.put("source", source);
		HttpUtils.post(PrivetixApplication.PAIDAN_URL, params, new PaidanAddCallback(this, context, button));
	}

	/**
	 * 派单结果：成功时可以去看自己的派单
	 */
	static void showPaidanResult(VideoDetailActivity_new activity, Context context, String bid, String message,
			boolean success) {
		Dialog dialog = new Dialog(context, R.style.Dialog_has_dim);
		View layout = View.inflate(context, R.layout.dialog_paidan, null);
		((TextView) layout.findViewById(R.id.tv_paidan_result)).setText(message);
		View open = layout.findViewById(R.id.btn_open_paidan);
		open.setVisibility(success ? View.VISIBLE : View.GONE);
		open.setOnClickListener(new PaidanClickListener(activity, bid, context, dialog));
		layout.findViewById(R.id.btn_close_paidan).setOnClickListener(new PaidanDismissClickListener(activity, dialog));
		dialog.setContentView(layout);
		dialog.show();
	}

	// 评论、相关视频

	VideoDetailListAdapter getListAdapter() {
		return adapter;
	}

	void loadComments() {
		adapter.networkError = false;
		adapter.loadFailed = false;
		commentLoader.setResponseListener(new LoadCommentPageResponseHandler(this));
		commentLoader.load();
	}

	/** 评论页的重试：重新加载第一页 */
	void reloadThirdTab() {
		commentList.clear();
		loadState = 3;
		loadComments();
	}

	ArrayList<CommentInfo> parseComments(JSONArray array) {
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

	ArrayList<VideoInfo> parseVideos(JSONArray array) {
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

	void notifyCommentsChanged() {
		refreshHandler.sendEmptyMessage(0);
	}

	void refresh() {
		adapter.notifyDataSetChanged();
	}

	void onNoData() {
		adapter.loadFailed = true;
		adapter.notifyDataSetChanged();
	}

	void onLoadFailed() {
		adapter.networkError = true;
		adapter.notifyDataSetChanged();
	}

	void loadRelativeAssets(String url) {
		adapter.networkError = false;
		resetDisplayList();
		HttpUtils.get(url, null, new LoadVideoListResponseHandler(this));
	}

	void resetDisplayList() {
		videoList.clear();
	}

	/** 换了视频：清掉上一个视频的评论和相关视频 */
	void refreshPages() {
		commentList.clear();
		relativeAssetList.clear();
		resetDisplayList();
		adapter.clearChecked();
	}

	void postComment() {
		RequestParams params = new RequestParams();
		params.put("cid", videoInfo.id);
		params.put("content", commentInput.getText().toString().trim());
		if (replyCommentId != null && replyCommentId.length() > 0) {
			params.put("replyid", replyCommentId);
		}
		HttpUtils.post(PrivetixApplication.COMMENT_URL, params, new PostCommentResponseHandler(this, replyCommentId, this,
				adapter, videoInfo.id, videoInfo.title));
		replyCommentId = "";
	}

	/**
	 * 点评论以外的地方时取消选中的评论，回到发表评论
	 */
	void cancelReply(VideoDetailListAdapter adapter) {
		adapter.clearChecked();
		adapter.notifyDataSetChanged();
		replyCommentId = "";
		commentInput.setHint(R.string.video_detail_activity_comment_hint);
		commentButton.setText(R.string.video_detail_activity_btn_comment);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer.playState == 3 || mediaPlayer.playState == 4) {
			savedState = mediaPlayer.playState;
			savedPosition = mediaPlayer.getCurrentPosition();
			setShouldRestore(true);
			pauseHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		playerHandler.removeCallbacksAndMessages(null);
		refreshHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(fullScreenReceiver);
		stopHandler.dispatchMessage(stopHandler.obtainMessage(0));
		mediaPlayer.release();
		if (surface != null) {
			surface.release();
		}
		super.onDestroy();
	}
}
