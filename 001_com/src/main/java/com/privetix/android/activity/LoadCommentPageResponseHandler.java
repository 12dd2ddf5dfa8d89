/*
 * Processes one page of comments fetched for the video detail screen. On success the JSON "list"
 * array is parsed by the activity, appended to commentList and passed to the list adapter with
 * commentPageInfo. An empty page leads to onNoData or to a no-more-data toast, depending on the
 * loadState the request started with. Both callbacks end by setting loadState to 4, which
 * CommentTabClickListener checks before it starts another load.
 */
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

class LoadCommentPageResponseHandler implements com.ralnevio.v4.net.DataLoader.ResponseListener {
    final VideoDetailActivity_new activity;

    LoadCommentPageResponseHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // loadState 3 is set by the tab listeners before a first load, so a failure there shows
        // the activity's failed view; with loadState 1 only a network-error toast appears, and
        // other states show nothing.
        if (activity.loadState == 3) {
            activity.onLoadFailed();
        } else if (activity.loadState == 1) {
            Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
        }
        activity.loadState = 4;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONArray array;
                // isNull is true for a missing key as well as a JSON null, so both are handled
                // like an empty list.
                if (json.isNull("list")) {
                    array = null;
                } else {
                    array = json.getJSONArray("list");
                }
                if (array != null && array.length() > 0) {
                    ArrayList comments = activity.parseComments(array);
                    if (comments != null && comments.size() > 0) {
                        activity.commentList.addAll(comments);
                        activity.notifyCommentsChanged();
                        VideoDetailListAdapter adapter = activity.getListAdapter();
                        if (adapter != null) {
                            adapter.addComments(comments, activity.commentPageInfo);
                        }
                    } else if (activity.loadState == 3) {
                        activity.onNoData();
                    }
                } else if (activity.loadState == 3) {
                    activity.onNoData();
                } else if (activity.loadState == 0) {
                    Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after empty content or a JSON error too, so the state check in
        // CommentTabClickListener does not block the next load.
        activity.loadState = 4;
    }
}
