/*
 * Handles the confirm button of the dialog built by MediaPlayerLauncher.showZhanwaiDialog and
 * picks how to play from info.zwtype. Type "1" locks the dialog and fetches a play URL through
 * PlayUrlCallback, which reads this listener's fields to update or close the dialog. Type "2"
 * plays info.url at once, and "3" opens it in LieyouActivity. Any other value, including null,
 * does nothing and leaves the dialog open.
 */
package com.ralnevio.v4.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.entity.VideoInfo;

import com.ralnevio.v4.http.HttpUtils;

final class PlayConfirmClickListener implements View.OnClickListener
{
	final VideoInfo info;
	final Dialog dialog;
	final View dialogView;
	final TextView tipView;
	final Context context;
	PlayConfirmClickListener(VideoInfo info, Dialog dialog, View dialogView, TextView tipView, Context context)
	{
		this.info = info;
		this.dialog = dialog;
		this.dialogView = dialogView;
		this.tipView = tipView;
		this.context = context;
	}
	@Override
	public void onClick(View v) 
	{
			// 根据zwtype决定播放方式：
			// 1、先请求播放地址，再打开播放页面
			// 2、直接用info的url打开播放页面
			// 3、用网页打开
			if("1".equals(info.zwtype))
			{
                // Making the dialog non-cancelable and hiding the button stops a second request or
                // a dismissal during the load; the button stays hidden afterwards, even when the
                // fetch fails.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                v.setVisibility(View.INVISIBLE);
                dialogView.findViewById(R.id.ll_getting_videourl).setVisibility(View.VISIBLE);
                //  请求播放地址
                //  然后再执行跳播放页面
				HttpUtils.get(info.url, null, new PlayUrlCallback(this));
			}
			else if("2".equals(info.zwtype))
			{
                MediaPlayerLauncher.playVideoWithUrl(context, info, info.url);
                dialog.dismiss();
			}
			else if("3".equals(info.zwtype))
			{
				Intent intent = new Intent(context, LieyouActivity.class);
				intent.putExtra("baseUrl", info.url);
				intent.putExtra("title", info.title);
				intent.putExtra("no_go_back", false);
				context.startActivity(intent);
                // Only the web open here dismisses the dialog after starting the activity.
                dialog.dismiss();
			}
	}
}
