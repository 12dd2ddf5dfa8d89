/*
 * Drives a pinned-section list for a video detail screen: row 0 is a header about the top video,
 * row 1 is a tab bar that stays pinned, and the remaining rows show comments when tabType is 3 and
 * related videos otherwise. Both data sets live in VideoStore objects that the constructor
 * subscribes to, and store notifications are forwarded to notifyDataSetChanged. When the active
 * list is empty, a single placeholder row is chosen from the showNotRecommended, networkError and
 * showNoComment flags. Head-row taps come back to this adapter's onClick and are handed to
 * listeners the screen registers, and tapping a comment toggles a single checked comment tracked
 * in checkedStates.
 */
package com.ralnevio.v4.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.VideoDetailActivity3;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.PinnedSectionListView;
import com.ralnevio.v4.data.VideoStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.TimeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VideoDetailAdapter2 extends BaseAdapter implements
		View.OnClickListener, PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Retry callbacks read by TabRetryClickListener, which calls them without a null check; the
	 * callback for the active tab must be set before the retry button can be tapped.
	 */
	OnTab2RetryListener tab2RetryListener;
	OnTab3RetryListener tab3RetryListener;
	/**
	 * Told by VideoItemClickListener about the old and new top video before the switch; may stay
	 * null.
	 */
	OnVideoChangeListener videoChangeListener;
	private OnCommentCheckListener commentCheckListener;
	private OnIdolClickListener idolClickListener;
	
	private OnFlowerClickListener flowerClickListener;
	private OnRewardClickListener rewardClickListener;
	private OnCollectionClickListener collectionClickListener;

	/**
	 * Row kinds by position: head for row 0, section for row 1, and item for every later row,
	 * including the placeholder row.
	 */
	private static final int viewTypeHead = 0;
	private static final int viewTypeSection = 1;
	private static final int viewTypeItem = 2;
	private static final int viewTypeLoading = 3;

	private static final String logTag = "VideoDetailListViewAdapter3";
	/**
	 * A single instance is registered on both stores.
	 */
	private DataSetObserver dataObserver;

	private VideoStore<VideoInfo> videoList;
	private VideoStore<CommentInfo> commentList;

	/**
	 * Subscribes the observer to both stores and starts with no comment checked. topVideo must be
	 * non-null, because the head row and the counters read it directly.
	 */
	@TargetApi(9)
	public VideoDetailAdapter2(VideoDetailActivity3 activity,
			VideoStore<VideoInfo> videoList,
			VideoStore<CommentInfo> commentList, VideoInfo topVideo) {
		dataObserver = new VideoDetailDataObserver(this);
		showNotRecommended = false;
		this.activity = activity;
		this.videoList = videoList;
		this.commentList = commentList;
		topVideoInfo = topVideo;
		videoList.registerObserver(dataObserver);
		commentList.registerObserver(dataObserver);
		// checkedStates always holds exactly one entry. Its key is the checked comment's row
		// position minus one, or -1 when no comment is checked, and its value is the checked flag;
		// every keyAt(0) and valueAt(0) call relies on this single entry.
		checkedStates = new SparseBooleanArray(1);
		checkedStates.put(-1, false);
	}

	@Override
	public int getCount() {
		// Two fixed rows (head and section) plus one per entry of the active list. An empty list
		// still gives 3 rows so a placeholder can fill row 2; for example, 5 comments give 7 rows
		// and 0 comments give 3.
		if (tabType == 3) {
			return commentList.size() == 0 ? 3 : commentList.size() + 2;
		} else {
			return videoList.size() == 0 ? 3 : videoList.size() + 2;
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

		int viewType = viewTypeItem;
		if (position == 0) {
			viewType = viewTypeHead;
		} else if (position == 1) {
			viewType = viewTypeSection;
		}
		return viewType;
	}

	@SuppressLint({ "NewApi", "HandlerLeak" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		switch (viewType) {
		case viewTypeHead:

			// The tag check makes sure only a head layout is reused, never a view from another row
			// kind.
			if (convertView != null && convertView.getTag() instanceof HeadViewHolder) {
				Logger.info(logTag, "getView head != null");
				headHolder = (HeadViewHolder) convertView.getTag();
			} else {
				Logger.info(logTag, "getView head = null");
				headHolder = new HeadViewHolder();
				convertView = LayoutInflater
						.from(activity)
						.inflate(
								R.layout.pinned_section_listview_headview_video_detail3,
								null);
				headHolder.adImage = (ImageView) convertView
						.findViewById(R.id.iv_ad_in_video_detail_info);
				headHolder.userAvatar = (ImageView) convertView
						.findViewById(R.id.iv_user_pic);
				headHolder.authorNameText = (TextView) convertView
						.findViewById(R.id.tv_author_name);
				headHolder.introText = (TextView) convertView
				.findViewById(R.id.tv_video_introduction);
				headHolder.authorIcon = (ImageView) convertView
						.findViewById(R.id.iv_author_icon);
				headHolder.addIdolButton = (ImageButton) convertView
						.findViewById(R.id.ibtn_add_idol);
				
				headHolder.flowerLayout = (LinearLayout) convertView.findViewById(R.id.ll_flower);
				headHolder.rewardLayout = (LinearLayout) convertView.findViewById(R.id.ll_dashang);
				headHolder.collectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_collection);
				headHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
				
				headHolder.socialOptions = convertView.findViewById(R.id.ll_social_options);
				
				convertView.setTag(headHolder);
				needBindHeadListeners = true;
			}

			// The ad image is always hidden.
			headHolder.adImage.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(topVideoInfo.userPic, headHolder.userAvatar,
					PrivetixApplication.userPicOptions);
			headHolder.authorNameText.setText(topVideoInfo.nickname);
			// With saveTime null, "".equals(null) is false and the null test then sends it to the
			// else branch. A non-empty saveTime must parse as a long, and the text reads "(<time
			// ago>)  <adwords>".
			if(!"".equals(topVideoInfo.saveTime) && topVideoInfo.saveTime != null) {
				headHolder.introText.setText("(" + TimeUtils.timeAgo(Long.valueOf(topVideoInfo.saveTime)) + ")" + "  " + topVideoInfo.adwords);
			} else {
				headHolder.introText.setText(topVideoInfo.adwords);
			}
			
			// Counters are rebound on every pass, so a notifyDataSetChanged after addFlowerCount
			// or addRewardCount shows the new numbers.
			bindVideoStats(headHolder.socialOptions, topVideoInfo);

			// listeners are bound only once per freshly inflated head view
			if (needBindHeadListeners) {
				Logger.info(logTag, "getView flag=true");
				needBindHeadListeners = false;
				// The adapter itself handles these taps and tells them apart by view id in
				// onClick.
				headHolder.flowerLayout.setOnClickListener(this);
				headHolder.rewardLayout.setOnClickListener(this);
				headHolder.collectionLayout.setOnClickListener(this);
				headHolder.shareLayout.setOnClickListener(this);
				headHolder.addIdolButton.setOnClickListener(this);
				headHolder.userAvatar.setOnClickListener(this);
				headHolder.authorNameText.setOnClickListener(this);
			}
			
			break;
		case viewTypeSection:
			Logger.info(logTag, "getView section");
			SectionViewHolder sectionHolder = null;
			if (convertView != null && convertView.getTag() instanceof SectionViewHolder) {
				sectionHolder = (SectionViewHolder) convertView.getTag();
			} else {
				sectionHolder = new SectionViewHolder();
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.pinned_section_listview_section_video_detail,
						null);
				sectionHolder.tab2Layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_tab2);
				sectionHolder.tab3Layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_tab3);
				sectionHolder.tab2Text = (TextView) convertView.findViewById(R.id.tv_tab2);
				sectionHolder.tab3Text = (TextView) convertView.findViewById(R.id.tv_tab3);
				sectionHolder.tab2SelectedIcon = (ImageView) convertView
						.findViewById(R.id.iv_tab2_selected_icon);
				sectionHolder.tab3SelectedIcon = (ImageView) convertView
						.findViewById(R.id.iv_tab3_selected_icon);
				
				convertView.setTag(sectionHolder);
			}

			// Tab listeners are set on every bind, whether the view was reused or newly inflated.
			sectionHolder.tab2Layout.setOnClickListener(tab2ClickListener);
			sectionHolder.tab3Layout.setOnClickListener(tab3ClickListener);

			// The selected tab gets the visible marker and the 0xfffd9615 text color, and the
			// other tab gets an invisible marker and black text. Any tabType other than 2
			// highlights tab 3.
			if (tabType == 2) {

				sectionHolder.tab2SelectedIcon.setVisibility(View.VISIBLE);
				sectionHolder.tab3SelectedIcon.setVisibility(View.INVISIBLE);
				sectionHolder.tab2Text.setTextColor(0xfffd9615);
				sectionHolder.tab3Text.setTextColor(0xff000000);
			} else {

				sectionHolder.tab2SelectedIcon.setVisibility(View.INVISIBLE);
				sectionHolder.tab3SelectedIcon.setVisibility(View.VISIBLE);
				sectionHolder.tab2Text.setTextColor(0xff000000);
				sectionHolder.tab3Text.setTextColor(0xfffd9615);
			}
			
			break;
		case viewTypeItem:
			if (tabType == 3) {
				if (commentList.size() > 0) {
					// Data rows start at row 2, so row 2 shows comment 0.
					CommentInfo comment = commentList.get(position - 2);
					CommentViewHolder commentHolder = null;
					if (convertView != null && convertView.getTag() instanceof CommentViewHolder) {
						commentHolder = (CommentViewHolder) convertView
								.getTag();
					} else {
						commentHolder = new CommentViewHolder();
						convertView = LayoutInflater
								.from(activity)
								.inflate(
										R.layout.pinned_section_listview_item_comment,
										null);
						commentHolder.userPic = (ImageView) convertView
								.findViewById(R.id.iv_comment_user_pic);
						commentHolder.userName = (TextView) convertView
								.findViewById(R.id.tv_user_name);
						commentHolder.timeText = (TextView) convertView
								.findViewById(R.id.tv_comment_time);
						commentHolder.contentText = (CheckedTextView) convertView
								.findViewById(R.id.tv_comment_content);
						
						convertView.setTag(commentHolder);
					}

					ImageLoader.getInstance().displayImage(comment.userPic, commentHolder.userPic, PrivetixApplication.userPicOptions);
					commentHolder.userName.setText(comment.userName);
					commentHolder.timeText.setText(TimeUtils.timeAgo(Long
							.valueOf(comment.time)));
					commentHolder.contentText.setText(comment.content);
					// The check key is position - 1, one more than the comment index; row 2 uses
					// key 1, so a key can never equal the -1 that means none is checked.
					commentHolder.contentText
							.setOnClickListener(new CommentCheckClickListener(
									position - 1));
					// Each bind creates a fresh listener holding this row's comment, so a recycled
					// row never opens the previous comment's author.
					View.OnClickListener openCardListener = new CommentItemClickListener(this, comment);
					commentHolder.userPic.setOnClickListener(openCardListener);
					commentHolder.userName.setOnClickListener(openCardListener);
					
					// Only the row whose key matches the stored entry shows the stored flag. Every
					// other row is set unchecked, which clears state left on recycled views.
					if (checkedStates.keyAt(0) == position - 1) {
						boolean isChecked = checkedStates.valueAt(0);
						commentHolder.contentText.setChecked(isChecked);
					} else {
						commentHolder.contentText.setChecked(false);
					}

				} else {
					// Placeholder choice for an empty comment list, where the first match wins:
					// not recommended, network error with a retry button, no comments, otherwise
					// loading. These layouts are inflated anew each time and never reuse
					// convertView.
					if (showNotRecommended) {
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.not_recommand_videos, null);
					} else {
						if (networkError) {
							convertView = LayoutInflater.from(activity)
									.inflate(
											R.layout.pinned_section_listview_network_error_hint,
											null);
							((Button) convertView.findViewById(R.id.btn_retry))
									.setOnClickListener(retryClickListener);
						} else {
							if (showNoComment) {
								convertView = LayoutInflater.from(activity).inflate(
										R.layout.pinned_section_listview_no_comment,
										null);
							} else {

								convertView = LayoutInflater.from(activity)
										.inflate(
												R.layout.pinned_section_listview_loading,
												null);
							}
						}
					}
				}

			} else {
				if (videoList.size() > 0 ) {
					VideoViewHolder videoHolder = null;
					if (convertView != null && convertView.getTag() instanceof VideoViewHolder) {
						videoHolder = (VideoViewHolder) convertView.getTag();
					} else {
						videoHolder = new VideoViewHolder();
						convertView = LayoutInflater
								.from(activity)
								.inflate(
										R.layout.pinned_section_listview_item_video,
										null);
						videoHolder.itemLayout = (RelativeLayout) convertView
								.findViewById(R.id.rl_video_item);
						videoHolder.picture = (ImageView) convertView
								.findViewById(R.id.iv_pic);
						videoHolder.clickText = (TextView) convertView
								.findViewById(R.id.tv_click);
						videoHolder.titleText = (TextView) convertView
								.findViewById(R.id.tv_title);
						videoHolder.authorText = (TextView) convertView
								.findViewById(R.id.tv_author);
						videoHolder.gameText = (TextView) convertView
								.findViewById(R.id.tv_game_name);
						videoHolder.userTypeIcon = (ImageView) convertView.findViewById(R.id.iv_user_type);
						
						convertView.setTag(videoHolder);
					}

					try {
						// selectedVideoInfo is a shared field that each item bind overwrites with
						// that row's video.
						selectedVideoInfo = videoList.get(position - 2);
					} catch (Exception exx) {
						exx.printStackTrace();
					}
					ImageLoader.getInstance().displayImage(selectedVideoInfo.big, videoHolder.picture,
							PrivetixApplication.photoOptions);
					// The row's VideoInfo is stored as the tag that VideoItemClickListener reads
					// back on tap; that listener also needs the parent list so it can scroll.
					videoHolder.itemLayout.setTag(selectedVideoInfo);
					videoHolder.itemLayout.setOnClickListener(new VideoItemClickListener(this, parent));

					// Same rule as formatCount, except that a round value keeps its ".0". Here
					// 150000 shows as "15.0万", while the head shows "15万"; 123456 shows as
					// "12.3万". click must be numeric, or Double.valueOf throws.
					double clickNumber = Double
							.valueOf(selectedVideoInfo.click);
					if (clickNumber > 100000) {
						DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
						String clickText = df.format(clickNumber / 10000);
						char lastChar = clickText.charAt(clickText.length() - 1);
						if ("0".equals((lastChar + ""))) {
							clickText = clickText.substring(0,
									clickText.indexOf("."));
							videoHolder.clickText.setText(clickText + ".0万");
						} else {
							videoHolder.clickText.setText(clickText + "万");
						}
					} else {
						videoHolder.clickText.setText(selectedVideoInfo.click);
					}
					videoHolder.titleText.setText(selectedVideoInfo.title);
					videoHolder.authorText.setText(selectedVideoInfo.nickname);
					// Only tab 2 shows the game name, in brackets. Otherwise the view is INVISIBLE
					// rather than GONE, so it still takes up its space.
					if (tabType == 2) {
						videoHolder.gameText.setVisibility(View.VISIBLE);
						videoHolder.gameText.setText("[" + selectedVideoInfo.game + "]");
					} else {
						videoHolder.gameText.setVisibility(View.INVISIBLE);
					}
				} else {
					// Same empty-list placeholders as the comment tab, but without the no-comment
					// case.
					if (showNotRecommended) {
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.not_recommand_videos, null);
					} else {
						if (networkError) {
							convertView = LayoutInflater.from(activity)
									.inflate(
											R.layout.pinned_section_listview_network_error_hint,
											null);
							((Button) convertView.findViewById(R.id.btn_retry))
									.setOnClickListener(retryClickListener);
							
						} else {
							convertView = LayoutInflater.from(activity).inflate(
									R.layout.pinned_section_listview_loading,
									null);
						}
					}
				}
			}
			
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Writes the flower, reward and click counters into the head row's social strip. Empty flower
	 * or reward values are stored back as "0" in topVideoInfo, so the later Integer.valueOf in
	 * addFlowerCount and addRewardCount sees a number. Any exception, such as a missing view, is
	 * printed and leaves the remaining counters as they were.
	 */
	private void bindVideoStats(View root, VideoInfo video) {

		try {
			// The flower counter is looked up inside its ll_flower container.
			TextView tv_flowerCount = (TextView) root.findViewById(R.id.ll_flower).findViewById(R.id.tv_flower);
			
			if (TextUtils.isEmpty(topVideoInfo.flower)) {
				topVideoInfo.flower = "0";
			}
			tv_flowerCount.setText(formatCount(topVideoInfo.flower));

			TextView tv_dashangCount = (TextView) root.findViewById(R.id.tv_dashang);
			
			if (TextUtils.isEmpty(topVideoInfo.reward)) {
				topVideoInfo.reward = "0";
			}
			tv_dashangCount.setText(formatCount(topVideoInfo.reward));

			TextView tv_renqiCount = (TextView) root.findViewById(R.id.tv_renqi_count);
			tv_renqiCount.setText(formatCount(topVideoInfo.click));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trims the count and, above 100000, shows it in ten-thousands with one decimal and a 万
	 * suffix, dropping a trailing ".0". For example, "123456" gives "12.3万", "250000" gives "25万"
	 * and " 800 " gives "800". A null count makes trim throw, so null is returned, and text that
	 * is not a number comes back trimmed.
	 */
	private String formatCount(String count) {

		String result;
		try {
			result = count.trim();
		} catch (Exception e) {
			return count;
		}
		try {
			double d = Double.valueOf(result);
			if (d > 100000) {
				DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
				String resultText = df.format(d / 10000);
				char lastChar = resultText.charAt(resultText.length() - 1);
				if ("0".equals((lastChar + ""))) {
					result = resultText.substring(0,
							resultText.indexOf(".")) + "万";
				} else {
					result = resultText + "万";
				}
			}
		} catch (Exception e) {
			// not a number: the trimmed text is shown as it is
		}
		return result;
	}

	/**
	 * Starts LieyouActivity on the author's page: authorId is placed in the page address and
	 * nickname is sent as the "title" extra. CommentItemClickListener calls this for comment
	 * authors.
	 */
	protected void openCardUrl(String authorId, String nickname) {

		String cardUrl = "http://m.videosite.example/mobile/home_action-card_bid-"
				+ authorId + ".html?from=android&privetixMobile=1";
		Intent i = new Intent(activity, LieyouActivity.class);
		i.putExtra("baseUrl", cardUrl);
		i.putExtra("title", nickname);
		activity.startActivity(i);
	}

	/**
	 * Only the section row pins, so the tab bar stays at the top while the rows below scroll.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == viewTypeSection;
	}

	class SectionViewHolder {

		RelativeLayout tab2Layout;
		RelativeLayout tab3Layout;
		TextView tab2Text;
		TextView tab3Text;
		ImageView tab2SelectedIcon;
		ImageView tab3SelectedIcon;
	}

	class VideoViewHolder {
		RelativeLayout itemLayout;
		ImageView picture;
		TextView clickText;
		TextView titleText;
		TextView authorText;
		TextView gameText;
		ImageView userTypeIcon;
	}

	class CommentViewHolder {
		ImageView userPic;
		TextView userName;
		TextView timeText;
		CheckedTextView contentText;
	}

	class HeadViewHolder {
		ImageView adImage;
		ImageView userAvatar;
		TextView authorNameText;
		ImageButton addIdolButton;
		TextView introText;
		ImageView authorIcon;
		ImageView rankIcon;
		
		View socialOptions;
		
		LinearLayout flowerLayout;
		LinearLayout rewardLayout;
		LinearLayout collectionLayout;
		LinearLayout shareLayout;
	}

	public boolean loadingMore = false;
	boolean headerVisible = true;
	private boolean needBindHeadListeners = true;
	/**
	 * Placeholder flags read by getView when the active list is empty; callers set them and then
	 * call notifyDataSetChanged to redraw.
	 */
	public boolean showNoComment = false;
	public boolean showEmptyHint = false;
	public boolean networkError = false;
	public boolean showNotRecommended;
	boolean firstShow = true;
	CountDownTimer countDownTimer = null;
	/**
	 * Listener instances shared by every row that uses them.
	 */
	private View.OnClickListener retryClickListener = new TabRetryClickListener(this);
	private View.OnClickListener tab2ClickListener = new TabTwoClickListener(this);
	private View.OnClickListener tab3ClickListener = new TabThreeClickListener(this);

	VideoInfo topVideoInfo;
	/**
	 * Video bound by the most recent item-row getView.
	 */
	VideoInfo selectedVideoInfo;
	private SparseBooleanArray checkedStates;

	OnItemActionListener itemActionListener;

	public interface OnCommentCheckListener {
		void onCommentChecked(CheckedTextView view, int position);
	}

	int scrollPosition = 0;
	VideoDetailActivity3 activity;

	public interface OnVideoChangeListener {
		void onVideoChanged(VideoInfo oldVideo, VideoInfo currentVideo);
	}

	public interface OnItemActionListener {
		void onItemAction();
	}

	public interface OnTab2RetryListener {
		void onTab2Retry();
	}

	public interface OnTab3RetryListener {
		void onTab3Retry();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * Toggles the checked comment. A tap on a different row checks it and drops the previous one,
	 * and a tap on the stored row flips its flag. For example, with none checked (key -1), tapping
	 * key 3 stores 3=true, tapping it again stores 3=false, and tapping key 5 then stores 5=true.
	 */
	private class CommentCheckClickListener implements View.OnClickListener {

		private int position;

		public CommentCheckClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CheckedTextView view = (CheckedTextView) v;
			// Read before clear(), which removes the single entry.
			int checkedIndex = checkedStates.keyAt(0);
			boolean isChecked = checkedStates.valueAt(0);
			checkedStates.clear();
			if (checkedIndex != position) {
				view.setChecked(true);
				checkedStates.put(position, true);
			} else {
				if (isChecked) {
					view.setChecked(false);
					checkedStates.put(position, false);
				} else {
					view.setChecked(true);
					checkedStates.put(position, true);
				}
			}
			// The redraw is needed because the previously checked row is a different view, and
			// getView must uncheck it; commentCheckListener, if set, then gets the view and key.
			notifyDataSetChanged();
			if (commentCheckListener != null) {
				commentCheckListener.onCommentChecked(view, position);
			}
		}
	}

	/**
	 * Tests only the stored key, not its flag. After a comment is tapped twice its key stays, so
	 * this returns true until clearChecked resets the key to -1.
	 */
	public boolean hasCheckedComment() {
		if (checkedStates.keyAt(0) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Puts back the sentinel entry (-1, false) so that keyAt(0) still has an entry to read.
	 */
	public void clearChecked() {
		checkedStates.clear();
		checkedStates.put(-1, false);
	}

	public void setIdolClickListener(OnIdolClickListener idolClickListener) {
		this.idolClickListener = idolClickListener;
	}

	public void setCommentCheckListener(
			OnCommentCheckListener commentCheckListener) {
		this.commentCheckListener = commentCheckListener;
	}

	public void setVideoChangeListener(OnVideoChangeListener videoChangeListener) {
		this.videoChangeListener = videoChangeListener;
	}

	public void setTab2RetryListener(OnTab2RetryListener btnRetryClickListener) {
		this.tab2RetryListener = btnRetryClickListener;
	}

	public void setTab3RetryListener(OnTab3RetryListener btnRetryClickListener) {
		this.tab3RetryListener = btnRetryClickListener;
	}

	OnTopActionListener topActionListener;
	final int requestCode = 7777;
	/**
	 * Active tab: 3 shows comments and any other value shows videos; starts at 3.
	 */
	public int tabType = 3;
	/**
	 * Holder of the last head row bound by getView.
	 */
	HeadViewHolder headHolder;
	String pendingUrl = null;

	public interface OnTopActionListener {

		void onTopAction();
	}

	public void setTopActionListener(OnTopActionListener listener) {
		topActionListener = listener;
	}
	

	public void setItemActionListener(OnItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}
	
	
	public void setFlowerClickListener(OnFlowerClickListener flowerClickListener) {
		this.flowerClickListener = flowerClickListener;
	}
	
	public void setRewardClickListener(OnRewardClickListener rewardClickListener) {
		this.rewardClickListener = rewardClickListener;
	}

	public void setCollectionClickListener(OnCollectionClickListener collection) {
		this.collectionClickListener = collection;
	}

	public interface OnIdolClickListener {
		void onIdolClick(View view);
	}
	
	public interface OnFlowerClickListener {
		void onFlowerClick(View view);
	}
	
	public interface OnRewardClickListener {
		void onRewardClick(View view);
	}
	
	public interface OnCollectionClickListener {
		void onCollectionClick(View view);
	}
	
	/**
	 * Runs the tab-3 handler as a tap would, but with a null view argument.
	 */
	public void clickTab3() {
		tab3ClickListener.onClick(null);
	}
	
	/**
	 * flower must be an integer string. Integer.valueOf(...) + count is summed as ints before + ""
	 * turns the result into text, so "12" with 3 gives "15". The redraw then rebinds the head
	 * counter.
	 */
	public void addFlowerCount(int count) {
		topVideoInfo.flower = Integer.valueOf(topVideoInfo.flower) + count + "";
		notifyDataSetChanged();
	}
	
	/**
	 * Same arithmetic for reward, logging the value before and after; reward must be an integer
	 * string.
	 */
	public void addRewardCount(int count) {
		Log.i("spy", "addRewardCount");
		Log.d("spy", "mTopVideoInfo.reward == " + topVideoInfo.reward);
		topVideoInfo.reward = Integer.valueOf(topVideoInfo.reward) + count + "";
		Log.e("spy", "mTopVideoInfo.reward == " + topVideoInfo.reward);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds ten flowers per unit, so "12" with count 2 gives "32".
	 */
	public void addFlowerCountTenfold(int count) {
		topVideoInfo.flower = Integer.valueOf(topVideoInfo.flower) + count * 10 + "";
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 below 10 and otherwise upLevel / 10 + 7: 9 gives 0, 25 gives 9 and 100 gives 17.
	 */
	private int computeLevel(int upLevel) {
		return upLevel < 10 ? 0 : upLevel / 10 + 7;
	}

	/**
	 * Routes head-row taps by view id. The avatar and author name open the top video's author page
	 * without a title extra. The action buttons call their registered listener when one is set and
	 * are otherwise ignored, and share goes straight to the activity.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_user_pic:
		case R.id.tv_author_name:
		case R.id.tv_video_introduction:
			String cardUrl = "http://m.videosite.example/mobile/home_action-card_bid-"
					+ topVideoInfo.bid + ".html?from=android&privetixMobile=1";
			Intent i = new Intent(activity, LieyouActivity.class);
			i.putExtra("baseUrl", cardUrl);
			activity.startActivity(i);
			break;
		case R.id.ibtn_add_idol:
			if (idolClickListener != null) {
				idolClickListener.onIdolClick(v);
			}
			break;
			
		case R.id.iv_comment_user_pic:
			String cmUrl = "http://m.videosite.example/mobile/home_action-card_bid-"
			+ ((CommentInfo) v.getTag()).bid + ".html?from=android&privetixMobile=1";
			Intent in = new Intent(activity, LieyouActivity.class);
			in.putExtra("baseUrl", cmUrl);
			activity .startActivity(in);
			break;
		case R.id.ll_flower: // 送花
			Log.e(logTag, "Send Flower!");
			if(flowerClickListener != null) {
				flowerClickListener.onFlowerClick(v);
			}
			break;
		case R.id.ll_dashang: // 打赏
			if(rewardClickListener != null) {
				rewardClickListener.onRewardClick(v);
			}
			break;
		case R.id.ll_collection: // 收藏
			if(collectionClickListener != null) {
				collectionClickListener.onCollectionClick(v);
			}
			break;
		case R.id.ll_share: // 分享
			activity.shareVideo(topVideoInfo);
			break;
		default:
			break;
		}
	}

}
