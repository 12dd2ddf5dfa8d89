/*
 * Adapter for the detail page's list of related apps. At construction it removes from the caller's
 * list the ad already shown and every app that is already installed; it then shows at most four
 * entries. Each row is built in code with an icon, a title, a recommendation line, a green detail
 * label and a check box. Binding checks the box for bound ads when the page itself has bound ads,
 * and adds those ads to the logic's shared download list. The download click listeners later read
 * that list from index 1 onward. Check box changes go to HotAppCheckChangeListener.
 */
package com.cyravio.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.model.bean.AppWallAdInfo;
import com.loopj.android.image.SmartImageView;
import com.cyravio.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

class HotAppAdapter extends BaseAdapter {
    List<AppWallAdInfo> list;
    final AdDetailActivityLogic logic;

    public HotAppAdapter(AdDetailActivityLogic logic, List list) {
        this.logic = logic;
        this.list = list;
        // Matches are collected first and removed after the loop, because removing from this.list
        // inside the for-each loop would break the iteration.
        List<AppWallAdInfo> tempAdList = new ArrayList<AppWallAdInfo>();
        // 标记应用列表中已经存在的应用（待移除）
        // 和已经安装的应用（待移除）
        for (AppWallAdInfo info : this.list) {
            // Ids are compared by int value, so equal numeric ids match even when they are
            // different Integer objects.
            if (info.getAdId().intValue() == logic.adInfo.getAdId().intValue()) {
                tempAdList.add(info);
            } else if (logic.commonBusiness.isInstalled(logic.context, info.getPackageName())) {
                tempAdList.add(info);
            }
        }
        // removeAll changes the very list the caller passed in, so the caller's list also loses
        // these entries.
        this.list.removeAll(tempAdList);
    }

    public AppWallAdInfo getAdAt(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Five or more entries show four rows, and smaller lists show all of them; for example, 7
        // entries give 4 rows and 3 give 3.
        if (list.size() >= 5) {
            return 4;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return getAdAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotAppViewHolder holder = null;
        if (convertView == null) {
            holder = new HotAppViewHolder(this);
            // Each newly built row is also stored in logic.hotItemRelativeLayout, so that field
            // holds the row built last, not the row for any particular position.
            logic.hotItemRelativeLayout = new RelativeLayout(logic.context);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(logic.context, 60));
            logic.hotItemRelativeLayout.setLayoutParams(layoutParams);

            holder.image = new SmartImageView(logic.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(logic.context, 46.6f),
                    DensityUtil.dpToPx(logic.context, 46.6f));
            params.leftMargin = DensityUtil.dpToPx(logic.context, 8);
            params.rightMargin = DensityUtil
                    .dpToPx(logic.context, 8);
            params.topMargin = DensityUtil.dpToPx(logic.context, 10);
            params.bottomMargin = DensityUtil.dpToPx(logic.context, 10);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.image.setLayoutParams(params);
            // The fixed ids (0x100 icon, 0x101 detail label, 0x102 title, 0x106 check box) are
            // what the RelativeLayout rules below refer to; each must be unique within a row.
            holder.image.setId(0x100);

            holder.detailButton = new TextView(logic.context);
            params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(logic.context, 60),
                    DensityUtil.dpToPx(logic.context, 30));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DensityUtil.dpToPx(logic.context, 8);
            holder.detailButton.setLayoutParams(params);
            holder.detailButton.setId(0x101);
            holder.detailButton.setText("详情");
            holder.detailButton.setTextColor(Color.WHITE);
            holder.detailButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.detailButton.setGravity(Gravity.CENTER);
            holder.detailButton.setBackgroundDrawable(new ColorDrawable(Color
                    .rgb(83, 189, 76)));

            holder.checkBox = new CheckBox(logic.context);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Placed directly left of the detail label, through its id 0x101.
            params.addRule(RelativeLayout.LEFT_OF, 0x101);
            params.rightMargin = DensityUtil.dpToPx(logic.context, 10);
            holder.checkBox.setLayoutParams(params);
            holder.checkBox.setId(0x106);
            // This starting state is overwritten on every bind below.
            holder.checkBox.setChecked(true);
            // Kept non-focusable so the row can still receive the list's item clicks.
            holder.checkBox.setFocusable(false);

            holder.title = new TextView(logic.context);
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, 0x100);
            params.addRule(RelativeLayout.RIGHT_OF, 0x100);
            // The title spans from the right of the icon to the left of the detail label, and long
            // names end in an ellipsis before the label.
            params.addRule(RelativeLayout.LEFT_OF, 0x101);
            holder.title.setLayoutParams(params);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.title.setTextColor(Color.rgb(78, 78, 78));
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            holder.title.setText("LINE");
            holder.title.setId(0x102);

            holder.recommend = new TextView(logic.context);
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF,0x100);
            params.addRule(RelativeLayout.BELOW, 0x102);
            // The recommendation line stops at the check box, while the title stops at the detail
            // label.
            params.addRule(RelativeLayout.LEFT_OF, 0x106);
            holder.recommend.setLayoutParams(params);
            holder.recommend.setTextColor(Color.rgb(101, 101, 101));
            holder.recommend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            holder.recommend.setSingleLine(true);
            holder.recommend.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            logic.hotItemRelativeLayout.addView(holder.image);
            logic.hotItemRelativeLayout.addView(holder.title);
            logic.hotItemRelativeLayout.addView(holder.recommend);
            logic.hotItemRelativeLayout.addView(holder.detailButton);
            logic.hotItemRelativeLayout.addView(holder.checkBox);

            convertView = logic.hotItemRelativeLayout;
            convertView.setTag(holder);
        } else {
            holder = (HotAppViewHolder) convertView.getTag();
        }
        AppWallAdInfo info = list.get(position);
        // The default drawable replaces any previous item's icon before the new URL is set.
        holder.image.setImageDrawable(logic.preDrawable);
        // The URL is logic.domain followed by the item's icon path.
        String imgUrl = logic.domain + info.getIcon();
        holder.image.setImageUrl(imgUrl);
        holder.title.setText(info.getAppName());
        holder.recommend.setText(info.getRecommend());
        // The old listener is removed before setChecked, so the calls below cannot fire a recycled
        // row's listener bound to a previous item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A box is checked only when both the page's hasBoundAd and the item's are 1. For example,
        // page 1 with item 0 gives an unchecked box, and a page value of 0 leaves every box
        // unchecked.
        if (1 == logic.hasBoundAd) {
            if (1 == info.getHasBoundAd()) {
                holder.checkBox.setChecked(true);
                // The contains check keeps the list free of duplicates when the same row is bound
                // again on scroll; unchecked items are not removed here.
                if (!logic.downloadList.contains(info)) {
                    logic.downloadList.add(info);
                }
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(false);
        }
        // A fresh listener tied to this item is attached only after the box state is set, so that
        // state change reports nothing.
        holder.checkBox.setOnCheckedChangeListener(new HotAppCheckChangeListener(this, info));

        return convertView;
    }

}
