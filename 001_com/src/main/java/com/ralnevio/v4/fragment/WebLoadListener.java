/*
 * Receives the result of a DataLoader request made for a MineTabFragment. While the fragment is
 * added, a non-empty response goes to showContent, and both outcomes hide loadingView and set the
 * fragment's state to 4.
 */
package com.ralnevio.v4.fragment;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader.ResponseListener;

import org.apache.http.Header;

class WebLoadListener implements ResponseListener
    {
        final MineTabFragment fragment;

        WebLoadListener( MineTabFragment mineTabFragment ) {
            this.fragment = mineTabFragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            Logger.info("MyWebViewFragment", response);
            if (fragment.isAdded() && response != null && !"".equals(response)) {
                fragment.showContent(response);
            }
            fragment.loadingView.hide();
            fragment.state = 4;
        }

        @Override
        public void onFailure(Throwable e, String content) {
            Logger.info("MyWebViewFragment", "onFailure:" + e.getMessage());
            if (fragment.isAdded()) {
                // In state 3 a failure calls loadData again and shows no toast; in state 1 a
                // network-error toast is shown before setLoading(false). Either way, state becomes
                // 4 right after this block.
                if (fragment.state == 3) {
                    fragment.loadData();
                } else {
                    if (fragment.state == 1)
                        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
                    fragment.setLoading(false);
                }
            }
            fragment.loadingView.hide();
            fragment.state = 4;
        }
    }
