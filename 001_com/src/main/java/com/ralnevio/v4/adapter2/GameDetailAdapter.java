/*
 * Lays out a game detail screen as a short list of fixed rows, where each row's position is also
 * its view type. Row 0 is a header with the game's picture and figures, row 1 holds the play
 * button, and row 2, present only when there is at least one task, holds the normal and advanced
 * task sections. The header and the click handler both work on the one game object passed in. A
 * press of the play button reaches onClick, which shows a toast when the game has no Android link,
 * launches the game when its package is installed, or else offers a download dialog.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.GameDetailInfo;
import com.privetix.android.lib.mvp.entity.TaskNormalInfo;
import com.privetix.android.lib.mvp.views.MissionDetailView;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;
import com.ralnevio.v4.download4.ApkDownloadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GameDetailAdapter extends BaseAdapter implements
		OnClickListener
{

	private Context context;
	private List<TaskNormalInfo> normalMissions;
	private List<TaskNormalInfo> advancedMissions;
	private LayoutInflater inflater;
	private GameDetailInfo game;
	/**
	 * Tag for the log line written when the task row is bound.
	 */
	private String logTag = "GameDetailAdapterNew";

	public GameDetailAdapter(GameDetailInfo game, Context context,
			List<TaskNormalInfo> normalMissions,
			List<TaskNormalInfo> advancedMissions)
	{
		super();
		this.game = game;
		this.context = context;
		this.normalMissions = normalMissions;
		this.advancedMissions = advancedMissions;
		// The context must be an Activity; the cast throws ClassCastException for any other
		// Context.
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		int count;
		// Both task lists must be non-null. Two rows when both are empty, three otherwise; for
		// example 0 normal and 2 advanced tasks give 3 rows, the last being the task row.
		if (normalMissions.size() + advancedMissions.size() == 0)
		{
			count = 2;
		}
		else
		{
			count = 3;
		}
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, not a data object.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// One view type per row, so a view built for one row is never handed to a different row;
		// the value follows getCount and is 2 or 3.
		return getCount();
	}

	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);
		ViewHolder holder;
		switch (type)
		{
			case 0:
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.item_game_detail_1,
							null);
					holder = new ViewHolder();
					holder.image = (ImageView) convertView
							.findViewById(R.id.iv_recommend_game_img);
					holder.title = (TextView) convertView
							.findViewById(R.id.tv_recommend_game_title);
					holder.taskCount = (TextView) convertView
							.findViewById(R.id.tv_recommend_task_count);
					holder.participation = (TextView) convertView
							.findViewById(R.id.tv_recommend_game_participation);
					holder.rewardCoin = (TextView) convertView
							.findViewById(R.id.tv_recommend_game_rewards_coin);
					holder.awards = (TextView) convertView
							.findViewById(R.id.tv_awards);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				// 小屏幕适配
				int width = CommonUtils.getScreenWidth((Activity) context);
				// Screen width is read on every bind of the header; below 500 the reward and
				// awards texts drop to size 16.
				if (width < 500)
				{
					holder.rewardCoin.setTextSize(16);
					holder.awards.setTextSize(16);
				}
				// 修改imageview比例
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
						width * 1 / 2);
				holder.image.setLayoutParams(params);

				String p = game.getTaskNum();
				// Null or empty counts are replaced with "0" on the game object itself, so the
				// texts below and any other reader of this object see "0" from now on.
				if ("".equals(p) || p == null)
				{
					game.setTaskNum("0");
				}
				String pr = game.getUsers();
				if ("".equals(pr) || pr == null)
				{
					game.setUsers("0");
				}
				String au = game.getAwards();
				if ("".equals(au) || au == null)
				{
					game.setAwards("0");
				}
				ImageLoader.getInstance().displayImage(game.getPic(),
						holder.image, AppConfig.imageOptions);
				holder.title.setText(game.getAppName());
				holder.taskCount.setText("(" + game.getTaskNum() + "个任务)");
				holder.participation.setText(game.getUsers() + "人已参加");
				holder.rewardCoin.setText(CommonUtils.formatNumberString(game.getAwards())
						+ game.getAwardName());
				break;
			case 1:
				Button button;
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.item_game_detail_2,
							null);
					button = (Button) convertView
							.findViewById(R.id.btn_game_detail_play);
					convertView.setTag(button);
				}
				else
				{
					button = (Button) convertView.getTag();
				}
				// The listener is attached on every bind, whether the button row is new or reused.
				button.setOnClickListener(this);
				break;
			case 2:
				Logger.info(logTag, "getItemView(),position:" + position);
				// Task sections are built only when this row is first inflated. A reused view
				// keeps the sections it was built with, taken from the lists held since
				// construction.
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.item_game_detail_3,
							null);
					LinearLayout container = (LinearLayout) convertView
							.findViewById(R.id.ll_mission_container);
					// Each section is added only when its list has entries, so an empty list
					// leaves no heading behind.
					if (normalMissions.size() > 0)
					{
						container
								.addView(createMissionSection(normalMissions, 1));
					}
					if (advancedMissions.size() > 0)
					{
						container.addView(createMissionSection(advancedMissions,
								2));
					}
				}
				break;
			default:
				break;
		}
		return convertView;
	}

	/**
	 * 动态创建任务展示区域
	 * 
	 * @param type 1，普通任务，2进阶任务
	 */
	private View createMissionSection(List<TaskNormalInfo> missions, int type)
	{
		// Inflates one section, puts the type's heading in it, then adds one detail view per task
		// in list order.
		View view = inflater.inflate(R.layout.item_mission, null);
		TextView missionTVC = (TextView) view
				.findViewById(R.id.tv_mission_type);
		LinearLayout layoutTasks = (LinearLayout) view
				.findViewById(R.id.ll_task_view);
		if (type == 1)
		{
			missionTVC.setText("普通任务");
		}
		else
		{
			missionTVC.setText("进阶任务");
		}
		TaskNormalInfo mission = null;
		for (int i = 0; i < missions.size(); i++)
		{
			mission = missions.get(i);
			MissionDetailView missionDetailView = new MissionDetailView(context);
			// Steps are numbered from 1 in list order; the third task's text is "3." followed by
			// its title.
			missionDetailView.setMissionStep(i + 1 + "." + mission.getTitle());
			missionDetailView.setReward(CommonUtils.formatNumberString(mission
					.getAwards())
					+ mission.getAwardName());
			// Only the value "1" marks a task as done; any other value, null included, marks it
			// not done.
			if ("1".equals(mission.getCompleted()))
			{
				missionDetailView.setmissionSattus(true);
			}
			else
			{
				missionDetailView.setmissionSattus(false);
			}
			layoutTasks.addView(missionDetailView);
		}
		return view;
	}

	@Override
	public void onClick(View v)
	{
		// TextUtils.isEmpty treats a null link the same as an empty one, and in both cases nothing
		// is launched or downloaded.
		if (TextUtils.isEmpty(game.getLinkAndroid()))
		{
			ToastView.showToast(context, "该游戏已下架");
		}
		else
		{
			String packageName = game.getPackName();
			// An empty package name counts as not installed, so the system is not asked about it.
			boolean installed = !"".equals(packageName)
					&& CommonUtils.isPackageInstalled(context, packageName);
			if (installed)// 已安装
			{
				// 打开
				CommonUtils.launchApp(context, packageName);
			}
			else
			{
				// 下载
				DialogManager manager = new DialogManager(context);
				// The confirm button hands the whole game object to the download listener.
				manager.setButtonTexts(
						new String[]
						{ "确定", "返回" }).setMessages(
						new String[]
						{ "下载该游戏？", "下载安装送金币喔~" }).setConfirmListener(
						new ApkDownloadListener(context, game))
						.createDialog().show();
			}
		}
	}

	class ViewHolder
	{
		ImageView image;
		TextView title;
		TextView participation;
		TextView rewardCoin;
		TextView taskCount;
		TextView awards;
	}
}
