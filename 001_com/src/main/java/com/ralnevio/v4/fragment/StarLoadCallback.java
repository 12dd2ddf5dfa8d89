/*
 * Receives the star loader's replies for StarFragment. On success, non-empty text is handled and
 * saved to preferences; on failure, the saved text is tried first, and only without it does the
 * owner show an error or a toast by state. Each failure, and each success while
 * getWallConfigured() is false, completes the pull indicator and sets state 4.
 */
package com.ralnevio.v4.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader;

import org.apache.http.Header;

class StarLoadCallback implements DataLoader.ResponseListener {

    final StarFragment owner;
    StarLoadCallback(StarFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.info("StarFragment", content);
        if (content!=null && !"".equals(content)) {
            owner.handleResponse(content);
            // Saving comes after handling, so a reply that failed to parse is still stored and
            // later replayed by loadCachedContent.
            owner.writePref(owner.getActivity(), "FETCHED_CONTENT_IN_STARFRAGMENT", content);
        }
        if (!PrivetixApplication.getWallConfigured()) {
            owner.refreshLayout.onRefreshComplete();
            owner.state = 4;
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Logger.info("StarFragment", "onFailure:" + error.getMessage());
        owner.loadCachedContent();
        if (!TextUtils.isEmpty(owner.cachedContent)) {
            owner.setupAdapter();
            owner.refreshLayout.onRefreshComplete();
            owner.state = 4;
            return;
        }
        // isAdded guards the view and resource calls for replies that arrive after the fragment
        // has been detached.
        if(owner.isAdded()){
            if (owner.state == 3) {
                owner.showError();
            } else {
                if (owner.state == 1) {
                    Toast.makeText(owner.getActivity(),
                            owner.getResources().getString(R.string.netword_error),
                            Toast.LENGTH_SHORT).show();
                }
                owner.showLoading(false);
            }
        }

        owner.refreshLayout.onRefreshComplete();
        owner.state = 4;

    }
}
