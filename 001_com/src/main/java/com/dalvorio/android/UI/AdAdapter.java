/*
 * Binds a list of per-row maps to ad rows built by AdHolder, copying the icon, name, size,
 * content, tip, mark, tag, details and addStr values into the holder's views. The adapter keeps
 * the caller's list itself, so later changes to it are seen on the next bind. Each optional view
 * is shown or hidden on every bind, because a recycled row still carries the previous row's state.
 */
package com.dalvorio.android.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvorio.Utils.DalvorioUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class AdAdapter extends BaseAdapter {
	
	private Context aContext;
	private List<Map<String, Object>> mData;
	
	public AdAdapter(Context context, List<Map<String, Object>> data) {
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
		// For any valid position (0 to size minus 1) the remainder is the position itself, so ids
		// match positions.
		return position % mData.size();
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		View aView;
		AdHolder aHolder;
		// A null convertView means there is no row to recycle, so a new holder builds the view
		// tree and is stored as its tag for reuse.
		if (convertView == null) {
			aHolder = new AdHolder(aContext);
			aView = aHolder.initViewHolder();
			aView.setTag(aHolder);
		} else {
			aView = convertView;
			aHolder = (AdHolder) aView.getTag();
		}
		aHolder.icon.setImageBitmap((Bitmap) mData.get(position).get("icon"));
		aHolder.title.setText((String) mData.get(position).get("name"));
		
		// Scale the byte count up to KB, MB or GB
		double aSize = Double.valueOf(String.valueOf(mData.get(position).get("size")));
		int n = 0;
		DecimalFormat aFormat = new DecimalFormat("#.00");
		String aText = aFormat.format(aSize) + "B";
		// The size goes through String.valueOf first, so Integer, Long or numeric strings all
		// parse. Example: 1536 starts as "1536.00B", divides once to 1.5 and becomes "1.50KB",
		// then stops since 1.5/1024 is not above 1; exactly 1024 stays "1024.00B" because the test
		// is strictly greater.
		while (aSize / 1024 > 1) {
			aSize = aSize / 1024;
			switch (n) {
			case 0:
				aText = aFormat.format(aSize) + "KB";
				break;
			case 1:
				aText = aFormat.format(aSize) + "MB";
				break;
			case 2:
				aText = aFormat.format(aSize) + "GB";
				break;

			default:
				break;
			}
			// Stopping once n reaches 2 caps the unit at GB, so 2048 GB shows as "2048.00GB".
			if (n >= 2) {
				break;
			}
			n++;
		}
		
		aHolder.size.setText(aText);
		aHolder.content.setText((String) mData.get(position).get("content"));
		aHolder.tip.setText((String) mData.get(position).get("tip"));
		
		Bitmap mark = (Bitmap) mData.get(position).get("mark");
		if (mark == null) {
			aHolder.mark.setVisibility(View.GONE);
		} else {
			aHolder.mark.setVisibility(View.VISIBLE);
			aHolder.mark.setImageBitmap(mark);
		}
		
		
		Bitmap tag = (Bitmap) mData.get(position).get("tag");
		if (tag == null) {
			aHolder.tag.setVisibility(View.GONE);
		} else {
			aHolder.tag.setVisibility(View.VISIBLE);
			aHolder.tag.setImageBitmap(tag);
		}
		
		String details = (String) mData.get(position).get("details");
		if (details == null || details.equals("")) {
			aHolder.detail.setVisibility(View.GONE);
		} else {
			aHolder.detail.setVisibility(View.VISIBLE);
			aHolder.detail.setText(details);
		}
		String addStr = (String) mData.get(position).get("addStr");
		if (addStr == null || addStr.equals("")) {
			// The tip frame follows whether addStr is present: FRAME_TIP_2 goes with a visible
			// addition line, FRAME_TIP_1 without one.
			aHolder.tip.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils.getImageFromAssetsFile(aContext, ImagesCode.FRAME_TIP_1)));
			aHolder.addition.setVisibility(View.GONE);
		} else {
			aHolder.tip.setBackgroundDrawable(new BitmapDrawable(DalvorioUtils.getImageFromAssetsFile(aContext, ImagesCode.FRAME_TIP_2)));
			aHolder.addition.setVisibility(View.VISIBLE);
			aHolder.addition.setText(addStr);
		}
		
		// Even positions are white and odd ones take the other color; both branches set it because
		// a recycled row keeps its old background.
		if (position % 2 == 1) {
			aView.setBackgroundColor(0xFF856363);
		} else {
			aView.setBackgroundColor(0xFFFFFFFF);
		}
		return aView;
	}
}
