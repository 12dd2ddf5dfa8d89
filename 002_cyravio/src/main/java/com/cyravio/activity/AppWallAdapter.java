/*
 * List adapter for the app wall that builds each row in code. A row is a 70dp-high RelativeLayout
 * with a 50dp icon centred horizontally and a single-line, bold, white title along the bottom. New
 * rows carry their view holder as the tag, so recycled rows skip the layout work. Every bind loads
 * the icon from the resource address of BoxBusiness's current ad type, followed by the item's icon
 * path.
 */
package com.cyravio.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.core.BoxBusiness;
import com.cyravio.model.bean.AppWallAdInfo;
import com.loopj.android.image.SmartImageView;
import com.cyravio.util.DensityUtil;

import java.util.List;

class AppWallAdapter extends BaseAdapter {
    final BoxDActivityLogic logic;
    private List<AppWallAdInfo> items;

    /**
     * The list is stored by reference, not copied, so later changes by the caller show up in
     * getCount and getView.
     */
    public AppWallAdapter(BoxDActivityLogic logic, List items) {
        this.logic = logic;
        this.items = items;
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
        // The position doubles as the id, so ids follow list order and move when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppWallViewHolder holder;
        // A row is built only when no recycled view is passed in; otherwise the holder saved with
        // setTag is read back.
        if (convertView == null) {
            holder = new AppWallViewHolder(this);
            RelativeLayout relativeLayout = new RelativeLayout(logic.mContext);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(logic.mContext, 70));
            relativeLayout.setLayoutParams(layoutParams);

            holder.image = new SmartImageView(logic.mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(logic.mContext, 50),
                    DensityUtil.dpToPx(logic.mContext, 50));
            // Only horizontal centering is set, so the icon sits at the top of the 70dp row.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.image.setLayoutParams(params);

            holder.title = new TextView(logic.mContext);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(DensityUtil.dpToPx(logic.mContext, 5), 0, DensityUtil.dpToPx(logic.mContext, 5), 0);
            holder.title.getPaint().setFakeBoldText(true);
            holder.title.setLayoutParams(params);
            holder.title.setSingleLine();
            holder.title.setTextSize(11.0f);
            holder.title.setTextColor(Color.WHITE);
            holder.title.setGravity(Gravity.CENTER);

            relativeLayout.addView(holder.image);
            relativeLayout.addView(holder.title);
            relativeLayout.setTag(holder);
            convertView = relativeLayout;
        } else {
            holder = (AppWallViewHolder) convertView.getTag();
        }

        // The settings lookup runs again on every bind, and the item's icon path is appended as
        // is. For example, an address "r/" and an icon "a.png" give "r/a.png".
        String url = BoxBusiness.getInstance().getSetting(logic.mContext,
                BoxBusiness.getInstance().getAdType()).getResourcesAddr() + items.get(position).getIcon();
        // Icon and title are set on every bind, new or recycled, so a reused row takes the new
        // item's data.
        holder.image.setImageUrl(url);
        holder.title.setText(items.get(position).getAppName());
        return convertView;
    }
}
