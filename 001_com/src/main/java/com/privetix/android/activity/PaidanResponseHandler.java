/*
 * Parses the server's list for the paidan request. It picks the first entry whose catalog is 1 and
 * passes that entry's id to the activity's requestPaidan, along with the same context, source and
 * button. The button is expected to be disabled while the request runs.
 */
package com.privetix.android.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaidanResponseHandler extends AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;
    final Context context;
    final String source;
    final View button;

    PaidanResponseHandler(VideoDetailActivity_new activity, Context context, String source, View button) {
        super();
        this.activity = activity;
        this.context = context;
        this.source = source;
        this.button = button;
    }

    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        JSONObject json;
        super.onSuccess(statusCode, headers, responseBody);
        // Within this handler, every outcome except a call to requestPaidan re-enables the button.
        if(!TextUtils.isEmpty(responseBody)) {
            try {
                json = new JSONObject(responseBody);
                // A missing code reads as -1, so it takes the same failure toast as any non-zero
                // code.
                if(json.optInt("code", -1) == 0) {
                    JSONArray data = json.optJSONArray("data");
                    // A null or empty data array re-enables the button without a toast.
                    if(data != null && data.length() > 0) {
                        int index;
                        // The loop ends in one of two ways. Either an entry is found, or the index
                        // passes the end and the button is re-enabled.
                        for(index = 0; true; ++index) {
                            if(index >= data.length()) {
                                this.button.setEnabled(true);
                                break;
                            }

                            json = data.getJSONObject(index);
                            // Example: with data [{catalog:0},{catalog:1,id:"7"}], index 1 matches
                            // and requestPaidan gets "7". Later entries are ignored.
                            if(json.optInt("catalog", 0) == 1) {
                                this.activity.requestPaidan(this.context, json.getString("id"), this.source, this.button);
                                break;
                            }
                        }
                    }
                    else {
                        this.button.setEnabled(true);
                        return;
                    }
                }
                else {
                    // Failure toast for any code other than 0.
                    Toast.makeText(this.context, this.activity.getString(R.string.video_detail_activity_get_paidan_fail), Toast.LENGTH_SHORT).show();
                    this.button.setEnabled(true);
                }
            }
            catch(JSONException e) {
                // This also catches an entry that is not an object, or a matching entry without an
                // "id" string.
                e.printStackTrace();
                Toast.makeText(this.context, this.activity.getString(R.string.video_detail_activity_get_paidan_fail), Toast.LENGTH_SHORT).show();
                this.button.setEnabled(true);
            }
        }
        else {
            // An empty body re-enables the button without showing a toast.
            this.button.setEnabled(true);
        }
    }

    /**
     * Network or HTTP failure shows the same toast as a bad code and gives the button back.
     */
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Toast.makeText(this.context, this.activity.getString(R.string.video_detail_activity_get_paidan_fail), Toast.LENGTH_SHORT).show();
        this.button.setEnabled(true);
    }
}
