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

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
    case 1:
      if (!paramView.hasFocus())
        paramView.requestFocus();
    default:
      return false;
    }
  }
}
