/*
 * Back button listener for LiumiActivity; any click finishes the activity without stepping through
 * web history.
 */
package com.privetix.android.activity;

import android.view.View;

class LiumiBackClickListener
  implements View.OnClickListener
{
  final LiumiActivity liumiActivity;

  LiumiBackClickListener(LiumiActivity liumiActivity)
  {
    this.liumiActivity = liumiActivity;
  }

  public void onClick(View view)
  {
    liumiActivity.finish();
  }
}
