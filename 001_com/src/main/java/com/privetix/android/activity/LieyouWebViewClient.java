package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    Logger.info("LieyouActivity", "onReceivedError(" + paramWebView + ", " + paramInt + ", " + paramString1 + ", " + paramString2);
    lieyouActivity.showError();
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    Logger.info("LieyouActivity", "onPageStarted:" + paramString);
    if (!this.lieyouActivity.hasLoaded)
      this.lieyouActivity.onLoadingChanged(true);
  }

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    Logger.info("LieyouActivity", "onPageFinished:" + paramString);
    if (!this.lieyouActivity.hasLoaded)
    {
      this.lieyouActivity.hasLoaded = true;
      this.lieyouActivity.onLoadingChanged(false);
    }
    else if (paramString.contains("pageType=video"))
    {
    }
    if (paramString.indexOf("")>0)
      this.lieyouActivity.setRequestedOrientation(4);
    injectScriptIfNeeded(paramWebView, paramString);
  }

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
				jsUrl = (String) PrivetixApplication.JS_URL_MAP.get(qUrl);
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

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    Logger.info("LieyouActivity", "shouldOverrideUrlLoading:" + paramString);
    this.lieyouActivity.history.add(paramString);
    if ((this.lieyouActivity.lastUrl != null) && (paramString != null))
    {
      if (paramString.equals(this.lieyouActivity.lastUrl))
      {
        this.lieyouActivity.webView.goBack();
        return true;
      }
    }

    this.lieyouActivity.lastUrl = paramString;
    if ((paramString.contains("")) && (paramString.contains("")))
    {
      this.lieyouActivity.playVideo(paramString);
      
    }
    else if (paramString.startsWith("privetix-vw"))
    {
    	if (paramString.startsWith("privetix-vw://home/")) {
			String cardId = paramString.substring(paramString.lastIndexOf("/") + 1);
			lieyouActivity.openCard(lieyouActivity, URLDecoder.decode(cardId));
		}
		else if (paramString.startsWith("privetix-vw://video/")) {
			String videoId = paramString.substring(paramString.lastIndexOf("/") + 1);
			lieyouActivity.openVideoDetail(videoId);
		}
		else if (paramString.startsWith("privetix-vw://zone/") || paramString.startsWith("privetix-vw://game/")) {
			String channleId = paramString.substring(paramString.lastIndexOf("/") + 1);
			lieyouActivity.openChannel(lieyouActivity, URLDecoder.decode(channleId));
		}
		else if (paramString.startsWith("privetix-vw://download/"))
		{
	        System.out.println(paramString);
	        String str=paramString.substring(paramString.lastIndexOf("/") + 1);
	        Log.e("LieyouActivity", "str == " + str);
	        lieyouActivity.downloadFile(URLDecoder.decode(str));
		}
		else if (paramString.startsWith("privetix-vw://sharepage")) {
			String shareContent = paramString.substring(paramString.lastIndexOf("/") + 1);
			lieyouActivity.share(URLDecoder.decode(shareContent));
		}
    }
    else if (paramString.startsWith("http://m.videosite.example/mobile/login.php"))
    {
      Intent localIntent = new Intent(this.lieyouActivity, LoginActivity.class);
      this.lieyouActivity.startActivity(localIntent);
    }
    else if ((paramString.toLowerCase().startsWith("http")) || (paramString.toLowerCase().startsWith("https")))
    {
      if (paramString.indexOf("?") == -1)
        paramString = paramString + "?from=android";
      else
        paramString = paramString + "&from=android";
      paramWebView.loadUrl(paramString);
    }
    else if (paramString.startsWith("http://shou-a1.videosite.example/android/33/233/6233/apk/")&&paramString.endsWith(".apk"))
    {
    	try{
    		DownloadUtil.download(lieyouActivity, paramString,URLDecoder.decode(paramString.substring(paramString.lastIndexOf("/") + 1)));
        }catch (Exception e) {
        	AppLauncher.openUrl(lieyouActivity,paramString);
        }
    }
    else if (paramString.startsWith("http://apkdownload.videosite.example/app")&&paramString.endsWith(".apk"))
    {
    	try{
    		DownloadUtil.download(lieyouActivity, paramString,URLDecoder.decode(paramString.substring(paramString.lastIndexOf("/") + 1)));
        }catch (Exception e) {
        	AppLauncher.openUrl(lieyouActivity,paramString);
        }
    }
    else if (paramString.endsWith(".apk"))
    	AppLauncher.openUrl(lieyouActivity,paramString);
    else
    {
      try
      {
        Uri uri = Uri.parse(paramString);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        lieyouActivity.startActivity(it);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return true;
  }
}
