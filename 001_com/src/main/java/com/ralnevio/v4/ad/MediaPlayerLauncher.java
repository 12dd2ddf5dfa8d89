/*
 * Central entry point for starting playback. A VideoInfo or LiveShowInfo is routed to a detail or
 * live activity chosen by SDK level (14 and up versus older), to a web page in LieyouActivity, or,
 * when zhanwai is "1", to a confirmation dialog whose button is handled by
 * PlayConfirmClickListener. Card IDs are first resolved over HTTP, and CardCallback or
 * CardNotifyCallback parse the reply with parseVideoInfo before calling back into playVideo or
 * playVideoOrWeb. Several paths finish and clear the application's shared currentActivity before
 * launching, and play counts are reported fire-and-forget.
 */
package com.ralnevio.v4.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.LiveShowActivity;
import com.privetix.android.activity.LiveShowActivity2;
import com.privetix.android.activity.VideoDetailActivity2;
import com.privetix.android.activity.VideoDetailActivity3;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.LiveShowInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.GuessULikeView;

import com.ralnevio.v4.http.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一管控跳转到视频播放的入口
 */
public class MediaPlayerLauncher
{
	/**
	 * Log tag shared by this class and the stats callbacks in this package.
	 */
	static final String TAG = "VideoPlayControl";

    /**
     * Live shows go to LiveShowActivity on API 14 and above and to LiveShowActivity2 below it;
     * both receive the info under the "LiveShowInfo" extra.
     */
    public static void playLiveShow(Context context, LiveShowInfo info)
    {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT>=14) {
            intent.setClass(context, LiveShowActivity.class);
            intent.putExtra("LiveShowInfo", info);
        } else{
            intent.setClass(context, LiveShowActivity2.class);
            intent.putExtra("LiveShowInfo", info);
        }
        context.startActivity(intent);
    }

	public static void playVideo(Context context, VideoInfo info)
	{
		// The play is counted before the branch, so a video that only opens the confirmation
		// dialog is counted too.
		countVideoPlay();
		if (!TextUtils.isEmpty(info.zhanwai) && "1".equals(info.zhanwai)) {
			Logger.debug(TAG, "is zhanwai video");
			showZhanwaiDialog(context, info);
		} else {
			Intent intent = new Intent();
			if (Build.VERSION.SDK_INT>=14) {
				Logger.debug("test_ftfxdgbxfghv", "rlPicOnClickListener onClick");
				// Finishing and clearing the shared currentActivity before the new detail screen
				// starts means the previous tracked screen does not stay open behind it.
				if(PrivetixApplication.getInstance().currentActivity !=null){
					PrivetixApplication.getInstance().currentActivity.finish();
					PrivetixApplication.getInstance().currentActivity =null;
				}
				// NEW_TASK lets this start from a non-Activity context, such as one carried by a
				// callback; playVideoOrWeb does not set this flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, VideoDetailActivity3.class);
				intent.putExtra("VideoInfo", info);
			} else{
				intent.setClass(context, VideoDetailActivity2.class);
				intent.putExtra("VideoInfo", info);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * 播放视频或者打开网页
	 * @param shouldOpenInWeb 为true时用网页打开
	 */
	public static void playVideoOrWeb(Context context, VideoInfo info, boolean shouldOpenInWeb)
	{
		// The zhanwai check takes precedence over shouldOpenInWeb, so such a video gets the dialog
		// even when a web open was asked for.
		if (!TextUtils.isEmpty(info.zhanwai) && "1".equals(info.zhanwai)) {
			Logger.debug(TAG, "is zhanwai video");
			showZhanwaiDialog(context, info);
		} else {
			if (shouldOpenInWeb) {
				openVideoInWeb(context, info.title, info.url);
			} else {
				// Unlike playVideo, this branch reports no play count and sets no NEW_TASK flag on
				// the intent.
				Intent intent = new Intent();
				if (Build.VERSION.SDK_INT >= 14) {
					if (PrivetixApplication.getInstance().currentActivity != null) {
						PrivetixApplication.getInstance().currentActivity.finish();
						PrivetixApplication.getInstance().currentActivity = null;
					}
					intent.setClass(context, VideoDetailActivity3.class);
					intent.putExtra("VideoInfo", info);
				} else {
					intent.setClass(context, VideoDetailActivity2.class);
					intent.putExtra("VideoInfo", info);
				}
				context.startActivity(intent);
			}
		}
	}

	public static void openVideoInWeb(Context context, String title,
			String baseUrl) 
	{
		Logger.info(TAG, "openVideoInWeb()");
		Intent intent = new Intent(context, LieyouActivity.class);
		intent.putExtra("baseUrl", baseUrl);
		intent.putExtra("title", title);
		// no_go_back is true here, whereas PlayConfirmClickListener's web path passes false with
		// the same LieyouActivity extras.
		intent.putExtra("no_go_back", true);
		context.startActivity(intent);
	}

	private static void showZhanwaiDialog(final Context context, final VideoInfo info)
	{
		Logger.debug(TAG, "showConfirmPlayZhanwaiVideoDialog");
		final Dialog dialog = new Dialog(context, R.style.Dialog_has_dim);
		View view = View.inflate(context, R.layout.play_zhanwai_dialog, null);

        view.setBackgroundColor(0xfff0f0f0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Writes the current display size into the application's static screen fields as a side
		// effect, then sizes the ad strip and the dialog to 90% of the width; for example, 1080 px
		// gives 972 px.
		PrivetixApplication.screenHeight = dm.heightPixels;
		PrivetixApplication.screenWidth = dm.widthPixels;
		LinearLayout ll_ads = (LinearLayout) view.findViewById(R.id.ll_ads1);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ads.getLayoutParams();
		params.width = PrivetixApplication.screenWidth * 90 / 100;
		ll_ads.setLayoutParams(params);

		GuessULikeView ad_view = (GuessULikeView) view.findViewById(R.id.ad_when_play_zhanwai_video);
		// With pop ads, the ad container is made visible and filled from AdManager; without them,
		// only the ad view is hidden and ll_ads1 keeps the visibility from its layout.
		if (AdManager.getInstance().hasPopAds) {
			view.findViewById(R.id.ll_ads1).setVisibility(View.VISIBLE);
			ad_view.setAd(AdManager.getInstance().popAds);
			ad_view.setTitleVisibility(View.GONE);
		} else {
			ad_view.setVisibility(View.GONE);
		}

		TextView description = (TextView) view.findViewById(R.id.tv_update_info);
		description.setText(info.title);
		TextView tip = (TextView) view.findViewById(R.id.tip);
		// The listener receives the dialog, its view and the tip so that it can lock the dialog,
		// show progress and report failure while a play URL is fetched.
		PlayConfirmClickListener listener = new PlayConfirmClickListener(info, dialog, view, tip, context);
		view.findViewById(R.id.btn_ok).setOnClickListener(listener);


		dialog.setContentView(view, new ViewGroup.LayoutParams(PrivetixApplication.screenWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The dialog starts cancelable; PlayConfirmClickListener turns this off during a zwtype
		// "1" fetch, and PlayUrlCallback turns it back on after a failure.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	protected static void playVideoWithUrl(final Context context,
			final VideoInfo info, String url) 
	{
		Logger.info(TAG, Build.MODEL + "__" + Build.BRAND + "__" + Build.VERSION.RELEASE);
		// m3u8 URLs are refused with a toast on two specific model and brand combinations running
		// release 4.2.2; every other device goes on to play.
		if ("HM NOTE 1W".equals(Build.MODEL) && "Xiaomi".equals(Build.BRAND)
				&& "4.2.2".equals(Build.VERSION.RELEASE) && url.contains("m3u8")) {
			Toast.makeText(context, "对不起，您的手机不支持播放该视频！", Toast.LENGTH_SHORT).show();
		} else if ("GT-I9208".equals(Build.MODEL) && "samsung".equals(Build.BRAND)
				&& "4.2.2".equals(Build.VERSION.RELEASE) && url.contains("m3u8")) {
			Toast.makeText(context, "对不起，您的手机不支持播放该视频！", Toast.LENGTH_SHORT).show();
		} else {
			if (PrivetixApplication.getInstance().currentActivity !=null){
				PrivetixApplication.getInstance().currentActivity.finish();
				PrivetixApplication.getInstance().currentActivity =null;
			}
			Intent intent = new Intent(context, VideoDetailActivity3.class);
			// The URL is stored into the caller's VideoInfo as flv, so the passed object is
			// changed. This launch always uses VideoDetailActivity3, with no SDK check.
			info.flv = url;
			intent.putExtra("VideoInfo", info);
			context.startActivity(intent);
		}
	}

	public static VideoInfo parseVideoInfo(String content)
	{
        // Expects a JSON array and builds the VideoInfo from its first element only. Null content,
        // an empty array or malformed JSON give null; for example, "[]" returns null, and an array
        // of two objects uses the first.
        VideoInfo info = null;
        if(content != null)
        {
            try
            {
            	JSONArray array = new JSONArray(content);
            	if(array != null && array.length() >0)
            	{
            		info = new VideoInfo((JSONObject) array.get(0));
            	}
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return info;
	}

	/**
	 * 根据卡片ID加载卡片内容并播放
	 */
	public static void loadCardAndPlay(Context context, String cid)
	{
		// A null, empty or non-numeric cid does nothing; the cid is checked before it goes into
		// the request path.
		if(cid!=null && !"".equals(cid) && CommonUtils.isNumeric(cid))
		{
			String reqUrl = "http://www.videosite.example/api/videoApp_action-getCardById_cid-"+cid+".html"; // 拼接请求URL
			HttpUtils.get(reqUrl, null,
					new CardCallback(context));
		}
	}

	/**
	 * 根据卡片ID加载卡片内容并播放，加载失败时提示
	 * @param shouldOpenInWeb 为true时用网页打开
     */
	public static void loadCardAndPlayOrWeb(Context context, final String cid, boolean shouldOpenInWeb)
	{
		// Sends the same request as loadCardAndPlay; only the handler differs, adding toasts on
		// failure and the web option. An invalid cid still does nothing and shows no toast.
		if(cid!=null && !"".equals(cid) && CommonUtils.isNumeric(cid))
		{
			String reqUrl = "http://www.videosite.example/api/videoApp_action-getCardById_cid-"+cid+".html"; // 拼接请求URL
			HttpUtils.get(reqUrl, null,
					new CardNotifyCallback(context, shouldOpenInWeb));
		}
	}
	
    public static void countVideoPlay()
    {
        try
        {
            // type=2 marks an ordinary play, while countFullScreenVideoPlay sends type=4; both
            // append the app ID, and their callbacks only log the reply.
            String reqUrl = "http://stats.videosite.example/apps/mobileStats.php?type=2&f=click&id="+PrivetixApplication.APP_ID; // 拼接请求URL
            HttpUtils.get(reqUrl, null, new StatsCallback());
        }
        catch (Exception e)
        {
        	// 略过上报错误
            e.printStackTrace();
        }
    }
    
    public static void countFullScreenVideoPlay()
    {
        try
        {
            String reqUrl = "http://stats.videosite.example/apps/mobileStats.php?type=4&f=click&id="+PrivetixApplication.APP_ID; // 拼接请求URL
            HttpUtils.get(reqUrl, null, new FullScreenStatsCallback());
        }
        catch (Exception e)
        {
        	// 略过上报错误
            e.printStackTrace();
        }
    }
}
