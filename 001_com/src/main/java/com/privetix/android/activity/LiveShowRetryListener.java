/*
 * Adapter retry callback; each retry calls LiveShowActivity.loadData again without changing
 * loadState first.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.LiveShowAdapter;

class LiveShowRetryListener
  implements LiveShowAdapter.RetryListener
{
  final LiveShowActivity liveShowActivity;

  LiveShowRetryListener(LiveShowActivity liveShowActivity)
  {
    this.liveShowActivity = liveShowActivity;
  }

  @Override
  public void onRetry()
  {
    liveShowActivity.loadData();
  }
}
