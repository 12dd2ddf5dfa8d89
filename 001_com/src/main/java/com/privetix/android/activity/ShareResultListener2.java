/*
 * Share callback whose start and completion methods are both empty, so passing it gives no
 * feedback on the share result for any platform or status.
 */
package com.privetix.android.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

class ShareResultListener2 implements com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener {
    final VideoDetailActivity_new activity;

    ShareResultListener2(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
    }

    @Override
    public void onStart() {
    }
}
