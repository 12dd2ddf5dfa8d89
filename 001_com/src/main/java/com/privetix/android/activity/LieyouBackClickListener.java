/*
 * Back button for LieyouActivity. It finishes the activity, unless neither noGoBack nor
 * finishOnBack is set and a custom view is showing; in that case it asks the chrome client to hide
 * that view.
 */
package com.privetix.android.activity;

import android.view.View;

class LieyouBackClickListener
  implements View.OnClickListener
{
  final LieyouActivity lieyouActivity;

  LieyouBackClickListener(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
  }

  public void onClick(View view)
  {
    if (lieyouActivity.noGoBack)
      lieyouActivity.finish();
    else if (lieyouActivity.finishOnBack)
      lieyouActivity.finish();
    else if (lieyouActivity.customView != null)
      lieyouActivity.chromeClient.onHideCustomView();
    else
      lieyouActivity.finish();
  }
}
