/*
 * Shows channel cards in a two-column grid, from its own copy of the ChannelInfo items. getView
 * inflates or reuses an item view and caches its children in a ChannelViewHolder. It then loads
 * the cover and author images through the shared ImageLoader and formats the click count. Each
 * clickable area carries its ChannelInfo as a view tag, so the two listener instances this adapter
 * creates can tell which card was tapped. addChannels and clearChannels change the copy without
 * notifying, so callers must call notifyDataSetChanged afterwards.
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
import com.privetix.android.entity.ChannelInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.CommonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ChannelAdapter extends BaseAdapter {
    /**
     * The click listeners read this to start activities. The constructor casts it to Activity, so
     * it must be one.
     */
    Context context;
    private ArrayList<ChannelInfo> channels;
    private int columnWidth;
    /**
     * One instance serves every card. The tapped ChannelInfo comes from the view's tag, not from
     * state held here.
     */
    private View.OnClickListener itemClickListener = new ChannelPlayClickListener2(this);
    private View.OnClickListener authorClickListener = new ChannelAuthorClickListener2(this);

    public ChannelAdapter(Context context, ArrayList<ChannelInfo> channels) {
        this.context = context;
        // Items are copied into a new list, so later changes to the caller's list do not show
        // here.
        this.channels = new ArrayList<ChannelInfo>();
        this.channels.addAll(channels);
        // Half the screen width minus 15 dp in pixels. On a 1080 px screen at density 3 that is
        // 540 - 45 = 495 px, and the picture area becomes 495 x 371 (0.75 of the width,
        // truncated).
        this.columnWidth = CommonUtils.getScreenWidth((Activity) context)
                / 2 - (int) (15 * PrivetixApplication.density);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // Only a freshly inflated view needs sizing and child lookups. A recycled view already
        // holds its ChannelViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.staggeredgridview_item, null);
            RelativeLayout rlPic = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth,
                    (int) (columnWidth * 0.75));
            rlPic.setLayoutParams(params);
            holder = new ChannelViewHolder();
            holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
            holder.authorLayout = (RelativeLayout) convertView.findViewById(R.id.rl_author);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.authorPicView = (ImageView) convertView.findViewById(R.id.iv_author);
            holder.authorView = (TextView) convertView.findViewById(R.id.tv_author);
            holder.hotTitleView = (TextView) convertView.findViewById(R.id.tv_hot_title);
            holder.hotView = (TextView) convertView.findViewById(R.id.tv_hot);
            holder.gameView = (TextView) convertView.findViewById(R.id.tv_game);
            holder.clickView = (TextView) convertView.findViewById(R.id.tv_click);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        ChannelInfo info = channels.get(position);

        ImageLoader.getInstance().displayImage(info.pic,
                holder.picView, PrivetixApplication.photoOptions);
        ImageLoader.getInstance().displayImage(info.authorPic,
                holder.authorPicView, PrivetixApplication.userPicOptions);

        holder.titleView.setText(info.title);
        holder.authorView.setText(info.author);
        holder.hotView.setText(info.hot);
        holder.gameView.setText(info.game);
        // The game label is filled in but hidden on every bind.
        holder.gameView.setVisibility(View.GONE);
        // Counts above 100000 are shown in units of ten thousand (万) with one decimal. A count of
        // exactly 100000, or anything lower, shows the raw text.
        double click = Double.valueOf(info.click);
        if (click > 100000) {
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            // Example: 123456 / 10000 = 12.3456. US symbols make the separator a dot, so this
            // formats as 12.3 and the label reads 12.3万.
            String clickStr = df.format(click / 10000);

            String unicorn = "" + clickStr.charAt(clickStr.length() - 1);
            // When the decimal is 0 the text is rebuilt from the part before the dot plus ".0".
            // For example, 150000 gives 15.0, and the label reads 15.0万.
            if ("0".equals(unicorn)) {
                String temp = clickStr.substring(0, clickStr.indexOf("."));
                holder.clickView.setText(temp + ".0万");
            } else {
                holder.clickView.setText(clickStr + "万");
            }
        } else {
            holder.clickView.setText(info.click);
        }

        // Tags are reset on every bind, because a recycled view still carries the previous card's
        // ChannelInfo.
        holder.picLayout.setTag(info);
        holder.picLayout.setOnClickListener(itemClickListener);

        holder.titleView.setTag(info);
        holder.titleView.setOnClickListener(itemClickListener);

        holder.authorLayout.setTag(info);
        holder.authorLayout.setOnClickListener(authorClickListener);

        return convertView;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the new items appear only after a notify.
     */
    public void addChannels(ArrayList<ChannelInfo> channels) {
        this.channels.addAll(channels);
    }

    public void clearChannels() {
        if (channels != null && channels.size() > 0) {
            channels.clear();
        }
    }

    private static class ChannelViewHolder {
        RelativeLayout picLayout;
        RelativeLayout authorLayout;
        ImageView picView;
        TextView titleView;
        ImageView authorPicView;
        TextView authorView;
        TextView hotTitleView;
        TextView hotView;
        TextView gameView;
        TextView clickView;
    }
}
