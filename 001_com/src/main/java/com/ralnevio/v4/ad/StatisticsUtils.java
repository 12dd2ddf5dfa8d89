/*
 * Sends statistics as GET requests through HttpUtils and never reads the replies: play and buffer
 * figures, page load time, and a play-set record for each video. reportPlayStats catches
 * exceptions, while reportLoadTime and reportVideoStats let them reach the caller.
 */
package com.ralnevio.v4.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.VideoInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralnevio.v4.http.HttpUtils;

import java.net.URLEncoder;

public class StatisticsUtils {
	private static String TAG ="StatisticsUtils";
	
	public static void reportPlayStats(Context context,String buffer,String play,String allbuffer,long time,String from) {
		try {
			String pkName = context.getPackageName();
			String appname="";
			// appname is the package name after its first underscore, with a leading dash; for
			// example, "com.foo.player_hd" gives "-hd". With no underscore, or one at index 0, it
			// stays empty.
			if(pkName.indexOf("_")>0){
				appname = "-"+pkName.substring(pkName.indexOf("_")+1, pkName.length());
			}
			// buffer is always replaced by a fixed source label: element 2 of the switch array if
			// the text contains it, else element 5, else a default label that carries appname. The
			// raw value is therefore never sent as saddr.
			if(buffer.contains(PrivetixApplication.videoSourceSwitchArray[2])){
				buffer= PrivetixApplication.videoSourceSwitchArray[2];
			} else if(buffer.contains(PrivetixApplication.videoSourceSwitchArray[5])){
				buffer= PrivetixApplication.videoSourceSwitchArray[5];
			}
			else {
				buffer ="clipshare-android02"+appname;
			}
			RequestParams params = new RequestParams();
			params.put("saddr", buffer);
			params.put("play",play);
			params.put("buffer",allbuffer);
			params.put("time",time+"");
			params.put("ext",from);
			
			params.put("plt","android02"+appname);
			params.put("appver",DeviceUtils.getAppVersion(context));
			Log.i(TAG, "plt:"+"android02"+appname);
			Log.i(TAG, "saddr:"+buffer);
			HttpUtils.get("http://203.0.113.10:8982/notify.shtml", params, new AsyncHttpResponseHandler());
		} catch (Exception e) {
			// Any exception, such as a null buffer or a switch array shorter than six entries, is
			// printed and the report is dropped.
			e.printStackTrace();
		}
	}
	public static void reportLoadTime(Context context,long lt){
		RequestParams params = new RequestParams();
		params.put("lt", lt+"");
		params.put("st", "android");
		HttpUtils.get("http://203.0.113.10:8982/loadtime.shtml", params, new LoadTimeResponseHandler());
	}
	
	public static void reportVideoStats(Context context, VideoInfo mVideoInfo) {
		// Nothing is sent when the video id is null or empty.
		if (!TextUtils.isEmpty(mVideoInfo.id)) {
			StringBuilder url = new StringBuilder(
					"http://stats.clipshare.example/app/www/apps/InfoForPlaySet.php?metadata=");
			StringBuilder sbMetaData = new StringBuilder();
			// The metadata JSON is built by hand, with id, bid and gameid appended unquoted and
			// type fixed at 2. For example, id 7, bid 3 and gameid 0 give
			// {"id":7,"type":2,"bid":3,"gameid":0}.
			sbMetaData.append("{\"id\":").append(mVideoInfo.id)
					.append(",\"type\":2,\"bid\":").append(mVideoInfo.bid)
					.append(",\"gameid\":").append(mVideoInfo.gameId).append(
							"}");
			StringBuilder sbAppVer = new StringBuilder();
			sbAppVer.append("&get_stats=1").append("&appver=a").append(
					DeviceUtils.getAppVersion(context));
			// Only the metadata is URL-encoded, with the single-argument encode that uses the
			// platform default charset. The get_stats and appver parameters are appended raw.
			url.append(URLEncoder.encode(sbMetaData.toString()));
			url.append(sbAppVer.toString());
			HttpUtils.get(url.toString(), null, null);
		}
	}
}
