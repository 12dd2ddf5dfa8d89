/*
 * Binds a list of authors to two-column grid cells showing a picture, title, game, click count and
 * an optional tag icon. Views are recycled through a holder kept in each cell's tag. Each
 * clickable view also carries its AuthorInfo as a tag, so the two shared click listeners can tell
 * which author was tapped. The owner grows or empties the list with appendAuthors and clear.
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
import com.privetix.android.entity.AuthorInfo;
import com.ralnevio.v4.ad.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AuthorAdapter extends BaseAdapter {

	Context context;
	private ArrayList<AuthorInfo> authors;
	private int columnWidth;
	private View.OnClickListener picClickListener = new VideoClickListener2(this);
	private View.OnClickListener gameClickListener = new AuthorGameClickListener(
			this);

	public AuthorAdapter(Context context, ArrayList<AuthorInfo> authors) {
		// The context must be an Activity, or this cast throws ClassCastException. The given list
		// is copied into a new one, so later changes to the caller's list do not reach the
		// adapter.
		Activity activity = (Activity) context;
		this.context = context;
		this.authors = new ArrayList<AuthorInfo>();
		this.authors.addAll(authors);
		// The column is half the screen width minus 15 dp. On a 1080 px screen at density 3 this
		// is 540 - 45 = 495 px, and cells are then 371 px high at the 0.75 ratio.
		columnWidth = CommonUtils.getScreenWidth(activity) / 2
				- (int) (PrivetixApplication.density * 15);
	}

	@Override
	public int getCount() {
		return authors.size();
	}

	@Override
	public Object getItem(int position) {
		return authors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthorViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.staggeredgridview_item_author, null);
			RelativeLayout container = (RelativeLayout) convertView
					.findViewById(R.id.rl_big);
			// The cell is sized only on inflation, since columnWidth stays fixed for the adapter's
			// life.
			container.setLayoutParams(new RelativeLayout.LayoutParams(
					columnWidth, (int) (columnWidth * 0.75)));
			holder = new AuthorViewHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_pic_author);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.game = (TextView) convertView.findViewById(R.id.tv_game);
			holder.clicks = (TextView) convertView.findViewById(R.id.tv_click);
			holder.tag = (ImageView) convertView.findViewById(R.id.iv_tag);
			convertView.setTag(holder);
		} else {
			holder = (AuthorViewHolder) convertView.getTag();
		}
		AuthorInfo author = authors.get(position);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(author.picUrl, holder.picture,
				PrivetixApplication.photoOptions);
		if ("1".equals(author.tagFlag)) {
			holder.tag.setVisibility(View.VISIBLE);
		} else {
			holder.tag.setVisibility(View.GONE);
		}
		holder.title.setText(author.title);

		holder.game.setText(author.game);

		// clickCount must be numeric text. Counts above 100000 are shown in units of ten thousand
		// with one decimal: 123456 becomes 12.3万, while 150000 formats to 15.0, is cut to 15 and
		// shown as 15.0万. Values of 100000 or less are shown as given. Locale.US keeps the
		// separator a dot, which the indexOf lookup relies on.
		double nums = Double.valueOf(author.clickCount);
		if (nums > 100000) {
			nums = nums / 10000;
			DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
			String click = df.format(nums);
			if ("0".equals("" + click.charAt(click.length() - 1))) {
				click = click.substring(0, click.indexOf("."));
				holder.clicks.setText(click + ".0万");
			} else {
				holder.clicks.setText(click + "万");
			}
		} else {
			holder.clicks.setText(author.clickCount);
		}
		holder.container.setTag(author);
		holder.container.setOnClickListener(picClickListener);
		holder.title.setTag(author);
		holder.title.setOnClickListener(picClickListener);
		holder.game.setTag(author);
		holder.game.setOnClickListener(gameClickListener);
		return convertView;
	}

	/**
	 * Neither this method nor clear notifies the list, so the owner must call notifyDataSetChanged
	 * afterwards.
	 */
	public void appendAuthors(ArrayList<AuthorInfo> others) {
		authors.addAll(others);
	}

	public void clear() {
		if (authors != null && authors.size() > 0) {
			authors.clear();
		}
	}

	private static class AuthorViewHolder {
		RelativeLayout container;
		ImageView picture;
		TextView title;
		TextView game;
		TextView clicks;
		ImageView tag;
	}

}
