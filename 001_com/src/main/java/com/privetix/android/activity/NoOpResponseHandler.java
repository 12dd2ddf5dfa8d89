/*
 * Response handler that overrides no callbacks, so every response gets only the base class
 * behavior.
 */
package com.privetix.android.activity;

class NoOpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;

    NoOpResponseHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }
}
