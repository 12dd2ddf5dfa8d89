/*
 * Handles a tap on the close button: it saves the player's current position as the paused
 * position, then calls the controller's onClose and finish in that order.
 */
package com.privetix.third.ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CloseButtonHandler handler;

    CloseClickListener(CloseButtonHandler handle) {
      this.handler = handle;
    }

    public void onClick(View v) {
      //在关闭时，设置暂停的时间为当前的播放时间
      ActController.setPausedPosition(handler.controller, ActController.getPlayer(handler.controller).getCurrentPosition());
      handler.controller.onClose();      
      handler.controller.finish();
    }
}
