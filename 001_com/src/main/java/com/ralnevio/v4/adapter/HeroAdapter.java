/*
 * Shows heroes from an observed VideoStore as square picture tiles with a name, four per row.
 * HeroObserver, registered in the constructor, relays store changes into notifyDataSetChanged
 * wrapped by the optional HeroDataListener. Each bound tile gets a HeroClickListener that opens
 * the hero's detail screen through the stored Activity.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.HeroInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.data.VideoStore;

public class HeroAdapter extends BaseAdapter {
	HeroDataListener listener;
	String tag = "StaggeredAdapterForHeroFragment";

	boolean hasFooter = false;
	boolean isLoading = false;
	Activity activity = null;
	private VideoStore<HeroInfo> heroes = null;
	private DataSetObserver observer = new HeroObserver(this);

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_FOOTER = 2;

	public HeroAdapter(Activity activity, VideoStore<HeroInfo> heroes,
			DataLoader loader) {
		CommonUtils.storeScreenMetrics(activity);
		this.activity = activity;
		this.heroes = heroes;
		this.heroes.registerObserver(observer);
	}

	@Override
	public int getCount() {
		return heroes.size();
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
		HeroViewHolder holder;
		// A recycled view is reused only when its tag is a HeroViewHolder; otherwise the item
		// layout is inflated and a new holder attached.
		if (convertView == null
				|| (!(convertView.getTag() instanceof HeroViewHolder))) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.hero_frag_item, null);
			holder = new HeroViewHolder();
			convertView.setTag(holder);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.iv_hero_pic);
			holder.name = (TextView) convertView.findViewById(R.id.tv_hero_name);
		} else {
			holder = (HeroViewHolder) convertView.getTag();
		}
		HeroInfo info = heroes.get(position);
		// This cast needs the picture's parent in the item layout to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.picture
				.getLayoutParams();
		int margin = activity.getResources().getDimensionPixelSize(
				R.dimen.gridview_item_margin);
		// Four tiles share the width left after five margins are taken out. For example, 1080 px
		// with 10 px margins gives (1080 - 50) / 4 = 257 px after integer division, and height
		// equals width.
		params.width = (CommonUtils.getScreenWidth(activity) - margin * 5) / 4;
		params.height = params.width;
		holder.picture.setLayoutParams(params);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(info.picUrl, holder.picture,
				PrivetixApplication.userPicOptions);
		holder.name.setText(info.name);
		// A new listener per bind ties the whole tile to this row's HeroInfo, so a recycled tile
		// opens the hero it now shows.
		convertView.setOnClickListener(new HeroClickListener(this, info));
		return convertView;
	}

	class HeroViewHolder {
		ImageView picture;
		TextView name;
	}

	public void setListener(HeroDataListener listener) {
		this.listener = listener;
	}

	public interface HeroItemClickListener {
		public void onItemClick(View v);
	}

	public interface HeroItemLongClickListener {
		public void onItemLongClick(View v);
	}

	public interface HeroDataListener {
		public void onBeforeChange();

		public void onAfterChange();
	}

}
