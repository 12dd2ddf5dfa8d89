/*
 * Adapter for the detail page's image gallery. Each item is a 147 by 244 dp RelativeLayout holding
 * one image view that fills it. Binding loads the image from logic.domain followed by the item's
 * path string. New views keep their holder as the tag, so recycled views skip the building step.
 */
package com.cyravio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.loopj.android.image.SmartImageView;
import com.cyravio.util.DensityUtil;

import java.util.List;

class ImageGalleryAdapter extends BaseAdapter {
    final AdDetailActivityLogic logic;
    private List<String> items;

    /**
     * The list is kept by reference, and its elements are read as String paths in getView.
     */
    public ImageGalleryAdapter(AdDetailActivityLogic logic, List items) {
        this.logic = logic;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGalleryViewHolder holder = null;

        if (convertView == null) {
            holder = new ImageGalleryViewHolder(this);
            RelativeLayout relativeLayout = new RelativeLayout(logic.context);
            convertView = relativeLayout;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DensityUtil.dpToPx(logic.context, 147),
                    DensityUtil.dpToPx(logic.context, 244));
            convertView.setLayoutParams(layoutParams);

            holder.image = new SmartImageView(logic.context);
            // LinearLayout params are given to a child of a RelativeLayout; on addView the parent
            // converts them to its own params, keeping the MATCH_PARENT size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.image.setLayoutParams(params);

            relativeLayout.addView(holder.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageGalleryViewHolder) convertView.getTag();
        }
        String imageString = items.get(position);
        // The URL is the domain plus the item string; for example "d/" and "s1.jpg" give
        // "d/s1.jpg".
        holder.image.setImageUrl(logic.domain + imageString);
        return convertView;
    }
}
