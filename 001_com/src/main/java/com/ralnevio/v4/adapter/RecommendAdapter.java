package com.ralnevio.v4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.RecommendInfo;

import java.util.ArrayList;

/**
 * One cell a recommendation, with its title; a tap opens its channel or its URL. Keeps its own
 * copy of the items, so callers notify after addItems and clearItems.
 */
public class RecommendAdapter extends BaseAdapter {

	Context context;
	private ArrayList<RecommendInfo> items = new ArrayList<RecommendInfo>();
	private View.OnClickListener clickListener = new RecommendClickListener(this);

	public RecommendAdapter(Context context, ArrayList<RecommendInfo> items) {
		this.context = context;
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tv_recommend_title);
		title.setText(items.get(position).title);
		convertView.setTag(items.get(position));
		convertView.setOnClickListener(clickListener);
		return convertView;
	}

	public void addItems(ArrayList<RecommendInfo> recommendations) {
		items.addAll(recommendations);
	}

	public void clearItems() {
		items.clear();
	}
}
