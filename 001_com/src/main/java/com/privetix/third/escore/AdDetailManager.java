/*
 * Keeps one process-wide instance that fetches an ad's detail record and starts a download or
 * opens a detail screen for an AdTask. getInstance creates the instance on first use and replaces
 * its stored context on every call, so it should precede the other methods. initDetailInfo stores
 * the handler and task, then starts a DetailFetchTask thread. detailFromServer reports failures by
 * sending message 1 to that stored handler.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

public class AdDetailManager
{
	public static AdDetailManager instance = null;
	private Context context;
	private AdTask wallInfo;
	private Thread detailThread;
	AdDetail info;
	Handler mHandler;
	
	private AdDetailManager()
	{
		info = new AdDetail();
	}
	
	public static AdDetailManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AdDetailManager();
		}		
		instance.setContext(context);
		
		return instance;
	}
	
	public void initDetailInfo(Context context, AdTask wallInfo, Handler handler)
	{
		instance.mHandler = handler;
		instance.wallInfo = wallInfo;
		detailThread = new Thread(new DetailFetchTask(this, context, wallInfo));
		detailThread.start();
	}
	
	/**
	 * Returns null on no network, no response, a status other than "ok", or any exception while
	 * parsing. A non-ok status is the only one of these that sends no message 1.
	 */
	final AdDetail detailFromServer(Context context, int id)
	{
		// This local shadows the info field, so getDetailInfo keeps returning the AdDetail created
		// in the constructor.
		AdDetail info = null;
	
		if(!DeviceUtils.isNetworkAvailable(context))
		{
			mHandler.sendEmptyMessage(1);
		}
		else
		{
			String urlString = "http://sdk.adwall.example/EScore_Service/visit/ad_detailsE.do";
			StringBuilder param = new StringBuilder();
			param.append("sid=")
				 .append(DeviceUtils.getSid(context))
				 .append("&uuid=")
				 .append(DeviceUtils.getUuid(context))
				 .append("&adId=")
				 .append(id);	
			
			byte[] data = HttpUtil.fetchDataFromServer(context, urlString, param.toString());
			if(data == null)
			{
				mHandler.sendEmptyMessage(1);
			}
			else 
			{
				try 
                {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(data);
					Logger.logInfo("[SDK]", "detailFromServer returnJson: " + returnJson.toString());
					
					String status = returnJson.getString("status");
					JSONObject json = returnJson.getJSONObject("data");
					
					// org.json getJSONObject throws when a key is missing instead of returning
					// null, so a missing data or adDetail object lands in the catch below.
					if(json == null || !status.equalsIgnoreCase("ok"))
					{
					}
					else
					{
						JSONObject object = json.getJSONObject("adDetail");
						if(object != null)
						{
							info = AdDetailParser.parse(object);
						}
					}
                }
                catch (Exception e)
                {
                    mHandler.sendEmptyMessage(1);
                    Logger.log("[ERR]", "detailFromServer: " + e);
                }
			}
		}
		
		return info;
	}

	public AdDetail getDetailInfo()
	{
		if(info != null)
		{
			return info;
		}
		else 
		{
			return null;
		}
	}
	
	public void downloadAd()
	{
		// a task stuck in state 2 is reset and dropped from the cache
		if(wallInfo != null && wallInfo.state == 2)
		{
			wallInfo.state = 0;
			EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
		}
		
		// After that reset, states 0 and 3 start a download with the stored context and handler.
		// For example, a task in state 2 becomes 0 and downloads, while state 1 is left unchanged.
		if (wallInfo != null && (wallInfo.state == 0 || wallInfo.state == 3)) 
		{
			AdDownloader.create(context, mHandler).download(context, wallInfo);
		}
	}

	public void onDestroy()
	{
		if (detailThread != null && detailThread.isAlive()) 
		{
			detailThread.interrupt();
		}
	}
	
	public void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * ad_type 0 opens the given class with the task under "wallInfo". Any other type stores the
	 * task in AdConfig.clickedAd and starts AdWebActivity from the stored context, not from the
	 * parameter.
	 */
	public void gotoDetail(Context context, Class<?> cls, AdTask task)
	{
		int pageType = task.ad_type;
		
	    if(pageType == 0)//原来模式
	    {
	        Intent intent = new Intent(context, cls);
	        Bundle bundle = new Bundle();
	        bundle.putParcelable("wallInfo", task);
	        intent.putExtras(bundle);
	        context.startActivity(intent);
	    }
	    else //wap,app
	    {
	    	AdConfig.clickedAd = task;
	        Intent intent = new Intent();
	        intent.setClass(context, AdWebActivity.class);
	        this.context.startActivity(intent);
	    }
	}
}
