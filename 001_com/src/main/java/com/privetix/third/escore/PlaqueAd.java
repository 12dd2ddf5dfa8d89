/*
 * Loads and shows the interstitial ("plaque") ad through shared static state. preloadingPlaque
 * runs PlaquePreloadTask on a background thread, which calls adListFromServer and stores the first
 * ad, its install flag and its image stream here. It sets preloadingStatus last. getPlaque must
 * come after that: it builds the view and shows it in a dialog through PlaqueShowTask, or reports
 * whether the preload is still running or has failed. The listener classes read and change dialog,
 * plaqueRelative, plaqueImage1 and downButton directly.
 */
package com.privetix.third.escore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaqueAd {
	/**
	 * Ad picked by the last successful preload; getPlaque and PlaqueImpressionStatTask both read
	 * it.
	 */
	static AdTask wallInfo;
	/**
	 * Dialog currently showing the plaque; the close, download and image click listeners dismiss
	 * it.
	 */
	static Dialog dialog;
	static RelativeLayout plaqueRelative;
	static ImageView plaqueImage1;
	static Button downButton;
	/**
	 * Chooses the open or download image for downButton; it is set per preload from the package's
	 * install state.
	 */
	static Boolean isInstalled = false;
	/**
	 * Image data of the preloaded ad. getPlaqueView feeds this same stream to the GIF decoder or
	 * to the drawable loader.
	 */
	static InputStream gifInStream;
	static int preloadingStatus = 0;			//预加载的状态: 1为成功 2为失败 0为加载中
	/**
	 * Guards against concurrent preloads. It is cleared when a preload starts and set again by a
	 * failed preload, by getPlaque after a failure, or when the dialog is shown.
	 */
	static boolean isShowPlaque = true;			//防止快速重复点击
	
	/**
	 * Returns null when there is no network, no response, an error status, a parse failure or an
	 * empty adList. A list comes back only when status is "ok" and adList has at least one entry
	 * that parses.
	 */
	public static List adListFromServer(final Context context, int lastTask,int pageType,int adType) {
		List<AdTask> adList = null;
		if (!DeviceUtils.isNetworkAvailable(context))// 没网络
			return adList;
		
		byte[] datas = HttpUtil.fetchDataFromServer(context, "http://sdk.adservice.example/EScore_Service/visit/page_adlistE.do", "sid=" + DeviceUtils.getSid(context) + "&uuid=" + DeviceUtils.getUuid(context) + "&pageNo=" + lastTask + "&pageSize=10&page_type="+pageType+"&image_type="+adType);
		if (datas == null)// 无数据返回
			return adList;
		try {
			JSONObject object = StringJsonUtils.Bytes2Json(datas);
			String status = object.getString("status");
			JSONObject data;
			data = object.getJSONObject("data");
			if(data != null){
				if (status.equalsIgnoreCase("ok")) {
					adList = new ArrayList<AdTask>();
					// Page types 0 to 2 carry paging totals. The plaque preload passes 5, so it
					// skips this block.
					if(pageType == 0||pageType == 1||pageType == 2){//列表
						JSONObject wallPage = data.getJSONObject("wallPage");
						// Totals are read only while resultSize is still 0, so later pages do not
						// overwrite the counts from the first one.
						if(AdConfig.resultSize == 0){//全局记录总数等于0，说明列表没有刷新
							AdConfig.resultSize=wallPage.getInt("resultSize");						
							AdConfig.pageCount=wallPage.getInt("pageCount");
						}
					}

					AdTask tmpAdTask;
					JSONArray array = data.getJSONArray("adList");//adlist下对象为app
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							tmpAdTask = json2WallInfo(array.getJSONObject(i),pageType);
							if (tmpAdTask != null) {
								// Installed packages are marked state 3 before the cache check, so
								// the cached download state only replaces state 0.
								if (PackageUtils.isPackageInstalled(context, tmpAdTask.packageName)) {
									tmpAdTask.state = 3;
								}

								if (tmpAdTask.state == 0) {
									// A download already in progress for this ad id gives its
									// current task state to the fresh entry, so the UI reflects
									// it.
									DownloadNotifyThread downloadThread = (DownloadNotifyThread) EscoreSdk.adCache.get(String.valueOf(tmpAdTask.id));
									if (downloadThread != null)
										tmpAdTask.state = downloadThread.task.state;
								}
								adList.add(tmpAdTask);
							}
						}
						// A list of size 0 is possible here if every entry failed to parse.
						return adList;
					}
				} else if (status.equalsIgnoreCase("error")) {
					// 服务端应该是返回错误信息
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void getPlaque(Context context,int adType,Notifier notifier){
		// preloadingStatus is reset to 0 by PlaqueShowTask and not here, so the show path runs
		// once per successful preload.
		if(preloadingStatus == 1){//预加载成功走显示流程
			// The view is sized at half of the image's reported pixel size, read as dp; for
			// example, 600x500 becomes 300x250 dp.
			LinearLayout plaqueView = getPlaqueView(context, wallInfo, wallInfo.adimage_width/2, wallInfo.adimage_height/2);
			// The context must be an Activity, because the dialog has to be shown on its UI
			// thread.
			if(context != null && !((Activity)context).isFinishing()){
				((Activity)context).runOnUiThread(new PlaqueShowTask(context,plaqueView,notifier));
				new Thread(new PlaqueImpressionStatTask(context)).start();
			}
		}else if(preloadingStatus == 2){//预加载失败
			// Resetting to 0 and allowing a new preload means the failure is reported only once; a
			// later call reports "loading" until a new preload finishes.
			preloadingStatus = 0;
			isShowPlaque = true;
			if(notifier != null)
				notifier.updateScoreFailed(5, 1004, "获取插屏数据失败!");
		}else if(preloadingStatus == 0){//预加载中
			if(notifier != null)
				notifier.updateScoreFailed(5, 1005, "插屏数据加载中...");
		}
	}
	
	/**
	 * Builds a dim full-screen layer holding the plaque. Index 0 is the main image (id 123), index
	 * 1 the close button, index 2 the watermark. plaqueImage1 and downButton are created but not
	 * attached; PlaqueImageClickListener inserts them at 2 and 3 when the image is clicked.
	 */
	private static LinearLayout getPlaqueView(Context context, AdTask wallInfo,int w,int h){
        //背景黑色透明的画布容器
        LinearLayout adLinearLayout = new LinearLayout(context);
        adLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        adLinearLayout.setGravity(Gravity.CENTER);
        adLinearLayout.setBackgroundColor(Color.rgb(59, 62, 71));
        // Alpha 150 of 255 leaves the dark background partly see-through.
        adLinearLayout.getBackground().setAlpha(150);
        
        //插屏主体容器
        plaqueRelative = new RelativeLayout(context); 
        plaqueRelative.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("plaquebg.png", context));
        int margin = 6;
        // The 6 dp padding on each side is added to the size below, so the image area keeps its
        // full w by h.
        plaqueRelative.setPadding(margin,margin,margin,margin);
        plaqueRelative.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, w+margin),DeviceUtils.dipToPx(context, h+margin)));
        plaqueRelative.setGravity(Gravity.CENTER);
        
        //显示关闭按钮的小面板
        Button closeButton = new Button(context);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, 35),DeviceUtils.dipToPx(context, 35));
        // 123 is the id given to the main image below; the close button and the watermark are
        // pinned to that image's edges.
        layoutParamsClose.addRule(RelativeLayout.ALIGN_RIGHT,123);
        closeButton.setLayoutParams(layoutParamsClose);
        closeButton.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("yclose.png", context));
        
        //显示水印的小面板
        ImageView plaqueImage2 = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, 50),DeviceUtils.dipToPx(context, 15));
        layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT,123);
        layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM,123);
        plaqueImage2.setLayoutParams(layoutParams2);
        plaqueImage2.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("plaquewater.png", context));
        
        //显示下载按钮
        downButton = new Button(context);
        RelativeLayout.LayoutParams layoutParamsDown = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, 225),DeviceUtils.dipToPx(context, 82));
        layoutParamsDown.addRule(RelativeLayout.CENTER_IN_PARENT);
        downButton.setLayoutParams(layoutParamsDown);
        // The download button starts hidden and detached, and is shown only after a click on the
        // main image.
        downButton.setVisibility(View.GONE);
        if(isInstalled)
        	downButton.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("openbutton.png", context));
        else
        	downButton.setBackgroundDrawable(BitmapUtil.loadAssetDrawable("downbutton.png", context));
        	
        //显示主图的小面板
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, w),DeviceUtils.dipToPx(context, h));
	     
        // The GIF choice rests only on the URL ending in "gif"; any other ending is loaded as a
        // plain drawable.
        boolean isGif = wallInfo.adimage_url.endsWith("gif");
        GifImageView plaqueImage3;
        if(isGif){
	        plaqueImage3 = new GifImageView(context, gifInStream,isGif);
	        plaqueImage3.setId(123);
	        plaqueImage3.setLayoutParams(layoutParams1);
	        plaqueRelative.addView(plaqueImage3,0);
        }else{
        	plaqueImage3 = new GifImageView(context, gifInStream,isGif);
        	plaqueImage3.setId(123);
        	plaqueImage3.setLayoutParams(layoutParams1);
        	// FIT_XY stretches a static image to the exact plaque size, ignoring its aspect ratio.
        	plaqueImage3.setScaleType(ImageView.ScaleType.FIT_XY);
	        Drawable drawable = BitmapUtil.streamToDrawable(gifInStream);
	        plaqueImage3.setImageDrawable(drawable);
	        plaqueRelative.addView(plaqueImage3,0);
        }
       
        //显示毛玻璃的小面板
        plaqueImage1 = getView(context, w, h);
        
        plaqueRelative.addView(closeButton,1);
        plaqueRelative.addView(plaqueImage2,2);
        
        adLinearLayout.addView(plaqueRelative);//插屏
        
        //Button事件注册
        downButton.setOnClickListener(new PlaqueDownloadClickListener(wallInfo,context));
        closeButton.setOnClickListener(new PlaqueCloseClickListener());
        // Main image clicks are routed by ad type in PlaqueImageClickListener.
        if(plaqueImage3!=null)
        	plaqueImage3.setOnClickListener(new PlaqueImageClickListener(wallInfo,context));
        return adLinearLayout;
	}
	
	/**
	 * Maps 2 to 2 and every other value to 3. PlaquePreloadTask passes the result as image_type to
	 * the server.
	 */
	static int getPlaueFlag(int networkControl){
		return networkControl == 2?2:3; 
	}

	/**
	 * Builds the dim layer of the plaque's image size that is laid over the image while the
	 * download button is shown.
	 */
	private static ImageView getView(Context context,float w,float h){
		ImageView image = new ImageView(context);
		 image.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(context, w),DeviceUtils.dipToPx(context, h)));
		 image.setScaleType(ImageView.ScaleType.FIT_XY);
		 image.setBackgroundColor(Color.rgb(59, 62, 71));
		 image.getBackground().setAlpha(150);
		 return image;
	}
	
	/**
	 * Every key is required. If any one is missing or has the wrong type, the whole entry becomes
	 * null and adListFromServer drops it. bannerTag and state are not read from the JSON.
	 */
	private static AdTask json2WallInfo(JSONObject data,int pageType) {
		AdTask adTask = null;
		try {
			adTask = new AdTask();
			adTask.id = data.getInt("id");
			adTask.ownerId = data.getInt("adv_id");
			adTask.resourceSize = data.getInt("resourceSize");
			adTask.title = data.getString("title");
			adTask.resourceUrl = data.getString("resourceUrl");
			adTask.fileName = data.getString("fileName");
			adTask.packageName = data.getString("packageName");
			adTask.page_type = data.getInt("page_type");
			adTask.interval = data.getInt("interval");
			adTask.adimage_url = data.getString("adimage_url");
			adTask.adimage_width = data.getInt("adimage_width");
			adTask.adimage_height = data.getInt("adimage_height");
			adTask.ad_url = data.getString("ad_url");
			adTask.ad_type = data.getInt("ad_type");
			JSONObject generalInfo = data.getJSONObject("general");	
			adTask.generalInfo = new AdGeneralInfo();
			adTask.generalInfo.wall_icon_Url = generalInfo.getString("wall_icon_Url");
			adTask.generalInfo.wall_left_first = generalInfo.getString("wall_left_first");
			adTask.generalInfo.wall_left_second = generalInfo.getString("wall_left_second");
			adTask.generalInfo.wall_left_third = generalInfo.getString("wall_left_third");
			adTask.generalInfo.wall_right = generalInfo.getString("wall_right");
			adTask.generalInfo.wall_desc = generalInfo.getString("wall_desc");
		} catch (Exception e) {
			Logger.log("[ERR]", "json2WallInfo: "+e);
			adTask = null;
		}
		return adTask;
	}
	
	public static void preloadingPlaque(Context context,int adType,Notifier notifier){
		if(!DeviceUtils.isNetworkAvailable(context)){
			if(notifier != null)
				notifier.updateScoreFailed(5, 1005, "网络异常,插屏预加载失败!");
			return;
		}
		// A second call while a preload is running is ignored and gets no callback.
		if(isShowPlaque){
			isShowPlaque = false;
			new Thread(new PlaquePreloadTask(adType,context,notifier)).start();
		}
	}
	
}
