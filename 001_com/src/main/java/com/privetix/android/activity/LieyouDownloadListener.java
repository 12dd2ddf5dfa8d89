/*
 * Hands each WebView download request to AppLauncher.openUrl instead of downloading it in place.
 */
package com.privetix.android.activity;

import android.webkit.DownloadListener;

import com.ralnevio.v4.ad.AppLauncher;

class LieyouDownloadListener
  implements DownloadListener
{
  final LieyouActivity lieyouActivity;

  LieyouDownloadListener(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
  }

  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    try
    {
      AppLauncher.openUrl(this.lieyouActivity, url);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure is logged and reported with a toast, which is posted through runOnUiThread so
      // that it runs on the UI thread.
      this.lieyouActivity.runOnUiThread(new LieyouDownloadErrorRunnable(this));
    }
  }
}
