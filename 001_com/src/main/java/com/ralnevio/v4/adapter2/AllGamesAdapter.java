/*
 * Binds a list of game entries to list rows, reusing each inflated row through a holder kept as
 * the row view's tag. Every bind puts the row's current game entry on its clickable child views
 * and points their clicks at this adapter's onClick, which reads the entry back from the tag. The
 * play button launches the game when its package is installed and otherwise offers a download
 * dialog. Any other tagged view opens the detail screen for the entry's app id.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.GameDetailActivity;
import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.download4.ApkDownloadListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.RoundedImageView;

import java.util.List;

public class AllGamesAdapter extends BaseAdapter implements OnClickListener
{

	/**
	 * Held as passed; getCount, getItem and getView all read this list directly, so it must not be
	 * null.
	 */
	List<MoneyPageIconGameInfo> games;
	Context context;
	LayoutInflater inflater;

	public AllGamesAdapter(List<MoneyPageIconGameInfo> games, Context context)
	{
		super();
		this.games = games;
		this.context = context;
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context.
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		return games.size();
	}

	@Override
	public Object getItem(int position)
	{
		return games.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the row position, so it does not stay with an entry if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A new row is inflated and its child views looked up once; recycled rows take the same
		// holder back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_all_games, null);
			holder.icon = (RoundedImageView) convertView
					.findViewById(R.id.iv_all_games_icon);
			holder.rewardCoin = (TextView) convertView
					.findViewById(R.id.tv_all_games_app_reward_coin);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_all_games_app_name);
			holder.taskCount = (TextView) convertView
					.findViewById(R.id.tv_all_games_app_task_count);

			// Screen width is read only when a row is inflated, and below 500 the app name is
			// capped at 5 ems; the cap stays on the view when the row is recycled.
			int width = CommonUtils.getScreenWidth((Activity) context);
			// 小屏幕适配
			if (width < 500)
			{
				holder.name.setMaxEms(5);
			}
			holder.playButton = (Button) convertView
					.findViewById(R.id.btn_all_games_play);
			holder.size = (TextView) convertView
					.findViewById(R.id.tv_all_games_app_size);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_all_games);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MoneyPageIconGameInfo info = games.get(position);
		// image
		ImageLoader.getInstance().displayImage(info.getIcon(),
				holder.icon, AppConfig.imageOptions);
		// award
		holder.rewardCoin.setText(CommonUtils.formatNumberString(info.getAwards())
				+ info.getAwardName());
		// task name
		holder.name.setText(info.getAppName());
		// task count
		holder.taskCount.setText("(" + info.getTaskNum()
				+ context.getResources().getString(R.string.mission_count));

		// size
		String size = info.getSize();
		// A null or empty size hides the view. The else branch must make it visible again, because
		// a recycled row may have been hidden for an earlier entry.
		if (size == null || "".equals(size))
		{
			holder.size.setVisibility(View.GONE);
		}
		else
		{
			holder.size.setText(size);
			holder.size.setVisibility(View.VISIBLE);
		}
		// Tags are reset on every bind so that a recycled row's views point at the entry now
		// shown, not the one shown before.
		holder.playButton.setTag(info);
		holder.icon.setTag(info);
		holder.rewardCoin.setTag(info);
		holder.name.setTag(info);
		holder.size.setTag(info);
		holder.taskCount.setTag(info);
		holder.taskCount.setOnClickListener(this);
		holder.playButton.setOnClickListener(this);
		holder.icon.setOnClickListener(this);
		holder.rewardCoin.setOnClickListener(this);
		holder.name.setOnClickListener(this);
		holder.size.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		Object object = v.getTag();
		if (object != null && object instanceof MoneyPageIconGameInfo)
		{
			MoneyPageIconGameInfo info = (MoneyPageIconGameInfo) object;
			// The play button is told apart by its id; all other tagged views share the detail
			// path below.
			if (v.getId() == R.id.btn_all_games_play)
			{
				String packageName = info.getPackName();
				// An empty package name counts as not installed, so the system is not asked about
				// it.
				boolean installed = !"".equals(packageName)
						&& CommonUtils.isPackageInstalled(context, packageName);
				if (installed)
				{
					CommonUtils.launchApp(context, packageName);
				}
				else
				{
					// The dialog's confirm button starts the download through a listener that gets
					// this entry.
					DialogManager manager = new DialogManager(context);
					manager.setButtonTexts(
							new String[]
							{ "确定", "返回" }).setMessages(
							new String[]
							{ "下载该游戏？", "下载安装送金币喔~" })
							.setConfirmListener(
									new ApkDownloadListener(context, info))
							.createDialog().show();
				}
			}
			else
			{
				// The app id travels under the key appId, which the detail screen must read under
				// the same key.
				Intent intent = new Intent(context, GameDetailActivity.class);
				intent.putExtra("appId", info.getAppId());
				context.startActivity(intent);
			}
		}
	}

	class ViewHolder
	{
		LinearLayout container;
		RoundedImageView icon;
		TextView name;
		TextView taskCount;
		TextView size;
		TextView rewardCoin;
		Button playButton;
	}
}
