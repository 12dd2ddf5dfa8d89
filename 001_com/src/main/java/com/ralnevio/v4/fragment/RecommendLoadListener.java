/*
 * Handles the HTTP reply for a RecommendFragment load. A non-empty JSON array is parsed and passed
 * to updateList. An empty array, an empty body, bad JSON or a network failure shows the error
 * panel on an initial load or stops the refresh spinner. Every view change is guarded by isAdded,
 * and both callbacks end by setting the fragment's state to load-complete, even when the fragment
 * is detached.
 */
package com.ralnevio.v4.fragment;

import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.RecommendInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class RecommendLoadListener extends AsyncHttpResponseHandler {

    final RecommendFragment fragment;

    RecommendLoadListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Logger.info("RecommendFragment", content);
        if(fragment.isAdded() && content != null && !"".equals(content))
        {
			try {
				JSONArray jsonArray = new JSONArray(content);
				// The body is parsed here only to test its length; parseRecommendList parses it
				// again to build the items.
				if (jsonArray.length() > 0) {
					ArrayList<RecommendInfo> datas = fragment
							.parseRecommendList(content);
					fragment.updateList(datas);
					// setLoading must run before state becomes load-complete at the end, since it
					// ignores that state.
					fragment.setLoading(false);
				} else {
					if (fragment.state == RecommendFragment.STATE_RECOMMEND_INITLOADING)
						fragment.showErrorState();
					else if (fragment.state == RecommendFragment.STATE_RECOMMEND_REFRESHLOADING)
						fragment.setLoading(false);
				}
		        

			} catch (JSONException e) {
				e.printStackTrace();
				if (fragment.state == RecommendFragment.STATE_RECOMMEND_INITLOADING)
					fragment.showErrorState();
				else
					fragment.setLoading(false);
			}
        }
        else if (fragment.isAdded())
        {
            if (fragment.state == RecommendFragment.STATE_RECOMMEND_INITLOADING)
                fragment.showErrorState();
            else if (fragment.state == RecommendFragment.STATE_RECOMMEND_REFRESHLOADING)
                fragment.setLoading(false);
        }
        
        fragment.state = RecommendFragment.STATE_RECOMMEND_LOAD_COMPLETE;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.info("RecommendFragment", "onFailure:" + error);
        if(fragment.isAdded())
        {
	        if (fragment.state == RecommendFragment.STATE_RECOMMEND_INITLOADING)
	        	fragment.showErrorState();
	        else {
	            // Only a refresh shows the network-error toast; in other non-initial states
	            // setLoading(false) changes nothing.
	            if (fragment.state == RecommendFragment.STATE_RECOMMEND_REFRESHLOADING)
	                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
	            fragment.setLoading(false);
	        }
        }
        
        fragment.state = RecommendFragment.STATE_RECOMMEND_LOAD_COMPLETE;
    }
}
