/*
 * Binds a list of mission maps to rows built by MissionHolder, numbering each row and styling it
 * by its mission_status. Rows with status 1 are drawn grey, struck through and given the _2
 * background images, and every other status gets normal colors and the _1 images. Both branches
 * set the same full set of properties, since a recycled row keeps whatever the previous row left.
 */
package com.dalvorio.android.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvorio.Utils.DalvorioUtils;

import java.util.List;
import java.util.Map;

public class MissionAdapter extends BaseAdapter {

	private Context aContext;
	private List<Map<String, Object>> mData;

	public MissionAdapter(Context context, List<Map<String, Object>> data) {
		this.aContext = context;
		this.mData = data;
	}

	
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position % mData.size();
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		View aView;
		MissionHolder aHolder;
		if (convertView == null) {
			aHolder = new MissionHolder(aContext);
			aView = aHolder.initMissonHolder();
			aView.setTag(aHolder);
		} else {
			aView = convertView;
			aHolder = (MissionHolder) aView.getTag();
		}
		// The last row shows "+" instead of a number, so with four items the rows read 1, 2, 3, +.
		if (position != this.getCount() - 1) {
			aHolder.num.setText("  " + (position + 1) + "  ");
		} else {
			aHolder.num.setText("  +  ");
		}
		aHolder.title.setText((String) mData.get(position).get("missionTitle"));
		aHolder.content.setText((String) mData.get(position).get(
				"missionContent"));
		aHolder.tip.setText((String) mData.get(position).get("missionTip"));

		// The cast needs an Integer under mission_status; if the key is missing, unboxing the null
		// throws NullPointerException.
		int status = (Integer) mData.get(position).get("mission_status");
		if (status == 1) {
			aHolder.num.setTextColor(Color.GRAY);
			aHolder.title.setTextColor(Color.GRAY);
			aHolder.content.setTextColor(Color.LTGRAY);
			aHolder.tip.setTextColor(Color.GRAY);
			aHolder.num.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
					.getImageFromAssetsFile(aContext, ImagesCode.ICON_NUM_2)));
			aHolder.tip.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
					.getImageFromAssetsFile(aContext, ImagesCode.ICON_TIP_2)));
			// Strike-through is added to the paint's existing flags.
			aHolder.num.setPaintFlags(aHolder.num.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.title.setPaintFlags(aHolder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.content.setPaintFlags(aHolder.content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.tip.setPaintFlags(aHolder.tip.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			aHolder.num.setTextColor(Color.WHITE);
			aHolder.title.setTextColor(Color.BLACK);
			aHolder.content.setTextColor(Color.GRAY);
			aHolder.tip.setTextColor(Color.WHITE);
			aHolder.num.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
					.getImageFromAssetsFile(aContext, ImagesCode.ICON_NUM_1)));
			aHolder.tip.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils
					.getImageFromAssetsFile(aContext, ImagesCode.ICON_TIP_1)));
			// AND with the inverted flag clears only the strike-through bit, so a row reused after
			// a status 1 row loses the line but keeps its other paint flags.
			aHolder.num.setPaintFlags(aHolder.num.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.title.setPaintFlags(aHolder.title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.content.setPaintFlags(aHolder.content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			aHolder.tip.setPaintFlags(aHolder.tip.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}

		return aView;
	}
}
