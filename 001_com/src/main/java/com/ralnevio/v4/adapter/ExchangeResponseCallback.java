/*
 * Handles the reply to doExchange's request. On a non-null body it first lowers the activity's
 * tabIndex by the item's credits, then schedules WallServiceStarter for three seconds later. Next
 * it reads code, msg and data from the JSON, closes any game-ID dialog and calls
 * handleExchangeResult. Invalid JSON or a network failure goes through showFailure, which passes
 * no data, so the plain message dialog shows the failure text.
 */
package com.ralnevio.v4.adapter;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.privetix.android.R;
import com.privetix.android.entity.ExchangeItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ExchangeResponseCallback extends AsyncHttpResponseHandler {
    final ExchangeItem item;
    final CreditsExchangeAdapter adapter;

    ExchangeResponseCallback(CreditsExchangeAdapter adapter, ExchangeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // A null body does nothing: no deduction, no service start and no dialog.
        if (responseBody != null) {
            try {
                try {
                    // The deduction happens before the body is parsed, so it also applies when the
                    // JSON turns out to be invalid. Example: tabIndex 500 and credits "120" call
                    // setCurrentTab(380). A parse or setter exception is only printed.
                    adapter.activity
                            .setCurrentTab(adapter.activity.tabIndex
                                    - Integer.parseInt(item.getCredits()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.handler
                        .postDelayed(new WallServiceStarter(this), 3000L);
                JSONObject jsonData = new JSONObject(responseBody);
                Log.e("StaggeredAdapterForAdwardsFragment",
                        (new StringBuilder()).append("兑换返回： ").append(jsonData.optString("code"))
                                .toString());
                String code = null;
                String msg = null;
                JSONObject data = null;
                if (!jsonData.isNull("code")) {
                    code = jsonData.getString("code");
                }
                if (!jsonData.isNull("msg")) {
                    msg = jsonData.getString("msg");
                }
                if (!jsonData.isNull("data")) {
                    data = jsonData.optJSONObject("data");
                }
                // exchangeDialog is null when no game-ID dialog was ever shown, because this
                // request comes from the confirm tip.
                if (adapter.exchangeDialog != null)
                    adapter.exchangeDialog.dismiss();
                adapter.handleExchangeResult(code, msg, true, item, data);
            } catch (JSONException e) {
                e.printStackTrace();
                showFailure(true);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, String responseBody) {
        super.onFailure(throwable, responseBody);
        throwable.printStackTrace();
        showFailure(false);
    }

    /** Closes the exchange dialog and tells that the exchange failed. */
    private void showFailure(boolean success) {
        if (adapter.exchangeDialog != null)
            adapter.exchangeDialog.dismiss();
        // With null data, handleExchangeResult always takes its message branch and shows the
        // failure string.
        adapter.handleExchangeResult(null,
                adapter.activity.getString(R.string.credits_exchange_failed), success, item, null);
    }
}
