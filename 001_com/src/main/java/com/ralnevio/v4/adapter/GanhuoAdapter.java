/*
 * Lists articles from an observed VideoStore as full-width cards with a banner picture, title and
 * description. A placeholder drawable shows while images load, or when they are missing or fail.
 * GanhuoObserver, registered in the constructor, relays store changes into notifyDataSetChanged
 * wrapped by the optional GanhuoDataListener. Each bound card gets a GanhuoClickListener that
 * opens the article.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.view.FilterImageView;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;

public class GanhuoAdapter extends BaseAdapter {

	GanhuoDataListener listener;

	Context context = null;
	private VideoStore<GanhuoInfo> items = null;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	private DataSetObserver observer = new GanhuoObserver(this);

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_FOOTER = 2;

	public GanhuoAdapter(Context context, VideoStore<GanhuoInfo> items,
			DataLoader loader) {
		// getView casts the stored context to Activity, so the adapter needs an Activity even
		// though this check lets other contexts through construction.
		if (context instanceof Activity) {
			CommonUtils.storeScreenMetrics((Activity) context);
		}
		this.context = context;
		this.items = items;
		this.items.registerObserver(observer);
		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ganhuo_default_pic)
				.showImageForEmptyUri(R.drawable.ganhuo_default_pic)
				.showImageOnFail(R.drawable.ganhuo_default_pic).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return items.size();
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
	public int getItemViewType(int position) {
		return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the margin dimension use the parent's context, while the screen width
		// comes from the stored context.
		final Context context = parent.getContext();
		GanhuoViewHolder holder;
		// A recycled view is reused only if its tag is this holder type; anything else is inflated
		// fresh.
		if (convertView == null
				|| (!(convertView.getTag() instanceof GanhuoViewHolder))) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ganhuo_item, null);
			holder = new GanhuoViewHolder();
			holder.picture = (FilterImageView) convertView
					.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_discription1);
			convertView.setTag(holder);
		} else {
			holder = (GanhuoViewHolder) convertView.getTag();
		}
		// Picture width is the screen width less one margin per side, and height keeps a 590:210
		// ratio. On a 1080 px screen with a 10 px margin, that is 1060 px wide and 1060*210/590 =
		// 377 px high.
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picture
				.getLayoutParams();
		params.width = CommonUtils.getScreenWidth((Activity) this.context) - margin
				* 2;
		params.height = (int) ((float) params.width * 210 / 590);
		holder.picture.setLayoutParams(params);
		GanhuoInfo info = items.get(position);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.getImageUrl(), holder.picture, imageOptions);
		holder.name.setText(info.getTitle());
		holder.description.setText(info.getDescription());
		// A new listener per bind ties all three views to this row's info, so a recycled card
		// never opens the item it showed before.
		GanhuoClickListener l = new GanhuoClickListener(this, info);
		holder.name.setOnClickListener(l);
		holder.description.setOnClickListener(l);
		holder.picture.setOnClickListener(l);
		return convertView;
	}

	class GanhuoViewHolder {
		FilterImageView picture;
		TextView name;
		TextView description;
	}

	public void setListener(GanhuoDataListener listener) {
		this.listener = listener;
	}

	public interface GanhuoItemClickListener {
		public void onItemClick(View v);
	}

	public interface GanhuoItemLongClickListener {
		public void onItemLongClick(View v);
	}

	public interface GanhuoDataListener {
		public void onBeforeChange();

		public void onAfterChange();
	}

}
