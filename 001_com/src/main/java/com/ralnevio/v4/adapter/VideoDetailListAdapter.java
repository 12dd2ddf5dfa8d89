/*
 * Drives a pinned-section list below a video. Row 0 is a tab header that stays pinned, and the
 * rows below show comments (selectedTab 3) or related videos (otherwise). Both lists come from
 * observed VideoStores, so store changes redraw the list. An empty store shows one placeholder
 * row: loading, retry or no-comment, chosen from networkError and loadFailed. Small listener
 * classes handle tab taps, retries and video taps by using this adapter's package-visible fields
 * and registered listeners. Only one comment can be checked at a time, tracked in a single-entry
 * SparseBooleanArray.
 */
package com.ralnevio.v4.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.VideoDetailActivity_new;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.GuessULikeView;
import com.privetix.android.view.PinnedSectionListView;
import com.ralnevio.v4.data.VideoStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.TimeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class VideoDetailListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private static final String TAG = "VideoDetailListViewAdapter_new";
	private static final int ITEM_TYPE_SECTION = 1;
	private static final int ITEM_TYPE_VIDEO = 2;
	private static final int ITEM_TYPE_COMMENT = 3;
	/**
	 * When the comment store is empty, networkError takes precedence and shows the retry row.
	 * Otherwise loadFailed shows the no-comment hint, and if neither is set a loading row appears.
	 */
	public boolean loadFailed = false;
	public boolean networkError = false;
	private VideoDetailActivity_new activity;
	private VideoStore<VideoInfo> videoList;
	private VideoStore<CommentInfo> commentList;
	/**
	 * 3 selects the comment tab. Any other value shows the video list, and 2 also shows game names
	 * and routes retry to the tab 2 refresh listener.
	 */
	public int selectedTab = 3;
	/**
	 * Package-visible so VideoItemClickListener2 can report it as the previous video before
	 * replacing it.
	 */
	VideoInfo currentVideo;
	// holds a single entry: the last clicked comment position and its checked state
	private SparseBooleanArray checkedPositions;
	private SelectionListener selectionListener;
	VideoSwitchListener switchListener;
	private DataSetObserver dataObserver = new DataObserver(this);
	int scrollPosition = 0;

	/**
	 * Set through the public setters below and called by the retry and tab click listeners. The
	 * refresh listeners are called without a null check.
	 */
	Tab2RefreshListener tab2RefreshListener;
	Tab3RefreshListener tab3RefreshListener;
	Tab2Listener tab2Listener;
	Tab3Listener tab3Listener;

	@TargetApi(9)
	public VideoDetailListAdapter(VideoDetailActivity_new activity,
			VideoStore<VideoInfo> videoList, VideoStore<CommentInfo> commentList, VideoInfo currentVideo) {
		super();
		this.activity = activity;
		this.videoList = videoList;
		this.commentList = commentList;
		this.currentVideo = currentVideo;
		// The stores themselves are kept and observed rather than copied, so rows always reflect
		// their current contents.
		this.videoList.registerObserver(dataObserver);
		this.commentList.registerObserver(dataObserver);
		checkedPositions = new SparseBooleanArray(1);
		// The -1 key is a sentinel meaning no comment is checked. It also ensures keyAt(0) and
		// valueAt(0) have an entry before the first click.
		checkedPositions.put(-1, false);
	}

	@Override
	public int getCount() {
		// Row 0 is the header, so a store of n items gives n + 1 rows. An empty store gives 2
		// rows: the header and one placeholder.
		if (selectedTab == 3) {
			if (commentList.size() == 0) {
				return 2;
			} else {
				return commentList.size() + 1;
			}
		}
		if (videoList.size() == 0) {
			return 2;
		} else {
			return videoList.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		// Comment, ad, placeholder and video rows all report ITEM_TYPE_VIDEO, so a recycled view
		// may hold any of their layouts. For that reason getView checks the tag's holder class
		// before reusing a view.
		if (position == 0) {
			return ITEM_TYPE_SECTION;
		} else {
			return ITEM_TYPE_VIDEO;
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == ITEM_TYPE_SECTION;
	}

	@SuppressLint({"NewApi", "HandlerLeak"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionHolder sectionHolder = null;
		VideoHolder videoHolder = null;
		int type = getItemViewType(position);
		View rootView = convertView;
		switch (type) {
			case ITEM_TYPE_SECTION:
				Logger.info(TAG, "getView section");
				if (rootView != null && rootView.getTag() instanceof SectionHolder) {
					sectionHolder = (SectionHolder) rootView.getTag();
				} else {
					sectionHolder = new SectionHolder();
					rootView = LayoutInflater.from(activity).inflate(
							R.layout.pinned_section_listview_section_video_detail,
							null);
					sectionHolder.tab2Layout = (RelativeLayout) rootView
							.findViewById(R.id.rl_tab2);
					sectionHolder.tab3Layout = (RelativeLayout) rootView
							.findViewById(R.id.rl_tab3);
					sectionHolder.tab2Text = (TextView) rootView
							.findViewById(R.id.tv_tab2);
					sectionHolder.tab3Text = (TextView) rootView
							.findViewById(R.id.tv_tab3);
					sectionHolder.tab2SelectedIcon = (ImageView) rootView
							.findViewById(R.id.iv_tab2_selected_icon);
					sectionHolder.tab3SelectedIcon = (ImageView) rootView
							.findViewById(R.id.iv_tab3_selected_icon);
					rootView.setTag(sectionHolder);
				}
				// Listeners and highlighting are reapplied on every bind, so the header follows
				// selectedTab after a switch.
				sectionHolder.tab2Layout.setOnClickListener(tab2ClickListener);
				sectionHolder.tab3Layout.setOnClickListener(tab3ClickListener);
				if (selectedTab == 2) {
					sectionHolder.tab2SelectedIcon.setVisibility(View.VISIBLE);
					sectionHolder.tab3SelectedIcon.setVisibility(View.INVISIBLE);
					// The selected tab gets its icon and the highlight colour. The other tab turns
					// black, and its icon is hidden but still takes up space.
					sectionHolder.tab2Text.setTextColor(0xfffd9615);
					sectionHolder.tab3Text.setTextColor(0xff000000);
				} else {
					sectionHolder.tab2SelectedIcon.setVisibility(View.INVISIBLE);
					sectionHolder.tab3SelectedIcon.setVisibility(View.VISIBLE);
					sectionHolder.tab2Text.setTextColor(0xff000000);
					sectionHolder.tab3Text.setTextColor(0xfffd9615);
				}
				break;
			case ITEM_TYPE_VIDEO:
				if (selectedTab == 3) {
					if (commentList.size() > 0) {
						// position - 1 skips the header row, so list row 1 is store item 0.
						final CommentInfo comment = commentList.get(position - 1);
						// An item with this marker id is an ad slot. It is replaced by a new
						// GuessULikeView filled with the play-page ads, which carries no holder
						// tag, so it is never reused as a comment view.
						if ("_PRIVETIX_APP_ADS_FLAG_".equals(comment.id)) {
							GuessULikeView layout = new GuessULikeView(this.activity);
							layout.setAd(AdManager.getInstance().playPageAds);
							rootView = layout;

							break;
						} else {
							CommentHolder holder;

							if (rootView != null && rootView.getTag() instanceof CommentHolder) {
								holder = (CommentHolder) rootView.getTag();
							} else {
								holder = new CommentHolder();
								rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_item_comment, null);
								holder.userPicView = (ImageView) rootView
										.findViewById(R.id.iv_comment_user_pic);
								holder.userNameView = (TextView) rootView
										.findViewById(R.id.tv_user_name);
								holder.timeView = (TextView) rootView
										.findViewById(R.id.tv_comment_time);
								holder.contentView = (CheckedTextView) rootView
										.findViewById(R.id.tv_comment_content);
								rootView.setTag(holder);
							}

							ImageLoader.getInstance().displayImage(comment.userPic, holder.userPicView,
									PrivetixApplication.userPicOptions);
							holder.userNameView.setText(comment.userName);
							// comment.time is parsed as a long and turned into a relative label by
							// TimeUtils.timeAgo.
							holder.timeView.setText(TimeUtils.timeAgo(Long
									.valueOf(comment.time)));

							holder.contentView.setText(comment.content);

							// A new listener is created on each bind so it captures this row's
							// position for the single-check logic.
							holder.contentView.setOnClickListener(new CheckClickListener(position));

							CommentClickListener userListener = new CommentClickListener(this, comment);

							holder.userPicView.setOnClickListener(userListener);
							holder.userNameView.setOnClickListener(userListener);

							// Only the row matching the stored position shows the stored state.
							// Every other row is explicitly unchecked, because a recycled
							// CheckedTextView keeps its old state.
							if (checkedPositions.keyAt(0) == position) {
								boolean checked = checkedPositions.valueAt(0);
								holder.contentView.setChecked(checked);
							} else {
								holder.contentView.setChecked(false);
							}
						}
					} else if (networkError) {
						// Placeholder rows are inflated fresh on each call and carry no holder
						// tag.
						rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_network_error_hint, null);
						((Button) rootView.findViewById(R.id.btn_retry)).setOnClickListener(retryClickListener);
					} else if (loadFailed) {
						rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_no_comment, null);
					} else {
						rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_loading, null);
					}
					break;
				} else {
					if (videoList.size() > 0) {
						if (rootView != null && rootView.getTag() instanceof VideoHolder) {
							videoHolder = (VideoHolder) rootView.getTag();
						} else {
							videoHolder = new VideoHolder();
							rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_item_video, null);
							videoHolder.itemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_video_item);
							videoHolder.picView = (ImageView) rootView.findViewById(R.id.iv_pic);
							videoHolder.clickView = (TextView) rootView.findViewById(R.id.tv_click);
							videoHolder.titleView = (TextView) rootView.findViewById(R.id.tv_title);
							videoHolder.authorView = (TextView) rootView.findViewById(R.id.tv_author);
							videoHolder.gameNameView = (TextView) rootView.findViewById(R.id.tv_game_name);
							videoHolder.userTypeView = (ImageView) rootView.findViewById(R.id.iv_user_type);

							rootView.setTag(videoHolder);
						}
						final VideoInfo info = videoList.get(position - 1);

						ImageLoader.getInstance().displayImage(
								info.pic, videoHolder.picView, PrivetixApplication.photoOptions);
						videoHolder.itemLayout.setTag(info);
						// 用于推荐视频的点击事件，修改父容器的位置
						videoHolder.itemLayout.setOnClickListener(new VideoItemClickListener2(this, parent));
						// Same rule as the channel grid: above 100000 the count is shown in
						// ten-thousands. For example, 250000 becomes 25.0万 and 123456 becomes
						// 12.3万.
						double click = Double.valueOf(info.click);
						if (click > 100000) {
							DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
							String clickStr = df.format(click / 10000);

							String unicorn = "" + clickStr.charAt(clickStr.length() - 1);
							if ("0".equals(unicorn)) {
								String temp = clickStr.substring(0, clickStr.indexOf("."));
								videoHolder.clickView.setText(temp + ".0万");
							} else {
								videoHolder.clickView.setText(clickStr + "万");
							}
						} else {
							videoHolder.clickView.setText(info.click);
						}
						videoHolder.titleView.setText(info.title);
						videoHolder.authorView.setText(info.nickname);
						// This branch runs for any tab other than 3, but the bracketed game name
						// is shown only on tab 2.
						if (selectedTab == 2) {
							videoHolder.gameNameView.setVisibility(View.VISIBLE);
							videoHolder.gameNameView.setText("[" + info.game + "]");
						} else {
							videoHolder.gameNameView.setVisibility(View.INVISIBLE);
						}
					} else if (networkError) {
						rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_network_error_hint, null);
						((Button) rootView.findViewById(R.id.btn_retry)).setOnClickListener(retryClickListener);
					} else {
						// The video tab has no no-result hint: without a network error, an empty
						// store always shows the loading row.
						rootView = LayoutInflater.from(activity).inflate(R.layout.pinned_section_listview_loading, null);
					}
				}
				break;
			default:
		}

		return rootView;
	}

	/**
	 * One instance serves every retry button and refreshes whichever tab is selected at tap time.
	 */
	private View.OnClickListener retryClickListener = new RetryClickListener(this);

	/**
	 * The bid is concatenated into a fixed mobile web address opened in LieyouActivity, and uname
	 * becomes the screen title.
	 */
	protected void openUrl(String bid, String uname) {
		String url = "http://m.videoportal.example/mobile/home_action-card_bid-"
				+ bid + ".html?from=android&portalMobile=1";
		Intent intent = new Intent(activity, LieyouActivity.class);
		intent.putExtra("baseUrl", url);
		intent.putExtra("title", uname);
		activity.startActivity(intent);
	}

	class VideoHolder {
		RelativeLayout itemLayout;
		ImageView picView;
		TextView clickView;
		TextView titleView;
		TextView authorView;
		TextView gameNameView;
		ImageView userTypeView;
	}

	class CommentHolder {
		ImageView userPicView;
		TextView userNameView;
		TextView timeView;
		CheckedTextView contentView;
	}

	class SectionHolder {
		RelativeLayout tab2Layout;
		RelativeLayout tab3Layout;
		TextView tab2Text;
		TextView tab3Text;
		ImageView tab2SelectedIcon;
		ImageView tab3SelectedIcon;
	}

	public void setCurrentVideo(VideoInfo currentVideo) {
		this.currentVideo = currentVideo;
		this.notifyDataSetChanged();
	}

	/**
	 * True once any comment has been tapped since the last clearChecked. Tapping the same comment
	 * off keeps its position as the key with the value false, so this still returns true.
	 */
	public boolean isItemChecked() {
		return checkedPositions.keyAt(0) != -1;
	}

	/**
	 * Restores the -1 sentinel without notifying, so visible rows keep their check until the next
	 * redraw.
	 */
	public void clearChecked() {
		checkedPositions.clear();
		checkedPositions.put(-1, false);
	}

	public interface SelectionListener {
		public void onItemSelected(CheckedTextView check, int position);
	}

	private class CheckClickListener implements View.OnClickListener {

		private int position;

		public CheckClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			CheckedTextView ck = (CheckedTextView) v;
			// The single stored entry is read before clearing, then exactly one entry is written
			// back, so keyAt(0) stays valid.
			int lastClicked = checkedPositions.keyAt(0);
			boolean lastVal = checkedPositions.valueAt(0);
			checkedPositions.clear();
			// Example: from the sentinel, tapping row 4 stores (4, true). Tapping row 4 again
			// stores (4, false), and a third tap stores (4, true). Tapping row 6 then stores (6,
			// true).
			if (lastClicked != position) {
				ck.setChecked(true);
				checkedPositions.put(position, true);
			} else {
				if (lastVal) {
					ck.setChecked(false);
					checkedPositions.put(position, false);
				} else {
					ck.setChecked(true);
					checkedPositions.put(position, true);
				}
			}
			// Redraws so the previously checked row is drawn unchecked by getView.
			notifyDataSetChanged();
			if (selectionListener != null) {
				selectionListener.onItemSelected(ck, position);
			}
		}

	}

	public void setSelectionListener(SelectionListener l) {
		selectionListener = l;
	}

	private View.OnClickListener tab2ClickListener = new Tab2ClickListener(this);
	private View.OnClickListener tab3ClickListener = new Tab3ClickListener(this);

	public interface VideoSwitchListener {
		public void onVideoSwitched(VideoInfo last, VideoInfo now);
	}

	public void setSwitchListener(VideoSwitchListener l) {
		this.switchListener = l;
	}

	public interface LoadMoreListener {
		public void onLoadMore();
	}

	public interface Tab2RefreshListener {
		public void onRefresh();
	}

	public interface Tab3RefreshListener {
		public void onRefresh();
	}

	public void setTab2RefreshListener(Tab2RefreshListener tr) {
		tab2RefreshListener = tr;
	}

	public void setTab3RefreshListener(Tab3RefreshListener tr) {
		tab3RefreshListener = tr;
	}

	public interface Tab2Listener {
		public void onSelected();
	}

	public interface Tab3Listener {
		public void onSelected();
	}

	public void setTab2Listener(Tab2Listener tl) {
		tab2Listener = tl;
	}

	public void setTab3Listener(Tab3Listener tl) {
		tab3Listener = tl;
	}

	CountDownTimer timer = null;

	public void selectComments() {
		// Performs the same switch as tapping the comment tab. The listener ignores its view, so
		// passing null is fine. Nothing happens if tab 3 is already selected or no Tab3Listener is
		// set.
		tab3ClickListener.onClick(null);
	}

	public interface ViewClickListener {
		public void onViewClick(View view);
	}

	public interface ViewClickListener2 {
		public void onViewClick(View view);
	}

	public interface ViewClickListener3 {
		public void onViewClick(View view);
	}

	public void addComments(ArrayList<CommentInfo> comments, boolean addHeader) {
		// With addHeader true the batch replaces the stored comments; otherwise it is appended.
		if (addHeader) {
			this.commentList.clear();
		}
		for (int i = 0; i < comments.size(); i++) {
			CommentInfo curr = comments.get(i);
			// skip comments that are already in the list
			boolean shouldBeAdded = true;
			// Each incoming comment is checked against the store as it grows, so duplicates within
			// the same batch are dropped too.
			for (int j = 0; j < commentList.size(); j++) {
				CommentInfo info = commentList.get(j);
				// Two comments match when id and time are equal and their contents are either both
				// non-empty and equal, or both empty. A comment with text never matches one
				// without.
				if (!TextUtils.isEmpty(info.content)
						&& !TextUtils.isEmpty(curr.content)) {
					if (info.content.equals(curr.content)
							&& info.time.equals(curr.time)
							&& info.id.equals(curr.id)) {
						shouldBeAdded = false;
						break;
					}
				} else {
					if (TextUtils.isEmpty(info.content)
							&& TextUtils.isEmpty(curr.content)
							&& info.time.equals(curr.time)
							&& info.id.equals(curr.id)) {
						shouldBeAdded = false;
						break;
					}
				}
			}
			if (shouldBeAdded) {
				commentList.add(curr);
			}
		}
	}
}
