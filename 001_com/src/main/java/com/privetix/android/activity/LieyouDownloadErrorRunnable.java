/*
 * Shows a short, fixed error toast over LieyouActivity; LieyouDownloadListener posts it through
 * runOnUiThread when opening a download URL fails.
 */
package com.privetix.android.activity;

import android.widget.Toast;

class LieyouDownloadErrorRunnable
  implements Runnable
{
  final LieyouDownloadListener downloadListener;

  LieyouDownloadErrorRunnable(LieyouDownloadListener downloadListener)
  {
    this.downloadListener = downloadListener;
  }

  public void run()
  {
    Toast.makeText(this.downloadListener.lieyouActivity, "对不起，出错了！", Toast.LENGTH_SHORT).show();
  }
}
