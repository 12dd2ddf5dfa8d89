/*
 * Click listener that reaches the activity through wrapper.parent, sets controlsVisible to true
 * and calls showControls with controlsView.
 */
package com.privetix.android.activity;

import android.view.View;

class ShowControlsClickListener implements android.view.View.OnClickListener {
    final PlayerControlsListener wrapper;

    ShowControlsClickListener(PlayerControlsListener wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.parent.activity.controlsVisible = true;
        wrapper.parent.activity.showControls(wrapper.parent.activity.controlsView);
    }
}
