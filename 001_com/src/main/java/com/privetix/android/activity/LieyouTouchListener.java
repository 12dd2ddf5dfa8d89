package com.privetix.android.activity;

import android.view.MotionEvent;
import android.view.View;

class LieyouTouchListener
  implements View.OnTouchListener
{
  final LieyouActivity lieyouActivity;

  LieyouTouchListener(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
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
