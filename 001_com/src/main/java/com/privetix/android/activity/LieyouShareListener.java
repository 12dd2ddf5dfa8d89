/*
 * Share-post callbacks for LieyouActivity; onStart and onComplete are both empty, so share
 * progress and results, including the status code, are ignored.
 */
package com.privetix.android.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LieyouShareListener
  implements SocializeListeners.SnsPostListener
{
  final LieyouActivity lieyouActivity;

  LieyouShareListener(LieyouActivity lieyouActivity)
  {
    this.lieyouActivity = lieyouActivity;
  }

  public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity)
  {
  }

  public void onStart()
  {
  }
}
