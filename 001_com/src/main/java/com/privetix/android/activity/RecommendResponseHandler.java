/*
 * Parses the recommended-apps JSON into the activity's focus and apps lists, and reacts according
 * to loadState, which the grid refresh listener sets to 1 for pull-down and 0 for pull-up. Every
 * response, success or failure, ends by completing the grid's refresh animation and setting
 * loadState to 4.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader.ResponseListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendResponseHandler implements ResponseListener{
	
	final RecommendInstallActivity activity;
	
	RecommendResponseHandler(RecommendInstallActivity recommendInstallActivity){
		activity = recommendInstallActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		ArrayList appsList;	
		JSONArray apps = null;
		JSONArray focus = null;      
        // Null or empty content skips parsing and all feedback, going straight to refresh
        // completion.
        if(content != null && !"".equals(content)){
            JSONObject json;
			try {
				json = new JSONObject(content);
				if(json.isNull("apps")){
					apps = null;
				}else{
					apps = json.getJSONArray("apps");
				}
				if(json.isNull("focus")){
					focus = null;
				}else{
					focus = json.getJSONArray("focus");
				}
				// A missing, null or empty apps array counts as no data; loadState decides between
				// the error view, a refresh-failed toast and a no-more-data toast.
				if(null == apps||apps.length()<=0){
					if(activity.loadState == 3){
						activity.showErrorView();
					}else if(activity.loadState == 1){
						activity.updateLoadingState(false);
						Toast.makeText(activity,activity.getResources().getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
					}else if(activity.loadState == 0){
						Toast.makeText(activity,activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
					}
				}else{
					activity.focusList = activity.parseFocusList(focus);
					appsList = activity.parseAppsList(apps);
					// An empty parsed list leaves the existing items in place, but the adapter is
					// still set up again.
					if (null != appsList && appsList.size() > 0) {
						// Pull-down (1) and state 3 replace the list, while pull-up (0) appends to
						// it.
						if(activity.loadState == 1){
							activity.appsList.clear();
							Toast.makeText(activity,activity.getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
	                    }else if(activity.loadState == 3){
								activity.appsList.clear();
						}
						activity.appsList.addAll(appsList);
					}
					activity.setupAdapter();
					activity.updateLoadingState(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON shows the error view in state 3 and otherwise only ends the
				// loading indicator.
				if(activity.loadState == 3){
					activity.showErrorView();
				}else{
					activity.updateLoadingState(false);
				}
			}
        }
        activity.pullToRefreshGrid.onRefreshComplete();
		activity.loadState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("RecommendInstallActivity", "onFailure:" + error.getMessage());
		if(activity.loadState == 3){
			activity.showErrorView();
		}else{
			// Only a failed pull-down refresh gets a network-error toast.
			if(activity.loadState == 1){
					Toast.makeText(activity,activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
			}
			activity.updateLoadingState(false);
		}
       activity.pullToRefreshGrid.onRefreshComplete();
		activity.loadState = 4;
	}
	
}
