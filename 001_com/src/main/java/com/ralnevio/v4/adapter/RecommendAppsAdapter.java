package com.ralnevio.v4.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.AppsInfo;
import com.privetix.android.entity.FocusInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.data.VideoStore;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

/**
 * Grid of recommended apps: icon, name, description and a button that opens an installed app or
 * downloads it. When there are focus items, the first one heads the grid across all columns.
 */
public class RecommendAppsAdapter extends BaseAdapter {

	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_TOP_FOCUS = 1;

	Context context;
	private VideoStore<AppsInfo> apps;
	private ArrayList<FocusInfo> focusList;
	private DataSetObserver observer = new RecommendAppsObserver(this);
	private View.OnClickListener clickListener = new RecommendAppsClickListener(this);

	public RecommendAppsAdapter(Context context, VideoStore<AppsInfo> apps, ArrayList<FocusInfo> focusList) {
		this.context = context;
		this.apps = apps;
		this.focusList = focusList;
		this.apps.registerObserver(observer);
	}

	private boolean hasFocus() {
		return focusList != null && focusList.size() > 0;
	}

	@Override
	public int getCount() {
		return apps.size() + (hasFocus() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		if (hasFocus()) {
			return position == 0 ? focusList.get(0) : apps.get(position - 1);
		}
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return hasFocus() && position == 0 ? VIEW_TYPE_TOP_FOCUS : VIEW_TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == VIEW_TYPE_TOP_FOCUS) {
			FocusInfo focus = focusList.get(0);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.recommend_apps_focus, null);
				StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.span = ((StaggeredGridView) parent).getColumnCount();
				convertView.setLayoutParams(lp);
			}
			ImageLoader.getInstance().displayImage(focus.imageUrl, (ImageView) convertView.findViewById(R.id.iv_focus_image));
			((TextView) convertView.findViewById(R.id.tv_focus_title)).setText(focus.title);
			convertView.setTag(focus);
			convertView.setOnClickListener(clickListener);
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_apps_item, null);
		}
		AppsInfo app = (AppsInfo) getItem(position);
		ImageLoader.getInstance().displayImage(app.pic, (ImageView) convertView.findViewById(R.id.iv_app_icon));
		((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.name);
		((TextView) convertView.findViewById(R.id.tv_app_info)).setText(app.info);
		Button action = (Button) convertView.findViewById(R.id.btn_app_action);
		action.setText(CommonUtils.isAppInstalled(context, app.packName) ? R.string.recommend_app_open : R.string.recommend_app_download);
		action.setTag(app);
		action.setOnClickListener(clickListener);
		return convertView;
	}
}
