package com.cyravio.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.DensityUtil;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the app list: each app's icon (under the resources address), name and slogan.
 */
class AppWallAdapter2 extends BaseAdapter {

	final Context context;
	final String domain;
	private List<AppWallAdInfo> adList = new ArrayList<AppWallAdInfo>();

	AppWallAdapter2(Context context, String domain) {
		this.context = context;
		this.domain = domain;
	}

	void setAdList(List<AppWallAdInfo> adList) {
		this.adList = adList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	@Override
	public AppWallAdInfo getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtil.dpToPx(context, 60)));
			int padding = DensityUtil.dpToPx(context, 8);
			row.setPadding(padding, padding, padding, padding);
			SmartImageView icon = new SmartImageView(context);
			int size = DensityUtil.dpToPx(context, 44);
			row.addView(icon, new LinearLayout.LayoutParams(size, size));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(padding, 0, 0, 0);
			TextView name = new TextView(context);
			name.setTextColor(Color.rgb(78, 78, 78));
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			name.setSingleLine(true);
			texts.addView(name);
			TextView recommend = new TextView(context);
			recommend.setTextColor(Color.rgb(101, 101, 101));
			recommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			recommend.setSingleLine(true);
			texts.addView(recommend);
			row.addView(texts);
		}
		AppWallAdInfo info = adList.get(position);
		((SmartImageView) row.getChildAt(0)).setImageUrl(domain + info.getIcon());
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(info.getAppName());
		((TextView) texts.getChildAt(1)).setText(info.getRecommend());
		return row;
	}
}
