/*
 * Handles the reply to a comment-list request for VideoDetailActivity3: a non-empty JSON "list"
 * array is parsed with parseComments, and the resulting CommentInfo items are appended to the
 * activity's commentList before notifyCommentsChanged refreshes it. Which empty or error view
 * appears depends on the activity's loadingState when the reply arrives. Both success and failure
 * end by setting that state to 4.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.CommentInfo;
import com.ralnevio.v4.net.DataLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback implements DataLoader.ResponseListener {
	final VideoDetailActivity3 activity;
	
	CommentListCallback(VideoDetailActivity3 activity2){
		activity = activity2;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		// A null or empty body skips parsing but still reaches the state reset below.
		if(response != null && !"".equals(response)){
			try {
				JSONObject json = new JSONObject(response);
				JSONArray array = json.isNull("list") ? null : json.getJSONArray("list");
				if(array != null && array.length() > 0){
					ArrayList<CommentInfo> comments = VideoDetailActivity3.parseComments(activity, array);
					if(comments != null && comments.size() > 0){
						activity.commentList.addAll(comments);
						activity.notifyCommentsChanged();
					}else{
						if(activity.loadingState == 3){
					        activity.showNoData();
					      }
					}
				}else{
					// An absent or empty list shows the no-data view for state 3, while state 0
					// only shows a short toast.
					if(activity.loadingState == 3){
				        activity.showNoData();
				    }else if(activity.loadingState == 0){
				    	Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
				    }
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(activity.loadingState == 3){
					activity.showLoadError();
				}
			}
		}
		// state 4: no request running
		activity.loadingState = 4;
	}

	@Override
	public void onFailure(Throwable error, String message) {
		if(activity.loadingState == 3){
	        activity.showLoadError();
	    }else if(activity.loadingState == 1){
	    	Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
	    }
		activity.loadingState = 4;
	}
	
}
