/*
 * Receives the game list response and ends the pull-to-refresh on every path, leaving loadState at
 * 4. On failure it shows the retry view when loadState is 3; otherwise it calls
 * updateVisibility(false) and shows an error toast if loadState is 1. On success, if loadState is
 * not 0 and the text equals lastResult, parsing is skipped; otherwise the response is recorded and
 * parsed.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader.ResponseListener;

import org.apache.http.Header;

class GameDataCallback implements ResponseListener {
    final GameActivity activity;

    GameDataCallback(GameActivity act) {
        activity = act;
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        Logger.info("GameActivity", "onFailure:" + e.getMessage());
        // Only this branch skips updateVisibility(false); the retry view takes its place.
        if (activity.loadState == 3) {
            Logger.info("GameActivity", "iiiiii");
            activity.showRetry();
        } else {
            Logger.debug("GameActivity", "ddddddddddd");
            if (activity.loadState == 1) {
                Logger.warning("GameActivity", "eeeeeeeee");
                Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
            }
            activity.updateVisibility(false);
        }
		activity.pullToRefreshGrid.onRefreshComplete();
		activity.loadState = 4;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.info("GameActivity", response);
        // An empty or null response parses nothing but still completes the refresh below.
        if (!TextUtils.isEmpty(response)) {
            // With loadState 0, lastResult is neither compared nor stored, so that load always
            // parses. A later identical response shows the success toast only when loadState is 1.
            if (activity.loadState != 0 && response.equals(activity.lastResult)) {
                if (activity.loadState == 1) {
                    Toast.makeText(activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
                }
				activity.pullToRefreshGrid.onRefreshComplete();
				activity.loadState = 4;
                return;
            }
            if (activity.loadState != 0) {
                activity.lastResult = response;
            }
            activity.parseResult(response);
        }
		activity.pullToRefreshGrid.onRefreshComplete();
		activity.loadState = 4;
    }
}
