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

  public void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    try
    {
      AppLauncher.openUrl(this.lieyouActivity, paramString1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.lieyouActivity.runOnUiThread(new LieyouDownloadErrorRunnable(this));
    }
  }
}
