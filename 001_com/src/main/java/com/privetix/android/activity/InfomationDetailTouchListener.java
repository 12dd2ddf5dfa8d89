/*
 * When the view is pressed or released and lacks focus, it requests focus. Every path returns
 * false, so the WebView still handles each touch itself.
 */
package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class InfomationDetailTouchListener
  implements View.OnTouchListener
{
  final InfomationDetailActivity infomationDetailActivity;

  InfomationDetailTouchListener(InfomationDetailActivity infomationDetailActivity)
  {
    this.infomationDetailActivity = infomationDetailActivity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_UP:
      if (!view.hasFocus())
        view.requestFocus();
    // Down and up fall through to here after the focus check.
    default:
      return false;
    }
  }
}
