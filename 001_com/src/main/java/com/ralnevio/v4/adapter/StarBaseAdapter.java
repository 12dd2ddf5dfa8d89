package com.ralnevio.v4.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.StarInfo;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.net.DataLoader;

/**
 * One row a star: the name, and a mark for the stars that the signed-in user follows. A tap opens
 * the star's page. The rows are the fragment's own store, so every change to it redraws the list,
 * between the scroll listener's onSaveState and onRestoreState.
 */
public class StarBaseAdapter extends BaseAdapter {

	protected Context context;
	VideoStore<StarInfo> stars;
	ScrollStateListener scrollStateListener;
	private DataSetObserver observer = new StarDataObserver(this);
	private View.OnClickListener starClickListener = new StarClickListener(this);

	public StarBaseAdapter(Context context, VideoStore<StarInfo> stars, DataLoader loader) {
		this.context = context;
		this.stars = stars;
		this.stars.registerObserver(observer);
	}

	public void setScrollStateListener(ScrollStateListener listener) {
		scrollStateListener = listener;
	}

	@Override
	public int getCount() {
		return stars.size();
	}

	@Override
	public Object getItem(int position) {
		return stars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled ad row carries no ViewHolder, so it is replaced by a new star row.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.star_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_star_name);
			holder.idol = (TextView) convertView.findViewById(R.id.tv_star_idol);
			convertView.setTag(holder);
		}
		holder.star = stars.get(position);
		holder.name.setText(holder.star.getName());
		holder.idol.setVisibility(holder.star.isIdol ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(starClickListener);
		return convertView;
	}

	public interface ScrollStateListener {
		void onSaveState();

		void onRestoreState();
	}

	class ViewHolder {
		StarInfo star;
		TextView name;
		TextView idol;
	}
}
