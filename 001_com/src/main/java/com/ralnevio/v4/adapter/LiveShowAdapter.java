package com.ralnevio.v4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CommentInfo;
import com.ralnevio.v4.ad.TimeUtils;
import com.ralnevio.v4.data.VideoStore;

/**
 * 直播页的评论列表。没有评论时只有一行：加载中、暂无评论，或加载失败时的重试按钮。
 */
public class LiveShowAdapter extends BaseAdapter implements View.OnClickListener {

	public interface LoadListener {
		void onLoaded();
	}

	public interface RetryListener {
		void onRetry();
	}

	Context context;
	VideoStore<CommentInfo> comments;
	LoadListener loadListener;
	RetryListener retryListener;
	public boolean loadFailed = false;
	public boolean showNoComment = false;

	public LiveShowAdapter(Context context, VideoStore<CommentInfo> comments) {
		this.context = context;
		this.comments = comments;
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	/**
	 * 直播开始了：列表可以显示并加载
	 */
	public void notifyLoaded() {
		if (loadListener != null) {
			loadListener.onLoaded();
		}
	}

	@Override
	public int getCount() {
		return comments.size() == 0 ? 1 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.size() == 0 ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return comments.size() == 0 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (comments.size() == 0) {
			if (loadFailed) {
				convertView = inflater.inflate(R.layout.pinned_section_listview_network_error_hint, parent, false);
				convertView.findViewById(R.id.btn_retry).setOnClickListener(this);
			} else if (showNoComment) {
				convertView = inflater.inflate(R.layout.pinned_section_listview_no_comment, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.pinned_section_listview_loading, parent, false);
			}
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pinned_section_listview_item_comment, parent, false);
		}
		CommentInfo comment = comments.get(position);
		ImageLoader.getInstance().displayImage(comment.userPic,
				(ImageView) convertView.findViewById(R.id.iv_comment_user_pic), PrivetixApplication.userPicOptions);
		((TextView) convertView.findViewById(R.id.tv_user_name)).setText(comment.userName);
		((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(TimeUtils.timeAgo(Long.valueOf(comment.time)));
		((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.content);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (retryListener != null) {
			retryListener.onRetry();
		}
	}
}
