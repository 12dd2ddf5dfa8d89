/*
 * Shows or clears the VideoView activity's message text, but only while the control bar is hidden;
 * while the bar is visible, every message is dropped.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 显示或隐藏提示文字
 */
class VideoViewHandler extends Handler {
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewHandler(FullScreenVideoPlayActivity_VideoView act){
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!activity.barVisible) {
            switch (msg.what) {
                // A what of 0 hides and empties the view. A what of 1 shows msg.obj as text, so it
                // needs a non-null obj. Other values do nothing.
                case 0:
                    activity.messageView.setVisibility(View.GONE);
                    activity.messageView.setText("");
                    break;
                case 1:
                    activity.messageView.setVisibility(View.VISIBLE);
                    activity.messageView.setText(msg.obj.toString());
                    break;
            }
        }
    }
};
