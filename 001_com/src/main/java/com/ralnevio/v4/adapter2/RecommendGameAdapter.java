/*
 * Binds recommended games to list rows that show a full-width banner half as tall as it is wide,
 * with player count, reward, title and task count, reusing rows through a holder kept as the row
 * view's tag. The image, player count, reward and title views carry the row's game as their tag. A
 * tap on any of these opens the detail screen for that game's app id.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.GameDetailActivity;
import com.privetix.android.lib.mvp.entity.MoneyPageGameInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendGameAdapter extends BaseAdapter implements
		OnClickListener
{

	private List<MoneyPageGameInfo> games;
	private Context context;
	private LayoutInflater inflater;

	public RecommendGameAdapter(List<MoneyPageGameInfo> games,
			Context context)
	{
		super();
		this.games = games;
		this.context = context;
		// The context must be an Activity; the cast throws ClassCastException for any other
		// Context.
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
		// Row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_recommend_game, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_recommend_game_img);
			// Width is read only when a row is inflated and fixes the banner at full width and
			// half height; for example 1080 gives 1080 by 540, and an odd width is rounded down by
			// integer division.
			int width = CommonUtils.getScreenWidth((Activity) context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, width * 1 / 2);
			holder.image.setLayoutParams(params);
			holder.participation = (TextView) convertView
					.findViewById(R.id.tv_recommend_game_participation);
			holder.adAward = (TextView) convertView
					.findViewById(R.id.tv_adaward);
			holder.rewardCoin = (TextView) convertView
					.findViewById(R.id.tv_recommend_game_rewards_coin);
			// 小屏幕适配
			if (width < 500)
			{
				holder.adAward.setTextSize(16);
				holder.rewardCoin.setTextSize(16);
			}
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_recommend_game_title);
			holder.taskCount = (TextView) convertView
					.findViewById(R.id.tv_recommend_task_count);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_recommend_games);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MoneyPageGameInfo game = games.get(position);
		// image
		ImageLoader.getInstance().displayImage(game.getPic(),
				holder.image, AppConfig.imageOptions);
		// people
		holder.participation.setText(game.getUsers() + "人已参加");
		// award
		holder.rewardCoin.setText(CommonUtils.formatNumberString(game.getAwards())
				+ game.getAwardName());
		// ad title
		holder.title.setText(game.getAppName());
		// task count
		holder.taskCount.setText("(" + game.getTaskNum() + "个任务)");

		// set listener
		holder.image.setTag(game);
		// Tags are reset on every bind so that a recycled row opens the game it now shows.
		holder.participation.setTag(game);
		holder.rewardCoin.setTag(game);
		holder.title.setTag(game);
		holder.image.setOnClickListener(this);
		holder.participation.setOnClickListener(this);
		holder.rewardCoin.setOnClickListener(this);
		holder.title.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		Object object = v.getTag();
		// Views whose tag is not a recommended game are ignored.
		if (object != null && object instanceof MoneyPageGameInfo)
		{
			MoneyPageGameInfo game = (MoneyPageGameInfo) object;
			Intent intent = new Intent(context, GameDetailActivity.class);
			// The app id travels under the key appId, which the detail screen must read under the
			// same key.
			intent.putExtra("appId", game.getAppId());
			context.startActivity(intent);
		}
	}

	class ViewHolder
	{
		ImageView image;
		TextView title;
		TextView taskCount;
		TextView participation;
		TextView adAward;
		TextView rewardCoin;
		RelativeLayout container;
	}
}
