/*
 * Handles the two buttons of the history delete dialog: confirming wipes the stored history and
 * the in-memory video list and then notifies the activity, while cancelling only closes the
 * dialog.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;

class HistoryDeleteClickListener implements View.OnClickListener
{
  final HistoryActivity historyActivity;
  final Dialog dialog;

  HistoryDeleteClickListener(HistoryActivity historyActivity, Dialog dialog)
  {
    this.historyActivity = historyActivity;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_1:
        dialog.dismiss();
        historyActivity.clearHistory();
        historyActivity.videoList.clear();
        // Message what 0 goes to the activity's handler after videoList is emptied, so the handler
        // sees the cleared list.
        historyActivity.handler.sendEmptyMessage(0);
        Toast.makeText(historyActivity, R.string.history_activity_delete_success, Toast.LENGTH_SHORT).show();
      break;
    case R.id.btn_cancel:
      this.dialog.dismiss();
      break;
    }
  }
}
