/*
 * Runnable that fetches a video list from url with a synchronous HTTP GET on whichever thread
 * calls run. It turns the first array element into a VideoInfo and passes an intent for a video
 * detail screen to PrivetixApplication.showNotification. The screen class depends on the platform
 * API level. The title, ticker, remind and push message are handed to showNotification unchanged.
 */
package com.privetix.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.privetix.android.activity.VideoDetailActivity2;
import com.privetix.android.activity.VideoDetailActivity3;
import com.privetix.android.entity.VideoInfo;
import com.umeng.message.entity.UMessage;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import com.ralnevio.v4.ad.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class VideoDetailLauncher implements Runnable {

    final String url;
    final Context context;
    final String title;
    final String ticker;
    final int remind;
    final UMessage message;
    final PrivetixApplication app;

    VideoDetailLauncher(PrivetixApplication app, String url, Context context, String title, String ticker, int remind, UMessage message) {
        this.app = app;
        this.url = url;
        this.context = context;
        this.title = title;
        this.ticker = ticker;
        this.remind = remind;
        this.message = message;
    }

    @Override
    public void run() {
        HttpClient httpClient = new HttpClient();
        HttpMethod httpGet = new GetMethod(url);
        try {
            httpClient.executeMethod(httpGet);
            // Any status other than 200 ends quietly, with no notification and no log.
            if (httpGet.getStatusCode() == 200) {
                String responseStr = httpGet.getResponseBodyAsString();
                // The body must be a JSON array: anything else throws JSONException, and an empty
                // array yields no notification.
                JSONArray array = new JSONArray(responseStr);
                if (array.length() > 0) {
                    VideoInfo info = new VideoInfo(array.getJSONObject(0));
                    // API level 14 and above gets VideoDetailActivity3 and older levels get
                    // VideoDetailActivity2; both receive the same VideoInfo extra and flag.
                    if (Build.VERSION.SDK_INT >= 14) {
                        // launch a video detail activity.
                        Intent intent = new Intent(app.getApplicationContext(), VideoDetailActivity3.class);
                        intent.putExtra("VideoInfo", info);
                        // The intent is built on the application context rather than an activity,
                        // and Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.showNotification(context, intent, VideoDetailActivity3.class, title, ticker, remind, message);

                    } else {
                        // launch a video detail activity.
                        Intent intent = new Intent(app.getApplicationContext(), VideoDetailActivity2.class);
                        intent.putExtra("VideoInfo", info);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.showNotification(context, intent, VideoDetailActivity2.class, title, ticker, remind, message);
                    }
                }
            }
        } catch (HttpException e) {
            // Each exception type is logged by name and printed, and none is rethrown, so run ends
            // without a notification.
            Logger.info("PrivetixApplication", "HttpException");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.info("PrivetixApplication", "IOException");
            e.printStackTrace();
        } catch (JSONException e) {
            Logger.info("PrivetixApplication", "JSONException");
            e.printStackTrace();
        } finally {
            // Runs on every path, so the connection is released even when the request or the
            // parsing throws.
            httpGet.releaseConnection();
        }
    }
}
