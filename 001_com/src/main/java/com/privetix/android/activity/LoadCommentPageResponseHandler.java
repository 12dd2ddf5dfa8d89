package com.privetix.android.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of comments. loadState always ends at 4, the value CommentTabClickListener requires
 * before it starts a load.
 */
class LoadCommentPageResponseHandler implements com.ralnevio.v4.net.DataLoader.ResponseListener {
    final VideoDetailActivity_new activity;

    LoadCommentPageResponseHandler(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        // A failure in state 3 shows the failed view, in state 1 a network toast, and in other
        // states nothing.
        if (activity.loadState == 3) {
            activity.onLoadFailed();
        } else if (activity.loadState == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
        }
        activity.loadState = 4;
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s) {
        // An empty body or unparsable JSON changes nothing but loadState.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                JSONArray jsonarray;
                if (jsonobject.isNull("list")) {
                    jsonarray = null;
                } else {
                    jsonarray = jsonobject.getJSONArray("list");
                }
                if (jsonarray != null && jsonarray.length() > 0) {
                    ArrayList arraylist = activity.parseComments(jsonarray);
                    // A page is added to commentList first, then to the adapter along with
                    // commentPageInfo.
                    if (arraylist != null && arraylist.size() > 0) {
                        activity.commentList.addAll(arraylist);
                        activity.notifyCommentsChanged();
                        VideoDetailListAdapter videodetaillistadapter = activity.getListAdapter();
                        if (videodetaillistadapter != null) {
                            videodetaillistadapter.addComments(arraylist, activity.commentPageInfo);
                        }
                    } else if (activity.loadState == 3) {
                        activity.onNoData();
                    }
                } else if (activity.loadState == 3) {
                    activity.onNoData();
                } else if (activity.loadState == 0) {
                    Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        activity.loadState = 4;
    }
}
