/*
 * Feeds a two-column staggered grid of CFInfo cards, each with a cover picture, title, author, hot
 * text and a click count. The adapter keeps its own copy of the items, and addItems and clearItems
 * change that copy in place. getView reuses recycled rows through a view holder and rebinds every
 * field for the current position. A tap on the picture or title goes to one shared play listener,
 * and a tap on the author strip goes to one shared author listener, with the row's CFInfo set as
 * each view's tag.
 */
package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.CFInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Staggered gridview Adapter
 */
public class StaggeredVideoAdapter extends BaseAdapter {

	 Context context;
	/**
	 * Private copy of the caller's list, filled in the constructor and then changed only through
	 * addItems and clearItems.
	 */
	private ArrayList<CFInfo> items;
	/**
	 * Width in pixels of each card's picture area: half the screen width less 15 dp. For example,
	 * a 1080 px screen at density 3 gives 540 - 45 = 495.
	 */
	private int itemWidth;
	
	/**
	 * One instance is shared by every row; getView attaches the row's CFInfo as the tag of each
	 * view it is set on.
	 */
	private View.OnClickListener itemClickListener = new ChannelPlayClickListener(this);
	private View.OnClickListener authorClickListener = new ChannelAuthorClickListener(this);

	public StaggeredVideoAdapter(Context context, ArrayList<CFInfo> items) {

		this.context = context;
		this.items = new ArrayList<CFInfo>();
		this.items.addAll(items);
		// The cast means the context passed in must be an Activity, or the constructor throws
		// ClassCastException.
		int width = CommonUtils.getScreenWidth((Activity) context);
		int margin = (int) (15 * PrivetixApplication.density);
		itemWidth = width / 2 - margin;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		StaggeredViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.staggeredgridview_item, null);
			final RelativeLayout rlPic = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
			// Sets a fixed 4:3 picture box once per inflated row, replacing the XML layout params;
			// a width of 495 gives a height of (int) 371.25 = 371.
			rlPic.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.75)));
			holder = new StaggeredViewHolder();
			holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
			holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_author);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.authorIcon = (ImageView) convertView.findViewById(R.id.iv_author);
			holder.authorText = (TextView) convertView.findViewById(R.id.tv_author);
			holder.hotTitle = (TextView) convertView.findViewById(R.id.tv_hot_title);
			holder.hotText = (TextView) convertView.findViewById(R.id.tv_hot);
			holder.gameText = (TextView) convertView.findViewById(R.id.tv_game);
			holder.clickText = (TextView) convertView.findViewById(R.id.tv_click);

			convertView.setTag(holder);
		} else {
			holder = (StaggeredViewHolder) convertView.getTag();
		}
		
		CFInfo info = items.get(position);
		ImageLoader.getInstance().displayImage(info.pic, holder.picture, PrivetixApplication.photoOptions);
		ImageLoader.getInstance().displayImage(info.userPic, holder.authorIcon, PrivetixApplication.userPicOptions);
		holder.titleText.setText(info.title);
		holder.authorText.setText(info.nickname);
		holder.hotText.setText(info.hot);
		holder.gameText.setText(info.game);

		// The game text is filled above, but in this grid the view is always hidden.
		holder.gameText.setVisibility(View.GONE);
		
		// info.click must parse as a number, or Double.valueOf throws NumberFormatException.
		// Counts up to and including 100000 show the raw string.
		double clickNumber = Double.valueOf(info.click);
		// Larger counts are shown in ten-thousands with one decimal and a 万 suffix. 123456 becomes
		// 12.3456, formatted as "12.3" and shown as "12.3万"; 150000 gives "15.0", and the
		// trailing-zero branch rebuilds the same "15.0万".
		if(clickNumber > 100000) {
			// Locale.US symbols keep the decimal separator a dot, which the indexOf(".") below
			// depends on.
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			String clickText = df.format(clickNumber / 10000);
			char lastChar = clickText.charAt(clickText.length() - 1);
			if("0".equals(lastChar + "")) {
				clickText = clickText.substring(0, clickText.indexOf("."));
				holder.clickText.setText(clickText + ".0万");
			} else {
				holder.clickText.setText(clickText + "万");
			}
		} else {
			holder.clickText.setText(info.click);
		}
		
		// Tags and listeners are set again on every bind because a recycled row may last have
		// shown a different item.
		holder.picLayout.setTag(info);
		holder.picLayout.setOnClickListener(itemClickListener);
		holder.titleText.setTag(info);
		holder.titleText.setOnClickListener(itemClickListener);
		holder.authorLayout.setTag(info);
		holder.authorLayout.setOnClickListener(authorClickListener);
		return convertView;
	}
	
	private static class StaggeredViewHolder {
		RelativeLayout picLayout;
		RelativeLayout authorLayout;
		ImageView picture;
		TextView titleText;
		ImageView authorIcon;
		TextView authorText;
		TextView hotTitle;
		TextView hotText;
		TextView gameText;
		TextView clickText;
	}
	
	
	/**
	 * Appends without notifying, so callers must call notifyDataSetChanged for the grid to show
	 * the new rows.
	 */
	public void addItems(ArrayList<CFInfo> items) {
		this.items.addAll(items);
	}
	

	/**
	 * Empties the list in place and does nothing when it is already empty; like addItems, it does
	 * not notify.
	 */
	public void clearItems() {
		if (items != null && items.size() > 0) {
			items.clear();	
		}
	}
	
	

}
