/*
 * Response handler that overrides nothing, so the results of load time reports get only the base
 * handler's behaviour.
 */
package com.ralnevio.v4.ad;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class LoadTimeResponseHandler extends AsyncHttpResponseHandler {
}
