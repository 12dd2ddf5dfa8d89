/*
 * Forwards the history adapter's save and restore callbacks to the activity's grid state methods,
 * but only while pageState is 0; in any other page state both calls are ignored.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.HistoryAdapter;

class HistoryPullListener
  implements HistoryAdapter.StateListener
{
  final HistoryActivity historyActivity;

  HistoryPullListener(HistoryActivity historyActivity)
  {
    this.historyActivity = historyActivity;
  }

  @Override
  public void onSaveState()
  {
    if (historyActivity.pageState == 0)
      historyActivity.saveGridState();
  }

  @Override
  public void onRestoreState()
  {
    if (historyActivity.pageState == 0)
      historyActivity.restoreGridState();
  }
}
