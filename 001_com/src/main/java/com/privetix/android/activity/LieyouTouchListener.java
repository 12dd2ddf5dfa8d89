/*
 * On press and release, gives the touched view focus if it lacks it. Returning false on every path
 * lets the view process the touch normally.
 */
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

  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_UP:
      if (!view.hasFocus())
        view.requestFocus();
    default:
      return false;
    }
  }
}
