package com.ralnevio.v4.ad;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

public class RedirectResolver
{
	
    /**
     * 返回一个URL地址跳转时的URL地址
     * @param urlStr 原URL
     * @return 跳转后的URL地址
     */
	public static String resolveRedirect(String urlStr)
	{
		return resolveRedirect(urlStr, 20);
	}

	/**
	 * Follows at most hopsLeft more redirects, so a redirect cycle ends at the URL reached then.
	 */
	private static String resolveRedirect(String urlStr, int hopsLeft)
	{
        // Blocks on network I/O, so call it off the UI thread; resolveAsync does that.
        try
        {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Handle the redirect manually.
            connection.setInstanceFollowRedirects(false);

            // Reading a header sends the request. With redirects off, a 3xx reply's Location shows
            // up here.
            String location = connection.getHeaderField("location");

            connection.disconnect();
            if (location == null || hopsLeft == 0) {
                // If every char fits in ISO-8859-1, each char is taken as one byte and those bytes are decoded as UTF-8.
                if (Charset.forName("ISO-8859-1").newEncoder().canEncode(urlStr))
                    urlStr = new String(urlStr.getBytes("ISO-8859-1"), "UTF-8");
            } else {
                // Follows each hop recursively until a reply has no Location or no hop is left. On
                // any exception the URL reached so far is returned.
                urlStr = resolveRedirect(new URL(url, location).toString(), hopsLeft - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		
		return urlStr;
	}
	
    public static interface UrlCallback
    {
    	public void onResult(String url);
    }
	public static void resolveAsync(final Activity activity, final String urlStr, final UrlCallback callback)
	{
		new Thread(new UrlResolveTask(urlStr, activity, callback)).start();
	}
}
