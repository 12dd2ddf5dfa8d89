/*
 * Shows task records as list rows, each with title, app name, date, point reward and a status
 * flag, and reuses rows through a holder kept as the row view's tag. Rows have no click handling
 * of their own.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.MissionListInfo;

import java.util.List;

public class MissionAdapter2 extends BaseAdapter
{

	List<MissionListInfo> items;
	Context context;
	LayoutInflater inflater;

	public MissionAdapter2(Context context, List<MissionListInfo> items)
	{
		super();
		this.context = context;
		this.items = items;
		// The context must be an Activity; the cast throws ClassCastException for any other
		// Context.
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mission_view, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_mission_container);
			holder.detail = (TextView) convertView
					.findViewById(R.id.tv_mission_detail);
			holder.appName = (TextView) convertView
					.findViewById(R.id.tv_app_name);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_mission_date);
			holder.statusFlag = (ImageView) convertView
					.findViewById(R.id.iv_mission_status_flag);
			holder.reward = (TextView) convertView
					.findViewById(R.id.tv_mission_reward);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MissionListInfo info = items.get(position);
		// 任务描述
		holder.detail.setText(info.getTitle() + "" + "(");
		// 游戏名称
		holder.appName
				.setText(info.getAppName());
		// 任务时间
		holder.date.setText(info.getDate());
		// 任务奖励
		holder.reward.setText(info.getPoint() + "金币");
		// 任务状态
		String status = info.getStatus();
		// Status "1" gives the background colour and the filled flag, status "0" gives a white
		// background and the other flag. Any other value changes neither, so the row keeps
		// whatever it showed before.
		if ("1".equals(status))
		{
			holder.container.setBackgroundColor(context.getResources().getColor(
					R.color.color_back_ground));
			holder.statusFlag.setImageResource(R.drawable.mission_status_flag);
		}
		else if ("0".equals(status))
		{
			holder.container.setBackgroundColor(context.getResources().getColor(
					R.color.color_white));
			holder.statusFlag
					.setImageResource(R.drawable.mission_status_flag_no);
		}

		return convertView;
	}

	class ViewHolder
	{
		LinearLayout container;
		ImageView statusFlag;
		TextView detail;
		TextView appName;
		TextView date;
		TextView reward;
	}
}
