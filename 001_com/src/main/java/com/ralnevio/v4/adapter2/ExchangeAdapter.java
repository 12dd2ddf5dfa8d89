/*
 * Shows exchange records as list rows, each with a picture, product name, price, record id, date
 * and a delivery flag chosen from the record's status. Rows are reused through a holder kept as
 * the row view's tag. Each bind stores the record as the tag of the row's container, and a tap on
 * that container reaches onClick, which opens a detail dialog for the record.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.ExchangeItemInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.ad.Logger;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter implements
		OnClickListener
{

	Context context;
	List<ExchangeItemInfo> items;
	LayoutInflater inflater;
	/**
	 * Tag for the log line written on every bind.
	 */
	private String logTag = "ExchangeAdapter";

	public ExchangeAdapter(Context context, List<ExchangeItemInfo> items)
	{
		super();
		this.context = context;
		this.items = items;
		// The context must be an Activity; the cast throws ClassCastException for any other
		// Context.
		inflater = ((Activity)context).getLayoutInflater();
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
		Logger.info(logTag, "getView()");
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; after that the holder from
		// the tag is used.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_my_exchange_record_mvp, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.ll_exchange_item_container);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.cost = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.billNumber = (TextView) convertView
					.findViewById(R.id.tv_bill_number);
			holder.billTime = (TextView) convertView
					.findViewById(R.id.tv_bill_time);
			holder.sendFlag = (ImageView) convertView
					.findViewById(R.id.iv_item_send_flag);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ExchangeItemInfo info = items.get(position);
		// image
		ImageLoader.getInstance().displayImage(info.getPic(), holder.icon, AppConfig.imageOptions);
		// title
		holder.name.setText(info.getProductName());
		// cost
		holder.cost.setText(context.getResources().getString(
				R.string.exchange_cost)
				+ CommonUtils.formatNumberString(info.getPrice())
				+ info.getPointName());
		// bill number
		holder.billNumber.setText(context.getResources().getString(
				R.string.exchange_bill_number)
				+ info.getId());
		// billTime
		holder.billTime.setText(info.getDate());
		// sentFlag
		String status = info.getStatus();
		// Cleared first so a recycled row does not keep the flag of the record it showed before.
		// Only statuses 1 and 2 set an image, so every other value, null or unknown ones included,
		// ends with no flag.
		holder.sendFlag.setImageDrawable(null);
		if ("0".equals(status))
		{

		}
		else if ("1".equals(status))// 等待发货
		{
			holder.sendFlag.setImageResource(R.drawable.mvp_waite_for_sent);
		}
		else if ("2".equals(status))// 已发货
		{
			holder.sendFlag.setImageResource(R.drawable.mvp_has_been_sent);
		}
		else if ("3".equals(status))
		{

		}
		else if ("10".equals(status))
		{

		}
		else if ("11".equals(status))
		{

		}
		// listener
		holder.layout.setOnClickListener(this);
		// The tag is set again on every bind so that a tap on a recycled row opens the record now
		// shown.
		holder.layout.setTag(info);
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		Object object = v.getTag();
		// Views whose tag is not an exchange record are ignored.
		if(object != null && object instanceof ExchangeItemInfo)
		{
			ExchangeItemInfo info=(ExchangeItemInfo) object;
			DialogManager manager=  new DialogManager(context);
			manager.createExchangeDetailDialog(info).show();
		}
		
	}
	
	class ViewHolder
	{
		LinearLayout layout;
		ImageView icon;
		TextView name;
		TextView cost;
		TextView billNumber;
		TextView billTime;
		ImageView sendFlag;
		
	}

}
