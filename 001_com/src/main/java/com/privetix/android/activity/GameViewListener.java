/*
 * Brackets data changes in the staggered adapter: the grid position is saved when a change starts
 * and restored when it ends.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class GameViewListener implements StaggeredAdapter.DataChangeListener {
    final GameActivity activity;

    GameViewListener(GameActivity act) {
        activity = act;
    }

    @Override
    public void onEnd() {
        // onEnd must see the same loadState 0 as onStart. Otherwise a restore runs without a
        // matching save, or a save is never restored.
        if (activity.loadState == 0) {
            activity.restoreGridState();
        }
    }

    @Override
    public void onStart() {
        // The grid position is saved and restored only while loadState is 0.
        if (activity.loadState == 0) {
            activity.saveGridState();
        }
    }
}
