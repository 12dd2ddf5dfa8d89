/*
 * Drives LieyouActivity's WebView: the first page load toggles the loading indicator, load errors
 * show the error view, and pages whose URL is a key of PrivetixApplication.JS_URL_MAP get a script
 * injected. shouldOverrideUrlLoading intercepts each navigation and returns true on every path. It
 * records history, treats a repeat of the last URL as going back, and routes privetix-vw links,
 * the login page, same-host pages, APK downloads and other URLs to the matching activity method,
 * downloader or external viewer.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.AppLauncher;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;
import java.util.Iterator;

class LieyouWebViewClient extends WebViewClient
{
  final LieyouActivity lieyouActivity;

  LieyouWebViewClient(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Logger.info("LieyouActivity", "onReceivedError(" + view + ", " + errorCode + ", " + description + ", " + failingUrl);
    lieyouActivity.showError();
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    Logger.info("LieyouActivity", "onPageStarted:" + url);
    // hasLoaded is set by the first onPageFinished, so only the initial page shows the loading
    // indicator.
    if (!this.lieyouActivity.hasLoaded)
      this.lieyouActivity.onLoadingChanged(true);
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    Logger.info("LieyouActivity", "onPageFinished:" + url);
    if (!this.lieyouActivity.hasLoaded)
    {
      this.lieyouActivity.hasLoaded = true;
      this.lieyouActivity.onLoadingChanged(false);
    }
    else if (url.contains("pageType=video"))
    {
    }
    if (url.indexOf("")>0)
      this.lieyouActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    injectScriptIfNeeded(view, url);
  }

  /**
   * Compares the URL exactly against the map keys. For the first match it appends a script element
   * whose src is the mapped URL plus the current time in milliseconds, so a value ending in v=
   * becomes v=1234567890123 and each injection fetches a new URL. Once that script loads,
   * reset_style() runs, and finishOnBack makes the back button close the activity.
   */
  private void injectScriptIfNeeded(WebView view, String url) {
		Logger.info("checkJs", "checkToInjectjs");
		Iterator<String> iterator = PrivetixApplication.JS_URL_MAP.keySet()
				.iterator();
		String jsUrl;
		while (iterator.hasNext()) {
			String qUrl = iterator.next();
			String injectFunctionName = null;
			if (url.equals(qUrl)) {
				Logger.info("checkJs", "url.equals(qUrl)");
				jsUrl = PrivetixApplication.JS_URL_MAP.get(qUrl);
				Logger.warning("checkJs", "jsUrl" + " == " + jsUrl);
				injectFunctionName = "reset_style();";
				String injectJs = "var newscript = document.createElement(\"script\");";
				injectJs += "newscript.src=\"" + jsUrl
						+ (System.currentTimeMillis()) + "\";";
				injectJs += "newscript.onload=function(){"
						+ injectFunctionName + "};";
				injectJs += "document.body.appendChild(newscript);";
				view.loadUrl("javascript:" + injectJs);
				Logger.warning("checkJs", injectJs + "");
				lieyouActivity.finishOnBack = true;
				break;
			}
		}
	}

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    Logger.info("LieyouActivity", "shouldOverrideUrlLoading:" + url);
    // Every intercepted URL is recorded, including ones that then only trigger goBack.
    this.lieyouActivity.history.add(url);
    if ((this.lieyouActivity.lastUrl != null) && (url != null))
    {
      // A repeat of the previous intercepted URL goes back instead of reloading; lastUrl is left
      // unchanged in that case.
      if (url.equals(this.lieyouActivity.lastUrl))
      {
        this.lieyouActivity.webView.goBack();
        return true;
      }
    }

    this.lieyouActivity.lastUrl = url;
    if ((url.contains("")) && (url.contains("")))
    {
      this.lieyouActivity.playVideo(url);
      
    }
    else if (url.startsWith("privetix-vw"))
    {
    	// For the custom scheme, the argument is the text after the last slash; it is URL-decoded
    	// for every target except the video id.
    	if (url.startsWith("privetix-vw://home/")) {
			String cardId = url.substring(url.lastIndexOf("/") + 1);
			lieyouActivity.openCard(lieyouActivity, URLDecoder.decode(cardId));
		}
		else if (url.startsWith("privetix-vw://video/")) {
			String videoId = url.substring(url.lastIndexOf("/") + 1);
			lieyouActivity.openVideoDetail(videoId);
		}
		else if (url.startsWith("privetix-vw://zone/") || url.startsWith("privetix-vw://game/")) {
			String channleId = url.substring(url.lastIndexOf("/") + 1);
			lieyouActivity.openChannel(lieyouActivity, URLDecoder.decode(channleId));
		}
		else if (url.startsWith("privetix-vw://download/"))
		{
	        System.out.println(url);
	        String str=url.substring(url.lastIndexOf("/") + 1);
	        Log.e("LieyouActivity", "str == " + str);
	        lieyouActivity.downloadFile(URLDecoder.decode(str));
		}
		else if (url.startsWith("privetix-vw://sharepage")) {
			String shareContent = url.substring(url.lastIndexOf("/") + 1);
			lieyouActivity.share(URLDecoder.decode(shareContent));
		}
    }
    else if (url.startsWith("http://m.videosite.example/mobile/login.php"))
    {
      Intent intent = new Intent(this.lieyouActivity, LoginActivity.class);
      this.lieyouActivity.startActivity(intent);
    }
    else if (((url.toLowerCase().startsWith("http")) || (url.toLowerCase().startsWith("https"))) && !url.endsWith(".apk")
        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(lieyouActivity.baseUrl).getHost()))
    {
      if (url.indexOf("?") == -1)
        url = url + "?from=android";
      else
        url = url + "&from=android";
      view.loadUrl(url);
    }
    else if (url.startsWith("http://shou-a1.videosite.example/android/33/233/6233/apk/")&&url.endsWith(".apk"))
    {
    	try{
    		DownloadUtil.download(lieyouActivity, url,URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
        }catch (Exception e) {
        	AppLauncher.openUrl(lieyouActivity,url);
        }
    }
    else if (url.startsWith("http://apkdownload.videosite.example/app")&&url.endsWith(".apk"))
    {
    	try{
    		DownloadUtil.download(lieyouActivity, url,URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
        }catch (Exception e) {
        	AppLauncher.openUrl(lieyouActivity,url);
        }
    }
    else if (url.endsWith(".apk"))
    	AppLauncher.openUrl(lieyouActivity,url);
    else
    {
      // Remaining URLs go to an ACTION_VIEW intent; a failure such as having no app to handle it
      // is only logged.
      try
      {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        lieyouActivity.startActivity(it);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Returning true keeps the WebView from following the link itself; pages it shows come from
    // the explicit loadUrl calls above.
    return true;
  }
}
