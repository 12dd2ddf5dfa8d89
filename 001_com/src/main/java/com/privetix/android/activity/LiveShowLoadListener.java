/*
 * When the adapter reports that loading has finished, shows the content view with a one-pixel list
 * divider and refreshes the adapter.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.LiveShowAdapter;
import com.ralnevio.v4.ad.Logger;

class LiveShowLoadListener
  implements LiveShowAdapter.LoadListener
{
  final LiveShowActivity liveShowActivity;
  final LiveShowAdapter adapter;

  LiveShowLoadListener(LiveShowActivity liveShowActivity, LiveShowAdapter adapter)
  {
    this.liveShowActivity = liveShowActivity;
    this.adapter = adapter;
  }

  @Override
  public void onLoaded()
  {
    Logger.info("VideoDetailActivity", "");
    liveShowActivity.contentView.setVisibility(View.VISIBLE);
    liveShowActivity.listView.setDividerHeight(1);
    // An empty list while loadState is 4 switches to state 3 and asks the activity to load again.
    // Because the state is no longer 4, later onLoaded calls do not trigger another load until it
    // returns to 4.
    if ((liveShowActivity.liveList.size() == 0) && (liveShowActivity.loadState == 4))
    {
      liveShowActivity.loadState = 3;
      liveShowActivity.loadData();
    }
    this.adapter.notifyDataSetChanged();
  }
}
