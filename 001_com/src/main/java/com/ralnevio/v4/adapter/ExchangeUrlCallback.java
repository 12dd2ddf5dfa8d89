/*
 * Handles the reply to submitExchange's request from the game-ID dialog, whose views are held in
 * adapter.dialogViews. onStart shows the loading bar and disables cancel and confirm. A non-null
 * body deducts the credits, schedules DelayedWallServiceStarter for three seconds later, and
 * passes code, msg and data to handleExchangeResult. It then dismisses the game-ID dialog. A null
 * body, any exception while handling the reply, or a network failure instead hides the result
 * layout and shows the error layout, leaving the dialog open.
 */
package com.ralnevio.v4.adapter;

import android.util.Log;
import android.view.View;

import com.privetix.android.entity.ExchangeItem;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class ExchangeUrlCallback extends AsyncHttpResponseHandler {
    final ExchangeItem item;
    final CreditsExchangeAdapter adapter;

    ExchangeUrlCallback(CreditsExchangeAdapter adapter, ExchangeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on bindExchangeDialog having filled dialogViews. Nothing in this class enables
        // cancel or confirm again, so on error paths only the error layout's button remains to
        // close the dialog.
        adapter.dialogViews.errorLayout.setVisibility(View.GONE);
        adapter.dialogViews.loadingBar.setVisibility(View.VISIBLE);
        adapter.dialogViews.cancelButton.setEnabled(false);
        adapter.dialogViews.confirmButton.setEnabled(false);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        if (response == null) {
            adapter.dialogViews.resultLayout.setVisibility(View.GONE);
            adapter.dialogViews.errorLayout.setVisibility(View.VISIBLE);
            adapter.dialogViews.loadingBar.setVisibility(View.GONE);
        } else {
            try {
                try {
                    // The deduction runs before parsing. Example: tabIndex 500 and credits "120"
                    // call setCurrentTab(380). A failure here is printed and the rest of the
                    // handling continues.
                    adapter.activity
                            .setCurrentTab(adapter.activity.tabIndex
                                    - Integer.parseInt(item.getCredits()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.handler
                        .postDelayed(new DelayedWallServiceStarter(this), 3000L);
                JSONObject jsonData = new JSONObject(response);
                Log.e("StaggeredAdapterForAdwardsFragment",
                        (new StringBuilder()).append("兑换返回： ").append(jsonData.optString("code"))
                                .toString());
                String msg = null;
                String code = null;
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
                adapter.handleExchangeResult(code, msg, true, item, data);
            } catch (Exception e) {
                e.printStackTrace();
                adapter.dialogViews.resultLayout.setVisibility(View.GONE);
                adapter.dialogViews.errorLayout.setVisibility(View.VISIBLE);
                adapter.dialogViews.loadingBar.setVisibility(View.GONE);
                return;
            }
            // The result dialog is already shown by this point, so closing the game-ID dialog
            // leaves only the result visible.
            adapter.exchangeDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String responseBody) {
        super.onFailure(throwable, responseBody);
        adapter.dialogViews.resultLayout.setVisibility(View.GONE);
        adapter.dialogViews.errorLayout.setVisibility(View.VISIBLE);
        adapter.dialogViews.loadingBar.setVisibility(View.GONE);
    }
}
