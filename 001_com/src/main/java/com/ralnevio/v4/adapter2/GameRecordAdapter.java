/*
 * Shows a list of games, each with its icon, name, running-task count and optional size, and
 * decides what happens when a row is tapped. getView inflates a row or reuses a recycled one
 * through a ViewHolder kept in the view's tag. It then tags every clickable child with the row's
 * MoneyPageIconGameInfo and makes this adapter their listener. onClick reads that tag back to
 * react. On the play button it warns, offers a download dialog or launches the installed app; any
 * other tapped child opens GameDetailActivity. The context must be an Activity.
 */
package com.ralnevio.v4.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.activity.GameDetailActivity;
import com.privetix.android.lib.mvp.entity.MoneyPageIconGameInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ToastView;
import com.ralnevio.v4.download4.ApkDownloadListener;
import com.makeramen.RoundedImageView;

import java.util.List;

public class GameRecordAdapter extends BaseAdapter implements
		View.OnClickListener {

	Context context;
	List<MoneyPageIconGameInfo> items;

	LayoutInflater inflater;

	public GameRecordAdapter(List<MoneyPageIconGameInfo> items, Context context) {

		this.items = items;
		this.context = context;
		// Casting here means a non-Activity context fails with ClassCastException as soon as the
		// adapter is built.
		inflater = ((Activity) context).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are just positions, so they do not follow an item if the list is reordered.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means nothing can be recycled, so the row is inflated and its child lookups
		// are cached in a ViewHolder. A recycled row reads that holder back from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_all_games_record, null);
			holder.icon = (RoundedImageView) view
					.findViewById(R.id.iv_all_games_icon);
			holder.name = (TextView) view
					.findViewById(R.id.tv_all_games_app_name);
			holder.taskCount = (TextView) view
					.findViewById(R.id.tv_all_games_task_count);

			// Screens narrower than 500 px cap the name at 12 ems. This runs only at inflation, so
			// the cap stays on the view for its whole life.
			if (CommonUtils.getScreenWidth((Activity) context) < 500) {
				holder.name.setMaxEms(12);
			}

			holder.playButton = (Button) view
					.findViewById(R.id.btn_all_games_play);
			holder.size = (TextView) view
					.findViewById(R.id.tv_all_games_app_size);
			holder.layout = (LinearLayout) view.findViewById(R.id.ll_all_games);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MoneyPageIconGameInfo info = items.get(i);
		ImageLoader.getInstance().displayImage(info.getIcon(), holder.icon,
				AppConfig.imageOptions);
		holder.name.setText(info.getAppName());
		// The task number is shown followed by a fixed text suffix.
		holder.taskCount.setText(info.getTaskNum() + "个任务进行中");
		String sizeStr = info.getSize();
		if (sizeStr != null && !"".equals(sizeStr)) {
			holder.size.setText(sizeStr);
			// Both branches set visibility because a recycled row may still be hidden from an
			// earlier item with no size.
			holder.size.setVisibility(View.VISIBLE);
		} else {
			holder.size.setVisibility(View.GONE);
		}
		// Tags and listeners are set again on every bind, so a recycled row reports its current
		// item when clicked.
		holder.playButton.setTag(info);
		holder.icon.setTag(info);
		holder.name.setTag(info);
		holder.size.setTag(info);
		holder.taskCount.setTag(info);
		holder.playButton.setOnClickListener(this);
		holder.icon.setOnClickListener(this);
		holder.name.setOnClickListener(this);
		holder.size.setOnClickListener(this);
		holder.taskCount.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			if (tag instanceof MoneyPageIconGameInfo) {
				MoneyPageIconGameInfo info = (MoneyPageIconGameInfo) tag;
				// Only the play button handles download or launch. Icon, name, size and task count
				// all fall through to the detail page.
				if (view.getId() == R.id.btn_all_games_play) {
					if (TextUtils.isEmpty(info.getLinkAndroid())) {
						ToastView.showToast(context, "该游戏已下架");
					} else {
						String packageName = info.getPackName();
						// An empty package name is treated like an uninstalled app. Confirming the
						// dialog hands the item to ApkDownloadListener.
						if ("".equals(packageName)
								|| !CommonUtils.isPackageInstalled(context,
										packageName)) {
							DialogManager manager = new DialogManager(context);
							manager.setButtonTexts(new String[] { "确定", "返回" })
									.setMessages(
											new String[] { "下载该游戏？",
													"下载安装送金币喔~" })
									.setConfirmListener(
											new ApkDownloadListener(context,
													info)).createDialog().show();
						} else {
							CommonUtils.launchApp(context, packageName);
						}
					}
				} else {
					Intent intent = new Intent(context, GameDetailActivity.class);
					intent.putExtra("appId", info.getAppId());
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Caches child lookups so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RoundedImageView icon;
		TextView name, taskCount, size, spare;
		Button playButton;
		LinearLayout layout;
	}
}
