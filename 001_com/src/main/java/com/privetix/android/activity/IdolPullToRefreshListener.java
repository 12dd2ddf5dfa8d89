/*
 * Turns pull gestures on the idol list into loads: pulling down sets loadState 1, reloads from the
 * start and shows the loading state, and pulling up sets loadState 0 and fetches more.
 */
package com.privetix.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IdolPullToRefreshListener
implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final IdolActivity idolActivity;
  IdolPullToRefreshListener(IdolActivity idolActivity)
  {
    this.idolActivity = idolActivity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // loadState is set before the request because IdolResponseHandler reads it to decide whether
    // results replace or extend the list.
    idolActivity.loadState = 1;
    idolActivity.loader.load(true);
    idolActivity.updateLoadingState(true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    idolActivity.loadState = 0;
    idolActivity.loader.loadMore(true);
  }
}
